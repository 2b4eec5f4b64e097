/*
 * Fills each row of a list of in-progress delivery orders with the order's text fields and badges.
 * It chooses which action button to show from the order status and works out whether the order has
 * run past its allowed wait time. Clicks are sent to a GrabOnClick supplied at construction. The
 * grab and pull buttons send the order number and position. The pickup-point link adds a third
 * argument of 2. The two phone fields open the dialer. The list must not be null, because getCount
 * and getItem call it directly.
 */
package com.eltalin.postman.adapter;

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

import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.paiyidaps.R;

import java.util.List;

/**
 * 进行中的订单列表
 *
 */

public class ZBIngOrderListAdapter extends BaseAdapter {

    private Context context;
    private List<DemandBean.DataBean> mList;
    private LayoutInflater inflater;
    private GrabOnClick grabOnClick;
    private SharePreferenceUtils sharePreferenceUtils;

    public ZBIngOrderListAdapter(Context context, List<DemandBean.DataBean> mList, GrabOnClick grabOnClick) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;
    }

    @Override
    public int getCount() {
        // No null check, unlike a guarded adapter: a null list throws here.
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every field below is set or hidden on each call to avoid
        // showing a previous order's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ing_order, null);
        }
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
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
        viewHolder.tv_grab = (TextView) convertView.findViewById(R.id.tv_grab);
        viewHolder.tv_pull = (TextView) convertView.findViewById(R.id.tv_pull);
        viewHolder.tv_user_address = (TextView) convertView.findViewById(R.id.tv_user_address);
        viewHolder.tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
        viewHolder.tv_shop_phone = (TextView) convertView.findViewById(R.id.tv_shop_phone);
        viewHolder.tv_user_phone = (TextView) convertView.findViewById(R.id.tv_user_phone);
        viewHolder.tv_overtime = (TextView) convertView.findViewById(R.id.tv_overtime);
        viewHolder.tv_tihuodian = convertView.findViewById(R.id.tv_tihuodian);
        viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);

        viewHolder.ll_grab = (LinearLayout) convertView.findViewById(R.id.ll_grab);
        viewHolder.ll_pull = (LinearLayout) convertView.findViewById(R.id.ll_pull);
        // Created once on the first row bound and then kept for later calls.
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(context);
        }
        // Only an urgent flag of 0 hides the urgent badge; any other value shows it.
        if (mList.get(position).getIsUrgent() == 0) {
            viewHolder.tv_jiaji.setVisibility(View.GONE);


        } else {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        }
        // Refund-apply values 1 and 2 both label the row as a refund request; 0 or any other value
        // labels it as a takeaway order.
        if (1 == mList.get(position).getIsRefundApply() || 2 == mList.get(position).getIsRefundApply()) {
            viewHolder.tv_order_type.setText(context.getResources().getString(R.string.Request_a_refund));
        } else {
            viewHolder.tv_order_type.setText(context.getResources().getString(R.string.Takeaway_Order));

        }
        // String concatenation turns a null buyer or address into the text "null".
        viewHolder.tv_user_address.setText(mList.get(position).getBuyer()+" "+mList.get(position).getAddress());
        viewHolder.tv_shop_address.setText(mList.get(position).getShopAddress()+" "+mList.get(position).getShopName());
        // The value is a boxed Integer, so it is checked for null before comparing with 0 to avoid
        // an unboxing exception; for example 7 shows "7", while null or 0 hides the field.
        if(mList.get(position).getPreDayNo() != null && mList.get(position).getPreDayNo() != 0) {
            viewHolder.tv_buildingno.setVisibility(View.VISIBLE);
            viewHolder.tv_buildingno.setText("" + mList.get(position).getPreDayNo());
        }else{
            viewHolder.tv_buildingno.setVisibility(View.GONE);

        }
        // The empty-string prefix turns the number into text, so the CharSequence form of setText
        // is used and the value is never read as a resource id.
        viewHolder.tv_totalPrice.setText(""+mList.get(position).getTotalPrice());
        // The creation timestamp is passed to DateTimeUtils and the string it returns is shown.
        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime()));
        viewHolder.tv_orderno.setText(mList.get(position).getOrderNo());

        // A null or empty second address line clears the field rather than leaving a recycled
        // row's text.
        if (!TextUtils.isEmpty(mList.get(position).getAddress2())) {
            viewHolder.tv_No.setText(mList.get(position).getAddress2());
        } else {
            viewHolder.tv_No.setText("");
        }
        viewHolder.tv_orderStatusName.setText(mList.get(position).getOrderStatusName());
        viewHolder.tv_verifyCode.setText(mList.get(position).getVerifyCode());
        // Shown as the raw length followed by " km"; no rounding is applied here.
        viewHolder.tv_distance.setText(mList.get(position).getLength()+" km");
        viewHolder.tv_deliveryPrice.setText(""+mList.get(position).getDeliveryPrice());

        // Status 57 shows the pull button labelled as confirm delivery on a green background;
        // 55 and 66 (waiting for pickup) show it as confirm pickup, which the callers send to
        // setZBOrderPull. All other statuses hide both button rows and the pickup point link.
        if (57 == mList.get(position).getOrderStatus()) {
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.ll_pull.setVisibility(View.VISIBLE);
            viewHolder.tv_pull.setText(context.getResources().getString(R.string.Confirm_delivery));
            viewHolder.tv_pull.setBackgroundResource(R.drawable.shape_btn_green);
        } else if (55 == mList.get(position).getOrderStatus() || 66 == mList.get(position).getOrderStatus()) {
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.ll_pull.setVisibility(View.VISIBLE);
            viewHolder.tv_pull.setText(context.getResources().getString(R.string.Confirm_pickup));
            viewHolder.tv_pull.setBackgroundResource(R.drawable.shape_order_text_orag3e);
            viewHolder.tv_tihuodian.setVisibility(View.VISIBLE);
        } else  {
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.ll_pull.setVisibility(View.GONE);
            viewHolder.tv_tihuodian.setVisibility(View.GONE);
        }
        // The change badge shows only when changePostman is non-empty; its text is not set here.
        if (!TextUtils.isEmpty(mList.get(position).getChangePostman())) {
            viewHolder.tv_change.setVisibility(View.VISIBLE);
        } else{
            viewHolder.tv_change.setVisibility(View.GONE);
        }

        // A note is shown after the remark label; a null or empty note hides the whole field.
        if (!TextUtils.isEmpty(mList.get(position).getNote())) {
            viewHolder.tv_note.setVisibility(View.VISIBLE);
            viewHolder.tv_note.setText(context.getResources().getString(R.string.Remark_Information) + mList.get(position).getNote());
        } else {
            viewHolder.tv_note.setVisibility(View.GONE);
        }

        // The current time comes back as a string and is parsed to a long; a non-numeric string
        // would throw NumberFormatException. overTime is the time elapsed since
        // secondaryPostmanSureTime.
        long nowTime = Long.parseLong(DateTimeUtils.timeStamp());
        long overTime = nowTime - mList.get(position).getSecondaryPostmanSureTime();
        // Default limit in minutes; a positive agentPostmanOverTime replaces it, and null, 0 or a
        // negative value keeps 35.
        int waitTime = 35;
        if (mList.get(position).getAgentPostmanOverTime() != null && mList.get(position).getAgentPostmanOverTime()>0) {
            waitTime = mList.get(position).getAgentPostmanOverTime();
        }
        // The limit is converted to milliseconds before comparing: 35 minutes gives 2,100,000, so
        // an overTime of 2,459,999 shows the label with 40 minutes, since the integer division at
        // the display drops the remainder.
        if (overTime > (long) (waitTime * 60 * 1000)) {
            viewHolder.tv_overtime.setVisibility(View.VISIBLE);
            viewHolder.tv_overtime.setText(context.getResources().getString(R.string.Order_has_expired) + overTime / 60 / 1000 + context.getResources().getString(R.string.minutes));
        } else {
            viewHolder.tv_overtime.setVisibility(View.GONE);

        }
        // position is final so each listener keeps the row it was bound for; the grab and pull
        // buttons send the same two-argument callback.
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

        viewHolder.tv_tihuodian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra argument 2 lets the receiver tell a pickup-point click apart from the
                // grab or pull buttons, which share the two-argument form.
                grabOnClick.onClick(mList.get(position).getOrderNo(), position,2);
            }
        });
        viewHolder.tv_user_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the buyer's number filled in but does not
                // place the call.
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mList.get(position).getTelephone()));
                context.startActivity(intent);

            }
        });
        viewHolder.tv_shop_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the buyer field, but it uses the shop's phone number.
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mList.get(position).getShopPhone()));
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * Receives row actions; the overload with an int is used only by the pickup-point link.
     */
    public interface GrabOnClick {
        void onClick(String id, int position);

        void onClick(String id, int position,int i);
    }

    /**
     * Built fresh on each getView and never stored on the row, so every call repeats the view
     * lookups.
     */
    class ViewHolder {
        TextView tv_time;
        TextView tv_note;
        TextView tv_orderno;
        TextView tv_orderStatusName;
        TextView tv_deliveryPrice;
        TextView tv_distance;
        TextView tv_verifyCode;
        TextView tv_totalPrice;
        TextView tv_jiaji;
        TextView tv_change;
        TextView tv_No;
        TextView tv_grab;
        TextView tv_pull;
        TextView tv_user_address;
        TextView tv_shop_address;
        TextView tv_shop_phone;
        TextView tv_user_phone;
        TextView tv_overtime;
        TextView tv_buildingno;
        TextView tv_tihuodian;
        TextView tv_order_type;



        LinearLayout ll_grab;
        LinearLayout ll_pull;
    }


}
