/*
 * Collects a withdrawal amount for the payout account on screen and submits it. initData reads the
 * balance, companyId, account number and name from the launching intent. CommonEvents with keys
 * 20, 21 and 73 swap in a new account and change the label and icon. The confirm button runs
 * onClick's checks, then determine() tests the amount against the configured multiple and sends
 * the request. On success determine() posts CommonEvent 19 so the balance screens reload, then
 * opens TXSuccessActivity.
 */
package com.eltalin.bdsh.postman.activity.manage;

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
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.AppManager;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

/**
 * 这是一个钱包提现界面
 */
public class WalletPopActivity extends BaseActivity implements View.OnClickListener {
    //用@ViewInject代替findViewById
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;//返回按钮
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;//标题
    @ViewInject(R.id.et_many)
    private EditText et_many;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    @ViewInject(R.id.ll_right)
    private LinearLayout ll_right;
    @ViewInject(R.id.tv_main_right)
    private TextView tv_main_right;

    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;//确定按钮
    @ViewInject(R.id.et_input_content)
    private EditText mEtInputContent;
    private SharePreferenceUtils sharePreferenceUtils;//工具类

    private String number;//账号
    private String channel;
    private String name;//姓名

    private String money;
    private String title;
    private String paramName;
    private double balance;//余额
    private String companyId = "";//公司Id
    /**
     * Required multiple for withdrawal amounts, read in initData; 0 or less switches off the
     * multiple check in determine().
     */
    private int popMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet_pop);
        super.onCreate(savedInstanceState);
        SystemBarTintManager.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        //用ViewUtils注入控件(代替findViewById)
        ViewUtils.inject(this);
        // initView has to come after ViewUtils.inject, because it uses the injected fields.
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
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText("提现记录");
        mTvTitle.setText(getResources().getString(R.string.Withdrawal_application));
        mImgLeft.setVisibility(View.VISIBLE);

        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        //从SharePreferences中获取提现倍数配置
        popMoney = SharePreferenceMethodUtils.getMultipleOfHundred();
        // Uses 4 when missing, like the screens that forward it; it only feeds the notice text
        // below.
        int monthPopTimes = getIntent().getIntExtra("monthPopTimes", 4);

        tv_account.setText(this.getResources().getString(R.string.Monthly_withdrawal) + monthPopTimes
                + this.getResources().getString(R.string.count)
                + "\n" + "每周二审核提现");
        tv_account.setLineSpacing(10, 2);
        number = "";
        name = "";

        // The balance arrives as the money extra from either balance screen. It feeds the hint,
        // the fill-all button and the remaining balance after submission.
        balance = getIntent().getDoubleExtra("money", 0);
        // Only CompanyListBalanceActivity sends companyId; when it is absent getStringExtra gives
        // null, which replaces the "" initializer.
        companyId = getIntent().getStringExtra("companyId");


        // A missing or empty number extra becomes "", which the TextUtils.isEmpty check in onClick
        // treats as an unbound account.
        if (getIntent().getStringExtra("number") == null || "".equals(getIntent().getStringExtra("number"))) {
            number = "";
        } else {
            number = getIntent().getStringExtra("number");
        }


        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
        } else {
            name = "";
        }

        tv_name.setText(this.getResources().getString(R.string.Alipay));

        // The starting channel is "alipay" whatever account was passed in.
        channel = "alipay";
        tv_number.setText(name + "(" + number + ")");

        et_many.setHint(this.getResources().getString(R.string.can_turn_out) + " " + balance);
    }

    /**
     * 通信
     *
     * @param commonEvent
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // Keys 20, 21 and 73 each take the account from the event's value and otherValue and
        // change the label and icon. Key 73 leaves channel as it is, since determine() derives the
        // submitted type from the label text.
        switch (commonEvent.getKey()) {
            case 20:
                number = commonEvent.getValue();
                name = commonEvent.getOtherValue();
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(this.getResources().getString(R.string.Alipay));
                channel = "alipay";
                Glide.with(this).load(R.drawable.icon_ailpay)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                break;
            case 21:
                number = commonEvent.getValue();
                name = commonEvent.getOtherValue();
                tv_number.setText(number);
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(this.getResources().getString(R.string.WeChat));
                channel = "wx";
                Glide.with(this).load(R.drawable.icon_weixin)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                break;
            case 73:
                number = commonEvent.getValue();
                name = commonEvent.getOtherValue();
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText("银行卡");
                Glide.with(this).load(R.drawable.pic_yinhangka)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                break;
            default:
                break;
        }
    }


    /**
     * 提交提现申请
     */
    private void determine() {
        // The amount is the raw text of et_many.
        money = et_many.getText() + "";
        // From here channel holds the displayed account text in the form name(number), and that is
        // what TXSuccessActivity shows.
        channel = tv_number.getText() + "";
        String zhiwei;
        // The payout type comes from the label text: 支付宝 gives alipay, 银行卡 gives bankCard, and any
        // other label gives wx.
        if (tv_name.getText().toString().equals("支付宝")) {
            zhiwei = "alipay";
        } else if (tv_name.getText().toString().equals("银行卡")) {
            zhiwei = "bankCard";
        } else {
            zhiwei = "wx";
        }
        if (popMoney > 0) {

            double moneyValue = Double.parseDouble(money);
            // Example with popMoney 100: 300 % 100 is 0 and passes, while 250 % 100 is 50, so a
            // toast names the multiple and nothing is sent.
            if (moneyValue % popMoney != 0) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Please_extract_multiples_of, popMoney));
                return;
            }

        }
        MineActions.WalletPop(money, zhiwei, companyId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    // Key 19 tells both balance screens to fetch again.
                    EventBus.getDefault().post(new CommonEvent(19));
                    // Balance left after the withdrawal, shown on the result screen; for example,
                    // balance 500 and money "200" give 300.0.
                    double yue = balance - Double.parseDouble(money);
                    Intent intent = new Intent(mContext, TXSuccessActivity.class);
                    intent.putExtra("money", money);
                    intent.putExtra("channel", channel);
                    intent.putExtra("yue", yue);
                    startActivity(intent);

                } else {
                    ToastUtil.showToast(WalletPopActivity.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The failure toast joins the library's error message with the generic failure
                // text.
                ToastUtil.showToast(WalletPopActivity.this, error.getMessage() + WalletPopActivity.this.getResources().getString(R.string.Withdrawal_failure));

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:

                // Checks run in order: a bound account, then the exact text 0.0 or 0, then empty
                // text. The request goes out only when all of them pass.
                if (TextUtils.isEmpty(number) || TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(this, "请先绑定账户");
                } else if ("0.0".equals(et_many.getText() + "") || "0".equals(et_many.getText() + "")) {
                    ToastUtil.showToast(this, this.getResources().getString(R.string.You_have_no_available_balance));
                    return;
                } else if (TextUtils.isEmpty(et_many.getText() + "")) {
                    ToastUtil.showToast(this, this.getResources().getString(R.string.The_amount_transferred_cannot_be_empty));

                } else {
                    determine();
                    AppManager.getAppManager();
                    // The screen is closed as soon as the request has been started, without
                    // waiting for its reply.
                    AppManager.finishActivity(this);
                }


                break;
            case R.id.ll_right:
                Intent intent = new Intent(this, ZhifubaoActivity.class);
                // Passes the account from the launching intent, not one an event may have set
                // since.
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("number", getIntent().getStringExtra("number"));

                startActivity(intent);
                break;
            case R.id.tv_all:
                // Fills the field with the whole balance as text, e.g. 123.5 becomes "123.5",
                // which then goes through the same checks on confirm.
                et_many.setText(balance + "");
                break;
            case R.id.tv_main_right: {
                String token = SharePreferenceMethodUtils.getShareAccessToken();
                Intent toWebViewIntent = new Intent(WalletPopActivity.this, WebViewActivity.class);
                // The history page path is relative. Its query carries the access token, type
                // postman, empty start and end times and the API base host.
                toWebViewIntent.putExtra("url", "pop_history_h5/cashWithDrawalList.html?" + "token=" + token + "&type=postman&startTime=&endTime=&u=" + ApiConstants.base_host);
                toWebViewIntent.putExtra("title", "提现记录");
                toWebViewIntent.putExtra("isNet", 0);
                toWebViewIntent.putExtra("isShowBack", 1);
                toWebViewIntent.putExtra("needLocation", 0);
                startActivity(toWebViewIntent);
                break;
            }
        }


    }


}
