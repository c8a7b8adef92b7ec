// Stand-in for AMap's location fix (com.amap.api.location.AMapLocation): what the location client reports.
// The setting it comes from holds no country, province or address: those are null.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude, longitude;
    private final String city, cityCode;

    AMapLocation(double latitude, double longitude, String city, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
    }

    /**
     * Always 0 here, unlike AMap's fix, which reports failures.
     */
    public int getErrorCode() {
        return 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getAddress() {
        return null;
    }
}
