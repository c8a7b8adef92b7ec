// Stand-in for AMap's map set-up (com.amap.api.maps2d.MapsInitializer): keeps the cache directory it is given.
package com.amap.api.maps2d;

public class MapsInitializer {
    public static String sdcardDir;
}
