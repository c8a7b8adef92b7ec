/*
 * Robolectric tests for the screen that shows one route to a shop on a 2D map beside its step
 * list. Each test puts the step lists in static fields of SubbranchRouteActivity, then starts the
 * activity with an intent carrying the search (customer and shop coordinates, route type), the
 * chosen route's path and distance, and a bus plan index. The tests then read the labels, the list
 * adapter, and the markers and camera of the map the activity drew.
 */
package app.zalletix.a15728.view.found;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.found.RouteInfoBean;
import app.zalletix.a15728.model.javabean.found.RouteSearchInfoBean;
import app.zalletix.a15728.model.javabean.found.StepInfoBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubbranchRouteMapActivityTest {

    /**
     * Two step entries in Gson's JSON form; the drive test uses them as one list, and the bus
     * tests wrap them in another array as one plan's steps.
     */
    private static final String STEPS = "[{\"instruction\":\"步行向北668米\"},{\"instruction\":\"乘公交向东1234米\"}]";

    /**
     * Starts with bus plan index 0, so single-plan tests never need to pass an index.
     */
    private SubbranchRouteMapActivity start(int routeType, String path, int distance) {
        return start(routeType, path, distance, 0);
    }

    private SubbranchRouteMapActivity start(int routeType, String path, int distance, int busRouteIndex) {
        // Gson reads these JSON strings leniently, so unquoted keys parse; the path goes between
        // single quotes and must not contain one itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubbranchRouteMapActivity.class)
                .putExtra("routeSearchInfo", new Gson().fromJson("{routeType:" + routeType + ",currentLatitude:31.2304,"
                        + "currentLongitude:121.4737,shopLatitude:31.2364,shopLongitude:121.4867}", RouteSearchInfoBean.class))
                .putExtra("RouteInfoBean", new Gson().fromJson("{path:'" + path + "',distance:" + distance + "}", RouteInfoBean.class))
                .putExtra("busRouteIndex", busRouteIndex);
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // work posted to the main looper, such as the location fix the location client posts after
        // startLocation.
        SubbranchRouteMapActivity activity = Robolectric.buildActivity(SubbranchRouteMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(SubbranchRouteMapActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawsTheDriveRouteToTheShopCentredOnTheCustomer() {
        // The drive steps must be in place before start, because the activity is built with them
        // and the list shows them.
        SubbranchRouteActivity.driveStepInfoBeen = new Gson().fromJson(STEPS, new TypeToken<List<StepInfoBean>>() {
        }.getType());
        // Route type 2 goes with the drive steps in this test; the bus tests use 1.
        SubbranchRouteMapActivity activity = start(2, "人民广场站-南京东路步行街-外滩旗舰店中山东一路", 1902);

        // The path is 24 characters; the label keeps the first 20 and adds "...".
        assertEquals("人民广场站-南京东路步行街-外滩旗舰店中...", text(activity, R.id.tv_path));
        // The distance is in metres: 1902 / 1000 = 1.902, shown with two decimals as 1.90 km.
        assertEquals("1.90公里", text(activity, R.id.tv_distance));
        // The list is a pull-to-refresh wrapper, so the adapter sits on its refreshable view; its
        // 2 rows are the 2 entries of STEPS.
        assertEquals(2, activity.listview.getRefreshableView().getAdapter().getCount());
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // the route runs from the location fix (settings) to the shop
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(31.2364, map.getMapScreenMarkers().get(1).getPosition().latitude, 1e-9);
        // The camera centres on the customer's longitude at zoom 14, not on the midpoint of the
        // route.
        assertEquals(121.4737, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(14f, map.getCameraPosition().zoom, 0);

        // Moves the camera away and zooms to 12 so the location button's effect can be told apart
        // from the start position.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31, 121)));
        map.moveCamera(CameraUpdateFactory.zoomTo(12f));
        activity.findViewById(R.id.iv_location).performClick();
        // The button recentres on the customer's latitude but keeps zoom 12, as the map's
        // moveCamera does when an update gives no zoom.
        assertEquals(31.2304, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(12f, map.getCameraPosition().zoom, 0);

        activity.findViewById(R.id.iv_back).performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void labelsABusRouteWithItsWalkInKilometres() {
        SubbranchRouteActivity.busStepInfos = new Gson().fromJson("[" + STEPS + "]", new TypeToken<List<List<StepInfoBean>>>() {
        }.getType());
        // A distance of 50 m with route type 1 tests the walking label of a bus route.
        SubbranchRouteMapActivity activity = start(1, "71路", 50);

        assertEquals("71路", text(activity, R.id.tv_path));
        // 50 / 1000 = 0.05, shown with two decimals after the walking prefix.
        assertEquals("步行0.05公里", text(activity, R.id.tv_distance));
    }

    @Test
    public void aBusRouteWithoutTheChosenStepsOrPathShowsNone() {
        // With no bus plans at all, the step list is empty but both route markers are still drawn.
        SubbranchRouteActivity.busStepInfos = null;
        SubbranchRouteMapActivity activity = start(1, "71路", 50);
        assertEquals(0, activity.listview.getRefreshableView().getAdapter().getCount());
        assertEquals(2, ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());

        // the search finds one bus path; the previous screen chose the second
        SubbranchRouteActivity.busStepInfos = new Gson().fromJson("[[]," + STEPS + "]", new TypeToken<List<List<StepInfoBean>>>() {
        }.getType());
        // Index 1 picks the second plan list; its 2 steps fill the list while the map shows no
        // markers.
        activity = start(1, "71路", 50, 1);
        assertEquals(2, activity.listview.getRefreshableView().getAdapter().getCount());
        assertEquals(0, ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
    }
}
