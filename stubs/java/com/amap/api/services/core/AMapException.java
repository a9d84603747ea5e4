// Stand-in for AMap search SDK (com.amap.api:search): error of a search request; AMap's servers are unreachable here.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;
    public static final String AMAP_CLIENT_NETWORK_EXCEPTION = "http or socket connection failed - ConnectionException";

    private final int errorCode;

    public AMapException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
