// Stand-in for AMap's route search (com.amap.api.services.route.RouteSearch, i.e. AMap's route server): computes
// the route between the two points it is given, along the meridian and then the parallel,
// and answers its listener on the main thread with code 1000 (no path where start and target are one point), or
// 3003 (AMap's "too far") for a walk longer than 100 km.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int BusDefault = 0, DrivingDefault = 0, WalkDefault = 0;
    private static final double METRES_PER_DEGREE = 111195;
    private OnRouteSearchListener listener;

    /**
     * The context is ignored; AMap's RouteSearch uses it to reach its route service.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        search(1, query.fromAndTo);
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        search(2, query.fromAndTo);
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        search(3, query.fromAndTo);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void search(final int mode, FromAndTo fromAndTo) {
        final LatLonPoint from = fromAndTo.from, to = fromAndTo.to;
        LatLonPoint corner = new LatLonPoint(to.getLatitude(), from.getLongitude());
        double north = (to.getLatitude() - from.getLatitude()) * METRES_PER_DEGREE;
        double east = (to.getLongitude() - from.getLongitude()) * METRES_PER_DEGREE
                * Math.cos(Math.toRadians(to.getLatitude()));
        float distance = (float) (Math.abs(north) + Math.abs(east));
        final int code = mode == 3 && distance > 100000 ? 3003 : 1000;
        final List paths = new ArrayList();
        if (distance > 0) {
            Path path = mode == 1 ? new BusPath() : mode == 2 ? new DrivePath() : new WalkPath();
            path.steps = new ArrayList<>();
            String verb = mode == 2 ? "驾车" : "步行";
            step(path, verb + (north >= 0 ? "向北" : "向南"), north, from, corner);
            step(path, (mode == 1 ? "乘公交" : verb) + (east >= 0 ? "向东" : "向西"), east, corner, to);
            paths.add(path);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List found = code == 1000 ? paths : null;
                if (mode == 1) {
                    listener.onBusRouteSearched(found == null ? null : new BusRouteResult(from, to, found), code);
                } else if (mode == 2) {
                    listener.onDriveRouteSearched(found == null ? null : new DriveRouteResult(from, to, found), code);
                } else {
                    listener.onWalkRouteSearched(found == null ? null : new WalkRouteResult(from, to, found), code);
                }
            }
        });
    }

    private static void step(Path path, String instruction, double metres, LatLonPoint a, LatLonPoint b) {
        if (Math.round(metres) != 0) {
            path.steps.add(new RouteStep(instruction + Math.abs(Math.round(metres)) + "米", Arrays.asList(a, b)));
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * Only the endpoints are kept; the mode, city and nightFlag that AMap sends with a bus
         * query are ignored.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The driving mode, waypoints, avoided areas and avoided road are ignored here; AMap plans
         * the route around them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }
}
