/*
 * Renders each sub-order of a multi-shop order in a RecyclerView and turns taps into callbacks
 * that carry that sub-order's bean. The listener is optional and is set after construction; each
 * handler checks it for null at click time, so taps do nothing until it is set. The view holder
 * caches four views once per inflated row, and onBindViewHolder sets the button's visibility on
 * every bind.
 */
package com.eltalin.postman.adapter.orderDetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.paiyidaps.R;

import java.util.List;

/**
 * 多店订单的子订单列表（订单详情）
 *
 * One row per shop of a multi-shop order: shop name and address and the sub-order's own action
 * button. Status 8 or 56 shows "arrived at store" and 21 "confirm pickup"; any other
 * status hides the button. A tap on the shop part reports detailOnClick (navigate to the shop), a
 * tap on the button buttonOnClick.
 */
public class OrderDetailListAdapter extends RecyclerView.Adapter<OrderDetailListAdapter.ViewHolder> {
    private Context context;
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> mList;
    private LayoutInflater inflater;
    private onItemDetailClickListener onItemDetailClickListener;

    public OrderDetailListAdapter(Context context, List<OrderDetailBean.InfoBean.OrderInfoListBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener onItemDetailClickListener) {
        this.onItemDetailClickListener = onItemDetailClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the row gets RecyclerView layout params
        // while the RecyclerView does the attaching itself.
        return new ViewHolder(inflater.inflate(R.layout.item_order_detail_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderDetailBean.InfoBean.OrderInfoListBean bean = mList.get(position);
        holder.tv_shop_name.setText(bean.getShopName());
        holder.tv_shop_address.setText(bean.getShopAddress());

        // Each branch sets visibility explicitly because holders are recycled: a button hidden for
        // one row would otherwise stay hidden when the holder is reused for a row with status 8,
        // 56 or 21.
        int status = bean.getOrderStatus();
        if (8 == status || 56 == status) {
            holder.tv_button.setVisibility(View.VISIBLE);
            holder.tv_button.setText(context.getResources().getString(R.string.Arrived_at_store));
            holder.tv_button.setBackgroundResource(R.drawable.shape_btn_red);
        } else if (21 == status) {
            holder.tv_button.setVisibility(View.VISIBLE);
            holder.tv_button.setText(context.getResources().getString(R.string.Confirm_pickup));
            holder.tv_button.setBackgroundResource(R.drawable.shape_order_text_orag3e);
        } else {
            holder.tv_button.setVisibility(View.GONE);
        }

        // Listeners are created again on each bind and capture the final bean, so a tap reports
        // the item bound at that moment, not the holder's first item.
        holder.ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so a listener set after binding still
                // receives taps.
                if (onItemDetailClickListener != null) {
                    onItemDetailClickListener.detailOnClick(bean);
                }
            }
        });
        holder.tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDetailClickListener != null) {
                    onItemDetailClickListener.buttonOnClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Both methods receive the tapped row's bean. buttonOnClick can only fire while the button is
     * visible, that is for status 8, 56 or 21.
     */
    public interface onItemDetailClickListener {
        void detailOnClick(OrderDetailBean.InfoBean.OrderInfoListBean dataBean);

        void buttonOnClick(OrderDetailBean.InfoBean.OrderInfoListBean dataBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View ll_shop;
        TextView tv_shop_name;
        TextView tv_shop_address;
        TextView tv_button;

        ViewHolder(View v) {
            super(v);
            ll_shop = v.findViewById(R.id.ll_shop_info);
            tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
            tv_shop_address = (TextView) v.findViewById(R.id.tv_shop_address);
            tv_button = (TextView) v.findViewById(R.id.tv_button);
        }
    }
}
