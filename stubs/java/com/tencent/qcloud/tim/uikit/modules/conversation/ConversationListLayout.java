// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the list of conversations in the in-memory
// store, newest first, one text row each ("name: last message"). A plain vertical LinearLayout,
// inflatable from XML; it follows the store while attached; a tap on a row goes to the item listener.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversationListLayout extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    private OnItemClickListener itemClickListener;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadConversations();
        }
    };

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Shows the store's conversations again. */
    public void loadConversations() {
        removeAllViews();
        List<TIMConversation> list = new ArrayList<TIMConversation>(TIMManager.getInstance().getConversationList());
        // Rows are ordered by last message time only, whereas TUIKit also puts conversations
        // pinned to the top ahead of the rest.
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                long ta = a.getLastMessage().timestamp();
                long tb = b.getLastMessage().timestamp();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            TIMConversation c = list.get(i);
            TIMMessage last = c.getLastMessage();
            final ConversationInfo info = new ConversationInfo(c.getPeer(), c.getTitle(), last.getText());
            final int position = i;
            // Each row is one TextView holding the name and the last message; TUIKit's rows also
            // show the avatar, the time and the unread count.
            TextView row = new TextView(getContext());
            row.setText(info.getTitle() + ": " + info.getLastMessage());
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, info);
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TIMManager.getInstance().addStoreListener(refresh);
        loadConversations();
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeStoreListener(refresh);
        super.onDetachedFromWindow();
    }
}
