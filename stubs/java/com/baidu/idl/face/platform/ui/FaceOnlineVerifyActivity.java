// Stand-in for Baidu face SDK UI (com.baidu.idl.face.platform.ui): the liveness capture and the police check are a
// device camera and a remote service, so the screen answers at once on RX_TAG_BAIDU_FACE_RESULT: passed when the
// name and ID number to verify (extras in "bundle_key") are given, otherwise failed.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.rxbus.RxBus;

import net.calronix.lazy.repository.net.dto.rxbus.BaiduFaceResultEvent;

public class FaceOnlineVerifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getBundleExtra("bundle_key");
        boolean given = b != null && !TextUtils.isEmpty(b.getString("username")) && !TextUtils.isEmpty(b.getString("idnumber"));
        RxBus.getDefault().post(given ? new BaiduFaceResultEvent(1, 0, "人脸核验通过")
                : new BaiduFaceResultEvent(0, 1, "缺少姓名或身份证号，无法核验"), "RX_TAG_BAIDU_FACE_RESULT");
        setResult(given ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
