/*
 * Shows the user's completed orders in a pull-to-refresh list backed by OverOrderListAdapter.
 * onCreateView builds the views, wires the adapter and listeners, loads the first page and
 * registers on EventBus; onDestroy unregisters. Pulling down, or a CommonEvent with key 16, resets
 * createTime to 0 and reloads. Pulling up sends the createTime of the last loaded order as a
 * cursor and appends the result. Each successful response is parsed with Gson into DemandBean,
 * then juli() computes each order's distance before the adapter repaints.
 */
package com.eltalin.postman.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OverOrderListFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private PullToRefreshListView lv_order;
    private OverOrderListAdapter overOrderListAdapter;
    /**
     * The same list instance the adapter reads; it is only cleared and refilled, never reassigned,
     * or the adapter would keep showing the old one.
     */
    private List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout ll_title;
    /**
     * Paging cursor sent with each request; 0 is used for a fresh load.
     */
    private Long createTime = 0l;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it at 0, which
     * keeps the title bar hidden.
     */
    private int showTop = 0;
    private TextView tv_title;

    @SuppressLint("ValidFragment")
    public OverOrderListFragment(int showTop) {
        this.showTop = showTop;
    }

    @SuppressLint("ValidFragment")
    public OverOrderListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_over_order_list, container, false);
        initView();
        initData();
        // The first page is requested before EventBus registration, so an event sent during this
        // call is not received.
        getNewsOrder(false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        tv_title = (TextView) view.findViewById(R.id.tv_main_title);
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_order.setEmptyView(textEntryView);
        tv_title.setText(getResources().getString(R.string.complete));
    }

    private void initData() {
        if (showTop == 1) {
            ll_title.setVisibility(View.VISIBLE);
        }
        // The grab callback is empty, so tapping grab in this list does nothing.
        overOrderListAdapter = new OverOrderListAdapter(getActivity(), dataBeanList, new OverOrderListAdapter.GrabOnClick() {
            @Override
            public void onClick(String orderNo) {
            }
        });
        lv_order.setAdapter(overOrderListAdapter);
        // BOTH enables pull-down for refresh and pull-up for loading more.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are one ahead of the data index: the first order arrives as i = 1
                // and maps to index 0.
                String orderNo = dataBeanList.get(i - 1).getOrderNo();
                if (!TextUtils.isEmpty(orderNo)) {
                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, OrderDetailActivityV2.EXTRA_CODE_VALUE.OVER);
                }
            }
        });
    }


    /**
     * A missing access token returns before any request is made.
     */
    private synchronized void getNewsOrder(final boolean isLoadMore) {
        String accessToken = SharePreferenceMethodUtils.getShareAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        int loadMore = 0;
        if (isLoadMore) {
            loadMore = 1;
        } else {
            loadMore = 0;
        }
        // The flag is sent as 0 or 1 and the cursor as a decimal string.
        OrderActions.getOverList(loadMore, "" + createTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String res = responseInfo.result;
                System.out.println("已完成订单" + res.toString());

                DemandBean demandBean = new Gson().fromJson(res, DemandBean.class);

                // Only status 1 changes the list; any other status leaves it as it was but still
                // ends the refresh.
                if (1 == demandBean.getStatus()) {

                    // A refresh clears the list so the new page replaces it; load-more keeps the
                    // old rows and appends.
                    if (!isLoadMore && dataBeanList != null && dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }

                    List<DemandBean.DataBean> data = demandBean.getData();
                    if (null != data && data.size() > 0) {
                        dataBeanList.addAll(demandBean.getData());
                    } else {
                        // An empty page shows a toast only on load-more; an empty refresh leaves
                        // the cleared list, which shows the empty view.
                        if (isLoadMore) {
                            ToastUtil.showToast(getActivity(), R.string.no_more);
                        }
                    }

                    // Distances are computed before repainting so the km labels have values.
                    juli();
                    overOrderListAdapter.notifyDataSetChanged();
                }
                // Both success and failure end the pull indicator.
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                finishRefresh();
            }
        });
    }

    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBeanList.size() > 0) {
            // The cursor is the createTime of the final item in the list, whatever order the
            // server returned.
            createTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();

        } else {
            createTime = 0l;
        }
        getNewsOrder(true);
    }


    /**
     * For each order, measures from the shop's coordinates to the order's own coordinates with
     * DistributionUtils.getDistance, rounds with DoubleUtil.changeDouble1 and stores the result as
     * length for the adapter's km label.
     */
    private void juli() {
        if (null != dataBeanList && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {

                double shopLat;
                double shopLng;
                //类型3且店铺坐标无效时，用当前用户坐标计算距离
                if (dataBeanList.get(i).getOrderType() == 3) {
                    if (dataBeanList.get(i).getShopLat() <= 0) {
                        // The saved user coordinates are strings and must hold numeric text, or
                        // parseDouble throws.
                        shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                        shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                    } else {
                        shopLat = dataBeanList.get(i).getShopLat();
                        shopLng = dataBeanList.get(i).getShopLng();
                    }

                } else {
                    shopLat = dataBeanList.get(i).getShopLat();
                    shopLng = dataBeanList.get(i).getShopLng();

                }
                double lat = dataBeanList.get(i).getLat();
                double lng = dataBeanList.get(i).getLng();

                NaviLatLng startLatLng = new NaviLatLng(shopLat, shopLng);
                NaviLatLng endLatLng = new NaviLatLng(lat, lng);

                double distance = DistributionUtils.getDistance(startLatLng, endLatLng);
                double juli = DoubleUtil.changeDouble1(distance);
                dataBeanList.get(i).setLength(juli);
            }

            // Repaints once after all lengths are set; the caller repaints again afterwards.
            overOrderListAdapter.notifyDataSetChanged();
        }
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        createTime = 0l;
        getNewsOrder(false);

    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so StatService can time how long the page is shown.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void finishRefresh() {
        // The 100 ms delay posts completion after the current update rather than inside it.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * Does the same as refresh but needs no view argument, so the event handler can call it.
     */
    private void refreshList() {
        createTime = 0l;
        getNewsOrder(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread; key 16 reloads from the start, and any other key is
     * ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 16:
                refreshList();
                break;
        }
    }
}
