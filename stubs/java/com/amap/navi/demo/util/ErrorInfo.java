// Stand-in for the AMap navigation demo utility (com.amap.navi.demo.util.ErrorInfo, never published): text for a route-calculation error code.
package com.amap.navi.demo.util;

import com.amap.api.navi.AMapNavi;

public class ErrorInfo {
    public static String getError(int errorCode) {
        if (errorCode == AMapNavi.ERROR_CODE_INVALID_POINTS) {
            return "起点或终点无效，无法计算路线";
        }
        return "路线计算失败（错误码 " + errorCode + "）";
    }
}
