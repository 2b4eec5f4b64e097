/*
 * Shows the logged-in user's evaluations, 20 rows a page, in a pull-to-refresh list. onCreate
 * binds the views, then initView sets the title and empty view, and initData attaches the adapter
 * and gesture listeners and loads page 1. The refresh listeners change the shared nowPage before
 * each call to getEvaluateList, which posts the token and page to MineActions.getCommMe. The
 * success handler parses the JSON with Gson and either replaces or extends the adapter's rows
 * depending on nowPage. finishRefresh stops the spinner on both success and failure.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.BaseRequestParams;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.adapter.MeEvaluateAdapter;
import com.eltalin.bdsh.postman.bean.MeEvaluateBean;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.activity.AppealMeActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class MeEvaluateActivity extends BaseActivity {

    private static final String TAG = "MeEvaluateActivity";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.lv_evaluate)
    PullToRefreshListView lvEvaluate;

    private MeEvaluateAdapter adapter;
    /**
     * One-based page number shared by the listeners and the success handler. Pull-down resets it
     * to 1 and pull-up increments it before the request; for example, after two pull-ups it is 3
     * and the third block of 20 rows is appended.
     */
    private int nowPage = 1;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_evaluate);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout;
        // calling it earlier leaves them null and initView would fail on tvBack.
        ButterKnife.bind(this);
        SystemBarTintManager.setTranslucentStatus(this);

        initView();
        initData();
    }

    @Override
    public void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setText("我的评价");

        sharePreferenceUtils = new SharePreferenceUtils(this);

        View textEntryView = LayoutInflater.from(this).inflate(
                R.layout.pulltorefreshview_common_empty, null);
        // The list shows this inflated layout in place of rows while the adapter holds no data.
        lvEvaluate.setEmptyView(textEntryView);
    }

    @Override
    public void initData() {
        adapter = new MeEvaluateAdapter(this);
        lvEvaluate.setAdapter(adapter);
        // BOTH enables the pull-down and pull-up gestures, which reach the two OnRefreshListener2
        // methods below.
        lvEvaluate.setMode(PullToRefreshBase.Mode.BOTH);
        lvEvaluate.onRefreshComplete();

        lvEvaluate.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the success handler call setData, so the old rows are
                // replaced instead of kept.
                nowPage = 1;
                getEvaluateList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request and is not changed back here if the
                // request fails.
                nowPage++;
                getEvaluateList();
            }
        });

        lvEvaluate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(mMyApplication, "跳转", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(MeEvaluateActivity.this, AppealMeActivity.class));
            }
        });

        // The first load runs with nowPage still 1, so its rows go through setData.
        getEvaluateList();
    }

    /**
     * 获取评价列表
     */
    private void getEvaluateList() {
        RequestParams params = new BaseRequestParams().getParams();
        // An empty string is used when no token is stored. It is sent under the "postman" body
        // key, with the page asked for, 20 rows a page.
        String access_token = new SharePreferenceUtils(MyApplication.getInstance())
                .getString("access_token", "");
        params.addBodyParameter("postman", access_token);
        params.addBodyParameter("page", nowPage + "");
        params.addBodyParameter("size", "20");
        MineActions.getCommMe(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                MeEvaluateBean bean = gson.fromJson(responseInfo.result, MeEvaluateBean.class);
                // Only status 1 is taken as success; any other value shows bean.error as a toast
                // and leaves the adapter unchanged.
                if (1 == bean.status) {
                    // nowPage is read when the response arrives, not when the request was sent.
                    if (nowPage == 1) {
                        adapter.setData(bean.info.datas);
                    } else {
                        adapter.addData(bean.info.datas);
                    }
                } else {
                    Toast.makeText(mMyApplication, "" + bean.error, Toast.LENGTH_SHORT).show();
                }
                // Called in both branches so the pull indicator stops whether or not the server
                // reported success.
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(mMyApplication, "网络连接错误，请稍后再试！", Toast.LENGTH_SHORT).show();
                finishRefresh();
            }
        });
    }

    /**
     * 刷新完成
     */
    private void finishRefresh() {

        // onRefreshComplete runs on the UI thread 100 ms later, posted through the list view's
        // message queue.
        lvEvaluate.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvEvaluate.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * The back text closes this screen.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
