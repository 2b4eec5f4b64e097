/*
 * Builds and shows a two-button confirm dialog from an inflated layout. Cancel only dismisses it.
 * Confirm dismisses it and then calls the stored listener, which is read at click time.
 */
package com.common.CheckVersionV2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltalin.paiyidaps.R;

/**
 * A confirm popup: a message with cancel and confirm. Confirm closes it and calls the listener
 * set through setOnPopConfirmListener (which may be set after show()).
 */
public class ChangePopWindow {
    private Context context;
    private Dialog dialog;
    private OnConfirmClickListener onConfirmClickListener;

    public ChangePopWindow(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh view and creates a new Dialog, and stores it in the dialog field
     * that both click handlers dismiss.
     */
    public void show(String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.change_pop_window_confirm, null, false);
        ((TextView) view.findViewById(R.id.change_pop_window_message)).setText(message);
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, or the Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        view.findViewById(R.id.change_pop_window_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.change_pop_window_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs. With a null listener, confirm
                // behaves exactly like cancel.
                dialog.dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick();
                }
            }
        });
        dialog.show();
    }

    public void setOnPopConfirmListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onClick();
    }
}
