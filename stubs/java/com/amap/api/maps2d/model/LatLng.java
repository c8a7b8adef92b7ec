// Stand-in for AMap's map coordinate (com.amap.api.maps2d.model.LatLng).
package com.amap.api.maps2d.model;

public class LatLng {
    public final double latitude, longitude;

    /**
     * Kept as given here; AMap's LatLng clamps latitude to ±90 and wraps longitude into -180 to
     * 180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
