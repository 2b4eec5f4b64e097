/*
 * Lists refund and after-sales orders in a pull-to-refresh list, fetched through
 * OrderActions.getRefundList. Pulling down, or an EventBus event with key 16, reloads from the
 * start with createTime 0. Pulling up sends the last loaded order's createTime to fetch the next
 * page. Each reply with status 1 replaces or extends dataBeanList, the same list the adapter
 * renders, then recomputes shop-to-buyer distances. When the auto-refresh preference is "1", each
 * successful HTTP reply schedules another reload after refreshTimeSpace, forming a poll loop that
 * stopAuto and onDestroy end.
 */
package com.eltalin.postman.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.navi.model.NaviLatLng;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后单
 */
public class RefundOrderListFragment extends BaseFragment implements View.OnClickListener {


    private View view;
    private PullToRefreshListView lv_order;

    /**
     * Shared with the adapter and only ever changed in place, never reassigned, so the adapter
     * always sees the current rows.
     */
    private List<DemandBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Paging cursor sent with each request: 0 for the first page, otherwise the createTime of the
     * last loaded order.
     */
    private Long createTime = 0L;

    private RefundOrderListAdapter refundOrderListAdapter;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Poll delay in milliseconds, so auto-refresh reloads every 5 seconds.
     */
    private final long refreshTimeSpace = 5000;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_refund_order_list, container, false);
        initView();
        initData();
        getNewsOrder(false);
        // The guard stops a second registration when the view is created again, which EventBus
        // would otherwise reject.
        if (!EventBus.getDefault().isRegistered(RefundOrderListFragment.this)) {
            EventBus.getDefault().register(RefundOrderListFragment.this);
        }

        return view;
    }

    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);

        lv_order.setEmptyView(textEntryView);
    }

    private void initData() {
        // The grab callback is empty here, so tapping the grab view in a row has no effect.
        refundOrderListAdapter = new RefundOrderListAdapter(getActivity(), dataBeanList, new RefundOrderListAdapter.GrabOnClick() {
            @Override
            public void onClick(String s) {
            }
        });
        lv_order.setAdapter(refundOrderListAdapter);
        // BOTH enables pull-down for refresh and pull-up for load-more, routed through the
        // listener below.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadMore();
            }
        });

        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts the header row that the pull-to-refresh list puts before the
                // data, so position 1 maps to dataBeanList index 0.
                String orderNo = dataBeanList.get(i - 1).getOrderNo();
                if (!TextUtils.isEmpty(orderNo)) {
                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, OrderDetailActivityV2.EXTRA_CODE_VALUE.OVER);
                }

            }
        });

    }

    /**
     * synchronized only covers sending the request; the reply is handled later in the callback.
     * Without an access token, nothing is sent at all.
     */
    private synchronized void getNewsOrder(final boolean isLoadMore) {
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
            // The API takes 1 for a load-more request and 0 for a fresh load.
            int isMore = 0;
            if (isLoadMore) {
                isMore = 1;
            }
            OrderActions.getRefundList(isMore, createTime + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.println("退款订单" + responseInfo.result.toString());
                    DemandBean demandBean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                    // Only status 1 changes the list; other statuses leave the rows as they were.
                    if (1 == demandBean.getStatus()) {


                        // A fresh load clears the old rows before adding the new ones, and a
                        // load-more appends to them.
                        if (!isLoadMore) {

                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                dataBeanList.clear();
                            }
                        }

                        if (demandBean.getData() != null && demandBean.getData().size() > 0) {
                            dataBeanList.addAll(demandBean.getData());

                        } else {
                            // An empty page shows "no more" only when loading more; an empty fresh
                            // load simply leaves the list empty.
                            if (isLoadMore) {
                                ToastUtil.showToast(getActivity(), R.string.no_more);
                            }
                        }
                        juli();
                        refundOrderListAdapter.notifyDataSetChanged();
                    }
                    // This check runs on every successful HTTP reply, whatever its status, so
                    // polling goes on even when the server returns a non-1 status.
                    if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {//定时刷新订单接口开关判断
                        startAuto();
                    }
                    finishRefresh();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed request stops the spinner but does not call startAuto, so polling
                    // pauses until a later reload succeeds.
                    finishRefresh();

                }
            });

        }

    }

    private void loadMore() {
        if (dataBeanList.size() > 0) {
            // For example, if the last row was created at 1700, the next page is requested with
            // createTime "1700".
            createTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();

        } else {
            createTime = 0l;
        }
        getNewsOrder(true);
    }

    /**
     * 计算店铺到用户的距离
     */

    private void juli() {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {


                double latitude_shop = dataBeanList.get(i).getShopLat();
                double longitude_shop = dataBeanList.get(i).getShopLng();

                if ((dataBeanList.get(i).getOrderType() == 3) && (latitude_shop <= 0)) {//订单类型为3且店铺纬度无效时，用用户当前的经纬度代替店铺经纬度
                    // parseDouble throws NumberFormatException if the stored user coordinate is
                    // not a number.
                    latitude_shop = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                    longitude_shop = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                }

                double latitude_user = dataBeanList.get(i).getLat();
                double longitude_user = dataBeanList.get(i).getLng();


                NaviLatLng start = new NaviLatLng(latitude_shop, longitude_shop);
                NaviLatLng end = new NaviLatLng(latitude_user, longitude_user);

                double distance = DistributionUtils.getDistance(start, end);

                // The value from DoubleUtil.changeDouble1 is stored on the bean, and the adapter
                // then shows it with a " km" suffix.
                double distance_result = DoubleUtil.changeDouble1(distance);

                dataBeanList.get(i).setLength(distance_result);

            }
            refundOrderListAdapter.notifyDataSetChanged();

        }
    }


    private void refresh() {
        // Resetting the cursor makes the request return to the first page, and isLoadMore false
        // clears the old rows.
        createTime = 0l;
        getNewsOrder(false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);//百度统计界面跳转页面监听
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);//百度统计界面跳转页面监听

    }

    private void finishRefresh() {

        // Completion is posted 100 ms later on the list's queue instead of being called straight
        // away.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }

    private void refreshList() {
        // Same steps as refresh; this one is called for the EventBus reload event.
        createTime = 0l;
        getNewsOrder(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling ends here; a reply that arrives later does not start it again.
        destroyed = true;
        // Removes any reload already queued so it does not run after the fragment is gone.
        stopAuto();
        EventBus.getDefault().unregister(RefundOrderListFragment.this);//反注册EventBus

    }

    /**
     * Created with the looper of the thread that builds the fragment, so runnable runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private boolean destroyed = false;
    /**
     * Each poll tick runs a full first-page reload, which in turn schedules the next tick.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            refresh();
        }
    };

    //EventBus事件回调
    public void onEventMainThread(CommonEvent event) {
        // Only key 16 triggers a reload; every other key is ignored.
        switch (event.getKey()) {
            case 16://收到刷新指令，刷新订单列表
                refreshList();
                break;
            default:
                break;
        }
    }

    /*
 * 开启轮询
 */
    private void startAuto() {
        // Once destroyed is set, replies that arrive later cannot schedule another poll.
        if (destroyed) {
            return;
        }
        System.out.println("开始刷新" + createTime);
        // Removing before posting keeps at most one reload pending, so several replies do not
        // stack up timers.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /*
     * 停止轮询
     */
    public void stopAuto() {
        System.out.println("关闭刷新");
        // Cancels only a reload that has not run yet; a request already in flight still completes.
        handler.removeCallbacks(runnable);// 取消
    }

}
