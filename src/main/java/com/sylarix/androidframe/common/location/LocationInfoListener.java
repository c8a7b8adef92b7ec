package com.sylarix.androidframe.common.location;

/**
 * Callback for a finished location fix. Coordinates are in degrees, and the address parts are
 * passed as plain strings.
 */
public interface LocationInfoListener {

	/**
	 * 定位完成后获得位置信息
	 * 
	 * @param aLongitude
	 *            经度
	 * @param aLatitude
	 *            纬度
	 * @param aCountry
	 *            国家信息
	 * @param aProvince
	 *            省
	 * @param aCity
	 *            城市信息
	 * @param aAddress
	 *            地址
	 */
	void getLocation(double aLongitude, double aLatitude, String aCountry, String aProvince, String aCity,
			String aAddress);

}
