/*
 * Hooks the location service drives: isUseful is checked first, initOnServiceStarted follows only
 * when it is true, then each fix reports success or failure together with network state.
 */
package com.peltevo.carpooltaxi.driver.keeplive;

import android.content.Context;

public interface IWifiAutoCloseDelegate {
    //    由上层检测该硬件和系统版本上是否可用
    public boolean isUseful(Context context);

    //    在保活服务可用，准备开始的时候调用
    void initOnServiceStarted(Context context);

    //    定位成功的操作
    void onLocateSuccess(Context context, boolean isCurrentUsingWifi, boolean isCurrentUsingMobileWhenWifiExisted);

    //    定位失败的操作
    void onLocateFail(Context context, int errorCode, boolean usingWifi, boolean hasOtherMobileNetworks);
}
