/*
 * Shows the courier's order history for a time range, page by page, with the range's total money
 * and order count. The range starts on the first day of the current month and ends now.
 * WorkSettings fetches one page of 20 for that range through OrderActions.getHistryList. Pulling
 * down reloads page 1 and pulling up asks for the next page. A key 24 CommonEvent from
 * CustomActivity, which is opened from the right title, replaces the range and reloads page 1.
 * Page 1 replaces the list while later pages append to it.
 */
package com.eltalin.bdsh.postman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.adapter.HistoryOrderAdapter;
import com.eltalin.bdsh.postman.bean.HistryOrderListBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back,tv_main_title,tv_main_right,tv_count,tv_money;
    protected PullToRefreshListView lv_order;
    private HistoryOrderAdapter adapter;
    /**
     * page is 1-based and is the only paging cursor; size stays 20 for every request.
     */
    private int page = 1,size=20;
    /**
     * Timestamps from DateTimeUtils, sent to the server as decimal strings.
     */
    private Long startTime,endTime;
    private List<HistryOrderListBean.InfoBean.PostmanStatisticsesBean> beanList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_order_list);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy so onEventMainThread receives the
        // date-range events only while this screen exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        WorkSettings();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_main_right = findViewById(R.id.tv_main_right);
        tv_count = findViewById(R.id.tv_count);
        tv_money = findViewById(R.id.tv_money);
        lv_order = (PullToRefreshListView) findViewById(R.id.lv_order);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText("历史订单");
        tv_main_right.setText("时间筛选");
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        endTime = Long.parseLong(DateTimeUtils.timeStamp());//当前时间
        startTime = DateTimeUtils.getMonthFirstDay();//月初
        adapter = new HistoryOrderAdapter(mContext,beanList);
        lv_order.setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up load-more through the listener below.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
     * EventBus delivers to this method on the main thread, so the views can be touched directly;
     * keys other than 24 are ignored.
     */
    public void onEventMainThread(final CommonEvent commonEvent) {
        switch (commonEvent.getKey()){
            case 24:
                // CustomActivity sends the start date as the value and the end date as the other
                // value; date_TimeStamp turns each into the timestamp string parsed here.
                startTime = Long.parseLong(DateTimeUtils.date_TimeStamp(commonEvent.getValue()));
                endTime = Long.parseLong( DateTimeUtils.date_TimeStamp(commonEvent.getOtherValue()));
                // Back to page 1 so the new range's results replace the old list instead of being
                // appended.
                page=1;
                WorkSettings();
                break;
        }
    }

    public void WorkSettings(){
        OrderActions.getHistryList(startTime+"",endTime+"",page+"",size+"",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                HistryOrderListBean historyOrderListBean = new Gson().fromJson(responseInfo.result,HistryOrderListBean.class);
                if(1==historyOrderListBean.getStatus()){
                    // Totals refresh whenever info is present, even if the page has no rows.
                    if(historyOrderListBean.getInfo()!=null){
                        tv_money.setText("￥"+historyOrderListBean.getInfo().getTotalMoney());
                        tv_count.setText(""+historyOrderListBean.getInfo().getTotalOrderCount());
                    }
                    if(historyOrderListBean.getInfo()==null || historyOrderListBean.getInfo().getPostmanStatisticses()==null || historyOrderListBean.getInfo().getPostmanStatisticses().size()<=0){
                        // An empty first page leaves the old rows in place and shows nothing; only
                        // later pages report that there is no more.
                        if(page>1){
                            ToastUtil.showToast(mContext,"没有更多！");
                        }
                    }else{
                        // For example, the first page clears the list, and page 3 then adds its
                        // rows after the 40 already shown.
                        if(page==1){
                            beanList.clear();
                        }
                        beanList.addAll(historyOrderListBean.getInfo().getPostmanStatisticses());
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    ToastUtil.showToast(mContext,historyOrderListBean.getError());
                }
                // Runs for every reply that parses, including an error status, so the pull
                // indicator stops.
                finishRefresh();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Steps back after a failed load-more so the next pull-up asks for the same page
                // again; page 1 is never reduced.
                if(page>1){
                    page--;
                }
                finishRefresh();
                ToastUtil.showToast(mContext,"网络连接错误，请稍后重试");
            }
        });
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        page=1;
        WorkSettings();
    }

    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        page++;
        WorkSettings();
    }

    private void finishRefresh(){
        // onRefreshComplete is posted to run 100 ms later instead of being called directly.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
         }, 100L);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                Intent intent = new Intent(mContext,CustomActivity.class);
                // The current range goes to CustomActivity as date strings, which it shows and
                // uses to seed its pickers.
                intent.putExtra("endDate", DateTimeUtils.getLongToDate(endTime));
                intent.putExtra("startDate", DateTimeUtils.getLongToDate(startTime));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
