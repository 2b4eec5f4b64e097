/*
 * Builds the rows of a delivery order list: times, order number, shop and buyer details with
 * addresses and phones, prices, distance, verify code, status, an order type label, a note, an
 * urgent badge and a count badge. Clicking a row's grab view passes that row's order number to the
 * GrabOnClick callback given to the constructor. Shop name and status text depend on a shared
 * language setting: with "en" they are taken from the language fields through
 * LanguageUtils.getGsonString, otherwise from the plain fields. Rows are reused through
 * convertView, but child views are looked up afresh on every bind. Each optional field is hidden
 * or cleared when absent, so reused rows do not keep old values.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.LanguageUtils;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.List;

public class OverOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; the grab listener reads it at click time, not at bind time.
     */
    private List<DemandBean.DataBean> mList;
    private LayoutInflater inflater;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Receives the order number of the row whose grab view was clicked.
     */
    private GrabOnClick grabOnClick;

    public OverOrderAdapter(Context context, List<DemandBean.DataBean> mList, GrabOnClick grabOnClick) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a missing convertView is inflated; a recycled one is rebound as is.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_over, null);
        }
        // Created lazily on the first bind rather than in the constructor.
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(context);
        }
        // A fresh holder is filled on every call and never stored in the tag, so every bind
        // repeats all the findViewById lookups below.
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
        viewHolder.tv_verifyCode = (TextView) convertView.findViewById(R.id.tv_verifyCode);
        viewHolder.ll_grab = (LinearLayout) convertView.findViewById(R.id.ll_grab);
        viewHolder.tv_jiaji = (TextView) convertView.findViewById(R.id.tv_jiaji);
        viewHolder.tv_deliveryPrice = (TextView) convertView.findViewById(R.id.tv_deliveryPrice);
        viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        viewHolder.tv_No = (TextView) convertView.findViewById(R.id.tv_No);
        viewHolder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
        viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
        // The label comes from the order type code. A pay type of "arrive" replaces it with a
        // fixed label, and getPayType must not be null here because equals is called on it.
        String orderTypeCodeToName = ConvertOrderTypeCodeToName.convertCodeToName(mList.get(position).orderType, context);
        if (mList.get(position).getPayType().equals("arrive")) {
            orderTypeCodeToName = "货到付款";
        }
        // An empty label hides the type view and clears its text.
        if (TextUtils.isEmpty(orderTypeCodeToName)) {
            viewHolder.tv_order_type.setVisibility(View.GONE);
            viewHolder.tv_order_type.setText("");
        } else {
            viewHolder.tv_order_type.setVisibility(View.VISIBLE);
            viewHolder.tv_order_type.setText(orderTypeCodeToName);
        }
        // A non-empty note is shown after a fixed prefix; an empty one hides the view.
        if (!TextUtils.isEmpty(mList.get(position).getNote())) {
            viewHolder.tv_note.setVisibility(View.VISIBLE);
            viewHolder.tv_note.setText("备注：" + mList.get(position).getNote());
        } else {
            viewHolder.tv_note.setVisibility(View.GONE);
            viewHolder.tv_note.setText("");
        }
        // Any non-zero isUrgent value shows the urgent badge.
        if (mList.get(position).getIsUrgent() == 0) {
            viewHolder.tv_jiaji.setVisibility(View.GONE);
        } else {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        }
        // A ziQuTime of 0 shows a fixed text instead of a date; any other value is formatted by
        // DateTimeUtils.timeStamp2Date.
        if (0 == mList.get(position).getZiQuTime()) {
            viewHolder.tv_ziQuTime.setText("尽快送达");
        } else {
            viewHolder.tv_ziQuTime.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getZiQuTime()));
        }
        // The number is boxed, so it is checked for null before being compared with 0. It is shown
        // only when present and non-zero, e.g. 12 shows "12".
        if (mList.get(position).getPreDayNo() != null && mList.get(position).getPreDayNo() != 0) {
            viewHolder.tv_buildingno.setVisibility(View.VISIBLE);
            viewHolder.tv_buildingno.setText(mList.get(position).getPreDayNo() + "");
        } else {
            viewHolder.tv_buildingno.setVisibility(View.GONE);
        }

        String isSameLanguage = SharePreferenceMethodUtils.getShareSameLanguage();
        String orderStatusNameLang = mList.get(position).getOrderStatusNameLang();
        String shopNameLang = mList.get(position).getShopName();
        if (!TextUtils.isEmpty(isSameLanguage) && isSameLanguage.equals("en")) {

            // In "en" mode both values come from the language fields through
            // LanguageUtils.getGsonString. Any other setting, including empty, uses the plain
            // status and shop names.
            orderStatusNameLang = LanguageUtils.getGsonString(mList.get(position).getOrderStatusNameLang());
            shopNameLang = LanguageUtils.getGsonString(mList.get(position).getShopNameLang());
        } else {
            orderStatusNameLang = mList.get(position).getOrderStatusName();
            shopNameLang = mList.get(position).getShopName();
        }

        // Shop address and shop name are joined with one space.
        viewHolder.tv_shopNamer.setText(mList.get(position).getShopAddress() + " " + shopNameLang);
        // The test uses the plain status name, not the localized one. If that name contains the
        // Delivery_or_arrival string, the waiting text is shown instead. getOrderStatusName must
        // not be null here.
        if (mList.get(position).getOrderStatusName().contains(context.getResources().getString(R.string.Delivery_or_arrival))) {
            viewHolder.tv_orderStatusName.setText(context.getResources().getString(R.string.Waiting_for_deliveryman_orders));
        } else {
            viewHolder.tv_orderStatusName.setText(orderStatusNameLang);
        }

        // Appending "" turns the numeric values into text.
        viewHolder.tv_totalPrice.setText(mList.get(position).getTotalPrice() + "");
        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime()));
        viewHolder.tv_orderno.setText(mList.get(position).getOrderNo());
        viewHolder.tv_shopPhone.setText(mList.get(position).getShopPhone());
        viewHolder.tv_buyer.setText(mList.get(position).getAddress() + " " + mList.get(position).getBuyer());
        viewHolder.tv_telephone.setText(mList.get(position).getTelephone());
        viewHolder.tv_verifyCode.setText(mList.get(position).getVerifyCode());
        // Distance is shown with a " km" suffix, e.g. a length of 2.5 shows "2.5 km".
        viewHolder.tv_distance.setText(mList.get(position).getLength() + " km");
        viewHolder.tv_deliveryPrice.setText(mList.get(position).getDeliveryPrice() + "");
        // An empty address2 sets "" so a reused row does not keep an earlier value.
        if (!TextUtils.isEmpty(mList.get(position).getAddress2())) {
            viewHolder.tv_No.setText(mList.get(position).getAddress2());
        } else {
            viewHolder.tv_No.setText("");
        }
        // A new listener is set on every bind and captures the final position. On click it reads
        // mList again, so it reports whichever order sits at that position at click time.
        viewHolder.tv_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grabOnClick.onClick(mList.get(position).getOrderNo());
            }
        });
        return convertView;
    }

    /**
     * Implemented by the caller to act on the clicked order's number.
     */
    public interface GrabOnClick {
        void onClick(String orderNo);
    }

    /**
     * Only a per-call container for the looked-up child views; it is not kept between binds.
     */
    class ViewHolder {
        TextView tv_ziQuTime;//自取时间
        TextView tv_orderno;
        TextView tv_buyer;
        TextView tv_shopNamer;
        TextView tv_shopPhone;
        TextView tv_telephone;
        TextView tv_buildingno;
        TextView tv_totalPrice;
        TextView tv_time;
        TextView tv_grab;
        TextView tv_orderStatusName;
        TextView tv_verifyCode;
        TextView tv_distance;
        TextView tv_deliveryPrice;
        TextView tv_jiaji;
        TextView tv_No;
        LinearLayout ll_grab;
        TextView tv_note;
        TextView tv_order_type;
    }

}
