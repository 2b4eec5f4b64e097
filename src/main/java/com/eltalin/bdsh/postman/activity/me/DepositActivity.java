/*
 * Shows the courier's deposit screen by chaining two requests: the wallet request shows the paid
 * deposit and toggles the refund button, then the required-deposit request compares the two
 * amounts to set the notice text and the pay button. A successful wallet response is kept in
 * mBlanceBean, and parts of it are copied into money and monthPopTimes, which the click handler
 * passes to the refund screen. An EventBus event with key 19 re-runs the whole chain. Registration
 * in onCreate is paired with unregistration in onDestroy.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.DepositGetBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.BlanceBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/*
*  我的押金
*
* */
public class DepositActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_retreat)
    Button btnRetreat;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.btn_Pay)
    Button btn_Pay;

    /**
     * Starts as an empty bean and is replaced only when the wallet call returns status 1. The
     * refund button is made visible only in the branch where this bean holds non-null info, and
     * the refund click reads getInfo() from it.
     */
    private BlanceBean mBlanceBean = new BlanceBean();

    /**
     * Holds the paid deposit from the latest wallet response. getDeposit subtracts it from the
     * required amount, and the refund screen receives it as a double extra.
     */
    private double money;
    private String monthPopTimes;
    private String number, name;
    /**
     * Assigned only when the server reports a positive required amount, so it stays 0.0 until such
     * a response arrives. The pay button sends it as a string extra.
     */
    private Double needPayMoney = 0.00;//还得交多少押金

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        ButterKnife.bind(this);
        SystemBarTintManager.setTranslucentStatus(this);
        // Without this registration onEventMainThread never receives the key-19 refresh; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread. Key 19 re-fetches
     * the wallet and then the deposit; every other key is ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 19:
                getBalance();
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


    @Override
    public void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setText("我的押金");
        // Only the wallet request starts here, because getDeposit needs money from the wallet
        // response and is started from its success path.
        getBalance();
    }


    /**
     * 获取游骑手需要交纳的押金
     */
    private void getDeposit() {


        // Returns without changing the view when the result is null, the bean is null or the
        // status is not 1. Network failures are ignored, so the deposit notice keeps whatever it
        // showed before.
        MineActions.getDeposit(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print("获取需要交纳的押金金额：" + responseInfo.result);
                if (responseInfo == null || responseInfo.result == null)
                    return;
                DepositGetBean bean = new Gson().fromJson(responseInfo.result, DepositGetBean.class);
                if (bean == null)
                    return;
                if (bean.status != 1)
                    return;
                Double all = bean.info;
                // 是 null 为 0.00
                if (ValidateUtil.isNotAbsDouble(all)) {
                    all = 0.00;
                }
                // A required amount of zero or less, e.g. 0.0, shows the not-required notice
                // instead of comparing it with the paid amount.
                if (all <= 0) {
                    tvDeposit.setText("*无须缴纳");
                }else{
                    // 已交 null 为 0.00
                    if (ValidateUtil.isNotAbsDouble(money)) {
                        money = 0.00;
                    }
                    // Example: required 300.0 and paid 100.0 give needPayMoney 200.0, shown as
                    // "*须缴纳押金200.0元" with the pay button. A paid amount at or above the
                    // requirement shows the completed text and hides the button.
                    needPayMoney = JYMathDoubleUtils.sub(all, money);
                    if (needPayMoney > 0.00) {
                        // String.valueOf gives Java's default double text, so 200 appears as
                        // "200.0", not "200.00".
                        tvDeposit.setText("*须缴纳押金" + String.valueOf(needPayMoney) + "元");
                        btn_Pay.setVisibility(View.VISIBLE);
                    } else {
                        tvDeposit.setText("*押金已完成缴纳");
                        btn_Pay.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Fetches the wallet. On status 1 it stores the bean, shows depositMoney, shows the refund
     * button only when that value is above zero, copies the fields, and then requests the required
     * deposit. A status other than 1 toasts the server error, and a transport failure toasts the
     * exception message.
     */
    public void getBalance() {


        MineActions.getWallet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print("余额信息：" + responseInfo.result);

                if (responseInfo != null && responseInfo.result != null){
                    BlanceBean bean = new Gson().fromJson(responseInfo.result, BlanceBean.class);

                    if(bean != null) {
                        if (bean.getStatus() == 1) {
                            mBlanceBean = bean;

                            if(bean.getInfo() != null){

                                // Appending "" turns the numeric depositMoney into text, e.g.
                                // 100.0 becomes "100.0".
                                tvMoney.setText(bean.getInfo().depositMoney+"");
                                if(bean.getInfo().depositMoney > 0){
                                    btnRetreat.setVisibility(View.VISIBLE);
                                }else{
                                    btnRetreat.setVisibility(View.GONE);
                                }
                                monthPopTimes = "" + bean.getInfo().getMonthPopTimes();
                                number = "" + bean.getInfo().getAlipay();
                                name = bean.getInfo().getAlipayRealName();
                                money = bean.getInfo().depositMoney;

                                // Called only after money is set, so the required amount is
                                // compared against this response's deposit.
                                getDeposit();
                            }

                        } else {
                            ToastUtil.showToast(DepositActivity.this, bean.getError());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(DepositActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Left empty because initView already starts all loading.
     */
    @Override
    public void initData() {


    }

    /**
     * ButterKnife routes these three view clicks here after the bind call in onCreate.
     */
    @OnClick({R.id.btn_Pay, R.id.btn_retreat, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Pay:
                Intent payIntent = new Intent(this, PaymentActivity.class);
                payIntent.putExtra("money", "" + needPayMoney);
                startActivity(payIntent);
                break;
            case R.id.btn_retreat:

                Intent intent = new Intent(this, PydWalletPopActivity.class);
                // Uses the Alipay account when a real name is stored for it. Otherwise it uses the
                // tenpay fields and sets type to "wx".
                if (!TextUtils.isEmpty(mBlanceBean.getInfo().getAlipayRealName())) {
                    intent.putExtra("number", mBlanceBean.getInfo().getAlipay());
                    intent.putExtra("name", mBlanceBean.getInfo().getAlipayRealName());
                    // money goes as a double and monthPopTimes as a string, so the receiving
                    // screen must read each extra with the matching type.
                    intent.putExtra("money", money);
                    intent.putExtra("monthPopTimes", monthPopTimes);
                    intent.putExtra("type", "alipay");
                } else {
                    intent.putExtra("number", mBlanceBean.getInfo().getTenpay());
                    intent.putExtra("name", mBlanceBean.getInfo().getTenpayRealName());
                    intent.putExtra("money", money);
                    intent.putExtra("monthPopTimes", monthPopTimes);
                    intent.putExtra("type", "wx");
                }
                startActivity(intent);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
