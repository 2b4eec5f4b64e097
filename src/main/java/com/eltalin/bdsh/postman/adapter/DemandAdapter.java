/*
 * Binds each order in a caller-supplied list to an item_demand row and reports grab or refuse taps
 * through GrabOnClick. getView looks up every child view on each call and fills in several parts
 * of the row: the order-type tag, the reservation icon, the urgent tag, the pick-up time, prices
 * and addresses, and a status label chosen by the stored language. It then wires two buttons. Both
 * buttons pass the row's order number, type, status and change-postman value to the callback, with
 * a flag that is true for grab and false for refuse. After the callback, the button removes that
 * order from the list and refreshes the view. The list is the caller's own object, not a copy, so
 * removals show up there too.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.LanguageUtils;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.List;

public class DemandAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the same List object the caller passed in, and the click handlers remove items from
     * it directly.
     */
    private List<DemandBean.DataBean> mList;
    private LayoutInflater inflater;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Receives every grab and refuse tap, and must be non-null by the time a button is pressed
     * because the handlers call it without a check.
     */
    private GrabOnClick grabOnClick;

    public DemandAdapter(Context context, List<DemandBean.DataBean> list, GrabOnClick grabOnClick) {
        this.context = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;
    }

    @Override
    public int getCount() {
        // This is the size of the live list, so it drops by one after each tap removes a row.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever an earlier row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and a reused view keeps whatever text and visibility an earlier order
        // left. That is why each branch below sets both the shown and the hidden state.
        if (convertView == null) {
            // The view is inflated with no parent, so layout params on the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_demand, null);
        }
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(context);
        }
        // A new holder is built on every call and never attached to the view, so every lookup
        // repeats each time a row binds.
        ViewHolder viewHolder = new ViewHolder();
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
        viewHolder.tv_deliveryPrice = (TextView) convertView.findViewById(R.id.tv_deliveryPrice);
        viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        viewHolder.tv_jiaji = (TextView) convertView.findViewById(R.id.tv_jiaji);
        viewHolder.tv_No = (TextView) convertView.findViewById(R.id.tv_No);
        viewHolder.tv_refuse = (TextView) convertView.findViewById(R.id.tv_refuse);
        viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
        viewHolder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
        viewHolder.iv_kdd_back_order = (ImageView) convertView.findViewById(R.id.iv_kdd_back_order);



        // The language is read once per row, and only the value "en" changes which status and
        // shop-name fields are shown further down.
        String language = SharePreferenceMethodUtils.getShareSameLanguage();

        // When the pay type is "arrive", the type label is replaced by a fixed cash-on-delivery
        // label. getPayType() must not be null here, or equals throws.
        String value = ConvertOrderTypeCodeToName.convertCodeToName(mList.get(position).orderType, context);
        if (mList.get(position).getPayType().equals("arrive")) {
            value = "货到付款";
        }
        // An empty label hides the tag and also clears its text, so a recycled row cannot show a
        // previous order's type.
        if (TextUtils.isEmpty(value)) {
            viewHolder.tv_order_type.setVisibility(View.GONE);
            viewHolder.tv_order_type.setText("");
        } else {
            viewHolder.tv_order_type.setVisibility(View.VISIBLE);
            viewHolder.tv_order_type.setText(value);
        }

        // Without an allowance value the icon is hidden. Otherwise the allowance in minutes is
        // converted to milliseconds, so 30 gives 30*1000*60 = 1,800,000.
        if (mList.get(position).getAgentPostmanOverTime() != null){
            int agentPostmanOverTime=mList.get(position).getAgentPostmanOverTime()*1000*60;
            // A pick-up time with at most 10 decimal digits is read as seconds and multiplied
            // by 1000. Anything longer is taken as milliseconds, and zero goes through the seconds
            // branch. The reservation icon shows when pick-up time minus creation time minus the
            // allowance exceeds 180000 ms (3 minutes). Example: created at 0, pick-up at 40
            // minutes, a 30-minute allowance leaves 10 minutes, so the icon shows.
            if ((mList.get(position).getZiQuTime()+"").length()<=10){
                //秒
                if (mList.get(position).getZiQuTime()*1000-mList.get(position).getCreateTime()-agentPostmanOverTime>180000){
                    viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                    viewHolder.iv_kdd_back_order.setImageResource(R.drawable.icon_yuding);
                }else {
                    viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
                }
            }else {
                //毫秒
                if (mList.get(position).getZiQuTime()-mList.get(position).getCreateTime()-agentPostmanOverTime>180000){
                    viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                    viewHolder.iv_kdd_back_order.setImageResource(R.drawable.icon_yuding);
                }else {
                    viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
        }

        // Any nonzero urgency value shows the urgent tag, and only 0 hides it.
        if (mList.get(position).getIsUrgent() == 0) {
            viewHolder.tv_jiaji.setVisibility(View.GONE);
        } else {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        }

        // A pick-up time of 0 shows the as-soon-as-possible text instead of a formatted date.
        if (0 == mList.get(position).getZiQuTime()) {
            viewHolder.tv_ziQuTime.setText(context.getResources().getString(R.string.As_soon_as_possible_delivery));
        } else {
            viewHolder.tv_ziQuTime.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getZiQuTime()));
        }

        // Null and 0 are both treated as having no daily sequence number, and both hide the field.
        if (mList.get(position).getPreDayNo() == null || mList.get(position).getPreDayNo() == 0) {
            viewHolder.tv_buildingno.setVisibility(View.GONE);
        } else {
            viewHolder.tv_buildingno.setVisibility(View.VISIBLE);
            viewHolder.tv_buildingno.setText(mList.get(position).getPreDayNo() + "");
        }

        viewHolder.tv_totalPrice.setText(mList.get(position).getTotalPrice() + "");
        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime()));
        viewHolder.tv_orderno.setText(mList.get(position).getOrderNo());
        viewHolder.tv_shopPhone.setText(mList.get(position).getShopPhone());
        viewHolder.tv_buyer.setText(mList.get(position).getAddress() + " " + mList.get(position).getBuyer());
        viewHolder.tv_telephone.setText(mList.get(position).getTelephone());
        // The field is cleared rather than hidden when empty, so a recycled row keeps its layout
        // but drops the old text.
        if (!TextUtils.isEmpty(mList.get(position).getAddress2())) {
            viewHolder.tv_No.setText(mList.get(position).getAddress2());
        } else {
            viewHolder.tv_No.setText("");
        }
        viewHolder.tv_distance.setText(mList.get(position).getLength() + " km");
        viewHolder.tv_deliveryPrice.setText(mList.get(position).getDeliveryPrice() + "");
        String orderStatusNameLang=mList.get(position).getOrderStatusNameLang();
        String shopNameLang=mList.get(position).getShopName();

        // For "en", both names come from the ...Lang fields run through
        // LanguageUtils.getGsonString. Any other or missing language uses the plain fields. Either
        // path overwrites the values assigned just above.
        if (!TextUtils.isEmpty(language) && language.equals("en")) {
            orderStatusNameLang= LanguageUtils.getGsonString(mList.get(position).getOrderStatusNameLang());
            shopNameLang= LanguageUtils.getGsonString(mList.get(position).getShopNameLang());

        }else {
            orderStatusNameLang=mList.get(position).getOrderStatusName();
            shopNameLang=mList.get(position).getShopName();
        }
        viewHolder.tv_shopNamer.setText(mList.get(position).getShopAddress() + " " + shopNameLang);
        // If the plain status name contains the localized Delivery_or_arrival text, it is replaced
        // by the waiting-for-deliveryman text, whatever the language. getOrderStatusName() must be
        // non-null for contains to work.
        if (mList.get(position).getOrderStatusName().contains(context.getResources().getString(R.string.Delivery_or_arrival))) {
            viewHolder.tv_orderStatusName.setText(context.getResources().getString(R.string.Waiting_for_deliveryman_orders));
        } else {
            viewHolder.tv_orderStatusName.setText(orderStatusNameLang);
        }
        //点击事件
        if (13 == mList.get(position).getOrderStatus()) {
            //系统派单
            viewHolder.tv_refuse.setVisibility(View.VISIBLE);
            viewHolder.tv_grab.setText(context.getResources().getString(R.string.Syatem_PaiDan));
        } else if (!TextUtils.isEmpty(mList.get(position).getChangePostman())) {
            viewHolder.tv_refuse.setVisibility(View.VISIBLE);
            viewHolder.tv_grab.setText(context.getResources().getString(R.string.order));
        } else {
            viewHolder.tv_grab.setText(context.getResources().getString(R.string.Grab_a_single));
            viewHolder.tv_refuse.setVisibility(View.GONE);
        }
        // The note line appears, with a fixed prefix, only when the note has text.
        if (!TextUtils.isEmpty(mList.get(position).getNote())) {
            viewHolder.tv_note.setVisibility(View.VISIBLE);
            viewHolder.tv_note.setText("备注：" + mList.get(position).getNote());
        } else {
            viewHolder.tv_note.setVisibility(View.GONE);
        }
        // The callback runs before the removal, so it still reads the tapped order's fields. The
        // position used is the one captured when this row was bound.
        viewHolder.tv_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabOnClick.onClick(mList.get(position).getOrderNo(), mList.get(position).orderType, mList.get(position).getOrderStatus(), mList.get(position).getChangePostman(),true);

                // The order is removed by element, then notifyDataSetChanged rebinds every visible
                // row against the shortened list.
                mList.remove(mList.get(position));
                notifyDataSetChanged();
            }
        });
        viewHolder.tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This works like the grab button but passes isGrab as false, then removes the row
                // in the same way.
                grabOnClick.onClick(mList.get(position).getOrderNo(), mList.get(position).orderType, mList.get(position).getOrderStatus(), mList.get(position).getChangePostman(),false);
                mList.remove(mList.get(position));
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Implemented by the host, which gets isGrab true from the grab button and false from the
     * refuse button.
     */
    public interface GrabOnClick {
        void onClick(String orderNo, int orderType, int orderStatus, String changePostman,boolean isGrab);
    }

    /**
     * Holds the row's child views, and is only filled and read inside a single getView call.
     */
    class ViewHolder {
        TextView tv_time;
        TextView tv_grab;
        TextView tv_orderno;
        TextView tv_buildingno;
        TextView tv_shopPhone;
        TextView tv_telephone;
        TextView tv_totalPrice;
        TextView tv_shopNamer;
        TextView tv_buyer;
        TextView tv_ziQuTime;
        TextView tv_deliveryPrice;
        TextView tv_distance;
        TextView tv_orderStatusName;
        TextView tv_jiaji;
        TextView tv_No;
        TextView tv_refuse;
        TextView tv_order_type;
        TextView tv_note;
        ImageView iv_kdd_back_order;

    }
}
