package com.milelin.download;

import android.content.Context;

public class DownDbUtils {
  public static void update(Context context, int id, String apkUrl, long fileSize) {
    //TODO 按照项目存储apk信息;
  }
}
