/*
 * Shows one delivery order fetched by its order number and lets the courier accept or grab it,
 * call either party, and navigate to the pickup or drop-off point. onCreate binds the views, then
 * initData reads preferences and intent extras and calls getOrderDetail, whose callback fills the
 * screen in one of three layouts chosen by orderType. That callback also stores coordinates, phone
 * numbers, allowed company IDs and the status in fields. The click handlers, choice_Map and
 * setLocation read those fields later, so until the response arrives they hold their defaults
 * (0.0, empty strings, a null status). Grabbing can first open a company chooser popup, which
 * getCompanyListPrice fills with prices before grabOrder is sent.
 */
package com.eltalin.postman.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.common.sys.sysCommon;
import com.common.sys.sysCommonV2;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.adapter.OrderDetailAdapter;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.CompanyOrderPriceListBean;
import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.bdsh.postman.bean.manager.SignCompanyListBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.MapContainer;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.SysDBUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.views.MapChoiceWindow;
import com.eltalin.bdsh.views.MyExpandableListView;
import com.eltalin.bdsh.views.MyListView;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.adapter.CompanyListAdapter;
import com.eltalin.postman.adapter.orderDetail.OrderGoodsExpandListViewAdapter;
import com.eltalin.postman.adapter.orderDetail.TaskOrderDeailShopListAdapter;
import com.eltalin.postman.utils.NavUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Order state lives in fields that the network callbacks write and the click handlers read; the
 * request callbacks update views directly, and only setMap is explicitly posted with
 * runOnUiThread.
 */
public class TaskOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title, tv_main_right, tv_shopname, tv_refuse, tv_grab;
    /**
     * Order number from the S_ORDER_NO intent extra and passed to every server call here;
     * getOrderDetail, sureOrder and grabOrder skip their request when it is empty, while
     * setChangeaccept sends it as is.
     */
    private String orderNo = "";
    /**
     * Navigation endpoints: the _shop pair is the pickup point and the _user pair the drop-off,
     * both filled from the detail response. A tap on a sub-order in listView_shop also overwrites
     * the shop pair. latStartD and lngStartD receive the device position in setLocation. The 0.0
     * defaults fail setLocation's greater-than-zero check, so in-app navigation is skipped until
     * real values arrive.
     */
    private Double latEndD_shop = 0.0, lngEndD_shop = 0.0, latEndD_user = 0.0, lngEndD_user = 0.0, latStartD = 0.0, lngStartD = 0.0;
    private String poiName_shop = "", poiName_user = "";
    /**
     * Their values 1 to 3 equal the item numbers handled by choice_Map's switch, which uses the
     * literals directly.
     */
    private static final int WITH_MAP = 1, GAODE_MAP = 2, GOGLE_MAP = 3;
    /**
     * Read from preferences in initData; a value of 1 makes choice_Map send t=0 instead of t=3 in
     * the AMap route URI.
     */
    private int useLineCarStyle = 0;
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Every company stored locally through SysDBUtils, loaded in initData while this list is still
     * empty; companyInfoList below is the subset offered in the chooser.
     */
    private List<SignCompanyListBean.InfoBean.CompanyInfoListBean> companyInfoListBeanList = new ArrayList<>();
    /**
     * IDs split on commas from the detail's CanGrabCompanyIds; the array stays at length 0 when
     * the response gives none, and onClick compares its strings with company IDs.
     */
    private String[] orderCompanyList = {};
    private View contentView;
    private PopupWindow sortPopupWindow;
    /**
     * Companies shown in the chooser popup: rebuilt in onClick, shared with companyListAdapter,
     * and changed in place by getCompanyListPrice (prices) and the popup item click (checked
     * flag).
     */
    private List<SignCompanyListBean.InfoBean.CompanyInfoListBean> companyInfoList = new ArrayList<>();
    private CompanyListAdapter companyListAdapter;
    private MyListView lv_listView, mylistview;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Null until the detail loads, and while it is null the status-based part of the grab button
     * does nothing.
     */
    private Integer orderStatus;
    /**
     * Dial targets for onClick and onViewClicked; a call intent is sent only when
     * ValidateUtil.isNotNull accepts the stored value.
     */
    private String userPhone = "", shopPhone = "";
    private OrderGoodsExpandListViewAdapter expandListViewAdapter;
    @BindView(R.id.listView_shop)
    MyListView listView_shop;
    @BindView(R.id.exListView)
    MyExpandableListView expandableListView;
    @BindView(R.id.tv_order_time_service)
    TextView tv_order_time_service;
    @BindView(R.id.lin_push_all)
    LinearLayout lin_push_all;
    @BindView(R.id.tv_otherNote)
    TextView tv_otherNote;
    @BindView(R.id.map)
    MapView mapView;
    private AMap aMap;
    private MapContainer map_container;
    private TaskOrderDeailShopListAdapter taskOrderDeailShopListAdapter;
    /**
     * Sub-orders of a grouped order; this one instance is handed to taskOrderDeailShopListAdapter,
     * so it is cleared and refilled rather than replaced, and its positions line up with the shop
     * list rows the item click reads.
     */
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> orderInfoListBeanList = new ArrayList<>();
    @BindView(R.id.sv_scrollView)
    ScrollView sv_scrollView;
    @BindView(R.id.rl_price_prepaid)
    RelativeLayout rl_price_prepaid;
    @BindView(R.id.ll_all_money)
    LinearLayout llAllMoney;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_price_prepaid)
    TextView tv_price_prepaid;
    @BindView(R.id.tv_order_type_2)
    TextView tvOrderType2;
    @BindView(R.id.tv_address_user)
    TextView tvAddressUser;
    @BindView(R.id.tv_address_user_phone)
    TextView tvAddressUserPhone;
    @BindView(R.id.tv_address_send_phone)
    TextView tvAddressSendPhone;
    @BindView(R.id.tv_address_send)
    TextView tvAddressSend;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time_errands)
    TextView tvOrderTimeErrands;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_push_time)
    TextView tvPushTime;
    @BindView(R.id.tv_push_time2)
    TextView tvPushTime2;
    @BindView(R.id.tv_price_basics)
    TextView tvPriceBasics;
    @BindView(R.id.tv_gratuity)
    TextView tvGratuity;
    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.tv_order_remarks)
    TextView tvOrderRemarks;
    @BindView(R.id.tv_special_price)
    TextView tvSpecialPrice;
    @BindView(R.id.ll_line_money)
    LinearLayout llLineMoney;
    @BindView(R.id.tv_basic_money)
    TextView tvBasicMoney;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_travel_time)
    TextView tvTravelTime;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_travel_count)
    TextView tv_travel_count;
    @BindView(R.id.tv_goods_list)
    TextView tvGoodsList;
    @BindView(R.id.ll_customer_info)
    LinearLayout llCustomerInfo;
    /**
     * Courier share as a percent string, overwritten from preferences in initData and used only
     * for orderType 15 prices; Double.parseDouble throws if the stored text is not a number.
     */
    private String postManRate = "100";
    @BindView(R.id.ll_rob_order)
    LinearLayout ll_rob_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_order_detail);
        // Binding must come before mapView.onCreate and initData, because mapView and the list
        // views are ButterKnife fields and are null until bound.
        ButterKnife.bind(this);
        SystemBarTintManager.setTranslucentStatus(this);
        // Hands the saved state to the AMap view; the lifecycle overrides at the end keep
        // forwarding resume, pause, save and destroy to it.
        mapView.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // Views without @BindView are looked up by id here; tv_back, tv_grab, tv_refuse and
        // tv_main_right all send clicks to onClick.
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
        tv_grab = (TextView) findViewById(R.id.tv_grab);
        tv_refuse = (TextView) findViewById(R.id.tv_refuse);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        map_container = (MapContainer) findViewById(R.id.map_container);

        tv_main_title.setText(getResources().getString(R.string.order_details));
        tv_back.setVisibility(View.VISIBLE);

        tv_back.setOnClickListener(this);

        tv_grab.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);

        tv_main_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Preferences are read before the request so the response handler and choice_Map see the
        // stored route style and courier rate.
        useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
        postManRate = SharePreferenceMethodUtils.getPostManRate();
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        // Because the field starts as an empty list, the local company list is loaded on the first
        // initData call.
        if (companyInfoListBeanList != null && companyInfoListBeanList.size() <= 0) {
            companyInfoListBeanList = SysDBUtils.getInstance().getCompanyInfoList();
        }

        // Created before the request is sent so the grouped-order branch of getOrderDetail has an
        // adapter for setData.
        taskOrderDeailShopListAdapter = new TaskOrderDeailShopListAdapter(mContext);
        listView_shop.setAdapter(taskOrderDeailShopListAdapter);
        // Tapping a sub-order retargets the shop destination to that sub-order's coordinates and
        // address and opens the same map chooser as the main shop address, so later shop
        // navigation goes to the last tapped shop.
        listView_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (orderInfoListBeanList != null && orderInfoListBeanList.size() >= position && orderInfoListBeanList.get(position) != null) {
                    latEndD_shop = orderInfoListBeanList.get(position).getShopLat();
                    lngEndD_shop = orderInfoListBeanList.get(position).getShopLng();
                    poiName_shop = orderInfoListBeanList.get(position).getShopAddress();
                    choice_Map(view, "shop");
                }
            }
        });
        // Runs last, after the adapters and listeners above exist, so the response can fill them.
        getOrderDetail(orderNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_address:
                choice_Map(v, "user");
                break;
            case R.id.ll_shop_address:
                choice_Map(v, "shop");
                break;
            case R.id.tv_grab:
                // The grab button's action follows its current text: the order string calls
                // setChangeaccept, the user-phone string dials the customer, and any other text,
                // such as the labels set in getOrderDetail, goes to the status checks below.
                if (tv_grab.getText().equals(getResources().getString(R.string.order))) {//点单
                    setChangeaccept(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.user_phone))) {//打电话
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    if (ValidateUtil.isNotNull(userPhone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                        startActivity(intent);
                    }
                } else {
                    if (orderStatus != null) {
                        // Status 13 calls sureOrder, statuses 5 and 2 lead to grabOrder, and any
                        // other status does nothing.
                        if (orderStatus == 13) {
                            sureOrder(orderNo);
                        } else if (orderStatus == 5 || orderStatus == 2) {
                            // Only custom system type "1" goes on to company selection; every
                            // other type grabs at once with an empty company ID and returns.
                            if ("1".equals(SharePreferenceMethodUtils.getCustomSystemType())) {

                            } else {
                                grabOrder(orderNo, "");
                                return;
                            }

                            // A chooser opens unless exactly one company is known from either
                            // source. Example: CanGrabCompanyIds "3,7" and local companies 3, 5
                            // and 7 give companyInfoList [3, 7] and the popup. An ID listed twice
                            // adds that company twice, and an empty orderCompanyList leaves the
                            // popup list empty.
                            if (orderCompanyList.length != 1 && companyInfoListBeanList.size() != 1) {
                                companyInfoList.clear();
                                for (int i = 0; i < companyInfoListBeanList.size(); i++) {
                                    for (int j = 0; j < orderCompanyList.length; j++) {
                                        if (companyInfoListBeanList.get(i).getCompanyId().toString().equals(orderCompanyList[j])) {
                                            companyInfoList.add(companyInfoListBeanList.get(i));
                                        }
                                    }
                                }
                                // showCompanyList must run first because it creates
                                // companyListAdapter, which the getCompanyListPrice callback
                                // refreshes after writing prices into companyInfoList.
                                showCompanyList(sv_scrollView, orderNo);
                                getCompanyListPrice(orderNo);
                            } else {
                                // With exactly one allowed ID that ID is sent; otherwise the
                                // single local company's ID is sent without being checked against
                                // orderCompanyList.
                                if (orderCompanyList.length == 1) {
                                    grabOrder(orderNo, orderCompanyList[0]);
                                } else {
                                    grabOrder(orderNo, companyInfoListBeanList.get(0).getCompanyId() + "");
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the order, parses it with Gson into OrderDetailBean and, only when status is 1,
     * fills the screen by orderType: types 1 and 15 use the detail's shop and buyer fields, while
     * any other type takes its text from otherOrderInfo. A null bean or info shows nothing, any
     * other status toasts the server error, and a network failure toasts a fixed message.
     */
    private void getOrderDetail(String orderNo) {
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                    if (bean != null && bean.getInfo() != null) {
                        if (1 == bean.getStatus()) {
                            if (bean.getInfo().orderType == 1) {
                                tv_shopname.setText(bean.getInfo().getShopName());
                                tvAllMoney.setText(getResources().getString(R.string.currency) + bean.getInfo().getDeliveryPrice().doubleValue());
                                tvPriceBasics.setText(getResources().getString(R.string.currency) + bean.getInfo().getDeliveryPrice().doubleValue());
                                //超时时间
                                long sysTime = Long.parseLong(DateTimeUtils.timeStamp());
                                long createTime = bean.getInfo().getCreateTime();
                                long costTime = sysTime - createTime;
                                // Minutes allowed before the order times out: 35 unless the detail
                                // gives a positive AgentPostmanOverTime; both timestamps are
                                // treated as milliseconds. Example: created 10.9 minutes ago gives
                                // costTime / 60000 = 10 by integer division, so with 35 the text
                                // is "25"; past 35 × 60000 = 2,100,000 ms it shows Timed_out and
                                // hides tvPushTime2.
                                long tt = 35L;
                                if (bean.getInfo().getAgentPostmanOverTime() != null && bean.getInfo().getAgentPostmanOverTime() > 0) {
                                    tt = bean.getInfo().getAgentPostmanOverTime();
                                }
                                if (costTime > 1000 * 60 * tt) {
                                    tvPushTime.setText(getResources().getString(R.string.Timed_out));
                                    tvPushTime2.setVisibility(View.GONE);
                                } else {
                                    String time = ((tt - costTime / (1000 * 60)) + "");
                                    tvPushTime.setVisibility(View.VISIBLE);
                                    tvPushTime.setText(time);
                                }

                                // In this layout the pickup row shows the shop name and address,
                                // and the drop-off row shows buyer, phone and delivery address.
                                tvAddressUser.setText(bean.getInfo().getShopName());
                                tvAddressUserPhone.setText(bean.getInfo().getShopAddress());
                                tvAddressSendPhone.setText(bean.getInfo().getBuyer() + "     " + bean.getInfo().getTelephone());
                                tvAddressSend.setText(bean.getInfo().getAddress());
                                tvOrderNumber.setText(bean.getInfo().getOrderNo());
                                tvOrderTimeErrands.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime()) + "");
                                tvOrderRemarks.setText(bean.getInfo().getNote());
                                // These fields are the destinations that choice_Map and
                                // setLocation read when the user taps later.
                                latEndD_shop = bean.getInfo().getShopLat();
                                lngEndD_shop = bean.getInfo().getShopLng();
                                latEndD_user = bean.getInfo().getLat();
                                lngEndD_user = bean.getInfo().getLng();
                                poiName_shop = bean.getInfo().getShopAddress();
                                poiName_user = bean.getInfo().getAddress();
                                //送达时间
                                if (TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "") || ("0").equals(bean.getInfo().getZiQuTime())) {
                                    // Unlike the countdown above, this uses AgentPostmanOverTime
                                    // as is, with the 35-minute default only when it is null. The product is an int: 35
                                    // minutes gives 2,100,000 ms, and anything above about 35,791
                                    // minutes is past int range.
                                    int time = (bean.getInfo().getAgentPostmanOverTime() != null ? bean.getInfo().getAgentPostmanOverTime() : (int) tt) * 1000 * 60;
                                    long arriveTime = createTime + time;
                                    tv_order_time_service.setText(DateTimeUtils.timeStamp2Date(arriveTime));
                                } else {
                                    // Reached for any ZiQuTime other than "" or "0"; a null value
                                    // becomes "null" through the concatenation in the check above,
                                    // so it also lands here, where Long.parseLong throws and the
                                    // catch shows As_soon_as_possible_delivery.
                                    try {
                                        tv_order_time_service.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())));
                                    } catch (Exception e) {
                                        tv_order_time_service.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    }
                                }

                                if (!TextUtils.isEmpty(bean.getInfo().getCanGrabCompanyIds())) {
                                    // String.split drops trailing empty strings, so both "3,7" and
                                    // "3,7," give ["3","7"].
                                    orderCompanyList = bean.getInfo().getCanGrabCompanyIds().split(",");
                                }

                                // The grab button appears only on screens opened with S_TYPE equal
                                // to robOrder; status 13 labels it Syatem_PaiDan and any other
                                // status Grab_a_single.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE)) && EXTRA_CODE_VALUE.ROB_ORDER.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    if (13 == bean.getInfo().getOrderStatus()) {
                                        tv_grab.setText(getResources().getString(R.string.Syatem_PaiDan));
                                    } else {
                                        tv_grab.setText(getResources().getString(R.string.Grab_a_single));
                                    }
                                }

                                int statuse = bean.getInfo().getOrderStatus();
                                // For these statuses the header action depends on ChangePostman:
                                // empty calls setView(1), any other value setView(2).
                                if (statuse == 21 || statuse == 33 || statuse == 8 || statuse == 51 || statuse == 61 || statuse == 23) {
                                    if (TextUtils.isEmpty(bean.getInfo().getChangePostman())) {
                                        setView(1);
                                    } else {
                                        setView(2);
                                    }
                                }
                                // The flat goods list is always attached; for grouped orders the
                                // block below hides it and shows the expandable per-shop list
                                // instead.
                                orderDetailAdapter = new OrderDetailAdapter(TaskOrderDetailActivity.this, bean.getInfo().getGoods());
                                mylistview.setAdapter(orderDetailAdapter);

                                //处理多商品列表
                                if (bean.getInfo().getGroupState() != null && bean.getInfo().getGroupState() == 1 && bean.getInfo().getOrderInfoList() != null && bean.getInfo().getOrderInfoList().size() > 0) {
                                    // Grouped orders, with GroupState 1 and a non-empty
                                    // OrderInfoList, hide the push-time block, show one row per
                                    // shop and an expandable goods list.
                                    lin_push_all.setVisibility(View.GONE);
                                    listView_shop.setVisibility(View.VISIBLE);
                                    orderInfoListBeanList.clear();
                                    orderInfoListBeanList.addAll(bean.getInfo().getOrderInfoList());
                                    taskOrderDeailShopListAdapter.setData(orderInfoListBeanList);
                                    expandableListView.setVisibility(View.VISIBLE);
                                    mylistview.setVisibility(View.GONE);
                                    expandListViewAdapter = new OrderGoodsExpandListViewAdapter(mContext, bean.getInfo().getOrderInfoList(), true);
                                    expandableListView.setAdapter(expandListViewAdapter);

                                    // Every group index from 0 to size - 1 is expanded, so all
                                    // goods are visible without tapping.
                                    if (expandableListView != null && bean.getInfo().getOrderInfoList() != null && bean.getInfo().getOrderInfoList().size() > 0) {
                                        for (int i = 0; i < bean.getInfo().getOrderInfoList().size(); i++) {
                                            expandableListView.expandGroup(i);//展开分组
                                        }
                                    }
                                }

                            } else if (bean.getInfo().orderType == 15) {
                                // orderType 15 swaps the total and prepaid blocks for the
                                // line-money and customer-info blocks, and its grab row is hidden
                                // further down.
                                llLineMoney.setVisibility(View.VISIBLE);
                                llAllMoney.setVisibility(View.GONE);
                                rl_price_prepaid.setVisibility(View.GONE);
                                tvGoodsList.setVisibility(View.GONE);
                                llCustomerInfo.setVisibility(View.VISIBLE);
                                tv_shopname.setText(bean.getInfo().getShopName());
                                // Courier price: DoubleUtil.div of postManRate by 100, with 2 as
                                // its last argument, gives the ratio, and DoubleUtil.mul applies
                                // it to the total price; the same value fills both tvBasicMoney
                                // and tvPriceBasics.
                                double ratoee = DoubleUtil.div(Double.parseDouble(postManRate), 100, 2);
                                double priceee = DoubleUtil.mul(bean.getInfo().getTotalPrice(), ratoee);
                                tvBasicMoney.setText(getResources().getString(R.string.currency) + priceee);
                                tvPriceBasics.setText(getResources().getString(R.string.currency) + priceee);
                                tvDeliveryTime.setText(getResources().getString(R.string.Departure_Time));//距离离开
                                //超时时间
                                long sysTime = Long.parseLong(DateTimeUtils.timeStamp());
                                long createTime = bean.getInfo().getCreateTime();
                                long costTime = sysTime - createTime;
                                // Same timeout countdown as in the orderType 1 branch, with the
                                // same 35-minute default.
                                long tt = 35L;
                                if (bean.getInfo().getAgentPostmanOverTime() != null && bean.getInfo().getAgentPostmanOverTime() > 0) {
                                    tt = bean.getInfo().getAgentPostmanOverTime();
                                }
                                if (costTime > 1000 * 60 * tt) {
                                    tvPushTime.setText(getResources().getString(R.string.Timed_out));
                                    tvPushTime2.setVisibility(View.GONE);
                                } else {
                                    String time = ((tt - costTime / (1000 * 60)) + "");
                                    tvPushTime.setVisibility(View.VISIBLE);
                                    tvPushTime.setText(time);
                                }
                                ll_rob_order.setVisibility(View.GONE);//此类订单没有抢单按钮
                                // A ZiQuTime that does not parse as a long leaves the departure
                                // time empty.
                                try {
                                    tvTravelTime.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())) + "");//预计离开
                                } catch (NumberFormatException e) {
                                    tvTravelTime.setText("");
                                }
                                tvContact.setText(bean.getInfo().getBuyer());
                                // Concatenating "" makes setText receive a String; an int argument
                                // would be taken as a resource ID.
                                tv_travel_count.setText(bean.getInfo().getTotalCount() + "");

                                tvAddressUser.setText(bean.getInfo().getShopName());
                                tvAddressUserPhone.setText(bean.getInfo().getShopAddress());
                                tvAddressSendPhone.setText(bean.getInfo().getBuyer() + "     " + bean.getInfo().getTelephone());
                                tvAddressSend.setText(bean.getInfo().getAddress());
                                tvOrderNumber.setText(bean.getInfo().getOrderNo());
                                tvOrderTimeErrands.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime()) + "");
                                tvOrderRemarks.setText(bean.getInfo().getNote());
                                latEndD_shop = bean.getInfo().getShopLat();
                                lngEndD_shop = bean.getInfo().getShopLng();
                                latEndD_user = bean.getInfo().getLat();
                                lngEndD_user = bean.getInfo().getLng();
                                poiName_shop = bean.getInfo().getShopAddress();
                                poiName_user = bean.getInfo().getAddress();
                                //送达时间
                                if (TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "") || ("0").equals(bean.getInfo().getZiQuTime())) {
                                    // Same arrival time as in the orderType 1 branch, from
                                    // createTime plus the overtime in milliseconds.
                                    int time = (bean.getInfo().getAgentPostmanOverTime() != null ? bean.getInfo().getAgentPostmanOverTime() : (int) tt) * 1000 * 60;
                                    long arriveTime = createTime + time;
                                    tv_order_time_service.setText(DateTimeUtils.timeStamp2Date(arriveTime));
                                } else {
                                    try {
                                        tv_order_time_service.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())));
                                    } catch (Exception e) {
                                        tv_order_time_service.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    }
                                }

                                if (!TextUtils.isEmpty(bean.getInfo().getCanGrabCompanyIds())) {
                                    orderCompanyList = bean.getInfo().getCanGrabCompanyIds().split(",");
                                }

                                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE)) && EXTRA_CODE_VALUE.ROB_ORDER.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    if (13 == bean.getInfo().getOrderStatus()) {
                                        tv_grab.setText(getResources().getString(R.string.Syatem_PaiDan));
                                    } else {
                                        tv_grab.setText(getResources().getString(R.string.Grab_a_single));
                                    }
                                }

                                int statuse = bean.getInfo().getOrderStatus();
                                // Same rule as for orderType 1, with statuses 77 and 79 added to
                                // the set.
                                if (statuse == 21 || statuse == 33 || statuse == 8 || statuse == 51 || statuse == 61 || statuse == 23 || statuse == 77 || statuse == 79) {
                                    if (TextUtils.isEmpty(bean.getInfo().getChangePostman())) {
                                        setView(1);
                                    } else {
                                        setView(2);
                                    }
                                }
                                orderDetailAdapter = new OrderDetailAdapter(TaskOrderDetailActivity.this, bean.getInfo().getGoods());
                                mylistview.setAdapter(orderDetailAdapter);

                                //处理多商品列表
                                if (bean.getInfo().getGroupState() != null && bean.getInfo().getGroupState() == 1 && bean.getInfo().getOrderInfoList() != null && bean.getInfo().getOrderInfoList().size() > 0) {
                                    lin_push_all.setVisibility(View.GONE);
                                    listView_shop.setVisibility(View.VISIBLE);
                                    orderInfoListBeanList.clear();
                                    orderInfoListBeanList.addAll(bean.getInfo().getOrderInfoList());
                                    taskOrderDeailShopListAdapter.setData(orderInfoListBeanList);
                                    expandableListView.setVisibility(View.VISIBLE);
                                    mylistview.setVisibility(View.GONE);
                                    expandListViewAdapter = new OrderGoodsExpandListViewAdapter(mContext, bean.getInfo().getOrderInfoList(), true);
                                    expandableListView.setAdapter(expandListViewAdapter);

                                    if (expandableListView != null && bean.getInfo().getOrderInfoList() != null && bean.getInfo().getOrderInfoList().size() > 0) {
                                        for (int i = 0; i < bean.getInfo().getOrderInfoList().size(); i++) {
                                            expandableListView.expandGroup(i);//展开分组
                                        }
                                    }
                                }
                            } else {
                                // Any other orderType: coordinates come from the top-level detail,
                                // while the displayed text comes from otherOrderInfo when it is
                                // present.
                                tv_shopname.setText(bean.getInfo().getShopName());
                                latEndD_shop = bean.getInfo().getShopLat();
                                lngEndD_shop = bean.getInfo().getShopLng();
                                latEndD_user = bean.getInfo().getLat();
                                lngEndD_user = bean.getInfo().getLng();
                                poiName_shop = bean.getInfo().getShopAddress();
                                poiName_user = bean.getInfo().getAddress();

                                // Only types 2, 3 and 8 set a label; any other type leaves
                                // tvOrderType as it was.
                                if (bean.getInfo().orderType == 2) {
                                    tvOrderType.setText("跑腿");
                                } else if (bean.getInfo().orderType == 3) {
                                    tvOrderType.setText("代购");
                                } else if (bean.getInfo().orderType == 8) {
                                    tvOrderType.setText("帮办");
                                }

                                // Without otherOrderInfo none of the fields below are filled and
                                // tv_otherNote stays in its layout state.
                                if (bean.getInfo().otherOrderInfo != null) {
                                    tv_price_prepaid.setText(getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.goodsPrice);
                                    tvOrderType2.setText(bean.getInfo().otherOrderInfo.goodsType + " | " + bean.getInfo().otherOrderInfo.weight);

                                    tvAddressUser.setText(bean.getInfo().otherOrderInfo.fromAddress);
                                    tvAddressUserPhone.setText(bean.getInfo().otherOrderInfo.fromUser + "     " + bean.getInfo().otherOrderInfo.fromPhone);
                                    tvAddressSend.setText(bean.getInfo().otherOrderInfo.toAddress);
                                    tvAddressSendPhone.setText(bean.getInfo().otherOrderInfo.toUser + "     " + bean.getInfo().otherOrderInfo.toPhone);
                                    tvOrderNumber.setText(bean.getInfo().otherOrderInfo.orderNo);
                                    tvOrderTimeErrands.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.createTime.longValue()) + "");
                                    tvAllMoney.setText(getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.totalMoney.doubleValue());
                                    // A pickup time accepted by ValidateUtil.isAbsLong is
                                    // formatted once and cut up: characters 5 to 9 go to
                                    // tvPushTime2 and 11 to 15 to tvPushTime, so the formatted
                                    // text must be at least 16 characters long or substring
                                    // throws.
                                    if (ValidateUtil.isAbsLong(bean.getInfo().otherOrderInfo.pickUpTime)) {
                                        String time = DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.pickUpTime);
                                        tvPushTime2.setText(time.substring(5, 10));
                                        tvPushTime.setText(time.substring(11, 16));
                                    } else {
                                        tvPushTime2.setText("");
                                        tvPushTime.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    }

                                    // doubleValue() on a null amount from the response throws
                                    // NullPointerException, as do the gratuity and special price
                                    // lines below.
                                    tvPriceBasics.setText(getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.deliveryPrice.doubleValue());
                                    tvGratuity.setText(getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.xiaofei.doubleValue());
                                    tvSpecial.setText(bean.getInfo().otherOrderInfo.special);
                                    tvOrderRemarks.setText(bean.getInfo().otherOrderInfo.note);
                                    tvSpecialPrice.setText(getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.specialPrice.doubleValue());

                                    tv_otherNote.setVisibility(View.VISIBLE);
                                    tv_otherNote.setText(bean.getInfo().getOtherNote());

                                }

                                // In this layout the button is always labelled Grab_a_single,
                                // whatever the status.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE)) && EXTRA_CODE_VALUE.ROB_ORDER.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    tv_grab.setText(getResources().getString(R.string.Grab_a_single));
                                }
                                int statuse = bean.getInfo().getOrderStatus();
                                // The status set differs from types 1 and 15 (7 instead of 33),
                                // and when ChangePostman equals the logged-in user name setView is
                                // not called at all.
                                if (statuse == 21 || statuse == 7 || statuse == 8 || statuse == 51 || statuse == 61 || statuse == 23) {
                                    if (TextUtils.isEmpty(bean.getInfo().getChangePostman())) {
                                        setView(1);
                                    } else {
                                        if (!bean.getInfo().getChangePostman().equals(SharePreferenceMethodUtils.getShareUserName())) {
                                            setView(2);
                                        }
                                    }
                                }
                            }

                            // Stored for every order type after the branch: shopPhone for
                            // onViewClicked, userPhone for both dial paths, and orderStatus for
                            // the grab path in onClick.
                            shopPhone = bean.getInfo().getShopPhone();
                            userPhone = bean.getInfo().getTelephone();
                            orderStatus = bean.getInfo().getOrderStatus();

                            // setMap and the scroll reset run as a task posted to the UI thread
                            // after the views above are filled, and the scroll view is returned to
                            // the top.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setMap(bean.getInfo());
                                    sv_scrollView.smoothScrollTo(0, 0);
                                }
                            });

                        } else {
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /***
     * 接单
     * @param orderNo 流水号
     */
    private void sureOrder(String orderNo) {
        // Confirms an order in status 13: on status 1 it toasts success, posts CommonEvent(15) on
        // EventBus and hides the grab button, otherwise it toasts the server error. The progress
        // dialog shown here is hidden in both callbacks.
        if (!TextUtils.isEmpty(orderNo)) {
            sysCommonV2.showProgressDialog(mContext);
            OrderActions.sureOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(TaskOrderDetailActivity.this, getResources().getString(R.string.Grab_a_single_success));
                        EventBus.getDefault().post(new CommonEvent(15));
                        tv_grab.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(TaskOrderDetailActivity.this, back.getError());
                    }
                    sysCommonV2.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    sysCommonV2.hideProgressDialog();
                }
            });
        }
    }

    /**
     * 抢单接口
     *
     * @param orderNo   流水号
     * @param companyId 快递配送公司id
     */
    public void grabOrder(String orderNo, String companyId) {
        // Same flow as sureOrder for grabbing; companyId may be "" when the system type is not "1"
        // or the chooser was submitted without a pick, and success also hides ll_rob_order.
        if (!TextUtils.isEmpty(orderNo)) {
            sysCommonV2.showProgressDialog(mContext);
            OrderActions.grabOrder(orderNo, companyId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(TaskOrderDetailActivity.this, getResources().getString(R.string.Grab_a_single_success));
                        EventBus.getDefault().post(new CommonEvent(15));
                        ll_rob_order.setVisibility(View.GONE);
                        tv_grab.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(TaskOrderDetailActivity.this, back.getError());
                    }
                    sysCommonV2.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    sysCommonV2.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Mode 1 controls the header's right button: hidden on rob-order screens, otherwise shown with
     * the Transfer_order text. Mode 2 ends with tv_grab and tv_refuse both hidden, and any other
     * value changes nothing.
     */
    private void setView(int status) {
        if (1 == status) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE)) && EXTRA_CODE_VALUE.ROB_ORDER.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                tv_main_right.setVisibility(View.GONE);
            } else {
                tv_main_right.setVisibility(View.VISIBLE);
                tv_main_right.setText(getResources().getString(R.string.Transfer_order));
            }
        } else if (2 == status) {
            tv_grab.setVisibility(View.VISIBLE);
            tv_grab.setVisibility(View.GONE);
            tv_refuse.setVisibility(View.GONE);
        }
    }

    /******
     * 设置地图
     *
     * @param infoBean
     */
    private void setMap(OrderDetailBean.InfoBean infoBean) {
        // Hands the scroll view to MapContainer and shows the map; the AMap instance is fetched
        // once and reused on later calls.
        map_container.setScrollView(sv_scrollView);//透事的问题
        map_container.setVisibility(View.VISIBLE);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // With drop-off coordinates present the camera centres there at zoom 19 and an icon_put
        // marker is added.
        if (infoBean.getLng() != null && infoBean.getLat() != null) {
            if (infoBean.getLng() != null && infoBean.getLat() != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new
                        LatLng(infoBean.getLat(), infoBean.getLng()), 19));
            } else {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new
                        LatLng(infoBean.getLat(), infoBean.getLng()), 19));
            }
            MarkerOptions markerOptions_shop = new MarkerOptions();
            markerOptions_shop.position(new LatLng(infoBean.getLat(), infoBean.getLng()));
            markerOptions_shop.visible(true);
            //进行定位点的图片显示
            Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.icon_put);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(pic);
            markerOptions_shop.icon(bitmapDescriptor);
            aMap.addMarker(markerOptions_shop);
        }

        // The pickup marker uses icon_get and needs both shop coordinates; the camera does not
        // move for it, so an order without drop-off coordinates keeps the map's initial view.
        if (infoBean.getShopLat() != null && infoBean.getShopLng() != null) { //取件位置
            MarkerOptions markerOptions_post = new MarkerOptions();
            markerOptions_post.position(new LatLng(infoBean.getShopLat(), infoBean.getShopLng()));
            markerOptions_post.visible(true);
            //进行定位点的图片显示
            Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.icon_get);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(pic);
            markerOptions_post.icon(bitmapDescriptor);
            aMap.addMarker(markerOptions_post);
        }
    }

    /**
     * 点单
     */
    private void setChangeaccept(String orderNo) {
        // Sent without an empty-order check or progress dialog; on status 1 it toasts, posts
        // CommonEvent(15) and leaves the screen through onBackPressed, otherwise it toasts the
        // server error.
        OrderActions.setChangeaccept(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw response is logged through sysCommon.print before it is parsed.
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Order_successfully));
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

    /**
     * 获取多个配送公司抄底价格
     *
     * @param orderNo 流水号
     */
    private void getCompanyListPrice(String orderNo) {
        // Creates sharePreferenceUtils if initData has not run yet; the user name itself comes
        // from SharePreferenceMethodUtils.
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(mContext);
        }

        String username = SharePreferenceMethodUtils.getShareUserName();
        // IDs are joined with a trailing comma: companies 3 and 7 give "3,7,".
        String companyIds = "";
        for (int i = 0; i < companyInfoList.size(); i++) {
            companyIds += companyInfoList.get(i).getCompanyId() + ",";
        }

        // The callback writes each returned allowance into the matching company with setPeice and
        // refreshes the popup, so the popup must already exist; status other than 1 or empty data
        // toasts the error, and a network failure is ignored.
        OrderActions.getCompanyListPrice(username, orderNo, companyIds, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    CompanyOrderPriceListBean bean = new Gson().fromJson(responseInfo.result, CompanyOrderPriceListBean.class);
                    if (bean != null) {
                        if (1 == bean.getStatus() && bean.getData() != null && bean.getData().size() > 0) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                for (int j = 0; j < companyInfoList.size(); j++) {
                                    // Matching is by company ID, so a company missing from the
                                    // response keeps the price it had.
                                    if (bean.getData().get(i).getCompanyId() == companyInfoList.get(j).getCompanyId()) {
                                        companyInfoList.get(j).setPeice(bean.getData().get(i).getAllowance());
                                    }
                                }
                            }
                            companyListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /******
     * 展示配送公司列表
     *
     * @param view
     */
    private void showCompanyList(View view, String orderNo) {
        // 一个自定义的布局，作为显示的内容
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.item_dialog_company_list, null);
        //记得这里要给浮层指定宽度
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        //设置可以点击
        sortPopupWindow.setTouchable(true);
        // PopupWindow needs a background drawable to react to touches outside its content on some
        // Android versions; this one is replaced by the translucent black_50 color below.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Only clicks that reach the root view, not one of its children, dismiss the full-screen
        // popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击浮层空白处关闭
                sortPopupWindow.dismiss();
            }
        });
        // Returning false passes every touch on to the popup's own views.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));

        lv_listView = (MyListView) contentView.findViewById(R.id.lv_listView);
        TextView tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);

        // A one-element array lets the anonymous listeners store the chosen ID; it stays "" if the
        // user submits without choosing.
        String[] companyId = {""};
        companyListAdapter = new CompanyListAdapter(mContext, companyInfoList);
        lv_listView.setAdapter(companyListAdapter);

        // Single choice: the tapped row is checked, all others are unchecked, and its ID is kept
        // for submit.
        lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < companyInfoList.size(); i++) {
                    if (i == position) {
                        companyInfoList.get(i).setCheck(true);
                        companyId[0] = companyInfoList.get(i).getCompanyId() + "";
                    } else {
                        companyInfoList.get(i).setCheck(false);
                    }
                }
                companyListAdapter.notifyDataSetChanged();
            }
        });
        // Submit grabs with the kept ID, possibly "", and closes the popup without waiting for the
        // result.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabOrder(orderNo, companyId[0]);
                sortPopupWindow.dismiss();
            }
        });
        // Shown centred in the window of the given view; onClick passes the scroll view.
        sortPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 选择地图跳转
     *
     * @param v
     */
    private void choice_Map(View v, String flag) {
        // Opens MapChoiceWindow over the tapped view; flag "shop" or "user" picks which stored
        // destination an item uses, and any other flag makes every item do nothing. Item 1 starts
        // in-app navigation through setLocation, item 2 opens an AMap route by URI, item 3 starts
        // Google Maps navigation.
        try {
            final String where = flag;
            MapChoiceWindow popView = new MapChoiceWindow(this, v);
            popView.setmItemsOnClick(new MapChoiceWindow.ItemsOnClick() {
                @Override
                public void itemsOnClick(int item) {
                    switch (item) {
                        case 1:

                            // Destination fields are read when the item is tapped, not when the
                            // window opens, so they reflect the latest detail load or sub-order
                            // tap.
                            if (where.equals("shop")) {
                                setLocation(latEndD_shop, lngEndD_shop);
                            } else if (where.equals("user")) {
                                setLocation(latEndD_user, lngEndD_user);
                            }
                            break;
                        case 2:
                            try {
                                // Route type parameter: 3 by default, 0 when useLineCarStyle is 1.
                                int t = 3;
                                if (1 == useLineCarStyle) {
                                    t = 0;
                                }
                                if (where.equals("shop")) {
                                    // The destination name is URI-encoded; if no app handles the
                                    // amapuri scheme, startActivity throws and the catch shows the
                                    // install prompt.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext) + "&dlat=" + String.valueOf(latEndD_shop) + "&dlon=" + String.valueOf(lngEndD_shop) + "&dname=" + Uri.encode(poiName_shop) + "&dev=0&t=" + t));
                                    startActivity(intent);
                                } else if (where.equals("user")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext) + "&dlat=" + String.valueOf(latEndD_user) + "&dlon=" + String.valueOf(lngEndD_user) + "&dname=" + Uri.encode(poiName_user) + "&dev=0&t=" + t));
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(mContext, "请先安装高德地图!");
                            }

                            break;
                        case 3:

                            try {
                                if (where.equals("shop")) {
                                    // Google Maps is checked with isAvilible before launching; the
                                    // intent is bound to that package and asks for driving mode.
                                    if (isAvilible(mContext, "com.google.android.apps.maps")) {
                                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + String.valueOf(latEndD_shop) + "," + String.valueOf(lngEndD_shop) + "&mode=d");
                                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                        mapIntent.setPackage("com.google.android.apps.maps");
                                        startActivity(mapIntent);
                                    } else {
                                        ToastUtil.showToast(mContext, "您尚未安装谷歌地图或地图版本过低");
                                    }
                                } else if (where.equals("user")) {
                                    if (isAvilible(mContext, "com.google.android.apps.maps")) {
                                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + String.valueOf(latEndD_user) + "," + String.valueOf(lngEndD_user) + "&mode=d");
                                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                        mapIntent.setPackage("com.google.android.apps.maps");
                                        startActivity(mapIntent);
                                    } else {
                                        ToastUtil.showToast(mContext, "您尚未安装谷歌地图或地图版本过低");
                                    }
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(mContext, "您尚未安装谷歌地图或地图版本过低");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否安装了地图应用
     *
     * @param context
     * @param packagename
     * @return
     */
    public static boolean isAvilible(Context context, String packagename) {
        /**
         * 获取packagemanager
         */
        final PackageManager packagemanager = context.getPackageManager();
        /**
         * 获取所有已安装程序的包信息
         */
        List<PackageInfo> packageinfos = packagemanager.getInstalledPackages(0);
        /**
         * 用于存储所有已安装程序的包名
         */
        List<String> packagenames = new ArrayList<String>();
        /**
         * 从pinfo中将包名字逐一取出，压入pName list中
         */
        if (packageinfos != null) {
            // Collects every installed package name and then tests membership; a null list from
            // getInstalledPackages gives false.
            for (int i = 0; i < packageinfos.size(); i++) {
                String packagename2 = packageinfos.get(i).packageName;
                packagenames.add(packagename2);
            }
        }
        /**
         * 判断packagenames中是否有目标程序的包名，有true，没有false
         */
        return packagenames.contains(packagename);
    }

    /***
     * 获取应用程序名称
     */
    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        // Looks up this app's label for AMap's sourceApplication parameter, using the application
        // context's PackageManager.
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * ButterKnife routes taps on the four address views here. In types 1 and 15
     * tv_address_user_phone shows the shop address, yet tapping it dials shopPhone; the two
     * address views open the map chooser for the shop and the user.
     */
    @OnClick({R.id.tv_address_user, R.id.tv_address_user_phone, R.id.tv_address_send, R.id.tv_address_send_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address_user:
                choice_Map(view, "shop");
                break;
            case R.id.tv_address_user_phone:
                if (ValidateUtil.isNotNull(shopPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone));
                    startActivity(intent);
                }
                break;
            case R.id.tv_address_send:
                choice_Map(view, "user");
                break;
            case R.id.tv_address_send_phone:
                if (ValidateUtil.isNotNull(userPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's state into the same bundle that onCreate later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    /**
     * Values for the S_TYPE extra; ROB_ORDER is the one that shows the grab button and hides the
     * transfer action in setView.
     */
    public static class EXTRA_CODE_VALUE {
        public static String ROB_ORDER = "robOrder";
        public static String OVER = "over";
    }

    /**
     * Intent extra keys: S_ORDER_NO is read in initData, S_TYPE in the detail callback and in
     * setView.
     */
    public static class EXTRA_CODE {
        public static String S_ORDER_NO = "orderNo";
        public static String S_TYPE = "type";//robOrder 抢单，over返回
    }

    /**
     * Requests one high-accuracy fix from a new AMapLocationClient and, on success, starts
     * NavUtils navigation from that fix to the given destination.
     */
    private void setLocation(double latEndD, double lngEndD) {
        //初始化client
        //声明mLocationOption对象
        AMapLocationClientOption mLocationOption = null;
        //声明AMapLocationClient类对象
        AMapLocationClient mLocationClient = null;
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The request is for one fix only, and the listener also stops and releases the client
        // after the first result.
        mLocationOption.setOnceLocation(true);

        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位回调监听
        AMapLocationClient finalMLocationClient = mLocationClient;
        // The client is copied to a local variable so this anonymous listener can stop and destroy
        // it.
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location skips straight to stopping and destroying the client, with no
                // message.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        latStartD = amapLocation.getLatitude();//获取纬度
                        lngStartD = amapLocation.getLongitude();//获取经度

                        // All four coordinates must be positive, so a destination still at the 0.0
                        // default, or any point with a negative latitude or longitude, ends
                        // without navigation or message.
                        if (latEndD > 0 && lngEndD > 0 && latStartD > 0 && lngStartD > 0) {
                            NavUtils.gotoNav(mContext, latStartD, lngStartD, latEndD, lngEndD);
                        }
                    } else {
                        ToastUtil.showToast(mContext, "定位失败!");
                    }
                    // Hides the sysCommon progress dialog for any non-null result, success or
                    // failure.
                    sysCommon.hideProgressDialog();
                }
                // Runs for every callback, so the client is released after its single fix.
                finalMLocationClient.stopLocation();
                finalMLocationClient.onDestroy();
            }
        };

        // The listener is registered before the start call so the single fix is delivered to it.
        mLocationClient.setLocationListener(mLocationListener);
        // 启动定位
        mLocationClient.startLocation();
    }

}
