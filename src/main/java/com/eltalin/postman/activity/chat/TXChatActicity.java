package com.eltalin.postman.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.paiyidaps.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Chat screen for one conversation. It is built from the ChatInfo passed in the intent extra under
 * CHAT_INFO.
 */
public class TXChatActicity extends BaseActivity {

    public static final String CHAT_INFO = "CHAT_INFO";
    /**
     * Id of the conversation now on screen. It is set in initChatDatas and onNewIntent, and reset
     * to "" in onDestroy, so "" means no chat screen is alive.
     */
    public static String CURRENT_CHATUSER = "";
    private ChatLayout activityChatChatlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initView();
        initData();
    }


    @Override
    public void initView() {
        activityChatChatlayout = (ChatLayout) findViewById(R.id.activity_chat_chatlayout);
        // The send-file action is turned off and the title bar's right icon is hidden.
        activityChatChatlayout.getInputLayout().disableSendFileAction(true);
        TitleBarLayout titleBarLayout = activityChatChatlayout.getTitleBar();
        titleBarLayout.getRightIcon().setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        initChatDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CURRENT_CHATUSER = "";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls return these new extras
        // instead of the ones the activity was created with.
        setIntent(intent);
        // The CHAT_INFO extra must be present. getId() is called on it without a null check.
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        CURRENT_CHATUSER = chatInfo.getId();
        activityChatChatlayout.setChatInfo(chatInfo);
    }

    private void initChatDatas() {
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        CURRENT_CHATUSER = chatInfo.getId();

        // initDefault runs once, before the first setChatInfo. onNewIntent only swaps the ChatInfo
        // on the layout that is already set up.
        activityChatChatlayout.initDefault();
        activityChatChatlayout.setChatInfo(chatInfo);
    }

}
