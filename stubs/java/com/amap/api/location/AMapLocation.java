// Stand-in for AMap location SDK (com.amap.api:location): a platform Location plus the SDK's error and address fields.
package com.amap.api.location;

import android.location.Location;

/**
 * Wraps a platform Location with an error code (0 by default), error text and detail string, and
 * writes them all out with toStr.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String locationDetail = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    // Address fields come from AMap's reverse-geocoding server, which is not reachable: they stay empty.
    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getAoiName() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#provider=" + getProvider()
                + "#accuracy=" + getAccuracy() + "#altitude=" + getAltitude() + "#bearing=" + getBearing()
                + "#speed=" + getSpeed() + "#time=" + getTime() + "#errorCode=" + errorCode
                + "#errorInfo=" + errorInfo + "#locationDetail=" + locationDetail;
    }
}
