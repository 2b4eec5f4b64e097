/*
 * Shows one delivery order to a courier and lets the courier act on it. onCreate binds the views.
 * initData then reads the order number and mode from the Intent and calls getOrderDetail, which
 * parses the server reply with Gson and fills one of three layouts chosen by orderType (1, 15, or
 * any other value). The label that step writes on tv_grab later decides, in onClick, which server
 * action a tap sends; each successful action posts a CommonEvent on EventBus, and most of them
 * reload the details. Navigation through choice_Map and chat through TXChatActicity both use
 * coordinates and account ids stored during loading.
 */
package com.eltalin.postman.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.sys.sysCommon;
import com.common.sys.sysCommonV2;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.OnlineTimeBean;
import com.eltalin.bdsh.postman.adapter.OrderDetailAdapter;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.StringUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.views.MapChoiceWindow;
import com.eltalin.bdsh.views.MyExpandableListView;
import com.eltalin.bdsh.views.MyListView;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.chat.TXChatActicity;
import com.eltalin.postman.adapter.orderDetail.OrderDetailListAdapter;
import com.eltalin.postman.adapter.orderDetail.OrderGoodsExpandListViewAdapter;
import com.eltalin.postman.utils.MixInfoUtils;
import com.eltalin.postman.utils.NavUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivityV2 extends BaseActivity implements View.OnClickListener {
    /**
     * Menu positions compared against the index that MapChoiceWindow passes to itemsOnClick in
     * choice_Map. 1 runs the in-app location plus NavUtils route, 2 opens an amapuri route URI,
     * and 3 opens a google.navigation URI.
     */
    private static final int WITH_MAP = 1;
    private static final int GAODE_MAP = 2;
    private static final int GOGLE_MAP = 3;
    @BindView(R.id.lin_order_detail_all)
    LinearLayout linOrderDetailAll;
    @BindView(R.id.lin_order_detail_errands_all)
    LinearLayout linOrderDetailErrandsAll;
    @BindView(R.id.rv_shop)
    RecyclerView recyclerView;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.ll_shop_name)
    LinearLayout ll_shop_name;
    @BindView(R.id.ll_line_money)
    LinearLayout llLineMoney;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.ll_all_money)
    LinearLayout llAllMoney;
    @BindView(R.id.ll_customer_info)
    LinearLayout llCustomerInfo;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_type_2)
    TextView tvOrderType2;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_time_errands)
    TextView tvOrderTimeErrands;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_travel_time)
    TextView tvTravelTime;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_travel_count)
    TextView tvTravelCount;
    @BindView(R.id.tv_price_basics)
    TextView tvPriceBasics;
    @BindView(R.id.tv_basic_money)
    TextView tvBasicMoney;
    @BindView(R.id.tv_gratuity)
    TextView tvGratuity;
    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.tv_special_price)
    TextView tvSpecialPrice;
    @BindView(R.id.tv_order_remarks)
    TextView tvOrderRemarks;
    @BindView(R.id.tv_address_user)
    TextView tvAddressUser;
    @BindView(R.id.tv_address_user_phone)
    TextView tvAddressUserPhone;
    @BindView(R.id.tv_address_send)
    TextView tvAddressSend;
    @BindView(R.id.tv_address_send_phone)
    TextView tvAddressSendPhone;
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    @BindView(R.id.rl_goods_name)
    RelativeLayout rl_goods_name;
    @BindView(R.id.tv_push_time2)
    TextView tvPushTime2;
    @BindView(R.id.tv_push_time)
    TextView tvPushTime;
    @BindView(R.id.tv_price_prepaid)
    TextView tv_price_prepaid;

    /**
     * Built on each load, but only for group orders (groupState 1); every load replaces it, so the
     * list shows the latest reply.
     */
    private OrderGoodsExpandListViewAdapter expandListViewAdapter;
    @BindView(R.id.exListView)
    MyExpandableListView expandableListView;
    /**
     * Destination coordinates filled from the order reply; the shop pair is also overwritten when
     * a store row is tapped in a multi-store order. They start at 0.0. setLocation only navigates
     * when both end values and the current position are above zero, so a tap before the reply
     * arrives produces no route.
     */
    private Double latEndD_shop = 0.0;
    private Double lngEndD_shop = 0.0;
    private Double latEndD_user = 0.0;
    private Double lngEndD_user = 0.0;
    /**
     * Current device position, written by the one-shot location callback in setLocation; the last
     * fix is kept between taps.
     */
    private Double latStartD = 0.0;
    private Double lngStartD = 0.0;

    private LinearLayout ll_shop_address;
    private LinearLayout ll_user_address;

    private LinearLayout ll_buyer_phone;

    private TextView tv_main_right;
    private LinearLayout ll_beizhu;
    private TextView tv_beizhu;
    private LinearLayout ll_rob_order;
    /**
     * Destination names passed URI-encoded as dname to the amapuri route request; they stay empty
     * until the reply arrives.
     */
    private String poiName_shop = "";
    private String poiName_user = "";
    /**
     * Order number from the Intent. Every server action and the abnormal-report and rider-list
     * screens use it, and setStatus and arrivalShop reload with this value even when they act on a
     * sub-order.
     */
    private String orderNo = "";
    private LinearLayout ll_pull;
    private ImageView img_tel;
    private TextView tv_hx_chart_user;
    private TextView tv_hx_chart_shop;
    private TextView tv_online;
    /**
     * Courier rate as a percentage string. initData replaces it from preferences, and it is used
     * only in the orderType 15 branch, where it is divided by 100 before scaling the total price.
     */
    private String postManRate = "100";

    private LinearLayout ll_change_man;
    private TextView tv_change_man;
    /**
     * Set from the reply's grabCompanyId at the end of each successful load and passed to
     * MixInfoUtils for the abnormal list and the transfer rider list; empty until then.
     */
    private String grabCompanyId = "";

    private TextView tv_back;
    private TextView tv_packetPrice;
    private TextView tv_main_title;
    private TextView tv_otherNote;
    private TextView tv_Total;
    private TextView tv_delivery_price;
    private TextView tv_number;
    private TextView tv_delivery_time;
    private TextView tv_shopname;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_order_number;
    private TextView tv_address;
    private TextView tv_grab;
    private TextView tv_refuse;
    private TextView tv_paytypename;
    private TextView tv_order_time;
    private TextView tv_timename;
    private TextView tv_shop_address;
    private TextView tv_status;
    private TextView tv_shop_name;
    private TextView tv_shop_phone;
    private TextView tv_abnormal;
    private TextView tv_jiedan_time;
    private TextView tv_daodian_time;
    private TextView tv_quhuo_time;
    private TextView tv_songda_time;
    private TextView tv_tuikuan;
    private MyListView mylistview;
    private LinearLayout ll_jiedan_time;
    private LinearLayout ll_quhuo_time;
    private LinearLayout ll_daodian_time;
    private LinearLayout ll_songda_time;

    /**
     * Chat account ids and display names taken from hxAccountInfoVO; for multi-store orders the
     * user pair is then overwritten from the first store entry. An empty id makes the matching
     * chat button show an offline toast instead of opening chat.
     */
    private String hx_chart_shop;
    private String hx_chart_shopName;
    private String hx_chart_user;
    private String hx_chart_userName;
    /**
     * Last loaded order status, null until the first successful reply; onClick falls back to it
     * when tv_grab carries none of the recognised action labels.
     */
    private Integer orderStatus;
    private OrderDetailAdapter orderDetailAdapter;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Phone numbers stored after the type branches of getOrderDetail; the dial taps build tel:
     * URIs from them and open the dialer.
     */
    private String userPhone = "";
    private String shopPhone = "";

    /**
     * Intent extra keys: S_ORDER_NO carries the order number and S_TYPE carries one of the
     * EXTRA_CODE_VALUE strings.
     */
    public static class EXTRA_CODE {
        public static String S_ORDER_NO = "orderNo";
        public static String S_TYPE = "type";

    }

    /**
     * Values for S_TYPE. ROB_ORDER shows grab or accept buttons instead of the delivery-step
     * buttons and hides the transfer entry. OVER hides buyer contact details on finished orders.
     * ING is the field default.
     */
    public static class EXTRA_CODE_VALUE {
        public static String ROB_ORDER = "robOrder";
        public static String OVER = "over";
        public static String ING = "ing";
    }

    /**
     * initData overwrites this with the raw S_TYPE extra, so it becomes null when the caller sends
     * no type; the equals checks below are written constant-first and still work with null.
     */
    private String type = EXTRA_CODE_VALUE.ING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before initView and initData, because
        // initData uses the bound recyclerView and getOrderDetail writes to other bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_v2);
        ButterKnife.bind(this);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {

        // Looks up the views not covered by @BindView. Every listener here points to this
        // activity's onClick except tv_abnormal's own listener, which reads orderNo and
        // grabCompanyId at tap time and so uses the values from the latest successful load.
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_packetPrice = (TextView) findViewById(R.id.tv_packetPrice);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_otherNote = (TextView) findViewById(R.id.tv_otherNote);
        tv_Total = (TextView) findViewById(R.id.tv_Total);
        tv_delivery_price = (TextView) findViewById(R.id.tv_delivery_price);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_delivery_time = (TextView) findViewById(R.id.tv_delivery_time);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_address = (TextView) findViewById(R.id.tv_address);

        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);

        tv_grab = (TextView) findViewById(R.id.tv_grab);
        tv_refuse = (TextView) findViewById(R.id.tv_refuse);

        tv_paytypename = (TextView) findViewById(R.id.tv_paytypename);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_timename = (TextView) findViewById(R.id.tv_timename);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);

        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_phone = (TextView) findViewById(R.id.tv_shop_phone);

        tv_abnormal = (TextView) findViewById(R.id.tv_abnormal);

        tv_change_man = (TextView) findViewById(R.id.tv_change_man);
        tv_online = (TextView) findViewById(R.id.tv_online);
        img_tel = (ImageView) findViewById(R.id.img_tel);
        /**
         * 时间相关
         */
        tv_jiedan_time = (TextView) findViewById(R.id.tv_jiedan_time);
        tv_daodian_time = (TextView) findViewById(R.id.tv_daodian_time);
        tv_quhuo_time = (TextView) findViewById(R.id.tv_quhuo_time);
        tv_songda_time = (TextView) findViewById(R.id.tv_songda_time);
        tv_tuikuan = (TextView) findViewById(R.id.tv_tuikuan);
        tv_hx_chart_user = (TextView) findViewById(R.id.tv_hx_chart_user);
        tv_hx_chart_shop = (TextView) findViewById(R.id.tv_hx_chart_shop);

        /**
         * list
         */
        mylistview = (MyListView) findViewById(R.id.mylistview);

        ll_rob_order = (LinearLayout) findViewById(R.id.ll_rob_order);
        ll_jiedan_time = (LinearLayout) findViewById(R.id.ll_jiedan_time);
        ll_quhuo_time = (LinearLayout) findViewById(R.id.ll_quhuo_time);
        ll_daodian_time = (LinearLayout) findViewById(R.id.ll_daodian_time);
        ll_songda_time = (LinearLayout) findViewById(R.id.ll_songda_time);
        ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
        ll_pull = (LinearLayout) findViewById(R.id.ll_pull);
        ll_shop_address = (LinearLayout) findViewById(R.id.ll_shop_address);
        ll_user_address = (LinearLayout) findViewById(R.id.ll_user_address);
        ll_buyer_phone = (LinearLayout) findViewById(R.id.ll_buyer_phone);
        ll_change_man = (LinearLayout) findViewById(R.id.ll_change_man);

        tv_main_title.setText(getResources().getString(R.string.order_details));
        tv_back.setVisibility(View.VISIBLE);


        /**设置点击事件*/
        tv_back.setOnClickListener(this);
        ll_rob_order.setOnClickListener(this);
        tv_grab.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
        ll_pull.setOnClickListener(this);
        img_tel.setOnClickListener(this);
        ll_shop_address.setOnClickListener(this);
        ll_user_address.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        tv_hx_chart_user.setOnClickListener(this);
        tv_hx_chart_shop.setOnClickListener(this);

        // The abnormal-report button starts visible; each successful load of getOrderDetail then
        // hides it for statuses 9 and 5 and shows it for every other status.
        tv_abnormal.setVisibility(View.VISIBLE);
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixInfoUtils.gotoAbnormalList(OrderDetailActivityV2.this, orderNo, grabCompanyId);
            }
        });
    }

    @Override
    public void initData() {

        sharePreferenceUtils = new SharePreferenceUtils(this);
        postManRate = SharePreferenceMethodUtils.getPostManRate();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter wraps orderInfoListBeanList, the same list that getOrderDetail later clears
        // and refills for multi-store orders. That list must stay the same instance for
        // notifyDataSetChanged to show new data. Its field initializer runs during construction,
        // before onCreate, so the list already exists here.
        orderDetailListAdapter = new OrderDetailListAdapter(this, orderInfoListBeanList);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderDetailListAdapter);
        // Nested scrolling is turned off so the store list moves with its enclosing scroll layout
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        orderDetailListAdapter.setOnItemDetailClickListener(new OrderDetailListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(OrderDetailBean.InfoBean.OrderInfoListBean dataBean) {
                // Tapping a store's detail points the shop coordinates and name at that store and
                // opens the map chooser anchored on tv_grab. The overwritten values stay in place,
                // so later shop navigation from other views also targets the last tapped store.
                poiName_shop = dataBean.getShopName();
                latEndD_shop = dataBean.getShopLat();
                lngEndD_shop = dataBean.getShopLng();
                choice_Map(tv_grab, "shop");
            }

            @Override
            public void buttonOnClick(OrderDetailBean.InfoBean.OrderInfoListBean dataBean) {
                /*取货*/
                if (21 == dataBean.getOrderStatus()) {
                    setStatus(dataBean.getOrderNo());
                } else if (8 == dataBean.getOrderStatus() || 56 == dataBean.getOrderStatus()) {
                    arrivalShop(dataBean.getOrderNo());
                }
            }
        });

        /**
         * 获取传输过来的数据
         */
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        // A null or empty orderNo makes getOrderDetail return without a request, so the layout
        // keeps its default content.
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        /**
         * 获取后台订单详情
         */
        getOrderDetail(orderNo);

        // The chat buttons become visible only when the stored preference equals "1"; their click
        // handlers still check that an account id was loaded.
        if ("1".equals(SharePreferenceMethodUtils.getHasHxChat())) {
            tv_hx_chart_user.setVisibility(View.VISIBLE);
            tv_hx_chart_shop.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // tv_grab has no fixed action. The branch is chosen by comparing its current text with the
        // localized strings set in getOrderDetail. For example, a type 15 order with status 77
        // gets the Confirm_get_client label and a tap calls setStatus, while status 79 gets
        // Confirm_delivery and a tap calls finishOrder. A new label in getOrderDetail needs a
        // matching branch here, or the button does nothing.
        switch (v.getId()) {
            case R.id.ll_user_address:/*用户地址*/
                choice_Map(v, "user");
                break;
            case R.id.ll_shop_address:/*商家地址*/
                choice_Map(v, "shop");
                break;

            case R.id.tv_grab:/*抢单按钮*/
                if (tv_grab.getText().equals(getResources().getString(R.string.Confirm_delivery))) {/*确认配送;完成订单*/
                    finishOrder(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.Confirm_pickup))) {/*确认取货*/
                    setStatus(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.Confirm_get_client))) {/*确认取客*/
                    setStatus(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.Arrived_at_store))) {/*到店报到*/
                    arrivalShop(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.Arrived_at_pos))) {/*到点报到*/
                    arrivalShop(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.order))) {/*接单*/
                    setChangeaccept(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.user_phone))) {/*拨打客户电话*/
                    // Only the branch for order types other than 1 and 15 sets this label, for
                    // status 8; an empty number skips dialing.
                    if (ValidateUtil.isNotNull(userPhone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                        startActivity(intent);
                    }
                } else {
                    // Reached with the Grab_a_single label. Status 13 confirms with sureOrder,
                    // status 5 or 2 grabs with grabOrder, and anything else does nothing,
                    // including a null orderStatus before the first load. In rob mode a type 1
                    // order with status 13 gets the order label instead, so it goes to
                    // setChangeaccept above rather than here.
                    if (orderStatus != null) {
                        if (orderStatus == 13) {
                            sureOrder(orderNo);
                        } else if (orderStatus == 5 || orderStatus == 2) {
                            grabOrder(orderNo);
                        }
                    }
                }
                break;
            case R.id.tv_refuse:
                setChangeRefuse(orderNo);
                break;
            case R.id.ll_pull:/* 取货*/
                setStatus(orderNo);
                break;
            case R.id.img_tel:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + shopPhone);
                intent.setData(data);
                startActivity(intent);
                break;

            case R.id.tv_hx_chart_user:
                if (TextUtils.isEmpty(hx_chart_user)) {
                    ToastUtil.showToast(this, getResources().getString(R.string.User_is_offline));
                } else {
                    // Opens a one-to-one chat with the loaded user account; TXChatActicity is
                    // handed the ChatInfo under the CHAT_INFO extra.
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(hx_chart_user);
                    chatInfo.setChatName(hx_chart_userName); // 群聊时，这里为群名称
                    // 启动聊天界面
                    Intent intent0 = new Intent(mContext, TXChatActicity.class);
                    intent0.putExtra("CHAT_INFO", chatInfo);
                    startActivity(intent0);
                }
                break;
            case R.id.tv_hx_chart_shop:
                if (TextUtils.isEmpty(hx_chart_shop)) {
                    ToastUtil.showToast(this, getResources().getString(R.string.Business_is_offline));
                } else {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(hx_chart_shop);
                    chatInfo.setChatName(hx_chart_shopName); // 群聊时，这里为群名称
                    // 启动聊天界面
                    Intent intent1 = new Intent(mContext, TXChatActicity.class);
                    intent1.putExtra("CHAT_INFO", chatInfo);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_back:/*左上角返回*/
                onBackPressed();
                break;
            case R.id.tv_main_right:/*转单按钮*/
                // The transfer entry becomes visible only through setView(1), and it passes
                // orderNo and grabCompanyId from the last load.
                MixInfoUtils.gotoRiderList(this, orderNo, grabCompanyId);
                break;
        }
    }

    /**
     * 添加注解，实现导航和拨打电话功能
     *
     * @param view
     */

    @OnClick({R.id.tv_address_user, R.id.tv_address_user_phone, R.id.tv_address_send, R.id.tv_address_send_phone})
    public void onViewClicked(View view) {
        // The bound rows map to fixed targets. tv_address_user navigates to the shop coordinates
        // and tv_address_send to the user coordinates, which matches the type 15 branch writing
        // the shop address into tv_address_user. The phone rows dial shopPhone and userPhone after
        // a ValidateUtil check, whatever text those views display, such as the shop name or the
        // buyer with number.
        switch (view.getId()) {
            case R.id.tv_address_user:
                choice_Map(view, "shop");
                break;
            case R.id.tv_address_user_phone://拨打商家电话
                if (ValidateUtil.isNotNull(shopPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone));
                    startActivity(intent);
                }
                break;
            case R.id.tv_address_send:
                choice_Map(view, "user");
                break;
            case R.id.tv_address_send_phone://拨打用户电话
                if (ValidateUtil.isNotNull(userPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                    startActivity(intent);
                }
                break;
        }
    }

    /*获取订单详情接口，并赋值*/
    private void getOrderDetail(String orderNo) {

        // Loads and renders one order; an empty number returns with no request and no toast. It
        // runs again after finishOrder, setStatus and arrivalShop succeed, so each branch paints
        // over the previous render. Some rows, such as ll_beizhu and the step-time rows, are only
        // ever hidden here, so a reload does not bring them back.
        if (!TextUtils.isEmpty(orderNo)) {
            // Start time of the request. If the reply takes longer than 1000 ms, the elapsed
            // milliseconds appear in tv_api_time; a 1500 ms round trip shows 1500 after the label
            // text.
            final Long time = System.currentTimeMillis();
            OrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Long now = System.currentTimeMillis();
                    if (now - time > 1000) {
                        tv_api_time.setVisibility(View.VISIBLE);
                        tv_api_time.setText("请求接口时间:" + (now - time));
                    }
                    Gson gson = new Gson();
                    // Gson maps the whole body onto OrderDetailBean. A null bean or null info is
                    // dropped with no message, and a status other than 1 shows the server's error
                    // text.
                    final OrderDetailBean bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                    if (bean != null && bean.getInfo() != null) {
                        if (1 == bean.getStatus()) {
                            if (bean.getInfo().getHxAccountInfoVO() != null) {
                                hx_chart_shop = bean.getInfo().getHxAccountInfoVO().getShopUsername();
                                hx_chart_shopName = bean.getInfo().getHxAccountInfoVO().getShopName();
                                hx_chart_user = bean.getInfo().getHxAccountInfoVO().getUsername();
                                hx_chart_userName = bean.getInfo().getHxAccountInfoVO().getName();

                            }

                            // orderType selects the layout. 1 fills the standard goods layout, 15
                            // fills the errand layout with a price computed from postManRate, and
                            // any other value fills the errand layout with details from
                            // otherOrderInfo.
                            if (bean.getInfo().orderType == 1) {
                                tv_shopname.setText(bean.getInfo().getShopName());
                                tv_name.setText("" + bean.getInfo().getBuyer());
                                tv_phone.setText("" + bean.getInfo().getTelephone());

                                llCustomerInfo.setVisibility(View.GONE);

                                // Here address2 only replaces an empty address; the last branch
                                // does the reverse and prefers address2 whenever it is present.
                                String address = bean.getInfo().getAddress();
                                if (ValidateUtil.isNull(address)) {
                                    address = bean.getInfo().getAddress2();
                                }
                                tv_address.setText(address);
                                tv_delivery_price.setText(getResources().getString(R.string.currency) + bean.getInfo().getDeliveryPrice());
                                tv_Total.setText(getResources().getString(R.string.currency) + bean.getInfo().getTotalPrice());
                                tv_number.setText("" + bean.getInfo().getOrderNo());
                                tv_shop_address.setText(bean.getInfo().getShopAddress());

                                shopPhone = bean.getInfo().getShopPhone();
                                tv_shop_phone.setText(bean.getInfo().getShopPhone());
                                tv_shop_name.setText(bean.getInfo().getShopName());
                                latEndD_shop = bean.getInfo().getShopLat();
                                lngEndD_shop = bean.getInfo().getShopLng();
                                latEndD_user = bean.getInfo().getLat();
                                lngEndD_user = bean.getInfo().getLng();

                                poiName_shop = bean.getInfo().getShopAddress();
                                poiName_user = bean.getInfo().getAddress();

                                tv_order_number.setText("" + bean.getInfo().getPreDayNo());/*订单赋值*/

                                // This branch matches the status name against a fixed literal,
                                // while the last branch matches it against the Delivery_or_arrival
                                // resource. In both, a match replaces the server text with
                                // Waiting_for_deliveryman_orders.
                                if (bean.getInfo().getOrderStatusName().contains("配送或到店")) {
                                    tv_status.setText(getResources().getString(R.string.Waiting_for_deliveryman_orders));
                                } else {
                                    tv_status.setText(bean.getInfo().getOrderStatusName());
                                }
                                // A null or zero packet price prints as the currency sign followed
                                // by 0.0.
                                if (null != bean.getInfo().getPacketPrice() && bean.getInfo().getPacketPrice() > 0) {
                                    tv_packetPrice.setText(getResources().getString(R.string.currency) + bean.getInfo().getPacketPrice());
                                } else {
                                    tv_packetPrice.setText(getResources().getString(R.string.currency) + "0.0");
                                }

                                // An empty pay type leaves the previous label unchanged. The code
                                // yiyi is swapped for payType2 before the switch. Known codes map
                                // to localized names, the codes 3 and 4 show Alipay and WeChat,
                                // and any unknown code shows Unpaid.
                                if (!StringUtils.isEmpty(bean.getInfo().getPayType())) {

                                    String payType = bean.getInfo().getPayType();
                                    if (!StringUtils.isEmpty(payType) && payType.equals("yiyi")) {
                                        payType = bean.getInfo().getPayType2();
                                    }
                                    switch (payType) {
                                        case "wx":
                                            tv_paytypename.setText(getResources().getString(R.string.WeChat));
                                            break;
                                        case "alipay":
                                            tv_paytypename.setText(getResources().getString(R.string.Alipay));
                                            break;
                                        case "wallet":
                                            tv_paytypename.setText(getResources().getString(R.string.The_wallet_balance));
                                            break;
                                        case "arrive":
                                            tv_paytypename.setText(getResources().getString(R.string.Cash_on_delivery));
                                            break;
                                        case "3":
                                            tv_paytypename.setText(getResources().getString(R.string.Alipay));
                                            break;
                                        case "4":
                                            tv_paytypename.setText(getResources().getString(R.string.WeChat));
                                            break;
                                        case "bankCard":
                                            tv_paytypename.setText(getResources().getString(R.string.Bank_card));
                                            break;
                                        case "wx_pub_qr":
                                            tv_paytypename.setText(getResources().getString(R.string.WeChat_pays_the_collection_qr_code));
                                            break;
                                        case "wx_gzh":
                                            tv_paytypename.setText(getResources().getString(R.string.WeChat_public_number));
                                            break;
                                        case "alipay_qr":
                                            tv_paytypename.setText(getResources().getString(R.string.Alipay_collection_qr_code));
                                            break;
                                        case "wx_xcx":
                                            tv_paytypename.setText(getResources().getString(R.string.WeChat_applet));
                                            break;
                                        default:
                                            tv_paytypename.setText(getResources().getString(R.string.Unpaid));
                                            break;
                                    }
                                }

                                if (!TextUtils.isEmpty(bean.getInfo().getNote())) {
                                    tv_beizhu.setText(bean.getInfo().getNote());
                                } else {
                                    ll_beizhu.setVisibility(View.GONE);
                                }

                                // Rob mode shows the grab row: status 13 labels it order and hides
                                // ll_pull, and any other status labels it Grab_a_single. Outside
                                // rob mode the label follows the delivery step: 7, 61 or 51
                                // confirm delivery, 8 or 23 report arrival at the store, 21
                                // confirms pickup, and every other status hides the row.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE)) && EXTRA_CODE_VALUE.ROB_ORDER.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    if (13 == bean.getInfo().getOrderStatus()) {
                                        ll_pull.setVisibility(View.GONE);
                                        tv_grab.setText(getResources().getString(R.string.order));
                                    } else {
                                        tv_grab.setText(getResources().getString(R.string.Grab_a_single));
                                    }
                                } else {
                                    if (7 == bean.getInfo().getOrderStatus() || 61 == bean.getInfo().getOrderStatus() || 51 == bean.getInfo().getOrderStatus()) {
                                        tv_grab.setVisibility(View.VISIBLE);
                                        ll_rob_order.setVisibility(View.VISIBLE);
                                        ll_pull.setVisibility(View.GONE);
                                        tv_grab.setText(getResources().getString(R.string.Confirm_delivery));
                                    } else if (8 == bean.getInfo().getOrderStatus() || 23 == bean.getInfo().getOrderStatus()) {
                                        tv_grab.setVisibility(View.VISIBLE);
                                        ll_rob_order.setVisibility(View.VISIBLE);
                                        ll_pull.setVisibility(View.GONE);
                                        tv_grab.setText(getResources().getString(R.string.Arrived_at_store));
                                    } else if (21 == bean.getInfo().getOrderStatus()) {
                                        tv_grab.setVisibility(View.VISIBLE);
                                        ll_rob_order.setVisibility(View.VISIBLE);
                                        ll_pull.setVisibility(View.GONE);
                                        tv_grab.setText(getResources().getString(R.string.Confirm_pickup));
                                    } else {
                                        ll_pull.setVisibility(View.GONE);
                                        tv_grab.setVisibility(View.GONE);
                                        ll_rob_order.setVisibility(View.GONE);
                                    }
                                }


                                // Each step time is shown only when present and above 1. A null or
                                // 0 value hides its whole row, and no code here makes that row
                                // visible again.
                                if (bean.getInfo().getPostmanSureTime() == null || bean.getInfo().getPostmanSureTime() <= 1) {
                                    ll_jiedan_time.setVisibility(View.GONE);
                                } else {
                                    tv_jiedan_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanSureTime()));
                                }
                                if (bean.getInfo().getPostmanArrShopTime() == null || bean.getInfo().getPostmanArrShopTime() <= 1) {
                                    ll_daodian_time.setVisibility(View.GONE);
                                } else {
                                    tv_daodian_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanArrShopTime()));
                                }
                                if (bean.getInfo().getPostmanPullTime() == null || bean.getInfo().getPostmanPullTime() <= 1) {
                                    ll_quhuo_time.setVisibility(View.GONE);
                                } else {
                                    tv_quhuo_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanPullTime()));
                                }
                                if (bean.getInfo().getPostmanFinishTime() == null || bean.getInfo().getPostmanFinishTime() <= 1) {
                                    ll_songda_time.setVisibility(View.GONE);
                                } else {
                                    tv_songda_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanFinishTime()));
                                }
                                /**
                                 * 设置退款
                                 */
                                if (null != bean.getInfo().getIsRefundApply() && bean.getInfo().getIsRefundApply() > 0) {
                                    String refundReason = getResources().getString(R.string.Reason_for_return) + bean.getInfo().getRefundReason();
                                    if (ValidateUtil.isNotNull(bean.getInfo().getReBackReason())) {
                                        refundReason += "\n" + getResources().getString(R.string.Denial_Reason) + bean.getInfo().getReBackReason();
                                    }
                                    tv_tuikuan.setVisibility(View.VISIBLE);
                                    tv_tuikuan.setText(refundReason);
                                }

                                int statuse = bean.getInfo().getOrderStatus();
                                // For these statuses the transfer UI depends on changePostman. An
                                // empty value shows the transfer entry through setView(1), and a
                                // name other than the logged-in user switches to the refuse button
                                // through setView(2). The logged-in user's own name changes
                                // nothing.
                                if (statuse == 21
                                        || statuse == 7
                                        || statuse == 8
                                        || statuse == 51
                                        || statuse == 61
                                        || statuse == 23) {

                                    if (TextUtils.isEmpty(bean.getInfo().getChangePostman())) {/*无转单骑手时显示转单入口*/
                                        setView(1);
                                    } else if (!bean.getInfo().getChangePostman().equals(SharePreferenceMethodUtils.getShareUserName())) {
                                        setView(2);
                                    }
                                }

                                if (ValidateUtil.isNotNull(bean.getInfo().getChangePostman())) {
                                    ll_change_man.setVisibility(View.VISIBLE);
                                    tv_change_man.setText(bean.getInfo().getChangePostman());
                                } else {
                                    ll_change_man.setVisibility(View.GONE);
                                }

                                if (statuse == 9 || statuse == 5) {
                                    tv_abnormal.setVisibility(View.GONE);
                                }

                                tv_timename.setText(getResources().getString(R.string.Required_time_of_delivery));
                                // ZiQuTime is a string. A null value becomes the text "null" after
                                // concatenation, passes this check, fails Long.parseLong and lands
                                // in the catch. So null and unparsable values both show the
                                // as-soon-as-possible text, and only the literal "0" reaches the
                                // computed estimate below.
                                if (!TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "") && !"0".equals(bean.getInfo().getZiQuTime())) {
                                    try {
                                        tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())));
                                    } catch (Exception e) {
                                        tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    }
                                } else {
                                    // With no chosen time, the estimate is createTime plus
                                    // agentPostmanOverTime minutes in milliseconds; 30 minutes
                                    // adds 30 * 1000 * 60 = 1,800,000 ms to the creation
                                    // timestamp.
                                    int finishTime = bean.getInfo().getAgentPostmanOverTime() * 1000 * 60;
                                    Long createTime = bean.getInfo().getCreateTime();
                                    final long aboutTime = createTime + finishTime;
                                    tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(aboutTime));
                                }

                                // Group orders (groupState 1) replace the flat goods list with an
                                // expandable list of stores and open every group, so all items
                                // show without taps.
                                if (bean.getInfo().getGroupState() != null && bean.getInfo().getGroupState() == 1) {/*多店订单*/
                                    expandableListView.setVisibility(View.VISIBLE);
                                    mylistview.setVisibility(View.GONE);
                                    ll_shop.setVisibility(View.GONE);/*商家信息只合并显示*/
                                    ll_shop_name.setVisibility(View.GONE);
                                    expandListViewAdapter = new OrderGoodsExpandListViewAdapter(mContext, bean.getInfo().getOrderInfoList(), true);
                                    expandableListView.setAdapter(expandListViewAdapter);
                                    if (expandableListView != null && bean.getInfo().getOrderInfoList() != null && bean.getInfo().getOrderInfoList().size() > 0) {//展开所有分组
                                        for (int i = 0; i < bean.getInfo().getOrderInfoList().size(); i++) {
                                            expandableListView.expandGroup(i);
                                        }
                                    }
                                } else {
                                    tv_order_time.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime()));
                                    orderDetailAdapter = new OrderDetailAdapter(OrderDetailActivityV2.this, bean.getInfo().getGoods());
                                    mylistview.setAdapter(orderDetailAdapter);
                                }
                                /*历史订单送达超过设定小时数后隐藏买家电话*/
                                if (EXTRA_CODE_VALUE.OVER.equals(type)) {
                                    long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
                                    int shopCanSee = SharePreferenceMethodUtils.getPostManCanSeeUserInfo();
                                    if (bean.getInfo().getPostmanFinishTime() != null) {
                                        long overTime = currentTime - bean.getInfo().getPostmanFinishTime();
                                        if (overTime > 60 * 60 * 1000 * shopCanSee) {
                                            ll_buyer_phone.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Group orders with at least one store entry refill the shared
                                // list behind the RecyclerView and hide the single grab row, since
                                // each store gets its own action button through buttonOnClick. The
                                // user chat account is then taken from the first store entry.
                                if (bean.getInfo().getGroupState() != null && bean.getInfo().getGroupState() == 1 && bean.getInfo().getOrderInfoList() != null && bean.getInfo().getOrderInfoList().size() > 0) {
                                    ll_shop.setVisibility(View.GONE);
                                    /***************多店订单，订单详情中，更改配送状态********************/
                                    orderInfoListBeanList.clear();
                                    orderInfoListBeanList.addAll(bean.getInfo().getOrderInfoList());
                                    orderDetailListAdapter.notifyDataSetChanged();
                                    ll_rob_order.setVisibility(View.GONE);
                                    /***************多店订单，订单详情中，更改配送状态********************/
                                    if (null != bean.getInfo().getOrderInfoList().get(0) && bean.getInfo().getOrderInfoList().get(0).getHxAccountInfoVO() != null) {
                                        hx_chart_user = bean.getInfo().getOrderInfoList().get(0).getHxAccountInfoVO().getUsername();
                                        hx_chart_userName = bean.getInfo().getOrderInfoList().get(0).getHxAccountInfoVO().getName();
                                    }
                                }

                            } else if (bean.getInfo().orderType == 15) {
                                // orderType 15 switches to the errand layout and fills the travel
                                // time, contact, count and price rows instead of the goods rows.
                                llOrderInfo.setVisibility(View.GONE);
                                llAllMoney.setVisibility(View.GONE);
                                llLineMoney.setVisibility(View.VISIBLE);
                                llCustomerInfo.setVisibility(View.VISIBLE);
                                linOrderDetailAll.setVisibility(View.GONE);
                                linOrderDetailErrandsAll.setVisibility(View.VISIBLE);
                                tvTravelTime.setText("" + DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())));
                                tvContact.setText(bean.getInfo().getBuyer());
                                tvTravelCount.setText(bean.getInfo().getTotalCount() + "");
                                tvPriceBasics.setText(bean.getInfo().getDeliveryPrice() + "");

                                // The shown price is the total scaled by the courier rate. With
                                // postManRate "80" the rate is 0.8, and a total of 25.0 then shows
                                // 20.0. tvPriceBasics first receives the raw delivery price and is
                                // then overwritten with this value.
                                double rate = DoubleUtil.div(Double.parseDouble(postManRate), 100.00, 2);
                                double v = DoubleUtil.mul(bean.getInfo().getTotalPrice(), rate);

                                tvBasicMoney.setText(getResources().getString(R.string.currency) + v);
                                tvPriceBasics.setText(getResources().getString(R.string.currency) + v);

                                latEndD_shop = bean.getInfo().getShopLat();
                                lngEndD_shop = bean.getInfo().getShopLng();
                                latEndD_user = bean.getInfo().getLat();
                                lngEndD_user = bean.getInfo().getLng();
                                /**
                                 * 设置时间
                                 */
                                if (ValidateUtil.isAbsLong(Long.parseLong(bean.getInfo().getZiQuTime()))) {
                                    String time = DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime()));
                                    tvPushTime2.setText(time.substring(5, 10));
                                    tvPushTime.setText(time.substring(11, 16));
                                } else {
                                    tvPushTime2.setText("");
                                    tvPushTime.setText(getResources().getText(R.string.As_soon_as_possible_delivery));
                                }

                                // History orders hide the row that shows the buyer name and phone.
                                if (EXTRA_CODE_VALUE.OVER.equals(type)) {
                                    tvAddressSendPhone.setVisibility(View.GONE);
                                } else {
                                    tvAddressSendPhone.setVisibility(View.VISIBLE);
                                }

                                tvAddressUser.setText(bean.getInfo().getShopAddress());
                                tvAddressSend.setText(bean.getInfo().getAddress());
                                tvAddressUserPhone.setText(bean.getInfo().getShopName());
                                tvAddressSendPhone.setText(bean.getInfo().getBuyer() + "     " + bean.getInfo().getTelephone());
                                tv_order_no.setText(bean.getInfo().getOrderNo());
                                tvOrderTimeErrands.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime()) + "");
                                tvOrderRemarks.setText(bean.getInfo().getNote());
                                tv_price_prepaid.setVisibility(View.GONE);

                                int statuse = bean.getInfo().getOrderStatus();
                                // This branch hides the grab row first and reopens it only for
                                // statuses 8, 77 and 79. Its transfer check covers more statuses,
                                // including 33, 77 and 79. Unlike the other branches, it calls
                                // setView(2) for any non-empty changePostman, including the
                                // logged-in user.
                                ll_rob_order.setVisibility(View.GONE);
                                if (statuse == 21
                                        || statuse == 33
                                        || statuse == 8
                                        || statuse == 51
                                        || statuse == 61
                                        || statuse == 23
                                        || statuse == 77
                                        || statuse == 79) {

                                    if (TextUtils.isEmpty(bean.getInfo().getChangePostman())) {/*无转单骑手时显示转单入口*/
                                        setView(1);
                                    } else {
                                        setView(2);
                                    }
                                }
                                // The labels chosen here drive onClick. Status 8 gets
                                // Arrived_at_pos and calls arrivalShop, 77 gets Confirm_get_client
                                // and calls setStatus, and 79 gets Confirm_delivery and calls
                                // finishOrder.
                                if (8 == bean.getInfo().getOrderStatus()) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getText(R.string.Arrived_at_pos));
                                } else if (77 == bean.getInfo().getOrderStatus()) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getText(R.string.Confirm_get_client));
                                } else if (79 == bean.getInfo().getOrderStatus()) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getString(R.string.Confirm_delivery));
                                }

                            } else {
                                // All remaining order types share the errand layout; types 2, 3
                                // and 8 get a type label and others get none.
                                tv_shopname.setText(bean.getInfo().getShopName());
                                tv_name.setText("" + bean.getInfo().getBuyer());
                                tv_phone.setText("" + bean.getInfo().getTelephone());

                                String addr = bean.getInfo().getAddress();
                                if (ValidateUtil.isNotNull(bean.getInfo().getAddress2())) {
                                    addr = bean.getInfo().getAddress2();
                                }
                                tv_address.setText(addr);
                                tv_delivery_price.setText(getResources().getString(R.string.currency) + bean.getInfo().getDeliveryPrice());
                                tv_Total.setText(getResources().getString(R.string.currency) + bean.getInfo().getTotalPrice());
                                tv_number.setText("" + bean.getInfo().getOrderNo());
                                tv_shop_address.setText(bean.getInfo().getShopAddress());

                                tv_shop_phone.setText(bean.getInfo().getShopPhone());
                                tv_shop_name.setText(bean.getInfo().getShopName());
                                latEndD_shop = bean.getInfo().getShopLat();
                                lngEndD_shop = bean.getInfo().getShopLng();
                                latEndD_user = bean.getInfo().getLat();
                                lngEndD_user = bean.getInfo().getLng();
                                poiName_shop = bean.getInfo().getShopAddress();
                                poiName_user = bean.getInfo().getAddress();
                                /**
                                 * 设置商品配送订单页面展示
                                 */
                                linOrderDetailAll.setVisibility(View.GONE);
                                linOrderDetailErrandsAll.setVisibility(View.VISIBLE);

                                if (bean.getInfo().orderType == 2) {/*2,帮我跑腿*/
                                    tvOrderType.setText("跑腿");
                                } else if (bean.getInfo().orderType == 3) {/*3,帮我代购*/
                                    tvOrderType.setText("代购");
                                } else if (bean.getInfo().orderType == 8) {/*8,帮办订单*/
                                    tvOrderType.setText("帮办");
                                }

                                tv_otherNote.setText(bean.getInfo().getOtherNote());
                                tv_status.setText(bean.getInfo().getOrderStatusName());
                                // When otherOrderInfo exists, it overwrites the addresses,
                                // contacts, order number, creation time and prices with its own
                                // values. Its pickUpTime drives the date and time labels, using
                                // the same fixed-offset split as the type 15 branch.
                                if (bean.getInfo().otherOrderInfo != null) {
                                    tv_price_prepaid.setText(getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.goodsPrice);
                                    tvOrderType2.setText(bean.getInfo().otherOrderInfo.goodsType + " | " + bean.getInfo().otherOrderInfo.weight);
                                    tvAddressUser.setText(bean.getInfo().otherOrderInfo.fromAddress);
                                    tvAddressUserPhone.setText(bean.getInfo().otherOrderInfo.fromUser + "     " + bean.getInfo().otherOrderInfo.fromPhone);
                                    tvAddressSend.setText(bean.getInfo().otherOrderInfo.toAddress);/*地址设置*/
                                    tvAddressSendPhone.setText(bean.getInfo().otherOrderInfo.toUser + "     " + bean.getInfo().otherOrderInfo.toPhone);
                                    tv_order_no.setText(bean.getInfo().otherOrderInfo.orderNo);
                                    tvOrderTimeErrands.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.createTime) + "");
                                    tvAllMoney.setText("￥" + bean.getInfo().otherOrderInfo.totalMoney);
                                    if (ValidateUtil.isAbsLong(bean.getInfo().otherOrderInfo.pickUpTime)) {
                                        String time = DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.pickUpTime);
                                        tvPushTime2.setText(time.substring(5, 10));
                                        tvPushTime.setText(time.substring(11, 16));
                                    } else {
                                        tvPushTime2.setText("");
                                        tvPushTime.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    }
                                    tvPriceBasics.setText(getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.deliveryPrice);/*起步价*/
                                    tvGratuity.setText(getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.xiaofei);/*小费*/

                                    tvSpecial.setText(bean.getInfo().otherOrderInfo.special);/*特殊说明*/
                                    tvOrderRemarks.setText(bean.getInfo().otherOrderInfo.note);
                                    tvSpecialPrice.setText(getResources().getString(R.string.currency) + bean.getInfo().otherOrderInfo.specialPrice);/*特殊价格*/
                                }

                                if (bean.getInfo().getOrderStatusName().contains(getResources().getString(R.string.Delivery_or_arrival))) {
                                    tv_status.setText(getResources().getString(R.string.Waiting_for_deliveryman_orders));
                                } else {
                                    tv_status.setText(bean.getInfo().getOrderStatusName());
                                }
                                if (!TextUtils.isEmpty(bean.getInfo().getNote())) {
                                    tv_beizhu.setText(bean.getInfo().getNote());
                                } else {
                                    ll_beizhu.setVisibility(View.GONE);
                                }

                                // In rob mode this branch always shows Grab_a_single, so onClick
                                // picks sureOrder or grabOrder from the stored status. Outside rob
                                // mode, status 8 shows the user_phone label, which makes tv_grab
                                // dial the buyer instead of reporting arrival.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE)) && EXTRA_CODE_VALUE.ROB_ORDER.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    tv_grab.setText(getResources().getString(R.string.Grab_a_single));
                                } else {
                                    if (7 == bean.getInfo().getOrderStatus() || 61 == bean.getInfo().getOrderStatus() || 51 == bean.getInfo().getOrderStatus()) {
                                        tv_grab.setVisibility(View.VISIBLE);
                                        ll_rob_order.setVisibility(View.VISIBLE);
                                        ll_pull.setVisibility(View.GONE);
                                        tv_grab.setText(getResources().getString(R.string.Confirm_delivery));
                                    } else if (8 == bean.getInfo().getOrderStatus()) {
                                        tv_grab.setVisibility(View.VISIBLE);
                                        ll_rob_order.setVisibility(View.VISIBLE);
                                        ll_pull.setVisibility(View.GONE);
                                        tv_grab.setText(getResources().getString(R.string.user_phone));
                                    } else if (21 == bean.getInfo().getOrderStatus()) {
                                        tv_grab.setVisibility(View.VISIBLE);
                                        ll_rob_order.setVisibility(View.VISIBLE);
                                        ll_pull.setVisibility(View.GONE);
                                        tv_grab.setText(getResources().getString(R.string.Confirm_pickup));
                                    } else {
                                        ll_pull.setVisibility(View.GONE);
                                        tv_grab.setVisibility(View.GONE);
                                        ll_rob_order.setVisibility(View.GONE);
                                    }
                                }

                                // otherNote appears both in tv_otherNote and as the goods name; an
                                // empty value hides the goods-name row.
                                if (!TextUtils.isEmpty(bean.getInfo().getOtherNote())) {
                                    tv_order_name.setText(bean.getInfo().getOtherNote());
                                } else {
                                    rl_goods_name.setVisibility(View.GONE);
                                }

                                int statuse = bean.getInfo().getOrderStatus();
                                if (statuse == 21
                                        || statuse == 7
                                        || statuse == 8
                                        || statuse == 51
                                        || statuse == 61
                                        || statuse == 23) {

                                    if (TextUtils.isEmpty(bean.getInfo().getChangePostman())) {/*无转单骑手时显示转单入口*/
                                        setView(1);
                                    } else if (!bean.getInfo().getChangePostman().equals(SharePreferenceMethodUtils.getShareUserName())) {
                                        setView(2);
                                    }
                                }


                                if (statuse == 9 || statuse == 5) {
                                    tv_abnormal.setVisibility(View.GONE);
                                }

                                // With any S_TYPE extra, the delivery time row shows the postman's
                                // finish time, and a null or 0 value shows the as-soon-as-possible
                                // text. With no extra, it shows the requested time from ZiQuTime,
                                // and null, "0" or an unparsable value fall back to the same text.
                                if (!(TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE)))) {
                                    if (bean.getInfo().getPostmanFinishTime() == null || 0 == bean.getInfo().getPostmanFinishTime()) {
                                        tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    } else {
                                        tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanFinishTime()));
                                    }

                                } else {
                                    tv_timename.setText(getResources().getString(R.string.Required_time_of_delivery));
                                    if (TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "") || "0".equals(bean.getInfo().getZiQuTime())) {
                                        tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    } else {
                                        try {
                                            tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())));
                                        } catch (Exception e) {
                                            tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                        }
                                    }
                                }
                            }

                            /****设置订单状态****/

                            orderStatus = bean.getInfo().getOrderStatus();
                            grabCompanyId = bean.getInfo().getGrabCompanyId();//上报异常需用到的id
                            if (orderStatus - 9 != 0 && orderStatus - 5 != 0) {/*状态9、5时不显示异常上报按钮*/
                                tv_abnormal.setVisibility(View.VISIBLE);
                            } else {
                                tv_abnormal.setVisibility(View.GONE);
                            }
                            /*历史订单送达超过设定小时数后隐藏买家电话*/
                            if (EXTRA_CODE_VALUE.OVER.equals(type)) {
                                long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
                                int shopCanSee = SharePreferenceMethodUtils.getPostManCanSeeUserInfo();
                                if (bean.getInfo().getPostmanFinishTime() != null) {
                                    long overTime = currentTime - bean.getInfo().getPostmanFinishTime();
                                    if (overTime > 60 * 60 * 1000 * shopCanSee) {
                                        ll_buyer_phone.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Phones are stored after the branches, so the dial buttons use this
                            // load's numbers for every order type.
                            shopPhone = bean.getInfo().getShopPhone();
                            userPhone = bean.getInfo().getTelephone();
                            orderStatus = bean.getInfo().getOrderStatus();
                            // The shop online lookup is posted with a 10 ms delay on a Handler
                            // created inside this callback; it is skipped when the reply has no
                            // shop id.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (bean != null && bean.getInfo() != null && bean.getInfo().getShopId() != null) {
                                        getShopOnlineTime(bean.getInfo().getShopId());
                                    }

                                }
                            }, 10);

                        } else {
                            // A reply whose status is not 1 shows the server error text and leaves
                            // the previous render in place.
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure only shows a toast; the screen keeps whatever the previous
                    // load drew.
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    private void getShopOnlineTime(Long shopId) {
        // Shows tv_online only for ids that ValidateUtil.isNotID does not flag, then asks the
        // server for the shop's last online timestamp. A failed request or a status other than 1
        // leaves the label as the layout defines it.
        if (!ValidateUtil.isNotID(shopId)) {
            tv_online.setVisibility(View.VISIBLE);
            OrderActions.getShopOnlineTime(shopId + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result != null) {
                        Gson gson = new Gson();
                        OnlineTimeBean onlineTimeBean = gson.fromJson(responseInfo.result, OnlineTimeBean.class);
                        if (onlineTimeBean != null) {
                            if (1 == onlineTimeBean.getStatus()) {
                                if (onlineTimeBean.getInfo() != null) {
                                    Long timeStamp = Long.valueOf(DateTimeUtils.timeStamp());
                                    Long onlineTime = Long.valueOf(onlineTimeBean.getInfo());
                                    // A timestamp less than two minutes old (1000 * 60 * 2 =
                                    // 120,000 ms) marks the shop online in green and hides the
                                    // phone icon. A gap of 90,000 ms counts as online, while
                                    // 150,000 ms marks it offline in red and shows img_tel so the
                                    // courier can call.
                                    if ((timeStamp - onlineTime) < (1000 * 60 * 2)) {
                                        tv_online.setText(getResources().getString(R.string.Online));
                                        img_tel.setVisibility(View.GONE);
                                        tv_online.setTextColor(getResources().getColor(R.color.green_079500));
                                    } else {
                                        img_tel.setVisibility(View.VISIBLE);
                                        tv_online.setText(getResources().getString(R.string.not_online));
                                        tv_online.setTextColor(getResources().getColor(R.color.red));
                                    }
                                } else {
                                    // A successful reply without info is treated like an old
                                    // timestamp: offline text in red, with the phone icon shown.
                                    img_tel.setVisibility(View.VISIBLE);
                                    tv_online.setText(getResources().getString(R.string.not_online));
                                    tv_online.setTextColor(getResources().getColor(R.color.red));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }

    }

    /**
     * Mode 1 shows the transfer entry in the title bar with the Transfer_order text, except in rob
     * mode, where it is hidden. Mode 2 hides the grab row and shows tv_refuse, whose tap calls
     * setChangeRefuse. Any other value changes nothing.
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
            ll_rob_order.setVisibility(View.GONE);
            tv_grab.setVisibility(View.GONE);
            tv_refuse.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 确认订单
     *
     * @param orderNo
     */
    private void sureOrder(final String orderNo) {
        // Confirms an order. On status 1 it hides the grab row and sets the status text locally
        // without reloading the details, then posts CommonEvent(15) so EventBus subscribers can
        // react.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.sureOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    CommonRequestResultBean back = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(OrderDetailActivityV2.this, getResources().getString(R.string.Grab_a_single_success));
                        EventBus.getDefault().post(new CommonEvent(15));

                        tv_grab.setVisibility(View.GONE);
                        ll_rob_order.setVisibility(View.GONE);
                        tv_status.setText(getResources().getString(R.string.Orders_received_pending_delivery));
                    } else {
                        ToastUtil.showToast(OrderDetailActivityV2.this, back.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * 抢单接口
     *
     * @param orderNo
     */
    public void grabOrder(final String orderNo) {
        // Same flow as sureOrder but through OrderActions.grabOrder; onClick reaches it for
        // statuses 5 and 2.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.grabOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    CommonRequestResultBean back = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(OrderDetailActivityV2.this, getResources().getString(R.string.Grab_a_single_success));
                        EventBus.getDefault().post(new CommonEvent(15));
                        tv_grab.setVisibility(View.GONE);
                        ll_rob_order.setVisibility(View.GONE);
                        tv_status.setText(getResources().getString(R.string.Orders_received_pending_delivery));
                    } else {
                        ToastUtil.showToast(OrderDetailActivityV2.this, back.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }


    private void finishOrder(final String orderNo) {
        // Wraps the request in sysCommonV2's progress dialog, which both callbacks hide. An empty
        // number sends nothing and shows no dialog.
        if (!TextUtils.isEmpty(orderNo)) {
            sysCommonV2.showProgressDialog(mContext);
            OrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    CommonRequestResultBean back = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        // getOrderDetail is asynchronous, so the toast and the CommonEvent(16) and
                        // CommonEvent(15) posts happen before the refreshed details arrive.
                        getOrderDetail(orderNo);
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Identify_successful));
                        EventBus.getDefault().post(new CommonEvent(16));
                        EventBus.getDefault().post(new CommonEvent(15));
                    } else {
                        ToastUtil.showToast(mContext, back.getError());
                    }
                    sysCommonV2.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    sysCommonV2.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Sends the pull request for the given number, which may be a sub-order from a store row, but
     * reloads with the activity's own orderNo so the whole parent order is redrawn. There is no
     * empty check here, and ll_pull is hidden as soon as the server answers with status 1.
     */
    private void setStatus(final String orderNo) {
        sysCommonV2.showProgressDialog(mContext);
        OrderActions.setOrderPull(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Logs the raw reply through sysCommon before parsing.
                sysCommon.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(OrderDetailActivityV2.this, getResources().getString(R.string.Identify_successful));
                    ll_pull.setVisibility(View.GONE);
                    getOrderDetail(OrderDetailActivityV2.this.orderNo);
                    EventBus.getDefault().post(new CommonEvent(15));
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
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


    /**
     * Same shape as setStatus but calls OrderActions.arrivalShop. It is reached from the
     * Arrived_at_store and Arrived_at_pos labels and from store rows with status 8 or 56, and it
     * reloads the parent order on success.
     */
    private void arrivalShop(final String orderNo) {
        sysCommonV2.showProgressDialog(mContext);
        OrderActions.arrivalShop(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(OrderDetailActivityV2.this, getResources().getString(R.string.Identify_successful));
                    getOrderDetail(OrderDetailActivityV2.this.orderNo);
                    EventBus.getDefault().post(new CommonEvent(15));
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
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


    /**
     * 拒绝转单申请
     *
     * @param orderNo
     */
    private void setChangeRefuse(final String orderNo) {
        // Refuses a transfer request. On success it posts CommonEvent(15) and leaves the screen
        // through onBackPressed instead of reloading. No progress dialog is shown.
        OrderActions.setChangeRefuse(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.rejected));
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
     * 接收转单申请
     *
     * @param orderNo
     */
    private void setChangeaccept(final String orderNo) {
        // Accepts a transfer request; onClick reaches it when tv_grab shows the order label (rob
        // mode, type 1, status 13). On success it posts CommonEvent(15) and leaves the screen.
        OrderActions.setChangeaccept(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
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
     * Starts a one-shot, high-accuracy AMap location request. The callback stores the fix in
     * latStartD and lngStartD, and hands start and end to NavUtils only when all four values are
     * above zero, so the 0.0 defaults and any coordinate at or below zero produce no route. After
     * any non-null result, successful or not, it hides sysCommon's progress dialog and stops and
     * destroys the client, so each tap creates and releases its own client.
     */
    private void setLocation(final double latEndD, final double lngEndD) {
        // 声明定位参数对象
        AMapLocationClientOption mLocationOption = null;
        // 声明定位客户端对象
        AMapLocationClient mLocationClient = null;
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //声明定位回调监听器
        final AMapLocationClient finalMLocationClient = mLocationClient;
        final AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        latStartD = amapLocation.getLatitude();
                        lngStartD = amapLocation.getLongitude();
                        if (latEndD > 0 && lngEndD > 0 && latStartD > 0 && lngStartD > 0) {
                            NavUtils.gotoNav(mContext, latStartD, lngStartD, latEndD, lngEndD);
                        }

                    } else {
                        ToastUtil.showToast(mContext, "定位失败!");
                    }
                    sysCommon.hideProgressDialog();
                    finalMLocationClient.stopLocation();
                    finalMLocationClient.onDestroy();
                }
            }
        };

        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationOption.setNeedAddress(true);
        // Options must be set before startLocation; setOnceLocation(true) makes the client report
        // a single fix instead of repeated updates.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    // 查看已安装的地图并调用
    private void choice_Map(View v, String where) {
        // Opens the map chooser anchored on the given view. where selects the shop or user
        // coordinates, and any other value makes each option do nothing. Coordinates are read when
        // an option is picked, not when the popup opens.
        try {
            MapChoiceWindow mapChoiceWindow = new MapChoiceWindow(OrderDetailActivityV2.this, v);
            mapChoiceWindow.setmItemsOnClick(new MapChoiceWindow.ItemsOnClick() {
                @Override
                public void itemsOnClick(int position) {
                    switch (position) {
                        case WITH_MAP:
                            if (where.equals("shop")) {
                                setLocation(latEndD_shop, lngEndD_shop);
                            } else if (where.equals("user")) {
                                setLocation(latEndD_user, lngEndD_user);
                            }
                            break;
                        case GAODE_MAP:
                            try {
                                int t;
                                // A useLineCarStyle of 1 sends t=0 and anything else sends t=3 in
                                // the amapuri URI. The intent also carries this app's label as
                                // sourceApplication and the URI-encoded point name as dname. If no
                                // app handles the URI, startActivity throws and the catch shows
                                // the install hint.
                                int useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
                                if (1 == useLineCarStyle) {
                                    t = 0;
                                } else {
                                    t = 3;
                                }

                                if (where.equals("shop")) {
                                    Intent intent = new Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext) + "&dlat=" + latEndD_shop + "&dlon=" + lngEndD_shop + "&dname=" + Uri.encode(poiName_shop) + "&dev=0&t=" + t));
                                    startActivity(intent);
                                } else if (where.equals("user")) {
                                    Intent intent = new Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext) + "&dlat=" + latEndD_user + "&dlon=" + lngEndD_user + "&dname=" + Uri.encode(poiName_user) + "&dev=0&t=" + t));
                                    startActivity(intent);
                                }

                            } catch (Exception e) {
                                ToastUtil.showToast(mContext, "请先安装高德地图!");
                            }
                            break;
                        case GOGLE_MAP:

                            try {
                                if (where.equals("shop")) {
                                    // Google Maps is first checked by package name, then launched
                                    // with a google.navigation URI in mode d; setPackage limits
                                    // the intent to that app. A missing package or a launch
                                    // failure shows the same hint.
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
     * [获取应用程序名称]
     */
    private String getApplicationName(Context context) {
        // Reads this app's label from PackageManager for the amapuri sourceApplication parameter.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    // 判断手机上是否已经安装该应用程序
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        // 从packageInfos中将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            // Collects every installed package name and checks for the given one; a null package
            // list yields false. It runs again on each tap of the Google option.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    //***************************************多店*******************************************/
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> orderInfoListBeanList = new ArrayList<>();
    /**
     * Shown only when a detail request takes longer than 1000 ms, with the elapsed milliseconds.
     */
    @BindView(R.id.tv_api_time)
    TextView tv_api_time;

    /**
     * Created once in initData around orderInfoListBeanList. getOrderDetail refreshes it after
     * refilling that list for group orders, and its callbacks drive per-store navigation and
     * per-store actions.
     */
    private OrderDetailListAdapter orderDetailListAdapter;

//***************************************多店*******************************************/
}
