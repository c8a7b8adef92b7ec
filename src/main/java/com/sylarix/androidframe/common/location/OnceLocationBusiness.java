/*
 * Wraps an AMap location client set up for a single fix in one of three accuracy modes. The
 * constructor builds the client and startLocation requests the fix. onLocationChanged turns a
 * successful result into a LocationBean, hands it to the listener, then stops and destroys the
 * client. Because destroy sets the client to null, restart must run before another startLocation.
 */
package com.sylarix.androidframe.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sylarix.module.http.AppLog;

public class OnceLocationBusiness implements AMapLocationListener {

	public static final int MODE_HIGH_ACCURACY = 1; // 高精度模式

	public static final int MODE_BATTERY_SAVING = 2; // 低功耗模式

	public static final int MODE_DEVICE_SENSORS = 3; // 设备模式

	private Context context = null;

	private AMapLocationClient locationClient = null;

	private AMapLocationClientOption clientOption = null;

	/** 定位信息 */
	private LocationInfoListener locationListener;

	private int locationMode;

	public OnceLocationBusiness(Context aContext, int aMode) {
		this.context = aContext;
		locationMode = aMode;

		initLocationClient();
	}

	public OnceLocationBusiness(Context aContext) {
		this(aContext, MODE_HIGH_ACCURACY);
	}

	public void restart() {
		destroy();
		initLocationClient();
	}

	/**
	 * A second call finds the client null and does nothing.
	 */
	public void destroy() {
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			clientOption = null;
		}
	}

	/**
	 * 初始化定位
	 */
	private void initLocationClient() {
		// 初始化定位
		locationClient = new AMapLocationClient(context);
		// 初始化定位参数
		clientOption = new AMapLocationClientOption();

		// A mode other than the three MODE_ constants matches no case, so the option keeps its
		// default location mode.
		switch (locationMode) {

		// 设置定位模式为高精度模式
		case MODE_HIGH_ACCURACY:
			clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			break;
		// 设置定位模式为低功耗模式
		case MODE_BATTERY_SAVING:
			clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
			break;
		// 设置定位模式为仅设备模式
		case MODE_DEVICE_SENSORS:
			clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
			break;
		}
		// 设置定位监听
		locationClient.setLocationListener(this);

		// 设置为单次定位
		clientOption.setOnceLocation(true);

		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(clientOption);
	}

	/**
	 * 启动定位
	 */
	public void startLocation() {
		locationClient.startLocation();
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		locationClient.stopLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null) {
			// Only error code 0 builds a result; failures are logged only, and neither the
			// listener is called nor the client destroyed.
			if (aLocation.getErrorCode() == 0) {
				AppLog.debug("定位完成", aLocation.toString());

				LocationBean info = new LocationBean();
				info.setLongitude(aLocation.getLongitude());
				info.setLatitude(aLocation.getLatitude());
				info.setCountry(aLocation.getCountry());
				info.setProvince(aLocation.getProvince());
				info.setCity(aLocation.getCity());
				info.setAddress(aLocation.getAddress());
				info.setCityCode(aLocation.getCityCode());

				// The listener must be set before a fix arrives; inside this class the name
				// resolves to the nested interface below, which takes a LocationBean.
				this.locationListener.getLocation(info);
					stopLocation();
					destroy();
			} else {
				AppLog.debug("定位失败", aLocation.getErrorCode() + "");
			}
		} else {
			AppLog.debug("定位失败", "aMapLocation is null");
		}
	}

	public void setLocationInfoListener(LocationInfoListener aListener) {
		locationListener = aListener;
	}

	/**
	 * 单次定位结果监听
	 */
	public interface LocationInfoListener {
		void getLocation(LocationBean aInfo);
	}

}
