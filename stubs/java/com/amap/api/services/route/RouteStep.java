// Stand-in for one step of an AMap route (what WalkStep/DriveStep/BusStep hold): its instruction and the points
// it runs along.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteStep {
    private final String instruction;
    private final List<LatLonPoint> polyline;

    RouteStep(String instruction, List<LatLonPoint> polyline) {
        this.instruction = instruction;
        this.polyline = polyline;
    }

    public String getInstruction() {
        return instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
