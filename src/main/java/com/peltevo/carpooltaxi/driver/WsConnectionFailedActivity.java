/*
 * Shows a connection-failure screen for the websocket, with two buttons and an event subscription.
 * The left button just closes it. The right one closes it and then reconnects if the socket is
 * still down, or shows a "connected, you can start taking orders" toast if it is up. A true value
 * posted on the "RX_TAG_WS_IS_CONNECTED" RxBus tag also closes the screen, and onDestroy
 * unregisters that subscription.
 */
package com.peltevo.carpooltaxi.driver;

import android.view.View;

import com.blankj.rxbus.RxBus;
import com.peltevo.carpooltaxi.driver.databinding.ActivityWsConnectionFailedBinding;
import com.dordazo.websocket.WsUtil;

import net.calronix.lazy.utils.ToastUtils;
import net.calronix.lazy.view.activity.NoneActivityViewModel;

public class WsConnectionFailedActivity
        extends net.calronix.lazy.view.activity.BaseActivity<ActivityWsConnectionFailedBinding, NoneActivityViewModel> {
    @Override public void init() {
        findViewById(R.id.tv_l).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_r).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (!WsUtil.isConnect()) {
                    // The reconnect reuses the address and port stored in WsUtil.
                    WsUtil.reconnect(WsUtil.ipaddress, WsUtil.port);
                }
                else {
                    ToastUtils.showShort("连接成功，可以开始接单了");
                }
            }
        });

        RxBus.getDefault().subscribe(this, "RX_TAG_WS_IS_CONNECTED", new RxBus.Callback<Boolean>() {
            @Override public void onEvent(Boolean aBoolean) {
                // Only a true event closes the screen. A false one leaves it open.
                if (aBoolean) {
                    finish();
                }
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the callback from calling finish on a destroyed activity.
        RxBus.getDefault().unregister(this);
    }

    @Override public int getRootViewLayoutId() {
        return R.layout.activity_ws_connection_failed;
    }
}
