// Stand-in for AMap's walk route overlay (com.amap.api.maps2d.overlay.WalkRouteOverlay): draws in its own colour.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

public class WalkRouteOverlay extends RouteOverlay {
    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(map, path, start, end, 0xFFF08A00);
    }
}
