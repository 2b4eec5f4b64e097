/*
 * Shows the current orders in a pull-to-refresh list, keeps it in step with the server, and picks
 * each row's next action from its order status. onCreateView registers for EventBus, wires the
 * list and adapter, then loads the first page. Pull-down, the five-second auto-refresh runnable
 * and successful order actions all reload through getOrderList, while pull-up pages on from the
 * last row's createTime. Every status-1 load recomputes distances and runs playRefundAndSureBySys,
 * which plays each alert kind at most once per scan and uses application-wide sets, a refund
 * counter map and the local database to avoid repeats. Auto-refresh is one Handler runnable that
 * each load cancels on entry and reschedules when its response arrives, if the auto-refresh
 * preference is "1".
 */
package com.eltalin.postman.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.baidu.mobstat.StatService;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.sys.sysCommonV2;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.bean.RefundOrderListBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.SysDBUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.adapter.IngOrderListAdapter;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The list contents are shared by reference with IngOrderListAdapter, so each change to
 * dataBeanList is followed by notifyDataSetChanged on the main thread.
 */
@SuppressLint("ValidFragment")
public class IngOrderListFragmentV2 extends BaseFragment implements View.OnClickListener
{
    protected PullToRefreshListView lv_order;
    private View view;
    /**
     * Handed to the adapter in setAdapter and never reassigned; it is only cleared, prepended to
     * or appended to in place, so the adapter always sees the same instance.
     */
    protected List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    protected IngOrderListAdapter ingOrderListAdapter;
    /**
     * Written only by the parameterless getOrderList, which stores the first returned order's
     * createTime, and printed by startAuto; the two-argument getOrderList takes a parameter of the
     * same name that hides this field.
     */
    private Long createTime = 0L;
    protected TextView tv_code;
    /**
     * Delay between auto-refresh runs in milliseconds: 5 * 1000 = 5000 ms.
     */
    private long refreshTimeSpace = 5 * 1000;
    /**
     * Bound to the Looper of the thread that constructs the fragment; it only posts and removes
     * the auto-refresh runnable.
     */
    private Handler handler = new Handler();
    /**
     * Set in onDestroy so callbacks of two-argument getOrderList requests still in flight do not
     * schedule the runnable again.
     */
    private boolean destroyed = false;
    /**
     * List filter sent to getGrabListV2; it defaults to "1" and is replaced from the arguments in
     * onCreate (see EXTRA_CODE_VALUE). The value "0" also lets the two-argument row action open
     * grouped orders in the detail screen.
     */
    private String posting = "1";
    /**
     * When 1, tryFinishOrder asks with the driver text instead of the order or cash text.
     */
    private int useLineCarStyle = 0;
    private String order_confirm = "";
    private String cash_order_confirm = "";
    private String driver_confirm = "";
    
    /**
     * Pay type of the last row whose action fell through to tryFinishOrder; it is written right
     * before that call so the dialog can pick the cash wording for "arrive".
     */
    private String payType = "";
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * When true, any refund-applied order sets the refund alert without reading or updating
     * refundOrderMap.
     */
    private boolean refundSoundAll = false;
    private String postmanNewOrderSort = "0";
    /**
     * Maps an order number to how many times its refund alert has played; initData seeds it with 3
     * for orders saved in the local database, so those stay silent.
     */
    private ConcurrentHashMap<String,Integer> refundOrderMap = new ConcurrentHashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Reads the list filter under the S_POSTING key; with no arguments the default "1"
            // stays.
            posting = getArguments().getString(EXTRA_CODE.S_POSTING);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_ing_order_list, container, false);
        // EventBus throws when an already registered subscriber registers again, and the view can
        // be created again for the same fragment; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // Order matters: initData and setAdapter use lv_order from initView, and the first
        // getOrderList callback uses the adapter created in initData.
        initView();
        initData();
        getOrderList(false, 0L);
        return view;
    }
    
    private void initView()
    {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        tv_code = (TextView) view.findViewById(R.id.tv_code);
        
        View textEntryView = LayoutInflater.from(getActivity())
                .inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_order.setEmptyView(textEntryView);
        // Only version 3 shows tv_code: 3 - 3 = 0 hits case 0, while for example version 2 gives
        // 1, falls to default and hides it.
        int version = SysMetaDataUtils.getSysVersion(getActivity());
        switch (3 - version)
        {
            case 0:
                tv_code.setVisibility(View.VISIBLE);
                break;
            default:
                tv_code.setVisibility(View.GONE);
                break;
        }
        // These preference values and texts are read once per created view, so later changes to
        // the preference apply only after the view is created again.
        useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
        order_confirm = getActivity().getString(R.string.order_confirm_finish);
        driver_confirm = getActivity().getString(R.string.driver_confirm_finish);
        cash_order_confirm = getActivity().getString(R.string.cash_order_confirm_finish);
    }
    
    /**
     * 新建适配器
     */
    protected void setAdapter()
    {
        // The adapter reports taps on a row's action button with the order number and a row index
        // that is used directly as an index into dataBeanList.
        ingOrderListAdapter = new IngOrderListAdapter(getActivity(), dataBeanList, new IngOrderListAdapter.GrabOnClick()
        {
            // Grouped orders (groupState 1) open the detail screen only when posting is "0";
            // otherwise the status picks arrival at the shop, setOrderPull through setStatus, or
            // finishing with the optional confirmation.
            @Override
            public void onClick(String orderNo, int posion)
            {
                //按订单当前状态处理点击
                if (dataBeanList.get(posion).getGroupState() != null
                        && dataBeanList.get(posion).getGroupState() == 1
                        && posting.equals("0"))
                {
                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, null);
                }
                else
                {
                    // && binds tighter than ||, so this reads 8, or 23 with postmanArrShopTime 0,
                    // or 56. Status 23 comes here only while postmanArrShopTime is 0 and goes to
                    // setStatus below once it is above 0.
                    if (dataBeanList.get(posion).getOrderStatus() == 8
                            || 23 == dataBeanList.get(posion).getOrderStatus()
                            && dataBeanList.get(posion).getPostmanArrShopTime() == 0L
                            || 56 == dataBeanList.get(posion).getOrderStatus())
                    {
                        arrivalShop(orderNo);
                    }
                    else
                    {
                        // Status 77 and the group below both call setStatus; the two branches have
                        // the same effect.
                        if (dataBeanList.get(posion).getOrderStatus() == 77)//拉取
                        {
                            setStatus(orderNo);
                        }
                        else if (dataBeanList.get(posion).getOrderStatus() == 21
                                || 23 == dataBeanList.get(posion).getOrderStatus()
                                && dataBeanList.get(posion).getPostmanArrShopTime() > 0
                                || 58 == dataBeanList.get(posion).getOrderStatus()
                                )
                        {
                            setStatus(orderNo);
                        }
                        else
                        {
                            // payType must be set before tryFinishOrder, which reads it to choose
                            // the cash confirmation text.
                            payType = dataBeanList.get(posion).getPayType();
                            tryFinishOrder(orderNo);
                        }
                    }
                }
            }
            
    
            // groupState 1 opens the details whatever posting holds. Status 23 is not split on
            // arrival time here: it matches no branch and reaches finishOrder2.
            @Override
            public void onClick(String orderNo, int posion, int type)
            {
                if (dataBeanList.get(posion).getGroupState() != null
                        && dataBeanList.get(posion).getGroupState() == 1)
                {
                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, null);
                }
                else
                {
                    if (dataBeanList.get(posion).getOrderStatus() == 8
                            || 56 == dataBeanList.get(posion).getOrderStatus())
                    {
                        arrivalShop(orderNo);
                    }
                    else
                    {
                        if (dataBeanList.get(posion).getOrderStatus() == 77)//拉取
                        {
                            setStatus(orderNo);
                        }
                        else if (dataBeanList.get(posion).getOrderStatus() == 21
                                || 58 == dataBeanList.get(posion).getOrderStatus())
                        {
                            setStatus(orderNo);
                        }
                        else
                        {
                            // finishOrder2 calls finishOrderPoint without a confirmation dialog or
                            // a progress dialog.
                            finishOrder2(orderNo);
                        }
                    }
                }
            }
    
            @Override
            public void orderBackonClick(String orderNo, int posion)
            {
                orderBack(orderNo);
            }
        });
        lv_order.setAdapter(ingOrderListAdapter);
    }

    /**
     * Sends the order back. Status 1 reloads the whole list from createTime 0; any other status
     * shows the server's error text. The progress dialog is hidden on the success and the failure
     * paths.
     */
    protected void orderBack(String orderNo){
        sysCommonV2.showProgressDialog(getActivity());
        com.eltalin.bdsh.api.OrderActions.orderBack(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(getActivity(), "退回成功！");
                    getOrderList(false, 0L);
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                sysCommonV2.hideProgressDialog();
            }
        });
    }

    /**
     * Reports arrival at the shop. Status 1 reloads the whole list so rows show the server's new
     * state; otherwise the error text is shown and the rows stay as they are.
     */
    protected void arrivalShop(String orderNo)
    {
        sysCommonV2.showProgressDialog( getActivity());
        OrderActions.arrivalShop(orderNo, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                sysCommon.print(responseInfo.result.toString());
    
                CommonRequestResultBean bean = new Gson()
                        .fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus())
                {
                    getOrderList(false, 0L);
                }
                else
                {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
                sysCommonV2.hideProgressDialog();
            }
            
            @Override
            public void onFailure(HttpException e, String s)
            {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                sysCommonV2.hideProgressDialog();
            }
        });
    }
    
    /**
     * Sends setOrderPull for statuses 77, 21, 58 and for 23 once an arrival time exists, with the
     * same progress, reload and error handling as arrivalShop.
     */
    private void setStatus(String orderNo)
    {
        sysCommonV2.showProgressDialog( getActivity());

        OrderActions.setOrderPull(orderNo, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                sysCommon.print(responseInfo.result.toString());
    
                CommonRequestResultBean bean = new Gson()
                        .fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus())
                {
                    getOrderList(false, 0L);
                }
                else
                {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
    
                sysCommonV2.hideProgressDialog();
            }
            
            @Override
            public void onFailure(HttpException e, String s)
            {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                sysCommonV2.hideProgressDialog();
            }
        });
    }
    
    /**
     * Runs after initView. Mode.BOTH enables pull-down, which reloads from createTime 0, and
     * pull-up, which goes to loadMore.
     */
    private void initData()
    {
        postmanNewOrderSort = SharePreferenceMethodUtils.getPostManNewOrderSort();
        setAdapter();
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                refresh(refreshView);
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadMore(refreshView);
            }
        });
        // 设置点击的item事件
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PullToRefreshListView adds its loading header as the first list row, so position
                // 1 maps to dataBeanList index 0. Rows without an order number are ignored.
                if (null != dataBeanList && null != dataBeanList.get(position - 1)) {
                    String orderNo = dataBeanList.get(position - 1).getOrderNo();
                    if (!TextUtils.isEmpty(orderNo))
                        JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, null);
                }

            }
        });

        // Orders saved by saveRefundOrder after their third refund alert are marked here with
        // count 3, so the tims <= 2 test in playRefundAndSureBySys keeps them silent when the
        // fragment is created again.
        List<RefundOrderListBean> refundOrderList = SysDBUtils.getInstance().getRefundOrder();
        if (ValidateUtil.isAbsList(refundOrderList)){
            for (int i = 0; i < refundOrderList.size(); i++) {
                RefundOrderListBean bean = refundOrderList.get(i);
                if (null!= bean){
                    if (!ValidateUtil.isNull(bean.getOrderNo())){
                        refundOrderMap.put(bean.getOrderNo(), 3);
                    }
                }
            }

        }
    }

    /**
     * Returns on an empty order number. When the finish-confirm preference is 1, the user must
     * confirm a dialog first; otherwise doFinishOrder runs at once.
     */
    private void tryFinishOrder(final String orderNo)
    {
        if (TextUtils.isEmpty(orderNo))
        {
            return;
        }
        if (SharePreferenceMethodUtils.getHasPostManFinishConfirm() == 1)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            String message;
            // Line-car style 1 always uses the driver text; otherwise payType "arrive" selects the
            // cash text and any other value keeps the order text.
            if (1 == useLineCarStyle)
            {
                message = driver_confirm;
            }
            else
            {
                message = order_confirm;
                if ("arrive".equals(payType))
                {
                    message = cash_order_confirm;
                }
            }
            builder.setMessage(message)
                    .setPositiveButton(getResources().getString(R.string.confirm),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    doFinishOrder(orderNo);
                                }
                            })
                    .setNegativeButton(
                            getResources().getString(com.hyphenate.easeui.R.string.cancel),
                            new DialogInterface.OnClickListener()
                            {
                                // Cancel only closes the dialog; no request is sent.
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
            
                                }
                            });
            builder.show();
        }
        else
        {
            doFinishOrder(orderNo);
        }
    }

    /**
     * Finishes the order behind a progress dialog. Status 1 reloads the list, posts CommonEvent 16
     * (this fragment's own onEventMainThread ignores that key) and shows the success toast. A
     * network failure only hides the dialog and shows no message.
     */
    private void doFinishOrder(String orderNo)
    {
        sysCommonV2.showProgressDialog(getActivity());

        OrderActions.finishOrder(orderNo, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                CommonRequestResultBean back = new Gson()
                        .fromJson(responseInfo.result, CommonRequestResultBean.class);
    
                if (1 == back.getStatus())
                {
                    refreshList();
                    EventBus.getDefault().post(new CommonEvent(16));
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Identify_successful));
    
                }
                else
                {
                    ToastUtil.showToast(getActivity(), back.getError());
                }
                sysCommonV2.hideProgressDialog();
            }
            
            @Override
            public void onFailure(HttpException e, String s)
            {
                sysCommonV2.hideProgressDialog();
            }
        });
        
    }
    
    /**
     * Finishes through finishOrderPoint with no confirmation and no progress dialog. Success is
     * handled as in doFinishOrder, and a network failure shows the connection-error toast.
     */
    private void finishOrder2(final String orderNo)
    {
        if (TextUtils.isEmpty(orderNo))
        {
            return;
        }
        
        OrderActions.finishOrderPoint(orderNo, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                CommonRequestResultBean back = new Gson()
                        .fromJson(responseInfo.result, CommonRequestResultBean.class);
                
                if (1 == back.getStatus())
                {
                    refreshList();
                    EventBus.getDefault().post(new CommonEvent(16));
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Identify_successful));
                }
                else
                {
                    ToastUtil.showToast(getActivity(), back.getError());
                }
            }
        
            @Override
            public void onFailure(HttpException e, String s)
            {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
            }
        });
    }
    
    /**
     * 订单列表
     *
     * @param isLoadMore 是否是加载更多
     */
    private synchronized void getOrderList(final boolean isLoadMore, Long createTime)
    {
        // Drops any queued auto-refresh run. Both callbacks call startAuto, which also removes a
        // run the runnable may have posted for itself meanwhile.
        stopAuto();
        // isMore is 1 for pull-up paging and 0 otherwise. createTime is sent as text, so 0L
        // becomes "0".
        int isMore = 0;
        if (isLoadMore)
        {
            isMore = 1;
        }
        com.eltalin.bdsh.api.OrderActions.getGrabListV2( isMore, createTime + "", posting, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                System.out.println("已抢订单" +responseInfo.result.toString() );
                DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                if (1 == bean.getStatus())
                {
                    //如果不是加载更多，清空一下集合
                    if (!isLoadMore)
                    {
                        // createTime here is the parameter. A full reload (0) clears the rows
                        // first; a non-zero cursor from the runnable keeps them, and the returned
                        // rows are inserted at index 0 in front of them.
                        if (dataBeanList != null && dataBeanList.size() > 0 && createTime == 0)
                        {
                            dataBeanList.clear();
                        }
                    }
                    if (bean.getData() != null && bean.getData().size() > 0)
                    {
                        if (isLoadMore)
                        {
                            // Pull-up results go after the existing rows.
                            dataBeanList.addAll(bean.getData());
                        }
                        else
                        {
                            dataBeanList.addAll(0, bean.getData());
                        }
                    }
                    else
                    {
                        if (isLoadMore)
                        {
                            // An empty page gives the no-more toast only on pull-up. An empty full
                            // reload leaves the cleared list empty, so the empty view shows.
                            ToastUtil.showToast(getActivity(), R.string.no_more);
                        }
                    }
                    // Distances and alerts are recomputed over the whole list, not only the rows
                    // just received.
                    juli();
                    playRefundAndSureBySys();
                    ingOrderListAdapter.notifyDataSetChanged();
                }
                // Runs for every parsed response and for failures, so the pull indicator stops in
                // both cases. A status other than 1 leaves the rows untouched and shows no
                // message.
                finishRefresh();
                // Auto-refresh restarts only while the fragment is not destroyed and the
                // preference is "1".
                if (!destroyed && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1"))
                {
                    startAuto();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                finishRefresh();
                if (!destroyed && SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1"))
                {
                    startAuto();
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView)
    {
        // The paging cursor is the last row's createTime. With an empty list, 0 is sent with
        // isMore 1 and any results are appended.
        Long loadTime = 0L;
        if (dataBeanList.size() > 0)
        {
            loadTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
        }
        getOrderList(true, loadTime);
    }
    
    /**
     * For each row, measures from the shop's coordinates to the order's coordinates with
     * DistributionUtils.getDistance, passes the result through DoubleUtil.changeDouble1 and stores
     * it with setLength.
     */
    private void juli()
    {
        //距离商家
        if (dataBeanList != null && dataBeanList.size() > 0)
        {
            for (int i = 0; i < dataBeanList.size(); i++)
            {
                double shopLat = dataBeanList.get(i).getShopLat();
                double shopLng = dataBeanList.get(i).getShopLng();
                // Order type 3 with a shop latitude <= 0 measures from the stored user latitude
                // and longitude instead. A stored value that is not a number makes parseDouble
                // throw NumberFormatException.
                if (dataBeanList.get(i).getOrderType() == 3 && shopLat <= 0.0)
                {
                    shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                    shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                }
                double lat = dataBeanList.get(i).getLat();
                double lng = dataBeanList.get(i).getLng();
                NaviLatLng startLatLng = new NaviLatLng(shopLat, shopLng);
                NaviLatLng endLatLng = new NaviLatLng(lat, lng);
                double length = DoubleUtil.changeDouble1(
                        DistributionUtils.getDistance(startLatLng, endLatLng));
                dataBeanList.get(i).setLength(length);
            }
            ingOrderListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-down always does a full reload from createTime 0, which clears the rows when data comes
     * back.
     */
    private void refresh(PullToRefreshBase<ListView> refreshView)
    {
        getOrderList(false, 0L);
    }
    
    @Override
    public void onClick(View v)
    {
    
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Reports page start here and page end in onPause to Baidu Mobile Statistics.
        StatService.onResume(this);
    
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        StatService.onPause(this);
    
    }

    /**结束下拉刷新
     */
    private void finishRefresh()
    {
        // onRefreshComplete is posted on the list view to run 100 ms later instead of being called
        // in place.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        },100);

    }
    
    /**
     * Full reload from createTime 0; called after a finish succeeds.
     */
    private void refreshList()
    {
        getOrderList(false, 0l);
    }
    
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // destroyed stops in-flight callbacks of the two-argument getOrderList from rescheduling
        // the runnable after stopAuto has cleared it.
        destroyed = true;
        stopAuto();
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus 2 delivers onEventMainThread on the main thread. Key 15 reloads the full list, 88
     * applies the current auto-refresh preference and 8 stops auto-refresh. Other keys, including
     * the 16 this fragment posts, are ignored.
     */
    public void onEventMainThread(CommonEvent event)
    {
        switch (event.getKey())
        {
            case 15:
                getOrderList(false, 0l);
                break;
            case 88:
                if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1"))
                {
                    startAuto();
                }
                else
                {
                    stopAuto();
                }
                break;
            case 8:
                stopAuto();
                break;
            default:
                break;
        }
    }
    /**
     * Each tick fetches from the first row's createTime when the list has rows, or does a full
     * reload otherwise, then posts itself again in 5000 ms. startAuto in the request's callback
     * removes that post and adds a new one, so one run stays queued. An exception skips the
     * repost, and ticks stop until startAuto is called.
     */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                if (dataBeanList.size() > 0 && dataBeanList.get(0) != null)
                {
                    getOrderList(false, dataBeanList.get(0).getCreateTime());
                }
                else
                {
                    getOrderList(false, 0L);
                }
                handler.postDelayed(this, refreshTimeSpace);

            }
            catch ( Exception e)
            {
            
            }
        }
    };
    /**
     * 订单列表
     *
     */
    private synchronized void getOrderList()
    {
        // Skips the request when the access token is empty, which leaves auto-refresh stopped. It
        // asks with isMore 0 and cursor "-1", replaces the rows on status 1, and records the first
        // returned createTime in the createTime field.
        stopAuto();
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken()))
            OrderActions.getGrabListV2( 0, "-1", posting, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        System.out.println("已抢最新订单:" +responseInfo.result);
                        DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                        if (1 == bean.getStatus()) {
                            // The rows are cleared before the emptiness check, so an empty
                            // status-1 result empties the list.
                            dataBeanList.clear();
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                createTime = bean.getData().get(0).getCreateTime();
                                dataBeanList.addAll(0, bean.getData());
                            }

                            juli();
                            playRefundAndSureBySys();
                            ingOrderListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }
                        // The catch below swallows exceptions, so a failure earlier in this
                        // callback also skips restarting auto-refresh. This success path does not
                        // call finishRefresh.
                        if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                            startAuto();
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    finishRefresh();
                    if (SharePreferenceMethodUtils.getOrderAutoRefresh().equals("1")) {
                        startAuto();
                    }
                }
            });
    }
    /**
     * Values sent as the posting argument under S_POSTING. Posting "0" also changes how the
     * two-argument row action treats grouped orders.
     */
    public static class EXTRA_CODE_VALUE
    {
        //已接单
        public static String PICKED_UP = "0" ;
        //配送中
        public static String IN_DELIVERY = "1" ;
        
    }
    /**
     * 参数键
     */
    public static class EXTRA_CODE
    {
        /**
         * Argument key that onCreate reads into posting.
         */
        public static String S_POSTING = "posting" ;
        
    }
    /**
     * Scans every row and plays each alert kind at most once per call, however many orders
     * qualify. Timeout, system-confirm and urge alerts fire once per order while its number is in
     * the matching set on MyApplication; each first sighting is also saved to the local database.
     * Refund alerts are counted in refundOrderMap instead.
     */
    private void playRefundAndSureBySys()
    {
        // Called on every scan, before and whether or not any alert follows.
        sysCommonV2.playSilentSoundReal();
        if (ValidateUtil.isAbsList(dataBeanList))
        {
            boolean hasRefundOrder = false;
            boolean hasTimeOut = false;
            boolean hasXTOrder = false;
            boolean hasUrgeOrder = false;
            
            for (int i = 0; i < dataBeanList.size(); i++)
            {
                //遍历当前页面的订单，语音提示
                DemandBean.DataBean info = dataBeanList.get(i);
                if (null != info)
                {
                    long currentTime = Long.parseLong(DateTimeUtils.timeStamp());


                    // The arithmetic treats times as milliseconds, so timeStamp and
                    // getPostmanSureTime must share that unit. An order is flagged when 60000 <=
                    // limit - overTime <= alert window. With the defaults of 35 and 3 minutes this
                    // is 60000 <= 2100000 - overTime <= 180000, so overTime lies between 1920000
                    // and 2040000 ms (32 to 34 minutes).
                    long overTime = currentTime - dataBeanList.get(i).getPostmanSureTime();
                    //超时播报时间默认是35分钟
                    int agentPostmanOverTime = 35;
                    //预提示播报时间默认为3分钟
                    int alertPostmanTime = 3;
                    //如果动态设置的配送点超时时间和预提示时间不为0，则按照动态来，否则按照默认
                    if (dataBeanList.get(i).getAgentPostmanOverTime() != null && dataBeanList.get(i).getAgentPostmanOverTime() > 0)
                    {
                        // Only positive values from the order override the defaults; null or 0
                        // keeps 35 and 3. The minute-to-millisecond products are computed as int
                        // before the subtraction widens them to long.
                        agentPostmanOverTime= dataBeanList.get(i).getAgentPostmanOverTime();
                    }
                    if (dataBeanList.get(i).getAlertPostmanTime() != null && dataBeanList.get(i).getAlertPostmanTime() > 0)
                    {
                        alertPostmanTime= dataBeanList.get(i).getAlertPostmanTime();
                    }

                    //超时播报时间
                    if (60 * 1000 * agentPostmanOverTime - overTime <= 60 * 1000 * (alertPostmanTime)
                            && 60 * 1000 * agentPostmanOverTime - overTime >= 1000 * 60)
                    {
                        // The application-wide set starts out null, and the first qualifying order
                        // creates it.
                        if (MyApplication.getInstance().getOutTimeOrderSet() == null)
                        {
                            HashSet<String> outTimeOrderSet = new HashSet<>();
                            outTimeOrderSet.add(info.getOrderNo());
                            MyApplication.getInstance().setOutTimeOrderSet(outTimeOrderSet);
                            SysDBUtils.getInstance().saveOutTimeOrder(info.getOrderNo(), info.getCreateTime());
                        }
                        else
                        {
                            // An order already in the set hits continue. This skips the timeout
                            // flag and also this order's refund, system-confirm and urge checks
                            // for the rest of the scan.
                            if (MyApplication.getInstance().getOutTimeOrderSet().contains(info.getOrderNo()))
                            {
                                //已经提示过的超时订单，跳过
                                continue;
                            }
                            else
                            {
                                //第一次超时提示，需要播放，且标记为已播
                                MyApplication.getInstance().getOutTimeOrderSet().add(info.getOrderNo());
                                SysDBUtils.getInstance().saveOutTimeOrder(info.getOrderNo(), info.getCreateTime());
                            }
                        }
                        hasTimeOut = true;
                    }
                    //退款订单提示，每单最多提示三次
                    if (!hasRefundOrder && null != info.getIsRefundApply() && 1 - info.getIsRefundApply() == 0)
                    {
                        // The refund check runs only until one order triggers it in this scan.
                        // Later refund orders in the same scan are not counted, so their counters
                        // advance on later scans.
                        if (refundSoundAll){
                            hasRefundOrder = true;
                        }else {
                            String orderNo = info.getOrderNo();
                            if (ValidateUtil.isNotNull(orderNo)){
                                // Count trace: absent -> 1 with sound; 1 -> 2 with sound; 2 -> 3
                                // with sound plus saveRefundOrder; 3 (or a seeded 3) -> no sound.
                                // This gives at most three alerts per order.
                                if (refundOrderMap.containsKey(orderNo)){
                                    Integer tims = refundOrderMap.get(orderNo);
                                    if (tims == null){
                                        hasRefundOrder = true;
                                        //第一次放入
                                        refundOrderMap.put(orderNo,1);
                                    }else if (tims <= 2){
                                        hasRefundOrder = true;
                                        refundOrderMap.put(orderNo,tims+1);
                                        if ((tims+1) > 2 ){
                                            SysDBUtils.getInstance().saveRefundOrder(info.getOrderNo(), info.getCreateTime());
                                        }
                                    }
                                }else {
                                    hasRefundOrder = true;
                                    refundOrderMap.put(orderNo,1);
                                }
                            }
                        }
                    }
                    //系统自动确定的提示语
                    if (info.getPostmanSureBySys() != null && info.getPostmanSureBySys() > 0)
                    {
                        // The first sighting of a system-confirmed order sets hasXTOrder and is
                        // saved with saveSysSureOrder; later scans skip it.
                        if (MyApplication.getInstance().getSysSureOrderSet() == null)
                        {
                            HashSet<String> sysSureOrderSet = new HashSet<>();
                            sysSureOrderSet.add(info.getOrderNo());
                            MyApplication.getInstance().setSysSureOrderSet(sysSureOrderSet);
                            SysDBUtils.getInstance().saveSysSureOrder(info.getOrderNo(), info.getCreateTime());
                            hasXTOrder = true;
                        }
                        else
                        {
                            if (!MyApplication.getInstance().getSysSureOrderSet().contains(info.getOrderNo()))
                            {
                                MyApplication.getInstance().getSysSureOrderSet().add(info.getOrderNo());
                                SysDBUtils.getInstance().saveSysSureOrder(info.getOrderNo(), info.getCreateTime());
                                hasXTOrder = true;
                            }
                        }
                    }
                    //用户催单提示语
                    if (info.getUserUrgeTime() != null && info.getUserUrgeTime() > 0)
                    {
                        // Orders with a user urge time follow the same pattern, using the urge set
                        // and saveUrgeOrder.
                        if (MyApplication.getInstance().getUrgeTimeOrderSet() == null)
                        {
                            HashSet<String> sysSureOrderSet = new HashSet<>();
                            sysSureOrderSet.add(info.getOrderNo());
                            MyApplication.getInstance().setUrgeTimeOrderSet(sysSureOrderSet);
                            SysDBUtils.getInstance().saveUrgeOrder(info.getOrderNo(), info.getCreateTime());
                            hasUrgeOrder = true;
                        }
                        else
                        {
                            if (!MyApplication.getInstance().getUrgeTimeOrderSet().contains(info.getOrderNo()))
                            {
                                MyApplication.getInstance().getUrgeTimeOrderSet().add(info.getOrderNo());
                                SysDBUtils.getInstance().saveUrgeOrder(info.getOrderNo(), info.getCreateTime());
                                hasUrgeOrder = true;
                            }
                        }
                    }
                }
            }
            // Each flag plays its sound once, in the order timeout, refund, system confirm, urge.
            if (hasTimeOut)
            {
                sysCommonV2.playTimeOutSound();
            }
            if (hasRefundOrder)
            {
                sysCommonV2.playRefundSound();
            }
            if (hasXTOrder)
            {
                sysCommonV2.playSystemSound();
            }
            
            if (hasUrgeOrder)
            {
                sysCommonV2.playUrgeOrderSound();

            }
        }
    }
    private void startAuto()
    {
        System.out.println("开始刷新" + createTime);
        // Removing before posting keeps at most one queued run however often startAuto is called.
        // The first tick comes 5000 ms later, not at once.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /**
     * Public so other code can stop polling. It only drops the queued run; a request already sent
     * can still reschedule from its callback.
     */
    public void stopAuto()
    {
        System.out.println("关闭刷新");
        handler.removeCallbacks(runnable);
    }
}
