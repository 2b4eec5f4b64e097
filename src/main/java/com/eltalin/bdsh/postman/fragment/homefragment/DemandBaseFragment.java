/*
 * Runs the order hall: a pull-to-refresh list of open orders that the courier can grab or accept.
 * A 10-second auto-refresh keeps it current, and an 8-second repeating sound announces it. The
 * list view, rows, adapter, cursor and refresh handler are static, so the static
 * getNewsOrder(boolean), fired by the shared runnable or autoRefresh, updates whichever instance
 * currently owns them. The instance getNewsOrder pauses the auto-refresh during a manual request
 * and restarts it when the response arrives. A successful grab or accept posts CommonEvent 15,
 * which reloads the list through onEventMainThread, and juli records whether any row has status 13
 * so the alert can pick its sound.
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
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.baidu.mobstat.StatService;
import com.common.sys.sysCommon;
import com.common.sys.sysCommonV2;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.adapter.DemandAdapter;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DemandBaseFragment extends BaseFragment implements View.OnClickListener {
    protected TextView tv_main_right;
    protected TextView tv_main_title;
    protected TextView tv_main_left;
    /**
     * Static so the static refresh path can reach it; initView sets it, and onDestroyView clears
     * it only if it still belongs to this instance's view.
     */
    public static PullToRefreshListView listview;
    private View view;
    /**
     * Rows behind the adapter and the click handler; both the static and the instance refresh
     * paths write into it.
     */
    public static List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    private static DemandAdapter demandAdapter;

    private static SharePreferenceUtils sharePreferenceUtils;
    private static Handler handler = new Handler();
    /**
     * Cursor of the static refresh path: it is reset to 0 before each static request and then set
     * to the first returned row's createTime.
     */
    private static Long createTime = 0l;
    /**
     * Auto-refresh period in milliseconds: 10 * 1000 = 10 s.
     */
    private static long refreshTimeSpace = 10 * 1000;
    /**
     * Set by juli when any row has orderStatus 13; keepAlarm then plays the system sound instead
     * of the normal one.
     */
    private static boolean isHaveSystemOrder = false;

    /**
     * Whether the repeating alert may sound; startAlarm loads it from the stored preference, and
     * event 53 switches it.
     */
    private boolean keepAlarm = true;

    /**
     * Per-instance handler for the alert timer, separate from the static auto-refresh handler so
     * each can be cancelled on its own.
     */
    Handler handlerAlarm = new Handler();

    /**
     * 获取新的订单
     *
     * @param isReload 是否重新获取，true：重新获取
     */
    public static synchronized void getNewsOrder(boolean isReload) {
        // Created from the application context because this static path can run before any
        // instance has reached initData.
        if(sharePreferenceUtils == null){
            sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance()
                    .getApplicationContext());
        }
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
            if (isReload) {
                createTime = 0l;
            } else {
                createTime = 0l;
            }

            // With createTime 0 and isMore 0, every static call fetches the first page.
            OrderActions.getDemandList(0, "" + createTime, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Parsing and list updates are wrapped, so an exception such as demandAdapter
                    // being null after onDestroyView ends the callback without effect.
                    try {
                        sysCommon.print("需求大厅:"+responseInfo.result);
                        DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                        if (1 == bean.getStatus()) {
                            // On status 1 the rows are always replaced, so an empty response
                            // empties the list.
                            dataBeanList.clear();
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if (dataBeanList.size() > 0) {
                                    if (dataBeanList != null) {
                                        dataBeanList.clear();
                                    }
                                }
                                // The first returned row's createTime becomes the static cursor,
                                // and the rows are inserted at index 0 of the emptied list.
                                createTime = bean.getData().get(0).getCreateTime();
                                dataBeanList.addAll(0, bean.getData());
                            }
                            juli();
                            demandAdapter.notifyDataSetChanged();
                        } else {
                            // Other statuses show the server's error text through the application
                            // context, since this static code has no activity.
                            ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), bean.getError());
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    finishRefresh();
                }
            });
        }

    }

    /**
     * Manual load: isLoadMore false with createTime 0 replaces the rows, and true with the last
     * row's createTime appends the next page. The createTime parameter hides the static field,
     * which this method leaves unchanged. The auto-refresh is stopped first and restarted from
     * both callbacks. The timer therefore posts no refresh while this request is outstanding, and
     * the next tick comes 10 s after the response.
     */
    protected synchronized void getNewsOrder(final boolean isLoadMore, Long createTime) {
        if(sharePreferenceUtils == null){
            sharePreferenceUtils = new SharePreferenceUtils(MyApplication.getInstance()
                    .getApplicationContext());
        }
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
            stopAuto();
            int isMore = 0;
            if (isLoadMore) {
                isMore = 1;
            }
            OrderActions.getDemandList(isMore, "" + createTime, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    sysCommon.print("需求大厅手动"+responseInfo.result.toString());
                    DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);

                    if (1 == bean.getStatus()) {
                        // Paging appends; e.g. 20 rows plus a page of 10 gives 30 rows, and the
                        // next loadMore cursor is row 30's createTime.
                        if (!isLoadMore) {
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                dataBeanList.clear();
                            }
                        }
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            dataBeanList.addAll(bean.getData());
                        } else {
                            if (isLoadMore) {
                                ToastUtil.showToast(getActivity(), "没有更多");
                            }
                        }
                        juli();
                        // Null-checked because onDestroyView may clear the adapter before the
                        // response arrives.
                        if (demandAdapter != null) {
                            demandAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                    finishRefresh();
                    startAuto();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    finishRefresh();
                    startAuto();
                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view registers once.
        view = inflater.inflate(R.layout.home_fragment_demand, container, false);
        EventBus.getDefault().register(this);
        // initView must bind the static listview before initData sets its adapter. The first load
        // then replaces the rows, and the alert timer starts.
        initView();
        initData();
        getNewsOrder(false, 0l);
        startAlarm();
        return view;
    }

    private void initData() {
        if(sharePreferenceUtils == null){
            sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        }
        demandAdapter = new DemandAdapter(getActivity(), dataBeanList, new DemandAdapter.GrabOnClick() {
            @Override
            public void onClick(String orderNo, int type, int orderStatus, String changePostman, boolean accept) {
                // A non-empty changePostman sends the press to the accept or refuse hook, chosen
                // by the accept flag. Otherwise status 13 goes to sureOrder, status 5 or 2 goes to
                // grabOrder, and any other status does nothing.
                if(!TextUtils.isEmpty(changePostman)){
                    if(accept){
                        setChangeaccept(orderNo);
                    }else {
                        setChangeRefuse(orderNo);
                    }
                }else {
                    if(orderStatus==13){
                        sureOrder(orderNo);
                    }else if(orderStatus==5||orderStatus==2){
                        grabOrder(orderNo);
                    }
                }

            }
        });
        listview.setAdapter(demandAdapter);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.onRefreshComplete();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row as position 0, so position 1 is
                // dataBeanList index 0.
                String orderNo = dataBeanList.get(position - 1).getOrderNo();
                if (!TextUtils.isEmpty(orderNo)) {
                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, OrderDetailActivityV2.EXTRA_CODE_VALUE.ROB_ORDER);
                }
            }
        });
    }

    /**
     * Hook for refusing a change of courier; it does nothing in this class.
     */
    protected void setChangeRefuse(String orderNo) {
    }

    /**
     * Hook for accepting a change of courier; it does nothing in this class.
     */
    protected void setChangeaccept(String orderNo) {

    }

    /**
     * Runs on the main thread for each posted CommonEvent. Key 8 stops both timers, 15 reloads the
     * first page, 53 switches the alert, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent action) {
        switch (action.getKey()) {
            case 8:
                stopAuto();
                stopAlarm();
                break;
            case 15://刷新订单列表
                getNewsOrder(false, 0l);
                break;
            case 53://抢单菜单消息提醒
                // Only the value "0" mutes the alert; any other value, including null or empty,
                // turns it on.
                String isAlarm = action.getValue();
                if (!TextUtils.isEmpty(isAlarm)) {
                    if ("0".equalsIgnoreCase(isAlarm)) {
                        keepAlarm = false;
                    } else {
                        keepAlarm = true;
                    }
                } else {
                    keepAlarm = true;
                }
                break;
        }
    }


    /**
     * Static so both refresh paths can call it. It resets isHaveSystemOrder, then for each row
     * with a non-null orderType it sets the flag on status 13. It also stores in length the
     * distance from a start point to the row's lat/lng, via DistributionUtils.getDistance and
     * DoubleUtil.changeDouble1. Rows without an orderType keep their previous length.
     */
    private static void juli() {
        isHaveSystemOrder = false;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                if (dataBeanList.get(i) == null) {
                    continue;
                }
                // orderType is compared with null, so it is an object type; this check keeps the
                // == 3 comparison below from unboxing null.
                if (dataBeanList.get(i).getOrderType() == null) {
                    continue;
                }

                if (dataBeanList.get(i).getOrderStatus() == 13) {
                    isHaveSystemOrder = true;
                }

                double shopLat = dataBeanList.get(i).getShopLat();
                double shopLng = dataBeanList.get(i).getShopLng();
                // For order types 3 and 8, a shop latitude of 0 or less counts as missing, and the
                // user's stored coordinates become the start point instead; they must parse as
                // numbers.
                if (dataBeanList.get(i).getOrderType() == 3 || dataBeanList.get(i).getOrderType() == 8) {
                    if (shopLat <= 0) {
                        shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                        shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                    }
                }
                double lat = dataBeanList.get(i).getLat();
                double lng = dataBeanList.get(i).getLng();

                NaviLatLng startLatLng = new NaviLatLng(shopLat, shopLng);
                NaviLatLng endLatLng = new NaviLatLng(lat, lng);
                double distance = DistributionUtils.getDistance(startLatLng, endLatLng);

                double length = DoubleUtil.changeDouble1(distance);
                dataBeanList.get(i).setLength(length);
            }
            if (demandAdapter != null) {
                demandAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 抢单
     */
    private void grabOrder(String orderId) {
        // An empty order number sends nothing. On status 1, CommonEvent 15 is posted, and every
        // registered instance then reloads the first page through onEventMainThread.
        if (!TextUtils.isEmpty(orderId)) {
            OrderActions.grabOrder(orderId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result,
                            CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(getActivity(), "抢单成功");
                        EventBus.getDefault().post(new CommonEvent(15));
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
     * 接预约单
     */
    private void sureOrder(String orderId) {
        // Same flow as grabOrder but through OrderActions.sureOrder; the adapter's click routing
        // sends rows with orderStatus 13 here.
        if (!TextUtils.isEmpty(orderId)) {
            OrderActions.sureOrder(orderId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result,
                            CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(getActivity(), "接单成功");
                        EventBus.getDefault().post(new CommonEvent(15));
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

    private void initView() {
        listview = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) view.findViewById(R.id.tv_main_right);
        tv_main_left = (TextView) view.findViewById(R.id.tv_main_left);
        tv_main_title.setText(R.string.order_hall);
        View textEntryView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);
        // Hook run after the views are bound; it does nothing in this class.
        setView();
    }

    protected void setView() {

    }

    /**
     * The cursor is the last row's createTime, or 0 with no rows, in which case the page request
     * starts from the beginning.
     */
    public void loadMore(PullToRefreshBase<ListView> refreshView) {
        Long lastTime = 0l;
        if (dataBeanList.size() > 0) {
            lastTime = dataBeanList.get(dataBeanList.size() - 1)
                    .getCreateTime();
        }
        getNewsOrder(true, lastTime);
    }

    public void refresh(PullToRefreshBase<ListView> refreshView) {
        getNewsOrder(false, 0l);
    }

    @Override
    public void onClick(View view) {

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
     * Ends the pull animation 100 ms later; the try covers listview already being null from
     * onDestroyView when this is called.
     */
    private static void finishRefresh() {
        try {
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

    private void startAuto() {
        // Removing before posting leaves at most one pending run, so repeated calls never stack
        // timers.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    private void stopAuto() {
        sysCommon.print("关闭刷新");
        handler.removeCallbacks(runnable);
    }

    /**
     * Shared by all instances: it loads the first page through the static path, then reposts
     * itself every 10 s until stopAuto removes it.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getNewsOrder(false);
                handler.postDelayed(this, refreshTimeSpace);
            } catch (Exception e) {

            }

        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The auto-refresh handler is static, so stopping it here also stops refreshes that any
        // other instance started.
        stopAuto();
        stopAlarm();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clears the static references only when they still point at this view's list, so
        // destroying an older instance does not detach a newer instance's list and adapter.
        if (view != null && listview == view.findViewById(R.id.lv_order)) {
            listview = null;
            demandAdapter = null;
        }
    }

    /**
     * Entry point for a refresh without an instance; it does the same as one tick of the
     * auto-refresh runnable.
     */
    public static void autoRefresh() {
        getNewsOrder(false);
    }




    private void keepAlarm() {
        // Sounds only when enabled and rows exist: the system sound if juli found a status 13 row,
        // the normal sound otherwise.
        if (keepAlarm && dataBeanList != null && dataBeanList.size() > 0) {

            if (isHaveSystemOrder) {
                sysCommonV2.playSystemSound();
            } else {
                sysCommonV2.playSound();
            }
        }
    }

    private void startAlarm() {
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }

            // Reads the stored alert setting, then schedules the first alert after 1 s; removing
            // first keeps a single pending run.
            keepAlarm = SharePreferenceMethodUtils.getNewOrderAlarm();
            handlerAlarm.removeCallbacks(runnableAlarm);
            handlerAlarm.postDelayed(runnableAlarm, 1000);
        } catch (Exception e) {

        }

    }

    private void stopAlarm() {
        handlerAlarm.removeCallbacks(runnableAlarm);
    }


    /**
     * Plays the alert if due, then reposts itself every 8 s until stopAlarm, which runs on event 8
     * or in onDestroy.
     */
    Runnable runnableAlarm = new Runnable() {
        @Override
        public void run() {
            try {
                keepAlarm();
                handlerAlarm.postDelayed(this, 8 * 1000);
                sysCommon.print("新订单提示音");
            } catch (Exception e) {

            }

        }
    };
}
