/*
 * Turns each edit of an AutoCompleteTextView into an AMap POI keyword search and lists the hits
 * through a MapAdapter on the given ListView. The constructor binds the adapter and only then
 * registers itself as the text watcher. onTextChanged passes the trimmed text to searchPoi when
 * MapUtil.isEmpty rejects it as empty. searchPoi shows the host's progress dialog and starts an
 * asynchronous search: first page, 20 items, limited to mapInfo's selected city, and bounded to
 * 50000 m around the editing coordinates when both are positive. onPoiSearched closes the dialog,
 * keeps only the response for the current query, and replaces the adapter's contents with the
 * converted MapInfoBeans.
 */
package app.zalletix.a15728.view.found;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import app.zalletix.a15728.model.javabean.found.MapInfoBean;
import app.zalletix.a15728.presenter.found.MapUtil;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchWatcher implements TextWatcher, PoiSearch.OnPoiSearchListener {
    /**
     * Result code treated as success; any other code is shown as a toast.
     */
    public static final int SUCCESS_CODE = 1000;
    private MapAdapter adapter;
    private AutoCompleteTextView inputView;
    private View resultContainer;
    private Context context;

    private int pageNum = 0;

    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Last response that matched the current query.
     */
    private PoiResult poiResult;

    private MapInfoBean mapInfo;

    public PoiSearchWatcher(Context context, ListView resultListView, AutoCompleteTextView inputView, View resultContainer, MapInfoBean mapInfo) {
        this.context = context;
        this.inputView = inputView;
        this.resultContainer = resultContainer;
        this.mapInfo = mapInfo;

        // A new instance's adapter field is null, so the list is bound on every construction.
        if (adapter == null) {
            adapter = new MapAdapter(context, 0);
            resultListView.setAdapter(adapter);
        }

        // Registered after the adapter exists, so a response started by typing always finds an
        // adapter to fill.
        inputView.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change starts a new search. Trimming means leading or trailing spaces don't
        // change the keyword.
        String newText = s.toString().trim();
        if (!MapUtil.isEmpty(newText)) {
            searchPoi(newText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The progress dialog is shown only when the host is a GetMapAddressesActivity; onPoiSearched
     * dismisses it under the same condition.
     */
    protected void searchPoi(String keyWord) {
        if (context instanceof GetMapAddressesActivity) {
            ((GetMapAddressesActivity) context).showProgressDialog();
        }
        pageNum = 0;

        // Replacing the query field here is what makes earlier, still-running searches fail the
        // equality check later.
        query = new PoiSearch.Query(keyWord, "", mapInfo.getSelectedCity());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查第一页
        query.setCityLimit(true);//限制检索城市

        poiSearch = new PoiSearch(context.getApplicationContext(), query);
        // Both coordinates must be above 0 for the circle to be applied. For example, a latitude
        // of 0 leaves the search covering the whole selected city.
        if (mapInfo.getEditingLatitude() > 0 && mapInfo.getEditingLongitude() > 0) {
            PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(mapInfo.getEditingLatitude(), mapInfo.getEditingLongitude()), 50000, true);
            poiSearch.setBound(bound);//设置中心点检索
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The dialog is dismissed before any check, so it closes on every response, including
        // errors and stale ones.
        if (context instanceof GetMapAddressesActivity) {
            ((GetMapAddressesActivity) context).dissmissProgressDialog();
        }

        if (rCode == SUCCESS_CODE) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Typing "ab" and then "abc" sends two queries. If the "ab" response arrives after
                // "abc" was sent, it fails this check and is dropped silently.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    if (poiItems != null && poiItems.size() > 0) {
                        List<MapInfoBean> mapInfoBeen = new ArrayList<MapInfoBean>();

                        for (int i = 0; i < poiItems.size(); i++) {
                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult2="
                                            + poiItems.get(i).getAdCode());

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult3="
                                            + poiItems.get(i).getTitle());

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult4="
                                            + poiItems.get(i).getAdName());

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult5="
                                            + poiItems.get(i).getCityCode());

                            AppLog.log("nPoiSearched",
                                    "nPoiSearched poiResult6="
                                            + poiItems.get(i).getSnippet());

                            LatLonPoint latlonPoint = poiItems.get(i).getLatLonPoint();

                            MapInfoBean mapInfoBean = new MapInfoBean();
                            PoiItem poiItem = poiItems.get(i);
                            mapInfoBean.setLatitude(latlonPoint.getLatitude());
                            mapInfoBean.setLongitude(latlonPoint.getLongitude());
                            mapInfoBean.setLocationAddress(poiItem.getTitle());
                            mapInfoBean.setLocationDetailAddress(poiItem
                                    .getProvinceName()
                                    + poiItem.getAdName() + poiItem.getSnippet());

                            mapInfoBeen.add(mapInfoBean);

                        }

                        // The container is shown and the adapter is cleared before adding, so the
                        // list holds only the latest hits.
                        resultContainer.setVisibility(View.VISIBLE);
                        adapter.clear();
                        adapter.addData(mapInfoBeen);
                    } else {
                        // A matching query that returns no POIs shows the "no data" toast and
                        // keeps the previous list.
                        ToastUtil.show(context, "对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                ToastUtil.show(context, "对不起，没有搜索到相关数据！");
            }
        } else {
            // The numeric result code itself is the toast text.
            ToastUtil.show(context, rCode + "");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }
}
