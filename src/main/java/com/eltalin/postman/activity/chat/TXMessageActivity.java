package com.eltalin.postman.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.eltalin.paiyidaps.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * List of conversations. Tapping a row opens TXChatActicity for that conversation.
 */
public class TXMessageActivity extends FragmentActivity {

    private ConversationLayout activityTxmessageConversationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txmessage);
        initView();
        initListener();
    }

    private void initListener() {
        activityTxmessageConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                // Every opened chat is typed C2C, whatever the row was. Only the row's id and
                // title are carried over. The id becomes TXChatActicity.CURRENT_CHATUSER.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(messageInfo.getId());
                chatInfo.setChatName(messageInfo.getTitle());
                Intent intent = new Intent(TXMessageActivity.this, TXChatActicity.class);
                intent.putExtra(TXChatActicity.CHAT_INFO, chatInfo);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        activityTxmessageConversationLayout = (ConversationLayout) findViewById(R.id.activity_txmessage_conversation_layout);
        // The title bar is adjusted only after initDefault has set up the layout.
        activityTxmessageConversationLayout.initDefault();

        TitleBarLayout titleBar = activityTxmessageConversationLayout.getTitleBar();
        // The title is centred and the right group is hidden. The left group shows a white back
        // icon, and tapping it acts like the back key.
        titleBar.setTitle("我的聊天", ITitleBarLayout.POSITION.MIDDLE);
        titleBar.getRightGroup().setVisibility(View.GONE);
        titleBar.getLeftGroup().setVisibility(View.VISIBLE);
        titleBar.setLeftIcon(R.drawable.icon_white_back);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitleTextColor(getResources().getColor(R.color.white), ITitleBarLayout.POSITION.MIDDLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
