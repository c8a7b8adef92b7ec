/*
 * Shows one computed route (bus, drive or walk) on a 2D AMap with its step-by-step list below.
 * onCreate takes the step lists from SubbranchRouteActivity's static fields, and reads the bus
 * path index, route info, search info and exchange flag from the intent, with the start and end
 * points built from the search info. It then sets up the map and step list, and creates a
 * Map2DBussiness whose callback requests a route to the end point after a location fix. Each route
 * result clears the map, draws the matching overlay and recenters on the stored current position
 * at zoom 14. The MapView receives each lifecycle call the activity overrides.
 */
package app.zalletix.a15728.view.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15728.R;
import app.zalletix.a15728.model.javabean.found.RouteInfoBean;
import app.zalletix.a15728.model.javabean.found.RouteSearchInfoBean;
import app.zalletix.a15728.model.javabean.found.StepInfoBean;
import app.zalletix.a15728.presenter.found.MapDirUtil;
import app.zalletix.a15728.presenter.found.MapUtil;
import app.zalletix.a15728.view.RealBaseActivity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.sylarix.androidframe.common.location.map.Map2DBussiness;

public class SubbranchRouteMapActivity extends RealBaseActivity implements
        View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener, AMap.OnMarkerClickListener {

    private MapView mapView;
    private AMap aMap;// 地图控制器

    private BusRouteResult busRouteResult;// 公交模式查询结果
    private DriveRouteResult driveRouteResult;// 驾车模式查询结果
    private WalkRouteResult walkRouteResult;// 步行模式查询结果

    /**
     * Replaced in onCreate by the route type from the search info. 1 selects the bus step lists, 2
     * the drive steps, and any other value the walk steps.
     */
    private int routeType = 1;
    private int busRouteIndex = 0;

    private TextView pathTxt;
    private TextView distanceTxt;
    private RouteInfoBean routeInfoBean = null;
    private ImageView backImageView;
    private ImageView locationImageView;

    public ArrayAdapter<String> aAdapter;
    public PullToRefreshListView listview;

    /**
     * Empty defaults, used only when the matching static list on SubbranchRouteActivity is null.
     */
    public List<List<StepInfoBean>> busStepInfos = new ArrayList<List<StepInfoBean>>();
    public List<StepInfoBean> driveStepInfoBeen = new ArrayList<StepInfoBean>();
    public List<StepInfoBean> walkStepInfoBeen = new ArrayList<StepInfoBean>();

    private BrandShopStepAdapter stepAdapter;

    /**
     * Read from the intent and passed unchanged to searchRoute.
     */
    private boolean isExchange;

    /* 地图自定义 */
    private PoiSearch.Query startSearchQuery;// 起点查询条件
    private PoiSearch.Query endSearchQuery;// 终点查询条件
    /**
     * Built from the search info in onCreate; onInfoWindowClick can replace it with a marker's
     * position.
     */
    private LatLonPoint startPoint = null;// 起点
    private LatLonPoint endPoint = null;// 终点

    private Marker startMk;
    private Marker targetMk;
    private boolean isClickStart = false;
    private boolean isClickTarget = false;

    private Map2DBussiness map2DBussiness;

    private boolean isOpen = true;

    private RouteSearchInfoBean rsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subbranch_route_map);

        // These assignments share the static list objects rather than copying them, so both
        // activities see the same lists.
        if (SubbranchRouteActivity.busStepInfos != null) {
            busStepInfos = SubbranchRouteActivity.busStepInfos;
        }
        if (SubbranchRouteActivity.driveStepInfoBeen != null) {
            driveStepInfoBeen = SubbranchRouteActivity.driveStepInfoBeen;
        }

        if (SubbranchRouteActivity.walkStepInfoBeen != null) {
            walkStepInfoBeen = SubbranchRouteActivity.walkStepInfoBeen;
        }

        Intent intent = getIntent();
        // This index selects both the bus path drawn on the map and the bus step list; a list
        // without it shows no steps.
        busRouteIndex = intent.getIntExtra("busRouteIndex", 0);

        routeInfoBean = (RouteInfoBean) intent
                .getSerializableExtra("RouteInfoBean");

        rsInfo = (RouteSearchInfoBean) intent
                .getSerializableExtra("routeSearchInfo");
        // The intent must carry routeSearchInfo. getSerializableExtra returns null when it is
        // missing, and this call would then throw.
        routeType = rsInfo.getRouteType();

        isExchange = intent.getBooleanExtra("isExchange", false);

        startPoint = new LatLonPoint(rsInfo.getCurrentLatitude(),
                rsInfo.getCurrentLongitude());
        endPoint = new LatLonPoint(rsInfo.getShopLatitude(),
                rsInfo.getShopLongitude());

        MapsInitializer.sdcardDir = MapDirUtil.getSdcardDir(this);

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 必须要写
        // aMap is null on a new instance, so the map is fetched and registerListener runs once per
        // creation.
        if (aMap == null) {
            aMap = mapView.getMap();
            registerListener();
        }
        // Runs after routeType, routeInfoBean, busRouteIndex and the step lists are set above,
        // because loadStepInfo reads all of them.
        initMap();
        loadStepInfo();

        // The callback below is what draws routes; nothing is drawn until a location result
        // arrives.
        map2DBussiness = new Map2DBussiness(this, mapView);
        map2DBussiness.setCallback(new Map2DBussiness.MapWorkResultCallback() {

            @Override
            public void afterLocation(String cityCode,
                                      double currentLatitude, double currentLongitude) {
                // The fix's coordinates are not used here. Only the destination, route type and
                // isExchange go into the request.
                map2DBussiness.searchRoute(endPoint, routeType, isExchange);
            }

            @Override
            public void onDriveRouteResult(DriveRouteResult result,
                                           DrivePath drivePath) {
                driveRouteResult = result;

                // Clearing first means only the newest route stays on the map.
                aMap.clear();// 清理地图上的所有覆盖物

                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        SubbranchRouteMapActivity.this, aMap, drivePath,
                        driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();

                // This runs after zoomToSpan, so the final view is the stored current position at
                // zoom 14, not the route's span.
                moveCamera(true);
            }

            @Override
            public void onWalkRouteResult(WalkRouteResult result,
                                          final WalkPath walkPath) {
                walkRouteResult = result;

                aMap.clear();// 清理地图上的所有覆盖物
                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                        SubbranchRouteMapActivity.this, aMap, walkPath,
                        walkRouteResult.getStartPos(),
                        walkRouteResult.getTargetPos());
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();

                moveCamera(true);
            }

            @Override
            public void onBusRouteResult(BusRouteResult busRouteResult,
                                         List<BusPath> busPaths) {
                // A missing bus result, or one without the chosen path, leaves the map and
                // busRouteResult unchanged.
                if (busRouteResult == null
                        || busRouteResult.getPaths() == null
                        || busRouteResult.getPaths().size() <= busRouteIndex)
                    return;
                // Stored only after the guard above passes.
                SubbranchRouteMapActivity.this.busRouteResult = busRouteResult;

                // Uses the same busRouteIndex as the step list, so the map and the list show the
                // same path.
                BusPath busPath4show = SubbranchRouteMapActivity.this.busRouteResult
                        .getPaths().get(busRouteIndex);
                aMap.clear();
                BusRouteOverlay busRouteOverlay = new BusRouteOverlay(
                        SubbranchRouteMapActivity.this, aMap, busPath4show,
                        SubbranchRouteMapActivity.this.busRouteResult
                                .getStartPos(),
                        SubbranchRouteMapActivity.this.busRouteResult
                                .getTargetPos());
                busRouteOverlay.removeFromMap();
                busRouteOverlay.addToMap();
                busRouteOverlay.zoomToSpan();

                moveCamera(true);
            }

        });
    }

    private void registerListener() {
    }

    private void initMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * Binds the header views and click handlers, then builds the step adapter for the current
     * route type.
     */
    public void loadStepInfo() {

        listview = (PullToRefreshListView) findViewById(R.id.list_view_route_line);

        pathTxt = (TextView) findViewById(R.id.tv_path);
        distanceTxt = (TextView) findViewById(R.id.tv_distance);

        backImageView = (ImageView) findViewById(R.id.iv_back);
        backImageView.setOnClickListener(this);

        locationImageView = (ImageView) findViewById(R.id.iv_location);
        locationImageView.setOnClickListener(this);

        if (routeInfoBean != null) {
            String path = routeInfoBean.getPath();

            // getPath must not return null when routeInfoBean is present. A 25-character path
            // becomes its first 20 characters plus "...".
            if (path.length() > 20) {
                path = path.substring(0, 20) + "...";
            }

            pathTxt.setText(path);
            // Distance is divided by 1000 and shown with two decimals. For example, 1234 becomes
            // 1.234 and then "1.23", and 500 becomes "0.50".
            float distance = routeInfoBean.getDistance() / 1000f;

            String s = new DecimalFormat("##0.00").format(distance);

            // Only routeType 1 gets a text label before the number; other types show the number
            // and unit alone.
            if (routeType == 1) {
                distanceTxt.setText("步行" + s + "公里");
            } else {
                distanceTxt.setText(s + "公里");
            }

        }

        // If busRouteIndex is at or beyond the number of bus step lists, the adapter gets an empty
        // list and no steps are shown.
        if (routeType == 1) {
            stepAdapter = new BrandShopStepAdapter(
                    SubbranchRouteMapActivity.this,
                    busRouteIndex < busStepInfos.size() ? busStepInfos.get(busRouteIndex) : new ArrayList<StepInfoBean>(),
                    routeType);
        } else if (routeType == 2) {
            stepAdapter = new BrandShopStepAdapter(
                    SubbranchRouteMapActivity.this, driveStepInfoBeen,
                    routeType);
        } else {
            stepAdapter = new BrandShopStepAdapter(
                    SubbranchRouteMapActivity.this, walkStepInfoBeen,
                    routeType);
        }

        listview.setAdapter(stepAdapter);

        stepAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finishAnimation();
                break;
            case R.id.iv_location:
                // The location button recenters without changing the zoom level.
                moveCamera(false);
                break;

            default:
                break;
        }
    }

    /**
     * Centers on the current coordinates stored in the search info, not on a live location. When
     * isUseZoom is true, it also sets zoom level 14.
     */
    public void moveCamera(boolean isUseZoom) {
        LatLng currentLatLng = new LatLng(rsInfo.getCurrentLatitude(),
                rsInfo.getCurrentLongitude());
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));

        if (isUseZoom) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));//更改地图缩放级别
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back navigation goes only through finishAnimation.
        finishAnimation();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Both click flags are cleared first. A click on the start or target marker's window then
     * stores that marker's position as the new start or end point and removes the marker.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        isClickStart = false;
        isClickTarget = false;
        if (marker.equals(startMk)) {
            LatLng latlng = startMk.getPosition();
            startPoint = MapUtil.toLatLonPoint(latlng);
            startMk.hideInfoWindow();
            startMk.remove();
        } else if (marker.equals(targetMk)) {
            LatLng latlng = targetMk.getPosition();
            endPoint = MapUtil.toLatLonPoint(latlng);
            targetMk.hideInfoWindow();
            targetMk.remove();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // 点击marker弹出自定义窗口标题和片段
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        // Returns false, so the click is not reported as consumed after the info window is
        // toggled.
        return false;
    }

    @Override
    public void onMapClick(LatLng latlng) {

    }

    /**
     * 方法必须重写 onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is resumed after the activity, matching the order in onPause and onDestroy,
        // where super also runs first.
        mapView.onResume();
    }

    /**
     * 方法必须重写 onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写 onSaveInstanceState(Bundle outState)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写 onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
