/*
 * Runs an asynchronous AMap POI keyword search around a given point and hands the hits to a
 * GetMapCategoryView. search stores the point and keyword, then doSearch builds a first-page query
 * of up to 15 items in mapInfo's selected city, limits it to a 50000 m circle around the point,
 * and starts it with this object as listener. onPoiSearched keeps a response only when the code is
 * 1000 and its query equals the query field. It converts each PoiItem into a MapInfoBean and gives
 * the list to view.showMapInfos. Since the query field is replaced on every search, responses to
 * earlier searches fail that comparison and are dropped.
 */
package app.zalletix.a15728.view.found;

import android.content.Context;

import app.zalletix.a15728.model.javabean.found.MapInfoBean;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public class NearbyPoiSearcher implements PoiSearch.OnPoiSearchListener {

    /**
     * Result code treated as success; for any other code onPoiSearched does nothing, not even a
     * toast.
     */
    private static final int SUCCESS_CODE = 1000;
    private PoiSearch poiSearch;
    private Context context;
    private GetMapCategoryView view;

    /**
     * Reset to 0 by every doSearch, so only the first page is ever requested.
     */
    private int pageNum = 0;

    /**
     * Latest query sent; onPoiSearched uses it to recognise the response that belongs to the
     * current search.
     */
    private PoiSearch.Query query;

    private double latitude;
    private double longitude;

    private LatLonPoint centerPoint = null;
    private String keyword = "";

    private MapInfoBean mapInfo;

    /**
     * Stores collaborators only; nothing is searched until search is called.
     */
    public NearbyPoiSearcher(Context context, GetMapCategoryView view, MapInfoBean mapInfo) {
        this.context = context;
        this.view = view;
        this.mapInfo = mapInfo;
    }

    /**
     * Example: search(24.4, 118.1, "cafe") stores the point and keyword, wraps the point in a
     * LatLonPoint, and sends a "cafe" query limited to 50 km around that point.
     */
    public void search(double latitude, double longitude, String keyword) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.centerPoint = new LatLonPoint(latitude, longitude);
        this.keyword = keyword;

        doSearch();
    }

    /**
     * centerPoint is null only before the first call to search, so calling doSearch directly at
     * that point builds a query but sends nothing.
     */
    protected void doSearch() {
        pageNum = 0;

        query = new PoiSearch.Query(keyword, "", mapInfo.getSelectedCity());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(15);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查第一页

        if (centerPoint != null) {
            poiSearch = new PoiSearch(context.getApplicationContext(), query);
            poiSearch.setOnPoiSearchListener(this);
            // Results are limited to a 50000 m radius around the search point.
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 50000, true));

            poiSearch.searchPOIAsyn();
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == SUCCESS_CODE) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A response whose query no longer equals the stored one, such as an older search
                // that arrives late, is dropped without a toast.
                if (result.getQuery().equals(query)) {// 是否是同一条

                    // The list holds at most 15 items because of the page size set in doSearch.
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    if (poiItems != null && poiItems.size() > 0) {
                        List<MapInfoBean> mapInfos = new ArrayList<MapInfoBean>();

                        for (int i = 0; i < poiItems.size(); i++) {

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult1="
                                            + poiItems.get(i).getLatLonPoint()
                                            .toString());

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult-2="
                                            + poiItems.get(i).getAdCode());

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult-3="
                                            + poiItems.get(i).getTitle());

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult-4="
                                            + poiItems.get(i).getAdName());

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult-5="
                                            + poiItems.get(i).getCityCode());

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult-6="
                                            + poiItems.get(i).getSnippet());

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult-7="
                                            + poiItems.get(i)
                                            .getProvinceName());

                            // Each hit becomes a fresh MapInfoBean; the mapInfo passed to the
                            // constructor is only read for the city.
                            LatLonPoint latlonPoint = poiItems.get(i)
                                    .getLatLonPoint();
                            MapInfoBean mapInfoBean = new MapInfoBean();

                            PoiItem poiItem = poiItems.get(i);
                            mapInfoBean.setLatitude(latlonPoint.getLatitude());
                            mapInfoBean.setLongitude(latlonPoint.getLongitude());
                            mapInfoBean.setLocationAddress(poiItem.getTitle());
                            // Province, district and snippet are joined with no separator, so "A",
                            // "B" and "C" become "ABC".
                            mapInfoBean.setLocationDetailAddress(poiItem
                                    .getProvinceName()
                                    + poiItem.getAdName()
                                    + poiItem.getSnippet());

                            mapInfos.add(mapInfoBean);
                        }

                        // The view receives a new list for each accepted response.
                        view.showMapInfos(mapInfos);
                    } else {
                        // A matching query with no POIs shows the "no data" toast.
                        ToastUtil.show(context, "对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                // Reached when the result or its query is null under a success code; the same
                // toast is shown.
                ToastUtil.show(context, "对不起，没有搜索到相关数据！");
            }
        }
    }

}
