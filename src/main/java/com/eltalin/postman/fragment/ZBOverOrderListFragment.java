/*
 * Shows a pull-to-refresh list of completed orders fetched from the server, paging by the creation
 * time of the last loaded row. The first load in onCreateView, a pull-down and a CommonEvent with
 * key 16 each reset the cursor to 0 and replace the list. A pull-up sends the last row's
 * createTime with the load-more flag and appends the result. After each successful response,
 * juli() stores a distance on every row before the adapter is notified. dataBeanList is shared by
 * the adapter, the item click handler and the response callback, and it is changed in place.
 */
package com.eltalin.postman.fragment;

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

public class ZBOverOrderListFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private PullToRefreshListView lv_order;
    /**
     * The adapter holds this same list, so rows are cleared and added in place rather than the
     * field being reassigned.
     */
    private List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    private OverOrderListAdapter overOrderListAdapter;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Paging cursor sent to the server: 0 for a refresh, or the last row's createTime before a
     * load-more.
     */
    private Long createTime = 0l;
    private LinearLayout ll_title;
    private TextView tv_title;
    /**
     * Set from the arguments in onCreate and applied in initData; 1 shows the title bar.
     */
    private int showTop = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so the title bar stays hidden by default.
            showTop = getArguments().getInt(ZBOverOrderListFragment.EXTRA_CODE.I_SHOW_TOP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_over_order_list, container, false);
        // Views must be found before initData uses ll_title and lv_order, and the adapter must
        // exist before any response reaches notifyDataSetChanged.
        initView();
        initData();
        getNewsOrder(false);
        // The guard stops the same subscriber from being registered twice if the view is created
        // again while the fragment is still alive.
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
        // The list shows this layout when the adapter has no rows, for example after a refresh
        // that returns no data.
        lv_order.setEmptyView(textEntryView);
        tv_title.setText(getResources().getString(R.string.complete));
    }

    private void initData() {
        if (showTop == 1) {
            ll_title.setVisibility(View.VISIBLE);
        }
        overOrderListAdapter = new OverOrderListAdapter(getActivity(), dataBeanList, new OverOrderListAdapter.GrabOnClick() {
            @Override
            public void onClick(String orderNo){

            }
        });

        lv_order.setAdapter(overOrderListAdapter);

        // BOTH turns on both pull-down (refresh) and pull-up (load more).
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refresh header takes list position 0, so position 1 maps to index 0 of
                // dataBeanList.
                String orderNo = dataBeanList.get(position - 1).getOrderNo();
                if (!TextUtils.isEmpty(orderNo)) {
                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, OrderDetailActivityV2.EXTRA_CODE_VALUE.OVER);
                }
            }
        });
    }

    /**
     * The lock covers only issuing the request; the callback runs later, when the response
     * arrives.
     */
    private synchronized void getNewsOrder(boolean isLoadMore) {
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
            // The server gets isMore 0 for a refresh and 1 for a load-more, together with
            // createTime as a string, such as "0".
            int isMore = 0;
            if (isLoadMore) {
                isMore = 1;
            }
            OrderActions.getZBOverList(isMore, "" + createTime, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.println("已完成订单" + responseInfo.result.toString());
                    DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                    // Only status 1 changes the list; any other status leaves the rows as they
                    // were, but the refresh indicator is still finished.
                    if (1 == bean.getStatus()) {
                        // A refresh clears the old rows first, so the new page replaces the list
                        // instead of being appended.
                        if (!isLoadMore) {
                            if(dataBeanList != null && dataBeanList.size() > 0){
                                dataBeanList.clear();
                            }
                        }
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            dataBeanList.addAll(bean.getData());
                        } else {
                            // An empty page gives a toast only on load-more; an empty refresh
                            // simply leaves the empty view showing.
                            if (isLoadMore) {
                                ToastUtil.showToast(getActivity(), R.string.no_more);
                            }
                        }
                        // Distances are recomputed for every row, including rows from earlier
                        // pages.
                        juli();
                        overOrderListAdapter.notifyDataSetChanged();
                    }
                    // Called on success and on failure, so the pull indicator stops in both cases.
                    finishRefresh();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    finishRefresh();
                }
            });

        }

    }

    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        // With no rows, createTime falls back to 0 as for a refresh, but getNewsOrder is still
        // called with isLoadMore true, so the rows are appended.
        if (dataBeanList.size() > 0) {
            createTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
        } else {
            createTime = 0l;
        }
        getNewsOrder(true);
    }

    private void juli() {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double shopLat = dataBeanList.get(i).getShopLat();
                double shopLng = dataBeanList.get(i).getShopLng();
                // For order type 3 with no shop latitude (<= 0), the stored user position is used
                // as the start instead; parseDouble throws if a stored value is not a number.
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
                // The straight-line distance from the start point to the order's lat/lng goes
                // through changeDouble1 before it is stored on the row for the adapter.
                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                dataBeanList.get(i).setLength(length);
            }
            overOrderListAdapter.notifyDataSetChanged();

        }
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        createTime = 0l;
        getNewsOrder(false);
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

    private void finishRefresh() {
        // Posting to the list view runs onRefreshComplete on the UI thread 100 ms later.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);

    }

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
     * EventBus calls this on the main thread for each posted CommonEvent; only key 16 reloads the
     * first page.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 16:
                refreshList();
                break;
            default:
                break;
        }
    }

    /**
     * Argument key read in onCreate.
     */
    public static class EXTRA_CODE {
        public static String I_SHOW_TOP = "showTop";

    }

    /**
     * Values for the showTop argument; only 1 (TYPE_SHOW) makes the title bar visible.
     */
    public static class EXTRA_CODE_VALUE {
        public static int TYPE_HIDE = 0;
        public static int TYPE_SHOW = 1;
    }


}
