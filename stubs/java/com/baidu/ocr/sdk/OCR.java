// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): recognition is a remote service, so the card's text is not read
// from the pixels but from the picture file's JPEG comment segment ("label:value" lines); answers arrive on the
// main looper.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class OCR {
    public static final int ERROR_UNREADABLE = 110;

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * The ak and sk arguments are ignored and no service is contacted, so the listener always gets
     * an empty AccessToken whose getAccessToken() is null; the Baidu OCR SDK requests a real token
     * and can report an OCRError.
     */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        deliver(listener, new AccessToken());
    }

    /**
     * Only the name and ID number are filled in, and the image status depends only on both labels
     * being present. The side, direction and quality set on IDCardParams are ignored, whereas the
     * Baidu OCR SDK returns the card's other fields as well.
     */
    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        Map<String, String> f = fields(params.getImageFile());
        boolean card = f != null && f.containsKey("姓名") && f.containsKey("公民身份号码");
        deliver(listener, f == null ? null : new IDCardResult(card ? "normal" : "non_idcard", f.get("姓名"), f.get("公民身份号码")));
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        words(params, listener);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        words(params, listener);
    }

    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        Map<String, String> f = fields(params.getImageFile());
        JsonObject result = new JsonObject();
        if (f != null && f.containsKey("号牌号码")) {
            result.add("words_result", new JsonObject());
            result.getAsJsonObject("words_result").addProperty("number", f.get("号牌号码"));
        }
        deliver(listener, f == null ? null : new OcrResponseResult(result.toString()));
    }

    /** Answers {"words_result_num": n, "words_result": {label: {"words": value}}}. */
    private static void words(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        Map<String, String> f = fields(params.getImageFile());
        JsonObject words = new JsonObject();
        if (f != null) {
            for (Map.Entry<String, String> e : f.entrySet()) {
                words.add(e.getKey(), new JsonObject());
                words.getAsJsonObject(e.getKey()).addProperty("words", e.getValue());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("words_result_num", words.size());
        result.add("words_result", words);
        deliver(listener, f == null ? null : new OcrResponseResult(result.toString()));
    }

    /** The label:value lines of the JPEG's comment segments; null when the file can't be read. */
    private static Map<String, String> fields(File file) {
        Map<String, String> out = new LinkedHashMap<>();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readUnsignedShort() != 0xFFD8) {
                return out;
            }
            for (int marker = in.readUnsignedShort(); (marker & 0xFF00) == 0xFF00 && marker != 0xFFDA; marker = in.readUnsignedShort()) {
                byte[] segment = new byte[in.readUnsignedShort() - 2];
                in.readFully(segment);
                if (marker != 0xFFFE) {
                    continue;
                }
                for (String line : new String(segment, StandardCharsets.UTF_8).split("\n")) {
                    int i = line.indexOf(':');
                    if (i > 0) {
                        out.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
                    }
                }
            }
        } catch (EOFException e) {
            return out;
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return out;
    }

    /** A null result is a picture that could not be read. */
    private static <T> void deliver(final OnResultListener<T> listener, final T result) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    listener.onError(new OCRError(ERROR_UNREADABLE, "图片读取失败，请重新拍摄"));
                } else {
                    listener.onResult(result);
                }
            }
        });
    }
}
