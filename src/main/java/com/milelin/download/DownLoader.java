package com.milelin.download;

import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoader {
  String apk_url;
  long filesize;

  /**
   * 获取Url指向的文件的大小
   */
  public void getUrlFileSize() {
    HttpURLConnection conn = null;
    try {
      URL url = new URL(apk_url);
      conn = (HttpURLConnection) url.openConnection();
      conn.setConnectTimeout(5 * 1000);
      conn.setReadTimeout(5 * 1000);
      conn.setRequestMethod("GET");
      if (conn.getResponseCode() == 200) {
        // 根据响应获取文件大小
        filesize = conn.getContentLength();
      } else {
        // 服务器响应错误
        filesize = -1;
      }
    } catch (Exception e) {
      e.printStackTrace();
      filesize = -1;
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
  public void setDownlength(long downLength) {
  }
}
