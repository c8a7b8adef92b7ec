// Stand-in for a marker on AMap's map (com.amap.api.maps2d.model.Marker): position, title, colour and whether
// its info window shows.
package com.amap.api.maps2d.model;

import android.view.View;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final View view;
    private final LatLng position;
    public final String title;
    public final int color;
    private boolean infoWindowShown;

    public Marker(List<Marker> owner, View view, LatLng position, String title, int color) {
        this.owner = owner;
        this.view = view;
        this.position = position;
        this.title = title;
        this.color = color;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /**
     * Only sets the flag; unlike AMap, no info window is drawn on the map.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }
}
