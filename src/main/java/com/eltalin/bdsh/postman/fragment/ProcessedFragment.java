/*
 * Shows the courier's completed orders in a pull-to-refresh list. Pull-down reloads from scratch,
 * and pull-up fetches the next page using the createTime of the last loaded row as a cursor. Both
 * paths go through getNewsOrder, which sends a request only when an access token is stored. It
 * then replaces or appends dataBeanList and has juli compute each row's distance before the
 * adapter redraws. The same list backs the adapter and the item-click handler, so their positions
 * must stay in step. An EventBus event with key 16 triggers a full reload.
 */
package com.eltalin.bdsh.postman.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.navi.model.NaviLatLng;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.adapter.OverOrderAdapter;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成
 */
public class ProcessedFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private PullToRefreshListView lv_order;
    private List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    private OverOrderAdapter overOrderAdapter;

    /**
     * Paging cursor sent with every request: 0 asks for the first page, otherwise it holds the
     * createTime of the last row already shown.
     */
    private Long createTime = 0L;
    private SharePreferenceUtils sharePreferenceUtils;

    public ProcessedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_processed, container, false);
        // Order matters: initView must bind lv_order before initData attaches the adapter and
        // listeners. The first request uses isLoadMore false, so its rows replace the list rather
        // than being appended.
        initView();
        initData();
        getNewsOrder(false);
        // Guarded because onCreateView can run again for the same fragment when its view is
        // recreated, while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        View textEntryView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pulltorefreshview_common_empty, null);
        // The list shows this inflated view whenever the adapter has no rows, for example before
        // the first response arrives.
        lv_order.setEmptyView(textEntryView);
    }

    private void initData() {
        overOrderAdapter = new OverOrderAdapter(getActivity(), dataBeanList, new OverOrderAdapter.GrabOnClick() {
            @Override
            public void onClick(String orderNo) {
            }
        });
        lv_order.setAdapter(overOrderAdapter);
        // BOTH enables the pull-down gesture (refresh) and the pull-up gesture (loadMore).
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PullToRefreshListView counts its header row as position 0, so click position 1
                // maps to dataBeanList index 0.
                String orderNo = dataBeanList.get(position - 1).getOrderNo();
                if (!TextUtils.isEmpty(orderNo)) {
                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, OrderDetailActivityV2.EXTRA_CODE_VALUE.OVER);
                }
            }
        });
    }

    /**
     * 接口
     */
    private synchronized void getNewsOrder(boolean isLoadMore) {
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
            // isMore is 1 when fetching the page after createTime and 0 for a fresh load; e.g.
            // pulling up with 20 rows sends isMore 1 and the 20th row's createTime.
            int isMore = 0;
            if (isLoadMore) {
                isMore = 1;
            }
            OrderActions.getOverList(isMore, "" + createTime, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.println("已完成订单" + responseInfo.result.toString());
                    DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                    // Only status 1 changes the rows; any other status leaves them as they were
                    // but still ends the pull animation below.
                    if (1 == bean.getStatus()) {
                        // A fresh load replaces the rows and a load-more appends, so the last
                        // row's createTime stays the right cursor for the next page.
                        if (!isLoadMore) {
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                dataBeanList.clear();
                            }
                        }
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            dataBeanList.addAll(bean.getData());
                        } else {
                            // An empty page counts as "no more" only when paging; an empty fresh
                            // load leaves the list empty, so the empty view shows.
                            if (isLoadMore) {
                                ToastUtil.showToast(getActivity(), R.string.no_more);
                            }
                        }
                        juli();
                        overOrderAdapter.notifyDataSetChanged();
                    }
                    finishRefresh();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    finishRefresh();
                }
            });
        }
    }

    /**
     * Uses the last row's createTime as the cursor, or 0 when there are no rows, so the page
     * request then starts from the beginning.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBeanList.size() > 0) {
            createTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
        } else {
            createTime = 0L;
        }
        getNewsOrder(true);
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Recomputes length for every row, not just new ones, as the distance from a start point to
     * the row's lat/lng via DistributionUtils.getDistance and DoubleUtil.changeDouble1.
     */
    private void juli() {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double shopLat = dataBeanList.get(i).getShopLat();
                double shopLng = dataBeanList.get(i).getShopLng();
                // For order type 3, a shop latitude of 0 or less counts as missing, and the user's
                // stored coordinates become the start point instead. Those stored strings must
                // parse as numbers for Double.parseDouble.
                if (dataBeanList.get(i).getOrderType() == 3) {
                    if (shopLat <= 0) {
                        shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                        shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                    }
                }
                double lat = dataBeanList.get(i).getLat();
                double lng = dataBeanList.get(i).getLng();

                NaviLatLng startLatLng = new NaviLatLng(shopLat, shopLng);
                NaviLatLng endLatLng = new NaviLatLng(lat, lng);
                double distance = DistributionUtils.getDistance(startLatLng, endLatLng);

                double length = DoubleUtil.changeDouble1(distance);
                dataBeanList.get(i).setLength(length);
            }
            overOrderAdapter.notifyDataSetChanged();
        }
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the cursor makes the request fetch the first page and replace the rows.
        createTime = 0L;
        getNewsOrder(false);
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

    private void finishRefresh() {
        // Ends the pull animation 100 ms later on the list's thread, after both a success and a
        // failure.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }

    private void refreshList() {
        // Same as refresh but takes no view argument, so the EventBus handler can call it.
        createTime = 0L;
        getNewsOrder(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted CommonEvent; only key 16 is handled,
     * and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 16:
                refreshList();
                break;
        }
    }
}
