/*
 * Shows the courier's in-progress orders as markers on an AMap map and offers navigation to a shop
 * or user destination. onCreate binds the views, starts the MapView and requests the order list;
 * each order returned then goes through setMap, which centres the camera and adds an icon_put
 * marker at the order's own coordinates plus icon_get markers at shop coordinates. Navigation runs
 * through choice_Map: its picker either starts a one-shot location fix in setLocation that hands
 * start and end points to NavUtils, or opens the Amap or Google Maps app with the stored
 * destination fields. The MapView's lifecycle is forwarded from the activity's own callbacks.
 */
package com.eltalin.postman.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.postman.utils.NavUtils;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.bdsh.utils.MapContainer;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.views.MapChoiceWindow;
import com.eltalin.paiyidaps.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class OngoingOrderMapActivity  extends BaseActivity implements View.OnClickListener {
    private MapContainer map_container;
    private TextView tv_back,  tv_main_title,tv_main_right;
    @BindView(R.id.map)
    MapView mapView;
    private AMap aMap;
    /**
     * Item positions reported by MapChoiceWindow's click callback; choice_Map switches on them to
     * pick in-app navigation, the Amap app or Google Maps.
     */
    private final static int WITH_MAP = 1;
    private final static int GAODE_MAP = 2;
    private final static int GOGLE_MAP = 3;
    private String orderNo = "";
    /**
     * Destination coordinates read by choice_Map; with the 0.00 defaults, setLocation's
     * positive-coordinate check blocks in-app navigation.
     */
    private Double latEndD_shop = 0.00;//商家下单坐标
    private Double lngEndD_shop = 0.00;

    private Double latEndD_user = 0.00;
    private Double lngEndD_user = 0.00;

    /**
     * Courier's current position, written only by the location callback in setLocation before it
     * is passed to NavUtils.
     */
    private Double latStartD = 0.00;
    private Double lngStartD = 0.00;

    /**
     * Destination labels sent URI-encoded as the dname parameter of the Amap route URI.
     */
    private String poiName_shop = "";//目的地名称
    private String poiName_user = "";
    public OrderDetailBean orderDetailBean = new OrderDetailBean();
    private SharePreferenceUtils   sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing_order_map);
        ButterKnife.bind(this);
        SystemBarTintManager.setTranslucentStatus(OngoingOrderMapActivity.this);
        // MapView needs onCreate with the saved state before getMap is called, so this runs before
        // getGrabList can trigger setMap.
        mapView.onCreate(savedInstanceState);
        initView();
        initData();
        getGrabList();
    }
    private void getGrabList() {
        // The request is asynchronous; markers appear only once onSuccess runs, and a failure
        // leaves the map empty apart from a toast.
        OrderActions.getGrabList(0, "0",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("进行中订单"+responseInfo.result.toString());
                DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                // Only status 1 with a non-empty data list draws anything; any other status is
                // ignored with no message.
                if (1== bean.getStatus()){
                    if(bean.getData()!=null&&bean.getData().size()>0) {
                        dataBeanList.addAll(bean.getData());
                        // Iterates the whole accumulated list, so every entry added so far is
                        // drawn again each time this callback succeeds.
                        for (int i = 0; i <dataBeanList.size() ; i++) {
                            setMap(dataBeanList.get(i));
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Covers transport errors only; a reply that parses but carries a different status
                // falls silently through onSuccess.
                ToastUtil.showToast(mContext, "网络连接错误,请重试");
            }
        });
    }
    /**
     * Initialised when the activity is constructed, so it exists before onCreate even though it is
     * declared below the methods that use it.
     */
    protected List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        map_container = (MapContainer) findViewById(R.id.map_container);
        // The title bar is shared layout; only the back button is made visible and handled in
        // onClick.
        tv_main_title.setText(getResources().getString(R.string.shop_address_list));
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
    }

    private void setMap(DemandBean.DataBean infoBean) {
        // Runs for every order, so the container becomes visible even when the order has no usable
        // coordinates.
        map_container.setVisibility(View.VISIBLE);
        //以上部分为任何时候都会进行操作
        if (aMap == null) {
            aMap = mapView.getMap();

        }
        // Both coordinates must be non-null because new LatLng takes primitive doubles and
        // unboxing null would throw.
        if(infoBean.getLng()!=null&&infoBean.getLat()!=null) {
            if (infoBean.getLng() == null || infoBean.getLat() == null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        infoBean.getLat(), infoBean.getLng()
                ), 12));
            }

            // Each call recentres at zoom 12, so after the loop in getGrabList the camera rests on
            // the last order with coordinates; for three orders it ends on the third.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    infoBean.getLat(), infoBean.getLng()
            ), 12));
            MarkerOptions markerOptions_shop = new MarkerOptions();
            markerOptions_shop.position(new LatLng(infoBean.getLat(), infoBean.getLng()));
            markerOptions_shop.visible(true);
            // The bitmap is decoded from resources again for every marker rather than cached.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_put));
            markerOptions_shop.icon(bitmapDescriptor);
            aMap.addMarker(markerOptions_shop);
        }
        // A group state of 1 with at least one entry counts as a grouped order and gets one shop
        // marker per entry; every other case, including a null state, is handled as a single order
        // below.
        if(infoBean.getGroupState()!=null&&infoBean.getGroupState()==1&&infoBean.getOrderInfoList()!=null&&infoBean.getOrderInfoList().size()>0){
            for (int i = 0; i < infoBean.getOrderInfoList().size(); i++) {
                // Entries missing either shop coordinate are skipped, so a group of four with one
                // incomplete entry yields three markers.
                if (infoBean.getOrderInfoList().get(i).getShopLat()!=null&&infoBean.getOrderInfoList().get(i).getShopLng()!=null) {
                    MarkerOptions markerOptions_post = new MarkerOptions();
                    markerOptions_post.position(new LatLng(infoBean.getOrderInfoList().get(i).getShopLat(), infoBean.getOrderInfoList().get(i).getShopLng()));
                    markerOptions_post.visible(true);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.icon_get));
                    markerOptions_post.icon(bitmapDescriptor);
                    aMap.addMarker(markerOptions_post);
                }
            }
        }else {//如果是单个订单

            // Single orders carry their shop coordinates on the order itself rather than in an
            // order list.
            if (infoBean.getShopLat()!=null&&infoBean.getShopLng()!=null) {
                MarkerOptions markerOptions_post = new MarkerOptions();
                markerOptions_post.position(new LatLng(infoBean.getShopLat(), infoBean.getShopLng()));
                markerOptions_post.visible(true);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_get));
                markerOptions_post.icon(bitmapDescriptor);
                aMap.addMarker(markerOptions_post);
            }

        }


    }

    @Override
    public void onClick(View view) {
        // tv_main_right is also registered in initView but has no case here, so tapping it does
        // nothing.
        switch (view.getId()) {

            case R.id.tv_back:
                onBackPressed();
                break;

        }
    }

    /**
     * Runs a one-shot location fix and, on success, opens NavigationActivityV2 (NavUtils) from the current
     * position to the given destination.
     */
    private void setLocation(double latEndD, double lngEndD) {
        //初始化定位
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // The client is built on the application context so it does not keep a reference to this
        // activity.
        AMapLocationClient mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        // An effectively final copy so the anonymous listener can stop and destroy the client
        // after the fix.
        final AMapLocationClient finalMLocationClient = mLocationClient;
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null result skips both navigation and the cleanup below, leaving the client
                // and any progress dialog untouched.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        latStartD = amapLocation.getLatitude();//获取纬度
                        lngStartD = amapLocation.getLongitude();//获取经度
                        // Only strictly positive values pass, so a destination at 0.00 or any
                        // point with a negative latitude or longitude never starts navigation.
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
                    // Cleanup runs after both success and an error code, releasing the single-use
                    // client created for this request.
                    sysCommon.hideProgressDialog();
                    finalMLocationClient.stopLocation();
                    finalMLocationClient.onDestroy();
                }
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        //高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only, so the listener normally fires once and the cleanup in the callback ends
        // the client.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }









    /**
     * where must be non-null and either "shop" or "user"; any other value makes every choice do
     * nothing.
     */
    private void choice_Map(final View v, final String where) {
        try {
            MapChoiceWindow menuWindow = new MapChoiceWindow(OngoingOrderMapActivity.this, v);
            menuWindow.setmItemsOnClick(new MapChoiceWindow.ItemsOnClick() {
                @Override
                public void itemsOnClick(int position) {
                    switch (position) {
                        case WITH_MAP:
                            // Chooses which stored destination pair feeds the location fix and
                            // in-app navigation.
                            if (where.equals("shop")) {
                                setLocation(latEndD_shop, lngEndD_shop);
                            } else if (where.equals("user")) {
                                setLocation(latEndD_user, lngEndD_user);
                            }
                            break;
                        case GAODE_MAP:
                            // If no app handles the amapuri scheme, startActivity throws and the
                            // catch shows the install prompt.
                            try {
                                if (where.equals("shop")) {
                                    // The app label from getApplicationName is sent as
                                    // sourceApplication, and the destination name goes into the
                                    // URI encoded.
                                    Intent intent = new Intent("android.intent.action.VIEW",
                                            android.net.Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext) +
                                                    "&dlat=" + String.valueOf(latEndD_shop) +
                                                    "&dlon=" + String.valueOf(lngEndD_shop) +
                                                    "&dname=" + android.net.Uri.encode(poiName_shop) + "&dev=0&t=3"));
                                    startActivity(intent); // 启动调用
                                } else if (where.equals("user")) {
                                    Intent intent = new Intent("android.intent.action.VIEW",
                                            android.net.Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext) +
                                                    "&dlat=" + String.valueOf(latEndD_user) +
                                                    "&dlon=" + String.valueOf(lngEndD_user) +
                                                    "&dname=" + android.net.Uri.encode(poiName_user) + "&dev=0&t=3"));
                                    startActivity(intent); // 启动调用
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(mContext, "请先安装高德地图!");
                            }
                            break;
                        case GOGLE_MAP:
                            try {
                                if (where.equals("shop")) {
                                    // Checked before launching because setPackage restricts the
                                    // intent to Google Maps, which would otherwise fail to
                                    // resolve.
                                    if (isAvilible(mContext, "com.google.android.apps.maps")) {
                                        // 构造导航起点目的地
                                        String url = "google.navigation:q="
                                                + String.valueOf(latEndD_shop) + ","
                                                + String.valueOf(lngEndD_shop) + "&mode=d";
                                        Uri gmmIntentUri = Uri.parse(url);
                                        Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                                                gmmIntentUri);
                                        mapIntent.setPackage("com.google.android.apps.maps");
                                        startActivity(mapIntent);
                                    } else {
                                        ToastUtil.showToast(mContext, "您尚未安装谷歌地图或地图版本过低");
                                    }
                                } else if (where.equals("user")) {
                                    if (isAvilible(mContext, "com.google.android.apps.maps")) {
                                        // 构造导航起点目的地
                                        String url = "google.navigation:q="
                                                + String.valueOf(latEndD_user) + ","
                                                + String.valueOf(lngEndD_user) + "&mode=d";
                                        Uri gmmIntentUri = Uri.parse(url);
                                        Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                                                gmmIntentUri);
                                        mapIntent.setPackage("com.google.android.apps.maps");
                                        startActivity(mapIntent);
                                    } else {
                                        ToastUtil.showToast(mContext, "您尚未安装谷歌地图或地图版本过低");
                                    }
                                }
                            } catch (Exception e) {
                                // Catches launch failures that remain even after the package
                                // check, such as a version that cannot handle the navigation URI.
                                ToastUtil.showToast(mContext, "您尚未安装谷歌地图或地图版本过低");
                            }
                            break;
                    }
                }
            });

        } catch (Exception e) {
            // Failures while building the picker window are only logged, so the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * Collects the package name of every installed package and tests membership; a null package
     * list yields false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * Reads this app's own label from its ApplicationInfo so it can be passed as sourceApplication
     * in the Amap route URI.
     */
    private String getApplicationName(Context context) {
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
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }


    /**
     * 跳转详情传递参数
     */
    public static class EXTRA_CODE {
        /**
         * Keys for extras passed when opening an order detail screen; the matching values live in
         * EXTRA_CODE_VALUE.
         */
        public static String S_ORDER_NO = "orderNo";
        public static String S_TYPE = "type";//进入详情页标识 from订单跳转
    }

    public static class EXTRA_CODE_VALUE {
        /**
         * Values for the S_TYPE extra marking where the detail page was opened from.
         */
        public static String ROB_ORDER = "robOrder";//待抢单
        public static String OVER = "over";//已完成-跳转详情页标识
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the map alongside the activity stops its rendering while the activity is hidden.
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map store its own state in the bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map's resources; the map cannot be used again after this call.
        mapView.onDestroy();
    }



}
