// Stand-in for AMap 3D map SDK (com.amap.api:3dmap): builds CameraUpdates.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float KEEP = Float.NaN;

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, KEEP, KEEP);
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, KEEP, KEEP, KEEP);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, KEEP, KEEP);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position.target, position.zoom, position.tilt, position.bearing);
    }

    /** Centres on the bounds; without a rendered viewport the zoom is left unchanged. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        // Padding is ignored here, whereas the SDK zooms so the bounds fit the view with that
        // padding around them.
        return new CameraUpdate(center, KEEP, KEEP, KEEP);
    }
}
