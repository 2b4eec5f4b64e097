/*
 * First step of changing the bound phone number: it confirms the current number with an SMS code
 * before moving on. onCreate reads the user's profile fields from the intent. initView falls back
 * to the stored user name when no phone was passed and shows the number masked in a read-only
 * field. Tapping the code label requests a code for that number and, on success, starts a
 * 60-second countdown kept in the label's text and tag. Tapping next checks the typed code with
 * the server; on success it starts ChangePhone2Activity with the same five extras and finishes
 * itself.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.ResultBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class ChangePhone1Activity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.change_phone_et_phone)
    EditText changePhoneEtPhone;

    @BindView(R.id.change_phone_et_code)
    EditText changePhoneEtCode;

    @BindView(R.id.change_phone_tv_code)
    TextView changePhoneTvCode;

    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Reposts every countdown tick after the first one, which goes through the label view.
     * onDestroy clears both queues.
     */
    final Handler myHandler = new Handler();
    private String phone;
    /**
     * These profile fields are not used on this screen. They are only carried through to
     * ChangePhone2Activity, which sends them back in the profile update.
     */
    private String name,address,sex,signature;

    /**
     * The extra keys here must match those read in onCreate and forwarded in checkCode.
     */
    public static void openActivity(Context mContext,String name ,String phone,String address,String sex,String signature) {
        Intent intent = new Intent(mContext, ChangePhone1Activity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("sex",sex);
        intent.putExtra("signature",signature);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone1);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        sex = getIntent().getStringExtra("sex");
        signature = getIntent().getStringExtra("signature");
        // The field only displays the masked current number. Requests use the phone field, not
        // this text, so the view is kept from being edited.
        changePhoneEtPhone.setFocusable(false);
        changePhoneEtPhone.setEnabled(false);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The first tick is posted on changePhoneTvCode and later ones on myHandler. The runnable
        // is removed from both so no pending tick runs after the activity is gone.
        myHandler.removeCallbacks(runnable);
        changePhoneTvCode.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        // When no phone extra was given, the stored user name stands in as the phone number.
        if (phone == null || TextUtils.isEmpty(phone)) {
            String username = SharePreferenceMethodUtils.getShareUserName();
            phone = username;
        }
        // An 11-character number keeps its first three and last four characters, so "12345678901"
        // becomes "123****8901". Any other length is shown unmasked.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String telphone = phone.substring(0, 3) + "****"
                    + phone.substring(7, 11);
            changePhoneEtPhone.setText(telphone);
        } else {
            String telphone = phone;
            changePhoneEtPhone.setText(telphone);
        }
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.img_back, R.id.change_phone_tv_code, R.id.change_phone_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                myHandler.removeCallbacks(runnable);
                onBackPressed();
                break;
            case R.id.change_phone_tv_code:
                // While a countdown is showing, the label differs from "获取验证码". Repeated taps
                // therefore send no new request until the countdown resets the label.
                if (phone == null || TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(mContext, "用户手机号不能为空!");
                } else {
                    if (changePhoneTvCode.getText().toString().trim()
                            .equalsIgnoreCase("获取验证码")) {
                        getChangeCode(phone);
                    }
                }
                break;
            case R.id.change_phone_btn_next:
                // The code is trimmed before the emptiness test, so a code made only of spaces
                // counts as empty.
                if (changePhoneEtCode.getText().toString().trim() == null || TextUtils.isEmpty(changePhoneEtCode.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "验证码不能为空!");
                } else {
                    checkCode();
                }
                break;
        }
    }

    //检验验证码是否正确
    private void checkCode() {
        String code = changePhoneEtCode.getText().toString().trim();
        // Verification sends the unmasked phone as the first argument, an empty second argument,
        // the typed code and type "2". An empty or missing reply body shows no message.
        MineActions.GET_CODE_CHANGE_PHONE(phone, "", code, "2", new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null && !TextUtils.isEmpty(responseInfo.result)) {
                    Gson gson = new Gson();
                    ResultBean json = gson.fromJson(responseInfo.result, ResultBean.class);
                    if (1 == json.getStatus()) {
                        // Success opens the second step and finishes this one, so going back from
                        // step two does not return here.
                        Intent intent = new Intent(mContext, ChangePhone2Activity.class);
                        intent.putExtra("name",name);
                        intent.putExtra("phone",phone);
                        intent.putExtra("address",address);
                        intent.putExtra("sex",sex);
                        intent.putExtra("signature",signature);
                        startActivity(intent);
                        finish();
                        Toast.makeText(mContext, "验证成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "验证失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(mContext, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //验证码倒计时
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick reads the tag as the seconds left. With tag 60 it shows "还剩59秒", stores 59
            // and reposts after 1000 ms. When the tag is 1 the subtraction reaches 0, the label
            // returns to "获取验证码" and no further tick is posted, about 60 seconds after initYXM. A
            // tick that finds the idle label does nothing.
            if (!changePhoneTvCode.getText().toString()
                    .equalsIgnoreCase("获取验证码")) {
                if ((Integer
                        .parseInt(String.valueOf(changePhoneTvCode.getTag())) - 1) == 0) {
                    changePhoneTvCode.setText("获取验证码");
                } else {
                    changePhoneTvCode
                            .setText("还剩"
                                    + String.valueOf(Integer.parseInt(String
                                    .valueOf(changePhoneTvCode.getTag())) - 1)
                                    + "秒");
                    changePhoneTvCode
                            .setTag(Integer
                                    .parseInt(String.valueOf(changePhoneTvCode.getTag())) - 1);
                    myHandler.postDelayed(this, 1000);
                }

            }
        }
    };

    /**
     * Requests a code for username with type "1" and empty second and third arguments. Only status
     * 1 starts the countdown; any other status shows the server's error text.
     */
    protected void getChangeCode(String username) {
        MineActions.GET_CODE_CHANGE_PHONE(username, "", "", "1", new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null && !TextUtils.isEmpty(responseInfo.result)) {
                    Gson gson = new Gson();
                    ResultBean resultBean = gson.fromJson(responseInfo.result, ResultBean.class);
                    if (1 == resultBean.getStatus()) {
                        initYXM();
                        Toast.makeText(mMyApplication, "获取成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mMyApplication, resultBean.getError(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(mMyApplication, "网络连接错误", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The label and the tag are set together because the runnable parses the tag as an integer on
     * every tick.
     */
    protected void initYXM() {
        changePhoneTvCode.setText("还剩60秒");
        changePhoneTvCode.setTag(60);
        changePhoneTvCode.postDelayed(runnable, 1000);
    }
}
