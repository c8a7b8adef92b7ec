// Stand-in for one step of an AMap route (what WalkStep/DriveStep/BusStep hold): its instruction, length in
// metres and the points it runs along.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteStep {
    private final String instruction;
    private final float distance;
    private final List<LatLonPoint> polyline;

    RouteStep(String instruction, float distance, List<LatLonPoint> polyline) {
        this.instruction = instruction;
        this.distance = distance;
        this.polyline = polyline;
    }

    public String getInstruction() {
        return instruction;
    }

    public float getDistance() {
        return distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
