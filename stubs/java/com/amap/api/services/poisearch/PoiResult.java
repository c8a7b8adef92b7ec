// Stand-in for AMap's POI search result (com.amap.api.services.poisearch.PoiResult): only named by listener methods.
package com.amap.api.services.poisearch;

public class PoiResult {
}
