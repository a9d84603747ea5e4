// Stand-in for AMap search SDK (com.amap.api:search): result of a driving route search.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    private final List<Path> paths = new ArrayList<>();

    public List<Path> getPaths() {
        return paths;
    }
}
