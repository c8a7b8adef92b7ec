// Stand-in for AMap's 2D map controller (com.amap.api.maps2d.AMap, a renderer): keeps the camera and the lines
// and markers put on the map, and has its MapView draw them.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Marker> markers = new ArrayList<>();
    // AMap opens on Beijing at zoom 10
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * This stub returns every marker ever added, until clear is called; AMap returns only the
     * markers within the visible map area.
     */
    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    public void clear() {
        polylines.clear();
        markers.clear();
        view.invalidate();
    }

    /** AMap takes PolylineOptions here; the overlays' stand-ins give the points and colour. */
    public Polyline addPolyline(List<LatLng> points, int color) {
        Polyline line = new Polyline(polylines, view, points, color);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    /** AMap takes MarkerOptions here; the overlays' stand-ins give position, title and colour. */
    public Marker addMarker(LatLng position, String title, int color) {
        Marker marker = new Marker(markers, view, position, title, color);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = update.zoom >= 0 ? update.zoom : camera.zoom;
        if (update.bounds != null) {
            double n = -90, s = 90, e = -180, w = 180;
            for (LatLng p : update.bounds) {
                n = Math.max(n, p.latitude);
                s = Math.min(s, p.latitude);
                e = Math.max(e, p.longitude);
                w = Math.min(w, p.longitude);
            }
            target = new LatLng((n + s) / 2, (e + w) / 2);
            double fit = Math.min((view.getWidth() - 2 * update.padding) / ((e - w) * 256 / 360),
                    (view.getHeight() - 2 * update.padding) / ((n - s) / cos(target) * 256 / 360));
            zoom = fit > 0 ? (float) Math.min(18, Math.log(fit) / Math.log(2)) : zoom;
        }
        camera = new CameraPosition(target, zoom);
        view.invalidate();
    }

    static double cos(LatLng p) {
        return Math.cos(Math.toRadians(p.latitude));
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
