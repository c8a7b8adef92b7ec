// Stand-in for AMap's camera moves (com.amap.api.maps2d.CameraUpdateFactory).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public class CameraUpdateFactory {

    public static CameraUpdate changeLatLng(LatLng target) {
        CameraUpdate update = new CameraUpdate();
        update.target = target;
        return update;
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate update = new CameraUpdate();
        update.zoom = zoom;
        return update;
    }

    /** AMap takes a LatLngBounds here; its overlays' stand-ins give the points themselves. */
    public static CameraUpdate newLatLngBounds(List<LatLng> points, int padding) {
        CameraUpdate update = new CameraUpdate();
        update.bounds = points;
        update.padding = padding;
        return update;
    }
}
