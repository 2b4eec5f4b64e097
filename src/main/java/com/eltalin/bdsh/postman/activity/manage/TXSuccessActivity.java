/*
 * Shows the outcome of a submitted withdrawal: the amount, the account text and the remaining
 * balance, all taken from the intent WalletPopActivity sends. ViewUtils.inject binds the
 * @ViewInject fields, so it must run after setContentView and before initView uses them. Both
 * buttons simply go back.
 */
package com.eltalin.bdsh.postman.activity.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 这是提现的页面
 */
public class TXSuccessActivity extends BaseActivity implements View.OnClickListener {
    //用@ViewInject代替findViewById
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;//返回按钮
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;//标题
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;//确定按钮
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_yue)
    private TextView tv_yue;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;

    private SharePreferenceUtils sharePreferenceUtils;//工具类

    private String money;
    private String channel;
    /**
     * Remaining balance as worked out by the sender (balance minus the amount); 0 when the extra
     * is missing.
     */
    private double yue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txsuccess);
        SystemBarTintManager.setTranslucentStatus(this);
        //用ViewUtils注入控件(代替findViewById)
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mImgLeft.setVisibility(View.VISIBLE);
        mTvTitle.setText("提现详情");

        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void initData() {
        yue = getIntent().getDoubleExtra("yue",0);
        // Both string extras must be present, because calling isEmpty on a missing one throws; if
        // either is empty, no text is filled in.
        if (!getIntent().getStringExtra("money").isEmpty() && !getIntent().getStringExtra("channel").isEmpty()) {
            money = getIntent().getStringExtra("money");
            channel = getIntent().getStringExtra("channel");
            tv_number.setText(channel);
            tv_money.setText(money + "元");
            // Large balances are scaled down before formatting with DoubleUtil.changeDouble1.
            // Example: yue 25000 takes the middle branch as 2.5 with the 万元 suffix, while yue 800
            // is shown unscaled with 元.
            if(yue > 100000000){
                tv_yue.setText(DoubleUtil.changeDouble1(yue / 100000000) + "亿元" );
            }else if (yue > 10000 && yue < 100000000 ) {
                tv_yue.setText(DoubleUtil.changeDouble1(yue / 10000) + "万元");
            } else {
                tv_yue.setText(DoubleUtil.changeDouble1(yue) + "元" );
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                onBackPressed();
                break;
        }
    }
}
