/*
 * Serializable holder for one store in a product's store list: id, name, address, coordinates and
 * distance text.
 */
package app.zalletix.a15728.model.javabean;

import java.io.Serializable;

/** A store carrying the product; distance is in metres from the customer. */
public class StoreBean implements Serializable {
    private String storeId;
    private String storeName;
    private String address;
    /**
     * Coordinates are numbers, unlike distance, which stays text.
     */
    private double lat;
    private double lng;
    /**
     * Kept as the server's text; nothing here converts or formats it.
     */
    private String distance;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getDistance() {
        return distance;
    }
}
