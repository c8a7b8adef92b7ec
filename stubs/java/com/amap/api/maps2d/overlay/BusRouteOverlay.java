// Stand-in for AMap's bus route overlay (com.amap.api.maps2d.overlay.BusRouteOverlay): draws in its own colour.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

public class BusRouteOverlay extends RouteOverlay {
    public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(map, path, start, end, 0xFF2F6FDE);
    }
}
