// Stand-in for AMap search SDK (com.amap.api:search): result of a forward geocode (never produced: no server).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
