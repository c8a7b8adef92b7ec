package app.zalletix.a15728.model.javabean.found;

import java.io.Serializable;

/**
 * A route to search: its type (1 bus, 2 drive, any other walk) and the current and the shop's coordinates.
 */
public class RouteSearchInfoBean implements Serializable {

    /**
     * Any value other than 1 or 2 means walking, 0 included when unset.
     */
    private int routeType;
    /**
     * Degrees as doubles; each pair is latitude, then longitude.
     */
    private double currentLatitude, currentLongitude;
    private double shopLatitude, shopLongitude;

    public int getRouteType() {
        return routeType;
    }

    public double getCurrentLatitude() {
        return currentLatitude;
    }

    public double getCurrentLongitude() {
        return currentLongitude;
    }

    public double getShopLatitude() {
        return shopLatitude;
    }

    public double getShopLongitude() {
        return shopLongitude;
    }
}
