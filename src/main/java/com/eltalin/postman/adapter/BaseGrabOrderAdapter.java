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
import com.eltalin.paiyidaps.R;

import java.util.List;

/**
 * List adapter for a courier's orders. It shows an action button chosen by order status and phone
 * shortcuts for buyer and shop. The caller's list is kept by reference, so changes to it show
 * after notifyDataSetChanged().
 */
public class BaseGrabOrderAdapter extends BaseAdapter {
    private List<DemandBean.DataBean> mList;
    private LayoutInflater inflater;
    private Context context;
    private GrabOnClick grabOnClick;

    public BaseGrabOrderAdapter(Context mcontext, List<DemandBean.DataBean> mlist, GrabOnClick grabonclick) {
        context = mcontext;
        mList = mlist;
        inflater = LayoutInflater.from(context);
        grabOnClick = grabonclick;
    }

    @Override
    public int getCount() {
        // mList must not be null here. Unlike NewOrderListAdapter, there is no null guard.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_grab, null);
        }
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.tv_orderno = (TextView) view.findViewById(R.id.tv_orderno);
        viewHolder.tv_buildingno = (TextView) view.findViewById(R.id.tv_buildingno);
        viewHolder.tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
        viewHolder.tv_change = (TextView) view.findViewById(R.id.tv_change);
        viewHolder.tv_orderStatusName = (TextView) view.findViewById(R.id.tv_orderStatusName);
        viewHolder.tv_deliveryPrice = (TextView) view.findViewById(R.id.tv_deliveryPrice);
        viewHolder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        viewHolder.tv_verifyCode = (TextView) view.findViewById(R.id.tv_verifyCode);
        viewHolder.tv_jiaji = (TextView) view.findViewById(R.id.tv_jiaji);
        viewHolder.tv_No = (TextView) view.findViewById(R.id.tv_No);
        viewHolder.tv_grab = (TextView) view.findViewById(R.id.tv_grab);
        viewHolder.tv_pull = (TextView) view.findViewById(R.id.tv_pull);
        viewHolder.tv_user_address = (TextView) view.findViewById(R.id.tv_user_address);
        viewHolder.tv_shop_address = (TextView) view.findViewById(R.id.tv_shop_address);
        viewHolder.tv_shop_phone = (TextView) view.findViewById(R.id.tv_shop_phone);
        viewHolder.tv_user_phone = (TextView) view.findViewById(R.id.tv_user_phone);
        viewHolder.tv_overtime = (TextView) view.findViewById(R.id.tv_overtime);
        viewHolder.ll_grab = (LinearLayout) view.findViewById(R.id.ll_grab);
        viewHolder.ll_pull = (LinearLayout) view.findViewById(R.id.ll_pull);
        viewHolder.tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);

        if (mList.get(position).getIsUrgent() == 0) {
            viewHolder.tv_jiaji.setVisibility(View.GONE);
        } else {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_user_address.setText(mList.get(position).getBuyer() + " " + mList.get(position).getAddress());
        viewHolder.tv_shop_address.setText(mList.get(position).getShopAddress() + " " + mList.get(position).getShopName());
        // The null test comes first so the != 0 comparison never unboxes a null. Both null and 0
        // hide the number.
        if (mList.get(position).getPreDayNo() != null && mList.get(position).getPreDayNo() != 0) {
            viewHolder.tv_buildingno.setVisibility(View.VISIBLE);
            viewHolder.tv_buildingno.setText(mList.get(position).getPreDayNo() + "");
        } else {
            viewHolder.tv_buildingno.setVisibility(View.GONE);
        }
        viewHolder.tv_totalPrice.setText(mList.get(position).getTotalPrice() + "");
        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime()));
        viewHolder.tv_orderno.setText(mList.get(position).getOrderNo());
        // When address2 is empty, tv_No is cleared.
        if (!TextUtils.isEmpty(mList.get(position).getAddress2())) {
            viewHolder.tv_No.setText(mList.get(position).getAddress2());
        } else {
            viewHolder.tv_No.setText("");
        }
        viewHolder.tv_orderStatusName.setText(mList.get(position).getOrderStatusName());
        viewHolder.tv_verifyCode.setText(mList.get(position).getVerifyCode());
        viewHolder.tv_distance.setText(mList.get(position).getLength() + " km");
        viewHolder.tv_deliveryPrice.setText(mList.get(position).getDeliveryPrice() + "");
        // Status 7, 61 or 51 shows green Confirm_delivery, 8 shows red Arrived_at_store, and 21
        // shows Confirm_pickup. Any other status hides both action rows. ll_grab is hidden in
        // every branch.
        if ((7 == mList.get(position).getOrderStatus()) || (61 == mList.get(position).getOrderStatus())) {
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.ll_pull.setVisibility(View.VISIBLE);
            viewHolder.tv_pull.setText(context.getResources().getString(R.string.Confirm_delivery));
            viewHolder.tv_pull.setBackgroundResource(R.drawable.shape_btn_green);
        } else if (51 == mList.get(position).getOrderStatus()) {
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.ll_pull.setVisibility(View.VISIBLE);
            viewHolder.tv_pull.setText(context.getResources().getString(R.string.Confirm_delivery));
            viewHolder.tv_pull.setBackgroundResource(R.drawable.shape_btn_green);
        } else if (8 == mList.get(position).getOrderStatus()) {
            viewHolder.ll_pull.setVisibility(View.VISIBLE);
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.tv_pull.setText(context.getResources().getString(R.string.Arrived_at_store));
            viewHolder.tv_pull.setBackgroundResource(R.drawable.shape_btn_red);
        } else if (21 == mList.get(position).getOrderStatus()) {
            viewHolder.ll_pull.setVisibility(View.VISIBLE);
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.tv_pull.setText(context.getResources().getString(R.string.Confirm_pickup));
            viewHolder.tv_pull.setBackgroundResource(R.drawable.shape_order_text_orag3e);
        } else {
            viewHolder.ll_grab.setVisibility(View.GONE);
            viewHolder.ll_pull.setVisibility(View.GONE);
        }
        // The change marker shows only when changePostman is non-empty.
        if (!TextUtils.isEmpty(mList.get(position).getChangePostman())) {
            viewHolder.tv_change.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_change.setVisibility(View.GONE);
        }


        // Both buttons report the same (orderNo, position). The receiver has to tell the actions
        // apart from the order's status.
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
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. context must be able to start an activity. A non-Activity
                // context without FLAG_ACTIVITY_NEW_TASK makes startActivity throw.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mList.get(position).getTelephone()));
                context.startActivity(intent);
            }
        });
        viewHolder.tv_shop_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mList.get(position).getShopPhone()));
                context.startActivity(intent);
            }
        });

        return view;
    }


    class ViewHolder {
        TextView tv_time, tv_orderno, tv_buildingno, tv_totalPrice, tv_change, tv_orderStatusName,
                tv_deliveryPrice, tv_distance, tv_verifyCode, tv_jiaji, tv_No, tv_grab, tv_pull,
                tv_user_address, tv_shop_address, tv_user_phone, tv_shop_phone, tv_overtime;
        LinearLayout ll_grab, ll_pull;
        TextView tv_order_type;
    }

    /**
     * Called with the tapped order's number and its row position.
     */
    public interface GrabOnClick {
        public void onClick(String orderNo, int position);
    }
}
