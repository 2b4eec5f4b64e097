package com.common.date;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A DatePickerDialog; month arguments are 0-based as in Calendar.
 */
public class XDatePickerDialog extends DatePickerDialog {

    public XDatePickerDialog(Context context, int themeResId, OnDateSetListener listener,
                             int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }

    /**
     * onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth), monthOfYear 0-based.
     */
    public interface OnDateSetListener extends DatePickerDialog.OnDateSetListener {
    }
}
