/*
 * Full-screen notice shown while the network is down. The left button closes it, the right button
 * opens the system settings, and a true value posted on the RxBus network tag closes it
 * automatically. Back is swallowed, so these are the only ways out.
 */
package com.peltevo.carpooltaxi.driver;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.databinding.ActivityWsConnectionFailedBinding;

import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class NetworkDisconnectedActivity extends net.calronix.lazy.view.activity.BaseActivity<ActivityWsConnectionFailedBinding, NoneActivityViewModel> {

    @Override
    public void init() {
        findViewById(R.id.tv_l).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        findViewById(R.id.tv_r).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        // The subscription is tied to this activity and dropped in onDestroy. A false event leaves
        // the screen open.
        RxBus.getDefault().subscribe(this, "RX_TAG_NETWORK_CONNECTIONS", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean sticky) {
               if (sticky) finish();
            }
        });
    }


    @Override
    public int getRootViewLayoutId() {
        return R.layout.activity_network_disconnected;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so the user cannot dismiss the notice without choosing
            // an action.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
