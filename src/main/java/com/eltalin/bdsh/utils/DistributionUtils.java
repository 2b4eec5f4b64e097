/*
 * Computes the great-circle distance in kilometres between two coordinates with the spherical law
 * of cosines on a 6371 km sphere.
 */
package com.eltalin.bdsh.utils;

import com.amap.api.navi.model.NaviLatLng;

public class DistributionUtils {
    public static double getDistance(NaviLatLng gps1, NaviLatLng gps2) {
        double radlat1, radlat2, radlng1, radlng2;
        radlng1 = Math.PI / 180.0 * gps1.getLongitude();
        radlng2 = Math.PI / 180.0 * gps2.getLongitude();
        radlat1 = Math.PI / 180.0 * gps1.getLatitude();
        radlat2 = Math.PI / 180.0 * gps2.getLatitude();

        double R = 6371;//地球半径千米
        double d, pingfanghang;
        pingfanghang = Math.sin(radlat1) * Math.sin(radlat2) + Math.cos(radlat1) * Math.cos(radlat2)
                * Math.cos(radlng2 - radlng1);
        // Rounding can push the cosine just past 1 for identical points, and acos outside [-1, 1]
        // yields NaN, so such values give 0.
        if (pingfanghang > 1 || pingfanghang < -1) {
            d = 0;
        } else {
            d = R * Math.acos(pingfanghang);
        }
        return d;
    }
}
