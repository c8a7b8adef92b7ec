// Stand-in for a line drawn on AMap's map (com.amap.api.maps2d.model.Polyline): its points and colour.
package com.amap.api.maps2d.model;

import android.view.View;

import java.util.List;

public class Polyline {
    private final List<Polyline> owner;
    private final View view;
    public final List<LatLng> points;
    public final int color;

    public Polyline(List<Polyline> owner, View view, List<LatLng> points, int color) {
        this.owner = owner;
        this.view = view;
        this.points = points;
        this.color = color;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }
}
