/*
 * Shows one courier order's details and drives its actions, overriding hooks and filling fields
 * declared in OrderDetailBaseActivity. One popup serves two forms: type 1 asks for a phone number
 * and transfers the order, and any other type asks for a reason, takes one location fix and
 * uploads an abnormal report with it. Shop arrival, accepting and refusing each call one
 * OrderActions endpoint and parse the reply as CommonRequestResultBean. On status 1 they post
 * CommonEvent(15) on the default EventBus, and any other status shows the server's error text.
 */
package com.eltalin.bdsh.postman.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class OrderDetailActivity extends OrderDetailBaseActivity {

    /**
     * Always shows the abnormal-report button; its tap opens the popup with type 2, so the reason
     * form is used rather than the transfer form.
     */
    @Override
    protected void setOnclick() {
        tv_abnormal.setVisibility(View.VISIBLE);
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassPopupWindow(v, 2);
            }
        });
    }

    /**
     * Status 1 shows the right title button as a transfer action unless the screen was opened with
     * the extra "type" equal to "robOrder", in which case it is hidden. Status 2 shows the
     * grab/refuse container but leaves both the grab and refuse buttons hidden. Other statuses
     * leave these views untouched.
     */
    @Override
    protected void setView(int orderStatus) {
        if (1 == orderStatus) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && "robOrder".equals(getIntent().getStringExtra("type"))) {
                tv_main_right.setVisibility(View.GONE);
            } else {
                tv_main_right.setVisibility(View.VISIBLE);
                tv_main_right.setText("转单");
            }

        } else if (2 == orderStatus) {
            ll_rob_order.setVisibility(View.VISIBLE);
            tv_grab.setVisibility(View.VISIBLE);
            tv_grab.setVisibility(View.GONE);
            tv_refuse.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the reason with coordinates as decimal strings. The popup is dismissed in every
     * outcome (success, server rejection or network failure), so the form must be reopened to
     * report again.
     */
    private void uploadAbnormal(String lat, String lng, String reason) {
        OrderActions.uploadAbnormal(orderNo, lat, lng, reason, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 is the only value read as success; any other status shows the server's
                // error message instead.
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, "上报成功！");
                    sortPopupWindow.dismiss();
                } else {
                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                    sortPopupWindow.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, "网络连接错误，请稍后再试！");
                sortPopupWindow.dismiss();
            }


        });
    }

    /**
     * Inflates a fresh layout and a new popup on every call, storing them in the shared
     * contentView and sortPopupWindow fields. Later callbacks therefore dismiss whichever popup
     * was created last. The popup fills the screen, takes focus and is shown centred relative to
     * the anchor view.
     */
    @Override
    protected void showClassPopupWindow(final View view, final int type) {
        if (type == 1) {
            contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_dialog_zhuandan, null);
        } else
            contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_dialog_upload_abnormal, null);

        // 创建一个PopoupWindow
        sortPopupWindow = new PopupWindow(contentView,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // A click on the root layout itself, rather than on a child that handles its own clicks,
        // closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

        // Returning false lets every touch reach the popup's views as usual.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The black_50 colour resource replaces the empty BitmapDrawable set above as the popup
        // background.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.color.black_50));

        // Both layouts must contain et_phone and tv_submit; in the abnormal layout et_phone holds
        // the reason text, not a phone number.
        et_phone = (EditText) contentView.findViewById(R.id.et_phone);
        tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses untrimmed text, so input of only spaces passes it; for
                // type 1 the number is trimmed later, in setOrderChange.
                if (!TextUtils.isEmpty(et_phone.getText().toString())) {
                    if (type == 1) {
                        setOrderChange();
                    } else {
                        // A report first waits for a location fix; uploadAbnormal is only reached
                        // from the location callback.
                        getLocation(et_phone.getText().toString());

                    }
                } else {
                    if (type == 1) {
                        ToastUtil.showToast(mContext, "请填写手机号！");
                    } else {
                        ToastUtil.showToast(mContext, "请填写异常原因！");

                    }
                }
            }
        });
        sortPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Transfers the order to the phone number in the popup, reading et_phone when the request is
     * built. On success it notifies subscribers, closes the popup and leaves the screen. On
     * rejection or network failure the popup stays open for another try.
     */
    protected void setOrderChange() {
        OrderActions.setOrderChange(orderNo, et_phone.getText().toString().trim(), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String arg1) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试");

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                sysCommon.print(response.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(response.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, "转单成功！");
                    sortPopupWindow.dismiss();
                    EventBus.getDefault().post(new CommonEvent(15));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                }

            }
        });

    }

    /**
     * Unlike the accept and refuse calls, success keeps this screen open and reloads the order
     * through getOrderDetail after notifying subscribers.
     */
    @Override
    protected void arrivalShop(String orderNo) {
        OrderActions.arrivalShop(orderNo, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String arg1) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试");

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                sysCommon.print(response.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(response.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    getOrderDetail(orderNo);
                    EventBus.getDefault().post(new CommonEvent(15));
                } else {
                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                }

            }
        });

    }

    /**
     * On status 1 shows a confirmation toast, notifies subscribers and closes the screen with
     * onBackPressed; failures only show a toast and stay here.
     */
    @Override
    protected void setChangeRefuse(String orderNo) {
        OrderActions.setChangeRefuse(orderNo, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String arg1) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试");

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                sysCommon.print(response.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(response.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, "已拒绝！");
                    EventBus.getDefault().post(new CommonEvent(15));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                }

            }
        });

    }

    /**
     * Same flow as setChangeRefuse, but with the accept endpoint and its own success toast.
     */
    @Override
    protected void setChangeaccept(String orderNo) {
        OrderActions.setChangeaccept(orderNo, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String arg1) {
                ToastUtil.showToast(mContext, "网络连接错误,请重试");

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                sysCommon.print(response.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(response.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(mContext, "接单成功！");
                    EventBus.getDefault().post(new CommonEvent(15));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, commonRequestResultBean.getError());
                }

            }
        });

    }

    /**
     * Creates a new location client for each call, requests one high-accuracy fix, then passes
     * that position with the reason to uploadAbnormal.
     */
    private void getLocation(String reason) {
        // One-element arrays let the anonymous listener store the coordinates, since captured
        // locals must be effectively final.
        final double[] lat = new double[1];
        final double[] lng = new double[1];
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        AMapLocationClient mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        AMapLocationClient finalMLocationClient = mLocationClient;
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null result is ignored and leaves the client running. Any non-null result,
                // success or error, ends with the client stopped and destroyed, so each call leads
                // to at most one upload.
                if (amapLocation != null) {
                    // Error code 0 marks a valid fix; on any other code nothing is uploaded, only
                    // logged, and the popup stays open.
                    if (amapLocation.getErrorCode() == 0) {
                        lat[0] = amapLocation.getLatitude();
                        lng[0] = amapLocation.getLongitude();
                        uploadAbnormal(lat[0] + "", lng[0] + "", reason);
                    } else {
                        //定位失败,通过ErrCode(错误码)信息来确定失败的原因,errInfo是错误信息。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());

                    }
                    finalMLocationClient.stopLocation();//停止定位
                    finalMLocationClient.onDestroy();
                }
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode delivers a single result instead of periodic updates, which matches the
        // teardown done in the listener.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }
}
