/*
 * Shows the user's daily figures and on-duty state, and while on duty reports the device position
 * every 5 seconds. onCreateView registers with EventBus, binds the views and requests the
 * statistics. The reply fills in the figures, records isWork, isRemind, remindTime and
 * monthPopTimes, and calls uploadLocation(), which starts or stops a Handler loop. Each tick of
 * that loop takes one AMap fix with a fresh client and posts it to the server. The duty buttons
 * set isWork first and then send it, and a successful reply makes the same start-or-stop choice.
 * onDestroy sets destroyed before stopping the loop, so replies that arrive later cannot restart
 * it.
 */
package com.eltalin.bdsh.postman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.manage.MineBalanceActivity;
import com.eltalin.bdsh.postman.activity.manage.WorkSettingsActivity;
import com.eltalin.bdsh.postman.bean.BussinessStatisticsBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 页面名称：ManagementBaseFragment
 * <p>
 * 页面作用：管理首页
 */
public class ManagementBaseFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view inflated in onCreateView; initView looks every widget up from it, so it must be
     * set before initView runs.
     */
    private View view;
    protected SharePreferenceUtils sharePreferenceUtils;
    protected TextView tv_main_title;
    protected TextView tv_main_right;
    protected TextView tv_turnover;
    protected TextView tv_order_number;
    protected TextView tv_yue;
    private Button bt_appoint;//开始接单按钮
    private Button bt_xiaban;//暂停接单按钮
    private LinearLayout ll_jieshou;
    private LinearLayout ll_work_settings;//工作设置
    private LinearLayout ll_yue;//用户余额
    /**
     * Mirrors the server's duty flag: 1 means taking orders, and any other value is treated as off
     * duty. The duty buttons change it before ModifyCommute sends it as the text "0" or "1".
     */
    protected int isWork = 0;//0noWork,1Work
    /**
     * isRemind and remindTime come from the latest successful statistics reply and stay 0 until
     * one arrives; setRightOnclick forwards them to WorkSettingsActivity.
     */
    private int isRemind = 0;
    private int remindTime = 0;
    /**
     * Starts at 4 and is replaced by each successful statistics reply; the balance row passes the
     * current value to MineBalanceActivity.
     */
    private int monthPopTimes = 4;
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_management, container, false);
        // Registration is skipped when it is already in place, because onCreateView can run again
        // for the same instance while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before the statistics request, since its callback writes into them
        // and toggles the buttons.
        initView();
        initData();
        getBusinessStatistics();
        return view;
    }

    private void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
    }

    private void initView() {
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_turnover = (TextView) view.findViewById(R.id.tv_turnover);
        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        tv_yue = (TextView) view.findViewById(R.id.tv_yue);
        ll_work_settings = (LinearLayout) view.findViewById(R.id.ll_work_settings);
        ll_yue = (LinearLayout) view.findViewById(R.id.ll_yue);
        tv_main_right = (TextView) view.findViewById(R.id.tv_main_right);
        bt_appoint = (Button) view.findViewById(R.id.bt_appoint);
        bt_xiaban = (Button) view.findViewById(R.id.bt_xiaban);
        ll_jieshou = (LinearLayout) view.findViewById(R.id.ll_jieshou);
        tv_main_title.setText(getResources().getString(R.string.Managements));
        tv_main_right.setText(getResources().getString(R.string.Setting));

        setView();

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_manage);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);

        bt_appoint.setOnClickListener(this);
        bt_xiaban.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        ll_work_settings.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
    }

    /**
     * Hook for subclasses to change the title bar's right item; this version shows it. initView
     * calls it before the click listeners are attached.
     */
    protected void setView() {
        tv_main_right.setVisibility(View.VISIBLE);
    }

    /**
     * The MainThread suffix makes EventBus deliver on the UI thread, so both branches can touch
     * views and the Handler directly.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 8://停止上传位置
                stopAuto();
                break;
            case 17://刷新营业统计
                getBusinessStatistics();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the day's figures. After each refresh the reply, not the buttons, decides isWork, so
     * it also decides again whether the location loop runs.
     */
    protected void getBusinessStatistics() {
        MineActions.BusinessStatistics(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                BussinessStatisticsBean bussinessStatisticsBean = new Gson().fromJson(responseInfo.result, BussinessStatisticsBean.class);
                // Status 1 marks success; any other value shows the server's error text and leaves
                // every field as it was.
                if (1 == bussinessStatisticsBean.getStatus()) {
                    monthPopTimes = bussinessStatisticsBean.getInfo().getMonthPopTimes();
                    // Appending "" turns each value into text, so setText shows it as it is.
                    tv_turnover.setText(bussinessStatisticsBean.getInfo().getTodayMoney() + "");
                    tv_order_number.setText(bussinessStatisticsBean.getInfo().getTodayOrderCount() + "");
                    tv_yue.setText(bussinessStatisticsBean.getInfo().getAccount() + "");
                    isRemind = bussinessStatisticsBean.getInfo().getIsRemind();
                    remindTime = bussinessStatisticsBean.getInfo().getRemindTime();
                    // Only 1 counts as on duty: the start button hides and the on-duty panel with
                    // the stop button shows; any other value gives the reverse.
                    if (1 == bussinessStatisticsBean.getInfo().getIsWork()) {
                        isWork = 1;
                        bt_appoint.setVisibility(View.GONE);
                        ll_jieshou.setVisibility(View.VISIBLE);
                    } else {
                        isWork = 0;
                        bt_appoint.setVisibility(View.VISIBLE);
                        ll_jieshou.setVisibility(View.GONE);
                    }
                    // Runs on every successful refresh. While on duty this restarts the 5-second
                    // countdown; for example, two pulls 3 s apart push the first fix to 5 s after
                    // the second pull.
                    uploadLocation();
                } else {
                    ToastUtil.showToast(getActivity(), "获取营业统计失败[b]" + bussinessStatisticsBean.getError());
                }


                // Clears the pull-to-refresh spinner whatever the status was; the failure callback
                // does the same.
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "获取营业统计失败[e]" + error.getMessage());
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
            }
        });
    }


    /**
     * 根据是否接单来改变上传位置的方式
     **/
    private void uploadLocation() {
        // Any isWork other than 1 stops the loop.
        if (isWork == 1) {
            startAuto();
        } else {
            stopAuto();
        }
    }

    /*
    * 开始定时上传自己位置
    */
    private void startAuto() {
        // Replies can arrive after onDestroy; without this check they would schedule ticks on a
        // destroyed fragment.
        if (destroyed) {
            return;
        }
        System.out.println("开始上传");
        // Removing first keeps at most one pending tick of this loop, however often startAuto is
        // called.
        handler.removeCallbacks(runnable);
        // Uses postDelayed rather than post, so the first fix is taken 5000 ms after starting, not
        // at once.
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /*
     * 关闭定时上传自己位置
   */
    protected void stopAuto() {
        System.out.println("关闭上传");
        // Only drops the pending tick; a fix or upload already under way still completes.
        handler.removeCallbacks(runnable);
    }

    /**
     * Interval in milliseconds between ticks, and also the first delay after startAuto.
     */
    private long refreshTimeSpace = 5000;
    /**
     * Bound to the looper of the thread that constructs the fragment, so the runnable runs on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Set once in onDestroy and never cleared.
     */
    private boolean destroyed = false;
    /**
     * Reposts itself after each fix request, so the loop runs until stopAuto removes it.
     * getLocation catches its own exceptions, so a failed tick does not break the chain.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getLocation();
            // 开启定时器，每隔5秒刷新一次
            handler.postDelayed(this, refreshTimeSpace);
        }
    };

    /**
     * 获取自己位置
     */
    private void getLocation() {
        /**
         * 高德地图定位
         */
        try {
            //声明AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //声明mLocationClient对象
            AMapLocationClient mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            //声明定位回调监听器
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // A null result or a non-zero error code only logs; nothing is stored or
                    // uploaded for that tick.
                    if (amapLocation != null) {
                        if (amapLocation.getErrorCode() == 0) {
                            // Coordinates are kept as decimal text, so 39.9 becomes "39.9", and
                            // are uploaded in the same form.
                            SharePreferenceMethodUtils.putUserLat(amapLocation.getLatitude() + "");
                            SharePreferenceMethodUtils.putUserLng(amapLocation.getLongitude() + "");
                            // The district is sent as the area argument and the street address as
                            // desc.
                            uploadLocation(amapLocation.getProvince(), amapLocation.getCity(), amapLocation.getDistrict(),
                                    amapLocation.getLatitude() + "", amapLocation.getLongitude() + "", amapLocation.getAddress());
                        } else {
                            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    }
                    // Ends the one-shot client after its single callback, success, error or null
                    // alike.
                    finalMLocationClient.stopLocation();
                    finalMLocationClient.onDestroy();
                }

                // Set when the listener is built, so the callback can stop and release the same
                // client that delivered it; each tick gets its own client.
                AMapLocationClient finalMLocationClient = mLocationClient;
            };
            //注册监听
            mLocationClient.setLocationListener(mLocationListener);

            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果：
            //该方法默认为false。
            mLocationOption.setOnceLocation(true);

            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            // Any setup failure, such as a null activity once the fragment is detached, is only
            // printed, and the next tick tries again.
            e.printStackTrace();
        }
    }

    /**
     * 上传当前位置
     *
     * @param province
     * @param city
     * @param area
     */
    private void uploadLocation(String province, String city, String area, String lat, String lng, String desc) {
        // Network failures are dropped without feedback; a reply whose status is not 1 toasts the
        // server's error.
        OrderActions.uploadLocation(province, city, area, lat, lng,desc, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 != commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Sends the isWork value that onClick has already set. On status 1 it confirms on duty or off
     * duty and starts or stops the loop to match. On any failure it only toasts, and the buttons
     * keep the state onClick gave them.
     */
    private void ModifyCommute() {
        MineActions.Commute(isWork + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    if (1 == isWork) {
                        ToastUtil.showToast(getActivity(), R.string.go_to_work);
                    } else {
                        ToastUtil.showToast(getActivity(), R.string.off_work);
                    }
                    uploadLocation();
                } else {
                    ToastUtil.showToast(getActivity(), "修改上下班计失败[b]" + commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "修改上下班计失败[e]" + error.getMessage());
            }
        });
    }

    /**
     * Protected so subclasses can send the right title item elsewhere; the remind values are
     * whatever the last successful statistics reply set.
     */
    protected void setRightOnclick() {
        Intent intent = new Intent(getActivity(), WorkSettingsActivity.class);
        intent.putExtra("isRemind", isRemind);
        intent.putExtra("remindTime", remindTime);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yue:
                Intent intent = new Intent(getActivity(), MineBalanceActivity.class);
                intent.putExtra("monthPopTimes", monthPopTimes);
                startActivity(intent);
                break;
            case R.id.bt_xiaban:
                // isWork must change before ModifyCommute, which reads it to build the request;
                // the buttons switch at once, before the server answers.
                isWork = 0;
                bt_appoint.setVisibility(View.VISIBLE);
                ll_jieshou.setVisibility(View.GONE);
                ModifyCommute();
                break;
            case R.id.bt_appoint:
                isWork = 1;
                bt_appoint.setVisibility(View.GONE);
                ll_jieshou.setVisibility(View.VISIBLE);
                ModifyCommute();
                break;
            case R.id.tv_main_right:
                setRightOnclick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause, so the two calls must stay paired.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroyed is set before stopping, so a reply arriving later cannot restart the loop
        // through startAuto.
        destroyed = true;
        stopAuto();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh() {
        // The statistics callbacks clear the spinner on success or failure.
        getBusinessStatistics();
    }
}
