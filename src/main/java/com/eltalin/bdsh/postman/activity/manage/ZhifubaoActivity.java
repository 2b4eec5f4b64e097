/*
 * Collects a withdrawal account of one of three kinds and binds it on the server. The checked
 * radio button decides which fields are shown and validated, and which slots of the single bind
 * request get the typed values. The same choice fixes the event key posted on success. That key is
 * captured before the request, so the callback reports the kind that was actually sent. The
 * prefilled extras always go into the account and name boxes, whatever kind is chosen later.
 */
package com.eltalin.bdsh.postman.activity.manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * Payout account for withdrawals: Alipay, WeChat or bank card, with account number and holder
 * name. Opened from WalletPopActivity / PydWalletPopActivity with the current Alipay account in
 * the String extras "number" and "name". Saving binds the account (MineActions.bindZhifubao) and
 * posts CommonEvent 20 (Alipay), 21 (WeChat) or 73 (bank card) with value = account and
 * otherValue = name, which the withdrawal screens show and use.
 */
public class ZhifubaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Event key for each account kind; bind picks one from the checked radio button and posts it
     * with the account and name.
     */
    private static final int EVENT_ALIPAY = 20;
    private static final int EVENT_WEIXIN = 21;
    private static final int EVENT_BANK = 73;

    private TextView tv_back, tv_main_title;
    private RadioGroup rg_account;
    private EditText et_account, et_name, et_bank_name;
    private Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifubao);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        rg_account = (RadioGroup) findViewById(R.id.rg_account);
        et_account = (EditText) findViewById(R.id.et_account);
        et_name = (EditText) findViewById(R.id.et_name);
        et_bank_name = (EditText) findViewById(R.id.et_bank_name);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_main_title.setText(R.string.screens_payout_account);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // The listener is set here, before initData checks Alipay, so that initial check already
        // runs it and hides the bank-name box.
        rg_account.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a bank card needs the bank's name.
                et_bank_name.setVisibility(checkedId == R.id.rb_bank ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // Checking here fires the listener set in initView. A missing extra leaves its box empty.
        rg_account.check(R.id.rb_alipay);
        et_account.setText(getIntent().getStringExtra("number"));
        et_name.setText(getIntent().getStringExtra("name"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                bind();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form, maps the typed values onto the chosen channel's slots and sends one bind
     * request. Account and name are trimmed and required for every kind; the bank name is required
     * only for a bank card. If no button is checked, the id is -1 and the Alipay branch is used.
     */
    private void bind() {
        final String account = et_account.getText().toString().trim();
        final String name = et_name.getText().toString().trim();
        String bankName = et_bank_name.getText().toString().trim();
        final int checkedId = rg_account.getCheckedRadioButtonId();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)
                || (checkedId == R.id.rb_bank && TextUtils.isEmpty(bankName))) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_fill_in_the_correct_information));
            return;
        }
        // One request carries all channels; only the chosen one is filled.
        String alipay = "", alipayName = "", tenpay = "", tenpayName = "", bankUser = "", bank = "", bankCard = "";
        final int eventKey;
        // For example, WeChat with account "w1" and name "N" sends tenpay "w1" and tenpayName "N",
        // leaves the Alipay and bank slots empty, and posts key 21.
        if (checkedId == R.id.rb_weixin) {
            tenpay = account;
            tenpayName = name;
            eventKey = EVENT_WEIXIN;
        } else if (checkedId == R.id.rb_bank) {
            bankUser = name;
            bank = bankName;
            bankCard = account;
            eventKey = EVENT_BANK;
        } else {
            alipay = account;
            alipayName = name;
            eventKey = EVENT_ALIPAY;
        }
        // The argument order matters: Alipay account and name, then the WeChat account, a fourth
        // argument that is always empty here, the WeChat name, and then the bank holder, bank name
        // and card number.
        MineActions.bindZhifubao(alipay, alipayName, tenpay, "", tenpayName, bankUser, bank, bankCard,
                new RequestCallBack<String>() {
                    // account and name are final, so the callback posts the exact values that were
                    // sent, not whatever the boxes hold later. Status 1 posts the event and then
                    // closes; any other parsed status shows the server's error and keeps the form.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (bean != null && 1 == bean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(eventKey, account, name));
                            finish();
                        } else if (bean != null) {
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }

                    // A failure keeps the form filled so the user can retry.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    }
                });
    }
}
