/*
 * Shows the courier's grabbed orders in a pull-to-refresh list, loads them page by page through
 * OrderActions.getGrabList, and turns button taps into order-state requests chosen from each
 * order's status code. After each load it computes shop-to-destination distances, flags orders
 * needing system confirmation and plays timeout, refund and system sounds, with repeats limited
 * through application-wide sets, the local database and refundOrderMap. An optional auto-refresh
 * loop built from handler and runnable re-fetches the latest list every refreshTimeSpace ms while
 * the stored preference is "1"; each fetch cancels the pending tick first and reschedules it when
 * the response arrives. EventBus events stop, restart or toggle this loop, and onDestroy sets
 * destroyed so startAuto schedules nothing more.
 */
package com.eltalin.postman.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.bean.RefundOrderListBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.SysDBUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.adapter.IngOrderListAdapter;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IngOrderListFragment extends BaseFragment implements View.OnClickListener {

    protected PullToRefreshListView lv_order;
    protected IngOrderListAdapter ingOrderListAdapter;
    /**
     * The same list instance is handed to the adapter in setAdapter, so every clear/addAll here
     * must be followed by notifyDataSetChanged for the rows to match.
     */
    protected List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    private View view;

    private SharePreferenceUtils sharePreferenceUtils;    //工具类
    /**
     * Read from the new-order alarm preference in startAlarm; keepAlarm() plays the repeating
     * sound only while this is true.
     */
    private boolean keepAlarm = true;//是否重复提示音
    /**
     * Recomputed by juli() on every load: true when any order has status 13 or postmanSureBySys
     * equal to 1; drives the repeating alarm in keepAlarm().
     */
    private boolean isHaveSystemOrder = false;//是否有系统待确认订单

    /**
     * Set only by the auto-refresh fetch to the first returned order's createTime; the paged
     * getOrderList takes its own parameter of the same name, which hides this field there.
     */
    private Long createTime = 0l;//当前最新订单
    /**
     * Delay in milliseconds between the end of one auto-refresh fetch and the next tick.
     */
    private long refreshTimeSpace = 5000;//刷新时间间隔
    private Handler handler = new Handler();
    /**
     * Set in onDestroy; startAuto and the paged response handler check it so no new work starts
     * after the fragment is gone.
     */
    private boolean destroyed = false;
    /**
     * When true, every pass that finds a refund-pending order rings, bypassing the per-order
     * counters in refundOrderMap.
     */
    private boolean refundSoundAll = false;
    /**
     * Order number to how many times its refund sound has been counted; values above 2 stop
     * further refund sounds for that order, and 3 is preloaded for orders already stored in the
     * database.
     */
    private ConcurrentHashMap<String, Integer> refundOrderMap = new ConcurrentHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ing_order_list, container,
                false);
        // Guarded because onCreateView can run again for the same fragment instance, and
        // registering twice would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first: initData and setAdapter use lv_order, which is only found
        // there.
        initView();
        initData();
        // Initial load of the first page; createTime 0 with isMore 0 asks for the newest orders.
        getOrderList(false,0l);


        return view;
    }

    private void initView(){
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        lv_order = (PullToRefreshListView)view.findViewById(R.id.lv_order);
        View textEntryView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pulltorefreshview_common_empty, null);
        // Shown by the pull-to-refresh list whenever the adapter has no rows.
        lv_order.setEmptyView(textEntryView);

    }

    protected void setAdapter(){
        ingOrderListAdapter = new IngOrderListAdapter(getActivity(),dataBeanList, new IngOrderListAdapter.GrabOnClick() {
            // Small confirm button: status 8 or 56 sends arrival at the shop, 21 or 58 sends meal
            // pickup, any other status goes through tryFinishOrder, which may ask for confirmation
            // first.
            @Override
            public void onClick(String orderNo,int posion) {

                //        确认送达小按钮点击
                if (dataBeanList.get(posion).getOrderStatus()==8||56==dataBeanList.get(posion).getOrderStatus()){
                    arrivalShop(orderNo);
                }else {
                    if (dataBeanList.get(posion).getOrderStatus()==21||58==dataBeanList.get(posion).getOrderStatus()){
                        setStatus(orderNo);
                    }else{
                        tryFinishOrder(orderNo);
                    }
                }

            }

            // Large confirm button: same status routing as the small one, except the final case
            // calls finishOrder2, which sends finishOrderPoint without a confirmation dialog or
            // progress dialog.
            @Override
            public void onClick(String orderNo, int posion,int type) {

                //        确认送达大按钮点击
                if (dataBeanList.get(posion).getOrderStatus()==8||56==dataBeanList.get(posion).getOrderStatus()){
                    arrivalShop(orderNo);
                }else {
                    if (dataBeanList.get(posion).getOrderStatus()==21||58==dataBeanList.get(posion).getOrderStatus()){
                        setStatus(orderNo);
                    }else{
                        finishOrder2(orderNo);
                    }
                }
            }

            @Override
            public void orderBackonClick(String orderNo,int posion) {
                orderBack(orderNo);
            }
        });
        lv_order.setAdapter(ingOrderListAdapter);
    }

    /**
     *  @param orderNo 订单出错退回
     */
    protected void orderBack(String orderNo){
        // The progress dialog is hidden in both callbacks, so every path that shows it must reach
        // one of them; a status of 1 counts as success and reloads the first page.
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.orderBack(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                CommonRequestResultBean bean = new Gson().fromJson(stringResponseInfo.result, CommonRequestResultBean.class);
                if (1 ==bean.getStatus() ) {
                    ToastUtil.showToast(getActivity(),"退回成功！");
                    getOrderList(false,0l);
                }else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
                sysCommonV2.hideProgressDialog();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
                sysCommonV2.hideProgressDialog();
            }
        });
    }



    /**
     *     到店
     * @param orderNo
     */
    protected void arrivalShop(String orderNo){
        // On status 1 the list is reloaded so the order's new status, and with it the button
        // routing in setAdapter, is picked up; otherwise the server's error text is shown.
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.arrivalShop(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 ==bean.getStatus() ) {
                    getOrderList(false,0l);
                }else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
                sysCommonV2.hideProgressDialog();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
                sysCommonV2.hideProgressDialog();
            }
        });
    }


    /**
     * 收餐
     * @param orderNo
     */
    private void setStatus(String orderNo){
        // Same request pattern as arrivalShop but sends the pickup request; success reloads the
        // first page.
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.setOrderPull(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 ==bean.getStatus() ) {
                    getOrderList(false,0l);
                }else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
                sysCommonV2.hideProgressDialog();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
                sysCommonV2.hideProgressDialog();
            }
        });

    }

    /**
     * Wires the adapter, pull gestures and item taps, then seeds refundOrderMap from the database
     * so orders already announced enough times stay silent after a restart.
     */
    private void initData(){

        setAdapter();
        // BOTH enables pull-down (refresh from the newest order) and pull-up (load the page older
        // than the last item).
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }

        });


        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the pull-to-refresh list puts a header row above the data,
                // so list position 1 is dataBeanList index 0.
                if (dataBeanList != null && dataBeanList.get(position - 1) != null) {
                    String orderNo = dataBeanList.get(position - 1).getOrderNo();
                    if (!TextUtils.isEmpty(orderNo)) {
                        JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, null);
                    }
                }
            }
        });




        //初始化已提示过的退款订单
        List<RefundOrderListBean> refundOrderList = SysDBUtils.getInstance().getRefundOrder();
        // Each stored order gets count 3, which fails the tims<=2 test in playRefundAndSureBySys,
        // so its refund sound is not played again.
        if(ValidateUtil.isAbsList(refundOrderList)){
            for(int i=0;i<refundOrderList.size();i++){
                RefundOrderListBean bean = refundOrderList.get(i);
                if(bean!=null && !ValidateUtil.isNull(bean.getOrderNo())){
                    refundOrderMap.put(bean.getOrderNo(),3);
                }
            }
        }
    }

    /**
     * 配送完成点击确认
     */
    private void tryFinishOrder(final String orderNo){
        // An empty order number does nothing: no dialog and no request.
        if (!TextUtils.isEmpty(orderNo)){
            // When the stored preference is 1 the courier must confirm in a dialog; any other
            // value finishes the order at once.
            if (SharePreferenceMethodUtils.getHasPostManFinishConfirm()==1){
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("您确认送达后，用户会收到收货提醒，请确认是否已送达后点击确认。");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        doFinishOrder(orderNo);
                    }
                });
                // Cancel only closes the dialog; no request is sent.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            }else {
                doFinishOrder(orderNo);
            }

        }
    }

    /**
     * On success, reloads the list and posts CommonEvent 16 so other subscribers can react to the
     * finished order; failure only hides the progress dialog, with no message.
     */
    private void doFinishOrder(String orderNo){
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 ==back.getStatus()){
                    refreshList();
                    EventBus.getDefault().post(new CommonEvent(16));
                    ToastUtil.showToast(getActivity(),"确认成功");
                }else {
                    ToastUtil.showToast(getActivity(),back.getError());
                }
                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommonV2.hideProgressDialog();
            }
        });
    }

    /**
     * Uses finishOrderPoint instead of finishOrder and skips both the confirmation and the
     * progress dialog; success handling matches doFinishOrder.
     */
    private void finishOrder2(String orderNo){

        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.finishOrderPoint(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 ==back.getStatus()){
                        refreshList();
                        EventBus.getDefault().post(new CommonEvent(16));
                        ToastUtil.showToast(getActivity(),"确认成功");
                    }else {
                        ToastUtil.showToast(getActivity(),back.getError());
                    }
                }

                // Network failure is silent here: no toast and no list reload.
                @Override
                public void onFailure(HttpException e, String s) {
                }
            });

        }


    }

    /**
     * Paged fetch: isLoadMore false replaces the list, true appends; createTime is the paging
     * cursor sent as a string. synchronized covers only this body, not the response callback that
     * runs later.
     */
    private synchronized void getOrderList(final boolean isLoadMore,Long createTime){

        // Cancels any pending auto-refresh tick so it cannot fire while this request is in flight;
        // both callbacks reschedule it if the preference is "1".
        stopAuto();
        int isMore = 0;
        if (isLoadMore){
            isMore = 1;
        }
        OrderActions.getGrabList(isMore, createTime + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // Responses arriving after onDestroy are dropped so no views or resources of the
                // dead fragment are touched.
                if (destroyed) {
                    return;
                }
                System.out.println("已抢订单"+responseInfo.result.toString());
                DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                if (1 == bean.getStatus()) {
                    // The list is cleared only after a successful response, so a failed refresh
                    // keeps the old rows on screen.
                    if (!isLoadMore) {
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            dataBeanList.clear();
                        }
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        dataBeanList.addAll(bean.getData());
                    } else {
                        // An empty page on refresh just shows the empty view; only load-more tells
                        // the courier there is nothing older.
                        if (isLoadMore) {
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.no_more));
                        }

                    }
                    juli();
                    playRefundAndSureBySys();
                    ingOrderListAdapter.notifyDataSetChanged();
                }
                // Runs whether or not status was 1, so the pull indicator always closes.
                finishRefresh();

                // The preference is stored as the string "1"; any other value leaves auto-refresh
                // off after this fetch.
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                finishRefresh();


                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }


            }
        });

    }

    /**
     * Uses the createTime of the last loaded order as the cursor; with an empty list it sends 0,
     * so the request differs from a refresh only by isMore being 1.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        Long loadTime = 0l;
        if(dataBeanList.size()>0){
            // Assumes dataBeanList is ordered newest first, so the last entry is the oldest one
            // shown.
            loadTime = dataBeanList.get(dataBeanList.size()-1).getCreateTime();
        }
        getOrderList(true,loadTime);
    }

    //计算店铺到订单地址的距离，并标记是否有系统待确认订单
    private void juli(){
        // Reset before the scan so the flag reflects only the current list contents.
        isHaveSystemOrder = false;
        if (dataBeanList != null && dataBeanList.size() > 0) {

            for (int i = 0; i < dataBeanList.size(); i++) {
                // Both values must be non-null because they are unboxed in the comparison below.
                if (dataBeanList.get(i).getOrderStatus() != null&&dataBeanList.get(i).getPostmanSureBySys() != null) {
                    if (dataBeanList.get(i).getOrderStatus()==13 || dataBeanList.get(i).getPostmanSureBySys()==1){
                        isHaveSystemOrder = true;
                    }
                }
                double shopLat = dataBeanList.get(i).getShopLat();
                double shopLng =dataBeanList.get(i).getShopLng();

                // For orderType 3 a missing shop position (latitude 0 or below) is replaced by the
                // courier's stored location, read as strings from preferences and parsed to
                // double.
                if (dataBeanList.get(i).getOrderType()==3){
                    if (shopLat<=0){
                        shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                        shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                    }
                }



                double lat = dataBeanList.get(i).getLat();
                double lng = dataBeanList.get(i).getLng();

                NaviLatLng startLatLng = new NaviLatLng(shopLat,shopLng);
                NaviLatLng endLatLng = new NaviLatLng(lat,lng);
                // DistributionUtils.getDistance gives the straight-line distance between the two
                // points; DoubleUtil.changeDouble1 formats it before it is stored on the order for
                // the adapter.
                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng,endLatLng));
                dataBeanList.get(i).setLength(length);
            }
            // Callers also notify after calling this method; the extra call just redraws with the
            // same data.
            ingOrderListAdapter.notifyDataSetChanged();
        }
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        getOrderList(false,0l);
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

    private void finishRefresh(){

        // Completion runs on the list's message queue 100 ms later instead of directly inside the
        // callback.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * 刷新列表
     */
    private void refreshList(){
        getOrderList(false,0l);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroyed is set before stopAuto so a response still in flight cannot call startAuto and
        // post a new tick.
        destroyed = true;
        stopAuto();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread by EventBus for every posted CommonEvent.
     */
    public void onEventMainThread(CommonEvent event) {

        switch (event.getKey()) {
            // Key 8 stops both the auto-refresh loop and the repeating alarm.
            case 8:
                stopAuto();
                stopAlarm();
                break;
            // Key 15 reloads the first page.
            case 15:
                getOrderList(false,0l);
                break;
            // Key 88 re-reads the auto-refresh preference and starts or stops the loop to match
            // it.
            case 88:
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                    startAuto();
                }else {
                    stopAuto();
                }
                break;
            default:
                break;
        }
    }



    //自动刷新：拉取最新的已抢订单
    private synchronized void getOrderList(){

        // Like the paged version, cancels the pending tick first; each response path reschedules
        // it.
        stopAuto();

        // With no access token nothing is sent and nothing reschedules, so the auto-refresh loop
        // ends until something calls startAuto again.
        if(!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
            // Always fetches the newest page ("-1" cursor, not load-more) and replaces the whole
            // list, so any older pages loaded with pull-up are dropped on each tick.
            OrderActions.getGrabList(0, "-1", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try{
                            System.out.println("已抢最新订单:" + responseInfo.result);
                            DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                            if (1 == bean.getStatus()) {
                                dataBeanList.clear();
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // The first element is taken as the newest order; its
                                    // createTime goes into the field, not into the request.
                                    createTime = bean.getData().get(0).getCreateTime();
                                    dataBeanList.addAll(0, bean.getData());
                                }
                                juli();
                                playRefundAndSureBySys();
                                ingOrderListAdapter.notifyDataSetChanged();
                            } else {
                                // Unlike the paged fetch, a non-1 status shows the server's error
                                // text, which repeats on every tick while the error persists.
                                ToastUtil.showToast(getActivity(), bean.getError());
                            }


                        if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                            startAuto();
                        }

                    }catch (Exception e){
                        // Any exception while parsing or updating still reschedules the tick, so
                        // one bad response does not end the loop.
                        if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                            startAuto();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    finishRefresh();
                    if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")){
                        startAuto();
                    }

                }
            });
        }
    }


    private void playRefundAndSureBySys(){
        // playSilentSoundReal runs on every call, even when the list is empty.
        sysCommonV2.playSilentSoundReal();
        if(ValidateUtil.isAbsList(dataBeanList)){
            boolean hasRefundOrder = false;
            boolean hasTimeOut = false;
            boolean hasXTOrder = false;
            for(int i=0;i<dataBeanList.size();i++){
                DemandBean.DataBean info = dataBeanList.get(i);
                if(info!=null){
                    // Times are treated as milliseconds: overTime is the time since the courier
                    // accepted the order (postmanSureTime).
                    long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
                    long overTime = currentTime-dataBeanList.get(i).getPostmanSureTime();//配送员接单到现在的时间

                    // Defaults of 35 and 3 minutes apply unless the order supplies a positive
                    // value of its own.
                    int agentPostmanOverTime = 35;//超时时间默认
                    int alertPostmanTime = 3;//前置预警默认

                    //设置自定义配送员超时时间
                    if (dataBeanList.get(i).getAgentPostmanOverTime() != null && dataBeanList.get(i).getAgentPostmanOverTime() > 0) {
                        agentPostmanOverTime = dataBeanList.get(i).getAgentPostmanOverTime();
                    }
                    //设置自定义派单预警时间
                    if(dataBeanList.get(i).getAlertPostmanTime() != null && dataBeanList.get(i).getAlertPostmanTime() > 0){
                        alertPostmanTime = dataBeanList.get(i).getAlertPostmanTime();
                    }

                    //是否即将超时：剩余时间在1分钟到预警时间之间
                    if(agentPostmanOverTime*60*1000-overTime<=alertPostmanTime*60*1000
                            && agentPostmanOverTime*60*1000-overTime>=1*60*1000){

                        // With the defaults the window is overTime from 32 to 34 minutes: 2100000
                        // minus overTime must be at most 180000 and at least 60000. Each order is
                        // announced once per app process through the application set, and is also
                        // saved to the database.
                        if(MyApplication.getInstance().getOutTimeOrderSet()==null){
                            HashSet<String> orderSet = new HashSet<>();
                            orderSet.add(info.getOrderNo());
                            MyApplication.getInstance().setOutTimeOrderSet(orderSet);
                            SysDBUtils.getInstance().saveOutTimeOrder(info.getOrderNo(),info.getCreateTime());
                        }else{
                            if(MyApplication.getInstance().getOutTimeOrderSet().contains(info.getOrderNo())){
                                // continue skips the rest of this order's checks, so its refund
                                // and system-confirm checks are also skipped in this pass.
                                continue;
                            }else{
                                MyApplication.getInstance().getOutTimeOrderSet().add(info.getOrderNo());
                                SysDBUtils.getInstance().saveOutTimeOrder(info.getOrderNo(),info.getCreateTime());
                            }
                        }
                        hasTimeOut = true;

                    }

                    //退款申请提示
                    if(!hasRefundOrder && info.getIsRefundApply()!=null && 1-info.getIsRefundApply()==0 ){
                        // Once one refund order has rung in this pass, the remaining orders skip
                        // this check; the refund sound plays at most once per pass either way.
                        if(refundSoundAll){
                            hasRefundOrder = true;
                        }else{
                            String orderNo = info.getOrderNo();
                            if(ValidateUtil.isNotNull(orderNo)){
                                // Counting per order: absent gives 1, then 2, then 3; each of
                                // these three passes rings, and reaching 3 saves the order to the
                                // database. At 3 the tims<=2 test fails and it stays silent.
                                if(!refundOrderMap.containsKey(orderNo)){
                                    //没有包含进来
                                    hasRefundOrder = true;
                                    refundOrderMap.put(orderNo,1);
                                }else{//包含了
                                    Integer tims = refundOrderMap.get(orderNo);
                                    if(tims == null){
                                        hasRefundOrder = true;
                                        refundOrderMap.put(orderNo,1);
                                    }else if(tims<=2){
                                        hasRefundOrder = true;
                                        refundOrderMap.put(orderNo,tims+1);
                                        if(tims+1>2){
                                            SysDBUtils.getInstance().saveRefundOrder(info.getOrderNo(),info.getCreateTime());
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // A positive postmanSureBySys marks an order the system confirmed for the
                    // courier; it is announced once per process via the application set and saved
                    // to the database.
                    if(info.getPostmanSureBySys() != null){
                        if(info.getPostmanSureBySys()>0){
                            if(MyApplication.getInstance().getSysSureOrderSet()==null){
                                HashSet<String> orderSet = new HashSet<>();
                                orderSet.add(info.getOrderNo());
                                MyApplication.getInstance().setSysSureOrderSet(orderSet);
                                SysDBUtils.getInstance().saveSysSureOrder(info.getOrderNo(),info.getCreateTime());
                            }else{
                                if(MyApplication.getInstance().getSysSureOrderSet().contains(info.getOrderNo())){
                                    // The order is already known; continue only ends this
                                    // iteration, since nothing follows in the loop.
                                    continue;
                                }else{
                                    MyApplication.getInstance().getSysSureOrderSet().add(info.getOrderNo());
                                    SysDBUtils.getInstance().saveSysSureOrder(info.getOrderNo(),info.getCreateTime());
                                }

                            }
                            hasXTOrder = true;
                        }

                    }

                }
            }
            // Each sound plays at most once per call, however many orders matched.
            if(hasTimeOut){//如果有一个超时
                sysCommonV2.playTimeOutSound();
            }
            if(hasRefundOrder){
                sysCommonV2.playRefundSound();
            }
            if(hasXTOrder){
                sysCommonV2.playSystemSound();
            }
        }
    }


    /**
     * Removing before posting keeps at most one tick pending, so repeated calls cannot stack into
     * faster refreshes.
     */
    private void startAuto(){
        if (destroyed) {
            return;
        }
        System.out.println("开始刷新" +  createTime);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,refreshTimeSpace);
    }

    /**
     * Safe to call when nothing is pending; removeCallbacks simply finds nothing.
     */
    public void stopAuto(){
        System.out.println("关闭刷新");
        handler.removeCallbacks(runnable);
    }

    /**
     * Each tick runs the auto-refresh fetch, which cancels and then reschedules this runnable, so
     * ticks come refreshTimeSpace ms after each response rather than at a fixed rate.
     */
    private Runnable runnable = new Runnable(){
        public void run() {
            getOrderList();
        }
    };

    /**************************     提示音部分     *************************/

    Handler handlerAlarm = new Handler();

    /**
     * Re-reads the alarm preference each time, then starts the repeating alarm after 1 second;
     * removing first keeps only one alarm loop running.
     */
    private void startAlarm(){
        try {

            if (sharePreferenceUtils == null){
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            // The alarm loop keeps running even when this is false; keepAlarm() checks the flag on
            // every round.
            keepAlarm = SharePreferenceMethodUtils.getNewOrderAlarm();


            handlerAlarm.removeCallbacks(runnableAlarm);
            handlerAlarm.postDelayed(runnableAlarm,1000);
        }catch (Exception e){

        }

    }

    /**
     * Ends the repeating alarm; called when CommonEvent key 8 arrives.
     */
    private void stopAlarm(){
        handlerAlarm.removeCallbacks(runnableAlarm);
    }

    /**
     * Reposts itself every 8000 ms until stopAlarm; if keepAlarm() throws, the repost line is
     * skipped and the loop ends.
     */
    Runnable runnableAlarm = new Runnable(){
        public void run() {
            try{
                keepAlarm();
                handlerAlarm.postDelayed(this, 8000);
                sysCommon.print("新订单提示音");
            }catch (Exception e){

            }

        }
    };





    /**
     * Plays the system sound only when the alarm preference is on, the list is non-empty and the
     * last juli() scan found a system order.
     */
    private void keepAlarm(){
        if (keepAlarm&&dataBeanList!=null&&dataBeanList.size()>0&&isHaveSystemOrder) {
            sysCommonV2.playSystemSound();

        }

    }




}
