// Stand-in for AMap's driving route overlay (com.amap.api.maps2d.overlay.DrivingRouteOverlay): draws in its own colour.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay extends RouteOverlay {
    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(map, path, start, end, 0xFF8E44C9);
    }
}
