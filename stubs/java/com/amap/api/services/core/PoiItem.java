// Stand-in for AMap's search SDK POI (com.amap.api.services.core.PoiItem): only named by listener methods.
package com.amap.api.services.core;

public class PoiItem {
}
