// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the input row of a ChatLayout, a text field and
// a "Send" button (content descriptions "chat_input" and "chat_send"). There is no file action.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {
    private final EditText input;
    private final Button send;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setHint("Message");
        input.setContentDescription("chat_input");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        send = new Button(context);
        send.setText("Send");
        send.setContentDescription("chat_send");
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** There is no file action to hide. */
    public void disableSendFileAction(boolean disable) {
    }

    EditText getInput() {
        return input;
    }

    Button getSendButton() {
        return send;
    }
}
