package com.peltevo.carpooltaxi.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.rxbus.RxBus;

import net.calronix.lazy.utils.NetUtils;

/**
 * On each connectivity change, posts whether the network is usable to RX_TAG_NETWORK_CONNECTIONS;
 * a lost network opens the blocking network-disconnected screen, which closes when it returns.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean available = NetUtils.isNetWorkAvailable(context);
        RxBus.getDefault().post(available, "RX_TAG_NETWORK_CONNECTIONS");
        if (!available) {
            ARouter.getInstance().build("/app/NetworkDisconnected").navigation();
        }
    }
}
