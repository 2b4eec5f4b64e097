/*
 * Shows a picker dialog with two wheels at the bottom of the screen and writes the two choices,
 * joined by a space, into textView; unlike the single-wheel dialogs it posts no event. show first
 * derives each wheel's preselected index from defValue. The end-of-scroll callbacks, run on the
 * Activity's UI thread, then record each settled entry in the instance fields, and the confirm
 * handler combines those with the preselected positions. context must be an Activity, because the
 * callbacks cast it. show does not reset the settled-value fields, so a second show on the same
 * instance starts from the earlier picks.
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

import com.eltalin.paiyidaps.R;

import java.util.ArrayList;

/**
 * @Description:dialog
 */

public class WheelViewDialog2
{
    /**
     * Settled entry of each wheel; "" means that wheel has not settled on this instance.
     */
    private String currentWheel1Value = "";
    private String currentWheel2Value = "";
    /**
     * Seeded with the preselected indices and updated on each settle, so confirm can name the
     * entry of a wheel that never moved.
     */
    private int currentWheel1Position;
    private int currentWheel2Position;

    /**
     * Parts of the most recent defValue, split on spaces.
     */
    private String[] mx ;
    private int defIndex = 0;
    private int defIndex2 = 0;
    public void show(final Context context, final TextView textView, final String defValue, String title, final ArrayList<String> values,final ArrayList<String> values2)
    {
      // Reset on each show so an earlier default does not preselect this one.
      defIndex = 0;
      defIndex2 = 0;
        if( !TextUtils.isEmpty(defValue)){
            // defValue is split on spaces into two parts, for example "08:00 09:00", and each part
            // preselects its wheel. With fewer than two parts, both wheels start at 0.
            mx = defValue.split(" ");
            // Preselection needs at least two parts; a single word leaves both wheels at 0.
            if(!" ".equalsIgnoreCase(defValue) && mx != null && mx.length > 1){
                // Each loop keeps the last equal entry, and a part with no match leaves its wheel
                // at 0. Example: "08:00 09:00" with 09:00 at index 3 of values2 gives defIndex2 =
                // 3.
                for (int j = 0; j < values.size(); j++)
                {
                    if(mx[0] != null && mx[0].equals(values.get(j))){
                        defIndex = j;
                    }
                }

                for (int x = 0; x < values2.size(); x++)
                {
                    if(mx[1] != null && mx[1].equals(values2.get(x))){
                        defIndex2 = x;
                    }
                }
            }

        }



        LayoutInflater inflater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, R.style.todoDialogTheme);
        View view = inflater.inflate(R.layout.view_single_wheel2, null, false);
        dialog.setContentView(view);

        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        titleTv.setText(title);

        TextView sureTv = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_data);
        WheelView wheelView2 = (WheelView) view.findViewById(R.id.wheel_data2);


        wheelView.setData(values);
        wheelView2.setData(values2);

        wheelView.setDefault(defIndex);
        wheelView2.setDefault(defIndex2);

        currentWheel1Position = defIndex;
        currentWheel2Position = defIndex2;

        wheelView.setOnSelectListener(new WheelView.OnSelectListener()
        {
            @Override
            public void endSelect(final int id, String text)
            {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Out-of-range ids are ignored here, which keeps the earlier choice.
                        if (id >= 0 && id < values.size()) {
                            currentWheel1Position = id;
                            currentWheel1Value = values.get(id);
                        }
                    }

                });

            }

            @Override
            public void selecting(int id, String text)
            {

            }
        });

        wheelView2.setOnSelectListener(new WheelView.OnSelectListener()
        {
            @Override
            public void endSelect(final int id, String text)
            {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                         currentWheel2Position = id;
                         currentWheel2Value = values2.get(id);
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
                    // The text depends on which wheels moved. If neither moved, defValue is used,
                    // or both first entries joined by a space when there is no default. If only
                    // one moved, the other wheel's preselected entry is used. Both parts are
                    // always joined by a space. Any exception here is swallowed and the dialog
                    // still closes.
                    if((currentWheel1Value.equals("") && (currentWheel2Value.equals("")))){
                        if(TextUtils.isEmpty(defValue)){
                            // Example: with no default and first entries 08:00 and 09:00, the text
                            // becomes "08:00 09:00".
                            textView.setText(values.get(0)+" " +values2.get(0));//默认第一个；
                        }else{
                            textView.setText(defValue);
                        }

                    } else if((currentWheel1Value.equals(""))){
                        // Example: wheel 2 settled on 12:00 while wheel 1 stayed at its
                        // preselected index 1, which holds 09:00, so the text becomes "09:00
                        // 12:00".
                        textView.setText(values.get(currentWheel1Position)+" "+currentWheel2Value);
                    } else if((currentWheel2Value.equals(""))){
                        textView.setText(currentWheel1Value+" "+values2.get(currentWheel2Position));
                    } else{
                     textView.setText(currentWheel1Value+" "+currentWheel2Value);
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
