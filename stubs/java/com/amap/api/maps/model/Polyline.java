// Stand-in for AMap 3D map SDK (com.amap.api:3dmap): a line held by its AMap until removed.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Polyline {
    private final Collection<Polyline> owner;
    private final List<LatLng> points;

    /** Called by AMap.addPolyline; owner is the map's polyline list. */
    public Polyline(Collection<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        owner.remove(this);
    }
}
