package com.eltalin.postman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.paiyidaps.R;

import java.util.List;

/**
 * 进行中的订单列表（骑手自己的订单：待取货、配送中）
 *
 * Binds the same row (item_ing_order) as ZBIngOrderListAdapter and adds the buttons of the
 * rider's own orders. By order status:
 * - 8, 56, or 23 before arrival at the shop: tv_pull "arrived at store" and tv_grab "send back";
 * - 21, 58, 77, or 23 after arrival: tv_pull "confirm pickup" and tv_grab "send back";
 * - 7, 51, 61 (79 for ride orders): tv_pull "confirm delivery" and tv_tihuodian "to pickup point".
 * tv_pull reports onClick(orderNo, position), tv_tihuodian onClick(orderNo, position, 2) and
 * tv_grab orderBackonClick(orderNo, position). The caller picks the request from the status.
 */
public class IngOrderListAdapter extends ZBIngOrderListAdapter {

    private Context context;
    private List<DemandBean.DataBean> mList;
    private GrabOnClick grabOnClick;

    /**
     * grabOnClick is called from button clicks without a null check, so pass a non-null listener.
     */
    public IngOrderListAdapter(Context context, List<DemandBean.DataBean> mList, GrabOnClick grabOnClick) {
        super(context, mList, grabOnClick);
        this.context = context;
        this.mList = mList;
        this.grabOnClick = grabOnClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent binds the order texts, the refund label, the phone shortcuts and the
        // pull/point click listeners; the buttons and the overtime row are set again below.
        View view = super.getView(position, convertView, parent);
        DemandBean.DataBean bean = mList.get(position);

        LinearLayout ll_grab = (LinearLayout) view.findViewById(R.id.ll_grab);
        LinearLayout ll_pull = (LinearLayout) view.findViewById(R.id.ll_pull);
        TextView tv_grab = (TextView) view.findViewById(R.id.tv_grab);
        TextView tv_pull = (TextView) view.findViewById(R.id.tv_pull);
        TextView tv_tihuodian = (TextView) view.findViewById(R.id.tv_tihuodian);
        TextView tv_overtime = (TextView) view.findViewById(R.id.tv_overtime);

        int status = bean.getOrderStatus();
        boolean isRide = bean.getOrderType() != null && bean.getOrderType() == 15;
        boolean arrived = bean.getPostmanArrShopTime() != null && bean.getPostmanArrShopTime() > 0;

        ll_grab.setVisibility(View.GONE);
        ll_pull.setVisibility(View.VISIBLE);
        tv_tihuodian.setVisibility(View.GONE);
        if (8 == status || 56 == status || (23 == status && !arrived)) {
            // 到店
            tv_pull.setText(context.getResources().getString(isRide && 8 == status ? R.string.Arrived_at_pos : R.string.Arrived_at_store));
            tv_pull.setBackgroundResource(R.drawable.shape_btn_red);
            ll_grab.setVisibility(View.VISIBLE);
        } else if (21 == status || 58 == status || 77 == status || 23 == status) {
            // 取货
            tv_pull.setText(context.getResources().getString(isRide && 77 == status ? R.string.Confirm_get_client : R.string.Confirm_pickup));
            tv_pull.setBackgroundResource(R.drawable.shape_order_text_orag3e);
            ll_grab.setVisibility(View.VISIBLE);
        } else if (7 == status || 51 == status || 61 == status || 79 == status) {
            // 送达
            tv_pull.setText(context.getResources().getString(R.string.Confirm_delivery));
            tv_pull.setBackgroundResource(R.drawable.shape_btn_green);
            if (!isRide) {
                tv_tihuodian.setVisibility(View.VISIBLE);
                tv_tihuodian.setText(context.getResources().getString(R.string.ing_order_point));
            }
        } else {
            ll_pull.setVisibility(View.GONE);
        }

        // 订单退回
        tv_grab.setText(context.getResources().getString(R.string.ing_order_back));
        tv_grab.setBackgroundResource(R.drawable.shape_btn_common);
        tv_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabOnClick.orderBackonClick(mList.get(position).getOrderNo(), position);
            }
        });

        // Overtime is counted from the rider's confirmation, with the same limit (default 35
        // minutes, or a positive agentPostmanOverTime) that the list's timeout sound uses.
        if (bean.getPostmanSureTime() != null && bean.getPostmanSureTime() > 0) {
            long overTime = Long.parseLong(DateTimeUtils.timeStamp()) - bean.getPostmanSureTime();
            int waitTime = 35;
            if (bean.getAgentPostmanOverTime() != null && bean.getAgentPostmanOverTime() > 0) {
                waitTime = bean.getAgentPostmanOverTime();
            }
            if (overTime > waitTime * 60L * 1000) {
                tv_overtime.setVisibility(View.VISIBLE);
                tv_overtime.setText(context.getResources().getString(R.string.Order_has_expired) + overTime / 60 / 1000 + context.getResources().getString(R.string.minutes));
            } else {
                tv_overtime.setVisibility(View.GONE);
            }
        } else {
            tv_overtime.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * onClick(orderNo, position): main button; onClick(orderNo, position, 2): pickup point button;
     * orderBackonClick: send the order back.
     */
    public interface GrabOnClick extends ZBIngOrderListAdapter.GrabOnClick {
        void orderBackonClick(String orderNo, int position);
    }
}
