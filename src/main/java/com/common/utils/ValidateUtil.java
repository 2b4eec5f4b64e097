package com.common.utils;

import java.util.List;

/**
 * Null and range checks.
 */
public class ValidateUtil {

    public static boolean isNull(String str) {
        return str == null || str.equals("");
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /**
     * Non-null and non-empty.
     */
    public static boolean isAbsList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Non-null and greater than 0.
     */
    public static boolean isAbsInteger(Integer value) {
        return value != null && value > 0;
    }

    /**
     * Non-null and greater than 0.
     */
    public static boolean isAbsLong(Long value) {
        return value != null && value > 0;
    }

    /**
     * Null or not greater than 0.
     */
    public static boolean isNotAbsDouble(Double value) {
        return value == null || value <= 0;
    }

    /**
     * True for unusable coordinates: either is null, 0, or out of range (|lat| > 90, |lng| > 180).
     */
    public static boolean isNotLatLng(Double lat, Double lng) {
        if (lat == null || lng == null) {
            return true;
        }
        if (lat == 0 || lng == 0) {
            return true;
        }
        return Math.abs(lat) > 90 || Math.abs(lng) > 180;
    }

    /**
     * Null or not greater than 0.
     */
    public static boolean isNotID(Long id) {
        return id == null || id <= 0;
    }
}
