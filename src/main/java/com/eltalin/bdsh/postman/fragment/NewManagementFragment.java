/*
 * Shows the courier's on-duty state on a management screen, lets the user toggle it with the
 * server, and, while on duty, sends the device location on a timer. Both the initial statistics
 * fetch and a successful toggle end in the no-argument uploadLocation, which starts or stops the
 * repeating runnable according to isWork. Each run of the runnable makes one fresh single-fix
 * location client, whose callback stores the coordinates locally and posts them to the server. The
 * fragment listens on EventBus: key 8 stops the timer and key 17 reloads the statistics. The
 * destroyed flag and onDestroy keep late replies and the timer from touching a torn-down fragment.
 */
package com.eltalin.bdsh.postman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.manage.WorkSettingsActivity;
import com.eltalin.bdsh.postman.bean.BussinessStatisticsBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class NewManagementFragment extends BaseFragment {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_management)
    ImageView ivManagement;
    @BindView(R.id.tv_management_state)
    TextView tvManagementState;
    private static final String TAG = "NewManagementFragment";
    private View view;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * 1 means on duty and 0 means off. A click sets it before the server replies, and
     * ModifyCommute and uploadLocation both read it afterwards.
     */
    protected int isWork = 0;
    /**
     * isRemind and remindTime are copied from the statistics reply and passed unchanged to
     * WorkSettingsActivity; they stay 0 until that reply succeeds.
     */
    private int isRemind = 0;
    private int remindTime = 0;

    /**
     * Delay between location runs in milliseconds: 10 * 1000 = 10000, so one run every 10 seconds
     * while on duty.
     */
    private long refreshTimeSpace = 10 * 1000;
    private Handler handler = new Handler();
    /**
     * Set only in onDestroy. The two onSuccess handlers that touch views check it first.
     */
    private boolean destroyed = false;
    //定时获取并上传位置
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Posting itself again after each location request keeps the loop going until stopAuto
            // removes it from the handler.
            getLocation();
            handler.postDelayed(this, refreshTimeSpace);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so initView, with its EventBus registration and first
        // statistics request, runs once per fragment instance.
        if (view == null) {
            initView(inflater);
        } else {
            // A view can have only one parent, so the cached view must be detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the single register call in initView. A reply that arrives later changes
        // nothing.
        super.onDestroy();
        destroyed = true;
        // Removes the pending runnable so the handler does not go on calling getLocation after the
        // fragment is gone.
        stopAuto();
        /*注销EventBus*/
        EventBus.getDefault().unregister(this);
    }

    private void initView(LayoutInflater inflater) {
        // Inflated with a null parent because onCreateView returns the view and the fragment
        // manager attaches it.
        view = inflater.inflate(R.layout.fragment_new_management, null);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        tvMainTitle.setText(getResources().getString(R.string.Managements));
        // The reply to this request sets the first on-duty display and decides whether the
        // location timer starts.
        getBusinessStatistics();
    }

    /**
     * 获取营业统计数据
     */
    protected void getBusinessStatistics() {
        MineActions.BusinessStatistics(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (destroyed) {
                    return;
                }
                Log.d(TAG, "onSuccess:获取营业统计 " + responseInfo.result);
                // A status of 1 counts as success. Any other value shows the server's error text
                // and leaves the display and the timer as they were.
                BussinessStatisticsBean bean = new Gson().fromJson(responseInfo.result, BussinessStatisticsBean.class);
                if (1 == bean.getStatus()) {
                    isRemind = bean.getInfo().getIsRemind();
                    remindTime = bean.getInfo().getRemindTime();
                    // Sets isWork from the server's value so that a later click toggles from the
                    // confirmed state.
                    if (1 == bean.getInfo().getIsWork()) {
                        isWork = 1;
                        ivManagement.setSelected(true);
                        tvManagementState.setText("接单派单中");
                        Glide.with(getActivity()).load(R.drawable.icon_dongxiao_on).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivManagement);
                    } else {
                        isWork = 0;
                        ivManagement.setSelected(false);
                        tvManagementState.setText("已休息");
                        Glide.with(getActivity()).load(R.drawable.icon_dongxiao).error(R.mipmap.ic_launcher).into(ivManagement);
                    }
                    // Runs only on success, starting the timer when isWork is 1 and stopping it
                    // otherwise.
                    uploadLocation();
                } else {
                    ToastUtil.showToast(getActivity(), "获取营业统计失败[b]" + bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取营业统计失败[e]" + e.getMessage());
            }
        });
    }

    //EventBus传递统一在这里处理
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            // Key 8 is posted by NewMineFragment when the user logs out, so logging out stops
            // location uploads here.
            case 8:
                stopAuto();
                break;
            // Key 17 refreshes the on-duty state and the reminder settings from the server.
            case 17:
                getBusinessStatistics();
                break;

        }
    }

    @OnClick({R.id.iv_management, R.id.tv_management_statistics, R.id.tv_management_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_management:
                // The image's selected state mirrors the current duty state, so a click asks the
                // server for the opposite value.
                if (ivManagement.isSelected()) {
                    isWork = 0;
                    ModifyCommute();
                } else {
                    isWork = 1;
                    ModifyCommute();
                }
                break;
            case R.id.tv_management_statistics:
                Intent statisticsIntent = new Intent(getActivity(), WebViewActivity.class);
                String token = SharePreferenceMethodUtils.getShareAccessToken();
                // The stored access token is appended to the page path as a query parameter, so
                // the page opens with the current session.
                statisticsIntent.putExtra("url", "postman_statistics/index.html?token=" + token + "&app=diandi");
                statisticsIntent.putExtra("title", "管理");
                statisticsIntent.putExtra("isNet", 0);
                statisticsIntent.putExtra("isShowBack", 1);
                statisticsIntent.putExtra("needLocation", 0);
                statisticsIntent.putExtra("type2", "1");
                startActivity(statisticsIntent);
                break;
            case R.id.tv_management_music:
                Intent intent = new Intent(getActivity(), WorkSettingsActivity.class);
                intent.putExtra("isRemind", isRemind);
                intent.putExtra("remindTime", remindTime);
                startActivity(intent);
                break;
        }
    }

    private void uploadLocation() {
        // Shared by the statistics reply and the toggle reply, so both paths leave exactly one
        // decision about the timer.
        if (this.isWork == 1) {//上班
            startAuto();
        } else {
            stopAuto();
        }
    }

    /**
     * 开启定时任务
     */
    private void startAuto() {
        System.out.println("开始上传");
        // Removing any pending run first means repeated calls keep at most one runnable queued.
        handler.removeCallbacks(runnable);
        // The first location run comes one full interval after going on duty, not at once.
        handler.postDelayed(runnable, refreshTimeSpace);
    }


    protected void stopAuto() {
        System.out.println("关闭上传");
        handler.removeCallbacks(runnable);
    }

    /**
     * 获取骑手当前位置
     */
    private void getLocation() {
        try {
            //初始化定位
            //声明AMapLocationClient类对象
            AMapLocationClient mLocationClient;
            //声明mLocationOption对象
            AMapLocationClientOption mLocationOption;
            mLocationOption = new AMapLocationClientOption();
            // A new client is built on each run. If the fragment is detached, getActivity()
            // returns null and the exception is caught below.
            mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());

            final AMapLocationClient finalMLocationClient = mLocationClient;
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        if (amapLocation.getErrorCode() == 0) {
                            // The coordinates are stored as strings by concatenating them with an
                            // empty string, and the same strings are sent to the server.
                            SharePreferenceMethodUtils.putUserLat(amapLocation.getLatitude() + "");
                            SharePreferenceMethodUtils.putUserLng(amapLocation.getLongitude() + "");
                            uploadLocation(amapLocation.getProvince(), amapLocation.getCity(), amapLocation.getDistrict(),
                                    amapLocation.getLatitude() + "", amapLocation.getLongitude() + "", amapLocation.getAddress());
                        } else {
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    }
                    // Runs after a good fix, an error or a null one, so each client stops after
                    // its first callback.
                    finalMLocationClient.stopLocation();
                    finalMLocationClient.onDestroy();
                }
            };
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            // Because setOnceLocation(true) follows, each client delivers a single high-accuracy
            // fix, and the listener then stops and destroys it.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            // Any failure while setting up the client skips this run only; the runnable has
            // already been rescheduled before the next getLocation.
            e.printStackTrace();
        }


    }

    /**
     * 上传经纬度
     */
    private void uploadLocation(String province, String city, String area, String lat, String lng, String address) {
        OrderActions.uploadLocation(province, city, area, lat, lng, address, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Only a non-1 status produces a toast. Network failures are ignored, and the next
                // timer run sends a fresh position anyway.
                if (1 != bean.getStatus()) {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });

    }

    /**
     * 修改上下班状态
     */
    private void ModifyCommute() {
        // isWork is sent as the string "0" or "1".
        MineActions.Commute("" + isWork, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (destroyed) {
                    return;
                }
                Log.d(TAG, "onSuccess: 修改上下班状态 " + responseInfo.result);
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // On success the display follows the requested isWork value. On failure only a
                // toast is shown and the image keeps its old selected state.
                if (1 == bean.getStatus()) {
                    if (1 == isWork) {
                        ivManagement.setSelected(true);
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.go_to_work));
                        tvManagementState.setText("接单派单中");
                        Glide.with(getActivity()).load(R.drawable.icon_dongxiao_on).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivManagement);

                    } else {
                        ivManagement.setSelected(false);
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.off_work));
                        tvManagementState.setText("已休息");
                        Glide.with(getActivity()).load(R.drawable.icon_dongxiao).error(R.mipmap.ic_launcher).into(ivManagement);
                    }

                    // Going on duty starts the periodic upload and going off duty cancels it.
                    uploadLocation();
                } else {
                    ToastUtil.showToast(getActivity(), "修改上下班计失败[b]" + bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "修改上下班计失败[e]" + e.getMessage());
            }
        });

    }

}
