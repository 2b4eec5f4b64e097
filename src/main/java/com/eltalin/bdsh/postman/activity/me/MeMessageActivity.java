package com.eltalin.bdsh.postman.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.MessageDetailBean;
import com.eltalin.bdsh.bean.NoticeListBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.MessageBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.DebugUtils;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.SysDBUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary screen with unread counts for system and order notices. Each onResume fetches notices
 * newer than the saved timestamp and caches them as message details in the local DB.
 */
public class MeMessageActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_message_sys)
    TextView tvMessageSys;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.tv_message_order)
    TextView tvMessageOrder;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    private SharePreferenceUtils sharePreferenceUtils;


    /**
     * Holds the createTim of element 0 of the last non-empty fetch, saved per userCode. An empty
     * value means nothing is stored yet.
     */
    private String timestamped= "";

    private String userCode; //用户code
    /**
     * Both counters are only ever incremented, so the badges add up over successive onResume
     * fetches while this instance lives.
     */
    private int systemCount = 0;//系统通知未读消息数
    private int orderCount = 0;//订单消息未读消息数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);
        ButterKnife.bind(this);
        SystemBarTintManager.setTranslucentStatus(this);

        initView();
        initData();
        // Runs once per creation, before the first onResume fetch.
        SysDBUtils.getInstance().cleartUpdateMessageDetailList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When no timestamp is stored, "0" is sent instead of an empty string.
        if(TextUtils.isEmpty(timestamped)){
            timestamped = "0";
        }
        MineActions.getNoticeList(
              timestamped
                , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        DebugUtils.print("获取到消息  "+responseInfo.result.toString());
                        Gson gson = new Gson();
                        NoticeListBean bean = gson.fromJson(responseInfo.result, NoticeListBean.class);
                        List<MessageDetailBean> messageList = new ArrayList<>();

                        if(bean.getStatus()==1){
                            if(bean.getData().size()>0){
                                // Element 0's createTim becomes the next request's timestamp and
                                // is persisted for userCode. An empty result keeps the previous
                                // value.
                                timestamped = bean.getData().get(0).getCreateTim()+"";
                                SysDBUtils.getInstance()
                                        .setUserLastRefreshMessageTime(userCode,timestamped);
                            }


                            for (int i=0;i<bean.getData().size();i++){
                                NoticeListBean.DataBean dataBean = bean.getData().get(i);
                                if (dataBean != null) {
                                    int type;

                                    // Maps the server type to the stored type MessageListActivity
                                    // reads: 1 stays 1, 2 stays 2, and anything else becomes 0.
                                    switch (dataBean.getType()) {
                                        case 1://系统消息
                                            type = 1;
                                            break;
                                        case 2://订单消息
                                            type = 2;
                                            break;
                                        default:
                                            type = 0;
                                            break;
                                    }

                                    MessageDetailBean messageDetailBean = new MessageDetailBean(dataBean.getId(),
                                            userCode, dataBean.getTitle(), dataBean.getContent(),
                                            Long.valueOf(dataBean.getCreateTim()), type);
                                    messageDetailBean.setIsRead(dataBean.getIsRead());
                                    messageList.add(messageDetailBean);

                                    MessageBean msgBean = new MessageBean();
                                    msgBean.setUserCode(userCode);
                                    msgBean.setMessageId(dataBean.getId());
                                    msgBean.setLastMessageTitle(dataBean.getTitle());
                                    msgBean.setLastMessageContent(dataBean.getContent());
                                    msgBean.setUserName(dataBean.getFromUser());
                                    msgBean.setLastMessageTime(DateTimeUtils.timeStamp2Date(dataBean.getCreateTim()));
                                    int isRead = dataBean.getIsRead();

                                    switch (dataBean.getType()) {
                                        case 1:// 系统消息
                                            msgBean.setFromUserCode("系统消息");
                                            // isRead 0 means unread. Only unread notices of types
                                            // 1 and 2 raise the counters, and other types are not
                                            // counted.
                                            if(isRead==0){
                                                systemCount++;
                                                DebugUtils.print(" 系统消息未读数量   "+systemCount);
                                            }

                                            break;
                                        case 2:// 订单消息
                                            msgBean.setFromUserCode("订单信息");
                                            if(isRead==0){
                                                orderCount++;
                                                DebugUtils.print(" 订单信息未读数量   "+orderCount);
                                            }

                                            break;
                                        default:
                                            break;
                                    }
                                }

                            }
                            // The badge is visible only when the count is above zero. Otherwise it
                            // is hidden and the "no messages" text is shown.
                            if(systemCount>0){
                                tvMessageNum.setVisibility(View.VISIBLE);
                                tvMessageNum.setText(systemCount+"");
                                tvMessageSys.setText("您有新的信息，请注意查收");
                            }else {
                                tvMessageNum.setVisibility(View.GONE);
                                tvMessageSys.setText("暂无消息");
                            }

                            if(orderCount>0){
                                tvOrderNum.setVisibility(View.VISIBLE);
                                tvOrderNum.setText(orderCount+"");
                                tvMessageOrder.setText("您有新的信息，请注意查收");
                            }else {
                                tvOrderNum.setVisibility(View.GONE);
                                tvMessageOrder.setText("暂无消息");
                            }

                        }

                        // On a non-1 status messageList stays empty, so nothing is written to the
                        // DB.
                        if (messageList.size()>0){
                            saveMessageDetailList2DB(messageList);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugUtils.print("刷新时间戳保存"+timestamped);
    }

    /**
     * 保存消息详情列表数据到数据库
     *
     * @param list 消息列表
     */
    private void saveMessageDetailList2DB(List<MessageDetailBean> list) {
        // Null or empty lists are skipped. Any exception from the DB write is swallowed, so the
        // fetched notices are then not cached.
        if (list != null && list.size() > 0) {
            try {
                SysDBUtils.getInstance().saveOrUpdateMessageDetailList(list);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setText("我的消息");

        // The stored phone number is the key for both the saved timestamp and the cached message
        // details.
        userCode = SharePreferenceMethodUtils.getShareTelPhone();

        // A null stored time leaves timestamped empty, so onResume will request with "0".
        if(SysDBUtils.getInstance().getUserLastRefreshMessageTime(userCode)==null){
            timestamped = "";
        }else {
            timestamped = SysDBUtils.getInstance().getUserLastRefreshMessageTime(userCode);
            DebugUtils.print("刷新时间戳"+timestamped);
        }


    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_back, R.id.rl_message_sys, R.id.rl_message_order})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_message_sys:
                intent = new Intent(this, MessageListActivity.class);
                // messageType 1 selects system messages and 2 selects order messages.
                // MessageListActivity falls back to 2 when the extra is missing.
                intent.putExtra("messageType", 1);
                intent.putExtra("title", "系统消息");
                startActivity(intent);
                break;
            case R.id.rl_message_order:
                intent = new Intent(this, MessageListActivity.class);
                intent.putExtra("messageType", 2);
                intent.putExtra("title", "订单消息");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
