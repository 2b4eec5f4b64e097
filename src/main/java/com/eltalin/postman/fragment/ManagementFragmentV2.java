/*
 * Runs a courier's duty screen: on-duty or resting state, a normal or busy state, courier type and
 * signed companies, and entries to statistics, settings, ranking and a type-switch web page. On
 * first view creation it starts AMap location updates and asks the server for ongoing orders and
 * duty status. For custom system type "1" it also asks for the courier type list. The duty state
 * isWork drives a Handler loop that every five seconds uploads the last location fix and refreshes
 * isAllow from the ongoing-order list; isAllow then decides whether going off duty is sent. Duty
 * and busy changes go out through MineActions.Commute, and their labels and stored values are
 * applied when a status-1 reply arrives; EventBus events can stop the loop or trigger refetches.
 */
package com.eltalin.postman.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.postman.activity.me.SysSettingActivity;
import com.eltalin.bdsh.postman.bean.BussinessStatisticsBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.postman.bean.manager.SignCompanyListBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.SysDBUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.common.LoginUtils;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class ManagementFragmentV2 extends BaseFragment {

    private static final String TAG = "NewManagementFragment";

    /**
     * Inflated once and kept across onCreateView calls, so bindings, listeners and field state
     * survive view recreation.
     */
    private View view;
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.tv_state_name)
    TextView tv_state_name;
    @BindView(R.id.tv_busy)
    TextView tv_busy;
    @BindView(R.id.tv_switch)
    TextView tv_switch;

    @BindView(R.id.ll_state)
    LinearLayout ll_state;

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.btn_online_offline)
    LinearLayout btnOnlineOffline;
    @BindView(R.id.tv_management_state)
    TextView tvManagementState;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_name)
    TextView tv_status_name;
    @BindView(R.id.iv_management)
    ImageView ivManagement;
    @BindView(R.id.tv_postman_ranking)
    TextView tv_postman_ranking;
    @BindView(R.id.tv_state)
    TextView tv_state;
    /**
     * Duty state, 1 on duty and 0 resting, matching the server's getIsWork reply; callers set it
     * before ModifyCommute so the reply handler reads the value that was sent.
     */
    protected int isWork = 1;
    /**
     * Busy state sent by ModifyBusy; its success handler flips it between 2 and 1, and every
     * confirmed go-on-duty click resets it to 2.
     */
    protected int isBusy = 2;
    /**
     * Set in onDestroy and checked first by the Commute reply handlers.
     */
    private boolean destroyed = false;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * True when the last ongoing-order request returned no orders or failed; it starts false, so
     * going off duty is refused until the first reply comes in.
     */
    private Boolean isAllow = false;
    /**
     * Delay in milliseconds for both the first post of the loop and every repost.
     */
    private long refreshTimeSpace = 5 * 1000;//间隔5秒
    private Handler handler = new Handler();
    @BindView(R.id.tv_postman_company)
    TextView tv_postman_company;
    @BindView(R.id.tv_postman_type)
    TextView tv_postman_type;
    @BindView(R.id.ll_switch_type)
    LinearLayout ll_switch_type;
    /**
     * Courier type code from the type-list reply, passed as the type parameter to the switch page;
     * empty until that reply succeeds.
     */
    private String postmanType = "";

    /**
     * Last good AMap fix; null until one arrives, and read by uploadLocation on every tick.
     */
    private Double nowLat, nowLng;
    private AMapLocationClient mLocationClient = null;
    private String nowProvince, nowCity, nowCounty, nowAddress;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once; later calls reuse it and first detach it from its old
        // parent, because Android throws when a view that already has a parent is added to another
        // container.
        if (view == null) {
            initView(inflater);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView(LayoutInflater inflater) {
        // Inflates without a parent and binds the annotated views before anything touches them;
        // this whole setup, including the initial requests, runs only on the first onCreateView.
        view = inflater.inflate(R.layout.fragment_management_v2, null);
        ButterKnife.bind(this, view);

        // The guard keeps a second register of the same instance from throwing in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        tvMainTitle.setText(getResources().getString(R.string.Managements));
        // Type switching and the type and company request appear only for custom system type "1";
        // otherwise the row is hidden and no request is made here.
        if ("1".equals(SharePreferenceMethodUtils.getCustomSystemType())) {
            ll_switch_type.setVisibility(View.VISIBLE);
            getPostmanTypeList();
        } else {
            ll_switch_type.setVisibility(View.GONE);
        }
        // A stored value of 1 hides the ranking entry; any other value shows it.
        int hideRiderRanking = SharePreferenceMethodUtils.getHideRiderRanking();
        if (1 == hideRiderRanking) { //隐藏骑手排行
            tv_postman_ranking.setVisibility(View.GONE);
        } else {
            tv_postman_ranking.setVisibility(View.VISIBLE);
        }
        // getLocation fills the cached fix that the loop uploads, getIngOrderCount sets isAllow,
        // and getBusinessStatistics decides whether the loop runs at all.
        getLocation();
        getIngOrderCount();
        getBusinessStatistics();
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name: key 8 stops
     * the loop, 17 reloads duty status, 28 reloads type and companies, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 8:
                stopAuto();
                break;
            case 17:
                getBusinessStatistics();
                break;
            case 28:
                getPostmanTypeList();
                break;
            default:
                break;
        }

    }

    /**
     * Brings isWork, the screen, the stored duty value and the loop in line with the server.
     * Example: info.isWork 1 gives isWork 1, the animated gif and a restarted loop; any other
     * value gives isWork 0, the static image and a stopped loop.
     */
    private void getBusinessStatistics() {
        MineActions.BusinessStatistics(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BussinessStatisticsBean bean = new Gson().fromJson(responseInfo.result, BussinessStatisticsBean.class);

                if (1 == bean.getStatus()) {
                    // An exception in the label updates is printed and swallowed, which also skips
                    // storing isWork and starting or stopping the loop.
                    try {
                        if (1 == bean.getInfo().getIsWork()) {//1:在岗 0：休息
                            isWork = 1;
                            ivManagement.setSelected(true);
                            tvManagementState.setText(getResources().getString(R.string.Receiving_order_normal));
                            tv_status.setText(getResources().getString(R.string.rest));
                            tv_status_name.setText(getResources().getString(R.string.Click_off_work));
                            //加载gif
                            Glide.with(getActivity()).load(R.drawable.icon_dongxiao_on).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivManagement);

                        } else {
                            isWork = 0;
                            ivManagement.setSelected(false);
                            tvManagementState.setText(getResources().getString(R.string.Has_rested));
                            tv_status.setText(getResources().getString(R.string.at_work));
                            tv_status_name.setText(getResources().getString(R.string.Click_go_to_work));
                            //加载静态图
                            Glide.with(getActivity()).load(R.drawable.icon_dongxiao).
                                    error(R.layout.ae_navigation_footer_portrait).into(ivManagement);
                        }
                        // Persisted first, then startUploadLocation starts the loop for 1 or stops
                        // it for 0.
                        SharePreferenceMethodUtils.putPostManIsWork(isWork);
                        startUploadLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With a non-1 status only the server error is shown; isWork and the loop stay
                    // as they were.
                    ToastUtil.showToast(getActivity(), bean.getError());
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });

    }

    /**
     * 获取骑手号牌、类型、公司信息
     */
    private void getPostmanTypeList() {
        // Fetches type name, type code and signed companies for the stored username.
        final String username = SharePreferenceMethodUtils.getShareUserName();
        MineActions.getPostmanTypeList(username, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SignCompanyListBean bean = new Gson().fromJson(responseInfo.result, SignCompanyListBean.class);
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    tv_postman_type.setText(bean.getInfo().getName());
                    postmanType = bean.getInfo().getType() + "";
                    // A non-empty company list replaces the local company cache wholesale,
                    // clearing it and then refilling it from this reply; a null or empty list
                    // leaves the cache and the company label untouched.
                    if (bean.getInfo().getCompanyInfoList() != null && bean.getInfo().getCompanyInfoList().size() > 0) {
                        SysDBUtils.getInstance().cleartCompanyInfoListBean();
                        SysDBUtils.getInstance().saveOrUpdateCompanyInfoListBean(bean.getInfo().getCompanyInfoList());

                        // Only companies with status 9 and a non-empty name are listed, each
                        // followed by a space; e.g. A (status 9), B (status 1), C (status 9) gives
                        // "A C ".
                        String companys = "";
                        for (int i = 0; i < bean.getInfo().getCompanyInfoList().size(); i++) {
                            if (bean.getInfo().getCompanyInfoList().get(i).getStatus() == 9 && !TextUtils.isEmpty(bean.getInfo().getCompanyInfoList().get(i).getPostCompanyName())) {
                                companys += bean.getInfo().getCompanyInfoList().get(i).getPostCompanyName() + " ";
                            }
                        }
                        // companys stays empty when no entry has status 9 with a name.
                        if (!TextUtils.isEmpty(companys)) {
                            tv_postman_company.setText(companys);
                            tv_postman_company.setVisibility(View.VISIBLE);
                        } else {
                            // Hidden here; the branch above shows the company label again when a
                            // later reply lists companies.
                            tv_postman_company.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure is only logged; the type label and postmanType keep their previous
                // values.
                Log.i(TAG, "onFailure: " + e.getMessage());
            }
        });
    }

    @OnClick({R.id.tv_switch, R.id.ll_state, R.id.tv_busy, R.id.iv_management, R.id.tv_management_statistics, R.id.tv_management_music, R.id.tv_postman_ranking})
    public void onViewClicked(View view) {
        // Token, username and line-car style are read from preferences on every click rather than
        // cached in fields.
        String token = SharePreferenceMethodUtils.getShareAccessToken();
        String username = SharePreferenceMethodUtils.getShareUserName();
        int useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
        switch (view.getId()) {
            case R.id.tv_switch:   //切换号牌、类型
                String city = SharePreferenceMethodUtils.getShareLoginCity();
                // The switch page receives the token, the postmanType code (empty before the type
                // reply), the API host, the username and the stored login city as query
                // parameters.
                WebViewUtils.openLocalWebView(getActivity(), "postmanSign/index.html#/ChangeType?token=" + token + "&type=" + postmanType + "&u=" + ApiConstants.base_host +
                        "&username=" + username + "&city=" + city, "切换类型");
                break;

            case R.id.ll_state: //选择即时、忙碌

                showPopupWindow(ll_state);
                break;
            case R.id.tv_busy:
                // The label is set from the current isBusy before the request, busy for 2 and
                // normal otherwise; ModifyBusy then sends isBusy and flips it on success.
                if (isBusy == 2) {
                    tv_busy.setText(getResources().getString(R.string.busy));
                    ModifyBusy();
                } else {
                    tv_busy.setText(getResources().getString(R.string.normal));
                    ModifyBusy();
                }
                break;
            case R.id.iv_management:
                // A selected image means on duty. Going on duty needs confirmation and resets
                // isBusy to 2; going off duty is sent at once only when isAllow is true, otherwise
                // a notice dialog is shown and nothing is sent.
                if (!ivManagement.isSelected()) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getContext());
                    builder.setMessage(getResources().getString(R.string.After_going_online))
                            .setPositiveButton(getResources().getString(R.string.Online), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    isWork = 1;
                                    isBusy = 2;
                                    ModifyCommute();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    builder.show();
                } else if (isAllow) {
                    isWork = 0;
                    ModifyCommute();

                } else {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getContext());
                    builder.setMessage(getResources().getString(R.string.you_have_outstanding_orders))
                            .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    builder.show();
                }


                break;

            case R.id.tv_management_statistics: //数据统计

                // An empty token opens login, and the statistics page is then opened in either
                // case.
                if (ValidateUtil.isNull(token)) {
                    LoginUtils.gotoLogin(getActivity());
                }
                String language = SharePreferenceMethodUtils.getShareSameLanguage();
                String status = "";
                // status is "xlc" only for line-car style 1 and empty otherwise.
                if (1 == useLineCarStyle) {
                    status = "xlc";
                }
                WebViewUtils.openLocalWebView(getActivity(), "postman_statistics/index.html?token=" + token + "&app=&u=" + ApiConstants.base_host + "&yuyan=" + language + "&status=" + status, getResources().getString(R.string.Managements));
                break;
            case R.id.tv_management_music: //系统设置
                Intent intent1 = new Intent(getActivity(), SysSettingActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.tv_postman_ranking: // 骑手排行
                // Reads the token again and hands it, with language and line-car style, to
                // WebViewUtils.openRankingList.
                String token2 = SharePreferenceMethodUtils.getShareAccessToken();
                if (ValidateUtil.isNull(token2)) {
                    LoginUtils.gotoLogin(getActivity());
                }

                String language2 = SharePreferenceMethodUtils.getShareSameLanguage();
                WebViewUtils.openRankingList(getActivity(),token2,language2, useLineCarStyle);

                break;
        }

    }


    /**
     * Same flow as the iv_management click, but keyed on isWork rather than on the image's
     * selected state, so it follows the last value set in this fragment.
     */
    @OnClick(R.id.btn_online_offline)
    void switchOnlineOffline() {
        if (isWork == 0) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.After_going_online))
                    .setPositiveButton(getResources().getString(R.string.Online), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            isWork = 1;
                            isBusy = 2;
                            ModifyCommute();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.show();
        } else if (isAllow) {
            isWork = 0;
            ModifyCommute();

        } else {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.you_have_outstanding_orders))
                    .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.show();
        }

    }


    /**
     * 获取当前骑手待取货，配送中多少单
     */
    private void getIngOrderCount() {
        // Called once from initView and on every loop tick. A status-1 reply with any entries
        // blocks going off duty, an empty or null list allows it, and a transport failure also
        // allows it; a reply with another status leaves isAllow as it was.
        OrderActions.getGrabList(0, "0", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("已抢订单" + responseInfo.result.toString());

                DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        isAllow = false;
                    } else {
                        isAllow = true;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                isAllow = true;
            }
        });

    }


    /**
     * Keeps the loop in step with isWork: started for 1, stopped for any other value.
     */
    private void startUploadLocation() {
        if (isWork == 1) {
            startAuto();
        } else {
            stopAuto();
        }

    }


    /**
     * 开始定时上传位置、刷新订单
     */
    private void startAuto() {
        System.out.println("开始上传");
        // Removing first keeps a single pending chain; without it each call would add another loop
        // and multiply the uploads every five seconds.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /**
     * 结束定时上传位置、刷新订单
     */
    private void stopAuto() {
        System.out.println("关闭上传");
        handler.removeCallbacks(runnable);
    }

    /**
     * Each tick uploads the cached fix, refreshes isAllow, then reposts itself, so the loop runs
     * until removeCallbacks cancels the pending post.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            uploadLocation();
            getIngOrderCount(); //获取当前骑手待取货，配送中多少单
            handler.postDelayed(this, refreshTimeSpace);
        }
    };


    private void getLocation() {
        try {
            AMapLocationClientOption mLocationOption = null;
            // Builds the client on the application context and starts high-accuracy updates every
            // 3000 ms with address lookup, which fills the province, city and district fields; any
            // exception during setup is printed and the fix stays unset.
            mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        // Error code 0 marks a good fix: the coordinates go to preferences as
                        // strings and, with the address parts, into the fields uploadLocation
                        // reads. Failed fixes are only logged and keep the previous values.
                        if (amapLocation.getErrorCode() == 0) {
                            SharePreferenceMethodUtils.putUserLat(amapLocation.getLatitude() + "");
                            SharePreferenceMethodUtils.putUserLng(amapLocation.getLongitude() + "");
                            nowLat = amapLocation.getLatitude();
                            nowLng = amapLocation.getLongitude();
                            nowProvince = amapLocation.getProvince();
                            nowCity = amapLocation.getCity();
                            nowCounty = amapLocation.getDistrict();
                            nowAddress = amapLocation.getAddress();
                        } else {
                            //定位失败
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    }
                }
            };
            mLocationClient.setLocationListener(mLocationListener);
            //设置定位模式为高精度模式
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(3000);
            mLocationOption.setNeedAddress(true);
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传位置
     */
    private void uploadLocation() {
        // The pair is null until the first good fix; nothing is sent on any tick where
        // ValidateUtil.isNotLatLng returns true for it.
        if (!ValidateUtil.isNotLatLng(nowLat, nowLng)) {
            OrderActions.uploadLocation(nowProvince, nowCity, nowCounty, nowLat + "", nowLng + "", nowAddress, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    // Only a non-1 status gives feedback; transport failures are silent, and the
                    // next tick sends again.
                    if (1 != bean.getStatus()) {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }


    /**
     * 上下班
     */
    private void ModifyCommute() {
        // Sends the isWork value that callers set beforehand. On status 1 the screen, the stored
        // duty value and the loop follow it, and going on duty also shows the normal busy labels
        // and icon; otherwise the server error is shown and the labels stay as they were.
        MineActions.Commute(isWork + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (destroyed) {
                    return;
                }
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    if (1 == isWork) {
                        ivManagement.setSelected(true);
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.go_to_work));
                        tvManagementState.setText(getResources().getString(R.string.Receiving_order_normal));
                        tv_status.setText(getResources().getString(R.string.rest));
                        tv_status_name.setText(getResources().getString(R.string.Click_off_work));
                        tv_busy.setText(getResources().getString(R.string.normal));
                        tv_state.setText(getResources().getString(R.string.normal));
                        tv_state_name.setVisibility(View.GONE);
                        iv_state.setImageResource(R.drawable.icon_zhengchang);

                        //加载gif
                        Glide.with(getActivity()).load(R.drawable.icon_dongxiao_on).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivManagement);

                    } else {
                        ivManagement.setSelected(false);
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.off_work));
                        tvManagementState.setText(getResources().getString(R.string.Has_rested));
                        tv_status.setText(getResources().getString(R.string.at_work));
                        tv_status_name.setText(getResources().getString(R.string.Click_go_to_work));

                        //加载静态图
                        Glide.with(getActivity()).load(R.drawable.icon_dongxiao).
                                error(R.layout.ae_navigation_footer_portrait).into(ivManagement);
                    }
                    SharePreferenceMethodUtils.putPostManIsWork(isWork);
                    startUploadLocation();
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * 修改繁忙状态
     */
    private void ModifyBusy() {
        // Sends isBusy through the same Commute request as duty changes. On status 1 the value is
        // flipped, 2 becoming 1 and any other value becoming 2; the label follows the new value,
        // which is then stored. E.g. sent 2 gives stored 1 and the busy label.
        MineActions.Commute(isBusy + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (destroyed) {
                    return;
                }
                Log.d(TAG, "onSuccess: 修改忙碌状态 " + (String) responseInfo.result);
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    if (2 == isBusy) {
                        isBusy = 1;
                        tvManagementState.setText(getResources().getString(R.string.Receiving_order_busy));
                    } else {
                        isBusy = 2;
                        tvManagementState.setText(getResources().getString(R.string.Receiving_order_normal));
                    }
                    SharePreferenceMethodUtils.putPostManIsBusy(isBusy);

                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    private void showPopupWindow(View view) {

        // Builds a focusable popup of 320 by 320 pixels under the state row, offset 15 px left and
        // 20 px down; it is shown only on API 19 or later, since that showAsDropDown overload with
        // a gravity argument first appears there.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_postman_status, null);
        PopupWindow mPopupWindow = new PopupWindow(inflate);
        LinearLayout ll_state_1 = (LinearLayout) inflate.findViewById(R.id.ll_state_1);
        LinearLayout ll_state2 = (LinearLayout) inflate.findViewById(R.id.ll_state2);
        mPopupWindow.setWidth(320);
        mPopupWindow.setHeight(320);
        mPopupWindow.setFocusable(true);
        if (Build.VERSION.SDK_INT >= 19) {
            mPopupWindow.showAsDropDown(view, -15, 20, Gravity.BOTTOM);
        }
        mPopupWindow.update();
        // Each option is refused with a toast while resting (isWork 0); otherwise it sets isBusy,
        // updates the labels and icon at once, sends the change and closes the popup.
        ll_state_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWork == 0) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Go_to_work_first));

                } else {
                    isBusy = 1;
                    tv_busy.setText(getResources().getString(R.string.normal));
                    tv_state.setText(getResources().getString(R.string.normal));
                    tv_state_name.setVisibility(View.GONE);
                    iv_state.setImageResource(R.drawable.icon_zhengchang);
                    ModifyBusy();
                    mPopupWindow.dismiss();
                }
            }
        });
        ll_state2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWork == 0) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Go_to_work_first));
                } else {
                    isBusy = 2;
                    tv_busy.setText(getResources().getString(R.string.busy));
                    tv_state.setText(getResources().getString(R.string.busy));
                    tv_state_name.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(R.drawable.icon_manglu);
                    ModifyBusy();
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView. A duty or busy reply that arrives later changes
        // nothing.
        destroyed = true;
        EventBus.getDefault().unregister(this);
        // Cancels the pending tick, so the loop posts nothing after destruction.
        handler.removeCallbacks(runnable);
        // Releases the AMap client created in getLocation; the field stays null if setup threw
        // before creating it.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }


}
