/*
 * Shows the courier's new orders in a pull-to-refresh list, polls the server for more every 13
 * seconds, and lets the courier grab, confirm or refuse orders, or accept or refuse a hand-over.
 * Every load goes through getNewsOrder: pull gestures, the poll runnable, EventBus key 15 and
 * successful order actions. The isLastResponse flag lets only one list request run at a time. Each
 * successful reply merges orders into dataBeanList, which the adapter shares, then juli recomputes
 * distances and the system-order flag. Grabbing for a company may first fetch the signed companies
 * and their prices into a chooser popup, and refusing a system order asks for a reason in a second
 * popup; both popups use sortPopupWindow.
 */
package com.eltalin.postman.fragment;

import android.app.ActionBar;
import android.content.Intent;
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
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.CompanyOrderPriceListBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.postman.bean.manager.SignCompanyListBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.SysDBUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.views.MyListView;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.TaskOrderDetailActivity;
import com.eltalin.postman.adapter.CompanyListAdapter;
import com.eltalin.postman.adapter.NewOrderListAdapterV2;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives CommonEvent through EventBus from onCreateView until onDestroy. The destroyed and
 * isLastResponse flags together decide whether a load or a poll may start.
 */
public class NewOrderListFragmentV2 extends BaseFragment implements View.OnClickListener {


    private SharePreferenceUtils sharePreferenceUtils;

    private View view;
    private PullToRefreshListView listview;

    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged on the main thread. The reply handlers and juli both do that.
     */
    private List<DemandBean.DataBean> dataBeanList = new ArrayList<>();


    /**
     * Built with the fragment, so it posts to that thread's looper. The poll runnable therefore
     * runs on the main thread and may touch the list and its views.
     */
    private Handler handler = new Handler();
    /**
     * Set once in onDestroy. startAuto checks it, so a reply that arrives late cannot schedule
     * another poll.
     */
    private boolean destroyed = false;
    /**
     * Poll interval in milliseconds, used by both startAuto and the runnable's own re-post: 13 *
     * 1000 = 13000 ms.
     */
    private long refreshTimeSpace = 13 * 1000;
    private NewOrderListAdapterV2 newOrderListAdapter;
    /**
     * Gates the new-order sound in keepAlarm(). EventBus key 53 with value "0" clears it, any
     * other value sets it, and startAlarm reloads it from preferences.
     */
    private boolean keepAlarm = true;
    /**
     * Recomputed by juli after every successful list reply. keepAlarm() reads it to choose between
     * the system sound and the normal sound.
     */
    private boolean isHaveSystemOrder = false;
    /**
     * Anchor view used to centre both popups on screen.
     */
    private LinearLayout system_bar_tint;
    /**
     * Shared by the company chooser and the refusal-reason popup. refuseOrder dismisses whichever
     * of them was shown last.
     */
    private PopupWindow sortPopupWindow;
    private View contentView;
    private CompanyListAdapter companyListAdapter;
    private MyListView lv_listView;
    private TextView tv_submit;
    private EditText et_phone;
    /**
     * Every company the courier has signed with. It is filled from the server reply or from
     * SysDBUtils, and kept between clicks.
     */
    private List<SignCompanyListBean.InfoBean.CompanyInfoListBean> companyInfoListBeanList = new ArrayList<>();
    /**
     * Subset offered for the current order. It also carries each company's check state and price
     * for CompanyListAdapter.
     */
    private List<SignCompanyListBean.InfoBean.CompanyInfoListBean> companyInfoList = new ArrayList<>();
    /**
     * Order number kept between the click that opens the refusal popup and that popup's submit
     * button.
     */
    private String orderNum;
    /**
     * Read from preferences in initData. "1" appends polled orders at the end of the list and
     * polls from the last item's createTime. Any other value inserts them at the front and polls
     * from the first item's createTime.
     */
    private String postmanNewOrderSort = "0";//0顺序 1逆序
    /**
     * False while a list request is in flight. It is reset to true in both callbacks, so a failed
     * request does not block later loads.
     */
    public boolean isLastResponse = true;//新订单上次请求是否完成

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_order_list_v2, container, false);
        // onCreateView can run again for the same fragment instance when its view is rebuilt, and
        // registering twice would be rejected. Unregistration happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView must run before initData because initData attaches the adapter and listeners to
        // listview. The first load passes createTime 0, so the list is replaced rather than
        // merged.
        initView();
        initData();
        getNewsOrder(false, 0l);

        return view;
    }

    private void initView() {
        listview = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        system_bar_tint = (LinearLayout) view.findViewById(R.id.system_bar_tint);
        // Inflated without a parent, because the pull-to-refresh view takes it over as its empty
        // view.
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);//空列表视图
        listview.setEmptyView(textEntryView);
    }


    private void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        postmanNewOrderSort = SharePreferenceMethodUtils.getPostManNewOrderSort();
        // The adapter and this fragment share dataBeanList. The callback routes a button press to
        // a server action based on hand-over state and order status.
        newOrderListAdapter = new NewOrderListAdapterV2(getActivity(), dataBeanList, new NewOrderListAdapterV2.GrabOnClick() {
            @Override
            public void onClick(String orderNo, int type, int orderStatus, String changePostman, boolean accept, DemandBean.DataBean dataBean) {
                // When the stored work state is 0, no action is sent for any kind of order and
                // only a toast is shown.
                if (SharePreferenceMethodUtils.getPostManIsWork() == 0) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Go_to_work_first));
                } else {
                    // A non-empty changePostman marks a hand-over, which takes priority over
                    // orderStatus.
                    if (!TextUtils.isEmpty(changePostman)) {
                        if (accept) {
                            // Accept and arrival are sent together without waiting for each other.
                            // Both success paths reload the list, and the isLastResponse gate
                            // drops the second reload if the first is still in flight.
                            setChangeaccept(orderNo);
                            if (type != 1) {
                                arrivalShop(orderNo);
                            }
                        } else {
                            setChangeRefuse(orderNo);
                        }
                    } else if (orderStatus == 13) {
                        if (accept) {
                            sureOrder(orderNo, type);
                        } else {
                            orderNum = orderNo;
                            showClassPopupWindow(system_bar_tint);
                        }
                    } else if (orderStatus == 5 || orderStatus == 2 || orderStatus == 23 || orderStatus == 16) {
                        if ("1".equals(SharePreferenceMethodUtils.getCustomSystemType())) {
                            // The in-memory company list is empty on first use, so it is filled
                            // from local storage before the count check below.
                            if (companyInfoListBeanList != null && companyInfoListBeanList.size() <= 0) {
                                companyInfoListBeanList = SysDBUtils.getInstance().getCompanyInfoList();
                            }
                            if (companyInfoListBeanList.size() == 0) {
                                ToastUtil.showToast(getActivity(), "您还没有加入公司，请先加入公司");
                            } else {
                                // Starts empty, so an order with no company ids gives length 0 and
                                // falls into the server-side company lookup, not the direct grab.
                                String[] orderCompanyList = new String[]{};
                                if (!TextUtils.isEmpty(dataBean.getCanGrabCompanyIds())) {
                                    orderCompanyList = dataBean.getCanGrabCompanyIds().split(",");
                                }
                                // For example, the ids "12" give one entry, grabbed with company
                                // 12 at once. The ids "12,15" give two entries and open the
                                // chooser.
                                if (orderCompanyList.length == 1) {//只有一个可抢公司时直接抢单
                                    grabOrder(orderNo, type, orderCompanyList[0]);
                                } else {//否则刷新签约公司列表后再选择
                                    getPostmanTypeList(orderCompanyList, orderNo, type);
                                }
                                // The grab sends the arrival once it succeeds (type 1 orders skip
                                // it). An accepted hand-over sends it at once, above.
                            }
                        } else {
                            // Other custom system types grab with type 0 and an empty company id.
                            // In that case grabOrder never sends an arrival.
                            grabOrder(orderNo, 0, "");
                        }
                    }

                }
            }
        });
        listview.setAdapter(newOrderListAdapter);
        // BOTH enables pull-down, which calls refresh, and pull-up, which calls loadMore, through
        // the OnRefreshListener2 registered below.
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
                String orderNo = dataBeanList.get(position - 1).getOrderNo();//刷新控件带头部，位置需减一
                if (!TextUtils.isEmpty(orderNo)) {
                    Intent intent = new Intent(getActivity(), TaskOrderDetailActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("type", "robOrder");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 查询我的签约公司列表
     *
     * @param orderCompanyList
     * @param orderNo
     * @param type
     */
    private void getPostmanTypeList(String[] orderCompanyList, String orderNo, int type) {
        // Fetches the courier's signed companies by user name. It then either grabs directly or
        // builds the chooser limited to the ids in orderCompanyList.
        String username = SharePreferenceMethodUtils.getShareUserName();
        MineActions.getPostmanTypeList(username, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only status 1 with a non-null info changes anything. Failures and other statuses
                // are ignored silently, so the click has no visible effect.
                SignCompanyListBean bean = new Gson().fromJson(responseInfo.result, SignCompanyListBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        companyInfoListBeanList.clear();
                        if (bean.getInfo().getCompanyInfoList() != null && bean.getInfo().getCompanyInfoList().size() > 0) {
                            // The stored copy is replaced only when the server returns companies.
                            // With an empty reply, the memory list stays cleared while storage
                            // keeps its old rows, and the next click reloads them from storage.
                            SysDBUtils.getInstance().cleartCompanyInfoListBean();
                            SysDBUtils.getInstance().saveOrUpdateCompanyInfoListBean(bean.getInfo().getCompanyInfoList());
                            companyInfoListBeanList.addAll(bean.getInfo().getCompanyInfoList());
                        }
                        // With several signed companies, only those whose id text equals an entry
                        // of the order's list are offered. A duplicate id in that list adds the
                        // company twice. With a single company the order is grabbed with it
                        // directly; with none, nothing is grabbed.
                        if (companyInfoListBeanList.size() > 1) {
                            companyInfoList.clear();
                            for (int i = 0; i < companyInfoListBeanList.size(); i++) {
                                for (int j = 0; j < orderCompanyList.length; j++) {
                                    if (companyInfoListBeanList.get(i).getCompanyId().toString().equals(orderCompanyList[j])) {
                                        companyInfoList.add(companyInfoListBeanList.get(i));
                                    }
                                }
                            }
                            // The chooser must be built before the price request, because the
                            // price callback calls notifyDataSetChanged on the companyListAdapter
                            // that showCompanyList creates.
                            showCompanyList(system_bar_tint, orderNo, type);
                            getCompanyListPrice(orderNo);
                        } else if (companyInfoListBeanList.size() == 1) {
                            // Here the company comes from the server list, not from the order's
                            // own ids. An order listing "15" still grabs with the courier's one
                            // signed company, for example 12.
                            grabOrder(orderNo, type, companyInfoListBeanList.get(0).getCompanyId() + "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {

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
     * 获取新订单列表
     */
    private void getNewsOrder(final boolean isLoadMore, final Long createTime) {

        if (isLastResponse) {

            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            // Without a stored access token nothing is sent, and polling is not stopped here.
            if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
                // Polling is paused for the length of the request and resumed by startAuto in the
                // callbacks, so a timer tick cannot overlap the reply.
                stopAuto();
                int isMore = 0;
                if (isLoadMore) {
                    isMore = 1;
                }
                // The gate is closed before the asynchronous call so that re-entrant calls between
                // now and the reply are dropped.
                isLastResponse = false;
                // createTime travels as text: a reload sends "0", and a poll or page sends the
                // boundary item's timestamp.
                OrderActions.getDemandList(isMore, createTime + "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        isLastResponse = true;
                        if (responseInfo != null && responseInfo.result != null) {
                            DemandBean demandBean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                            if (demandBean != null) {
                                if (1 == demandBean.getStatus()) {
                                    // Only a full reload (not paging, createTime 0) clears the
                                    // list. Polls with a timestamp keep the existing orders and
                                    // merge in the new ones.
                                    if (!isLoadMore && dataBeanList != null && dataBeanList.size() > 0 && createTime == 0) {
                                        dataBeanList.clear();
                                    }
                                    if (demandBean.getData() != null && demandBean.getData().size() > 0) {
                                        if (!isLoadMore) {
                                            // With existing orders [B, A] and a reply [C], sort
                                            // "1" gives [B, A, C] and any other sort gives [C, B,
                                            // A].
                                            if (postmanNewOrderSort != null && "1".equalsIgnoreCase(postmanNewOrderSort)) {
                                                dataBeanList.addAll(demandBean.getData());
                                            } else {
                                                dataBeanList.addAll(0, demandBean.getData());
                                            }
                                            // Stops at the first status 13 order. This sets the
                                            // flag before the sound plays, while juli below
                                            // recomputes it from the whole list.
                                            for (int i = 0; i < dataBeanList.size(); i++) {
                                                if (dataBeanList.get(i) != null && dataBeanList.get(i).getOrderType() != null
                                                        && dataBeanList.get(i).getOrderStatus() == 13) {//13系统单
                                                    isHaveSystemOrder = true;
                                                    break;
                                                }
                                            }
                                            // The sound plays on every non-paging reply that
                                            // brings orders, including each poll that finds some.
                                            keepAlarm();
                                        } else {
                                            // Paged results always go to the end, whatever the
                                            // sort preference.
                                            dataBeanList.addAll(demandBean.getData());
                                        }
                                    } else if (isLoadMore) {

                                    }
                                    // Runs even when the reply held no orders, so a reload that
                                    // empties the list also resets the system-order flag.
                                    juli();
                                    newOrderListAdapter.notifyDataSetChanged();
                                } else {
                                    // A non-1 status shows the server's error text. The list is
                                    // left unchanged, but the refresh spinner still stops and
                                    // polling resumes below.
                                    ToastUtil.showToast(getActivity(), demandBean.getError());
                                }
                                // Reached only when the reply parsed to a bean. A null result
                                // skips both the spinner stop and the poll restart.
                                finishRefresh();
                                startAuto();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Reopens the gate and restarts polling so that a network error does not
                        // leave the list stuck.
                        isLastResponse = true;
                        finishRefresh();
                        startAuto();
                    }
                });
            }

        }
    }

    //获取可签公司订单的费用
    private void getCompanyListPrice(String orderNo) {
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        }
        String username = SharePreferenceMethodUtils.getShareUserName();
        // Ids are joined with a trailing comma: companies 12 and 15 give "12,15,". An empty
        // chooser sends "".
        String companyIds = "";
        for (int i = 0; i < companyInfoList.size(); i++) {
            companyIds += companyInfoList.get(i).getCompanyId() + ",";
        }
        OrderActions.getCompanyListPrice(username, orderNo, companyIds, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    CompanyOrderPriceListBean demandBean = new Gson().fromJson(responseInfo.result, CompanyOrderPriceListBean.class);
                    if (demandBean != null) {
                        if (1 == demandBean.getStatus() && demandBean.getData() != null && demandBean.getData().size() > 0) {
                            for (int i = 0; i < demandBean.getData().size(); i++) {
                                for (int j = 0; j < companyInfoList.size(); j++) {
                                    // Nested scan: every price entry is matched against every
                                    // offered company, and the last matching entry wins for a
                                    // company.
                                    if (demandBean.getData().get(i).getCompanyId() ==
                                            companyInfoList.get(j).getCompanyId()) {
                                        companyInfoList.get(j).setPeice(demandBean.getData().get(i).getAllowance());
                                    }
                                }
                            }
                            // companyListAdapter must already exist, which getPostmanTypeList
                            // ensures by showing the chooser first.
                            companyListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(getActivity(), demandBean.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    private void finishRefresh() {
        try {
            // The 100 ms delay lets the pull-to-refresh view finish its own animation before it is
            // told the refresh is complete.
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

    /**
     * EventBus delivers methods with this name on the main thread, so the list, handlers and
     * timers can be used directly.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Key 8 stops both the list poll and the sound loop. Neither restarts until another
            // load completes or startAlarm is called.
            case 8:
                stopAuto();
                stopAlarm();
                break;
            // Key 15 is the reload posted by sureOrder and grabOrder after a success.
            case 15:
                getNewsOrder(false, 0l);
                break;
            // Only the exact text "0", in any case, silences the sound. An empty or missing value
            // turns it back on.
            case 53:
                String isAlarm = event.getValue();
                if (!TextUtils.isEmpty(isAlarm) && "0".equalsIgnoreCase(isAlarm)) {
                    keepAlarm = false;
                } else {
                    keepAlarm = true;
                }
                break;
            default:
                break;

        }
    }


    /**
     * Pages from the createTime of the last item. With an empty list it sends 0 with isMore 1, so
     * no clearing happens, because clearing requires a non-paging call.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        Long loadTime = 0l;
        if (dataBeanList.size() > 0) {
            loadTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
        }
        getNewsOrder(true, loadTime);
    }

    /**
     * Pull-down always does a full reload with createTime 0, replacing the list.
     */
    public void refresh(PullToRefreshBase<ListView> refreshView) {
        getNewsOrder(false, 0l);
    }

    /**
     * For each order, sets length (shop to destination) and Post_shopLength (courier to
     * destination). It also rebuilds isHaveSystemOrder from scratch.
     */
    private void juli() {
        isHaveSystemOrder = false;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                // Orders with a null orderType are skipped entirely. They neither count as system
                // orders nor get distances.
                if (dataBeanList.get(i) != null && dataBeanList.get(i).getOrderType() != null) {
                    if (dataBeanList.get(i).getOrderStatus() == 13) {//13系统单
                        isHaveSystemOrder = true;
                    }
                    double shopLat = dataBeanList.get(i).getShopLat();
                    double shopLng = dataBeanList.get(i).getShopLng();
                    if (!ValidateUtil.isNotLatLng(shopLat, shopLng)) {//经纬度有效时计算
                        // For types 3 and 8, a shop latitude of 0 or below that still passed the
                        // check above is replaced by the courier's stored position.
                        if (dataBeanList.get(i).getOrderType() == 3 || dataBeanList.get(i).getOrderType() == 8) {
                            if (shopLat <= 0.0) {
                                shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                                shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                            }
                        }
                        double lat = dataBeanList.get(i).getLat();
                        double lng = dataBeanList.get(i).getLng();
                        if (!ValidateUtil.isNotLatLng(lat, lng)) {//经纬度有效时计算
                            NaviLatLng startLatLng = new NaviLatLng(shopLat, shopLng);//商家经纬度

                            // The stored user latitude and longitude are text and must hold
                            // numbers. Double.parseDouble throws on null or non-numeric text.
                            NaviLatLng postmanrLatLng = new NaviLatLng(Double.parseDouble(SharePreferenceMethodUtils.getUserLat()),//骑手自己的经纬度
                                    Double.parseDouble(SharePreferenceMethodUtils.getUserLng()));

                            NaviLatLng endLatLng = new NaviLatLng(lat, lng);//订单到的经纬度
                            if (startLatLng != null && endLatLng != null) {
                                // Distances come from DistributionUtils.getDistance and are passed
                                // through DoubleUtil.changeDouble1 before they are stored on the
                                // order for the adapter.
                                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                                dataBeanList.get(i).setLength(length);

                                double post_shopLength = DoubleUtil.changeDouble1(DistributionUtils.getDistance(postmanrLatLng, endLatLng));//骑手到订单终点的距离
                                dataBeanList.get(i).setPost_shopLength(post_shopLength);
                            }
                        }
                    }
                }
            }
            newOrderListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps at most one poll pending: any queued copy is removed before a new one is posted 13 s
     * out. After onDestroy it does nothing.
     */
    private void startAuto() {
        if (destroyed) {
            return;
        }
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    private void stopAuto() {
        sysCommon.print("关闭刷新");
        handler.removeCallbacks(runnable);
    }

    /**
     * Each tick asks only for orders beyond the edge where new ones are inserted, which depends on
     * postmanNewOrderSort. With an empty list it does a full reload.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (dataBeanList.size() > 0 && dataBeanList.get(0) != null) {
                    if (postmanNewOrderSort != null && "1".equalsIgnoreCase(postmanNewOrderSort)) {
                        getNewsOrder(false, dataBeanList.get(dataBeanList.size() - 1).getCreateTime());
                    } else {
                        getNewsOrder(false, dataBeanList.get(0).getCreateTime());
                    }
                } else {
                    getNewsOrder(false, 0l);
                }
                // Re-posts itself even when getNewsOrder dropped the call because a request was
                // pending, so polling continues. A later startAuto replaces this copy.
                handler.postDelayed(this, refreshTimeSpace);
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A poll reply that arrives later does not start polling again.
        destroyed = true;
        // Polling is stopped here, but the sound loop in handlerAlarm is not touched.
        stopAuto();

        // Paired with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 播放新订单提示音
     */
    private void keepAlarm() {
        // Plays nothing when the flag is off or the list is empty. The system sound is chosen when
        // any listed order has status 13.
        if (keepAlarm && dataBeanList != null && dataBeanList.size() > 0) {
            if (isHaveSystemOrder) {
                sysCommonV2.playSystemSound();
            } else {
                sysCommonV2.playSound();
            }
        }
    }

    /**
     * Separate from handler so that stopping the sound loop does not cancel list polling, and the
     * reverse.
     */
    Handler handlerAlarm = new Handler();
    //循环播放新订单提示音
    Runnable runnableAlarm = new Runnable() {
        @Override
        public void run() {
            try {
                keepAlarm();
                // Reschedules before logging, so the loop repeats every 8 s until stopAlarm
                // removes it.
                handlerAlarm.postDelayed(this, 8 * 1000);
                sysCommon.print("新订单提示音");
            } catch (Exception e) {

            }
        }
    };

    /**
     * Reloads the sound preference, then starts the 8 s loop after a 1 s delay. Removing first
     * keeps a single loop running.
     */
    private void startAlarm() {
        try {
            if (sharePreferenceUtils == null) {
                sharePreferenceUtils = new SharePreferenceUtils(getActivity());
            }
            keepAlarm = SharePreferenceMethodUtils.getNewOrderAlarm();
            handlerAlarm.removeCallbacks(runnableAlarm);
            handlerAlarm.postDelayed(runnableAlarm, 1 * 1000);
        } catch (Exception e) {

        }
    }

    private void stopAlarm() {
        handlerAlarm.removeCallbacks(runnableAlarm);
    }


    /**
     * 拒绝转移订单
     *
     * @param orderNo 订单
     */
    private void setChangeRefuse(String orderNo) {
        // The progress dialog is hidden in both callbacks. After a refusal the list is reloaded
        // from scratch.
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.setChangeRefuse(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                sysCommonV2.hideProgressDialog();
                CommonRequestResultBean response = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == response.getStatus()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.rejected));
                    // On success the list is reloaded with createTime 0, so the refused hand-over
                    // disappears from the list.
                    getNewsOrder(false, 0l);//刷新订单
                } else {
                    ToastUtil.showToast(getActivity(), response.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                sysCommonV2.hideProgressDialog();
            }
        });
    }

    /**
     * 同意转移订单
     *
     * @param orderNo
     */
    private void setChangeaccept(String orderNo) {
        sysCommonV2.showProgressDialog(getActivity());
        OrderActions.setChangeaccept(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean response = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == response.getStatus()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Order_successfully));
                    // On success the list is reloaded before the dialog is hidden, while the
                    // arrival request started in the click handler may still be pending.
                    getNewsOrder(false, 0l);//刷新订单
                } else {
                    ToastUtil.showToast(getActivity(), response.getError());
                }
                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                sysCommonV2.hideProgressDialog();
            }
        });
    }

    /**
     * 系统订单确定
     *
     * @param orderNo 订单编号
     */
    private void sureOrder(final String orderNo, final int type) {
        if (!TextUtils.isEmpty(orderNo)) {
            sysCommonV2.showProgressDialog(getActivity());
            OrderActions.sureOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);

                    if (1 == resultBean.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Order_successfully));
                        // This fragment receives key 15 itself and reloads the list. An arrival
                        // sent next triggers another reload, which the request gate may drop.
                        EventBus.getDefault().post(new CommonEvent(15));
                        if (type != 1) {
                            arrivalShop(orderNo);
                        }

                    } else {
                        ToastUtil.showToast(getActivity(), resultBean.getError());
                    }
                    sysCommonV2.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                    sysCommonV2.hideProgressDialog();
                }
            });
        }
    }

    /**
     * 系统订单拒绝
     *
     * @param orderNo 订单编号
     */
    private void refuseOrder(String orderNo, String reason) {
        // Assumes the reason popup is showing. It is called only from that popup's submit button,
        // so sortPopupWindow has been set.
        sortPopupWindow.dismiss();
        if (!TextUtils.isEmpty(orderNo)) {
            sysCommonV2.showProgressDialog(getActivity());
            OrderActions.refuseOrder(orderNo, reason, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);

                    if (1 == resultBean.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.rejected));
                        getNewsOrder(false, 0l);//获取新订单列表
                    } else {
                        ToastUtil.showToast(getActivity(), resultBean.getError());
                    }
                    sysCommonV2.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    sysCommonV2.hideProgressDialog();
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * 抢单
     *
     * @param orderNo 订单编号
     */
    private void grabOrder(final String orderNo, final int type, final String companyId) {
        if (!TextUtils.isEmpty(orderNo)) {
            sysCommonV2.showProgressDialog(getActivity());
            // An empty companyId is passed as is. That happens for non-"1" system types or when
            // nothing was picked in the chooser.
            OrderActions.grabOrder(orderNo, companyId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == resultBean.getStatus()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Grab_a_single_success));
                        // Reload is requested through EventBus key 15, which reaches this
                        // fragment's own onEventMainThread.
                        EventBus.getDefault().post(new CommonEvent(15));//抢单成功刷新订单
                        // A grab for a company (custom system type "1") reports the arrival too.
                        if (type != 1 && !TextUtils.isEmpty(companyId)) {
                            arrivalShop(orderNo);
                        }

                    } else {
                        ToastUtil.showToast(getActivity(), resultBean.getError());
                    }
                    sysCommonV2.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    sysCommonV2.hideProgressDialog();
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * 已到店
     *
     * @param orderNo 订单编号
     */
    private void arrivalShop(String orderNo) {
        OrderActions.arrivalShop(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean response = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == response.getStatus()) {
                    getNewsOrder(false, 0l);//刷新订单
                } else {
                    ToastUtil.showToast(getActivity(), response.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }


    private void showCompanyList(View view, final String orderNo, final int type) {
        // Builds a full-screen, focusable popup over companyInfoList. Tapping the dimmed
        // background dismisses it, and submit grabs with the chosen company.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_company_list, null);

        sortPopupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        // Replaced below by the semi-transparent colour. A background is what lets the popup close
        // on outside touches.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

        // Returning false lets every touch go through to the popup's normal handling.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                return false;

            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));

        lv_listView = (MyListView) contentView.findViewById(R.id.lv_listView);
        // This local variable hides the tv_submit field, so the field keeps pointing at the reason
        // popup's button.
        TextView tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
        // A one-element array, because the anonymous listeners can capture only effectively final
        // locals but must update the chosen id.
        final String[] companyId = {""};

        companyListAdapter = new CompanyListAdapter(getActivity(), companyInfoList);
        lv_listView.setAdapter(companyListAdapter);
        lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Makes the choice exclusive: the tapped row is checked and every other row is
                // unchecked.
                for (int j = 0; j < companyInfoList.size(); j++) {
                    if (j == i) {
                        companyInfoList.get(j).setCheck(true);
                        companyId[0] = companyInfoList.get(j).getCompanyId() + "";
                    } else {
                        companyInfoList.get(j).setCheck(false);
                    }
                }
                companyListAdapter.notifyDataSetChanged();
            }

        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row was tapped, this falls back to any row already marked checked, and the
                // last checked row wins. With none, the grab goes out with an empty company id.
                if (TextUtils.isEmpty(companyId[0])) {
                    for (int i = 0; i < companyInfoList.size(); i++) {
                        if (companyInfoList.get(i).isCheck()) {
                            companyId[0] = companyInfoList.get(i).getCompanyId() + "";
                        }
                    }
                }
                grabOrder(orderNo, type, companyId[0]);
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Full-screen popup that collects a refusal reason for the order kept in orderNum. Submit is
     * refused while the text is empty.
     */
    private void showClassPopupWindow(View view) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_upload_abnormal, null);

        sortPopupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                return false;

            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));

        et_phone = (EditText) contentView.findViewById(R.id.et_phone);
        // The popup's widgets are kept in fields, so each new popup rebinds them to its own views.
        tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
        et_phone.setHint(getResources().getString(R.string.Please_enter_rejection));
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text, even spaces, is accepted as a reason and sent with orderNum.
                if (!TextUtils.isEmpty(et_phone.getText().toString())) {
                    refuseOrder(orderNum, et_phone.getText().toString());
                } else {
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.Please_enter_rejection));
                }

            }
        });
        sortPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

}
