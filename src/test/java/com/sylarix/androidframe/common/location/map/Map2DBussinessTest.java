/*
 * Robolectric tests of the route search's feedback toasts. search builds the map logic on a fresh
 * MapView with a callback that does nothing, idles so that the location fix posted at start
 * arrives, clears the toasts, runs one search to the given point in the given mode and returns the
 * latest toast, or null if none was shown. The tests cover a shop at the customer's own position
 * in every mode, and a failed walking search.
 */
package com.sylarix.androidframe.common.location.map;

import android.app.Activity;
import android.os.Looper;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Map2DBussinessTest {

    /** Searches from the location fix (settings: 31.2304,121.4737) to the point and gives the toast shown. */
    private static String search(double latitude, double longitude, int mode) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Map2DBussiness bussiness = new Map2DBussiness(activity, new MapView(activity, null));
        bussiness.setCallback(new Map2DBussiness.MapWorkResultCallback() {
            public void afterLocation(String cityCode, double latitude, double longitude) {
            }

            public void onDriveRouteResult(DriveRouteResult result, DrivePath path) {
            }

            public void onWalkRouteResult(WalkRouteResult result, WalkPath path) {
            }

            public void onBusRouteResult(BusRouteResult result, List<BusPath> paths) {
            }
        });
        // Without this idle the search would start before the location fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears any toast raised during setup, so only the search's toast is returned.
        ShadowToast.reset();
        bussiness.searchRoute(new LatLonPoint(latitude, longitude), mode, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void saysSoWhenTheShopIsWhereTheCustomerIs() {
        // Modes 1 to 3 all give the same message for a zero-length route.
        for (int mode = 1; mode <= 3; mode++) {
            assertEquals("距离太近，暂无可推荐路线", search(31.2304, 121.4737, mode));
        }
    }

    @Test
    public void showsTheErrorCodeOfAFailedSearch() {
        // a walk to a shop in Beijing: AMap's 3003, too far
        assertEquals("错误码：3003", search(39.9, 116.4, 3));
    }
}
