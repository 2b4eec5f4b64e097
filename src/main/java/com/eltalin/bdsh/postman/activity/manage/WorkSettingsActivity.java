/*
 * Edits the rider's reminder settings. initData fills the checkbox and the minutes box from the
 * launching intent, and the save button turns them into two string values and sends them. Only a
 * server status of 1 closes the screen, after the change has been broadcast. initView must run
 * before initData because initData writes into the views it looks up, and both run after
 * setContentView.
 */
package com.eltalin.bdsh.postman.activity.manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * Work settings: whether to be reminded, and the reminder time in minutes. Opened from the V1
 * management pages with the current values as int extras "isRemind" (1 = on) and "remindTime".
 * Saving sends MineActions.WorkSettings and posts CommonEvent 17, which reloads the business
 * statistics (they carry these values).
 */
public class WorkSettingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private CheckBox cb_remind;
    private EditText et_remind_time;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_settings);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        cb_remind = (CheckBox) findViewById(R.id.cb_remind);
        et_remind_time = (EditText) findViewById(R.id.et_remind_time);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_main_title.setText(R.string.screens_work_settings);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * A missing extra reads as 0, so opening without extras shows the checkbox off and "0"
     * minutes. Any value other than 1 also leaves the checkbox off.
     */
    @Override
    public void initData() {
        cb_remind.setChecked(1 == getIntent().getIntExtra("isRemind", 0));
        et_remind_time.setText(getIntent().getIntExtra("remindTime", 0) + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the form as strings: a blank or whitespace-only minutes box goes out as "0", and the
     * checkbox as "1" or "0". For example, ticked with "  15 " sends isRemind "1" and remindTime
     * "15". The text is sent as typed after trimming, with no numeric check here.
     */
    private void save() {
        String remindTime = et_remind_time.getText().toString().trim();
        if (TextUtils.isEmpty(remindTime)) {
            remindTime = "0";
        }
        String isRemind = cb_remind.isChecked() ? "1" : "0";
        // The duty state is switched on the management page (MineActions.Commute), not here, so
        // isWork goes out empty.
        MineActions.WorkSettings("", isRemind, remindTime, new RequestCallBack<String>() {
            // Status 1 is success: the toast and the event go out before finish, so listeners
            // reload while this screen closes. Any other status shows the server's error and keeps
            // the form open. An empty body parses to a null bean, and then nothing is shown.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (bean != null && 1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Modify_success));
                    EventBus.getDefault().post(new CommonEvent(17));
                    finish();
                } else if (bean != null) {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            // A network failure leaves the screen open with the entered values, so the user can
            // press save again.
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }
}
