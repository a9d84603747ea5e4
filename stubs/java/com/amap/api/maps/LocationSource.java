// Stand-in for AMap 3D map SDK (com.amap.api:3dmap): supplier of my-location fixes to an AMap.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
