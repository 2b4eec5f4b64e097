/*
 * Starts the QR capture screen, passing the caller's key as its S_TYPE extra.
 */
package com.eltalin.postman.utils;

import android.content.Context;
import android.content.Intent;

import com.common.qrScanV2.CaptureActivity;

public class CaptureUtil {
    public static void  gotoCapture(Context context,String key){
        Intent in = new Intent(context, CaptureActivity.class);
        in.putExtra(CaptureActivity.EXTRA_CODE.S_TYPE,key);
        context.startActivity(in);
    }
}
