/*
 * Drives an AMap 2D map screen. The constructor at once starts a single high-accuracy location
 * fix, and onLocationChanged stores the city code and coordinates, passes the city to MapHelper
 * and reports them through afterLocation. searchRoute plans a route between the stored position
 * and a given point through MapHelper and shows a spinner. Each route callback then clears the
 * map, draws or reports the result and dismisses the spinner. Drive and walk results are drawn
 * from their first path, while bus results go whole to the callback without being drawn.
 */
package com.sylarix.androidframe.common.location.map;

import android.app.ProgressDialog;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.http.AppLog;

import java.util.List;

public class Map2DBussiness implements AMapLocationListener, PoiSearch.OnPoiSearchListener,
		RouteSearch.OnRouteSearchListener {

	/** 结果回调 */
	private MapWorkResultCallback callback;

	/**
	 * Set only by a successful fix; until then latitude and longitude hold 0.0, so searchRoute
	 * should follow afterLocation.
	 */
	private String cityCode;
	private double latitude, longitude;

	/** 地图助推器 */
	private MapHelper mapHelper;

	private Context context = null;
	private MapView mapView = null;

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	private ProgressDialog progressDialog = null;

	private RouteSearch routeSearch;
	private DriveRouteResult driveRouteResult;
	private BusRouteResult busRouteResult;
	private WalkRouteResult walkRouteResult;

	private static final String NO_RESULT_MSG = "对不起，没有搜索到相关数据!";
	private static final String TOO_CLOSE_MSG = "距离太近，暂无可推荐路线";

	/**
	 * 构造函数
	 * 
	 * @param aContext
	 * @param aMapView
	 */
	public Map2DBussiness(Context aContext, MapView aMapView) {
		this.context = aContext;
		this.mapView = aMapView;

		mapHelper = new MapHelper(aContext, aMapView);

		locationClient = new AMapLocationClient(aContext);
		locationOption = new AMapLocationClientOption();
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationListener(this);
		locationOption.setOnceLocation(true);
		locationClient.setLocationOption(locationOption);
		// Location starts inside the constructor, so setCallback must be called right after
		// construction, before the fix arrives and afterLocation is invoked.
		locationClient.startLocation();
	}

	/**
	 * 设置回调接口
	 * 
	 * @param aCallback
	 */
	public void setCallback(MapWorkResultCallback aCallback) {
		callback = aCallback;
	}

	@Override
	public void onPoiSearched(PoiResult aResult, int aRCode) {
	}

	@Override
	public void onPoiItemSearched(PoiItem aItem, int aRCode) {
		
	}

	@Override
	public void onBusRouteSearched(BusRouteResult aResult, int aRCode) {
		// Every route callback clears the map first, so any earlier overlay disappears even when
		// this search fails.
		mapHelper.getMap().clear();
		// Only result code 1000 goes on; any other code is shown in a toast after the error label.
		if (aRCode == 1000) {
			if (aResult != null && aResult.getPaths() != null) {
				if (aResult.getPaths().size() > 0) {
					// A non-empty path list goes whole to the callback; a null result or null path
					// list shows the no-result message.
					callback.onBusRouteResult(aResult, aResult.getPaths());
				} else if (aResult != null && aResult.getPaths() == null) {
					ToastUtil.show(this.context, NO_RESULT_MSG);
				} else if (aResult != null && aResult.getPaths().size() == 0) {
					ToastUtil.show(this.context, TOO_CLOSE_MSG);
				}
			} else {
				ToastUtil.show(this.context, NO_RESULT_MSG);
			}
		} else {
			ToastUtil.show(context, "错误码: " + aRCode);
		}
		dismissProgress();
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult aResult, int aRCode) {

		mapHelper.getMap().clear();
		if (aRCode == 1000) {
			if (aResult != null && aResult.getPaths() != null) {
				if (aResult.getPaths().size() > 0) {
					// Only the first returned path is drawn and reported; zoomToSpan then fits the
					// view to start, path and target.
					driveRouteResult = aResult;
					final DrivePath drivePath = driveRouteResult.getPaths().get(0);
					DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this.context,
							mapHelper.getMap(), drivePath, driveRouteResult.getStartPos(),
							driveRouteResult.getTargetPos());
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.addToMap();
					drivingRouteOverlay.zoomToSpan();
					callback.onDriveRouteResult(aResult, drivePath);
				} else if (aResult != null && aResult.getPaths() == null) {
					ToastUtil.show(this.context, NO_RESULT_MSG);
				} else if (aResult != null && aResult.getPaths().size() == 0) {
					ToastUtil.show(this.context, TOO_CLOSE_MSG);
				}
			} else {
				ToastUtil.show(this.context, NO_RESULT_MSG);
			}
		} else {
			ToastUtil.show(context, "错误码：" + aRCode);
		}

		// The spinner is dismissed on every outcome, error codes included.
		dismissProgress();
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult aResult, int aRCode) {

		mapHelper.getMap().clear();
		// Mirrors the drive handler with walk types, keeping the result in walkRouteResult.
		if (aRCode == 1000) {
			if (aResult != null && aResult.getPaths() != null) {
				if (aResult.getPaths().size() > 0) {
					walkRouteResult = aResult;
					final WalkPath walkPath = walkRouteResult.getPaths().get(0);
					WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this.context,
							mapHelper.getMap(), walkPath, walkRouteResult.getStartPos(),
							walkRouteResult.getTargetPos());
					walkRouteOverlay.removeFromMap();
					walkRouteOverlay.addToMap();
					walkRouteOverlay.zoomToSpan();
					callback.onWalkRouteResult(aResult, walkPath);
				} else if (aResult != null && aResult.getPaths() == null) {
					ToastUtil.show(this.context, NO_RESULT_MSG);
				} else if (aResult != null && aResult.getPaths().size() == 0) {
					ToastUtil.show(this.context, TOO_CLOSE_MSG);
				}

			} else {
				ToastUtil.show(this.context, NO_RESULT_MSG);
			}
		} else {
			ToastUtil.show(context, "错误码：" + aRCode);
		}

		dismissProgress();
	}

	/**
	 * 搜索路径
	 * 
	 * @param aPoint
	 *            搜索的点
	 * @param aMode
	 *            搜索方式
	 */
	public void searchRoute(LatLonPoint aPoint, int aMode, boolean aIsExchange) {

		LatLonPoint selfLatLon = new LatLonPoint(latitude, longitude);
		// A new RouteSearch with this class as listener is made on each call, so results arrive in
		// the three route callbacks above.
		routeSearch = new RouteSearch(context);
		routeSearch.setRouteSearchListener(this);
		showProgress();

		// When exchanged, the route runs from the point to the device location. Otherwise it
		// runs from the device location to the point.
		if (aIsExchange) {
			mapHelper.calculateRoute(routeSearch, aPoint, selfLatLon, aMode);
		} else {
			mapHelper.calculateRoute(routeSearch, selfLatLon, aPoint, aMode);
		}
		AppLog.debug("路径规划完成" + aMode);
	}

	private void showProgress() {
		// The dialog is created once and reused on later searches; it is cancelable, so the user
		// can close it before a result arrives.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this.context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在搜索");
		progressDialog.show();
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A null location is skipped without stopping the client.
		if (aLocation != null) {
			// A failed fix is ignored silently and nothing resets the stored coordinates. Either
			// way the one-shot client is stopped and released.
			if (aLocation.getErrorCode() == 0) {
				cityCode = aLocation.getCityCode();
				latitude = aLocation.getLatitude();
				longitude = aLocation.getLongitude();

				
				// 设置当前城市
				mapHelper.setCity(aLocation.getCity());
				
				callback.afterLocation(cityCode, latitude, longitude);
			}
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
	}

	/**
	 * 地图工作结果回调接口
	 */
	public interface MapWorkResultCallback {

		/**
		 * Receives the city code and coordinates of the successful fix that later route searches
		 * start or end at.
		 */
		void afterLocation(String cityCode, double latitude, double longitude);

		/**
		 * 驾车路径回调
		 * 
		 * @param aResult
		 * @param aPath
		 */
		void onDriveRouteResult(DriveRouteResult aResult, DrivePath aPath);

		/**
		 * 步行路径回调
		 * 
		 * @param aResult
		 * @param aPath
		 */
		void onWalkRouteResult(WalkRouteResult aResult, WalkPath aPath);

		/**
		 * 公交路径回调
		 * 
		 * @param aResult
		 * @param aPaths
		 */
		void onBusRouteResult(BusRouteResult aResult, List<BusPath> aPaths);
	}
}
