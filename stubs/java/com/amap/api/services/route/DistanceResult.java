// Stand-in for AMap search SDK (com.amap.api:search): result of a distance search.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DistanceResult {
    private final List<DistanceItem> distanceResults = new ArrayList<>();

    public List<DistanceItem> getDistanceResults() {
        return distanceResults;
    }
}
