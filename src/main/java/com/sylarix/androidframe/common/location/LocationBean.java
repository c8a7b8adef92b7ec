/*
 * A mutable holder for one location fix, filled through setters; of its fields only longitude and
 * latitude can be read back.
 */
package com.sylarix.androidframe.common.location;

/**
 * One location fix: coordinates in degrees and the address parts as plain strings.
 */
public class LocationBean {

	/**
	 * Longitude and latitude stay 0.0 until set, so a fix whose setters were never called reads as
	 * the point 0,0.
	 */
	private double longitude;

	private double latitude;

	private String country;

	private String province;

	private String city;

	private String address;

	private String cityCode;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
