/*
 * Tops up a wallet balance through Alipay or WeChat Pay. At startup getPayConfig asks the server
 * which payment rows to show and which note to display. Pressing btn_ok checks the amount, then
 * submitOrder creates a deposit order and stores its orderNo. getPaymentOdersign then fetches
 * signed payment data for channelType, and payV2 or weixinpay passes that data to the matching
 * SDK. The server is told the payment finished in getOrderPayCallBack, which is reached in two
 * ways: a "9000" Alipay result through mHandler, or a CommonEvent with key 25. On success that
 * method posts key 19 and closes the screen.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.BaseRequestParams;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.pay.wxConfig;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.PayConfigBean;
import com.eltalin.bdsh.postman.bean.WalletBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.utils.zhifubao.AuthResult;
import com.eltalin.bdsh.utils.zhifubao.PayResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {

    /**
     * initData reads a String extra under this key and, if it is non-empty, puts it in the amount
     * field.
     */
    class EXTRA_CODE {
        public static final String S_MONEY = "money";

    }

    /**
     * These are the Message.what values that mHandler switches on. Only payV2 sends messages, and
     * it always uses SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Because this starts as "alipay", pressing confirm without tapping a channel row pays through
     * Alipay. The row clicks set it to "alipay" or "wx", the two values that getPaymentOdersign
     * dispatches on.
     */
    protected String channelType = "alipay";        // 默认支付宝
    protected boolean isWx = true;                  //是微信


    private IWXAPI api;
    /**
     * Set only when submitOrder succeeds. While it is empty, getOrderPayCallBack does nothing, so
     * a key-25 event that arrives before any order exists is ignored.
     */
    private String orderNo = "";//订单号
    /**
     * Holds the raw body of the signing response: the Alipay order string passed to payV2, or the
     * JSON that weixinpay parses.
     */
    private String orderInfo = "";
    /**
     * When wxConfig returns no id, initView hides the WeChat row and leaves api unset.
     */
    private String wxAppId = "";

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_totalprice)
    EditText etTotalprice;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_weixin)
    CheckBox tv_weixin;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @BindView(R.id.tv_alipay)
    CheckBox tv_alipay;
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;
    protected SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        ViewUtils.inject(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        initView();
        initData();
        // This runs last because its callback sets the visibility and text of views that
        // ButterKnife bound above.
        getPayConfig();
    }

    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 25:      //充值后支付回调 通知更新
                getOrderPayCallBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void getOrderPayCallBack() {
        // Uses the channel and order number of the most recent submitted order. A successful
        // response closes the screen without checking the response body.
        if (!TextUtils.isEmpty(orderNo)) {
            MineActions.getOrderPayCallBack(channelType, orderNo, "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    PaymentActivity.this.finish();
                    EventBus.getDefault().post(new CommonEvent(19));
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    }

    /**
     * 获取支付信息
     */
    private void getPayConfig(){
        MineActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print("支付信息"+responseInfo.result.toString());
                if (responseInfo!=null&&responseInfo.result!=null){
                    PayConfigBean payConfigBean = new Gson().fromJson(responseInfo.result, PayConfigBean.class);
                    if (payConfigBean!=null){
                        // Status 1 means the config is usable; any other status shows the server's
                        // error text. An IsAliAble of 0 hides the Alipay row, and any other value
                        // shows it.
                        if (1==payConfigBean.getStatus()){
                            if (payConfigBean.getInfo().getIsAliAble()==0){
                                ll_alipay.setVisibility(View.GONE);
                            }else {
                                ll_alipay.setVisibility(View.VISIBLE);
                            }
                            if (sharePreferenceUtils!=null){
                                sharePreferenceUtils.putString("WX_APP_ID",payConfigBean.getInfo().getWxQsAppId());
                            }
                            // This runs after initView, so a non-empty WeChat id from the server
                            // makes the WeChat row visible again even if initView hid it.
                            if (ValidateUtil.isNotNull(payConfigBean.getInfo().getWxQsAppId())){
                                ll_weixin.setVisibility(View.VISIBLE);
                            }else {
                                ll_weixin.setVisibility(View.GONE);
                            }
                            // When the note is empty, tvExplain keeps the text it already has.
                            if (!TextUtils.isEmpty(payConfigBean.getInfo().getShowNote())){
                                tvExplain.setText("*说明:"+payConfigBean.getInfo().getShowNote());//充值说明
                            }
                        }else {
                            ToastUtil.showToast(mContext,payConfigBean.getError());
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext,"网络连接错误，请稍后再试！");
            }
        });
    }

    @Override
    public void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setText("充值");
        wxAppId = wxConfig.getWxAppId(mContext);
        if (ValidateUtil.isNull(wxAppId)) {
            ll_weixin.setVisibility(View.GONE);
        } else {
            api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
        }
    }

    @Override
    public void initData() {
        String totalPrice = getIntent().getStringExtra(EXTRA_CODE.S_MONEY);
        if (ValidateUtil.isNotNull(totalPrice)) {
            etTotalprice.setText(totalPrice);
        }
    }

    @OnClick({R.id.tv_back, R.id.ll_weixin, R.id.ll_alipay, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay://支付宝
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                channelType = "alipay";
                break;
            case R.id.ll_weixin://微信
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                channelType = "wx";
                break;
            case R.id.btn_ok://确定
                // Input such as "abc" or "1.2.3" fails to parse, and "0" or "-5" fails the amount
                // <= 0 check; each case shows a toast and stops. "12.50" passes and goes on to
                // submitOrder.
                if (TextUtils.isEmpty(etTotalprice.getText().toString())) {     //判断充值金额
                    Toast.makeText(mMyApplication, "请输入充值金额", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    double amount;
                    try {
                        amount = Double.parseDouble(etTotalprice.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(mMyApplication, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (amount <= 0) {
                        Toast.makeText(mMyApplication, "金额不能小于0元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                submitOrder();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }


    /**
     * 提交订单
     */
    private void submitOrder() {
        RequestParams params = new BaseRequestParams().getParams();
        // Sends the text exactly as typed, not the parsed double, so "12.50" goes to the server as
        // "12.50".
        params.addBodyParameter("money", "" + etTotalprice.getText().toString());
        params.addBodyParameter("type", "6");
        MineActions.getDepositSubmit(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print("提交订单 " + responseInfo.result.toString());
                Gson gson = new Gson();
                WalletBean walletBean = gson.fromJson(responseInfo.result, WalletBean.class);
                // Only a status of 1 moves on to signing, and the order number has to be stored
                // first because the signing request and later payment confirmation both read it
                // from the field.
                if (1 == walletBean.getStatus()) {
                    orderNo = walletBean.getInfo().getOrderNo();
                    getPaymentOdersign();
                } else {
                    ToastUtil.showToast(PaymentActivity.this, walletBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PaymentActivity.this, "糟糕，网络出错啦");
                sysCommon.hideProgressDialog();
            }
        });
    }

    private void getPaymentOdersign() {
        if (TextUtils.isEmpty(channelType)) {
            ToastUtil.showToast(mContext, "请选择支付方式");
        } else {
            MineActions.getOrderPaySign(channelType, orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    sysCommon.print("获取签名" + responseInfo.result.toString());
                    orderInfo = responseInfo.result;            //获取签名返回结果
                    if (!TextUtils.isEmpty(orderInfo)) {
                        // For WeChat the order number is first saved in preferences with the value
                        // "pay", and then the SDK request is sent. Any channel other than "wx" or
                        // "alipay" does nothing.
                        switch (channelType) {
                            case "wx":
                                sharePreferenceUtils.putString(orderNo, "pay");
                                weixinpay();
                                break;
                            case "alipay":
                                payV2();
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtil.showToast(mContext, "网络连接错误,请重试");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, "网络连接失败,请重试");
                }
            });
        }
    }

    /**
     * This field is created while the activity is being built on the main thread, so handleMessage
     * runs there. That lets the result from payV2's worker thread show toasts and start the server
     * callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    sysCommon.print("payResult" + payResult.toString());//同步返回需要验证的信息
                    sysCommon.print("resultInfo" + resultInfo.toString());//同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" is treated as success and goes on to confirm
                    // with the server; every other status just shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PaymentActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        getOrderPayCallBack();
                    } else {
                        Toast.makeText(PaymentActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PaymentActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PaymentActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void payV2() {
        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread and its
        // result map comes back through mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void weixinpay() {
        try {
            if (orderInfo != null) {
                JSONObject mJsonObject = new JSONObject(orderInfo);
                // A response that contains "retcode" is treated as an error, and its "retmsg" is
                // shown. Otherwise all seven fields must be present, because a missing one makes
                // getString throw, which the catch below turns into a toast.
                if (mJsonObject != null && !mJsonObject.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = mJsonObject.getString("appid");
                    req.partnerId = mJsonObject.getString("partnerid");
                    req.prepayId = mJsonObject.getString("prepayid");
                    req.nonceStr = mJsonObject.getString("noncestr");
                    req.timeStamp = mJsonObject.getString("timestamp");
                    req.packageValue = mJsonObject.getString("package");
                    req.sign = mJsonObject.getString("sign");

                    // 微信app注册
                    api.registerApp(wxAppId);
                    // 调用微信支付
                    api.sendReq(req);
                } else {
                    Log.d("PAY_GET", "返回错误" + mJsonObject.getString("retmsg"));
                    Toast.makeText(this, "返回错误" + mJsonObject.getString("retmsg"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
