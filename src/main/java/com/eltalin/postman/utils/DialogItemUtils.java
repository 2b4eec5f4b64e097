/*
 * Shows a two-button confirmation dialog and tints both buttons with one colour resource.
 */
package com.eltalin.postman.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogItemUtils {

    /**
     * An OK / Cancel AlertDialog whose buttons take the colour colorRes. A null listener just
     * closes the dialog.
     */
    public static void showDialog(Context context, int colorRes, String title, String message,
                                  DialogInterface.OnClickListener onOk,
                                  DialogInterface.OnClickListener onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .create();
        // getButton returns the buttons only once the dialog has been shown, so the tint must
        // follow this call.
        dialog.show();
        // colorRes must be a colour resource id; an unknown id throws Resources.NotFoundException.
        int color = context.getResources().getColor(colorRes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }
}
