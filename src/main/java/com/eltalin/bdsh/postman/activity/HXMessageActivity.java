package com.eltalin.bdsh.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.chat.ChatManger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.adapter.MessageListAdapter;
import com.eltalin.bdsh.postman.bean.MessageBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hyphenate conversation list (from the V1 "Mine" page): one row per user a message was exchanged
 * with since login, newest conversation first, showing the last message. A tap opens ChatActivity
 * (MessageListAdapter). CommonEvent 84 (new messages) refreshes it.
 */
public class HXMessageActivity extends BaseActivity {
    private TextView tv_back, tv_main_title;
    private ListView lv_message;
    private final List<MessageBean> list = new ArrayList<>();
    private MessageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hx_message);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_message = (ListView) findViewById(R.id.lv_message);
        tv_main_title.setText(R.string.My_message);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        ChatManger chatManger = MyApplication.getInstance().getChatManger();
        adapter = new MessageListAdapter(mContext, list, chatManger);
        lv_message.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showConversations();
    }

    private void showConversations() {
        list.clear();
        ChatManger chatManger = MyApplication.getInstance().getChatManger();
        if (chatManger != null) {
            // Last message per other user; re-putting a user moves it to the end, so the newest
            // conversation ends up last and is listed first.
            String me = EMClient.getInstance().getCurrentUser();
            Map<String, EMMessage> last = new LinkedHashMap<>();
            for (EMMessage message : chatManger.getMessages()) {
                String peer = me.equals(message.getFrom()) ? message.getTo() : message.getFrom();
                last.remove(peer);
                last.put(peer, message);
            }
            Gson gson = new Gson();
            for (Map.Entry<String, EMMessage> entry : last.entrySet()) {
                list.add(0, toRow(gson, entry.getKey(), entry.getValue()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A type-1 row as MessageListAdapter reads it. MessageBean has no setters for these fields,
     * so the row is filled by field name.
     */
    private MessageBean toRow(Gson gson, String peer, EMMessage message) {
        JsonObject row = new JsonObject();
        row.addProperty("messageType", 1);
        row.addProperty("fromUser", peer);
        row.addProperty("fromUsername", peer);
        row.addProperty("comment", message.getText());
        row.addProperty("createTim", String.valueOf(message.getMsgTime()));
        return gson.fromJson(row, MessageBean.class);
    }

    //EventBus: 84 = new chat messages
    public void onEventMainThread(CommonEvent commonEvent) {
        if (commonEvent.getKey() == 84) {
            showConversations();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
