/*
 * Shows a courier's order list for one delivery state, which comes from the "posting" argument,
 * and keeps it current by pull-down reload, pull-up paging and a 5-second timer. Each fetch goes
 * through getOrderList to OrderActions.getZBGrabListV2. On success the result is merged into
 * dataBeanList, which is shared with ZBIngOrderListAdapter; distances are recomputed, alert sounds
 * are chosen, and the adapter is notified. getOrderList always cancels the pending timer run
 * first, and its callbacks reschedule it only while the auto-refresh preference is "1".
 * CommonEvent posts on EventBus can also reload, stop or restart the timer.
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
import com.eltalin.postman.adapter.ZBIngOrderListAdapter;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.CaptureUtil;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ZBIngOrderListFragmentV2 extends BaseFragment implements View.OnClickListener {

    /**
     * Delivery state sent to the server as a filter. It defaults to "1", and "0" (PICKED_UP) also
     * shows the scan button. If arguments exist but lack the S_POSTING key, getString yields null
     * here.
     */
    private String posting = "1";
    private View view ;

    protected PullToRefreshListView lv_order;
    private TextView tv_code ;
    protected ZBIngOrderListAdapter ingOrderListAdapter;
    /**
     * Passed to the adapter at construction; it is mutated in place and each change is followed by
     * notifyDataSetChanged.
     */
    protected List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Assigned only by the no-argument getOrderList; the two-argument overload has a parameter of
     * the same name that hides this field.
     */
    private Long createTime = 0l;
    /**
     * Delay in milliseconds between auto-refresh runs: 5 * 1000 = 5000.
     */
    private long refreshTimeSpace = 5*1000l;
    private Handler handler = new Handler();
    /**
     * When true, any refund-applied order triggers the refund sound without the per-order counting
     * in refundOrderMap.
     */
    private boolean refundSoundAll = false;
    private String postmanNewOrderSort = "0";
    /**
     * Maps an order number to how many passes have played the refund sound for it. Orders
     * persisted in the database are preloaded with 3, which is already past the limit of 2, so
     * they stay silent.
     */
    private ConcurrentHashMap<String,Integer> refundOrderMap = new ConcurrentHashMap<>();
    private List<String> stringList = new ArrayList<>();
    /**
     * Set in onDestroy and checked by startAuto, so network callbacks that arrive after
     * destruction cannot reschedule the timer.
     */
    private boolean fragmentDestroyed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            posting = getArguments().getString(IngOrderListFragmentV2.EXTRA_CODE.S_POSTING);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ing_order_list, container, false);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for a fragment instance that is already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // initView must run first because it finds lv_order, which setAdapter and the listeners in
        // initData use. The first fetch comes last because its callback calls notifyDataSetChanged
        // on the adapter.
        initView();
        initData();
        getOrderList(false,0l);
        return view;
    }
    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        tv_code = (TextView)view.findViewById(R.id.tv_code);
        lv_order = (PullToRefreshListView)view.findViewById(R.id.lv_order);
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_order.setEmptyView(textEntryView);
        // The scan-to-grab button appears only for the PICKED_UP state "0".
        if (EXTRA_CODE_VALUE.PICKED_UP.equals(posting)) {
            tv_code.setVisibility(View.VISIBLE);
        } else {
            tv_code.setVisibility(View.GONE);
        }
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CaptureUtil.gotoCapture(getActivity(), CaptureActivity.EXTRA_CODE_VALUE.TYPE_GRAB_ORDER);
            }
        });
    }
    protected void setAdapter() {
        ingOrderListAdapter = new ZBIngOrderListAdapter(getActivity(), dataBeanList, new ZBIngOrderListAdapter.GrabOnClick() {
            @Override
            public void onClick(String code,int posion) {
                // posion indexes dataBeanList. Orders with status 55 or 66 go through
                // setZBOrderPull; every other status is finished through doFinishOrder.
                if(dataBeanList.get(posion).getOrderStatus().intValue()==55 ||dataBeanList.get(posion).getOrderStatus().intValue()==66) {
                    setStatus(code);
                }else {
                    doFinishOrder(code);
                }
            }
            @Override
            public void onClick(String s, int position, int orderType) {

            }
        });
        lv_order.setAdapter(ingOrderListAdapter);
    }
    private void setStatus(String o_code){
        // The progress dialog is hidden in both callbacks. A server status of 1 triggers a full
        // reload from createTime 0; any other status shows the server's error text.
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.setZBOrderPull(o_code, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean grabBean = gson.fromJson(responseInfo.result.toString(),CommonRequestResultBean.class);
                if (1 == grabBean.getStatus()){
                    getOrderList(false,0l);
                }else {
                    ToastUtil.showToast(getActivity(), grabBean.getError());
                }
                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                sysCommonV2.hideProgressDialog();
            }
        });
    }
    private void initData() {
        postmanNewOrderSort = SharePreferenceMethodUtils.getPostManNewOrderSort();
        setAdapter();
        // BOTH enables pull-down, which calls refresh, and pull-up, which calls loadMore.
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
                // The pull-to-refresh ListView counts a header row before the data, so position-1
                // is the index into dataBeanList.
                if(dataBeanList !=null && dataBeanList.get(position-1) !=null){
                    String code = dataBeanList.get(position-1).getOrderNo();
                    if(!TextUtils.isEmpty(code)) {
                        JumpActivityUtils.gotoOrderDetail(getActivity(), code,null);
                    }
                }
            }
        });

        // Refund orders persisted earlier are reloaded with count 3, so orders that already used
        // up their three refund alerts do not sound again after the fragment is recreated.
        List<RefundOrderListBean> refundOrderListBeen =  SysDBUtils.getInstance().getRefundOrder();
        if(ValidateUtil.isAbsList(refundOrderListBeen)){

            for(int i = 0; i < refundOrderListBeen.size();i++){
                RefundOrderListBean refundOrderListBean = refundOrderListBeen.get(i);
                if(refundOrderListBean!=null&&!ValidateUtil.isNull(refundOrderListBean.getOrderNo())){
                    refundOrderMap.put(refundOrderListBean.getOrderNo(),3);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
    }
    /**
     * 完成订单
     */
    private void doFinishOrder(String orderNo) {

        // On status 1 the list is reloaded, CommonEvent 16 is posted for other subscribers, and a
        // success toast is shown. A network failure only hides the dialog.
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.finishZBOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result.toString(), CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    refreshList();
                    //发一个数据改变的广播
                    EventBus.getDefault().post(
                            new CommonEvent(16));
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Identify_successful));
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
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
     * 获取我的正在配送订单列表(下拉刷新, 上拉加载更多)
     * isLoadMore false:下拉刷新 true:上拉加载更多
     * createTime 时间戳(0:最新 大于0:从该时间戳继续)
     */
    private synchronized void getOrderList(final boolean isLoadMore, final Long createTime) {
        // Cancelling here leaves at most one timer run pending, because the response callbacks
        // below reschedule it.
        stopAuto();
        // The server takes 1 for load-more and 0 for a refresh.
        int isMore = 0;
        if (isLoadMore)
            isMore = 1;

        // createTime is the paging cursor. It is 0 for a full reload, the last item's createTime
        // from loadMore, and the first item's createTime from the timer runnable.
        OrderActions.getZBGrabListV2(isMore, "" + createTime, posting, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("已抢订单" + responseInfo.result.toString());
                DemandBean demandBean = new Gson().fromJson(responseInfo.result.toString(), DemandBean.class);
                if (1 == demandBean.getStatus()) {
                    //下拉刷新清空旧数据
                    if (!isLoadMore && dataBeanList!=null && dataBeanList.size() > 0 && createTime ==0)
                        dataBeanList.clear();
                    //解析返回数据
                    if (demandBean.getData()!=null && demandBean.getData().size() > 0) {
                        // Load-more pages are appended after the oldest rows.
                        if (isLoadMore)
                            dataBeanList.addAll(demandBean.getData());
                        else
                            dataBeanList.addAll(0, demandBean.getData());
                    } else {
                        // An empty page shows "no more" only for load-more; an empty refresh is
                        // silent.
                        if (isLoadMore) {
                            ToastUtil.showToast(getActivity(), R.string.no_more);
                        }
                    }
                    //处理距离
                    juli();
                    playRefundAndSureBySys();
                    ingOrderListAdapter.notifyDataSetChanged();
                }

                //结束刷新
                finishRefresh();
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                    startAuto();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure keeps the current rows, ends the refresh animation and still
                // reschedules the timer when the preference is on.
                finishRefresh();
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                    startAuto();
                }
            }
        });

    }
    private void loadMore(final PullToRefreshBase<ListView> refreshView) {
        // The cursor is the createTime of the last row; an empty list falls back to 0, which
        // behaves like a full reload without clearing.
        Long createTime = 0l;
        if (dataBeanList.size() > 0) {
            createTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
        }
        getOrderList(true, createTime);
    }
    /**
     * 计算距离
     */
    private void juli() {
        // For each order, the start point is the shop's coordinates. For orderType 3 with a
        // non-positive shop latitude, the saved user location is used instead. The end point is
        // the order's own lat/lng. The result of DistributionUtils.getDistance is passed through
        // DoubleUtil.changeDouble1 and stored with setLength for the adapter to show.
        if (dataBeanList!=null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double store_lat = dataBeanList.get(i).getShopLat();
                double store_lng = dataBeanList.get(i).getShopLng();
                if(dataBeanList.get(i).getOrderType().intValue() == 3){
                    if(store_lat <= 0){
                        // Double.parseDouble throws on a blank or non-numeric stored value.
                        store_lat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                        store_lng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                    }
                }
                double send_lat = dataBeanList.get(i).getLat();
                double send_lng = dataBeanList.get(i).getLng();
                NaviLatLng starNavi = new NaviLatLng(store_lat, store_lng);
                NaviLatLng endNavi = new NaviLatLng(send_lat, send_lng);
                double juli = DoubleUtil.changeDouble1(DistributionUtils.getDistance(starNavi, endNavi));
                dataBeanList.get(i).setLength(juli);
            }
            ingOrderListAdapter.notifyDataSetChanged();
        }
    }
    private void refresh(final PullToRefreshBase<ListView> refreshView) {
        getOrderList(false, 0l);
    }
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);	//百度api统计
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);	//百度api统计
    }
    /**
     * 结束下拉刷新
     */
    private void finishRefresh() {
        // onRefreshComplete is posted to the list view's queue and runs 100 ms later.
        lv_order.postDelayed(new Runnable() {

            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * 刷新
     */
    private void refreshList() {
        getOrderList(false,0l);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before stopAuto, so a request still in flight sees it in startAuto and
        // does not post the runnable again.
        fragmentDestroyed = true;
        stopAuto();
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus calls this method on the main thread. Key 15 reloads from cursor 0, key 8 stops the
     * timer, and key 88 starts or stops the timer according to the auto-refresh preference.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 15:
                getOrderList(false,0l);
                break;
            case 8:
                stopAuto();
                break;
            case 88:
                if (SharePreferenceMethodUtils.getOrderAutoRefresh()
                        .equals("1")) {
                    startAuto();
                } else {
                    stopAuto();
                }
                break;
            default:
                break;
        }
    }
    private synchronized void getOrderList() {
        stopAuto();
        String accessToken = SharePreferenceMethodUtils
                .getShareAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        OrderActions.getZBGrabListV2(0, "-1", posting, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    System.out.println("已抢最新订单:" + (String) responseInfo.result);
                    DemandBean demandBeanBean = new Gson().fromJson(
                            responseInfo.result.toString(), DemandBean.class);

                    if (1 == demandBeanBean.getStatus()) {
                        dataBeanList.clear();
                        if (demandBeanBean.getData() != null && demandBeanBean.getData().size() > 0) {
                            createTime = demandBeanBean.getData().get(0).getCreateTime();
                            dataBeanList.addAll(0, demandBeanBean.getData());
                        }
                        juli();
                        playRefundAndSureBySys();
                        ingOrderListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(getActivity(), demandBeanBean.getError());
                    }

                    if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")
                            ) {
                        startAuto();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                finishRefresh();
                if (SharePreferenceMethodUtils.getOrderAutoRefresh()
                        .equals("1")) {
                    startAuto();
                }
            }
        });
    }
    /**
     * Timer body. With rows present, it passes the first row's createTime so the list is kept and
     * new items are prepended; with no rows, it does a full reload. If the call throws before a
     * request is made, the catch posts itself again after 5000 ms so the cycle continues.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (dataBeanList.size() > 0 && dataBeanList.get(0) != null) {
                    getOrderList(false,dataBeanList.get(0).getCreateTime());
                } else {
                    getOrderList(false,0l);
                }
            } catch (Exception e) {
                try {
                    handler.postDelayed(runnable,
                            refreshTimeSpace);
                }catch (Exception e2){
                }
            }
        }
    };
    /**
     * Plays the silent sound first, then scans every order and raises at most four flags. Each
     * flagged sound plays once per pass, however many orders match.
     */
    private void playRefundAndSureBySys() {


        sysCommonV2.playSilentSoundReal();
        if (ValidateUtil.isAbsList(dataBeanList)) {
            boolean isrefundOrder = false;
            boolean isTimeOut = false;
            boolean isSysPeiSong = false;
            boolean isUrge = false;
            for (int i = 0; i < dataBeanList.size(); i++) {

                DemandBean.DataBean dataBean = dataBeanList.get(i);
                if (dataBean != null) {
                    // Time elapsed since the courier confirmed the order. The minute values below
                    // are multiplied by 60000, so this difference is compared as milliseconds.
                    long time = Long.parseLong(DateTimeUtils.timeStamp()) - dataBeanList.get(i).getPostmanSureTime();

                    // Defaults in minutes; a positive per-order value replaces each one.
                    int agentPostmanOverTime = 35;
                    int alertPostmanTime = 3;

                    if (dataBeanList.get(i).getAgentPostmanOverTime()!=null && dataBeanList.get(i).getAgentPostmanOverTime() > 0){
                        agentPostmanOverTime = dataBeanList.get(i).getAgentPostmanOverTime();
                    }
                    if (dataBeanList.get(i).getAlertPostmanTime()!=null && dataBeanList.get(i).getAlertPostmanTime() > 0){
                        alertPostmanTime = dataBeanList.get(i).getAlertPostmanTime();
                    }
                    // 剩余时间在提醒时间内且不少于1分钟时提醒超时
                    if (60000 * agentPostmanOverTime - time <= 60000 * alertPostmanTime  &&
                            60000 * agentPostmanOverTime - time >= 60 * 1000l) {
                        // The application-wide set plus the database record make each order's
                        // timeout alert fire once. An order already in the set hits continue,
                        // which also skips the refund, system and urge checks for that order in
                        // this pass.
                        if (MyApplication.getInstance().getOutTimeOrderSet() == null) {
                            HashSet<String> hashSet = new HashSet<String>();
                            hashSet.add(dataBean.getOrderNo());
                            MyApplication.getInstance().setOutTimeOrderSet(hashSet);
                            SysDBUtils.getInstance().saveOutTimeOrder(dataBean.getOrderNo(), dataBean.getCreateTime());
                        } else {
                            if (!MyApplication.getInstance().getOutTimeOrderSet().contains(dataBean.getOrderNo())) {
                                MyApplication.getInstance().getOutTimeOrderSet().add(dataBean.getOrderNo());
                                SysDBUtils.getInstance().saveOutTimeOrder(dataBean.getOrderNo(), dataBean.getCreateTime());
                            } else {
                                continue;
                            }
                        }
                        isTimeOut = true;
                    }

                    // Once one refund order is found, later orders in the same pass are not
                    // checked or counted. Per order, the count moves absent→1, 1→2 and 2→3, each
                    // with a sound, and the order is persisted when it reaches 3. At 3 the times
                    // <= 2 test fails, so there are no more sounds.
                    if (!isrefundOrder && dataBean.getIsRefundApply() != null && 1 - dataBean.getIsRefundApply() == 0) {
                        if(refundSoundAll){
                            isrefundOrder =true;
                        }else{
                            String orderNo = dataBean.getOrderNo();
                            if(ValidateUtil.isNotNull(orderNo)){
                                if(refundOrderMap.containsKey(orderNo)){
                                    Integer times = refundOrderMap.get(orderNo);
                                    if(times ==null){
                                        isrefundOrder =true;
                                        refundOrderMap.put(orderNo,1);
                                    }else if(times.intValue()<=2) {
                                        isrefundOrder =true;
                                        refundOrderMap.put(orderNo,times.intValue()+1);
                                        if(times.intValue()+1> 2){
                                            SysDBUtils.getInstance().saveRefundOrder(dataBean.getOrderNo(), dataBean.getCreateTime());
                                        }
                                    }
                                }else {
                                    isrefundOrder =true;
                                    refundOrderMap.put(orderNo,1);
                                }
                            }
                        }
                    }

                    // An order flagged as confirmed by the system sounds once: it is added to the
                    // shared set, saved to the database, and skipped on later passes while it
                    // stays in the set.
                    if (dataBean.getPostmanSureBySys() != null && dataBean.getPostmanSureBySys() > 0) {
                        if (MyApplication.getInstance().getSysSureOrderSet() == null) {
                            HashSet<String> hashSet = new HashSet<String>();
                            hashSet.add(dataBean.getOrderNo());
                            MyApplication.getInstance().setSysSureOrderSet(hashSet);
                            SysDBUtils.getInstance().saveSysSureOrder(dataBean.getOrderNo(), dataBean.getCreateTime());
                            isSysPeiSong = true;
                        } else {
                            if (!MyApplication.getInstance().getSysSureOrderSet().contains(dataBean.getOrderNo())) {
                                MyApplication.getInstance().getSysSureOrderSet().add(dataBean.getOrderNo());
                                SysDBUtils.getInstance().saveSysSureOrder(dataBean.getOrderNo(), dataBean.getCreateTime());
                                isSysPeiSong = true;
                            }
                        }
                    }

                    // An order with a positive urge time follows the same once-per-order rule
                    // through the urge set and the database.
                    if (dataBean.getUserUrgeTime() != null && dataBean.getUserUrgeTime() > 0) {
                        if (MyApplication.getInstance().getUrgeTimeOrderSet() == null) {
                            HashSet<String> hashSet = new HashSet<String>();
                            hashSet.add(dataBean.getOrderNo());
                            MyApplication.getInstance().setUrgeTimeOrderSet(hashSet);
                            SysDBUtils.getInstance().saveUrgeOrder(dataBean.getOrderNo(), dataBean.getCreateTime());
                            isUrge = true;
                        } else {
                            if (!MyApplication.getInstance().getUrgeTimeOrderSet().contains(dataBean.getOrderNo())) {
                                MyApplication.getInstance().getUrgeTimeOrderSet().add(dataBean.getOrderNo());
                                SysDBUtils.getInstance().saveUrgeOrder(dataBean.getOrderNo(), dataBean.getCreateTime());
                                isUrge = true;
                            }
                        }
                    }
                }
            }

            // Sounds are played after the loop, so many matching orders still produce a single
            // sound of each kind.
            if (isTimeOut) {
                sysCommonV2.playTimeOutSound();
            }
            if (isrefundOrder) {
                sysCommonV2.playRefundSound();
            }
            if (isSysPeiSong) {
                sysCommonV2.playSystemSound();
            }
            if (isUrge) {
                sysCommonV2.playUrgeOrderSound();
            }
        }
    }
    /**
     * 开始刷新
     */
    private void startAuto() {
        // Each call replaces any pending run with a single run 5000 ms later. It does nothing
        // after onDestroy.
        if (fragmentDestroyed)
            return;
        System.out.println("开始刷新"+createTime);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }
    /**
     * 停止刷新
     */
    public void stopAuto() {
        // Public, so the host can pause polling. It only removes pending runs of the runnable and
        // does not cancel a request already in flight.
        System.out.println("关闭刷新");
        handler.removeCallbacks(runnable);
    }

    public static class EXTRA_CODE {
        /**
         * Argument key that onCreate reads (through IngOrderListFragmentV2.EXTRA_CODE) to set
         * posting.
         */
        public static String S_POSTING = "posting";
    }

    //状态 0平台待取货 1配送中
    public static class EXTRA_CODE_VALUE {
        public static String PICKED_UP = "0";
        public static String IN_DELIVERY = "1";
    }
}
