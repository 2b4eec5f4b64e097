/*
 * Lists the stored messages of one type for the current user, read from the local database rather
 * than the network. The intent supplies the title and the messageType. initDB loads the rows from
 * SysDBUtils by username and type into messageList, the same list the adapter shows. Tapping an
 * unread row sends its id to MineActions.getNoticeRead. Both callbacks of that request are empty,
 * and nothing here changes the row's read flag.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.bdsh.api.BaseRequestParams;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.MessageDetailBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.adapter.MessageDetailAdapter;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.SysDBUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {

    private ListView list_message;
    private TextView tv_main_right, tv_back;
    private TextView title_title;
    private RelativeLayout rl_empty;
    private SharePreferenceUtils sharePreferenceUtils;
    private List<MessageDetailBean> messageList;
    private MessageDetailAdapter messageDetailAdapter;
    /**
     * Selects which messages initDB loads; it comes from the "messageType" intent extra and is 2
     * when the extra is missing.
     */
    private int messageType;
    /**
     * Starts empty and is replaced from SharePreferenceMethodUtils in initData before initDB uses
     * it.
     */
    private String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        SystemBarTintManager.setTranslucentStatus(this);


        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Created in initView before initData gives it to the adapter. Because the activity and
        // adapter share this one list, initDB's addAll followed by notifyDataSetChanged is enough
        // to update the screen.
        messageList = new ArrayList<>();
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        list_message = (ListView) findViewById(R.id.list_message);
        title_title = (TextView) findViewById(R.id.tv_main_title);

        View textEntryView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.item_common_empty, null);

        list_message.setEmptyView(textEntryView);
    }

    @Override
    public void initData() {
        title_title.setText(getIntent().getStringExtra("title"));
        tv_main_right.setVisibility(View.INVISIBLE);
        tv_back.setVisibility(View.VISIBLE);
        messageType = getIntent().getIntExtra("messageType", 2);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        username = SharePreferenceMethodUtils.getShareUserName();

        messageDetailAdapter = new MessageDetailAdapter(mContext, messageList);
        list_message.setAdapter(messageDetailAdapter);
        // Must run after the adapter is set, since initDB calls notifyDataSetChanged on it.
        initDB();

        list_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageDetailBean data=(MessageDetailBean) messageDetailAdapter
                        .getList().get(position);
                // Only rows with isRead 0 send a request; tapping a read row does nothing. The
                // local isRead is left as it was, so tapping the same row again sends the request
                // again.
                if(data.getIsRead()==0){
                    onclick(data);
                }
            }
        });

    }

    /**
     * Posts the message id under "msgIds". The empty callbacks mean neither a reply nor a failure
     * changes the list, the database or the UI.
     */
    private void onclick(MessageDetailBean data) {
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("msgIds", data.getMessageId());
        MineActions.getNoticeRead(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    public void initListener() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    /**
     * 读取数据库消息
     */
    private void initDB() {
        List<MessageDetailBean> list = SysDBUtils.getInstance()
                .getMessageDetailList(username, messageType);
        // A null result leaves rl_empty as the layout set it. An empty list shows rl_empty, and a
        // non-empty one hides it and fills the adapter.
        if (list != null) {
            if (list.size() > 0) {
                rl_empty.setVisibility(View.GONE);
                messageList.addAll(list);
                messageDetailAdapter.notifyDataSetChanged();
            } else {
                rl_empty.setVisibility(View.VISIBLE);
            }
        }

    }
}
