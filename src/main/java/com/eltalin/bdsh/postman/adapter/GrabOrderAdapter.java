/*
 * Binds a caller-supplied list of orders to item_grab rows that show the order's details, a
 * status-driven step button, and the time elapsed since acceptance. getView finds every child view
 * on each call and sets the type, urgency, address, price and status fields. It then picks the
 * step button's text and colour from the order status, and flags rows accepted more than 35
 * minutes ago. The grab and step buttons both pass the order number and row position to
 * GrabOnClick, and this adapter never changes the list itself. The two phone fields open the
 * dialer with the buyer's or the shop's number.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;

import java.util.List;

public class GrabOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list object, read live at bind time.
     */
    private List<DemandBean.DataBean> mList;
    private LayoutInflater inflater;

    public GrabOrderAdapter(Context context, List<DemandBean.DataBean> list, GrabOnClick grabOnClick) {
        this.context = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;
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
        // The position serves as the id.
        return position;
    }

    /**
     * Set in the constructor and called by both the grab button and the step button.
     */
    private GrabOnClick grabOnClick;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep state from earlier orders, so each field below is set on both the
        // shown and hidden paths.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grab, null);
        }
        // A fresh holder is built on each call and not stored on the view, so every lookup repeats
        // per bind.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
        viewHolder.tv_buildingno = (TextView) convertView.findViewById(R.id.tv_buildingno);
        viewHolder.tv_totalPrice = (TextView) convertView.findViewById(R.id.tv_totalPrice);
        viewHolder.tv_change = (TextView) convertView.findViewById(R.id.tv_change);
        viewHolder.tv_orderStatusName = (TextView) convertView.findViewById(R.id.tv_orderStatusName);
        viewHolder.tv_deliveryPrice = (TextView) convertView.findViewById(R.id.tv_deliveryPrice);
        viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        viewHolder.tv_verifyCode = (TextView) convertView.findViewById(R.id.tv_verifyCode);
        viewHolder.tv_jiaji = (TextView) convertView.findViewById(R.id.tv_jiaji);
        viewHolder.tv_No = (TextView) convertView.findViewById(R.id.tv_No);
        viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
        viewHolder.tv_grab = (TextView) convertView.findViewById(R.id.tv_grab);
        viewHolder.tv_pull = (TextView) convertView.findViewById(R.id.tv_pull);
        viewHolder.tv_user_address = (TextView) convertView.findViewById(R.id.tv_user_address);
        viewHolder.tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
        viewHolder.tv_shop_phone = (TextView) convertView.findViewById(R.id.tv_shop_phone);
        viewHolder.tv_user_phone = (TextView) convertView.findViewById(R.id.tv_user_phone);
        viewHolder.tv_overtime = (TextView) convertView.findViewById(R.id.tv_overtime);
        viewHolder.ll_grab = (LinearLayout) convertView.findViewById(R.id.ll_grab);
        viewHolder.ll_pull = (LinearLayout) convertView.findViewById(R.id.ll_pull);
        // Only 0 hides the urgent tag.
        if (mList.get(position).getIsUrgent() == 0) {
            viewHolder.tv_jiaji.setVisibility(View.GONE);
        } else {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        }
        // Codes 1, 2, 3 and 8 map to fixed Chinese labels for takeaway, errand, purchasing and
        // helper orders. Any other code hides the tag.
        if (mList.get(position).orderType == 1) {
            viewHolder.tv_order_type.setVisibility(View.VISIBLE);
            viewHolder.tv_order_type.setText("外卖订单");
        } else if (mList.get(position).orderType == 2) {
            viewHolder.tv_order_type.setVisibility(View.VISIBLE);
            viewHolder.tv_order_type.setText("跑腿订单");
        } else if (mList.get(position).orderType == 3) {
            viewHolder.tv_order_type.setVisibility(View.VISIBLE);
            viewHolder.tv_order_type.setText("代购订单");
        }else if (mList.get(position).orderType == 8) {
            viewHolder.tv_order_type.setVisibility(View.VISIBLE);
            viewHolder.tv_order_type.setText("帮办订单");
        } else {
            viewHolder.tv_order_type.setVisibility(View.GONE);
        }
        viewHolder.tv_user_address.setText(mList.get(position).getBuyer() + " " + mList.get(position).getAddress());
        viewHolder.tv_shop_address.setText(mList.get(position).getShopAddress() + " " + mList.get(position).getShopName());
        // Null and 0 both hide the daily number.
        if (mList.get(position).getPreDayNo() == null || mList.get(position).getPreDayNo() == 0) {
            viewHolder.tv_buildingno.setVisibility(View.GONE);
        } else {
            viewHolder.tv_buildingno.setVisibility(View.VISIBLE);
            viewHolder.tv_buildingno.setText(mList.get(position).getPreDayNo() + "");
        }
        viewHolder.tv_totalPrice.setText(mList.get(position).getTotalPrice() + "");
        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime()));
        viewHolder.tv_orderno.setText(mList.get(position).getOrderNo());
        // The field is cleared rather than hidden when empty, so old text from a recycled row does
        // not remain.
        if (!TextUtils.isEmpty(mList.get(position).getAddress2())) {
            viewHolder.tv_No.setText(mList.get(position).getAddress2());
        } else {
            viewHolder.tv_No.setText("");
        }
        viewHolder.tv_orderStatusName.setText(mList.get(position).getOrderStatusName());
        viewHolder.tv_verifyCode.setText(mList.get(position).getVerifyCode());
        viewHolder.tv_distance.setText(mList.get(position).getLength() + " km");
        viewHolder.tv_deliveryPrice.setText(mList.get(position).getDeliveryPrice() + "");
        //点击事件
        if (7 == mList.get(position).getOrderStatus() || 61 == mList.get(position).getOrderStatus() || 51 == mList.get(position).getOrderStatus()) {
            // Statuses 7, 61 and 51 share the confirm-delivery step on a green button, 8 asks for
            // shop arrival on a red one, and 21 asks to confirm pick-up. Any other status hides
            // both button groups, and the grab group is hidden on every branch.
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.ll_pull.setVisibility(View.VISIBLE);
            viewHolder.tv_pull.setText("确认送达");
            viewHolder.tv_pull.setBackgroundResource(R.drawable.shape_btn_green);
        } else if (8 == mList.get(position).getOrderStatus()) {
            viewHolder.ll_pull.setVisibility(View.VISIBLE);
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.tv_pull.setText("到达店铺");
            viewHolder.tv_pull.setBackgroundResource(R.drawable.shape_btn_red);
        } else if (21 == mList.get(position).getOrderStatus()) {
            viewHolder.ll_pull.setVisibility(View.VISIBLE);
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.tv_pull.setText("确认取货");
            viewHolder.tv_pull.setBackgroundResource(R.drawable.shape_order_text_orag3e);
        } else {
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.ll_pull.setVisibility(View.GONE);
        }
        // The change marker shows whenever a change-postman value is present.
        if (!TextUtils.isEmpty(mList.get(position).getChangePostman())) {
            viewHolder.tv_change.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_change.setVisibility(View.GONE);
        }
        //超时
        long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
        // This is the elapsed time since acceptance, which the checks below treat as milliseconds.
        // Long.parseLong throws if timeStamp() returns a non-numeric string.
        long time = currentTime - mList.get(position).getPostmanSureTime();
        // The marker shows only above 35 minutes (2,100,000 ms), so exactly 35 minutes stays
        // hidden. From 60 whole minutes it says the order has timed out; below that it shows whole
        // minutes, so 2,400,000 ms gives 40.
        if (time > 1000 * 60 * 35) {
            viewHolder.tv_overtime.setVisibility(View.VISIBLE);
            if (time / 60 / 1000 >= 60) {
                viewHolder.tv_overtime.setText("订单已超时！");
            } else {
                viewHolder.tv_overtime.setText("已接单" + time / 60 / 1000 + "分钟");
            }
        } else {
            viewHolder.tv_overtime.setVisibility(View.GONE);
        }
        // Grab and step taps send the same order number and the position captured at bind time, so
        // the host must tell them apart from the order's state.
        viewHolder.tv_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabOnClick.onClick(mList.get(position).getOrderNo(), position);
            }
        });
        viewHolder.tv_pull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabOnClick.onClick(mList.get(position).getOrderNo(), position);
            }
        });
        viewHolder.tv_user_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with the buyer's telephone prefilled. ACTION_DIAL only fills in
                // the number and does not place the call.
                Intent intent = new Intent( Intent.ACTION_DIAL, Uri.parse("tel:" + mList.get(position).getTelephone()));
                context.startActivity(intent);
            }
        });
        viewHolder.tv_shop_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same for the shop's phone number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mList.get(position).getShopPhone()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public interface GrabOnClick {
        /**
         * The position is the row index at bind time, given so the host can act on that row.
         */
        void onClick(String orderNo, int position);
    }

    /**
     * Holds the row's child views, and is used only within a single getView call.
     */
    class ViewHolder {
        TextView tv_time;
        TextView tv_orderno;
        TextView tv_buildingno;
        TextView tv_change;
        TextView tv_totalPrice;
        TextView tv_orderStatusName;
        TextView tv_distance;
        TextView tv_deliveryPrice;
        TextView tv_verifyCode;
        TextView tv_jiaji;
        TextView tv_No;
        TextView tv_order_type;
        TextView tv_grab;
        TextView tv_pull;
        TextView tv_user_address;
        TextView tv_shop_address;
        TextView tv_shop_phone;
        TextView tv_user_phone;
        TextView tv_overtime;
        LinearLayout ll_grab;
        LinearLayout ll_pull;
    }
}
