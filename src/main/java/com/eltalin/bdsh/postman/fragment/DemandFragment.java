/*
 * Sends a rider's answer to an offered hand-over: setChangeRefuse and setChangeaccept each pass
 * the order number to OrderActions, along with a ChangeCallBack that holds the success text. The
 * callback parses the reply. Status 1 shows that text and posts CommonEvent 15, any other status
 * shows the server's error, and a network failure shows a fixed retry message.
 */
package com.eltalin.bdsh.postman.fragment;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.fragment.homefragment.DemandBaseFragment;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * V1 order hall page (first tab of NewOrderFragment). DemandBaseFragment does the list, grab and
 * confirm; this class answers a hand-over offered by another rider (accept or refuse). Success
 * posts CommonEvent 15, which refreshes the order lists.
 */
public class DemandFragment extends DemandBaseFragment {

    @Override
    protected void setChangeRefuse(String orderNo) {
        OrderActions.setChangeRefuse(orderNo, new ChangeCallBack("已拒绝！"));
    }

    @Override
    protected void setChangeaccept(String orderNo) {
        OrderActions.setChangeaccept(orderNo, new ChangeCallBack("接单成功！"));
    }

    /**
     * One class serves both answers; only successText differs.
     */
    private class ChangeCallBack extends RequestCallBack<String> {
        private final String successText;

        ChangeCallBack(String successText) {
            this.successText = successText;
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
            // A reply that parses to null shows nothing and posts no event.
            if (bean != null && 1 == bean.getStatus()) {
                ToastUtil.showToast(getActivity(), successText);
                EventBus.getDefault().post(new CommonEvent(15));
            } else if (bean != null) {
                ToastUtil.showToast(getActivity(), bean.getError());
            }
        }

        /**
         * The request never got a reply, so no event is posted.
         */
        @Override
        public void onFailure(HttpException e, String s) {
            ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
        }
    }
}
