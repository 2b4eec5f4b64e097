package com.common.date;

import android.content.Context;

public interface IDateTimePickerHelper {

    /**
     * Shows a date picker on year / month (0-based) / day; themeResId 0 is the default theme.
     */
    void showDatePicker(Context context, int year, int month, int day, int themeResId,
                        XDatePickerDialog.OnDateSetListener listener);
}
