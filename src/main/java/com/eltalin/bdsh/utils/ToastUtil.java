/*
 * Shows a short toast from text or a string resource; a null context shows nothing.
 */
package com.eltalin.bdsh.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Using the application context keeps the toast from holding an activity that may be
        // closing.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int stringRes) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), stringRes, Toast.LENGTH_SHORT).show();
    }
}
