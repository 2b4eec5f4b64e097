/*
 * Turns a task order's sub-orders into ListView rows of shop name and address, recycling rows
 * through a ViewHolder kept in the view tag. mList is never null: it starts as an empty list, and
 * setData puts an empty list in place of null, so getCount can call size() directly.
 */
package com.eltalin.postman.adapter.orderDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.paiyidaps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务订单详情：多店订单的店铺列表（店名、地址）
 *
 * Empty until setData; the caller opens navigation to the tapped shop.
 */
public class TaskOrderDeailShopListAdapter extends BaseAdapter {
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> mList = new ArrayList<>();
    private LayoutInflater inflater;

    public TaskOrderDeailShopListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<OrderDetailBean.InfoBean.OrderInfoListBean> list) {
        // Keeps the caller's list itself, so later changes to it show only after another
        // notifyDataSetChanged.
        mList = list == null ? new ArrayList<OrderDetailBean.InfoBean.OrderInfoListBean>() : list;
        // Makes the list view ask again for the count and rows of the new data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_shop_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_shopNamer = (TextView) convertView.findViewById(R.id.tv_shopNamer);
            viewHolder.tv_shopAddress = (TextView) convertView.findViewById(R.id.tv_shopAddress);
            // The row is shared with OrderShopListAdapter; no distance is shown here.
            convertView.findViewById(R.id.tv_take_distance).setVisibility(View.GONE);
            // The distance view is hidden only when the row is created. Recycled rows keep it
            // hidden because nothing here shows it again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_shopNamer.setText(mList.get(position).getShopName());
        viewHolder.tv_shopAddress.setText(mList.get(position).getShopAddress());
        return convertView;
    }

    class ViewHolder {
        TextView tv_shopNamer;
        TextView tv_shopAddress;
    }
}
