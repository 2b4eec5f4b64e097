/*
 * Shows the goods of a multi-shop order as an expandable list, with one group per sub-order and
 * that sub-order's goods as children. The constructor builds one OrderDetailAdapter per group up
 * front. Child counts, items and views are all delegated to the adapter at the same group index,
 * so mList and goodsAdapters must keep the same length. Items added to mList later get no goods
 * adapter.
 */
package com.eltalin.postman.adapter.orderDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eltalin.bdsh.postman.adapter.OrderDetailAdapter;
import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.paiyidaps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多店订单的商品列表：每组是一个子订单（店铺），组内是该店的商品
 *
 * Goods rows are drawn by OrderDetailAdapter, the single-shop goods adapter, one per group.
 */
public class OrderGoodsExpandListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> mList;
    private LayoutInflater inflater;
    /**
     * false hides the group headers' shop address.
     */
    private boolean showShopAddress;
    private List<OrderDetailAdapter> goodsAdapters = new ArrayList<>();

    public OrderGoodsExpandListViewAdapter(Context context, List<OrderDetailBean.InfoBean.OrderInfoListBean> mList, boolean showShopAddress) {
        this.context = context;
        this.mList = mList;
        this.showShopAddress = showShopAddress;
        inflater = LayoutInflater.from(context);
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                // Adapters are built once here from the goods present at construction. A null list
                // leaves goodsAdapters empty, matching the zero group count.
                goodsAdapters.add(new OrderDetailAdapter(context, getGoods(i)));
            }
        }
    }

    private List<OrderDetailBean.InfoBean.GoodsBean> getGoods(int groupPosition) {
        List<OrderDetailBean.InfoBean.GoodsBean> goods = mList.get(groupPosition).getGoods();
        // A sub-order without goods gets an empty list, so its group has zero children and
        // OrderDetailAdapter never receives null.
        return goods == null ? new ArrayList<OrderDetailBean.InfoBean.GoodsBean>() : goods;
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's own adapter; for example, a shop with 3 goods
        // gives 3 children.
        return goodsAdapters.get(groupPosition).getCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return goodsAdapters.get(groupPosition).getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within the group, so they repeat across groups. hasStableIds below
        // returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_goods_expand_group, null);
        }
        TextView tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
        TextView tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
        tv_shop_name.setText(mList.get(groupPosition).getShopName());
        // Both branches set visibility because a recycled group view may come from any group.
        if (showShopAddress) {
            tv_shop_address.setVisibility(View.VISIBLE);
            tv_shop_address.setText(mList.get(groupPosition).getShopAddress());
        } else {
            tv_shop_address.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The recycled child view goes to this group's goods adapter. Every group uses the same
        // OrderDetailAdapter class, so it receives its own kind of row.
        return goodsAdapters.get(groupPosition).getView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Goods rows are not selectable, so taps on them are not treated as child selections.
        return false;
    }
}
