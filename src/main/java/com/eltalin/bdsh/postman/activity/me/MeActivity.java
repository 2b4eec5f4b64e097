/*
 * Shows the rider's profile and keeps it in step with the server and the shared-preference cache.
 * initData first paints the cached values and then fetches the profile; a status-1 answer
 * overwrites the cache and repaints through showInfo, which also stores the values in fields.
 * Those fields are what the edit screens receive, so each field not being edited is passed on as
 * last shown. The page registers with EventBus in onCreate, unregisters in onDestroy, and repeats
 * the whole load on event 12.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * Profile page: shows the rider's info from the server. A tap on name, sex or signature opens
 * EditInfoActivity for that field, a tap on the phone opens the two-step ChangePhone1Activity.
 * Both post CommonEvent 12 after saving, which reloads this page. Every load also refreshes the
 * cached profile the "Mine" tabs read.
 */
public class MeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private ImageView iv_head;
    private TextView tv_name, tv_phone, tv_sex, tv_signature;

    /**
     * These hold the last shown values and are never null after showInfo. They are passed whole to
     * the edit screens, so the fields not being edited are sent back unchanged.
     */
    private String name = "";
    private String phone = "";
    private String sex = "";
    private String signature = "";
    // The profile response has no address; "" is sent back, which the server reads as unchanged.
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        SystemBarTintManager.setTranslucentStatus(this);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps this
        // activity alive after it closes.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_signature = (TextView) findViewById(R.id.tv_signature);

        tv_main_title.setText(getResources().getString(R.string.basic_information));
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_signature).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The cached profile shows at once; the server answer replaces it.
        showInfo(SharePreferenceMethodUtils.getShareName(), SharePreferenceMethodUtils.getShareTelPhone(),
                SharePreferenceMethodUtils.getShareSex(), SharePreferenceMethodUtils.getShareSignature(),
                SharePreferenceMethodUtils.getShareSignPhoto());
        // Only a status of 1 with an info block updates anything. A null bean from an empty body
        // does nothing and leaves the cached values shown; any other answer shows the server's
        // error and leaves the cache untouched.
        MineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LoginBean bean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    LoginBean.InfoBean info = bean.getInfo();
                    SharePreferenceMethodUtils.putShareName(info.getName());
                    SharePreferenceMethodUtils.putShareTelPhone(info.getTelPhone());
                    SharePreferenceMethodUtils.putShareSex(info.getSex());
                    SharePreferenceMethodUtils.putShareSignature(info.getSignature());
                    SharePreferenceMethodUtils.putShareSignPhoto(info.getSignPhoto());
                    // The answer can arrive after the page has closed. The cache is still written,
                    // but the views and Glide are skipped, since Glide refuses loads for a
                    // destroyed activity.
                    if (!isDestroyed()) {
                        showInfo(info.getName(), info.getTelPhone(), info.getSex(), info.getSignature(), info.getSignPhoto());
                    }
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Null values become "" both in the fields and on screen. For example, a profile with no
     * signature shows an empty row and later sends "" for it. A null or failing photo URL shows
     * the launcher icon instead.
     */
    private void showInfo(String name, String phone, String sex, String signature, String signPhoto) {
        this.name = name == null ? "" : name;
        this.phone = phone == null ? "" : phone;
        this.sex = sex == null ? "" : sex;
        this.signature = signature == null ? "" : signature;
        tv_name.setText(this.name);
        tv_phone.setText(this.phone);
        tv_sex.setText(this.sex);
        tv_signature.setText(this.signature);
        Glide.with(this).load(signPhoto).error(R.mipmap.ic_launcher).into(iv_head);
    }

    //EventBus: 12 = the profile was changed
    public void onEventMainThread(CommonEvent commonEvent) {
        // Runs on the main thread, so initData may touch views. It repaints from the cache and
        // then fetches again.
        if (commonEvent.getKey() == 12) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.rl_name:
                // The first argument names the field to edit; the other values are passed as
                // currently shown.
                EditInfoActivity.startMe(mContext, "name", name, phone, address, sex, signature);
                break;
            case R.id.rl_sex:
                EditInfoActivity.startMe(mContext, "sex", name, phone, address, sex, signature);
                break;
            case R.id.rl_signature:
                EditInfoActivity.startMe(mContext, "signature", name, phone, address, sex, signature);
                break;
            case R.id.rl_phone:
                ChangePhone1Activity.openActivity(mContext, name, phone, address, sex, signature);
                break;
            default:
                break;
        }
    }

    /**
     * After this unregister, no further events reach the page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
