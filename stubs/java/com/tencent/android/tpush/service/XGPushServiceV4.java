// Stand-in for XG push (com.tencent.android.tpush): the push service, which has no server to talk to.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushServiceV4 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
