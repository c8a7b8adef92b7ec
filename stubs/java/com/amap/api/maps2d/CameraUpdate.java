// Stand-in for a camera move on AMap's map (com.amap.api.maps2d.CameraUpdate): a new centre, a new zoom, or
// points to fit in view with a padding in pixels.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public class CameraUpdate {
    LatLng target;
    float zoom = -1;
    List<LatLng> bounds;
    int padding;
}
