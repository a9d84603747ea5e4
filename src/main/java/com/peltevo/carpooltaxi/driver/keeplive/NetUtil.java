package com.peltevo.carpooltaxi.driver.keeplive;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Which networks the device has, for the keep-alive location log.
 */
public class NetUtil {
    private static final NetUtil INSTANCE = new NetUtil();

    public static NetUtil getInstance() {
        return INSTANCE;
    }

    /** True when Wi-Fi is connected. */
    public boolean isWifiCon(Context context) {
        NetworkInfo info = getInfo(context, ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /** True when a mobile data network is available. */
    public boolean isMobileAva(Context context) {
        NetworkInfo info = getInfo(context, ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isAvailable();
    }

    private NetworkInfo getInfo(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getNetworkInfo(type);
    }
}
