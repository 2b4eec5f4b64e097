/*
 * Shows the courier's account-book orders that are in delivery as a pull-to-refresh list, backed
 * by OrderActions.getZBGrabList, and lets each row either pull or finish its order. onCreateView
 * registers for EventBus, builds the view and adapter, then loads the first page. Every fetch
 * (pull-down, pull-up, EventBus reload or timed refresh) first cancels the pending timed run and
 * reschedules it from the reply when the auto-refresh preference is "1". dataBeanList is the
 * shared state: replies replace or extend it in place, distances are recomputed into each row, and
 * the adapter is notified.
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
import com.eltalin.postman.adapter.ZBIngOrderListAdapter;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送中  帐本---拉取订单
 */
public class ZBIngOrderListFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Positions reported to item clicks on this list are one higher than the dataBeanList index,
     * hence the position-1 in the item click handler.
     */
    protected PullToRefreshListView lv_order;
    private View view;
    protected ZBIngOrderListAdapter ingOrderListAdapter;
    /**
     * Given to the adapter at construction, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    protected List<DemandBean.DataBean> dataBeanList = new ArrayList<>();

    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Set by the timed refresh to the first returned order's createTime; getOrderList(boolean,
     * Long) has a parameter of the same name that shadows it.
     */
    private Long createTime = 0L;
    /**
     * 5 * 1000 = 5000 ms between the end of one fetch and the next timed fetch.
     */
    private long refreshTimeSpace = 5 * 1000;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ing_order_list, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        getOrderList(false,0L);
        return view;
    }

    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        // Inflated without a parent and shown by the list whenever it has no rows, such as after a
        // first-page reply with no data.
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_order.setEmptyView(textEntryView);
    }


    protected void setAdapter() {
        // posion indexes dataBeanList directly, unlike the item click; for example status 55 or 66
        // sends setZBOrderPull, while any other status such as 70 sends finishZBOrder.
        ingOrderListAdapter = new ZBIngOrderListAdapter(getActivity(),dataBeanList,new ZBIngOrderListAdapter.GrabOnClick() {
            @Override
            public void onClick(String orderNo, int posion) {
                //状态判断  非55，66状态是完成订单,是55，66是拉取订单
                if ( dataBeanList.get(posion).getOrderStatus()!=55&&dataBeanList.get(posion).getOrderStatus()!=66){
                    finishOrder(orderNo);
                }else {
                    //拉取订单
                    setStatus(orderNo);
                }

            }

            @Override
            public void onClick(String orderNo, int posion,int type) {
            }
        });
        lv_order.setAdapter(ingOrderListAdapter);
    }

    //订单到店
    protected void arrivalShop(String orderNo){
        OrderActions.arrivalShop(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    //刷新订单列表
                    getOrderList(false,0L);
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }


    /**
     * Same reply handling as arrivalShop, but for the pull action chosen for status 55 or 66 rows.
     */
    private void setStatus(String orderNo) {
        OrderActions.setZBOrderPull(orderNo,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    getOrderList(false,0L);
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }



    private void initData() {


        setAdapter();

        // BOTH enables pull-down, which reloads from the first page, and pull-up, which appends
        // the next page.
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

        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The guard covers a null list or a null row, but only for positions that fall
                // inside the list.
                if (dataBeanList==null||dataBeanList.get(position-1)==null){
                    return;
                }

                String orderNo = dataBeanList.get(position-1).getOrderNo();
                if (!TextUtils.isEmpty(orderNo)) {
                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, null);
                }


            }
        });
    }

    /**完成订单**/
    private void finishOrder(String orderNo) {
        // An empty order number sends nothing; a network failure is ignored without a toast.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.finishZBOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        refreshList();
                        // Posts key 16 for other subscribers; this class's own event handler does
                        // not react to 16.
                        EventBus.getDefault().post(new CommonEvent(16));
                        ToastUtil.showToast(getActivity(), "确认成功");
                    } else {
                        ToastUtil.showToast(getActivity(), back.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    }


    /**
     * isLoadMore maps to isMore 1 or 0 and the cursor is sent as text; for example a pull-up after
     * a last row with createTime 12345 sends (1, "12345"), a reload sends (0, "0"); synchronized
     * covers only the request setup, since the reply arrives later in the callback.
     */
    private synchronized void getOrderList(final boolean isLoadMore,Long createTime) {
        // Cancels a pending timed run so it does not fire while this request is outstanding; both
        // reply paths reschedule it.
        stopAuto();
        int isMore = 0;
        if (isLoadMore) {
            isMore = 1;
        }

        OrderActions.getZBGrabList(isMore,""+createTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("已抢订单" + responseInfo.result.toString());

                DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
               if (1 == bean.getStatus()) {

                    // A first-page reply replaces the rows, a load-more reply appends after them.
                    if (!isLoadMore) {
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            dataBeanList.clear();
                        }
                    }

                   if (bean.getData() != null && bean.getData().size() > 0) {
                       dataBeanList.addAll(bean.getData());
                    } else {
                        // An empty first page leaves the list cleared so the empty view shows;
                        // only an empty load-more page shows the no-more toast.
                        if (isLoadMore) {
                            ToastUtil.showToast(getActivity(), R.string.no_more);
                        }
                    }
                    //计算距离
                    juli();
                    //有退款申请时播放提示音
                    playRefundAndSureBySys();

                    ingOrderListAdapter.notifyDataSetChanged();
                }
                // Runs whatever the status is, so the pull spinner always stops once a reply
                // arrives.
                finishRefresh();

                //是否打开了自动刷新订单
                if ( SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                finishRefresh();
                //是否打开了自动刷新订单
                if ( SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }

            }
        });
    }


    /**
     * The cursor is the createTime of the last row; with no rows it falls back to 0 but still asks
     * for more (isMore 1).
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        Long loadTime = 0L;
        if (dataBeanList.size() > 0) {
            loadTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
        }
        getOrderList(true,loadTime);
    }

    /**
     * For each row, measures from the start point (shop coordinates) to the order coordinates with
     * DistributionUtils.getDistance, rounds it with DoubleUtil.changeDouble1 and stores it in the
     * row's length.
     */
    private void juli(){
        double lat, lng, shopLat, shopLng;
        if (dataBeanList != null && dataBeanList.size() > 0) {

            for (int i = 0; i < dataBeanList.size(); i++) {

                shopLat = dataBeanList.get(i).getShopLat();
                shopLng = dataBeanList.get(i).getShopLng();

                //订单类型3且无店铺坐标时，起点取用户的经纬度
                if ( dataBeanList.get(i).getOrderType() == 3&&shopLat<=0){
                    // Only shopLat decides the fallback; Double.parseDouble throws if the stored
                    // user coordinate is not a number.
                    shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                    shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());

                }

                lat = dataBeanList.get(i).getLat();
                lng = dataBeanList.get(i).getLng();
                NaviLatLng startLatLng = new NaviLatLng(shopLat, shopLng);
                NaviLatLng endLatLng = new NaviLatLng(lat, lng);
                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                dataBeanList.get(i).setLength(length);
            }
            ingOrderListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Pull-down reloads from the start with cursor 0.
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        getOrderList(false,0L);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService page tracking is paired: resume here, pause in onPause.
        StatService.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    private void finishRefresh() {
        // onRefreshComplete is delayed by 100 ms and posted to the list view, so it runs on the
        // view's thread after the current reply handling finishes.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }

    //刷新当前列表,完成订单时调用
    private void refreshList() {
        getOrderList(false,0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending timed refresh so it cannot run after the fragment is destroyed, and a
        // reply that arrives later does not start it again.
        destroyed = true;
        stopAuto();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers CommonEvent here on the main thread: key 8 cancels the timer, 15 reloads
     * the first page, 88 re-reads the auto-refresh preference and starts or cancels the timer.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 8:
                //关闭自动刷新订单功能
                stopAuto();
                break;
            case 15:
                getOrderList(false,0L);
                break;
            case 88:
                if ( SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }else {
                    stopAuto();
                }
                break;
        }
    }

    ////////////////////////////////////////////
    //定时自动刷新
    private Handler handler = new Handler();
    /**
     * Only startAuto reads this flag; stopAuto still cancels after destruction.
     */
    private boolean destroyed = false;
    /**
     * Each timed run calls the no-argument getOrderList, which reschedules itself from its reply.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            getOrderList();
        }
    };

    /**
     * With no stored access token it returns after cancelling the timer and sends nothing, so the
     * timed refresh stops until another fetch restarts it.
     */
    private synchronized void getOrderList() {
        stopAuto();
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())){
            return;
        }
        // Asks for the first page with cursor "-1" and replaces the whole list; it does not play
        // the refund sound or touch lv_order's spinner on success.
        OrderActions.getZBGrabList(0, "-1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    System.out.println("已抢最新订单:" + responseInfo.result);
                    DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                    if (1 == bean.getStatus()) {
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            dataBeanList.clear();
                        }
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            // Keeps the createTime of the first returned order for the log line in
                            // startAuto.
                            createTime = bean.getData().get(0).getCreateTime();
                            // The list was just cleared, so inserting at 0 gives the same order as
                            // appending.
                            dataBeanList.addAll(0,bean.getData());
                        }
                        //计算距离
                        juli();
                        ingOrderListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }

                    //是否打开了自动刷新订单
                    if ( SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                        startAuto();
                    }
                }
                catch (Exception e){

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed timed fetch stops the spinner and reschedules the next run when auto
                // refresh is on.
                finishRefresh();
                //是否打开了自动刷新订单
                if ( SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }
            }
        });
    }

    //////////////////////////////////////////退款提示
    private void playRefundAndSureBySys() {
        // 1 - getIsRefundApply() == 0 means the unboxed value equals 1; once a refund row is found
        // the flag stays true, so the sound plays for that row and every later non-null row, for
        // example rows [no, yes, no, yes] give three plays.
        if (ValidateUtil.isAbsList(dataBeanList)) {
            boolean hasRefundOrder = false;
            for (int i = 0; i < dataBeanList.size(); i++) {
                DemandBean.DataBean info =dataBeanList.get(i);
                if (info != null) {
                    // 是否有退款单，1-已申请
                    if (!hasRefundOrder && info.getIsRefundApply() != null && 1 - info.getIsRefundApply() == 0) {
                        hasRefundOrder = true;
                    }

                    if (hasRefundOrder) {
                        sysCommonV2.playRefundSound();
                    }
                }
            }
        }
    }



    //////////////////////////////////////////
    private void startAuto() {
        // Stops late replies from rescheduling after onDestroy.
        if (destroyed) {
            return;
        }
        System.out.println("开始刷新" + createTime);
        // Removing before posting keeps at most one timed run pending, however many replies call
        // this.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /**
     * Only removes the pending run; a request already sent can still reschedule it from its reply.
     */
    public void stopAuto() {
        System.out.println("关闭刷新");
        handler.removeCallbacks(runnable);
    }

}
