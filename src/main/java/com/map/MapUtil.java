/*
 * Finds the geographic midpoint of coordinates by turning each point into a unit vector on a
 * sphere, averaging the vectors, and converting the mean back to latitude and longitude.
 */
package com.map;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {


    public static LatLng getCenterPoint(LatLng start, LatLng end) {
        List<LatLng> list = new ArrayList<>();
        list.add(start);
        list.add(end);
        return getCenterPoint(list);
    }

    /**
     * Example: (0,0) and (0,90) become (1,0,0) and (0,1,0), whose mean is (0.5,0.5,0), giving
     * longitude atan2(0.5,0.5)=45° and latitude 0. An empty list makes total 0, so the averages
     * become NaN.
     */
    public static LatLng getCenterPoint(List<LatLng> points) {
        int total = points.size();
        double X = 0, Y = 0, Z = 0;
        for (LatLng point : points) {
            double lat, lon;
            lat = point.latitude * Math.PI / 180;
            lon = point.longitude * Math.PI / 180;
            double x, y, z;
            x = Math.cos(lat) * Math.cos(lon);
            y = Math.cos(lat) * Math.sin(lon);
            z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }
        X = X / total;
        Y = Y / total;
        Z = Z / total;
        double Lon = Math.atan2(Y, X);
        double Hyp = Math.sqrt(X * X + Y * Y);
        double Lat = Math.atan2(Z, Hyp);
        return new LatLng(Lat * 180 / Math.PI, Lon * 180 / Math.PI);
    }
}
