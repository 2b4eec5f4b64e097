/*
 * Binds the grab-order list to a GrabOrderAdapter and turns each row's button press into the next
 * delivery step for that order, chosen by the order's current status. Arriving at the shop and
 * picking up are sent through OrderActions. A reply of status 1 in CommonRequestResultBean reloads
 * the list through getNewsOrder(false, 0L), any other status toasts the server's error text, and
 * an HTTP failure toasts a generic network message. Every other status first asks the courier to
 * confirm and only then calls finishOrder.
 */
package com.eltalin.bdsh.postman;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.postman.adapter.GrabOrderAdapter;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.postman.fragment.homefragment.GrabOrderBaseFragment;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class GrabOrderFragment extends GrabOrderBaseFragment {

    @Override
    protected void setAdapter() {
        // The adapter gets the same dataBeanList the fragment reads, so posion in the callback
        // indexes that list; each element is cast to DemandBean.DataBean to read its status.
        grabOrderAdapter = new GrabOrderAdapter(getActivity(),dataBeanList, new GrabOrderAdapter.GrabOnClick() {
            @Override
            public void onClick(String order_id,int posion) {
                // Status 8: arrive at shop; status 21: pick up; otherwise confirm delivery
                if (((DemandBean.DataBean) dataBeanList.get(posion)).getOrderStatus() == 8) {
                    arrivalShop(order_id);
                }else if(((DemandBean.DataBean) dataBeanList.get(posion)).getOrderStatus() == 21){
                    setStatus(order_id);
                }else{
                    tryFinishOrder(order_id);
                }
            }
        });
        lv_order.setAdapter(grabOrderAdapter);
    }

    /**
     * Reports arrival at the shop for order_id and reloads the list when the reply's status is 1.
     */
    protected void arrivalShop(String order_id){
        OrderActions.arrivalShop(order_id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1==commonRequestResultBean.getStatus()) {
                    getNewsOrder(false,0L);
                }else{
                    ToastUtil.showToast(getActivity(),commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(),"网络连接错误,请重试");
            }
        });
    }

    @Override
    protected void setStatus(String order_id) {
        OrderActions.setOrderPull(order_id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1==commonRequestResultBean.getStatus()) {
                    getNewsOrder(false,0L);
                }else{
                    ToastUtil.showToast(getActivity(),commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(),"网络连接错误,请重试");
            }
        });
    }

    //尝试是否配送完成
    private void tryFinishOrder(final String orderNo){
        // An empty or null order number shows no dialog, so finishOrder is never reached for it.
        if(!TextUtils.isEmpty(orderNo)){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("您确认送达后，用户会收到收货提醒，请确认是否已送达后点击确认。");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Delivery is reported only from the positive button; the negative one just
                    // lets the dialog close.
                    finishOrder(orderNo);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
            builder.show();
        }
    }
}
