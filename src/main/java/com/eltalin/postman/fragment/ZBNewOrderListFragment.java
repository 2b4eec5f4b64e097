/*
 * Shows a pull-to-refresh list of new orders and keeps it current by polling, sounding a repeating
 * alert while orders are listed. onCreateView registers on EventBus, builds the views and adapter,
 * loads the first page and starts the alert loop. Each getNewsOrder call cancels the pending poll,
 * and its response schedules the next one, so polling is paced by responses rather than by a fixed
 * clock. Successful loads fill the shared list and add a shop-to-customer distance to each row.
 * Adapter button callbacks send accept, refuse, confirm, grab and arrival requests, and their
 * success paths reload the list directly or through EventBus event 15.
 */
package com.eltalin.postman.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.baidu.mobstat.StatService;
import com.common.qrScanV2.CaptureActivity;
import com.common.sys.sysCommon;
import com.common.sys.sysCommonV2;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.adapter.NewOrderListAdapter;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.CaptureUtil;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Decription 新订单列表
 */

public class ZBNewOrderListFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_code;
    private LinearLayout ll_title;
    private TextView tv_main_title;
    private PullToRefreshListView listview;
    private NewOrderListAdapter newOrderListAdapter;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Passed to the adapter's constructor and changed in place (clear, addAll) rather than
     * replaced. The item click handler and loadMore read it directly.
     */
    private List<DemandBean.DataBean> dataBeanList = new ArrayList<>();

    private Handler handler = new Handler();
    private View view;
    private Long createTime = 0L;
    /**
     * Ten seconds between polls, used by startAuto and by the poll runnable's own repost.
     */
    private long refreshTimeSpace = 10*1000L;
    /**
     * Gates the alert sound in keepAlarm. startAlarm loads it from preferences, and event 53
     * overwrites it.
     */
    private boolean keepAlarm = true;
    /**
     * Set in onDestroy so that network callbacks arriving after destruction cannot restart polling
     * through startAuto.
     */
    private boolean destroyed = false;


    // 是否显示顶部扫一扫、标题
    private int showTop = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getInt returns 0 when the key is absent, so a missing argument behaves like
        // TYPE_HIDE.
        if (getArguments() != null) {
            showTop = getArguments().getInt(EXTRA_CODE.I_SHOW_TOP);
        }

    }

    /**
     * One poll tick: it requests the first page again, replacing the list rather than appending.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getNewsOrder(false,0L);
                // This repost keeps polling alive when no access token is stored and getNewsOrder
                // sends nothing. When a request is sent, startAuto schedules the next run once the
                // response arrives. An exception from getNewsOrder skips the repost.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
                    handler.postDelayed(this, refreshTimeSpace);
                }
            } catch (Exception e) {
            }
        }
    };

    Handler handlerAlarm = new Handler();
    /**
     * Reposts itself every 8 seconds even when no sound plays, because keepAlarm does the gating.
     * If keepAlarm throws, the repost is skipped and the loop ends until startAlarm runs again.
     */
    Runnable runnableAlarm = new Runnable() {
        @Override
        public void run() {
            try {
                keepAlarm();
                handlerAlarm.postDelayed(this, 8 * 1000);//每隔8秒执行
                sysCommon.print("新订单提示音");
            } catch (Exception e) {
            }
        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView finds its child views through it.
        view = inflater.inflate(R.layout.fragment_new_order_list_zb, container, false);
        // The check avoids a second registration when the view is recreated while the fragment
        // lives. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //EventBus
        }

        initView();
        initData();

        // The first load; its response calls startAuto, which starts the polling cycle.
        getNewsOrder(false,0L);
        startAlarm();
        return view;
    }

    private void initView() {
        listview = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_code = (TextView) view.findViewById(R.id.tv_code);

        tv_main_title.setText(R.string.order_hall);


        // Shown by the pull-to-refresh list whenever the adapter has no rows.
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);

        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan button opens the QR capture screen in grab-order mode.
                CaptureUtil.gotoCapture(getActivity(), CaptureActivity.EXTRA_CODE_VALUE.TYPE_GRAB_ORDER);

            }
        });
    }

    private void initData() {
        // Only the value TYPE_SHOW (1) shows the title bar and scan button; any other value hides
        // both.
        if (showTop == EXTRA_CODE_VALUE.TYPE_SHOW) {
            ll_title.setVisibility(View.VISIBLE);
            tv_code.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
            tv_code.setVisibility(View.GONE);
        }

        //初始化适配器
        newOrderListAdapter = new NewOrderListAdapter(getActivity(), dataBeanList, new NewOrderListAdapter.GrabOnClick() {
            @Override
            public void onClick(String orderNo, int type, int orderStatus, String changePostman, boolean accept) {
                // A pending postman change wins over the order status, then status 13 confirms,
                // then the listed statuses grab. For any type other than 1, accept sends arrivalShop
                // at once alongside the first request; confirm and grab send it after success.
                if (!TextUtils.isEmpty(changePostman)) {
                    if (accept){
                        setChangeaccept(orderNo);
                        if (type!= 1){
                            arrivalShop(orderNo);
                        }
                    }else{
                        setChangeRefuse(orderNo);
                    }
                } else if (orderStatus == 13) {
                    sureOrder(orderNo, type);
                } else if (orderStatus == 55 || orderStatus == 8|| orderStatus == 21|| orderStatus == 7|| orderStatus == 61
                        || orderStatus == 5|| orderStatus == 51) {
                    grabOrder(orderNo, type);
                }
            }
        });

        //设置适配器
        listview.setAdapter(newOrderListAdapter);

        //设置刷新模式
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

        //条目点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts the pull-to-refresh header row, so the data index is
                // one lower; the first order arrives as position 1 and maps to index 0.
                String orderNo = dataBeanList.get(position - 1).getOrderNo();
                if (!TextUtils.isEmpty(orderNo)) {

                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, OrderDetailActivityV2.EXTRA_CODE_VALUE.ROB_ORDER);
                }
            }
        });


    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //统计
        StatService.onResume(this);


    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    //下拉刷新
    public void refresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the first page again (isMore 0, cursor 0), which replaces the list on success.
        getNewsOrder(false,0L);
    }

    //加载更多
    private void loadMore(PullToRefreshBase<ListView> refreshView) {

        // 取最后一个createTime传递
        Long temp = 0L;
        // Uses the createTime of the last loaded order as the paging cursor. With an empty list
        // the cursor stays 0, so the request differs from a refresh only by isMore being 1.
        if (dataBeanList.size() > 0) {
            temp = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
        }
        getNewsOrder(true,temp);

    }


    /**
     * Sends nothing and invokes no callback when no access token is stored. In that case the poll
     * runnable reposts itself instead.
     */
    private void getNewsOrder(final boolean isLoadMore, Long createTime) {
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        }
        if (!TextUtils.isEmpty( SharePreferenceMethodUtils.getShareAccessToken())) {
            // Cancels the queued poll so none fires while this request is in flight; the response
            // schedules the next one.
            stopAuto();
            int isMore = 0;
            if (isLoadMore){
                isMore = 1;
            }
            // The cursor is sent as text, so 0L becomes "0".
            OrderActions.getZBDemandList(isMore, ""+createTime, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null && responseInfo.result != null) {
                        DemandBean json = new Gson().fromJson(responseInfo.result, DemandBean.class);
                        if (json != null) {
                            if (1 == json.getStatus()) {
                                // Clearing happens only on a status-1 response to a non-paging
                                // request. Error and failure responses keep the old rows, and
                                // load-more appends.
                                if (!isLoadMore && dataBeanList != null && dataBeanList.size() > 0) {
                                    dataBeanList.clear();
                                }

                                if (json.getData() != null && json.getData().size() > 0) {
                                    //数据
                                    dataBeanList.addAll(json.getData());
                                } else {
                                    // An empty page shows a toast only when paging. On a refresh
                                    // the list has just been cleared, so the empty view appears.
                                    if (isLoadMore){
                                        ToastUtil.showToast(getActivity(), "没有更多");
                                    }
                                }
                                // Computes each row's distance before the adapter redraws.
                                juli();
                                newOrderListAdapter.notifyDataSetChanged();
                            } else {
                                // A status other than 1 shows the server's error text and leaves
                                // the list unchanged.
                                ToastUtil.showToast(getActivity(), json.getError());
                            }
                        }
                    }
                    //刷新完
                    finishRefresh();
                    // Runs after any response handled without an exception, including a null
                    // result or an error status, so polling continues.
                    startAuto();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure also ends the refresh indicator and reschedules the poll,
                    // so polling survives outages.
                    finishRefresh();
                    startAuto();
                }
            });
        }
    }


    //刷新完
    private void finishRefresh() {
        try {
            // Ends the pull-to-refresh indicator through the list's own message queue after 100 ms
            // rather than immediately.
            listview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listview.onRefreshComplete();
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //EventBus
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            // Posted by sureOrder and grabOrder after success, and received here because the
            // fragment is registered.
            case 15://刷新列表
                getNewsOrder(false, 0L);
                break;
            case 8: //关闭刷新
                // Polling resumes after the next getNewsOrder response, because that response
                // calls startAuto. The alert loop restarts only through startAlarm, which is
                // called only from onCreateView.
                stopAuto();
                stopAlarm();
                break;
            case 53: // 闹钟设置
                String isAlarm = commonEvent.getValue();
                // Only the value "0" turns the sound off; null, empty or any other value turns it
                // on.
                if (!TextUtils.isEmpty(isAlarm) && "0".equalsIgnoreCase(isAlarm)) {
                    keepAlarm = false;
                } else {
                    keepAlarm = true;
                }
                break;
        }
    }

    /**
     * For each row with a non-null order type and valid shop and customer coordinates, stores the
     * rounded straight-line distance in the row's length. Rows that fail a coordinate check are
     * skipped and keep whatever length they had.
     */
    private void juli() {
        if (dataBeanList == null || dataBeanList.size() <= 0) {
            return;
        }

        for (int i = 0; i < dataBeanList.size(); i++) {
            if (dataBeanList.get(i) != null && dataBeanList.get(i).getOrderType() != null) {
                //商家坐标
                double shopLat = dataBeanList.get(i).getShopLat();
                double shopLng = dataBeanList.get(i).getShopLng();
                if (ValidateUtil.isNotLatLng(shopLat, shopLng)) {
                    continue;
                }

                // Order types 3 and 8 with no positive shop latitude measure from the postman's
                // stored location instead of the shop.
                if ((dataBeanList.get(i).getOrderType() == 3 || dataBeanList.get(i).getOrderType() == 8)
                        && shopLat <= 0) {
                    shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                    shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                }

                //客户坐标
                double lat = dataBeanList.get(i).getLat();
                double lng = dataBeanList.get(i).getLng();
                if (ValidateUtil.isNotLatLng(lat, lng)) {
                    continue;
                }

                //构造店铺和用户地址经纬度
                NaviLatLng startPoing = new NaviLatLng(shopLat, shopLng);
                NaviLatLng endPoing = new NaviLatLng(lat, lng);
                if (startPoing != null && endPoing != null) {
                    double juli = DistributionUtils.getDistance(startPoing, endPoing);
                    // The distance is passed through DoubleUtil.changeDouble1 before being stored,
                    // and the stored value is what the row shows.
                    double juli2 = DoubleUtil.changeDouble1(juli);
                    dataBeanList.get(i).setLength(juli2);
                }
            }
        }


        // Redraws after distances change; the caller in getNewsOrder redraws again.
        newOrderListAdapter.notifyDataSetChanged();
    }


    //开始自动刷新
    private void startAuto() {
        // After destruction nothing is rescheduled, even if a response arrives late.
        if (destroyed) {
            return;
        }
        // Removing first keeps at most one poll queued from this method, however many responses
        // arrive.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    //关闭自动刷新
    private void stopAuto() {
        sysCommon.print("关闭刷新");
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the callbacks are removed, so an in-flight response cannot queue a new poll
        // afterwards.
        destroyed = true;
        stopAuto();
        stopAlarm();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); //EventBus
        }
    }


    private void keepAlarm() {
        // Sound plays only while the flag is on and at least one order is listed.
        if (keepAlarm && dataBeanList != null && dataBeanList.size() > 0) {
            sysCommonV2.playSound();
        }
    }

    //播放声音
    private void startAlarm() {
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            // Reloaded from preferences on each start, replacing any value set earlier by event
            // 53. The first tick comes after one second.
            keepAlarm = SharePreferenceMethodUtils.getNewOrderAlarm();
            handlerAlarm.removeCallbacks(runnableAlarm);
            handlerAlarm.postDelayed(runnableAlarm, 1 * 1000);
        } catch (Exception e) {
        }
    }

    //停止播放
    private void stopAlarm() {
        handlerAlarm.removeCallbacks(runnableAlarm);
    }

    //跳码
    public static class EXTRA_CODE_VALUE {
        /**
         * Values for the showTop argument that initData compares against.
         */
        public static int TYPE_HIDE = 0;
        public static int TYPE_SHOW = 1;
    }

    //跳码
    public static class EXTRA_CODE {
        /**
         * Bundle key read in onCreate to fill showTop.
         */
        public static String I_SHOW_TOP = "showTop";
    }


    /**
     * Refuses a pending postman change. On status 1 it toasts and reloads the first page;
     * otherwise it shows the server error. A network failure only toasts and does not reload.
     */
    private void setChangeRefuse(String orderNo){
        OrderActions.setChangeRefuse(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());

                CommonRequestResultBean json = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == json.getStatus()) {
                    ToastUtil.showToast(getActivity(), "已拒绝！");
                    getNewsOrder(false, 0L);
                } else {
                    ToastUtil.showToast(getActivity(), json.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }


    /**
     * Accepts a pending postman change, with the same reload-on-success and toast-on-error
     * handling as the refusal. For types other than 1 the caller sends arrivalShop at the same
     * time.
     */
    private void setChangeaccept(String orderNo){
        OrderActions.setChangeaccept(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                sysCommon.print(responseInfo.result.toString());

                CommonRequestResultBean json = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == json.getStatus()) {
                    ToastUtil.showToast(getActivity(), "接单成功！");
                    getNewsOrder(false, 0L);
                } else {
                    ToastUtil.showToast(getActivity(), json.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }


    /**
     * 确认接单
     */
    private void sureOrder(final String orderNo, final int type) {
        // An empty order number sends nothing. On success, event 15 reloads this list and reaches
        // any other subscriber, then arrival is reported for types other than 1.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.sureOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(getActivity(), "接单成功");
                        EventBus.getDefault().post(new CommonEvent(15));
                        if (type != 1) {
                            arrivalShop(orderNo);
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), back.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(getActivity(), "网络连接失败，请稍后再试！");
                }
            });
        }
    }

    /**
     * 抢单
     */
    private void grabOrder(final String orderNo, final int type) {
        // Works like sureOrder but calls the grab endpoint. On success it also reloads through
        // event 15 and reports arrival for types other than 1.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.grabZBOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(getActivity(), "抢单成功");
                        EventBus.getDefault().post(new CommonEvent(15));
                        if (type != 1) {
                            arrivalShop(orderNo);
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), back.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(getActivity(), "网络连接失败，请稍后再试！");

                }
            });
        }
    }

    /**
     * 到店
     */
    private void arrivalShop(String orderNo) {
        // On success it reloads the list directly instead of posting an event. After a grab or
        // confirm with a type other than 1, the list therefore reloads twice: once for event 15
        // and once here.
        OrderActions.arrivalShop(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean json = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == json.getStatus()) {
                    getNewsOrder(false, 0L);

                } else {
                    ToastUtil.showToast(getActivity(), json.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }

}
