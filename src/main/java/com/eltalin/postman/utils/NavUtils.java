/*
 * Opens NavigationActivityV2 with a start and an end coordinate passed as four extras.
 */
package com.eltalin.postman.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.postman.activity.NavigationActivityV2;

public class NavUtils {
    public static void gotoNav(Context context, Double startLat,
                         Double  startLng,
                         Double  endLat,
                         Double  endLng){
        Intent in = new Intent(context, NavigationActivityV2.class);
        // A Double argument matches putExtra's Serializable overload without unboxing, so each
        // value is stored as a Serializable extra.
        in.putExtra(NavigationActivityV2.EXTRA_CODE.D_START_LAT,startLat);
        in.putExtra(NavigationActivityV2.EXTRA_CODE.D_START_LNG,startLng);
        in.putExtra(NavigationActivityV2.EXTRA_CODE.D_END_LAT,endLat);
        in.putExtra(NavigationActivityV2.EXTRA_CODE.D_END_LNG,endLng);
        context.startActivity(in);
    }
}
