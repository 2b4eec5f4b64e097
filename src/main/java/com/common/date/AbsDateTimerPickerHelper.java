/*
 * Implements the picker helper by building and showing a new XDatePickerDialog on each call,
 * passing every argument straight through.
 */
package com.common.date;

import android.content.Context;

public class AbsDateTimerPickerHelper implements IDateTimePickerHelper {

    @Override
    public void showDatePicker(Context context, int year, int month, int day, int themeResId,
                               XDatePickerDialog.OnDateSetListener listener) {
        new XDatePickerDialog(context, themeResId, listener, year, month, day).show();
    }
}
