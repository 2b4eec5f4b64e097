/*
 * Backs the evaluation list with its own list that pages of data are loaded into. getView inflates
 * a row only when no recycled one is offered, and keeps its four lookups in a ViewHolder tag.
 * Every row shows reviewer name, star rating, formatted time and text taken straight from the
 * bean's public fields.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.MeEvaluateBean;
import com.eltalin.bdsh.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价列表：评价人、星级、时间和内容
 *
 * setData replaces the rows (first page), addData appends a further page.
 */
public class MeEvaluateAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and never null, so getCount needs no null check.
     */
    private List<MeEvaluateBean.InfoBean.DatasBean> list = new ArrayList<>();
    private LayoutInflater inflater;

    public MeEvaluateAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before appending, so setData(null) empties the list. With 10 rows loaded, a call with
     * null leaves 0 and still refreshes the view.
     */
    public void setData(List<MeEvaluateBean.InfoBean.DatasBean> data) {
        list.clear();
        addData(data);
    }

    /**
     * A null page is skipped, but the change notice still fires so the list redraws.
     */
    public void addData(List<MeEvaluateBean.InfoBean.DatasBean> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        // Inflates and caches lookups only for a new row. A recycled row gets its holder back from
        // the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_me_evaluate, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.rb_star = (RatingBar) view.findViewById(R.id.rb_star);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MeEvaluateBean.InfoBean.DatasBean bean = list.get(i);
        viewHolder.tv_name.setText(bean.name);
        viewHolder.rb_star.setRating(bean.postmanScore);
        // createTime passes through DateTimeUtils.timeStamp2Date for display; the adapter itself
        // does no time arithmetic.
        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(bean.createTime));
        viewHolder.tv_content.setText(bean.content);
        return view;
    }

    class ViewHolder {
        TextView tv_name;
        RatingBar rb_star;
        TextView tv_time;
        TextView tv_content;
    }
}
