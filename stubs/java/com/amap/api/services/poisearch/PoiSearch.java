// Stand-in for AMap's POI search (com.amap.api.services.poisearch.PoiSearch): only the types the app names.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

public class PoiSearch {

    /**
     * Takes nothing here; AMap's Query takes a keyword, a category and a city.
     */
    public static class Query {
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
