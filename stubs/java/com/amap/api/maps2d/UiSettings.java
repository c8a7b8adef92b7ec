// Stand-in for AMap's map controls (com.amap.api.maps2d.UiSettings): keeps what it is given.
package com.amap.api.maps2d;

public class UiSettings {
    boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
