/*
 * Second step of changing the bound phone number: it sends a code to a newly typed number, checks
 * the code, then saves the profile with that number. The new number is copied into phone only
 * after the code request succeeds, so the check and the profile update use the number the code
 * went to. checkCode leads to initEditInfo, which resends the name, address, sex and signature
 * carried over from step one along with the new phone. A successful update posts a CommonEvent
 * through EventBus and closes the screen. onDestroy undoes the bus registration made in onCreate.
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
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class ChangePhone2Activity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.change_phone_et_phone)
    EditText changePhoneEtPhone;

    @BindView(R.id.change_phone_et_code)
    EditText changePhoneEtCode;

    @BindView(R.id.change_phone_tv_code)
    TextView changePhoneTvCode;

    protected SharePreferenceUtils sharePreferenceUtils;
    final Handler myHandler = new Handler();
    /**
     * Holds the previous number from the intent until getChangeCode succeeds, then the newly typed
     * number.
     */
    private String phone;
    private String name,address,sex,signature;

    /**
     * Uses the same extra keys as ChangePhone1Activity, which reads them and forwards them here.
     */
    public static void openActivity(Context mContext, String name, String phone, String address, String sex, String signature) {
        Intent intent = new Intent(mContext, ChangePhone2Activity.class);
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
        setContentView(R.layout.activity_change_phone2);
        // onDestroy unregisters, so the bus stops holding a reference to this activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        sex = getIntent().getStringExtra("sex");
        signature = getIntent().getStringExtra("signature");
        initView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.img_back, R.id.change_phone_tv_code, R.id.change_phone_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.change_phone_tv_code:
                // Unlike step one, this reads the editable phone field, so the code goes to
                // whatever trimmed number is typed.
                if (changePhoneEtPhone.getText().toString().trim() == null || TextUtils.isEmpty(changePhoneEtPhone.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "用户手机号不能为空!");
                } else {
                    // Taps during the countdown are ignored because the label no longer equals
                    // "获取验证码".
                    if (changePhoneTvCode.getText().toString().trim()
                            .equalsIgnoreCase("获取验证码")) {
                        getChangeCode(changePhoneEtPhone.getText().toString().trim());
                    }
                }
                break;
            case R.id.change_phone_btn_next:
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
        // Verification sends an empty first argument, phone as the second, the typed code and type
        // "4". Status 1 goes on to save the profile; any other status shows a failure toast.
        MineActions.GET_CODE_CHANGE_PHONE("", phone, code, "4", new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null && !TextUtils.isEmpty(responseInfo.result)) {
                    Gson gson = new Gson();
                    ResultBean json = gson.fromJson(responseInfo.result, ResultBean.class);
                    if (1 == json.getStatus()) {
                        initEditInfo();
                    } else {
                        Toast.makeText(mContext, "换绑失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(mContext, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //换绑手机号
    private void initEditInfo() {
        // Address, name, sex and signature from step one are sent back unchanged, and phone is the
        // only value this screen changes.
        final String AddressNext = address;
        MineActions.ModifyUserInfo(name, AddressNext,"", "", sex,
                phone, "", signature, "",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Writes the raw reply to standard output before parsing it.
                        System.out.print("个人基本信息" + responseInfo.result
                                .toString());
                        Gson gson = new Gson();
                        LoginBean loginBean = gson.fromJson(responseInfo.result, LoginBean.class);
                        // Status 1 posts CommonEvent(12) to other subscribers before finishing.
                        // Any other status shows the server's error text and leaves the screen
                        // open for another try.
                        if (1 == loginBean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(12));
                            Toast.makeText(mContext, "换绑成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            ToastUtil.showToast(mContext, loginBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e,
                                          String s) {
                        ToastUtil.showToast(mContext,
                                "修改失败,请稍后重试");
                    }
                });
    }

    //验证码倒计时
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Same countdown as step one: the tag goes from 60 down to 1, the label shows one
            // fewer each second, and at 1 it resets to "获取验证码" without reposting.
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

    protected void getChangeCode(String username) {
        // Requests a code for the typed number, passed in the second argument with type "3".
        MineActions.GET_CODE_CHANGE_PHONE("", username, "", "3", new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null && !TextUtils.isEmpty(responseInfo.result)) {
                    Gson gson = new Gson();
                    ResultBean resultBean = gson.fromJson(responseInfo.result, ResultBean.class);
                    if (1 == resultBean.getStatus()) {
                        // The number is stored here rather than at tap time, which ties checkCode
                        // and initEditInfo to the number the code was actually sent to.
                        phone = username;
                        initYXM();
                        Toast.makeText(mContext, "获取成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, resultBean.getError(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(mContext, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * greenrobot EventBus 2 register requires the subscriber to have at least one onEvent method.
     * This empty handler meets that rule and ignores every event.
     */
    public void onEventMainThread(CommonEvent event) {
    }

    /**
     * The label and tag are set together; the first tick is posted on the label view and later
     * ticks on myHandler.
     */
    protected void initYXM() {
        changePhoneTvCode.setText("还剩60秒");
        changePhoneTvCode.setTag(60);
        changePhoneTvCode.postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks from myHandler and ends the bus subscription made in
        // onCreate.
        super.onDestroy();
        myHandler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }
}
