/*
 * Converts a 2D map LatLng to the search services' LatLonPoint, copying latitude and longitude
 * unchanged.
 */
package app.zalletix.a15728.presenter.found;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class MapUtil {

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
