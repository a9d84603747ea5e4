/*
 * The three entry points differ only in which recognition the SDK runs; each builds a request
 * holding just the image file and adapts the SDK's callback to ServiceListener, passing on the raw
 * JSON string or the error message.
 */
package com.peltevo.carpooltaxi.baiduocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * Card recognitions through the OCR SDK; the listener gets the service's JSON answer or the error
 * message.
 */
public class RecognizeService {

    /**
     * Implemented by callers; the adapter below hands it plain strings, so callers need no SDK
     * types.
     */
    public interface ServiceListener {
        void onResult(String result);

        void onError(String errorMsg);
    }

    public static void recDrivingLicense(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeDrivingLicense(params(filePath), callback(listener));
    }

    public static void recVehicleLicense(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeVehicleLicense(params(filePath), callback(listener));
    }

    public static void recLicensePlate(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeLicensePlate(params(filePath), callback(listener));
    }

    /**
     * Carries only the image file, so the SDK's defaults apply to everything else.
     */
    private static OcrRequestParams params(String filePath) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        return params;
    }

    private static OnResultListener<OcrResponseResult> callback(final ServiceListener listener) {
        return new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // getJsonRes is the service's answer as unparsed JSON text; parsing is left to the
                // listener.
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onError(error.getMessage());
            }
        };
    }
}
