package com.eltalin.postman.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.adapter.NewOrderListAdapter;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewOrderListFragment extends BaseFragment implements View.OnClickListener {

    private List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    private PullToRefreshListView listview;
    private Handler handler = new Handler();
    private Long createTime = 0L;
    /**
     * 自动刷新间隔，单位毫秒
     */
    private long refreshTimeSpace = 10000;
    /**
     * Switch for the repeating alarm. It is set by startAlarm and by event 53.
     */
    private boolean keepAlarm = true;
    /**
     * True when any listed order has status 13. It is set by juli and picks the system sound over
     * the normal one.
     */
    private boolean isHaveSystemOrder = false;
    private View view;
    private LinearLayout system_bar_tint;
    private TextView tv_main_title, tv_main_right, tv_main_left;
    /**
     * "0" puts new orders on top, "1" appends them at the bottom. The value is reloaded from
     * preferences in initData.
     */
    private String postmanNewOrderSort = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_order_list, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        // First load: no cursor, not a manual refresh, so the sound may play if orders arrive.
        getNewsOrder(false, 0l, false);
        // The repeating alarm runs only when the always-ring preference is exactly "1".
        if (SharePreferenceMethodUtils.getIsOrderAlwaysRingRing().equals("1")) {
            startAlarm();
        }
        return view;
    }

    private void initView() {
        listview = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) view.findViewById(R.id.tv_main_right);
        tv_main_left = (TextView) view.findViewById(R.id.tv_main_left);
        system_bar_tint = (LinearLayout) view.findViewById(R.id.system_bar_tint);
        tv_main_title.setText(R.string.order_hall);
        tv_main_left.setVisibility(View.VISIBLE);
        tv_main_left.setText(getResources().getString(R.string.Come_alone));
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        listview.setEmptyView(textEntryView);

    }

    private SharePreferenceUtils sharePreferenceUtils;

    private void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        postmanNewOrderSort = SharePreferenceMethodUtils.getPostManNewOrderSort();
        newOrderListAdapter = new NewOrderListAdapter(getActivity(), dataBeanList, new NewOrderListAdapter.GrabOnClick() {
            @Override
            public void onClick(String id, int type, int orderStatus, String changPostman, boolean isClickYes) {
                // A work status of 0 blocks every action until the courier goes on duty.
                if (SharePreferenceMethodUtils.getPostManIsWork() == 0) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Go_to_work_first));
                    return;
                }

                // An empty changPostman means a normal order, handled by status. A non-empty one
                // means a transfer from another courier, handled by accept or refuse.
                if (TextUtils.isEmpty(changPostman)) {
                    // Status 13 is confirm-or-refuse; refusing asks for a reason first. Status 5
                    // or 2 is grab. Any other status does nothing.
                    if (orderStatus == 13) {
                        if (isClickYes) {
                            // For any type other than 1, arrivalShop is sent once the confirm or
                            // grab request succeeds.
                            sureOrder(id, type);
                        } else {
                            // Remember the order so the popup's submit button knows which order to
                            // refuse.
                            orderNum = id;
                            showClassPopupWindow(system_bar_tint);
                        }
                    } else if (orderStatus == 5 || orderStatus == 2) {
                        grabOrder(id, type);
                    }
                } else {
                    if (isClickYes) {
                        setChangeaccept(id);
                        if (type != 1) {
                            arrivalShop(id);
                        }
                    } else {
                        setChangeRefuse(id);
                    }
                }


            }
        });
        listview.setAdapter(newOrderListAdapter);
        // BOTH enables pull-down (full reload) and pull-up (load more).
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
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtract one because PullToRefreshListView puts a header row in front of the
                // adapter rows.
                String orderNo = dataBeanList.get(position - 1).getOrderNo();
                if (!TextUtils.isEmpty(orderNo)) {
                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, OrderDetailActivityV2.EXTRA_CODE_VALUE.ROB_ORDER);
                }

            }
        });

        tv_main_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewUtils.openNetWebView(getActivity(), "http://www.help.example/bz/qs/", "后台运行设置");
            }
        });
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

    private void getNewsOrder(final boolean isLoadMore, final Long createTime, final boolean isRefush) {
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        }
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
            stopAuto();
            int isMore = 0;
            if (isLoadMore) {
                isMore = 1;
            }
            // isMore is 1 only for load-more. A createTime of 0 is sent as "0", meaning no cursor.
            OrderActions.getDemandList(isMore, createTime + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (null == responseInfo || null == responseInfo.result) {
                        finishRefresh();
                        startAuto();
                        return;
                    }
                    DemandBean demandBean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                    if (null == demandBean) {
                        finishRefresh();
                        startAuto();
                        return;
                    }
                    boolean isPlaySound = false;
                    if (1 == demandBean.getStatus()) {
                        if (!isLoadMore) {
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // The list is cleared only on a full reload (createTime 0, not
                                // load-more). Polls and load-more keep the existing items and only
                                // add to them.
                                if (createTime == 0) {
                                    dataBeanList.clear();
                                }
                            }
                        }
                        if (demandBean.getData() != null && demandBean.getData().size() > 0) {
                            // With sort "1" and a non-empty list, results are appended at the end.
                            // Otherwise they are prepended at index 0 (appended for load-more),
                            // which includes every first load into an empty list.
                            if (postmanNewOrderSort.equals("1") && dataBeanList.size() > 0) {
                                if (createTime > 0 || dataBeanList.size() == 0) {
                                    if (!isRefush) {
                                        isPlaySound = true;
                                    }
                                }
                                dataBeanList.addAll(demandBean.getData());
                            } else {
                                if (!isRefush) {
                                    // The sound plays when a poll (createTime > 0, not load-more)
                                    // returns data, or when the list was empty before the add.
                                    // Calls with isRefush true, such as pull-down, event 15 and
                                    // results of accept or refuse, never play it.
                                    if ((createTime > 0 && !isLoadMore) || dataBeanList.size() == 0) {
                                        isPlaySound = true;
                                    }
                                }
                                dataBeanList.addAll(isLoadMore ? dataBeanList.size() : 0, demandBean.getData());
                            }
                        } else {
                            if (isLoadMore) {
                            }
                        }
                        juli();
                        newOrderListAdapter.notifyDataSetChanged();
                        if (isPlaySound) {
                            if (isHaveSystemOrder) {
                                sysCommonV2.playSystemSound();
                            } else {
                                sysCommonV2.playSound();
                            }
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), demandBean.getError());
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

    /**
     * Posted to the list's queue 100 ms later. It is called on both success and failure, so the
     * pull indicator is always released after a normal response.
     */
    private void finishRefresh() {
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


    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            // Full reload with isRefush true, so no sound. sureOrder and grabOrder post this event
            // after success, which also reaches this fragment.
            case 15://刷新订单列表
                getNewsOrder(false, 0l, true);

                break;
            // Stops both the polling and the alarm timers. Polling resumes only when a later
            // getNewsOrder response calls startAuto.
            case 8://停止自动刷新和提示音

                stopAuto();
                stopAlarm();
                break;

            case 53://提示音开关
                String value = commonEvent.getValue();
                // Only a value of "0" turns the sound off. Any other value, including null or
                // empty, turns it on.
                if (!TextUtils.isEmpty(value) && "0".equalsIgnoreCase(value)) {
                    keepAlarm = false;
                } else {
                    keepAlarm = true;
                }
                break;

        }
    }

    /**
     * 加载更多
     *
     * @param refreshView
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        // The cursor is the createTime of the last item. With an empty list, 0 is sent with isMore
        // 1.
        Long createTime = 0l;
        if (dataBeanList.size() > 0) {
            createTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
        }
        getNewsOrder(true, createTime, false);
    }


    public void refresh(PullToRefreshBase<ListView> refreshView) {
        getNewsOrder(false, 0l, true);
    }

    /**
     * Recomputes isHaveSystemOrder from scratch and fills in each item's distance. Items that are
     * null or have a null order type are skipped, so they count neither for status 13 nor for
     * distance.
     */
    private void juli() {
        isHaveSystemOrder = false;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                if (null == dataBeanList.get(i) || null == dataBeanList.get(i).getOrderType()) {
                    continue;
                }
                if (dataBeanList.get(i).getOrderStatus() == 13) {
                    isHaveSystemOrder = true;
                }

                double startLatitude = dataBeanList.get(i).getShopLat();
                double startLongitude = dataBeanList.get(i).getShopLng();
                if (ValidateUtil.isNotLatLng(startLatitude, startLongitude)) {
                    continue;
                }
                // For order types 3 and 8 with no positive shop latitude, the courier's stored
                // position is the start point. Both stored strings must parse as doubles, or
                // Double.parseDouble throws NumberFormatException.
                if ((dataBeanList.get(i).getOrderType() == 3
                        || dataBeanList.get(i).getOrderType() == 8) && startLatitude <= 0) {//无店铺坐标时以用户坐标为起点
                    startLatitude = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                    startLongitude = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                }

                double endLatitude = dataBeanList.get(i).getLat();
                double endLongitude = dataBeanList.get(i).getLng();
                if (ValidateUtil.isNotLatLng(endLatitude, endLongitude)) {
                    continue;
                }

                NaviLatLng mStartPoint = new NaviLatLng(startLatitude, startLongitude);
                NaviLatLng mEndPoint = new NaviLatLng(endLatitude, endLongitude);
                if (mStartPoint != null && mEndPoint != null) {
                    double len = DistributionUtils.getDistance(mStartPoint, mEndPoint);
                    len = DoubleUtil.changeDouble1(len);
                    dataBeanList.get(i).setLength(len);
                }
            }

            newOrderListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Removing before posting keeps repeated completions from stacking several timers.
     */
    private void startAuto() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    private void stopAuto() {
        sysCommon.print("关闭刷新");
        handler.removeCallbacks(runnable);
    }

    /**
     * Each tick leaves at most one pending callback: getNewsOrder first calls stopAuto, this
     * runnable then re-posts itself, and the response's startAuto clears that post before
     * scheduling its own. Without an access token, getNewsOrder returns at once and this re-post
     * alone keeps polling every refreshTimeSpace.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                {
                    if (dataBeanList.size() > 0 && dataBeanList.get(0) != null) {
                        // The poll direction follows the sort setting. With "0" the newest items
                        // sit on top, so it asks for items after the first item's createTime and
                        // prepends them. Any other value asks as a load-more from the last item's
                        // createTime and appends the results.
                        if (postmanNewOrderSort.equals("0")) {
                            getNewsOrder(false, dataBeanList.get(0).getCreateTime(), false);
                        } else {
                            getNewsOrder(true, dataBeanList.get(dataBeanList.size() - 1).getCreateTime(), false);
                        }
                    } else {
                        getNewsOrder(false, 0l, false);
                    }
                }
                handler.postDelayed(this, refreshTimeSpace);
            } catch (Exception e) {
            }
        }
    };

    private NewOrderListAdapter newOrderListAdapter;

    /**
     * Stops polling and unregisters from EventBus to match the register call in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAuto();
        stopAlarm();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Plays only while the switch is on and the list has items. The system sound is chosen if any
     * order has status 13.
     */
    private void keepAlarm() {
        if (keepAlarm && dataBeanList != null && dataBeanList.size() > 0) {
            if (isHaveSystemOrder) {
                sysCommonV2.playSystemSound();
            } else {
                sysCommonV2.playSound();
            }
        }
    }

    Handler handlerAlarm = new Handler();
    /**
     * Repeats every 8 seconds until stopAlarm, after the first 1-second delay set in startAlarm.
     */
    Runnable runnableAlarm = new Runnable() {
        public void run() {
            try {
                {
                    keepAlarm();
                }
                handlerAlarm.postDelayed(this, 8000);
                sysCommon.print("新订单提示音");
            } catch (Exception e) {
            }
        }
    };

    private void startAlarm() {
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            // Each start reloads the switch from preferences, overriding any value set earlier by
            // event 53.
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
     * 接单—转单 不接
     *
     * @param orderNo
     */
    private void setChangeRefuse(String orderNo) {
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.setChangeRefuse(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 means success. On success the list is reloaded without the sound;
                // otherwise the server's error text is shown.
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), "已拒绝！");
                    getNewsOrder(false, 0l, true);
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
                sysCommonV2.hideProgressDialog();
            }
        });
    }

    /**
     * 接单—转单 接
     *
     * @param orderNo
     */
    private void setChangeaccept(String orderNo) {
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.setChangeaccept(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), "接单成功！");
                    getNewsOrder(false, 0l, true);
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
                sysCommonV2.hideProgressDialog();
            }
        });
    }


    /**
     * 接单-确定
     */
    private void sureOrder(final String orderNo, final int type) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.sureOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), "接单成功");
                    EventBus.getDefault().post(new CommonEvent(15));
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
                sysCommonV2.hideProgressDialog();
                if (1 == commonRequestResultBean.getStatus() && type != 1) {
                    arrivalShop(orderNo);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "网络连接失败，请稍后再试！");
                sysCommonV2.hideProgressDialog();
            }
        });
    }

    /**
     * 接单-拒绝
     */
    private void refuseOrder(String orderNo, String text) {
        // Dismiss the popup before the empty check so it always closes on submit. This is reached
        // only from the popup's submit button, so sortPopupWindow is already set.
        sortPopupWindow.dismiss();
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.refuseOrder(orderNo, text, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), "已拒绝！");
                    getNewsOrder(false, 0l, true);
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "网络连接失败，请稍后再试！");
                sysCommonV2.hideProgressDialog();
            }
        });
    }


    /**
     * 抢单
     */
    private void grabOrder(final String orderNo, final int type) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.grabOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), "抢单成功");
                    EventBus.getDefault().post(new CommonEvent(15));
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
                sysCommonV2.hideProgressDialog();
                if (1 == commonRequestResultBean.getStatus() && type != 1) {
                    arrivalShop(orderNo);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "网络连接失败，请稍后再试！");
                sysCommonV2.hideProgressDialog();

            }
        });
    }


    /**
     * 抢单后到店
     */
    private void arrivalShop(String orderNO) {
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.arrivalShop(orderNO, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    // On failure only the error is shown, and the list is not reloaded.
                    getNewsOrder(false, 0L, true);
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
                sysCommonV2.hideProgressDialog();
            }
        });
    }


    private EditText et_phone;
    private View contentView;
    private TextView tv_submit;
    private String orderNum;
    private PopupWindow sortPopupWindow;

    private void showClassPopupWindow(View view) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_upload_abnormal, null);
        // Focusable (last argument true) so the reason field can take keyboard input.
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping the dimmed area, the content root, closes the popup without refusing.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));
        et_phone = (EditText) contentView.findViewById(R.id.et_phone);
        tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
        et_phone.setHint("请输入拒绝原因");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only length, so a reason made of spaces is accepted.
                if (!TextUtils.isEmpty(et_phone.getText().toString())) {
                    refuseOrder(orderNum, et_phone.getText().toString());
                } else {
                    ToastUtil.showToast(getContext(), "请填写拒绝原因！");
                }
            }
        });


        sortPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

}
