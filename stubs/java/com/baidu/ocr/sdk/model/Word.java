// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): one recognised text field.
package com.baidu.ocr.sdk.model;

public class Word {
    private String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
