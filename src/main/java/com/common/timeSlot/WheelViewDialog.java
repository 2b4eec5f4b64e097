/*
 * Shows a picker dialog with one wheel over a list of strings, placed at the bottom of the screen.
 * The wheel's end-of-scroll callback, run on the Activity's UI thread, stores the entry the wheel
 * settled on. The confirm handler writes that entry, or the preselected one, into textView and
 * posts it as CommonEvent 22 on the default EventBus, while cancel only closes. context must be an
 * Activity, because the callback casts it.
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

public class WheelViewDialog
{
    /**
     * defValue must not be null. The loop keeps the last equal entry, so with duplicates the later
     * index is preselected, and with no match the wheel starts at 0.
     */
    public static void show(final Context context, final TextView textView, final String defValue, String title, final ArrayList<String> values)
    {
        int k = 0;
        // A one-element array lets the listeners change the choice; "" means the wheel has not
        // settled since this dialog opened.
        final String[] sex = {""};
        for (int j = 0; j < values.size(); j++)
        {
            if(defValue.equals( values.get(j))){
                k = j;
            }
        }
        final int defIndex = k;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Uses the app's dialog theme and the one-wheel layout whose title, confirm, cancel and
        // wheel views are looked up below.
        final Dialog dialog = new Dialog(context, R.style.todoDialogTheme);
        View view = inflater.inflate(R.layout.view_single_wheel, null, false);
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
                        // Out-of-range ids are ignored, which keeps the earlier choice.
                        if (id >= 0 && id < values.size()) {
                            sex[0] = values.get(id);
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
                    // With no scroll, the entry the wheel started at is used. Any exception, such
                    // as one from an empty list, is swallowed and the dialog still closes.
                    if(TextUtils.isEmpty(sex[0])){
                        textView.setText(values.get(defIndex));
                        // The default branch posts the same event code as a scrolled choice, so
                        // receivers cannot tell the two apart.
                        EventBus.getDefault().post(new CommonEvent(22, values.get(defIndex) + ""));//发送事件，提交的字段用
                    }else{
                        textView.setText(sex[0]);
                        EventBus.getDefault().post(new CommonEvent(22, sex[0]));//发送事件，提交的字段用
                    }
                }catch(Exception e){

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
