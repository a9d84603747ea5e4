/*
 * Launches the system camera for one image, writing straight into the file the caller named, and
 * returns the caller's contentType extra so it can tell which request finished; the image itself
 * is read from that file, not from the result.
 */
package com.peltevo.carpooltaxi.baiduocr.ocr.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes one photo with the device camera into the "outputFilePath" extra and answers RESULT_OK
 * with the "contentType" extra echoed back, or RESULT_CANCELED.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_TAKE_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera request is already running, so it is not launched again.
        if (savedInstanceState != null) {
            return;
        }
        File file = new File(getIntent().getStringExtra("outputFilePath"));
        file.getParentFile().mkdirs();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "com.peltevo.carpooltaxi.driver.fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through that content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PICTURE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("contentType", getIntent().getStringExtra("contentType"));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
