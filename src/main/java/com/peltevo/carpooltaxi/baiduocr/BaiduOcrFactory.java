/*
 * Starts the SDK's access-token request with the key pair; only a failure leaves a trace, in the
 * log.
 */
package com.peltevo.carpooltaxi.baiduocr;

import android.app.Activity;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

/**
 * Gets the OCR service's access token, which the SDK keeps for the recognitions that follow.
 */
public class BaiduOcrFactory {
    private static final String TAG = "BaiduOcrFactory";
    private static final String API_KEY = "YOUR_BAIDU_OCR_API_KEY";
    private static final String SECRET_KEY = "YOUR_BAIDU_OCR_SECRET_KEY";

    public static void initAccessTokenWithAkSk(Activity activity) {
        // Uses the application context so the pending request does not hold the activity; the
        // empty onResult relies on the SDK storing the token, which later recognitions need.
        OCR.getInstance(activity.getApplicationContext()).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
            }

            @Override
            public void onError(OCRError error) {
                Log.e(TAG, "OCR access token failed: " + error.getMessage());
            }
        }, activity.getApplicationContext(), API_KEY, SECRET_KEY);
    }
}
