package app.zalletix.a15728.model.javabean.found;

import java.io.Serializable;

/**
 * One route found: its path text and its distance in metres.
 */
public class RouteInfoBean implements Serializable {

    private String path;
    /**
     * Whole metres as an int, unlike StoreBean's text distance.
     */
    private int distance;

    public String getPath() {
        return path;
    }

    public int getDistance() {
        return distance;
    }
}
