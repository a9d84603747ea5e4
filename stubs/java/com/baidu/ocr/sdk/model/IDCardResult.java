// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): result of an ID card recognition.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private String imageStatus;
    private Word name;
    private Word idNumber;

    public IDCardResult(String imageStatus, String name, String idNumber) {
        this.imageStatus = imageStatus;
        this.name = new Word(name);
        this.idNumber = new Word(idNumber);
    }

    public String getImageStatus() {
        return imageStatus;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
