/*
 * Lists riders to choose from. Each row marks the one at the stored selected position and shows
 * either a name plus username or just the name. Which of the two layouts is used depends on a
 * transfer-order-info preference read once at construction. Head photos load through Glide. A row
 * tap reports the position, name and username to the listener, if one was set. The mark only moves
 * through setThisPosition, so the selection must be set there and the list redrawn.
 */
package com.eltalin.postman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.bdsh.bean.RiderListBean;
import com.eltalin.bdsh.views.CircleImageView;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.List;

public class RiderListAdapter extends BaseAdapter{
    private Context context;
    private List<RiderListBean.DataBean> mList;
    private LayoutInflater inflater;
    private OnListItemClickListener onListItemClickListener;
    /**
     * The value "1" selects the two-field layout; it is read once, at construction.
     */
    private String transferOrderInfo;//是否 转单时转单人显示自身的name/phone
    public RiderListAdapter(Context context, List<RiderListBean.DataBean> mList ){
        this.context=context;
        this.mList=mList;
        inflater = LayoutInflater.from(context);
        transferOrderInfo= SharePreferenceMethodUtils.getSetTransferOrderInfo();
    }
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * The default is 0, so the first rider is marked as selected until setThisPosition is called.
     */
    private   int  thisPosition;

    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public interface  OnListItemClickListener{
        /**
         * The phone argument receives the rider's getUsername value.
         */
        void onClick(int position,String name,String phone);
    }
    /**
     * A listener set after rows are bound reaches them only when getView runs again for those
     * rows.
     */
    public void setOnListItemClickListener(  OnListItemClickListener onListItemClickListener){
        this.onListItemClickListener=onListItemClickListener;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rider_list, null);
        }
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);
        viewHolder.tv_riderName = (TextView) convertView.findViewById(R.id.tv_riderName);
        viewHolder.tv_riderPhone = (TextView) convertView.findViewById(R.id.tv_riderPhone);
        viewHolder.tv_checked = (TextView) convertView.findViewById(R.id.tv_checked);
        viewHolder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
        viewHolder.rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);
        viewHolder.rl_rider_info = (RelativeLayout)convertView. findViewById(R.id.rl_rider_info);

        if (viewHolder != null) {
            // Exactly one row, the one equal to the stored position, gets the selected text, and
            // all others are cleared.
            if(position==getThisPosition()){
                viewHolder.tv_checked.setText(context.getResources().getString(R.string.selected));
            }else{
                viewHolder.tv_checked.setText("");
            }

            // In two-field mode the username fills the phone view and the name fills tv_Name,
            // while tv_riderName is hidden.
            if ("1".equals(transferOrderInfo)) {
                viewHolder.rl_rider_info.setVisibility(View.VISIBLE);
                viewHolder.tv_riderName.setVisibility(View.GONE);

                viewHolder.tv_riderPhone.setText(mList.get(position).getUsername());
                viewHolder.tv_Name.setText(mList.get(position).getName());
            }else{
                viewHolder.tv_riderName.setVisibility(View.VISIBLE);
                viewHolder.rl_rider_info.setVisibility(View.GONE);
                viewHolder.tv_riderName.setText(mList.get(position).getName());
            }


           // With no photo the image is cleared, so a recycled row does not keep the previous
           // rider's picture.
           if(mList.get(position).getSignPhoto() != null && !TextUtils.isEmpty(mList.get(position).getSignPhoto())){
               Glide.with(context).load(mList.get(position).getSignPhoto()).error(context.getResources().getDrawable(com.amap.api.navi.R.layout.ae_navigation_footer_portrait)).into(viewHolder.iv_head);
           }else{
               Glide.with(context).load((String) null).into(viewHolder.iv_head);
           }
        }
        // The tap handler is attached only when a listener exists, and it reads the name and
        // username by position at tap time, not at bind time.
        if(onListItemClickListener!=null){
            viewHolder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userName=mList.get(position).getName();
                    String phoneNumber=mList.get(position).getUsername();
                    onListItemClickListener.onClick(position,userName,phoneNumber);
                }
            });
        }
        return convertView;
    }




    /**
     * Rebuilt on every getView call and not kept on the row.
     */
    class ViewHolder {
        TextView tv_riderName;//骑手姓名
        TextView tv_riderPhone;//骑手电话
        TextView tv_checked;
        TextView tv_Name;

        CircleImageView iv_head;
        RelativeLayout rl_all;
        RelativeLayout rl_rider_info;
    }
}
