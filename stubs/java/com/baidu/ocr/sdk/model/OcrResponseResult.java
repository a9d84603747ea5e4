// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): the service's JSON answer to a card recognition.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
