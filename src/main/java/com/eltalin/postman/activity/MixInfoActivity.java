/*
 * Lets the user either pick a rider to hand an order over to, or pick an abnormal-delivery reason
 * and report it; the type extra read in initView decides which. Both modes share one
 * pull-to-refresh list. onCreate calls initView, which reads the extras and starts the first
 * request, and then initData, which installs the matching adapter and the pull listeners. Each
 * request callback fills the shared list, notifies that adapter and ends the refresh spinner, so a
 * callback must not run before initData has created the adapter. The confirm button opens a
 * ChangePopWindow. Its confirm callback either posts the transfer with the chosen rider's phone,
 * or gets one location fix and uploads the typed reason.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.CheckVersionV2.ChangePopWindow;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.RiderListBean;
import com.eltalin.bdsh.bean.TipListBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.adapter.RiderListAdapter;
import com.eltalin.postman.adapter.TipTypeAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own back and confirm clicks through onClick; list taps come through the adapters'
 * own listeners.
 */
public class MixInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    TextView tvMainRight;
    @BindView(R.id.lv_rider)
    PullToRefreshListView lvRider;
    @BindView(R.id.ed_errorReason)
    EditText edErrorReason;
    /**
     * One-based page index sent with the rider request. refresh resets it to 1 and loadMore
     * advances it.
     */
    private int page = 1;
    /**
     * Page size sent as a string; getRiderAllList sets it back to "20" on every call.
     */
    private String size = "20";
    private RiderListAdapter riderListAdapter;
    private String orderNo, type;
    /**
     * Backing list handed to RiderListAdapter; callbacks change it in place and then notify the
     * adapter.
     */
    private List<RiderListBean.DataBean> data;
    private TipTypeAdapter tipTypeAdapter;
    private List<TipListBean.DataBean> tipBeans;
    /**
     * The current rider choice, empty until a row is tapped; riderPhone is the value sent as the
     * transfer target. grabCompanyId comes from the intent and filters the rider request.
     */
    private String riderName = "", riderPhone = "", grabCompanyId = "";
    private String reason; //配送异常原因
    /**
     * Replaced with a new window on every confirm click.
     */
    private ChangePopWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_info);
        // Binding must happen before initView, which touches the bound views at once.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // Shown by the list whenever its adapter has no rows.
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.pulltorefreshview_common_empty,
                null);
        lvRider.setEmptyView(textEntryView);

        data = new ArrayList<>();
        tipBeans = new ArrayList<>();
        tvBack.setVisibility(View.VISIBLE);
        tvMainRight.setVisibility(View.VISIBLE);
        // The type extra selects the mode: only TYPE_TIP_TYPE gives report mode, and any other
        // value, including a missing extra, gives rider mode.
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        grabCompanyId = getIntent().getStringExtra(EXTRA_CODE.S_GRAB_COMPANY_ID);

        if (EXTRA_CODE_VALUE.TYPE_TIP_TYPE.equals(type)) {
            tvMainTitle.setText(getResources().getString(R.string.Order_reported_abnormally));
            // The reason box is shown only in report mode; getLocation reads the uploaded text
            // from it.
            edErrorReason.setVisibility(View.VISIBLE);
            getTipType(false);
        } else {
            tvMainTitle.setText(getResources().getString(R.string.postman_list));
            getRiderAllList(false);
        }
        tvMainRight.setText(getResources().getString(R.string.confirm));
        tvBack.setOnClickListener(this);
        tvMainRight.setOnClickListener(this);
    }

    //获取配送异常类型
    private void getTipType(final boolean isLoadMore) {

        // No page is sent here, so pulls in either direction fetch the whole reason list again.
        StartActions.getTipList("-71", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                TipListBean bean = gson.fromJson(responseInfo.result, TipListBean.class);
                // Only status 1 changes the list; other statuses leave it as it was but still end
                // the refresh.
                if (bean != null && 1 == bean.getStatus()) {
                    if (!isLoadMore && bean != null && tipBeans.size() > 0) {
                        tipBeans.clear();
                    }
                    // Any non-empty result clears the list before adding, so the list always holds
                    // just the latest response. A load-more that returns nothing keeps the old
                    // rows and shows "no more".
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        if (tipBeans.size() > 0) {
                            tipBeans.clear();
                        }
                        // Pre-fills the reason box with the first reason's name. Tapping a row
                        // later only moves the highlight and does not change this text.
                        edErrorReason.setText(bean.getData().get(0).getName());
                        tipBeans.addAll(bean.getData());
                    } else {
                        if (isLoadMore) {
                            ToastUtil.showToast(MixInfoActivity.this, getResources().getString(R.string.no_more));
                        }
                    }

                    tipTypeAdapter.notifyDataSetChanged();
                }
                // Reached on success and on non-success status alike, so the spinner always stops.
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                finishRefresh();
            }
        });
    }

    private void getRiderAllList(final boolean isLoadMore) {
        size = "20";
        // Requests one page of riders; page is turned into a string, e.g. page 2 sends "2" with
        // size "20".
        OrderActions.getRiderList("" + page, size, grabCompanyId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)) {
                    Gson gson = new Gson();
                    RiderListBean bean = gson.fromJson(responseInfo.result, RiderListBean.class);
                    if (1 == bean.getStatus()) {
                        // A refresh replaces the rows, while a load-more appends. Example: page 1
                        // gives 20 rows; a pull-up asks for page 2, and 20 more rows make 40.
                        if (!isLoadMore && bean != null && data.size() > 0) {
                            data.clear();
                        }
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            data.addAll(bean.getData());
                        } else {
                            if (isLoadMore) {
                                ToastUtil.showToast(MixInfoActivity.this, getResources().getString(R.string.no_more));
                            }
                        }
                        riderListAdapter.notifyDataSetChanged();
                    }

                } else {
                    // An empty response body only shows a toast; the list keeps its rows.
                    Toast.makeText(MixInfoActivity.this, getResources().getString(R.string.No_data),
                            Toast.LENGTH_SHORT).show();
                }
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // Ends the pull-to-refresh 100 ms later on the list's message queue. Every request
        // callback finishes through here.
        lvRider.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvRider.onRefreshComplete();
            }
        }, 100);
    }

    @Override
    public void initData() {
        if (EXTRA_CODE_VALUE.TYPE_TIP_TYPE.equals(type)) {
            setTipAdapter();
        } else {
            setRiderAdapter();
        }
        // BOTH enables pull-down, which calls refresh, and pull-up, which calls loadMore.
        lvRider.setMode(PullToRefreshBase.Mode.BOTH);
        lvRider.onRefreshComplete();
        lvRider.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
    }

    /**
     * In report mode a pull-up just fetches the reason list again.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (EXTRA_CODE_VALUE.TYPE_TIP_TYPE.equals(type)) {
            getTipType(true);
        } else {
            // With rows already shown it asks for the next page; with none it restarts at page 1
            // instead of skipping ahead.
            if (data.size() > 0) {
                page++;
            } else {
                page = 1;
            }
            getRiderAllList(true);
        }
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        if (EXTRA_CODE_VALUE.TYPE_TIP_TYPE.equals(type)) {
            getTipType(false);
        } else {
            // Pull-down always restarts rider paging from the first page.
            page = 1;
            getRiderAllList(false);
        }
    }

    private void setTipAdapter() {
        tipTypeAdapter = new TipTypeAdapter(this, tipBeans);
        lvRider.setAdapter(tipTypeAdapter);
        tipTypeAdapter.setOnTipItemClickListener(new TipTypeAdapter.OnTipItemClickListener() {
            @Override
            public void onClick(int position, String name) {
                // Only the highlight position changes; nothing here records the chosen reason.
                tipTypeAdapter.setThisPosition(position);
                tipTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setRiderAdapter() {
        riderListAdapter = new RiderListAdapter(this, data);
        lvRider.setAdapter(riderListAdapter);
        riderListAdapter.setOnListItemClickListener(new RiderListAdapter.OnListItemClickListener() {

            @Override
            public void onClick(int position, String name, String username) {
                // The username doubles as the phone sent for the transfer. When
                // ValidateUtil.isNull reports the name, the username is also shown as the name.
                riderName = name;
                riderPhone = username;
                if (ValidateUtil.isNull(riderName)) {
                    riderName = username;
                }
                riderListAdapter.setThisPosition(position);
                riderListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the two title-bar clicks.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right: {
                if (EXTRA_CODE_VALUE.TYPE_TIP_TYPE.equals(type)) {
                    popWindow = new ChangePopWindow(this);
                    popWindow.show(getResources().getString(R.string.Whether_to_report_the_exception));
                    initPopClick();
                } else if (data != null && data.size() > 0) {
                    // When no row was tapped, the first rider in the list becomes the default
                    // target.
                    if (ValidateUtil.isNull(riderName) && ValidateUtil.isNull(riderPhone)) {
                        riderName = data.get(0).getName();
                        riderPhone = data.get(0).getUsername();
                    }
                    popWindow = new ChangePopWindow(this);
                    // The prompt ends with the chosen rider's name and a question mark.
                    popWindow.show(getResources().getString(R.string.Whether_to_confirm_the_transfer_order_to) + riderName + "?");
                    initPopClick();
                }
                break;
            }
        }
    }

    /**
     * Must run after popWindow is assigned, since it attaches the confirm listener to that window.
     */
    private void initPopClick() {
        if (popWindow != null) {
            popWindow.setOnPopConfirmListener(new ChangePopWindow.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    if (EXTRA_CODE_VALUE.TYPE_TIP_TYPE.equals(type)) {
                        getLocation();
                    } else {
                        setOrderChange();
                    }
                }
            });
        }
    }

    //转单
    private void setOrderChange() {
        // Transfers orderNo to the rider identified by riderPhone. On status 1 it posts a
        // CommonEvent with code 15 to EventBus subscribers and then leaves; any other status shows
        // the server's error text.
        OrderActions.setOrderChange(orderNo, riderPhone, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Successful_transfer));
                    EventBus.getDefault().post(new CommonEvent(15));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    //异常上报
    private void uploadAbnormal(String lat, String lng, String reason) {

        // Sends the coordinates as decimal strings, e.g. lat 31.2 becomes "31.2". On status 1 the
        // activity finishes; otherwise the server's error text is shown.
        OrderActions.uploadAbnormal(orderNo, lat, lng, reason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean bean =
                        new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Report_success));
                    finish();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    /**
     * Validates the reason, then starts one high-accuracy location request whose callback uploads
     * the report.
     */
    private void getLocation() {
        // One-element arrays let the anonymous listener write the coordinates from inside its
        // callback.
        final double[] lat = new double[1];
        final double[] lng = new double[1];
        reason = edErrorReason.getText().toString();
        // Rejects an empty box, and a box whose text equals the prompt string itself, by repeating
        // that prompt as a toast.
        if (reason == null || TextUtils.isEmpty(reason) || getResources().getString(R.string.Please_enter_the_reason).equals(reason)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_enter_the_reason));
        } else {
            AMapLocationClientOption mLocationOption = null;
            //初始化定位
            AMapLocationClient mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
            // A final copy lets the listener stop and destroy the client that delivered the
            // result.
            final AMapLocationClient finalMLocationClient = mLocationClient;
            //声明定位回调监听器
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        // Error code 0 is a successful fix. Otherwise the error is only logged,
                        // and no report and no toast follow.
                        if (amapLocation.getErrorCode() == 0) {
                            lat[0] = amapLocation.getLatitude();//获取纬度
                            lng[0] = amapLocation.getLongitude();//获取经度
                            uploadAbnormal(lat[0] + "", lng[0] + "", reason);
                        } else {
                            //定位失败
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                        // The client is stopped and destroyed after the first non-null result,
                        // whether it succeeded or failed.
                        finalMLocationClient.stopLocation();
                        finalMLocationClient.onDestroy();
                    }
                }
            };
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //给定位客户端对象设置定位参数
            mLocationOption =
                    new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode makes the client deliver a single result and stop.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * Intent extra keys this activity reads in initView.
     */
    public static class EXTRA_CODE {
        public static String S_ORDER_NO = "orderNo";
        public static String S_TYPE = "type";
        public static String S_GRAB_COMPANY_ID = "grabCompanyId";
    }

    /**
     * Values of the type extra; only TYPE_TIP_TYPE is compared in this class.
     */
    public static class EXTRA_CODE_VALUE {
        public static String TYPE_CHANGE_ORDER = "changeOrder";
        public static String TYPE_TIP_TYPE = "tipType";
    }
}
