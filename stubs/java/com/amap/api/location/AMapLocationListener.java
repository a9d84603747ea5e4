// Stand-in for AMap location SDK (com.amap.api:location): receiver of AMapLocationClient results.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
