/*
 * Shows a withdrawal request screen and sends the entered amount to the server through
 * MineActions.getDepositPop. The starting balance, account and channel come from Intent extras in
 * initData, and EventBus events keyed 20, 21 and 73 can later swap in a different Alipay, WeChat
 * or bank-card account. The channel label in tv_name is shared state: the event handler and
 * initData set it, and determine() reads it back to pick the API channel code. When the server
 * reports success, a CommonEvent(19) is posted and TXSuccessActivity opens with the amount, the
 * account text and the remaining balance.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.BaseRequestParams;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.AppManager;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.manage.TXSuccessActivity;
import com.eltalin.bdsh.postman.activity.manage.ZhifubaoActivity;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

/**
 * 转账页面
 */

public class PydWalletPopActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;
    @ViewInject(R.id.ll_right)
    private LinearLayout ll_right;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;//账户
    @ViewInject(R.id.tv_name)
    private TextView tv_name;//类型：微信、支付宝、银行卡
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;
    @ViewInject(R.id.et_input_content)
    private EditText mEtInputContent;
    @ViewInject(R.id.tv_main_right)
    private TextView tv_main_right;
    @ViewInject(R.id.et_many)
    private EditText et_many;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    /**
     * Available amount taken from the "money" extra. It feeds the input hint, the "all" button and
     * the remaining-balance figure after success.
     */
    private double balance;
    /**
     * Both are filled in determine(): money is the raw input text, and channel is the displayed
     * "name(number)" string passed on to the success screen.
     */
    private String money, channel;
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;
    private SharePreferenceUtils sharePreferenceUtils;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet_pop);
        super.onCreate(savedInstanceState);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registers for onEventMainThread; onDestroy unregisters so the destroyed activity
        // receives no more events.
        EventBus.getDefault().register(this); // 注册EventBus
        // Must run before initView, which dereferences the injected views.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        mTvTitle.setText("提现申请");
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText("提现记录");
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
    }


    /**
     * Comes from the "type" extra; only "wx" is told apart, and every other value is shown as
     * Alipay.
     */
    private String type;
    private String paramName;
    private String title;
    private String content;
    /**
     * Default to empty strings so the account line still renders, as "()", when the extras are
     * absent.
     */
    private String name = "", number = "";

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // With "monthPopTimes" = "3" the notice reads 每月可提现次数3次; a missing or empty extra shows 不限
        // instead.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("monthPopTimes"))) {
            tv_account.setText("每月可提现次数" + getIntent().getStringExtra("monthPopTimes") + "次\n每周二审核提现");
            tv_account.setLineSpacing(10, (float) 2.0);
        } else {
            tv_account.setText("每月可提现次数不限\n每周二审核提现");
            tv_account.setLineSpacing(10, (float) 2.0);
        }
        // Defaults to 0.0 when the extra is missing; a balance of 12.5 gives the hint "可转出12.5元".
        balance = getIntent().getDoubleExtra("money", 0.0);
        if (getIntent().getStringExtra("number") != null && !"".equals(getIntent().getStringExtra("number"))) {
            number = getIntent().getStringExtra("number");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
        }
        type = getIntent().getStringExtra("type");
        // Only the WeChat and Alipay labels can be set here; the bank-card label is reachable only
        // through event key 73.
        if (type.equals("wx")) {
            tv_number.setText(name + "(" + number + ")");
            tv_name.setText("微信");
            Glide.with(this)
                    .load(R.drawable.icon_weixin)
                    .error(R.mipmap.ic_launcher)
                    .into(iv_image);
            et_many.setHint("可转出" + balance + "元");
        } else {
            tv_name.setText("支付宝");
            tv_number.setText(name + "(" + number + ")");
            et_many.setHint("可转出" + balance + "元");
            Glide.with(this)
                    .load(R.drawable.icon_ailpay)
                    .error(R.mipmap.ic_launcher)
                    .into(iv_image);
        }
    }

    /**
     * EventBus delivers this on the main thread. The event value is the account number and the
     * other value is the holder name. The label written here is what determine() later maps to a
     * channel code.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) { // 判断EventBus的key
            case 20:
                number = event.getValue();
                name = event.getOtherValue();
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText("支付宝");
                Glide.with(this)
                        .load(R.drawable.icon_ailpay)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                break;
            case 21:
                number = event.getValue();
                name = event.getOtherValue();
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText("微信");
                Glide.with(this)
                        .load(R.drawable.icon_weixin)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                break;
            case 73:
                number = event.getValue();
                name = event.getOtherValue();
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText("银行卡");
                Glide.with(this)
                        .load(R.drawable.pic_yinhangka)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                break;
            // Other keys, such as the 19 this class posts itself, are ignored here.
            default:
                break;
        }
    }

    /**
     * 确定
     */

    private void determine() {
        // Sent as typed; no numeric parsing happens before the request.
        money = et_many.getText() + "";
        channel = tv_number.getText() + "";
        String zhiwei;
        // Maps the visible label to the API channel code. Any label other than Alipay or bank
        // card, including WeChat, sends "wx".
        if (tv_name.getText().toString().equals("支付宝")) {
            zhiwei = "alipay";
        } else if (tv_name.getText().toString().equals("银行卡")) {
            zhiwei = "bankCard";
        } else {
            zhiwei = "wx";
        }
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("money", money);
        params.addBodyParameter("channel", zhiwei);
        MineActions.getDepositPop(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                CommonRequestResultBean resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // A status of 1 means the withdrawal was accepted. The remaining balance yue is
                // computed by DoubleUtil.sub from the starting balance and the entered amount, not
                // read from the server.
                if (1 == resultBean.getStatus()) {
                    EventBus.getDefault().post(new CommonEvent(19));
                    double yue = DoubleUtil.sub(balance, Double.parseDouble(money));
                    Intent intent = new Intent(mContext, TXSuccessActivity.class);
                    intent.putExtra("money", money);
                    intent.putExtra("channel", channel);
                    intent.putExtra("yue", yue);
                    startActivity(intent);
                } else {
                    // For any other status, the server's error text is shown and the screen opens
                    // no further page.
                    ToastUtil.showToast(PydWalletPopActivity.this, resultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // For a network or HTTP failure, the exception message is shown with a 提现失败
                // suffix.
                ToastUtil.showToast(PydWalletPopActivity.this, error.getMessage() + "~~提现失败");
            }
        });
    }

    @Override
    public void onClick(View v) { //跳转到对应点击事件
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                // Only the literal texts "0" and "0.0" are caught. "0.0" is exactly what the all
                // button writes when the balance is 0.0, so the zero check comes before the empty
                // check.
                if ("0.0".equals(et_many.getText() + "") || "0".equals(et_many.getText() + "")) {
                    ToastUtil.showToast(PydWalletPopActivity.this, "~您无可用余额~");
                } else if (TextUtils.isEmpty(et_many.getText() + "")) {
                    ToastUtil.showToast(PydWalletPopActivity.this, "~转出金额不可以为空~");
                } else {//转账
                    determine();
                    // Runs only once validation passes, so a validation toast leaves the screen
                    // open for correction.
                    AppManager.getAppManager().finishActivity(this);
                }
                break;
            case R.id.ll_right://选择账户
                // Forwards the name and number from the original Intent, not an account chosen
                // later through an event.
                Intent intent = new Intent(this, ZhifubaoActivity.class);
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("number", getIntent().getStringExtra("number"));
                startActivity(intent);
                break;
            // Fills the input with the whole balance as double text, e.g. 12.5 becomes "12.5".
            case R.id.tv_all:
                // 最大值是可转出金额
                et_many.setText(balance + "");
                break;
            case R.id.tv_main_right://跳转到提现记录
                DateTimeUtils.timeStamp();
                String yearTime = DateTimeUtils.yearTimeInMillis() + "";
                String token = SharePreferenceMethodUtils.getShareAccessToken();
                Intent intent4 = new Intent(this, WebViewActivity.class);
                // Builds a relative page path with the access token, a fixed type=postman, empty
                // start and end times, and the API host as the u parameter.
                intent4.putExtra("url", "pop_history_h5/cashWithDrawalList.html" + "?token=" + token + "&type=postman&startTime=&endTime=&u=" + ApiConstants.base_host);
                intent4.putExtra("title", "收入明细");
                intent4.putExtra("isNet", 0);
                intent4.putExtra("isShowBack", 1);
                intent4.putExtra("needLocation", 0);
                startActivity(intent4);
                break;
        }
    }
}
