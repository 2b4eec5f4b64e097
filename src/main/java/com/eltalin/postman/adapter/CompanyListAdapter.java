/*
 * Turns the companies that can be chosen for an order into ListView rows and reuses inflated rows
 * through a ViewHolder stored in the view tag. The adapter keeps the caller's list itself rather
 * than a copy. Each bind reads the bean at that position again, so a change made to that list
 * shows after notifyDataSetChanged().
 */
package com.eltalin.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltalin.bdsh.postman.bean.manager.SignCompanyListBean;
import com.eltalin.paiyidaps.R;

import java.util.List;

/**
 * 可签约配送公司列表（抢单时选择公司）
 *
 * Each row shows the company name, the price fetched for this order and whether the company is the
 * chosen one. The caller changes the check state and calls notifyDataSetChanged().
 */
public class CompanyListAdapter extends BaseAdapter {
    private Context context;
    private List<SignCompanyListBean.InfoBean.CompanyInfoListBean> mList;
    private LayoutInflater inflater;

    public CompanyListAdapter(Context context, List<SignCompanyListBean.InfoBean.CompanyInfoListBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view asks for no item.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_company_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.tv_company_price = (TextView) convertView.findViewById(R.id.tv_company_price);
            viewHolder.cb_company = (CheckBox) convertView.findViewById(R.id.cb_company);
            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SignCompanyListBean.InfoBean.CompanyInfoListBean bean = mList.get(position);
        viewHolder.tv_company_name.setText(bean.getPostCompanyName());
        // The price for this order, filled in by getCompanyListPrice (0 until then).
        viewHolder.tv_company_price.setText(context.getResources().getString(R.string.currency) + bean.getPeice());
        // The check state is set on every bind, so a recycled row never keeps the previous row's
        // state.
        viewHolder.cb_company.setChecked(bean.isCheck());
        return convertView;
    }

    class ViewHolder {
        TextView tv_company_name;
        TextView tv_company_price;
        CheckBox cb_company;
    }
}
