/*
 * Binds each completed-order record from a caller-supplied list into a row of item_over_order for
 * a ListView. The constructor reads the saved language and line-car style once, so a later change
 * to either shows only in a newly built adapter. getView fills every field of the row at its
 * position: it picks localized shop and status text when the language is "en", chooses an
 * order-type or cash-on-delivery label, and toggles the urgent, reservation and refund badges.
 * Later steps in getView can hide what earlier steps showed, so their order matters. The grab
 * button passes the order number to the GrabOnClick callback.
 */
package com.eltalin.postman.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.LanguageUtils;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.List;

public class OverOrderListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * The caller's list itself, held by reference; getCount and getView read it live, so whoever
     * changes it must call notifyDataSetChanged afterwards.
     */
    private List<DemandBean.DataBean> mList;
    private GrabOnClick grabOnClick;
    /**
     * Read once in the constructor; only the exact value "en" switches getView to the decoded
     * *Lang fields.
     */
    private String language;
    /**
     * Read once in the constructor; a value of 1 hides the reservation badge, order-type tag and
     * both price blocks on every row.
     */
    private int useLineCarStyle;

    public interface GrabOnClick {
        void onClick(String orderNo);
    }

    public OverOrderListAdapter(Context context, List<DemandBean.DataBean> mList, GrabOnClick grabOnClick) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;
        if (sharePreferenceUtils == null) {
            sharePreferenceUtils = new SharePreferenceUtils(context);
        }
        language = SharePreferenceMethodUtils.getShareSameLanguage();
        useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move when the list is cleared or refilled.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A recycled row keeps the previous order's text and visibility, so every branch below
        // sets its views in both directions.
        if (view == null) {
            view = inflater.inflate(R.layout.item_over_order, null);
        }
        // The holder is rebuilt and its views looked up again on each call; it is never stored as
        // a tag on the row.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_time = view.findViewById(R.id.tv_time);
        viewHolder.tv_orderno = view.findViewById(R.id.tv_orderno);
        viewHolder.tv_grab = view.findViewById(R.id.tv_grab);
        viewHolder.tv_buildingno = view.findViewById(R.id.tv_buildingno);
        viewHolder.tv_totalPrice = view.findViewById(R.id.tv_totalPrice);
        viewHolder.tv_shopNamer = view.findViewById(R.id.tv_shopNamer);
        viewHolder.tv_shopPhone = view.findViewById(R.id.tv_shopPhone);
        viewHolder.tv_buyer = view.findViewById(R.id.tv_buyer);
        viewHolder.tv_telephone = view.findViewById(R.id.tv_telephone);
        viewHolder.tv_ziQuTime = view.findViewById(R.id.tv_ziQuTime);
        viewHolder.tv_orderStatusName = view.findViewById(R.id.tv_orderStatusName);
        viewHolder.tv_verifyCode = view.findViewById(R.id.tv_verifyCode);
        viewHolder.ll_grab = view.findViewById(R.id.ll_grab);
        viewHolder.tv_jiaji = view.findViewById(R.id.tv_jiaji);
        viewHolder.tv_deliveryPrice = view.findViewById(R.id.tv_deliveryPrice);
        viewHolder.tv_distance = view.findViewById(R.id.tv_distance);
        viewHolder.tv_No = view.findViewById(R.id.tv_No);
        viewHolder.tv_note = view.findViewById(R.id.tv_note);//备注
        viewHolder.tv_order_type = view.findViewById(R.id.tv_order_type);
        viewHolder.iv_kdd_back_order = view.findViewById(R.id.iv_kdd_back_order);
        viewHolder.iv_kdd_yu_order = view.findViewById(R.id.iv_kdd_yu_order);
        viewHolder.ll_deliveryPrice = view.findViewById(R.id.ll_deliveryPrice);
        viewHolder.ll_totalPrice = view.findViewById(R.id.ll_totalPrice);
        //如果是到付 就另外显示文字字段
        String orderTypeName = ConvertOrderTypeCodeToName.convertCodeToName(mList.get(position).getOrderType(), context);
        // A pay type of "arrive" replaces whatever label the order type produced; getPayType()
        // must be non-null here.
        if (mList.get(position).getPayType().equals("arrive")) {
            orderTypeName = context.getResources().getString(R.string.Cash_on_delivery);
        }
        // An empty label hides the tag and also clears its text, so a recycled row cannot show the
        // old one.
        if (TextUtils.isEmpty(orderTypeName)) {
            viewHolder.tv_order_type.setVisibility(View.GONE);
            viewHolder.tv_order_type.setText("");
        } else {
            viewHolder.tv_order_type.setVisibility(View.VISIBLE);
            viewHolder.tv_order_type.setText(orderTypeName);
        }

        //如果有备注
        if (!TextUtils.isEmpty(mList.get(position).getNote())) {
            viewHolder.tv_note.setVisibility(View.VISIBLE);
            viewHolder.tv_note.setText(context.getResources().getString(R.string.Remark_Information) + mList.get(position).getNote());
        } else {
            viewHolder.tv_note.setVisibility(View.GONE);
        }

        // Any nonzero isUrgent value shows the urgent marker, not only 1.
        if (mList.get(position).getIsUrgent() == 0) {
            viewHolder.tv_jiaji.setVisibility(View.GONE);
        } else {
            viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
        }
        // A ziQuTime of 0 is shown as the as-soon-as-possible string; any other value is formatted
        // as a timestamp.
        if (0 == mList.get(position).getZiQuTime()) {
            viewHolder.tv_ziQuTime.setText(context.getResources().getString(R.string.As_soon_as_possible_delivery));
        } else {
            viewHolder.tv_ziQuTime.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getZiQuTime()));
        }
        // Both null and 0 hide the number; any other value is shown through string concatenation.
        if (null != mList.get(position).getPreDayNo() && 0 != mList.get(position).getPreDayNo()) {
            viewHolder.tv_buildingno.setVisibility(View.VISIBLE);
            viewHolder.tv_buildingno.setText("" + mList.get(position).getPreDayNo());
        } else {
            viewHolder.tv_buildingno.setVisibility(View.GONE);
        }


        String orderStatusLang = mList.get(position).getOrderStatusNameLang();
        String shopLang = mList.get(position).getShopName();
        // Unset or any language other than "en" uses the plain shop name and status name; "en"
        // decodes the *Lang fields with LanguageUtils.getGsonString, so the values set just above
        // are always overwritten.
        if (TextUtils.isEmpty(language) || !language.equals("en")) {
            shopLang = mList.get(position).getShopName();
            orderStatusLang = mList.get(position).getOrderStatusName();
        } else {
            orderStatusLang = LanguageUtils.getGsonString(mList.get(position).getOrderStatusNameLang());

            shopLang = LanguageUtils.getGsonString(mList.get(position).getShopNameLang());


        }


        // Shop address comes first, then a space, then the chosen shop name.
        viewHolder.tv_shopNamer.setText(mList.get(position).getShopAddress() + " " + shopLang);
        viewHolder.tv_orderStatusName.setText(orderStatusLang);
        viewHolder.tv_totalPrice.setText("" + mList.get(position).getTotalPrice());
        viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime()));
        viewHolder.tv_orderno.setText(mList.get(position).getOrderNo());
        viewHolder.tv_shopPhone.setText(mList.get(position).getShopPhone());
        //地址补全;
        String address = mList.get(position).getAddress();
        // A non-empty address2 replaces the main address in the buyer line.
        if (ValidateUtil.isNotNull(mList.get(position).getAddress2())) {
            address = mList.get(position).getAddress2();
        }
        viewHolder.tv_buyer.setText(mList.get(position).getBuyer() + " " + address);
        viewHolder.tv_telephone.setText(mList.get(position).getTelephone());
        viewHolder.tv_verifyCode.setText(mList.get(position).getVerifyCode());
        // The length value is filled in by the owning fragment's distance pass before the list is
        // repainted.
        viewHolder.tv_distance.setText(mList.get(position).getLength() + " km");
        viewHolder.tv_deliveryPrice.setText("" + mList.get(position).getDeliveryPrice());
        if (!TextUtils.isEmpty(mList.get(position).getAddress2())) {
            viewHolder.tv_No.setText(mList.get(position).getAddress2());
        } else {
            viewHolder.tv_No.setText("");
        }
        // A new listener is set on each bind; it reads the list at click time, so it reports
        // whatever order currently sits at that position.
        viewHolder.tv_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grabOnClick.onClick(mList.get(position).getOrderNo());
            }
        });
        //自取时间比下单时间加超时时长晚3分钟以上时显示预订标记
        if (mList.get(position).getAgentPostmanOverTime() != null) {
            // The timeout is in minutes and is converted to milliseconds, e.g. 30 becomes
            // 1,800,000.
            int overTime = mList.get(position).getAgentPostmanOverTime() * 1000 * 60;
            // The digit count of ziQuTime picks its unit. Up to 10 digits is taken as seconds
            // and scaled by 1000; anything longer is used as is. createTime is always treated as
            // milliseconds.
            int i = String.valueOf(mList.get(position).getZiQuTime()).length();

            if (i <= 10) {


                // Example: ziQuTime 1,700,003,600 becomes 1,700,003,600,000; minus createTime
                // 1,700,000,000,000 leaves 3,600,000; minus a 1,800,000 timeout leaves 1,800,000,
                // which exceeds 180,000 (3 min), so the badge shows.
                if (mList.get(position).getZiQuTime() * 1000 - mList.get(position).getCreateTime() - overTime > 1000 * 60 * 3) {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);

                    viewHolder.iv_kdd_yu_order.setImageResource(R.drawable.icon_yuding);

                } else {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                }
            } else {
                // Values longer than 10 digits are compared directly against createTime without
                // scaling.
                if (mList.get(position).getZiQuTime() - mList.get(position).getCreateTime() - overTime > 1000 * 60 * 3) {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                    viewHolder.iv_kdd_yu_order.setImageResource(R.drawable.icon_yuding);

                } else {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                }
            }

        } else {
            // Without a timeout value the reservation badge is always hidden.
            viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
        }

        // Runs after the badge and type logic, so line-car style overrides whatever they showed.
        if (1 == useLineCarStyle) {
            viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
            viewHolder.tv_order_type.setVisibility(View.GONE);
            viewHolder.ll_deliveryPrice.setVisibility(View.GONE);
            viewHolder.ll_totalPrice.setVisibility(View.GONE);
        }

        Integer is_refund_apply = mList.get(position).getIsRefundApply();
        // Only values that pass ValidateUtil.isAbsInteger are checked; 1 or 2 shows the refund
        // badge and hides the reservation badge, which gives refund precedence as the last step.
        if (ValidateUtil.isAbsInteger(is_refund_apply)) {
            if (1 - is_refund_apply == 0 || 2 - is_refund_apply == 0) {
                viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
                viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
            } else {
                viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Plain view references for one row; the field names match the layout ids they are looked up
     * by.
     */
    class ViewHolder {
        TextView tv_time, tv_orderno, tv_grab, tv_buildingno, tv_totalPrice, tv_shopNamer, tv_shopPhone, tv_buyer, tv_telephone, tv_ziQuTime, tv_orderStatusName, tv_verifyCode, tv_jiaji, tv_deliveryPrice, tv_distance, tv_No, tv_note, tv_order_type;
        LinearLayout ll_grab;
        ImageView iv_kdd_back_order, iv_kdd_yu_order;
        LinearLayout ll_deliveryPrice, ll_totalPrice;
    }
}
