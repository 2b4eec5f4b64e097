/*
 * Shows the user's notices in a pull-to-refresh list paged by a timestamp cursor. getMessage sends
 * the cursor to MineActions.getNoticeList. On success it clears the list first when isMore is 0,
 * appends the new rows, and moves the cursor to the last row's createTim. Pull-down resets the
 * cursor to 0 and reloads. Pull-up fetches more only while the cursor still equals the last row's
 * createTim. dataBeanList is the same list the adapter draws, so changes take effect through
 * notifyDataSetChanged.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.adapter.MyMessageAdapter;
import com.eltalin.bdsh.postman.bean.mine.MyMessageListBean;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息界面
 */

public class MyMessageActivity extends BaseActivity {

    private PullToRefreshListView listview;
    private TextView tv_back, tv_main_title;
    private SharePreferenceUtils sharePreferenceUtils;
    private MyMessageAdapter mAdapter;
    /**
     * Paging cursor: 0 means start from the beginning; after a successful load that leaves rows in
     * the list, it holds the createTim of the last row.
     */
    private Long timestamped = 0L;
    /**
     * Passed to the adapter as is, so clear and addAll here followed by notifyDataSetChanged
     * redraw the list.
     */
    private List<MyMessageListBean.DataBean> dataBeanList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        SystemBarTintManager.setTranslucentStatus(this);

        initView();
        initData();
        initListener();
        // The first load runs with the cursor at 0 and isMore 0, so it replaces the list.
        getMessage(0);
    }

    @Override
    public void initView() {

        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        listview = (PullToRefreshListView) findViewById(R.id.listview);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.My_message);

        View textEntryView = LayoutInflater.from(mContext).inflate(
                R.layout.pulltorefreshview_common_empty, null);

        listview.setEmptyView(textEntryView);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
    }

    /**
     * 数据
     */

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        mAdapter = new MyMessageAdapter(mContext, dataBeanList);

        listview.setAdapter(mAdapter);

    }

    /**
     * isMore 0 replaces the current rows; 1 appends to them.
     */
    private void getMessage(final int isMore) {
        // The cursor is sent as a decimal string, "0" on a fresh load.
        MineActions.getNoticeList(("" + timestamped), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                MyMessageListBean bean = gson.fromJson(responseInfo.result, MyMessageListBean.class);
                if (1 == bean.getStatus()) {
                    if (isMore == 0) {
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(bean.getData());
                    // If the list is still empty after the response, the cursor is left as it was.
                    if (dataBeanList.size() > 0) {
                        // Example: rows with createTim 300, 200 and 100 leave the cursor at 100,
                        // and the next pull-up asks for "100".
                        timestamped = dataBeanList.get(dataBeanList.size() - 1).getCreateTim();
                    }
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                // Runs after both success and error status, so the list is redrawn either way.
                mAdapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows no message and leaves the list and cursor unchanged;
                // only the spinner is stopped.
                finishRefresh();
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
     * 刷新完成
     */
    private void finishRefresh() {

        listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.onRefreshComplete();
            }
        }, 100);
    }

    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            // Example: after a refresh resets the cursor to 0 and the request then fails, the old
            // rows remain while the cursor is 0. The values no longer match, so this shows "no
            // more" instead of fetching.
            if (timestamped.longValue() == dataBeanList.get(dataBeanList.size() - 1).getCreateTim()) {
                getMessage(1);
            } else {
                ToastUtil.showToast(mContext, getResources().getString(R.string.no_more));
                finishRefresh();
            }
        } else {
            // With no rows there is nothing to page from, so the gesture only ends the spinner.
            finishRefresh();
        }
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the cursor makes the server start from the beginning, and isMore 0 then clears
        // the old rows.
        timestamped = 0L;
        getMessage(0);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
