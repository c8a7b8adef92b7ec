// Stand-in for AMap's drive route result (com.amap.api.services.route.DriveRouteResult) with its taxi fare.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult extends RouteResult<DrivePath> {
    private final float taxiCost;

    DriveRouteResult(LatLonPoint start, LatLonPoint target, List<DrivePath> paths, float taxiCost) {
        super(start, target, paths);
        this.taxiCost = taxiCost;
    }

    public float getTaxiCost() {
        return taxiCost;
    }
}
