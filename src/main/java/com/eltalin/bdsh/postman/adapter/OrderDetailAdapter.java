/*
 * Fills the goods rows of an order detail, one row per goods item: name, price with a currency
 * prefix, spec text, quantity and image. The name gets a discount icon only when two flags both
 * equal "1": a global one from SharePreferenceMethodUtils.getIsShowZheKouTip and the item's own
 * isZhekou field. Rows are recycled through a ViewHolder kept in the view tag. Every branch that
 * binds a row sets or clears each field, so no recycled row keeps text, icons or images from an
 * earlier item.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {


    private Context context;
    /**
     * Held by reference, so getCount and getView always read the caller's current list.
     */
    private List<OrderDetailBean.InfoBean.GoodsBean> mList;
    private LayoutInflater inflater;
    protected SharePreferenceUtils sharePreferenceUtils;

    public OrderDetailAdapter(Context context, List<OrderDetailBean.InfoBean.GoodsBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
        sharePreferenceUtils = new SharePreferenceUtils(context);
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_order_detail_goods, null);
            // The holder looks up all five child views once in its constructor, and it stays in
            // the tag for reuse.
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final OrderDetailBean.InfoBean.GoodsBean listBean = mList.get(i);
        // Appending "" turns the returned value into a String, so the check below compares its
        // text with "1".
        String isZheKou = SharePreferenceMethodUtils.getIsShowZheKouTip()+ "";
        if (!TextUtils.isEmpty(isZheKou) && isZheKou.equals("1")) {
            if (!TextUtils.isEmpty(listBean.isZhekou) && listBean.isZhekou.equals("1")) {
                // setCompoundDrawables draws a drawable using its own bounds, so the bounds are
                // set to the icon's minimum size first. The icon goes in the first, left slot.
                Drawable rightIcon = context.getResources().getDrawable(R.drawable.icon_zhe);
                rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
                viewHolder.tv_name.setCompoundDrawables(rightIcon, null, null, null);
            } else {
                // The drawable is cleared in both "no" branches because a recycled row may still
                // carry the icon.
                viewHolder.tv_name.setCompoundDrawables(null, null, null, null);
            }
        } else {
            viewHolder.tv_name.setCompoundDrawables(null, null, null, null);
        }
        viewHolder.tv_name.setText(listBean.getName());
        viewHolder.tv_price.setText(context.getResources().getString(R.string.currency) + listBean.getGoodsPrice());
        // With both specs and attribute values present they are joined with no separator, e.g.
        // "500g" and "Red" give "500gRed". Otherwise whichever is non-empty is shown, and with
        // neither the text is set to "" to clear a recycled row.
        if (!TextUtils.isEmpty(listBean.getSpecs()) && !TextUtils.isEmpty(listBean.goodsAttrVals)) {
            viewHolder.tv_commodity_name.setText(listBean.getSpecs()  + listBean.goodsAttrVals);
        } else {
            if (!TextUtils.isEmpty(listBean.getSpecs())) {
                viewHolder.tv_commodity_name.setText(listBean.getSpecs());
            } else {
                if (!TextUtils.isEmpty(listBean.goodsAttrVals)) {
                    viewHolder.tv_commodity_name.setText(listBean.goodsAttrVals);
                } else {
                    viewHolder.tv_commodity_name.setText("");
                }
            }
        }
        // Quantity is shown as "x " plus the count, e.g. "x 3".
        viewHolder.tv_number.setText("x " + listBean.getTotalCount());
        // A non-empty URL is loaded at 200 by 200 with the launcher icon as the error image. An
        // empty URL loads the launcher icon directly, so a reused ImageView never keeps an earlier
        // picture.
        if (!TextUtils.isEmpty(listBean.getImageUrl())) {
            Glide.with(context)
                    .load(listBean.getImageUrl())
                    .override(200, 200)
                    .error(R.mipmap.ic_launcher)
                    .into(viewHolder.iv_image);
        } else {
            Glide.with(context)
                    .load(R.mipmap.ic_launcher)
                    .into(viewHolder.iv_image);
        }
        return view;
    }

    class ViewHolder {
        ImageView iv_image;
        TextView tv_name;
        TextView tv_price;
        TextView tv_commodity_name;
        TextView tv_number;

        public ViewHolder(View v) {
            iv_image = v.findViewById(R.id.iv_image);
            tv_name = v.findViewById(R.id.tv_name);
            tv_price = v.findViewById(R.id.tv_price);
            tv_commodity_name = v.findViewById(R.id.tv_commodity_name);
            tv_number = v.findViewById(R.id.tv_number);
        }
    }

}
