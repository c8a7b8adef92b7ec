/*
 * Reports whether the GPS location provider is enabled, and returns false when the device gives no
 * location manager.
 */
package app.zalletix.a15728.utils;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtil {

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
