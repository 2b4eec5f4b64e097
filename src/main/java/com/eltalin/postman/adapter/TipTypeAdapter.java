/*
 * Binds a list of tip options into rows that show each option's name and mark one row with "已选中",
 * the row whose position equals the stored selected position. A click anywhere on a row's
 * container passes that row's position and name to a registered listener. Changing the selected
 * position only shows once the rows are redrawn.
 */
package com.eltalin.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.bdsh.bean.TipListBean;
import com.eltalin.paiyidaps.R;

import java.util.List;

/**
 * 添加小费
 */

public class TipTypeAdapter extends BaseAdapter {

    private Context context;
    private List<TipListBean.DataBean> mList;
    private LayoutInflater inflater;
    /**
     * Index of the row marked as selected; it starts at 0, so the first option shows "已选中" until
     * another position is set.
     */
    private int thisPosition;
    private OnTipItemClickListener onTipItemClickListener;

    public TipTypeAdapter(Context context, List<TipListBean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a row.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list returns null; a position outside the list still throws from List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getThisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the index; rows already on screen keep their old mark until the list view
     * rebuilds them.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public void setOnTipItemClickListener(OnTipItemClickListener onTipItemClickListener) {
        this.onTipItemClickListener = onTipItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; the child views are still looked up again below on
            // every call.
            convertView = inflater.inflate(R.layout.item_tip_type, null);
        }
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
        viewHolder.tv_checked = (TextView) convertView.findViewById(R.id.tv_checked);
        viewHolder.ll_all = convertView.findViewById(R.id.ll_all);

        if(viewHolder!=null){
            // Exactly one position can match, so at most one row shows the mark; every other row
            // is cleared so a recycled row drops an old mark.
            if(position==getThisPosition()){//当前选中项显示"已选中"
                  viewHolder.tv_checked.setText("已选中");
            }else {
                viewHolder.tv_checked.setText("");
            }
            viewHolder.tv_tip.setText(mList.get(position).getName());
        }
        // The click handler is attached only if a listener is set when the row is built; rows
        // built before the listener was set have no handler from this call.
        if(onTipItemClickListener!=null){
            viewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is read from the list when the click happens, so it reflects the
                    // list's contents at that moment and not at binding time.
                    String tipprice = mList.get(position).getName();
                    onTipItemClickListener.onClick(position,tipprice);
                }
            });
        }
        return convertView;
    }

    public interface OnTipItemClickListener{
        void onClick(int position, String content);
    }


    /**
     * Holds the looked-up child views for one binding; a new one is made each time getView runs.
     */
    class ViewHolder {
        RelativeLayout ll_all;
        TextView tv_tip;
        TextView tv_checked;
    }

}
