// Stand-in for the AMap location SDK (com.amap.api.location): one location result. An android Location
// plus an error code (0 = a fix), its error text, and the address parts found by android.location.Geocoder
// ("" when there are none).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** A usable fix. */
    public static final int LOCATION_SUCCESS = 0;
    /** No provider has a last known fix. */
    public static final int ERROR_CODE_NO_FIX = 4;
    /** The app may not read the location (no location permission). */
    public static final int ERROR_CODE_NO_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location fix) {
        super(fix);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddressParts(String country, String province, String city, String district, String address) {
        this.country = nonNull(country);
        this.province = nonNull(province);
        this.city = nonNull(city);
        this.district = nonNull(district);
        this.address = nonNull(address);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
