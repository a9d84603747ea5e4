package com.milelin.download;

import android.content.Context;

public class DeviceUtils {
  /**
   * Always reports the network as available, whatever the device state.
   */
  public static boolean isNet(Context context) {
    return true;//按照项目定义
  }
}
