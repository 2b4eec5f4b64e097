/*
 * Shows a picker dialog with one wheel over a list of strings at the bottom of the screen, and
 * reports the confirmed entry through the default EventBus. The wheel's end-of-scroll callback,
 * run on the Activity's UI thread, stores the settled entry in the static value. The confirm
 * handler reads value and posts it, falling back when the wheel never settled, while cancel only
 * closes the dialog. context must be an Activity, because the callback casts it.
 */
package com.common.timeSlot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.paiyidaps.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * @Description:dialog
 */

public class WheelViewDialog3
{   private static String value = "";
    /**
     * Confirming never touches textView; it only posts CommonEvent 18. defValue must not be null.
     * The wheel starts at the last entry equal to it, or at 0. value is static and is reset
     * each time a dialog is shown, so it does not carry over between dialogs.
     */
    public static void show(final Context context, final TextView textView, final String defValue, String title, final ArrayList<String> values)
    {
        value = "";
        int k = 0;
        for (int j = 0; j < values.size(); j++)
        {
            if(defValue.equals( values.get(j))){
                k = j;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context,R.style.todoDialogTheme);
        View view = inflater.inflate(R.layout.view_single_wheel3, null, false);
        dialog.setContentView(view);

        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        titleTv.setText(title);

        TextView sureTv = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_data);
        wheelView.setData(values);
        wheelView.setDefault(k);
        wheelView.setOnSelectListener(new WheelView.OnSelectListener()
        {
            @Override
            public void endSelect(final int id, String text)
            {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Out-of-range ids are ignored, which keeps the earlier value.
                        if (id >= 0 && id < values.size()) {
                            value = values.get(id);
                        }
                    }

                });
            }

            @Override
            public void selecting(int id, String text)
            {

            }
        });
        sureTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    // Fallback order is the settled value, then defValue, then the first entry.
                    // Example: defValue "" and values A, B with no scroll posts 18 with A; with an
                    // empty list get(0) throws, no event is posted and the dialog still closes.
                    if (TextUtils.isEmpty(value)) {
                        if (TextUtils.isEmpty(defValue)) {
                            EventBus.getDefault().post(new CommonEvent(18, values.get(0)));//发送事件，提交的字段用
                        } else {
                            EventBus.getDefault().post(new CommonEvent(18, defValue));//发送事件，提交的字段用
                        }
                    } else {
                        // The event carries the text of the settled entry, not its index.
                        EventBus.getDefault().post(new CommonEvent(18, value));//发送事件，提交的字段用
                    }
                }catch (Exception e){

                }
                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
        // Bottom gravity places the dialog at the foot of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
