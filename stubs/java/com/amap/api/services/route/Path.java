// Stand-in for AMap's route path (com.amap.api.services.route.Path): length in metres, time in seconds and the
// steps that RouteSearch's stand-in computed.
package com.amap.api.services.route;

import java.util.List;

public class Path {
    float distance;
    long duration;
    List<RouteStep> steps;

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<RouteStep> getSteps() {
        return steps;
    }
}
