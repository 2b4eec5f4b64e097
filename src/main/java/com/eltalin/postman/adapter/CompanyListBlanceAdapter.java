/*
 * Lists the balance held at each delivery company in ListView rows, with the same tagged
 * ViewHolder reuse as the company picker. Each row's amount is computed from the bean when the row
 * is bound and is never stored in the adapter.
 */
package com.eltalin.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.bdsh.postman.bean.CompanyListBlanceBean;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.paiyidaps.R;

import java.util.List;

/**
 * 各配送公司余额列表
 *
 * Each row shows the company and the amount that can be withdrawn there: money + allowance -
 * applyMoney, the same amount CompanyListBalanceActivity passes on when the row is tapped.
 */
public class CompanyListBlanceAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyListBlanceBean.DataBean> mList;
    private LayoutInflater inflater;

    public CompanyListBlanceAdapter(Context context, List<CompanyListBlanceBean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_company_list_blance, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CompanyListBlanceBean.DataBean bean = mList.get(position);
        viewHolder.tv_company_name.setText(bean.getPostCompanyName());
        // Worked example: money 100, allowance 20 and applyMoney 30 give 100 + 20 - 30 = 90.
        // Appending the double shows it as the currency string followed by "90.0".
        double money = DoubleUtil.sub(DoubleUtil.sum(bean.getMoney(), bean.getAllowance()), bean.getApplyMoney());
        viewHolder.tv_money.setText(context.getResources().getString(R.string.currency) + money);
        return convertView;
    }

    class ViewHolder {
        TextView tv_company_name;
        TextView tv_money;
    }
}
