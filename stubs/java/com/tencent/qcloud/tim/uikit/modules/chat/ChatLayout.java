// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the chat screen's view. A plain vertical
// LinearLayout, inflatable from XML: title bar, the messages of the ChatInfo's conversation as text rows
// ("sender: text"), and an InputLayout whose Send button stores the typed text as a message from the
// logged-in user in that conversation (TIMConversation.sendMessage). New and sent messages show at once.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * The shown rows are rebuilt from the conversation each time the store reports a change while the
 * view is attached, for a change in any conversation. After each rebuild the list scrolls to its
 * end. TUIKit's chat layout instead lists messages in its own message list with bubbles and
 * avatars.
 */
public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final ScrollView scroll;
    private final LinearLayout messageRows;
    private final InputLayout inputLayout;
    private TIMConversation conversation;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showMessages();
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scroll = new ScrollView(context);
        messageRows = new LinearLayout(context);
        messageRows.setOrientation(VERTICAL);
        scroll.addView(messageRows, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the Send button. */
    public void initDefault() {
        inputLayout.getSendButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(inputLayout.getInput().getText().toString().trim());
            }
        });
    }

    public void setChatInfo(ChatInfo info) {
        String name = info == null ? "" : (info.getChatName() != null && info.getChatName().length() > 0
                ? info.getChatName() : info.getId());
        titleBar.setTitle(name, ITitleBarLayout.POSITION.MIDDLE);
        conversation = null;
        if (info != null && info.getId() != null) {
            conversation = TIMManager.getInstance().getConversation(info.getType(), info.getId());
            conversation.setTitle(info.getChatName());
        }
        showMessages();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TIMManager.getInstance().addStoreListener(refresh);
        showMessages();
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeStoreListener(refresh);
        super.onDetachedFromWindow();
    }

    private void sendText(String text) {
        if (conversation == null || text.length() == 0) {
            return;
        }
        TIMMessage msg = new TIMMessage();
        msg.setText(text);
        conversation.sendMessage(msg, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                inputLayout.getInput().setText("");
            }
        });
    }

    private void showMessages() {
        messageRows.removeAllViews();
        if (conversation == null) {
            return;
        }
        for (TIMMessage m : conversation.getMessages()) {
            TextView row = new TextView(getContext());
            row.setText(m.getSender() + ": " + m.getText());
            int pad = (int) (6 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            messageRows.addView(row);
        }
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
