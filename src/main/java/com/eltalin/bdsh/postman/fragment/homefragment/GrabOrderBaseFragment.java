/*
 * Shows a pull-to-refresh list of grabbed orders. Each page is fetched with
 * OrderActions.getGrabList, parsed by Gson into DemandBean, and kept in dataBeanList, which
 * GrabOrderAdapter displays. Pulling down reloads from cursor 0, and pulling up appends the page
 * that follows the last item's createTime. After every successful load, juli() works out a
 * distance for each order. An optional auto-refresh re-fetches through a Handler timer while the
 * stored preference is "1": each fetch cancels the pending timer first and re-arms it when the
 * request returns. EventBus events can reload the list, stop the timer or re-read the preference,
 * and onDestroy stops any re-arming.
 */
package com.eltalin.bdsh.postman.fragment.homefragment;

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
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.adapter.GrabOrderAdapter;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 已抢订单列表基类
 */
public class GrabOrderBaseFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Both initData and the request callbacks use this list view, so initView must assign it
     * before initData runs.
     */
    protected PullToRefreshListView lv_order;
    private View view;

    /**
     * Filled and cleared in place by the request callbacks, and every change is followed by
     * notifyDataSetChanged on the adapter built from it.
     */
    protected List<DemandBean.DataBean> dataBeanList = new ArrayList<>();

    protected GrabOrderAdapter grabOrderAdapter;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Set by the auto-refresh fetch to the first returned order's createTime; in this class it is
     * only printed in startAuto.
     */
    private Long createTime = 0L;

    /**
     * Delay between auto-refresh runs: 5 * 1000 = 5000 ms.
     */
    private long refreshTimeSpace = 5*1000;

    private Handler handler = new Handler();

    private boolean destroyed = false;

    /**
     * The timer task: each run performs the no-argument getNewsOrder(), which re-posts this
     * runnable when it finishes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getNewsOrder();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment_robbed_order, container, false);
        // The guard keeps a recreated view from registering this fragment twice, which would
        // deliver each event twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        // Initial load: a fresh list (not load-more) from cursor 0.
        getNewsOrder(false,0L);
        return view;
    }

    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);

        // Shown by the list in place of rows while the adapter has no data.
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_order.setEmptyView(textEntryView);
    }

    /**
     * Protected so subclasses can swap in a different adapter; a tap inside a row passes that
     * row's order number to finishOrder.
     */
    protected void setAdapter(){
        grabOrderAdapter = new GrabOrderAdapter(getActivity(),dataBeanList,new GrabOrderAdapter.GrabOnClick(){
            @Override
            public void onClick(String orderNo, int posion) {
                finishOrder(orderNo);
            }
        });
        lv_order.setAdapter(grabOrderAdapter);
    }
    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void setStatus(String orderNo){

    }

    private void initData() {
        setAdapter();
        // BOTH turns on pull-down (refresh) and pull-up (loadMore) on the same list.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        //设置上拉下拉刷新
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
                if (dataBeanList != null){
                    // The clicked position runs one ahead of the dataBeanList index, so position 1
                    // maps to the first order.
                    if (dataBeanList.get(position -1 ) != null){
                        String orderNo = dataBeanList.get(position -1 ).getOrderNo();
                        if (!TextUtils.isEmpty(orderNo)){
                            JumpActivityUtils.gotoOrderDetail(getActivity(),orderNo,null);
                        }
                    }

                }
            }
        });
    }
    /**
     * Does nothing for an empty order number. On status 1 it reloads the list, posts
     * CommonEvent(16) and shows a confirmation toast; any other status shows the server's error
     * text. A network failure shows the message and still reloads, so the list matches the server
     * again.
     */
    protected void finishOrder(String orderNo){
        if (!TextUtils.isEmpty(orderNo)){
            OrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result,
                            CommonRequestResultBean.class);
                    if (1 == commonRequestResultBean.getStatus()){
                        refreshList();
                        EventBus.getDefault().post(new CommonEvent(16));
                        ToastUtil.showToast(getActivity(),"确认成功");
                    }else{
                        ToastUtil.showToast(getActivity(),commonRequestResultBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(getActivity(), msg);
                    refreshList();
                }
            });
        }
    }

    /**
     * Stops the auto timer first, so a pending timed fetch cannot overlap this one. isMore is 1
     * for a pull-up and 0 otherwise, and the cursor is sent as text, so 0L becomes "0". The method
     * lock only covers sending the request, because the callbacks run later.
     */
    protected synchronized void getNewsOrder(final boolean isLoadMore,Long createTime) {
        stopAuto();
        int isMore = 0;
        if (isLoadMore){
            isMore = 1;
        }

        OrderActions.getGrabList(isMore,createTime+"",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("已抢订单"+responseInfo.result.toString());
                DemandBean demandBean = new Gson().fromJson(responseInfo.result,DemandBean.class);
                if (1 == demandBean.getStatus()){
                    // Only a fresh load drops the old rows; a load-more appends to them.
                    if (!isLoadMore){
                        if (dataBeanList!=null && dataBeanList.size()>0){
                            dataBeanList.clear();
                        }
                    }
                    if (demandBean.getData()!=null && demandBean.getData().size()>0){
                        dataBeanList.addAll(demandBean.getData());
                    }else {
                        // An empty page on pull-up shows the no-more toast; an empty fresh load
                        // just leaves the list empty.
                        if (isLoadMore){//上拉没有更多数据时提示
                            ToastUtil.showToast(getActivity(), R.string.no_more);
                        }
                    }
                    juli();
                    grabOrderAdapter.notifyDataSetChanged();
                }
                // Runs whatever the status is, so the pull indicator always closes after a
                // response.
                finishRefresh();
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                finishRefresh();
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }
            }
        });
    }

    /**
     * Uses the last row's createTime as the paging cursor, or 0 when the list is empty; a last
     * item with createTime 1500 gives getGrabList(1, "1500").
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        Long loadTime = 0L;
        if (dataBeanList.size()>0){
            loadTime = dataBeanList.get(dataBeanList.size()-1).getCreateTime();
        }
        getNewsOrder(true,loadTime);
    }


    /**
     * 根据记录中商家的经纬度算距离
     */
    private void juli() {
        // For each order, measures from the shop coordinates to the order's own lat/lng, rounds
        // with DoubleUtil.changeDouble1 and stores the result through setLength.
        if (dataBeanList != null && dataBeanList.size()>0){
            for (int i = 0; i < dataBeanList.size(); i++) {
                double shopLat = dataBeanList.get(i).getShopLat();
                double shopLng = dataBeanList.get(i).getShopLng();
                //订单类型为3并且商家经纬度取不到的话取当前位置
                if (dataBeanList.get(i).getOrderType().intValue() == 3 && shopLat<=0){
                    // For order type 3 with a shop latitude of 0 or below, the start point becomes
                    // the user's location from preferences.
                    shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                    shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                }
                double lat = dataBeanList.get(i).getLat();
                double lng = dataBeanList.get(i).getLng();

                NaviLatLng startLatlng = new NaviLatLng(shopLat, shopLng);

                NaviLatLng endLatlng = new NaviLatLng(lat, lng);
                double distance = DistributionUtils.getDistance(startLatlng, endLatlng);
                double sub = DoubleUtil.changeDouble1(distance);
                dataBeanList.get(i).setLength(sub);
            }
            grabOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores refreshView and reloads from cursor 0, the same as the initial load.
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        getNewsOrder(false,0L);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Closes the pull indicator 100 ms after the callback instead of at once.
     */
    private void finishRefresh() {
        //设置刷新延时
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                //完成刷新
                lv_order.onRefreshComplete();
            }
        }, 100);
    }



    private void refreshList() {
        getNewsOrder(false,0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before stopAuto, so a request still in flight cannot re-arm the timer when startAuto
        // runs later.
        destroyed = true;
        stopAuto();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers these on the main thread. Key 15 reloads the list, key 8 stops the timer,
     * and key 88 starts or stops it according to the current preference.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 15:
                getNewsOrder(false,0L);
                break;
            case 8:
                stopAuto();
                break;
            case 88:
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }else{
                    stopAuto();
                }
                break;
        }
    }

    /**
     * 自动刷新
     */
    private synchronized void getNewsOrder() {
        // The timed fetch needs a non-empty access token. Without one nothing is sent, and the
        // timer, already cancelled above, stays off. It sends isMore 0 with cursor "-1" and
        // replaces the whole list with the response. Parse or UI exceptions are caught, so the
        // timer is still re-armed.
        stopAuto();
        String accessToken = SharePreferenceMethodUtils.getShareAccessToken();
        if (!TextUtils.isEmpty(accessToken)){
            OrderActions.getGrabList(0,"-1",new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        System.out.println("已抢最新订单:"+responseInfo.result);
                        DemandBean demandBean = new Gson().fromJson(responseInfo.result,DemandBean.class);
                        if (1 == demandBean.getStatus()){
                            dataBeanList.clear();

                            if (demandBean.getData()!=null && demandBean.getData().size()>0){
                                createTime = demandBean.getData().get(0).getCreateTime();
                                dataBeanList.addAll(0,demandBean.getData());
                            }
                            juli();
                            grabOrderAdapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.showToast(getActivity(),demandBean.getError());
                        }
                        if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                            startAuto();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                            startAuto();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    finishRefresh();
                    if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                        startAuto();
                    }
                }
            });
        }
    }


    /**
     * Does nothing after onDestroy. Clearing the queue before posting means at most one run is
     * pending, so a second call restarts the 5 s wait instead of adding another run.
     */
    private void startAuto(){
        if (destroyed) {
            return;
        }
        System.out.println("开始刷新"+createTime);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,refreshTimeSpace);
    }

    /**
     * Public so outside code can cancel a pending timed refresh.
     */
    public void stopAuto(){
        System.out.println("关闭刷新");
        handler.removeCallbacks(runnable);
    }
}
