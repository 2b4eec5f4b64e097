/*
 * Shows the wallet balance and any pending withdrawal amount, and opens WalletPopActivity from the
 * confirm button. initData starts two independent requests. getBalance fills the balance text and
 * caches the account number, name and amount that onClick forwards. initPopData fetches recent
 * withdrawal records and decides whether the pending row is visible. Both requests run again when
 * a CommonEvent with key 19 arrives over EventBus, which WalletPopActivity posts after a
 * successful withdrawal.
 */
package com.eltalin.bdsh.postman.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.ManageActions;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.BlanceBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.bean.PopBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.Collections;

/**
 * 这是一个我的余额界面
 */
public class MineBalanceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_main_title;//title
    private Button btn_login;//确定
    private TextView tv_money;//钱
    private TextView tv_withdraw;//显示提现中的金额
    private LinearLayout ll_withdraw;//显示提现中的金额布局

    private SharePreferenceUtils sharePreferenceUtils;//工具类
    /**
     * number, name and money are set only by a successful getBalance reply and are forwarded on
     * btn_login; before that they hold null, null and 0, and WalletPopActivity then treats the
     * account as unbound.
     */
    private String number;//账号
    private String name;//姓名
    private double money = 0;
    /**
     * Count of withdrawal records initPopData asks for, sent to the server as a string.
     */
    private int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_balance);
        SystemBarTintManager.setTranslucentStatus(this);
        // Kept registered until onDestroy so key 19 reaches onEventMainThread, which EventBus
        // calls on the main thread so the handlers may touch views.
        EventBus.getDefault().register(this);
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
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
        ll_withdraw = (LinearLayout) findViewById(R.id.ll_withdraw);
        btn_login = (Button) findViewById(R.id.btn_login);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Balance_Of_My));


        tv_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        // The two requests do not depend on each other, and their callbacks may arrive in either
        // order.
        getBalance();//获取余额
        initPopData();
    }

    /**
     * 通信
     *
     * @param commonEvent
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 19:
                getBalance();
                initPopData();
                break;
            default:
                break;
        }
    }

    /**
     * 获取钱包信息
     */
    public void getBalance() {
        MineActions.getWallet(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print("余额信息：" + responseInfo.result);
                BlanceBean blanceBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (blanceBean.getStatus() == 1) {
                    // The + "" turns the numeric money into display text; the same value is kept
                    // in money for forwarding.
                    tv_money.setText(blanceBean.getInfo().getMoney() + "");
                    number = blanceBean.getInfo().getAlipay() + "";
                    name = blanceBean.getInfo().getAlipayRealName();
                    money = blanceBean.getInfo().getMoney();


                } else {
                    ToastUtil.showToast(MineBalanceActivity.this, blanceBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(MineBalanceActivity.this, error.getMessage());
            }
        });
    }


    /**
     * 获取用户提现记录
     */
    private void initPopData() {
        ManageActions.getPopHistory(size + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // A null reply or body is ignored and leaves the pending row as it was.
                if (responseInfo != null && responseInfo.result != null) {
                    PopBean popBean = new Gson().fromJson(responseInfo.result, PopBean.class);
                    if (popBean != null) {
                        // If the status is not 1, the data is null or the size is not positive,
                        // the pending row is hidden.
                        if (1 == popBean.getStatus() && popBean.getData() != null && popBean.getSize() > 0) {

                            // The list is reversed in place before the scan, so the loop walks the
                            // records in the reverse of the server's order. The first record found
                            // with isDone 0 in that order is the one shown.
                            Collections.reverse(popBean.getData());
                            // Example: after reversal with isDone values 1, 0, 0 the loop stops at
                            // index 1 and shows that record's money; with 1, 1, 1 nothing stops it
                            // and the last pass hides the row.
                            for (int i = 0; i < popBean.getSize(); i++) {
                                int isDone = popBean.getData().get(i).getIsDone();
                                if (isDone == 0) {
                                    ll_withdraw.setVisibility(View.VISIBLE);
                                    double moneyPop = popBean.getData().get(i).getMoney();

                                    tv_withdraw.setText("" + moneyPop);
                                    break;

                                } else {//如果都完成了则要隐藏金额
                                    // Hiding waits for the last index, so a completed record early
                                    // in the list never hides the row while a later one may still
                                    // be pending.
                                    if (i == popBean.getSize() - 1) {
                                        ll_withdraw.setVisibility(View.GONE);
                                    }
                                }

                            }


                        } else {
                            ll_withdraw.setVisibility(View.GONE);
                        }
                    }

                }

            }

            // A failed request changes nothing; the pending row keeps its current visibility.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.btn_login://确定提现
                // Sends the values cached by getBalance; no companyId is included from this
                // screen.
                Intent intent = new Intent(this, WalletPopActivity.class);
                intent.putExtra("number", number);
                intent.putExtra("name", name);
                intent.putExtra("money", money);
                // Passes on the monthly count as the company list does, with the same default of
                // 4.
                intent.putExtra("monthPopTimes", getIntent().getIntExtra("monthPopTimes", 4));
                startActivity(intent);

                break;
            default:
                break;
        }


    }


}
