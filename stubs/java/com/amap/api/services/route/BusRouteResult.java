// Stand-in for AMap search SDK (com.amap.api:search): a route result type that this project only receives as a listener parameter (never produced: no server).
package com.amap.api.services.route;

public class BusRouteResult {
}
