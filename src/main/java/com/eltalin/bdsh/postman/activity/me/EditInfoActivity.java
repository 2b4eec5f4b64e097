/*
 * Edits one field of the user's basic profile. startMe packs the field kind and the current values
 * into the intent, and initData uses the kind to choose the title, hint and prefilled text. doSave
 * rebuilds every value from the intent extras, overwrites only the chosen field with the typed
 * text, and sends them all in one modify request. On success it posts a CommonEvent with key 12
 * and closes the screen.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private EditText et_info;
    private Button btn_do;
    /**
     * Set from the intent in initData, and doSave switches on it, so initData must run before a
     * save.
     */
    private String type;
    private long beginType;
    private Date curDate;
    private SimpleDateFormat formatter;

    private String name = "";
    private String sex = "";
    private String signature = "";
    private String province = "";
    private String city = "";
    private String county = "";
    private String address = "";
    /**
     * province, city, county and phone are never assigned here, so the request always carries them
     * as empty strings. The edited phone number travels in telphone.
     */
    private String phone = "";
    private String telphone = "";



    /**
     * Every current value travels as an extra because doSave reads unchanged fields straight from
     * these extras. Callers must pass all of them, not only the one being edited.
     */
    public static void startMe(Context from, String type, String name, String phone, String address,String sex,String signature) {
        Intent intent = new Intent(from, EditInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("sex", sex);
        intent.putExtra("signature", signature);


        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy. The handler only reads the event key.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }


    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);

        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_info = (EditText) findViewById(R.id.et_info);
        btn_do = (Button) findViewById(R.id.btn_do);

        tv_back.setVisibility(View.VISIBLE);
        // A generic title that initData replaces when type matches a known field kind.
        tv_main_title.setText(getResources().getString(R.string.basic_information));

        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // An empty or unrecognised type keeps the generic title and leaves the input empty with no
        // hint.
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "name":
                    tv_main_title.setText(getResources().getString(R.string.Change_user_name));
                    et_info.setHint(getResources().getString(R.string.Please_enter_user_name));
                    et_info.setText(getIntent().getStringExtra("name"));
                    break;
                case "phone":
                    tv_main_title.setText(getResources().getString(R.string.Modify_mobile_phone_number));
                    et_info.setHint(getResources().getString(R.string.Please_enter_mobile_phone_number));
                    et_info.setText(getIntent().getStringExtra("phone"));
                    break;

                case "address":
                    tv_main_title.setText(getResources().getString(R.string.Modify_address));
                    et_info.setHint(getResources().getString(R.string.Please_enter_modify_address));
                    et_info.setText(getIntent().getStringExtra("address"));
                    break;

                case "sex":
                    tv_main_title.setText(getResources().getString(R.string.Modify_gender));
                    et_info.setHint(getResources().getString(R.string.Please_enter_gender));
                    et_info.setText(getIntent().getStringExtra("sex"));
                    break;

                case "signature":
                    tv_main_title.setText(getResources().getString(R.string.Modified_signature));
                    et_info.setHint(getResources().getString(R.string.Please_enter_modified_signature));
                    et_info.setText(getIntent().getStringExtra("signature"));
                    break;

                default:
                    break;
            }
        }


    }

    /**
     * EventBus's register call needs the subscriber to have an onEvent method, and this one
     * provides it. The key is read and then discarded.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        commonEvent.getKey();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_do:
                doSave();
                break;

            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void doSave() {

        // Only empty text is rejected, so input made only of spaces is accepted and sent.
        String infoStr = et_info.getText().toString();
        if (TextUtils.isEmpty(infoStr)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Please_fill_in_the_correct_information));
            return;
        }

        // Reloading the values from the intent on every save means each request starts from the
        // values the screen opened with.
        name = getIntent().getStringExtra("name");
        telphone = getIntent().getStringExtra("phone");
        address = getIntent().getStringExtra("address");
        sex = getIntent().getStringExtra("sex");
        signature = getIntent().getStringExtra("signature");
        // Example: type "sex" with the text "M" resends the intent's name, phone, address and
        // signature with sex set to "M". For "sex2" or an unknown kind, no value changes and the
        // original values are resent.
        switch (type){
            case "name":
                name = infoStr;
                break;
            case "phone":
                telphone = infoStr;
                break;

            case "address":
                address = infoStr;
                break;
            case "sex":
                sex = infoStr;
                break;

            case "signature":
                signature = infoStr;
                break;
            case "sex2":
                break;
                default:
                    break;
        }

        // Argument order matters here: telphone carries the edited number in the sixth position,
        // and phone, which is always empty, goes in the seventh.
        MineActions.ModifyUserInfo(name,address,county,city,sex,telphone,phone,signature,province,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print("个人基本信息" + responseInfo.result.toString());
                Gson gson = new Gson();
                LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);

                // Status 1 means the change was saved. The key-12 event is posted before finish so
                // any subscriber is notified while this screen closes.
                if (1 == bean.getStatus()) {

                    ToastUtil.showToast(mContext, getResources().getString(R.string.Modify_success));
                    EventBus.getDefault().post(new CommonEvent(12));
                    finish();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the screen stays open with the typed text, so the user can
                // retry.
                ToastUtil.showToast(mContext, getResources().getString(R.string.modification_failed_Please_try_again_later));

            }
        });
    }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }
}
