// Stand-in for Baidu face SDK UI (com.baidu.idl.face.platform.ui): online verification is a remote service,
// so the screen finishes at once with RESULT_CANCELED.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;

public class FaceOnlineVerifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
