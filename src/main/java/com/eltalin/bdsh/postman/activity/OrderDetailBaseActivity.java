/*
 * Shows one delivery order to a courier and drives the order's next step from a single action
 * button. onCreate binds the views, and initData reads the "orderNo" intent extra and starts
 * getOrderDetail. That fetch parses the JSON reply with Gson into orderDetailBean and fills either
 * the standard layout (orderType 1) or the errand layout. It also writes a label into tv_grab, and
 * onClick reads that label to choose which server action the button sends; successful actions post
 * CommonEvent values on EventBus, and some of them fetch the order again. The shop and customer
 * coordinates kept from the fetch feed map navigation through choice_Map, and protected hooks such
 * as setView, setOnclick, arrivalShop and setChangeaccept are called at fixed points.
 */
package com.eltalin.bdsh.postman.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.postman.utils.NavUtils;
import com.eltalin.bdsh.postman.adapter.OrderDetailAdapter;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.LanguageUtils;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.StringUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.views.MapChoiceWindow;
import com.eltalin.bdsh.views.MyListView;
import com.eltalin.postman.activity.MixInfoActivity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen for one order. It registers itself as the click listener for the views found in
 * initView and sends every state-changing button through onClick. Fetched data (orderDetailBean,
 * canJuPrice, canJuCount) and the action buttons are protected so a subclass can work with them.
 */
public class OrderDetailBaseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderDetailBaseActivity";
    /**
     * View references filled by findViewById in initView. They stay null until initView runs, so
     * nothing may touch them before onCreate has called it. The errand-layout views are separate
     * ButterKnife fields at the end of the class.
     */
    private TextView tv_packetPrice, tv_otherNote, tv_change_man, tv_back, tv_main_title, tv_Total, tv_delivery_price, tv_number, tv_delivery_time;
    private TextView tv_shopname, tv_name, tv_phone, tv_address, tv_beizhu;
    protected TextView tv_grab,  tv_submit, tv_refuse, tv_abnormal, tv_main_right;
    private TextView tv_paytypename, tv_order_time, tv_timename, tv_shop_phone;
    private TextView tv_shop_address, tv_status, tv_shop_name, tv_pull;
    private TextView tv_jiedan_time, tv_daodian_time, tv_quhuo_time, tv_songda_time;
    private MyListView mylistview;
    protected LinearLayout ll_rob_order;
    private LinearLayout ll_jiedan_time, ll_quhuo_time, ll_daodian_time, ll_songda_time;
    private LinearLayout ll_beizhu, ll_pull, ll_shop_address, ll_user_address, ll_change_man;
    protected PopupWindow sortPopupWindow;
    protected AlertDialog dialog;
    protected EditText et_phone;
    /**
     * Order number read from the "orderNo" intent extra in initData and passed to each server
     * action. The request methods check it with TextUtils.isEmpty, so when the extra is missing
     * those calls send nothing.
     */
    protected String orderNo = "";
    /**
     * Destination coordinates copied from the order on each successful fetch. They start at 0.0,
     * and setLocation navigates only when every coordinate is above zero, so in-app navigation
     * chosen before the details arrive does nothing beyond the location request.
     */
    private Double latEndD_shop = 0.0;
    private Double lngEndD_shop = 0.0;
    private Double latEndD_user = 0.0;
    private Double lngEndD_user = 0.0;
    /**
     * The courier's own position, written by the AMap callback in setLocation when a fix succeeds
     * and used as the navigation start point.
     */
    private Double latStartD = 0.0;
    private Double lngStartD = 0.0;
    /**
     * Destination names passed to the AMap route URI as dname after Uri.encode, so spaces and
     * non-ASCII address text keep their form in the query string.
     */
    private String poiName_shop = "", poiName_user = "";
    /**
     * Copied from the order info in both layout branches of getOrderDetail and kept protected for
     * subclass use.
     */
    protected Double canJuPrice = 0.0;
    protected Integer canJuCount = 0;
    private static final int WITH_MAP = 1;
    private static final int GAODE_MAP = 2;
    private static final int GOGLE_MAP = 3;
    private OrderDetailAdapter orderDetailAdapter;
    protected View contentView;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Latest parsed response. It starts as an empty bean so the null checks in onClick and
     * onViewClicked pass, and each getOrderDetail reply replaces it, so clicks act on the most
     * recent status and order type.
     */
    public OrderDetailBean orderDetailBean = new OrderDetailBean();
    // 展示类型  转单-展示按钮
    private int show_ZHUANDAN = 1;
    // 接受转单
    private int show_ACCPET_ZHUANDAN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_v2);
        ButterKnife.bind(this);
        //设置状态栏透明
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        setShopTime();
    }


    private void setShopTime() {
    }

    /**
     * 获取订单信息
     */
    protected void getOrderDetail(final String orderNo) {
        // Fetches one order and fills the screen from it; a null or empty number sends nothing.
        // The request is asynchronous, so the views keep their earlier content until onSuccess
        // runs. finishOrder and setStatus call this again after a successful action, which
        // rebuilds labels and visibility from the new server status.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.println("订单详情" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    // The parsed bean replaces orderDetailBean before the status check, so an
                    // error reply (a status other than 1) is also what later clicks read.
                    final OrderDetailBean bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                    orderDetailBean = bean;
                    // A status of 1 means the reply carries order info; any other value only shows
                    // the server's error text in a toast.
                    if (1 == bean.getStatus()) {
                        // orderType 1 fills the standard order layout. Every other value goes to
                        // the errand branch below, which swaps in a second layout.
                        if (bean.getInfo().orderType==1) {
                            canJuPrice = bean.getInfo().getCanJuPrice();
                            canJuCount = bean.getInfo().getCanJuCount();
                            tv_name.setText("" + bean.getInfo().getBuyer());
                            tv_phone.setText("" + bean.getInfo().getTelephone());
                            tv_address.setText("" + bean.getInfo().getAddress());
                            tv_delivery_price.setText(getResources().getString(R.string.currency) + bean.getInfo().getDeliveryPrice());
                            tv_Total.setText(getResources().getString(R.string.currency) + bean.getInfo().getTotalPrice());
                            tv_number.setText("" + bean.getInfo().getOrderNo());
                            tv_shop_address.setText(bean.getInfo().getShopAddress());
                            tv_shop_phone.setText(bean.getInfo().getShopPhone());
                            tv_shop_name.setText(bean.getInfo().getShopName());
                            // The shop and customer coordinates and address texts stored here are
                            // what choice_Map and setLocation navigate to.
                            latEndD_shop = bean.getInfo().getShopLat();
                            lngEndD_shop = bean.getInfo().getShopLng();
                            latEndD_user = bean.getInfo().getLat();
                            lngEndD_user = bean.getInfo().getLng();
                            poiName_shop = bean.getInfo().getShopAddress();
                            poiName_user = bean.getInfo().getAddress();

                            String orderStatusName, shopName;
                            // Only the saved language "en" switches the shop and status names to
                            // the multilingual fields, decoded by LanguageUtils.getGsonString. Any
                            // other value, or an empty one, keeps the plain names. The assignments
                            // just above are overwritten in both branches.
                            String choiceLanguage = SharePreferenceMethodUtils.getShareSameLanguage();
                            orderStatusName = bean.getInfo().getOrderStatusName();
                            shopName = bean.getInfo().getShopName();
                            if (!TextUtils.isEmpty(choiceLanguage) && choiceLanguage.equals("en")) {
                                orderStatusName = LanguageUtils.getGsonString(bean.getInfo().getOrderStatusNameLang());
                                shopName = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang());
                            } else {
                                orderStatusName = bean.getInfo().getOrderStatusName();
                                shopName = bean.getInfo().getShopName();
                            }
                            tv_shopname.setText(shopName);
                            // The test uses the unlocalised status name, so the swap to the
                            // waiting-for-courier text happens the same way in English mode.
                            // Otherwise the chosen, possibly localised, name is shown.
                            if (bean.getInfo().getOrderStatusName().contains("配送或到店")) {
                                tv_status.setText(getResources().getString(R.string.Waiting_for_deliveryman_orders));
                            } else {
                                tv_status.setText(orderStatusName);
                            }
                            // Packet price is shown only when it is present and positive: 2.5
                            // gives currency + "2.5", while null, 0 or a negative value display
                            // currency + "0.0".
                            if (bean.getInfo().getPacketPrice() != null && bean.getInfo().getPacketPrice() > 0) {
                                tv_packetPrice.setText(getResources().getString(R.string.currency) + bean.getInfo().getPacketPrice());
                            } else tv_packetPrice.setText(getResources().getString(R.string.currency) + "0.0");


                            // Maps the pay type code to a label. An empty code leaves the layout's
                            // text. Codes "3" and "4" share the Alipay and WeChat labels with
                            // "alipay" and "wx", and any other non-empty code shows a fixed unpaid
                            // text.
                            if (!StringUtils.isEmpty(bean.getInfo().getPayType())) {
                                switch (bean.getInfo().getPayType()) {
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
                                    case "bankCard":
                                        tv_paytypename.setText(getResources().getString(R.string.Bank_card));
                                        break;
                                    case "wx_gzh":
                                        tv_paytypename.setText(getResources().getString(R.string.WeChat_public_number));
                                        break;
                                    case "wx_xcx":
                                        tv_paytypename.setText(getResources().getString(R.string.WeChat_applet));
                                        break;
                                    case "alipay_qr":
                                        tv_paytypename.setText(getResources().getString(R.string.Alipay_collection_qr_code));
                                        break;
                                    case "wx_pub_qr":
                                        tv_paytypename.setText(getResources().getString(R.string.WeChat_pays_the_collection_qr_code));
                                        break;
                                    case "3":
                                        tv_paytypename.setText(getResources().getString(R.string.Alipay));
                                        break;
                                    case "4":
                                        tv_paytypename.setText(getResources().getString(R.string.WeChat));
                                        break;
                                    default:
                                        tv_paytypename.setText("未支付");
                                        break;
                                }
                            }
                            // An empty note hides the whole note row, and this method never sets
                            // the row visible again, so once hidden it stays hidden across
                            // refreshes.
                            if (!TextUtils.isEmpty(bean.getInfo().getNote())) {
                                tv_beizhu.setText(bean.getInfo().getNote());
                            } else ll_beizhu.setVisibility(View.GONE);


                            // The text written to tv_grab here is the state that onClick
                            // dispatches on. A "type" extra of "robOrder" takes priority over the
                            // status: status 13 shows the system-dispatch label and anything else
                            // shows the grab label. Otherwise status 7, 61 or 51 shows
                            // Confirm_delivery (finishOrder), 8 shows Arrived_at_store
                            // (arrivalShop), 21 shows Confirm_pickup (setStatus), and any other
                            // status hides the button.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && "robOrder".equals(getIntent().getStringExtra("type"))) {    //抢单
                                tv_grab.setVisibility(View.VISIBLE);
                                if (13 == bean.getInfo().getOrderStatus()) {
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getString(R.string.Syatem_PaiDan));
                                } else tv_grab.setText(getResources().getString(R.string.Grab_a_single));
                            } else if (7 == bean.getInfo().getOrderStatus() || 61 == bean.getInfo().getOrderStatus() || 51 == bean.getInfo().getOrderStatus()) {    //配送中/待取货
                                tv_grab.setVisibility(View.VISIBLE);
                                ll_pull.setVisibility(View.GONE);
                                tv_grab.setText(getResources().getString(R.string.Confirm_delivery));
                            } else if (8 == bean.getInfo().getOrderStatus()) {//到店
                                tv_grab.setVisibility(View.VISIBLE);
                                ll_pull.setVisibility(View.GONE);
                                tv_grab.setText(getResources().getString(R.string.Arrived_at_store));
                            } else if (21 == bean.getInfo().getOrderStatus()) {//确认取货
                                tv_grab.setVisibility(View.VISIBLE);
                                ll_pull.setVisibility(View.GONE);
                                tv_grab.setText(getResources().getString(R.string.Confirm_pickup));
                            } else {
                                ll_pull.setVisibility(View.GONE);
                                tv_grab.setVisibility(View.GONE);
                            }

                            // Each progress time row appears only for a non-null value above 1; a
                            // value of 0 or 1 hides it. The arrival, pickup and finish rows below
                            // follow the same rule.
                            if (bean.getInfo().getPostmanSureTime() != null && bean.getInfo().getPostmanSureTime() > 1) {
                                tv_jiedan_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanSureTime()));
                                ll_jiedan_time.setVisibility(View.VISIBLE);
                            } else ll_jiedan_time.setVisibility(View.GONE);

                            if (bean.getInfo().getPostmanArrShopTime() != null && bean.getInfo().getPostmanArrShopTime() > 1) {
                                tv_daodian_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanArrShopTime()));
                                ll_daodian_time.setVisibility(View.VISIBLE);
                            } else ll_daodian_time.setVisibility(View.GONE);

                            if (bean.getInfo().getPostmanPullTime() != null && bean.getInfo().getPostmanPullTime() > 1) {
                                tv_quhuo_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanPullTime()));
                                ll_quhuo_time.setVisibility(View.VISIBLE);
                            } else ll_quhuo_time.setVisibility(View.GONE);

                            if (bean.getInfo().getPostmanFinishTime() != null && bean.getInfo().getPostmanFinishTime() > 1) {
                                tv_songda_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanFinishTime()));
                                ll_songda_time.setVisibility(View.VISIBLE);
                            } else ll_songda_time.setVisibility(View.GONE);
                            // For statuses 21, 7, 8, 51, 61 and 23, the setView(int) hook receives
                            // show_ZHUANDAN (1) when no change postman is named and
                            // show_ACCPET_ZHUANDAN (2) when one is. Other statuses skip the hook.
                            int statuse = bean.getInfo().getOrderStatus();
                            if(statuse == 21 || statuse == 7 || statuse == 8
                                    || statuse == 51 || statuse == 61 || statuse == 23){
                                if (TextUtils.isEmpty(bean.getInfo().getChangePostman())) {
                                    setView(show_ZHUANDAN);
                                } else {
                                    setView(show_ACCPET_ZHUANDAN);
                                }
                            }
                            // The change-postman row follows the same field: it is shown with the
                            // name when ValidateUtil.isNotNull accepts it and hidden otherwise.
                            if (ValidateUtil.isNotNull(bean.getInfo().getChangePostman())) {
                                ll_change_man.setVisibility(View.VISIBLE);
                                tv_change_man.setText(bean.getInfo().getChangePostman());
                            } else {
                                ll_change_man.setVisibility(View.GONE);
                            }
                            // 异常上报
                            if (statuse == 9 || statuse == 5) {
                                // Statuses 9 and 5 hide the abnormal-report button; for other
                                // statuses its visibility is left as it was.
                                tv_abnormal.setVisibility(View.GONE);
                            }

                            tv_timename.setText(getResources().getString(R.string.Required_time_of_delivery));
                            // "" + value turns a null ZiQuTime into the text "null", which passes
                            // the empty check; Long.parseLong then throws and the catch shows the
                            // as-soon-as-possible text. A value of "0" gets the same text without
                            // parsing, and a numeric string is formatted by
                            // DateTimeUtils.timeStamp2Date.
                            if (!TextUtils.isEmpty("" + bean.getInfo().getZiQuTime()) && !"0".equals(bean.getInfo().getZiQuTime())) {
                                try {
                                    tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())));
                                } catch (Exception e) {
                                    tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                }
                            } else
                                tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                            tv_order_time.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime()));

                            // A new adapter over the goods list is set on each fetch, so a refresh
                            // replaces the rows instead of adding to them.
                            orderDetailAdapter = new OrderDetailAdapter(OrderDetailBaseActivity.this, bean.getInfo().getGoods());
                            mylistview.setAdapter(orderDetailAdapter);
                            // setView() runs after all standard fields and the tv_grab label are
                            // set, so an override can adjust them last.
                            setView();
                            setViewData(bean.getInfo());
                        } else {
                            // Errand branch. It fills the same shared text fields and coordinates
                            // as the standard branch, but not the pay type, packet price or goods
                            // list. It then hides the standard container and shows the errand one.
                            canJuPrice = bean.getInfo().getCanJuPrice();
                            canJuCount = bean.getInfo().getCanJuCount();
                            tv_shopname.setText(bean.getInfo().getShopName());
                            tv_name.setText("" + bean.getInfo().getBuyer());
                            tv_phone.setText("" + bean.getInfo().getTelephone());
                            tv_address.setText("" + bean.getInfo().getAddress());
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

                            linOrderDetailAll.setVisibility(View.GONE);
                            linOrderDetailErrandsAll.setVisibility(View.VISIBLE);

                            // orderTypes 2, 3 and 8 get fixed type labels; any other type leaves
                            // tvOrderType as it was.
                            if (bean.getInfo().orderType==2){
                                tvOrderType.setText("跑腿");
                            }else if (bean.getInfo().orderType==3){
                                tvOrderType.setText("代购");
                            }else if (bean.getInfo().orderType==8){
                                tvOrderType.setText("帮办");
                            }

                            tv_otherNote.setText(bean.getInfo().getOtherNote());
                            tv_status.setText(bean.getInfo().getOrderStatusName());


                            // All errand details come from otherOrderInfo; when it is null these
                            // views keep their layout values.
                            if (bean.getInfo().otherOrderInfo!=null){
                                tvOrderType2.setText(bean.getInfo().otherOrderInfo.goodsType+" | "+bean.getInfo().otherOrderInfo.weight);
                                tvAddressUser. setText(bean.getInfo().otherOrderInfo.fromAddress);
                                tvAddressUserPhone. setText(bean.getInfo().otherOrderInfo.fromUser+"     "+bean.getInfo().otherOrderInfo.fromPhone);
                                tvAddressSend. setText(bean.getInfo().otherOrderInfo.toAddress);
                                tvAddressSendPhone. setText(bean.getInfo().otherOrderInfo.toUser+"     "+bean.getInfo().otherOrderInfo.toPhone);
                                tvOrderNumber. setText(bean.getInfo().otherOrderInfo.orderNo);
                                tvOrderTimeErrands. setText(""+DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.createTime));
                                tvAllMoney. setText("￥"+bean.getInfo().otherOrderInfo.totalMoney);
                                // The formatted pickup time is cut at fixed positions. For a
                                // string shaped like yyyy-MM-dd HH:mm..., substring(5,10) gives
                                // MM-dd and substring(11,16) gives HH:mm, so the formatted text
                                // must be at least 16 characters long. Otherwise the date is
                                // blanked and a fixed as-soon-as-possible text is shown.
                                if (ValidateUtil.isAbsLong(bean.getInfo().otherOrderInfo.pickUpTime)){
                                    String time=DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.pickUpTime);
                                    tvPushTime2. setText(time.substring(5,10));
                                    tvPushTime. setText(time.substring(11,16));
                                }else {
                                    tvPushTime2. setText("");
                                    tvPushTime. setText("尽快送达");
                                }
                                tvPriceBasics. setText("￥"+bean.getInfo().otherOrderInfo.deliveryPrice);
                                tvGratuity. setText("￥"+bean.getInfo().otherOrderInfo.xiaofei);
                                tvSpecial. setText(bean.getInfo().otherOrderInfo.special);
                                tvOrderRemarks. setText(bean.getInfo().otherOrderInfo.note);
                                tvSpecialPrice. setText("￥"+bean.getInfo().otherOrderInfo.specialPrice);
                            }

                            // Same status swap as the standard branch; it overwrites the status
                            // text set a few lines up.
                            if (bean.getInfo().getOrderStatusName().contains("配送或到店")) {
                                tv_status.setText(getResources().getString(R.string.Waiting_for_deliveryman_orders));
                            } else {
                                tv_status.setText(bean.getInfo().getOrderStatusName());
                            }

                            if (!TextUtils.isEmpty(bean.getInfo().getNote())) {
                                tv_beizhu.setText(bean.getInfo().getNote());
                            } else ll_beizhu.setVisibility(View.GONE);


                            // Button labels here differ from the standard branch. robOrder always
                            // shows the grab label, with no status-13 case. Status 8 shows the
                            // user_phone label, which onClick turns into dialing the shop phone
                            // instead of calling arrivalShop.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && "robOrder".equals(getIntent().getStringExtra("type"))) {    //抢单
                                tv_grab.setVisibility(View.VISIBLE);
                                tv_grab.setText(getResources().getString(R.string.Grab_a_single));
                            } else if (7 == bean.getInfo().getOrderStatus() || 61 == bean.getInfo().getOrderStatus() || 51 == bean.getInfo().getOrderStatus()) {    //配送中/待取货
                                tv_grab.setVisibility(View.VISIBLE);
                                ll_pull.setVisibility(View.GONE);
                                tv_grab.setText(getResources().getString(R.string.Confirm_delivery));
                            } else if (8 == bean.getInfo().getOrderStatus()) {//到店
                                tv_grab.setVisibility(View.VISIBLE);
                                ll_pull.setVisibility(View.GONE);
                                tv_grab.setText(getResources().getString(R.string.user_phone));
                            } else if (21 == bean.getInfo().getOrderStatus()) {//确认取货
                                tv_grab.setVisibility(View.VISIBLE);
                                ll_pull.setVisibility(View.GONE);
                                tv_grab.setText(getResources().getString(R.string.Confirm_pickup));
                            } else {
                                ll_pull.setVisibility(View.GONE);
                                tv_grab.setVisibility(View.GONE);
                            }

                            // Same change-postman handling and abnormal-button rule as the
                            // standard branch.
                            int statuse = bean.getInfo().getOrderStatus();
                            if(statuse == 21 || statuse == 7 || statuse == 8
                                    || statuse == 51 || statuse == 61 || statuse == 23){
                                if(TextUtils.isEmpty(bean.getInfo().getChangePostman())){
                                    setView(show_ZHUANDAN);
                                }else {
                                    setView(show_ACCPET_ZHUANDAN);
                                }
                            }

                            if(statuse == 9 || statuse == 5){
                                tv_abnormal.setVisibility(View.GONE);
                            }

                            // With any non-empty "type" extra, the time field shows the courier's
                            // finish time when it is non-null and nonzero. Without one it shows
                            // the required delivery time from ZiQuTime, parsed with the same
                            // fallback as the standard branch.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                                if (bean.getInfo().getPostmanFinishTime() != null && 0 != bean.getInfo().getPostmanFinishTime()) {
                                    tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanFinishTime()));
                                } else {
                                    tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                }
                            } else {
                                tv_timename.setText(getResources().getString(R.string.Required_time_of_delivery));
                                if (!TextUtils.isEmpty("" + bean.getInfo().getZiQuTime()) && !"0".equals(bean.getInfo().getZiQuTime())) {
                                    try {
                                        tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())));
                                    } catch (Exception e) {
                                        tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    }
                                } else {
                                    tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                }
                            }
                        }
                    } else
                        ToastUtil.showToast(mContext, bean.getError());
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure only shows a toast; the views and orderDetailBean keep
                    // their previous content.
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * Looks up every view that ButterKnife does not bind, sets the title and back button, and
     * registers this activity as the click listener for the action rows and buttons. setOnclick is
     * called last, so an override can add or replace listeners after all views exist.
     */
    @Override
    public void initView() {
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

        tv_pull = (TextView) findViewById(R.id.tv_pull);
        tv_jiedan_time = (TextView) findViewById(R.id.tv_jiedan_time);
        tv_daodian_time = (TextView) findViewById(R.id.tv_daodian_time);
        tv_quhuo_time = (TextView) findViewById(R.id.tv_quhuo_time);
        tv_songda_time = (TextView) findViewById(R.id.tv_songda_time);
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
        ll_change_man = (LinearLayout) findViewById(R.id.ll_change_man);
        tv_main_title.setText(getResources().getString(R.string.order_details));
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        ll_rob_order.setOnClickListener(this);
        tv_grab.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
        ll_pull.setOnClickListener(this);
        ll_shop_address.setOnClickListener(this);
        ll_user_address.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);//修改订单

        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        setOnclick();
    }

    /**
     * 分单，显示按钮
     */
    protected void setView(int status) { }
    /**
     * 订单内容
     */
    private void setViewData(OrderDetailBean.InfoBean orderDtail) { }
    /**
     * Hook called at the end of initView, after all views are found and the base listeners are
     * set.
     */
    protected void setOnclick() {
    }
    /**
     * Hook called at the end of the standard-layout fill in getOrderDetail.
     */
    protected void setView() {

    }

    /**
     * Reads the order number and starts the first fetch. A missing "orderNo" extra leaves orderNo
     * null, and nothing is requested.
     */
    @Override
    public void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        getOrderDetail(orderNo);
    }

    /**
     * 配送员确认抢单
     */
    private void sureOrder(final String orderNo) {
        // Confirms a grab for a status-13 order. On success it posts CommonEvent(15), hides the
        // grab button and sets the status text locally without fetching again. Under system
        // version 3, an orderType other than 1 then leads straight into arrivalShop, so both steps
        // happen from one tap.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.sureOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(OrderDetailBaseActivity.this, getResources().getString(R.string.Grab_a_single_success));
                        EventBus.getDefault().post(new CommonEvent(15));
                        tv_grab.setVisibility(View.GONE);
                        tv_status.setText(getResources().getString(R.string.Orders_received_pending_delivery));
                        // 跑腿抢单
                        if (3 == SysMetaDataUtils.getSysVersion(OrderDetailBaseActivity.this) && orderDetailBean.getInfo().orderType != 1) {
                            // Runs only after the confirm reply succeeded. It reads orderType from
                            // orderDetailBean, so the bean must still hold this order's info.
                            arrivalShop(orderNo);
                        }
                    } else
                        ToastUtil.showToast(OrderDetailBaseActivity.this, back.getError());
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * 配送员抢单
     */
    public void grabOrder(String orderNo) {
        // Plain grab, used outside system version 3 for statuses 5 and 2. On success it does the
        // same as sureOrder (event 15, button hidden, status text set) but never calls arrivalShop
        // afterwards.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.grabOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(OrderDetailBaseActivity.this, getResources().getString(R.string.Grab_a_single_success));
                        EventBus.getDefault().post(new CommonEvent(15));
                        tv_grab.setVisibility(View.GONE);
                        tv_status.setText(getResources().getString(R.string.Orders_received_pending_delivery));
                    } else
                        ToastUtil.showToast(OrderDetailBaseActivity.this, back.getError());
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * 完成订单
     */
    protected void finishOrder(final String orderNo) {
        // Marks the delivery done. On success it first fetches the order again, so the button
        // label and rows are rebuilt from the new status. It then posts CommonEvent(16) followed
        // by CommonEvent(15) for other subscribers.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        getOrderDetail(orderNo);
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Identify_successful));
                        EventBus.getDefault().post(new CommonEvent(16));
                        EventBus.getDefault().post(new CommonEvent(15));
                    } else
                        ToastUtil.showToast(mContext, back.getError());
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * Confirms pickup through setOrderPull. On success it hides ll_pull, fetches the order again
     * to rebuild the button state, and posts CommonEvent(15). Both the Confirm_pickup label and
     * the ll_pull row lead here.
     */
    protected void setStatus(final String orderNo) {
        // 21取货
        OrderActions.setOrderPull(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Logs the raw reply before parsing.
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(OrderDetailBaseActivity.this, getResources().getString(R.string.Identify_successful));
                    ll_pull.setVisibility(View.GONE);
                    getOrderDetail(orderNo);
                    EventBus.getDefault().post(new CommonEvent(15));
                } else ToastUtil.showToast(mContext, bean.getError());

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The tv_grab case then dispatches by the button's current text,
        // which getOrderDetail wrote from the order status.
        switch (view.getId()) {
            case R.id.ll_rob_order:
                break;
            case R.id.ll_user_address:
                choice_Map(view, "user");
                break;
            case R.id.ll_shop_address:
                choice_Map(view, "shop");
                break;
            case R.id.tv_grab:
                // Labels are compared with string resources in this order and the first match
                // wins, so if two resources had the same text the earlier action would always run.
                // Example: status 21 wrote Confirm_pickup, so a tap calls setStatus.
                if (tv_grab.getText().equals(getResources().getString(R.string.Confirm_delivery))) {
                    finishOrder(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.Confirm_pickup))) {
                    setStatus(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.Arrived_at_store))) {
                    arrivalShop(orderNo);
                } else if(tv_grab.getText().equals(getResources().getString(R.string.order))){
                    setChangeaccept(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.user_phone))) { //配送员到店 联系商家
                    // The user_phone label (errand orders in status 8) dials the shop number.
                    // ACTION_DIAL only opens the dialer with the number filled in, and a null or
                    // empty phone does nothing.
                    if((orderDetailBean != null && orderDetailBean.getInfo()!=null ) ){
                        if(ValidateUtil.isNotNull(orderDetailBean.getInfo().getShopPhone())){
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetailBean.getInfo().getShopPhone()));
                            startActivity(intent);
                        }
                    }
                } else{

                    // Any other label, such as the grab or system-dispatch text, lands here, and
                    // the action depends on the system version and current status. Under version
                    // 3, statuses 55, 8, 21, 7, 61 and 5 use initGrabZBOrder. Under other
                    // versions, 13 uses sureOrder and 5 or 2 use grabOrder. A status outside these
                    // lists does nothing.
                    int version = SysMetaDataUtils.getSysVersion(this);
                    if (3 - version == 0) {
                        // Status 13 calls sureOrder. When orderType is not 1, arrivalShop follows
                        // once the first request succeeds.
                        if (orderDetailBean.getInfo().getOrderStatus() == 13) {
                            sureOrder(orderNo);
                        } else if (orderDetailBean.getInfo().getOrderStatus() == 55 || orderDetailBean.getInfo().getOrderStatus() == 8
                                || orderDetailBean.getInfo().getOrderStatus() == 21 || orderDetailBean.getInfo().getOrderStatus() == 7
                                || orderDetailBean.getInfo().getOrderStatus() == 61 || orderDetailBean.getInfo().getOrderStatus() == 5) {
                            initGrabZBOrder(orderNo);
                        }
                    } else {
                        if (orderDetailBean.getInfo().getOrderStatus() == 13) {
                            sureOrder(orderNo);
                        } else if(orderDetailBean.getInfo().getOrderStatus() == 5 || orderDetailBean.getInfo().getOrderStatus() == 2) {
                            grabOrder(orderNo);
                        }
                    }


                }
                break;
            case R.id.tv_refuse:
                // Refusal is handled entirely by the setChangeRefuse hook.
                setChangeRefuse(orderNo);
                break;
            case R.id.ll_pull:
                // The pull row sends the same pickup request as the Confirm_pickup label.
                setStatus(orderNo);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:  //修改订单
                // Opens MixInfoActivity with type "changeOrder" and the current order number.
                Intent intent = new Intent(this, MixInfoActivity.class);
                intent.putExtra("type","changeOrder");
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Grab request used under system version 3 for statuses 55, 8, 21, 7, 61 and 5. On success it
     * hides the rob row, posts CommonEvent(15) and, for an orderType other than 1, calls
     * arrivalShop. Its toasts use fixed texts rather than string resources.
     */
    private void initGrabZBOrder(final String orderNo) {
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.grabZBOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ll_rob_order.setVisibility(View.GONE);
                        ToastUtil.showToast(OrderDetailBaseActivity.this, "抢单成功");
                        EventBus.getDefault().post(new CommonEvent(15));
                        if (orderDetailBean.getInfo().orderType != 1) {
                            arrivalShop(orderNo);
                        }
                    } else
                        ToastUtil.showToast(OrderDetailBaseActivity.this, back.getError());
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(OrderDetailBaseActivity.this, "网络连接失败，请稍后再试！");
                }
            });
        }
    }


    /**
     * Subclass hook, also called after a successful grab for orders whose orderType is not 1.
     */
    protected void arrivalShop(final String orderNo) {
        // 改为到店
    }

    /**
     * 拒绝接单
     */
    protected void setChangeRefuse(final String orderNo) {
    }

    /**
     * 同意接单
     */
    protected void setChangeaccept(final String orderNo) {
    }

    protected void showClassPopupWindow(final View view, final int position) {
    }


    /**
     * Gets one high-accuracy AMap fix and starts NavUtils navigation from there to the given
     * destination. The client is local to this call and is stopped and destroyed in the callback
     * once a success or failure result arrives, so each call creates and releases its own client.
     */
    private void setLocation(final double latEndD, final double lngEndD) {
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        //声明AMapLocationClient类对象
        AMapLocationClient mLocationClient = null;
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        // Final copy of the client, so the anonymous listener can capture it and shut it down from
        // inside the callback.
        final AMapLocationClient finalMLocationClient = mLocationClient;
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        latStartD = amapLocation.getLatitude();//获取纬度
                        lngStartD = amapLocation.getLongitude();//获取经度
                        // Navigation starts only when the start and destination coordinates are
                        // all above zero. A destination still at its 0.0 default, such as before
                        // the order loads, skips it without any message.
                        if (latEndD > 0 && lngEndD > 0 && latStartD > 0 && lngStartD > 0) {
                            NavUtils.gotoNav(mContext, latStartD, lngStartD, latEndD, lngEndD);
                        }
                    } else {
                        //定位失败
                        ToastUtil.showToast(mContext, "定位失败!");
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                    // Runs on both success and failure: it hides the progress dialog and releases
                    // the one-shot client.
                    sysCommon.hideProgressDialog();
                    finalMLocationClient.stopLocation();
                    finalMLocationClient.onDestroy();
                }
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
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
    }

    /**
     * Shows the map chooser anchored at the tapped view; where is "shop" or "user" and selects
     * which stored coordinates are used. Position 1 is in-app navigation through setLocation, 2
     * opens AMap by URI and 3 opens Google Maps. Any other position or where value does nothing.
     */
    private void choice_Map(View v, final String where) {
        try {
            new MapChoiceWindow(this, v)
                    .setmItemsOnClick(new MapChoiceWindow.ItemsOnClick() {
                        @Override
                        public void itemsOnClick(int position) {
                            switch (position) {
                                case 1:  //定位后打开应用内导航
                                    if (where.equals("shop")) {
                                        setLocation(latEndD_shop, lngEndD_shop);
                                    } else if (where.equals("user")) {
                                        setLocation(latEndD_user, lngEndD_user);
                                    }
                                    break;
                                case 2:   //高德：调起高德的导航
                                    try {
                                        if (where.equals("shop")) {
                                            // AMap route-plan URI with this app's label as
                                            // sourceApplication and the shop as destination. If no
                                            // app handles the amapuri scheme, startActivity throws
                                            // ActivityNotFoundException and the catch shows the
                                            // install prompt.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext) + "&dlat=" + String.valueOf(latEndD_shop) + "&dlon=" + String.valueOf(lngEndD_shop) + "&dname=" + Uri.encode(poiName_shop) + "&dev=0&t=3"));
                                            startActivity(intent);
                                        } else if (where.equals("user")) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext) + "&dlat=" + String.valueOf(latEndD_user) + "&dlon=" + String.valueOf(lngEndD_user) + "&dname=" + Uri.encode(poiName_user) + "&dev=0&t=3"));
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.showToast(mContext, "请先安装高德地图!");
                                    }
                                    break;
                                case 3:
                                    try {
                                        if (where.equals("shop")) {
                                            //根据是否安装判断为是否安装了google地图
                                            if (isAvilible(mContext, "com.google.android.apps.maps")) {
                                                // Google navigation URI with the shop coordinates as
                                                // q and driving mode. setPackage limits the intent
                                                // to the Google Maps app, whose presence isAvilible
                                                // checked first.
                                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + String.valueOf(latEndD_shop) + "," + String.valueOf(lngEndD_shop) + "&mode=d");
                                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                                mapIntent.setPackage("com.google.android.apps.maps");
                                                startActivity(mapIntent);
                                            } else {
                                                ToastUtil.showToast(mContext, "您尚未安装谷歌地图或地图版本过低");
                                            }
                                        } else if (where.equals("user")) {
                                            //根据是否安装判断为是否安装了google地图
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
                            }
                        }
                    });
        } catch (Exception e) {
            // Only errors while building the popup reach here; they are printed and no chooser
            // appears.
            e.printStackTrace();
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Collects every installed package name and then checks whether the target is among
            // them; a null package list gives false. Each call queries the full package list
            // again.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * 获取应用程序名称
     */
    private String getApplicationName(Context context) {
        // Looks up this app's own ApplicationInfo and returns its label as a String; used as the
        // sourceApplication value in the AMap URI.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * ButterKnife click handler for the errand layout. The view named tv_address_user navigates to
     * the shop coordinates, and its phone view dials the shop phone. tv_address_send and its phone
     * view use the customer coordinates and telephone.
     */
    @OnClick({R.id.tv_address_user, R.id.tv_address_send, R.id.tv_address_user_phone, R.id.tv_address_send_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address_user:  //商家
                choice_Map(view, "shop");
                break;
            case R.id.tv_address_user_phone: //商家

                // Both null checks cover taps that come before a fetch has filled info; a null or
                // empty phone does nothing.
                if((orderDetailBean != null && orderDetailBean.getInfo()!=null ) ) {
                    if(ValidateUtil.isNotNull(orderDetailBean.getInfo().getShopPhone()) ){
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetailBean.getInfo().getShopPhone()));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_address_send: // 客户
                choice_Map(view, "user");
                break;
            case R.id.tv_address_send_phone:   // 客户
                if((orderDetailBean != null && orderDetailBean.getInfo()!=null ) ) {
                    if(ValidateUtil.isNotNull(orderDetailBean.getInfo().getTelephone())){
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetailBean.getInfo().getTelephone()));
                        startActivity(intent);
                    }
                }
                break;
        }
    }
    /**
     * ButterKnife binds these in onCreate, before initView runs. They cannot be private because
     * ButterKnife assigns them from generated code in the same package. Only the errand branch of
     * getOrderDetail writes to them.
     */
    @BindView(R.id.lin_order_detail_all)
    LinearLayout linOrderDetailAll;
    @BindView(R.id.lin_order_detail_errands_all)
    LinearLayout linOrderDetailErrandsAll;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_address_user)
    TextView tvAddressUser;
    @BindView(R.id.tv_address_user_phone)
    TextView tvAddressUserPhone;
    @BindView(R.id.tv_address_send)
    TextView tvAddressSend;
    @BindView(R.id.tv_address_send_phone)
    TextView tvAddressSendPhone;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time_errands)
    TextView tvOrderTimeErrands;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_push_time2)
    TextView tvPushTime2;
    @BindView(R.id.tv_push_time)
    TextView tvPushTime;
    @BindView(R.id.tv_price_basics)
    TextView tvPriceBasics;
    @BindView(R.id.tv_gratuity)
    TextView tvGratuity;
    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.tv_order_remarks)
    TextView tvOrderRemarks;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_type_2)
    TextView tvOrderType2;
    @BindView(R.id.tv_special_price)
    TextView tvSpecialPrice;


}
