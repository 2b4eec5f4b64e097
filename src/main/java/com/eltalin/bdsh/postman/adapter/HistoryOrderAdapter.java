/*
 * Shows each statistics row as date, order count and money in a ListView. getView reuses recycled
 * row views through a ViewHolder stored as the view's tag, so the three findViewById lookups run
 * only when a row is first inflated. The list is held by reference from the constructor, so the
 * rows follow whatever the caller's list contains when the adapter is redrawn.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.HistryOrderListBean;
import com.eltalin.bdsh.utils.DateTimeUtils;

import java.util.List;

/**
 * 历史订单统计列表：每行一天的日期、单数和收入
 */
public class HistoryOrderAdapter extends BaseAdapter {

    /**
     * Kept only to read the currency string resource in getView.
     */
    private Context context;
    /**
     * Not copied; a null list is allowed and shows as zero rows through getCount.
     */
    private List<HistryOrderListBean.InfoBean.PostmanStatisticsesBean> list;
    private LayoutInflater inflater;

    public HistoryOrderAdapter(Context context, List<HistryOrderListBean.InfoBean.PostmanStatisticsesBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row, so one is inflated and its lookups are cached in the
        // tag. Otherwise the cached holder is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.item_history_order, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tv_count = (TextView) view.findViewById(R.id.tv_count);
            viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        HistryOrderListBean.InfoBean.PostmanStatisticsesBean bean = list.get(i);
        viewHolder.tv_date.setText(DateTimeUtils.getLongToDate(bean.getCreateTime()));
        // Concatenation makes a String; passing the int directly would call setText(int), which
        // treats it as a resource id.
        viewHolder.tv_count.setText("" + bean.getTotalOrderCount());
        // The currency string is a prefix to Java's double formatting, so a total of 12.0 shows as
        // that prefix followed by 12.0, not 12.
        viewHolder.tv_money.setText(context.getResources().getString(R.string.currency) + bean.getTotalMoney());
        return view;
    }

    class ViewHolder {
        TextView tv_date;
        TextView tv_count;
        TextView tv_money;
    }
}
