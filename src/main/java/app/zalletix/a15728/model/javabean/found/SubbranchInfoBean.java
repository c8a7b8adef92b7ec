package app.zalletix.a15728.model.javabean.found;

import java.io.Serializable;

/** A store handed to the store map screen. */
public class SubbranchInfoBean implements Serializable {
    public String storeName;
    public String address;
    /**
     * Coordinates as text; parse them before handing them to a map.
     */
    public String lat;
    public String lng;
}
