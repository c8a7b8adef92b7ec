// Stand-in for AMap's route path (com.amap.api.services.route.Path): the steps that RouteSearch's
// stand-in computed.
package com.amap.api.services.route;

import java.util.List;

public class Path {
    List<RouteStep> steps;

    public List<RouteStep> getSteps() {
        return steps;
    }
}
