/*
 * Collects a feedback text together with the user's name and phone, prefilled from saved
 * preferences, and submits all three in one request. The submit button's background switches
 * between enabled and disabled drawables as the content field gains or loses text. Clicks are
 * checked separately, and the request is sent only when the trimmed content is not blank. A status
 * of 1 thanks the user and closes the screen; otherwise the server error or a network error is
 * shown.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.StringUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

public class FeedBackActivity extends BaseActivity {
    private EditText edit_phone;//电话
    private EditText et_name;//名字
    private EditText txt_content;
    /**
     * btn_do is held as a TextView; Button is a subclass of TextView, so the Button cast in
     * initView fits.
     */
    private TextView btn_do, tv_back, tv_main_title;
    private TextView title_title;
    private RelativeLayout layout_head;


    private SharePreferenceUtils sharePreferenceUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        // Listeners are attached last, after initView has found the views they use.
        initListener();
    }


    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        btn_do = (Button) findViewById(R.id.btn_do);
        edit_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        txt_content = (EditText) findViewById(R.id.et_content);

        layout_head = (RelativeLayout) findViewById(R.id.layout_head);

    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        tv_main_title.setText(getResources().getString(R.string.Feedbacks));
        tv_back.setVisibility(View.VISIBLE);


        // The phone stays blank when the stored user name is empty or is the "not yet logged in"
        // placeholder; otherwise the saved phone number is filled in.
        if (SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("") || SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")) {
            edit_phone.setText("");
        } else {
            edit_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
        }
        et_name.setText(SharePreferenceMethodUtils.getShareName());
        // Gives the button its enabled look at start only when both the phone and the content
        // already have text.
        if (!"".equalsIgnoreCase(edit_phone.getText().toString()) && !"".equalsIgnoreCase(txt_content.getText().toString())) {
            btn_do.setBackgroundResource(R.drawable.shape_btn_login);
        }

    }

    public void initListener() {
        btn_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the trimmed content is required, and the trimmed text is what gets sent;
                // for example "  ok " is sent as "ok". Name and phone may be empty.
                if (StringUtils.isEmpty(txt_content.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, R.string.Please_input_suggestions);
                } else {
                    doSubmit(txt_content.getText().toString().trim());
                }
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The background depends on the untrimmed length, so input made only of spaces
                // looks enabled even though the click handler still rejects it.
                if (txt_content.getText().toString().length() > 0) {
                    btn_do.setBackgroundResource(R.drawable.shape_btn_login);
                } else {
                    btn_do.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void doSubmit(String feedback) {
        // Name and phone are sent exactly as typed, without trimming.
        String name = et_name.getText().toString();
        String phone = edit_phone.getText().toString();
        MineActions.FeedBack(name, phone, feedback, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                LogUtils.d("tester--login--->" + responseInfo.result.toString());
                LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);

                // LoginBean is used here only for its status and error fields.
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, R.string.Thank_you_for_your_valuable_advice);
                    finish();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.print(e.getExceptionCode() + "," + s + e.toString());
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }

        });
    }
}
