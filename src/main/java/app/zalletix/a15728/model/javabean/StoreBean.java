package app.zalletix.a15728.model.javabean;

import java.io.Serializable;

/** A store that sells the product; the detail screen shows the nearest one first. */
public class StoreBean implements Serializable {
    private String storeName;
    private String address;
    private double lat;
    private double lng;
    /** Metres from the customer. */
    private String distance;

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
