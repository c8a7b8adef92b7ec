/*
 * Wraps a MapView to hand out its map and to start route searches between two points. The city
 * stored by setCity is passed only to bus queries, so it must be set before a bus search. Each
 * search call only starts an asynchronous search on the RouteSearch it is given and returns
 * nothing itself.
 */
package com.sylarix.androidframe.common.location.map;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

/**
 * The map of a MapView, and route searches in the current city.
 */
public class MapHelper {

    private final MapView mapView;
    private String city;

    /**
     * The context is not kept; only the MapView is stored.
     */
    public MapHelper(Context context, MapView mapView) {
        this.mapView = mapView;
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @param mode 1 bus, 2 drive, any other walk
     */
    public void calculateRoute(RouteSearch routeSearch, LatLonPoint from, LatLonPoint to, int mode) {
        // The same start and end pair is shared by whichever query is built below.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        if (mode == 1) {
            // The bus query gets the stored city, which is still null if setCity was never called.
            routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BusDefault, city, 0));
        } else if (mode == 2) {
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, ""));
        } else {
            // Any mode other than 1 or 2, including 0 or a negative number, falls through to a
            // walking route.
            routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault));
        }
    }
}
