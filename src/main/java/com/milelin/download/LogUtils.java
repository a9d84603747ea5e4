package com.milelin.download;

public class LogUtils {
  public static void e(String logTxt) {
    //TODO 按照项目写入日志
  }
}
