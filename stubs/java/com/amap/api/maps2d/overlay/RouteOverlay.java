// Stand-in for AMap's route overlays (com.amap.api.maps2d.overlay.RouteOverlay, a renderer): puts a path's line
// and its start and end markers on the map, takes them off, and fits the camera to them.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RouteStep;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    private final AMap map;
    private final List<LatLng> points = new ArrayList<>();
    private final LatLng start, end;
    private final int color;
    private Polyline line;
    private Marker startMarker, endMarker;

    RouteOverlay(AMap map, Path path, LatLonPoint start, LatLonPoint end, int color) {
        this.map = map;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
        this.color = color;
        for (RouteStep step : path.getSteps()) {
            for (LatLonPoint p : step.getPolyline()) {
                points.add(new LatLng(p.getLatitude(), p.getLongitude()));
            }
        }
    }

    /**
     * Adds just the line and two end markers; AMap's route overlays also put a marker at each
     * step's node.
     */
    public void addToMap() {
        line = map.addPolyline(points, color);
        startMarker = map.addMarker(start, "起点", 0xFF2E9E44);
        endMarker = map.addMarker(end, "终点", 0xFFD93025);
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            startMarker.remove();
            endMarker.remove();
        }
    }

    public void zoomToSpan() {
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(points, 50));
    }
}
