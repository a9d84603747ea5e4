/*
 * Acts as the target of a push-notification click. It finishes at once and, 200 ms later, re-sends
 * the notification's flag and params strings as an ordered broadcast. Only receivers holding the
 * named permission get it.
 */
package com.peltevo.carpooltaxi.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 处理push通知的点击事件，关闭自身后延时以有序广播转发通知参数
 */

public class PushNotifyHandleActivity extends Activity
{
    //发广播
    private static final int MSG_SEND_BROADCAST = 1;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity. That is
     * the main thread, so the broadcast is sent there.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
                case MSG_SEND_BROADCAST:
                    {
                        Intent intent = new Intent("com.peltevo.carpooltaxi.driver.action.ACTION_NOTIFY_CLICKED_ORDERED");
                        intent.putExtra("ext_notify_flag",
                                getIntent().getStringExtra("ext_notify_flag"));
                        intent.putExtra("ext_notify_params",
                                getIntent().getStringExtra("ext_notify_params"));
                        // Receivers of an ordered broadcast run one at a time in priority order,
                        // and any of them can abort it.
                        sendOrderedBroadcast(intent, "com.peltevo.carpooltaxi.driver.permission.RECEIVE_ORDERED_BROADCAST");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // finish() only schedules the activity to close. The queued message still runs afterwards,
        // and getIntent() stays readable inside it.
        finish();

        mHandler.sendEmptyMessageDelayed(MSG_SEND_BROADCAST, 200);
    }
}
