/*
 * Binds a list of DemandBean.DataBean orders to rows of the item_refund_order layout for a
 * ListView. The list given to the constructor is kept by reference, so the caller changes it in
 * place and calls notifyDataSetChanged to redraw. getCount and getItem read that list directly.
 * For each row, getView fills the text views from the order's fields and hides optional views when
 * their data is empty or zero. It also picks a refund status label from the refund flag and the
 * order status, and sends the order number to the GrabOnClick callback when the grab view is
 * tapped.
 */
package com.eltalin.postman.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.paiyidaps.R;

import java.util.List;

/**
 * 退款订单适配器
 */

public class RefundOrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller; rows show whatever this list holds at the moment getView runs.
     */
    private List<DemandBean.DataBean> mList;
    private LayoutInflater inflater;
    /**
     * Receives the tapped row's order number from the grab view's click listener.
     */
    private GrabOnClick grabOnClick;


    public RefundOrderListAdapter(Context context, List<DemandBean.DataBean> mList, GrabOnClick grabOnClick) {
        this.context = context;
        this.mList = mList;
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
        // The position serves as the id, so an id follows the slot, not the order, when the list
        // changes.
        return position;
    }

    /**
     * Callback for the grab action; the argument is the order number of the row that was tapped.
     */
    public interface GrabOnClick {
        void onClick(String s);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A row is inflated only when the ListView has no recycled view to pass in; a recycled
            // row still holds the previous order's values until they are overwritten below.
            convertView = inflater.inflate(R.layout.item_refund_order, null);
        }

        viewHolder = new ViewHolder();
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
        viewHolder.tv_grab = (TextView) convertView.findViewById(R.id.tv_grab);
        viewHolder.tv_buildingno = (TextView) convertView.findViewById(R.id.tv_buildingno);
        viewHolder.tv_totalPrice = (TextView) convertView.findViewById(R.id.tv_totalPrice);
        viewHolder.tv_shopNamer = (TextView) convertView.findViewById(R.id.tv_shopNamer);
        viewHolder.tv_shopPhone = (TextView) convertView.findViewById(R.id.tv_shopPhone);
        viewHolder.tv_buyer = (TextView) convertView.findViewById(R.id.tv_buyer);
        viewHolder.tv_telephone = (TextView) convertView.findViewById(R.id.tv_telephone);
        viewHolder.tv_ziQuTime = (TextView) convertView.findViewById(R.id.tv_ziQuTime);
        viewHolder.tv_orderStatusName = (TextView) convertView.findViewById(R.id.tv_orderStatusName);
        viewHolder.tv_verifyCode = (TextView) convertView.findViewById(R.id.tv_verifyCode);
        viewHolder.ll_grab = (LinearLayout) convertView.findViewById(R.id.ll_grab);
        viewHolder.tv_jiaji = (TextView) convertView.findViewById(R.id.tv_jiaji);
        viewHolder.tv_deliveryPrice = (TextView) convertView.findViewById(R.id.tv_deliveryPrice);
        viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        viewHolder.tv_No = (TextView) convertView.findViewById(R.id.tv_No);
        viewHolder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
        viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
        viewHolder.tv_order_sts = (TextView) convertView.findViewById(R.id.tv_order_sts);

        //对应的点餐类型名字
        String typeName = ConvertOrderTypeCodeToName.convertCodeToName(mList.get(position).getOrderType(), context);

        //如果是货到付款就另行赋值
        if ((mList.get(position).getPayType()).equals("arrive")) {
            // Orders whose pay type is "arrive" show the cash-on-delivery label in place of the
            // name from ConvertOrderTypeCodeToName.
            typeName = "货到付款";
        }

        // An empty name hides the label and also clears text a recycled row may still carry.
        if (TextUtils.isEmpty(typeName)) {
            viewHolder.tv_order_type.setVisibility(View.GONE);
            viewHolder.tv_order_type.setText("");
        } else {
            viewHolder.tv_order_type.setVisibility(View.VISIBLE);
            viewHolder.tv_order_type.setText(typeName);
        }

        if (!TextUtils.isEmpty(mList.get(position).getNote())) {
            viewHolder.tv_note.setVisibility(View.VISIBLE);
            // The note is prefixed with a "remark:" label, and the view is hidden when the note is
            // empty or null.
            viewHolder.tv_note.setText("备注：" + mList.get(position).getNote());
        } else {
            viewHolder.tv_note.setVisibility(View.GONE);
        }

        // Any non-zero urgent flag shows the urgent tag; only 0 hides it.
        if (mList.get(position).getIsUrgent() == 0) {
            viewHolder.tv_jiaji.setVisibility(View.GONE);
        } else {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        }
        // A pickup time of 0 is shown as "deliver as soon as possible"; any other value is
        // formatted by DateTimeUtils.timeStamp2Date.
        if (0 == mList.get(position).getZiQuTime()) {
            viewHolder.tv_ziQuTime.setText("尽快送达");
        } else {
            viewHolder.tv_ziQuTime.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getZiQuTime()));
        }
        // Null and 0 both hide the getPreDayNo view; the null check comes first so the value is
        // never unboxed when it is null.
        if (mList.get(position).getPreDayNo() == null || mList.get(position).getPreDayNo() == 0) {
            viewHolder.tv_buildingno.setVisibility(View.GONE);

        } else {
            viewHolder.tv_buildingno.setVisibility(View.VISIBLE);
            viewHolder.tv_buildingno.setText(mList.get(position).getPreDayNo() + "");
        }
        viewHolder.tv_totalPrice.setText(mList.get(position).getTotalPrice() + "");
        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime()));
        viewHolder.tv_orderno.setText(mList.get(position).getOrderNo());
        // Shop and buyer lines each join the address and the name with one space, e.g. address "A
        // St" and name "Cafe" give "A St Cafe".
        viewHolder.tv_shopNamer.setText(mList.get(position).getShopAddress() + " " + mList.get(position).getShopName());
        viewHolder.tv_shopPhone.setText(mList.get(position).getShopPhone());
        viewHolder.tv_buyer.setText(mList.get(position).getAddress() + " " + mList.get(position).getBuyer());
        viewHolder.tv_telephone.setText(mList.get(position).getTelephone());
        viewHolder.tv_orderStatusName.setText(mList.get(position).getOrderStatusName());
        viewHolder.tv_verifyCode.setText(mList.get(position).getVerifyCode());
        // Length is filled in by the fragment's distance pass before it refreshes the adapter; for
        // example, 2.3 is shown as "2.3 km".
        viewHolder.tv_distance.setText(mList.get(position).getLength() + " km");
        viewHolder.tv_deliveryPrice.setText(mList.get(position).getDeliveryPrice() + "");
        // Text is set in both branches so a recycled row never keeps another order's supplementary
        // address.
        if (!TextUtils.isEmpty(mList.get(position).getAddress2())) {
            viewHolder.tv_No.setText(mList.get(position).getAddress2());
        } else {
            viewHolder.tv_No.setText("");
        }
        //抢单：
        viewHolder.tv_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grabOnClick.onClick(mList.get(position).getOrderNo());

            }
        });

        // A refund flag of 1 or 2 labels the type view as a refund request, and any other value
        // labels it as a takeout order. This replaces the text set from typeName above.
        if (1 == mList.get(position).getIsRefundApply() || 2 == mList.get(position).getIsRefundApply()) {
            viewHolder.tv_order_type.setText("申请退款");
        } else {
            viewHolder.tv_order_type.setText("外卖订单");
        }

        Integer isRefund = mList.get(position).getIsRefundApply();
        Integer orderStatus = mList.get(position).getOrderStatus();
        // A null order status counts as 0. Since 0 matches none of 81, 82 or 4, cases 0 and 3 then
        // set no status text.
        orderStatus = null != orderStatus ? orderStatus : 0;
        if (ValidateUtil.isAbsInteger(isRefund)) {
            viewHolder.tv_order_sts.setVisibility(View.VISIBLE);
            // When there is a status to show, the type label is hidden so the status label stands
            // in its place.
            viewHolder.tv_order_type.setVisibility(View.GONE);
            // Cases 0 and 3 choose by order status, while 1 and 2 ignore it. For example, isRefund
            // 3 with orderStatus 82 shows the partly-refunded label, and isRefund 1 always shows
            // the refund-request label.
            switch (isRefund) {
                case 0:
                    if (81 - orderStatus == 0) {//按订单状态显示部分退款或取消
                        viewHolder.tv_order_sts.setText("申请部分退款");
                    } else if (82 - orderStatus == 0) {
                        viewHolder.tv_order_sts.setText("部分已退款");
                    } else if ((4 - orderStatus == 0)) {
                        viewHolder.tv_order_sts.setText("订单已取消");
                    }
                    break;
                case 1:
                    viewHolder.tv_order_sts.setText("申请退款");
                    break;
                case 2:
                    viewHolder.tv_order_sts.setText("已同意");
                    break;
                case 3:
                    if (81 - orderStatus == 0) {//按订单状态显示部分退款或取消
                        viewHolder.tv_order_sts.setText("申请部分退款");
                    } else if (82 - orderStatus == 0) {
                        viewHolder.tv_order_sts.setText("部分已退款");
                    } else if ((4 - orderStatus == 0)) {
                        viewHolder.tv_order_sts.setText("订单已取消");
                    }
                    break;
            }
        } else {
            // Without a valid refund flag, both the type label and the status label are hidden.
            viewHolder.tv_order_type.setVisibility(View.GONE);
            viewHolder.tv_order_sts.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Holds the row's views for the length of one getView call.
     */
    class ViewHolder {
        TextView tv_time;
        TextView tv_orderno;
        TextView tv_grab;
        TextView tv_buildingno;
        TextView tv_totalPrice;
        TextView tv_shopNamer;
        TextView tv_shopPhone;
        TextView tv_buyer;
        TextView tv_telephone;
        TextView tv_ziQuTime;
        TextView tv_orderStatusName;
        TextView tv_verifyCode;
        LinearLayout ll_grab;
        TextView tv_jiaji;
        TextView tv_deliveryPrice;
        TextView tv_distance;
        TextView tv_No;//补充地址信息
        TextView tv_note;
        TextView tv_order_type;
        TextView tv_order_sts;
    }
}
