package com.peltevo.carpooltaxi.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.rxbus.RxBus;

import net.calronix.lazy.utils.NetUtils;

/**
 * On each connectivity change, posts whether the network is usable to RX_TAG_NETWORK_CONNECTIONS.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getDefault().post(NetUtils.isNetWorkAvailable(context), "RX_TAG_NETWORK_CONNECTIONS");
    }
}
