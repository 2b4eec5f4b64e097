package com.eltalin.postman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.widget.VerificationSeekBar;
import com.eltalin.paiyidaps.R;

import java.util.List;

/**
 * List adapter for new orders a courier can grab or refuse. A null list is treated as empty.
 */
public class NewOrderListAdapter extends BaseAdapter {
    private List<DemandBean.DataBean> mList;
    private LayoutInflater inflater;
    private Context context;
    private GrabOnClick grabOnClick;

    public NewOrderListAdapter(Context mcontext, List<DemandBean.DataBean> mlist, GrabOnClick grabOnClick) {
        context = mcontext;
        mList = mlist;
        inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_new_order_list, null);
        }
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.tv_orderno = (TextView) view.findViewById(R.id.tv_orderno);
        viewHolder.tv_grab = (TextView) view.findViewById(R.id.tv_grab);
        viewHolder.tv_buildingno = (TextView) view.findViewById(R.id.tv_buildingno);
        viewHolder.tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
        viewHolder.tv_shopNamer = (TextView) view.findViewById(R.id.tv_shopNamer);
        viewHolder.tv_shopPhone = (TextView) view.findViewById(R.id.tv_shopPhone);
        viewHolder.tv_buyer = (TextView) view.findViewById(R.id.tv_buyer);
        viewHolder.tv_telephone = (TextView) view.findViewById(R.id.tv_telephone);
        viewHolder.tv_ziQuTime = (TextView) view.findViewById(R.id.tv_ziQuTime);
        viewHolder.tv_orderStatusName = (TextView) view.findViewById(R.id.tv_orderStatusName);
        viewHolder.tv_deliveryPrice = (TextView) view.findViewById(R.id.tv_deliveryPrice);
        viewHolder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        viewHolder.tv_jiaji = (TextView) view.findViewById(R.id.tv_jiaji);
        viewHolder.tv_No = (TextView) view.findViewById(R.id.tv_No);
        viewHolder.tv_refuse = (TextView) view.findViewById(R.id.tv_refuse);
        viewHolder.iv_kdd_yu_order = (ImageView) view.findViewById(R.id.iv_kdd_yu_order);
        viewHolder.tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);

        // If the bean is null, nothing is bound and the row keeps its previous content.
        final DemandBean.DataBean bean = mList.get(position);

        if (bean != null){

            // orderType is read from the field directly and turned into a label. A pay type of
            // "arrive" replaces that label with the cash-on-delivery text. getPayType() must be
            // non-null, because equals is called on it.
            int orderType = mList.get(position).orderType;
            String orderTypeStr = ConvertOrderTypeCodeToName.convertCodeToName(orderType,context);
            if (mList.get(position).getPayType().equals("arrive")){
                orderTypeStr = "货到付款";
            }
            // An empty label hides the type tag altogether.
            if (TextUtils.isEmpty(orderTypeStr)){
                viewHolder.tv_order_type.setVisibility(View.GONE);
                viewHolder.tv_order_type.setText("");
            }else {
                viewHolder.tv_order_type.setVisibility(View.VISIBLE);
                viewHolder.tv_order_type.setText(orderTypeStr);
            }

            // A null isUrgent leaves the urgent tag's visibility unchanged.
            if (null != bean.getIsUrgent()){
                if (bean.getIsUrgent() == 0) {
                    viewHolder.tv_jiaji.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
                }
            }


            // A pickup time of 0 shows the as-soon-as-possible text instead of a date.
            if (null != bean.getZiQuTime() && 0 == bean.getZiQuTime()) {
                viewHolder.tv_ziQuTime.setText(context.getResources().getString(R.string.As_soon_as_possible_delivery));
            } else {
                viewHolder.tv_ziQuTime.setText(DateTimeUtils.timeStamp2Date(bean.getZiQuTime()));
            }
            if (null != bean && null != bean.getPreDayNo() && bean.getPreDayNo() != 0) {
                viewHolder.tv_buildingno.setVisibility(View.VISIBLE);
                viewHolder.tv_buildingno.setText(bean.getPreDayNo() + "");
            } else {
                viewHolder.tv_buildingno.setVisibility(View.GONE);
            }
            viewHolder.tv_totalPrice.setText(bean.getTotalPrice() + "");

            if (null != bean.getCreateTime()) {
                viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(bean.getCreateTime())); //发单时间
            } else {
                viewHolder.tv_time.setText("");
            }

            viewHolder.tv_orderno.setText(bean.getOrderNo());
            viewHolder.tv_shopNamer.setText(bean.getShopAddress() + " " + bean.getShopName());
            viewHolder.tv_shopPhone.setText(bean.getShopPhone());
            viewHolder.tv_buyer.setText(bean.getAddress() + " " + bean.getBuyer());
            viewHolder.tv_telephone.setText(bean.getTelephone());
            if (!TextUtils.isEmpty(bean.getAddress2())) {
                viewHolder.tv_No.setText(bean.getAddress2());
            } else {
                viewHolder.tv_No.setText("");
            }

            if (null != mList.get(position).getAgentPostmanOverTime() && null != mList.get(position).getZiQuTime()
                    && null != mList.get(position).getCreateTime()) {
                // This decides the pre-order icon. The icon shows when pickup time − createTime −
                // overtime is more than 3 minutes (180,000 ms). The overtime is given in minutes
                // and converted to ms. Example: createTime 1,600,000,000,000 ms and ziQuTime
                // 1,600,001,200 s (becomes 1,600,001,200,000 ms) with 10 min overtime (600,000)
                // gives 1,200,000 − 600,000 = 600,000 > 180,000, so the icon shows. overTime is an
                // int, so it holds at most 35,791 minutes. A null overtime leaves the icon as it
                // was.
                int overTime = mList.get(position).getAgentPostmanOverTime() * 1000 * 60;
                if (String.valueOf(mList.get(position).getZiQuTime()).length() <= 10) {
                    // short ziQuTime values are treated as seconds
                    if ((mList.get(position).getZiQuTime() * 1000 - mList.get(position).getCreateTime() - overTime) > (1000 * 60 * 3)) {
                        viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                        viewHolder.iv_kdd_yu_order.setImageResource(R.drawable.icon_yuding);
                    } else {
                        viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                    }
                } else {
                    if ((mList.get(position).getZiQuTime() - mList.get(position).getCreateTime() - overTime) > (1000 * 60 * 3)) {
                        viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                        viewHolder.iv_kdd_yu_order.setImageResource(R.drawable.icon_yuding);
                    } else {
                        viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                    }
                }
            }

            viewHolder.tv_distance.setText(bean.getLength() + " km");
            viewHolder.tv_deliveryPrice.setText(bean.getDeliveryPrice() + "");
            // Any status name containing the Delivery_or_arrival text is shown as
            // Waiting_for_deliveryman_orders.
            if (null != bean.getOrderStatusName() && bean.getOrderStatusName().contains(context.getResources().getString(R.string.Delivery_or_arrival))) {
                viewHolder.tv_orderStatusName.setText(context.getResources().getString(R.string.Waiting_for_deliveryman_orders));
            } else {
                viewHolder.tv_orderStatusName.setText(bean.getOrderStatusName());
            }

            // Status 13 shows refuse and labels the main button Syatem_PaiDan. A non-empty
            // changePostman shows refuse with the "order" label. Otherwise refuse is hidden and
            // the button reads Grab_a_single.
            if (13 == mList.get(position).getOrderStatus()) {
                viewHolder.tv_refuse.setVisibility(View.VISIBLE);
                viewHolder.tv_grab.setText(context.getResources().getString(R.string.Syatem_PaiDan));
            } else if (!TextUtils.isEmpty(mList.get(position).getChangePostman())) {
                viewHolder.tv_refuse.setVisibility(View.VISIBLE);
                viewHolder.tv_grab.setText(context.getResources().getString(R.string.order));
            } else {
                viewHolder.tv_grab.setText(context.getResources().getString(R.string.Grab_a_single));
                viewHolder.tv_refuse.setVisibility(View.GONE);
            }

            // bean is captured here, so a click reports the order bound at this call. isGet is
            // true for the grab button and false for refuse.
            viewHolder.tv_grab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    grabOnClick.onClick(bean.getOrderNo(), bean.orderType,bean.getOrderStatus(),bean.getChangePostman(), true);
                }
            });

            viewHolder.tv_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    grabOnClick.onClick(bean.getOrderNo(), bean.orderType,bean.getOrderStatus(),bean.getChangePostman(), false);
                }
            });
        }

        return view;
    }


    class ViewHolder {
        TextView tv_time, tv_orderno, tv_buildingno, tv_totalPrice, tv_shopNamer, tv_shopPhone, tv_buyer, tv_telephone, tv_ziQuTime,
                tv_orderStatusName, tv_deliveryPrice, tv_distance, tv_jiaji, tv_No, tv_grab, tv_refuse;
        ImageView iv_kdd_yu_order;
        VerificationSeekBar slide_to_unlock;
        TextView tv_order_type;
    }

    /**
     * isGet is true for the grab/accept button and false for refuse.
     */
    public interface GrabOnClick {
        public void onClick(String orderNo,int orderType, int orderStatus,String changePostman, boolean isGet);
    }
}
