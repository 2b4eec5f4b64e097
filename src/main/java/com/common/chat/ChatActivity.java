/*
 * Shows one chat thread as plain text rows, each holding a message body and a friendly timestamp.
 * The rows are rebuilt in full from ChatManger's kept messages whenever a message arrives or is
 * sent. This screen's own SDK listener is registered in initData and removed in onDestroy, which
 * also re-adds ChatManger's hand-over listener.
 */
package com.common.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.paiyidaps.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hyphenate chat with one user: extras "userId" (the user's chat account) and "hxUserNickName"
 * (title). Shows the messages exchanged with that user since login, newest last, and new ones as
 * they arrive; the input row sends a text to that user. The caller takes ChatManger's hand-over listener off before opening this screen;
 * it is put back when the screen closes.
 */
public class ChatActivity extends BaseActivity {
    private TextView tv_back, tv_main_title;
    private ListView lv_chat;
    private EditText et_hx_chat_input;
    private String userId;
    /**
     * Backing list of the adapter. It is only cleared and refilled in place, then the adapter is
     * notified.
     */
    private final List<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // ChatManger has already kept them; reload this user's part.
            showMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hx_chat);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        et_hx_chat_input = (EditText) findViewById(R.id.et_hx_chat_input);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_hx_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input, a missing ChatManger or a missing userId sends
                // nothing and leaves the text in place.
                String text = et_hx_chat_input.getText().toString().trim();
                ChatManger chatManger = MyApplication.getInstance().getChatManger();
                if (TextUtils.isEmpty(text) || chatManger == null || userId == null) {
                    return;
                }
                chatManger.sendMessage(userId, text);
                et_hx_chat_input.setText("");
                // sendMessage has already kept the message, so reloading shows it at the bottom.
                showMessages();
            }
        });
        // The adapter must exist before initData calls showMessages, which notifies it.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        lv_chat.setAdapter(adapter);
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        String nickName = getIntent().getStringExtra("hxUserNickName");
        // Falls back to the raw userId when no nickname is passed.
        tv_main_title.setText(TextUtils.isEmpty(nickName) ? userId : nickName);
        showMessages();
        // Registered after the first load, so later arrivals trigger a full reload.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void showMessages() {
        rows.clear();
        ChatManger chatManger = MyApplication.getInstance().getChatManger();
        if (chatManger != null && userId != null) {
            for (EMMessage message : chatManger.getMessages()) {
                // Keeps the user's messages in both directions: received ones have the user as
                // sender, sent ones have the user as recipient.
                if (userId.equals(message.getFrom()) || userId.equals(message.getTo())) {
                    rows.add(message.getText() + "\n" + DateTimeUtils.getFriendlyTimestamp(message.getMsgTime()));
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (!rows.isEmpty()) {
            // Scrolls to the last row, which is the newest, since ChatManger keeps messages oldest
            // first.
            lv_chat.setSelection(rows.size() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen's listener is removed first, then ChatManger's hand-over is added back, so
        // incoming messages resume going to the initChat caller.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        ChatManger chatManger = MyApplication.getInstance().getChatManger();
        if (chatManger != null) {
            chatManger.addMessageListener();
        }
    }
}
