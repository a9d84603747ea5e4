// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): token granted by the OCR service.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
