/*
 * Builds a dialog from a layout, hides an empty title or note, loads an optional image with Glide,
 * and reports through CallBackInterface. A one-element flag shared by the sure button and the
 * dismiss listener tells a confirmed close apart from any other close.
 */
package com.common.CheckVersionV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.other.CallBackInterface;
import com.eltalin.paiyidaps.R;

/**
 * A popup with a title, a note, an optional image and a sure button. The sure button calls
 * doSome() and closes it; closing it any other way calls onFail(); onLoad() runs once it shows.
 */
public class PopWindow {
    private Context context;
    private Dialog dialog;
    /**
     * Kept as a field so setSureButtonText can change the button after showPop. It is null until
     * showPop runs, and until then the setter does nothing.
     */
    private Button btnSure;

    public PopWindow(Context context) {
        this.context = context;
    }

    public void showPop(String title, String note, String imageUrl, final CallBackInterface callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_advert, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.pop_window_title);
        TextView tvNote = (TextView) view.findViewById(R.id.pop_window_note);
        ImageView ivImage = (ImageView) view.findViewById(R.id.pop_window_image);
        TextView tvClose = (TextView) view.findViewById(R.id.pop_window_close);
        btnSure = (Button) view.findViewById(R.id.pop_window_sure);

        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvNote.setText(note);
        tvNote.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
        // An empty or null imageUrl leaves the image view as the layout sets it and starts no
        // load.
        if (!TextUtils.isEmpty(imageUrl)) {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageUrl).into(ivImage);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // An array, because the anonymous listeners need a mutable value captured from a local.
        final boolean[] sure = {false};
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss, since dismiss fires the dismiss listener, which must see
                // true to skip onFail.
                sure[0] = true;
                dialog.dismiss();
                if (callBack != null) {
                    callBack.doSome();
                }
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Runs on every dismissal: the close label and a back-press cancel both end here and call
        // onFail.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!sure[0] && callBack != null) {
                    callBack.onFail();
                }
            }
        });
        dialog.show();
        // Called after show, so onLoad can change the visible views, as CheckVersion does with the
        // sure button.
        if (callBack != null) {
            callBack.onLoad();
        }
    }

    public void setSureButtonText(String text) {
        if (btnSure != null) {
            btnSure.setText(text);
        }
    }
}
