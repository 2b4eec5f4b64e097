/*
 * Runs the login screen. onCreate registers for bus events, starts the settings fetch, then runs
 * initView, initData and initListener, in that order. setMain fills in the saved credentials and
 * skips straight to the main screen when an access token is already stored. In the super app, the
 * area code is matched against a downloaded table to choose the server host. doLogin posts the
 * username, prefixed by the country code, with the password, and writes the returned profile to
 * preferences. It then logs into Tencent IM, optionally runs a verification check, and opens the
 * main screen. The fields dataBeanList, countryNum and settingGetSuccess carry state between these
 * callbacks.
 */
package com.eltalin.postman.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.TipListBean;
import com.eltalin.bdsh.postman.activity.LanguageActivity;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.postman.start.RegisterActivity;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.StringUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.bean.CountryListBean;
import com.eltalin.postman.bean.RichTextBean;
import com.eltalin.postman.bean.TencentSignBean;
import com.eltalin.postman.common.LoginUtils;
import com.eltalin.postman.common.PostmanVerifyUtils;
import com.eltalin.postman.common.SysSettingUtils;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.CountryListUtils;
import com.eltalin.postman.utils.MeSettingUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.postman.utils.VerificationUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click that initView registers lands in onClick below. The login button is the exception:
 * initListener gives it its own listener, which hides the keyboard and then calls doLogin.
 */
public class LoginActivityV2 extends BaseActivity implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600L;

    private long mLastClickTime;

    protected EditText edit_username;

    protected EditText edit_userpassword;

    protected EditText edit_area;

    protected Button btn_login;

    private TextView title_back;

    private TextView title_setting;

    private TextView title_title;

    private TextView btn_password;

    private TextView btn_language;

    /**
     * Area-code table filled by getTipList. setUrl matches the typed code against each entry's
     * descs and uses that entry's name as the host. onClick also passes the list to
     * RegisterActivity as a Serializable extra.
     */
    private List<TipListBean.DataBean> dataBeanList = new ArrayList<>();

    private boolean hasInitMain = false;


    protected TextView tv_back;
    protected TextView tv_main_title;
    protected TextView tv_main_right;
    protected SharePreferenceUtils sharePreferenceUtils;

    /**
     * Stays -1 until a successful login response carries an info block, and is then copied from
     * its isCert.
     */
    protected int isCert = -1;
    private CheckBox checkbox;

    /**
     * Holds the detail content of the last page loaded by getRichText, just before it is opened in
     * the web view.
     */
    private String richText = "";
    private LinearLayout ll_country;
    private TextView tv_country;

    private TextView tv_privacy_agreement;
    private TextView tv_agreement;

    /**
     * The bus subscriber is registered before the settings request starts, so onEventMainThread
     * can receive events from then on. Views must be found in initView before initData and
     * initListener use them.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_v2);

        SystemBarTintManager.setTranslucentStatus(this);
        //注册事件
        EventBus.getDefault().register(this);
        //获取系统数据
        SysSettingUtils.getSetting(this);

        initView();
        initData();
        initListener();

    }

    /**
     * Finds the views, points their clicks at onClick, and uses stored preferences to set up the
     * area-code field, the country row and the language entry.
     */
    @Override
    public void initView() {

        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
        edit_area = (EditText) findViewById(R.id.edit_area);
        btn_login = (Button) findViewById(R.id.btn_login);
        title_back = (TextView) findViewById(R.id.tv_back);
        title_setting = (TextView) findViewById(R.id.tv_main_right);
        title_title = (TextView) findViewById(R.id.tv_main_title);
        btn_password = (TextView) findViewById(R.id.btn_password);
        btn_language = (TextView) findViewById(R.id.btn_language);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        checkbox = (CheckBox) findViewById(com.hyphenate.easeui.R.id.checkbox);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);


        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(getResources().getString(R.string.Log_in));
        tv_main_right.setText(getResources().getString(R.string.registered));

        tv_back.setOnClickListener(this);
        ll_country.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_password.setOnClickListener(this);
        btn_language.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        sharePreferenceUtils = new SharePreferenceUtils(this);

        // Shows the register entry when the stored flag equals "1", ignoring case. Event key 98
        // checks this flag again later and may hide the entry.
        String hasRegister = SharePreferenceMethodUtils.getPostManHasRegister();
        if (ValidateUtil.isNotNull(hasRegister) && "1".equalsIgnoreCase(hasRegister)) {
            tv_main_right.setVisibility(View.VISIBLE);
        }

        // Only the super app shows the area-code field and downloads the area table. Elsewhere the
        // field is hidden and doLogin skips the area lookup. The saved code is set here, before
        // initData attaches the field's watcher, so the watcher does not fire for this prefill.
        if (VerificationUtils.isSuperApp(mContext)) {
            edit_area.setText(SharePreferenceMethodUtils.getShareAreaCode());
            edit_area.setVisibility(View.VISIBLE);
            getTipList();
        } else {
            edit_area.setVisibility(View.GONE);
        }

        //加载上次选择记录
        Integer areaCode = SharePreferenceMethodUtils.getSetDefaultAreaCode();
        // With international mode on, the stored index picks an entry of the country list. Its
        // name fills the country row, and its phone prefix becomes countryNum, which doLogin puts
        // in front of the username. Example: prefix "44" and username "7700" are sent as "447700".
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            ll_country.setVisibility(View.VISIBLE);
            List<CountryListBean> countryList = CountryListUtils.getCountryList(this);
            country = countryList.get(areaCode).getName();
            countryNum = countryList.get(areaCode).getPhone();
            tv_country.setText(country);
        }

        //是否开启多语言，控制是否显示切换语言入口
        String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
        if ("1".equals(isShowInternational)) {
            btn_language.setVisibility(View.VISIBLE);
        } else {
            btn_language.setVisibility(View.GONE);
        }
    }

    /**
     * setMain runs first and may call finish() when a token is stored. finish() does not stop this
     * method, so the version check and the area watcher are still set up.
     */
    @Override
    public void initData() {
        setMain();
        checkNewVersion();


        // Once the area code is longer than two characters, every edit resolves the host again
        // through setUrl and refetches both setting sets. So typing a three-character code
        // triggers the first lookup, and each later keystroke triggers another.
        edit_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edit_area.getText().length() > 2) {
                    setUrl();
                    SysSettingUtils.getSettingMobile(LoginActivityV2.this);
                    SysSettingUtils.getSetting(LoginActivityV2.this);
                }
            }
        });

        SysSettingUtils.getSettingMobile(this);

    }

    /**
     * Set by event key 99. doLogin runs PostmanVerifyUtils.checkVerify only once this is true;
     * before that, a successful login goes straight to the main screen.
     */
    private boolean settingGetSuccess = false;

    @Override
    protected void onDestroy() {
        // Removes the subscriber added in onCreate, so the bus no longer holds this activity after
        // it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus finds this method by its name and calls it on the main thread for each
     * posted CommonEvent. Only keys 98, 99 and 101 do anything; every other key is ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 98:
                // sharePreferenceUtils is only set in initView, so this block runs only once the
                // views exist.
                if (sharePreferenceUtils != null) {
                    String hasRegister = SharePreferenceMethodUtils.getPostManHasRegister();
                    if (ValidateUtil.isNotNull(hasRegister) && "1".equalsIgnoreCase(hasRegister)) {
                        tv_main_right.setVisibility(View.VISIBLE);
                    } else {
                        tv_main_right.setVisibility(View.GONE);
                    }
                    // With international mode on, LanguageActivity opens as long as no language
                    // switch has been recorded yet. It can open again each time key 98 arrives
                    // until that flag is set.
                    if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                        boolean haveSwitchedLanguages = SharePreferenceMethodUtils.getHaveSwitchedLanguages();
                        if (!haveSwitchedLanguages){
                            Intent intent4 = new Intent(mContext, LanguageActivity.class);
                            startActivity(intent4);
                        }
                    }
                }
                break;
            case 99:
                settingGetSuccess = true;
                break;
            // The value field carries a country name and otherValue carries a phone prefix, and
            // both must be non-empty. The localized China name clears countryNum, so the username
            // is sent with no prefix; any other country stores its prefix.
            case 101:

                if (!TextUtils.isEmpty(event.getValue()) && !TextUtils.isEmpty(event.getOtherValue())){
                    tv_country.setText(event.getValue());
                    country = event.getValue();
                    if (event.getValue().equals(getResources().getString(R.string.China))){
                        countryNum = "";
                    }else {
                        countryNum = event.getOtherValue();
                    }
                }


                break;
            default:
                break;
        }
    }

    //读取提示数据
    private void getTipList() {
        // Downloads the area table. With status 1, a non-empty list replaces dataBeanList, while
        // an empty or null list keeps the previous entries.
        StartActions.getTipList("-11", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                TipListBean baseTipListBean = gson.fromJson(responseInfo.result, TipListBean.class);
                if (1 == baseTipListBean.getStatus()) {
                    //解析返回的数据
                    if (baseTipListBean.getData() != null && baseTipListBean.getData().size() > 0) {
                        dataBeanList.clear();
                        dataBeanList.addAll(baseTipListBean.getData());
                    }
                    // Resolves the prefilled area code here, because the field was filled before
                    // its watcher existed. The same length rule applies: more than two characters.
                    if (edit_area.getText().length() > 2) {
                        setUrl();
                        SysSettingUtils.getSettingMobile(LoginActivityV2.this);
                        SysSettingUtils.getSetting(LoginActivityV2.this);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure dataBeanList stays as it was, possibly empty. setUrl then returns
                // false without a toast, which stops doLogin in the super app.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * The username is filled in unless the stored name is empty or equals the "尚未登录" placeholder.
     * The password is filled in only when remember-password is on and a non-empty password is
     * stored.
     */
    private void setMain() {
        if (!SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("") && !SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")) {
            edit_username.setText(SharePreferenceMethodUtils.getShareUserName());
        } else {
            edit_username.setText("");
        }
        if (SharePreferenceMethodUtils.getIsRememberPassWord()) {
            checkbox.setChecked(true);
            if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getSharePassWord())) {
                edit_userpassword.setText(SharePreferenceMethodUtils.getSharePassWord());
            }
        }
        // If both fields are filled after the prefill, the button gets the enabled style. From
        // then on the two text watchers in initListener keep the style in step.
        if (!"".equalsIgnoreCase(edit_username.getText().toString()) && !"".equalsIgnoreCase(edit_userpassword.getText().toString())) {
            btn_login.setBackgroundResource(R.drawable.shape_btn_common);
        }

        // A non-empty stored token skips the form altogether: the main screen opens and this
        // activity finishes before the user can type.
        if (!"".equalsIgnoreCase(SharePreferenceMethodUtils.getShareAccessToken())) {//已登录用户
            LoginUtils.gotoMain(this);
            finish();
        }
    }

    /**
     * 设置事件监听
     */
    private void initListener() {

        // Both watchers apply the same rule: the enabled style only when both fields are
        // non-empty, otherwise the disabled style. This changes only the look; the button still
        // responds to clicks, and doLogin checks for empty fields itself.
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the request starts, so it does not cover the
                // toasts or the next screen.
                hideEditInput();
                doLogin();
            }
        });
    }

    /**
     * peekDecorView returns null when the window has no decor view yet. In that case there is no
     * window token and nothing is hidden.
     */
    protected void hideEditInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Returns true when the typed area code equals an entry's descs. An empty code, or no match in
     * a non-empty table, shows a toast and returns false. A null or empty table returns false with
     * no toast.
     */
    private boolean setUrl() {
        String code = edit_area.getText().toString();
        boolean isHaveUrl = false;
        if (ValidateUtil.isNull(code)) {
            ToastUtil.showToast(LoginActivityV2.this, R.string.Please_enter_area_code);
            return false;
        } else if (dataBeanList != null && dataBeanList.size() != 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                // The first matching entry wins, and later entries with the same code are never
                // read.
                if (dataBeanList.get(i).getDescs().equals(code)) {//相同
                    isHaveUrl = true;
                    // A match whose name is empty still returns true, but leaves the host and app
                    // tag unchanged.
                    if (!TextUtils.isEmpty(dataBeanList.get(i).getName())) {
                        // A JSON error here is only printed. The host has already been switched,
                        // and the method still returns true.
                        try {
                            ApiCommonConstants.changeBaseHost(dataBeanList.get(i).getName());
                            SharePreferenceMethodUtils.putBaseHost(dataBeanList.get(i).getName());
                            httpUrl = dataBeanList.get(i).getName();

                            if (!TextUtils.isEmpty(dataBeanList.get(i).getExtra1())) {
                                // extra1 must hold an object under "app" with an "openShop"
                                // string. For example, {"app":{"openShop":"1"}} saves "1" as the
                                // app tag.
                                JSONObject object2 = new JSONObject(dataBeanList.get(i).getExtra1());
                                JSONObject extra2 = (JSONObject) object2.get("app");
                                KaiDian = extra2.getString("openShop");
                                SharePreferenceMethodUtils.putAppTag(KaiDian);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }
            if (!isHaveUrl) {
                ToastUtil.showToast(mContext, "抱歉，查无此区域码!");
                return false;
            }

        }
        return false;
    }

    /**
     * Last openShop value read by setUrl; it is also saved through putAppTag.
     */
    private String KaiDian = "";
    /**
     * Host name taken from the last matched area entry.
     */
    private String httpUrl = "";
    /**
     * Phone prefix put in front of the username at login. An empty string means no prefix, as set
     * for China by event key 101.
     */
    private String countryNum = "";
    private String country = "";
    private int mSecretNumber = 0;
    /**
     * In the super app, an area code that fails to resolve stops the login before any request is
     * sent.
     */
    private void doLogin() {

        if (VerificationUtils.isSuperApp(mContext)) {
            if (!setUrl()) {
                return;
            }
        }
        // After the area lookup, the base host is set to ApiConstants.base_host and saved. This
        // replaces any host setUrl chose just above, so the login request goes to this host.
        ApiCommonConstants.changeBaseHost(ApiConstants.base_host);
        SharePreferenceMethodUtils.putBaseHost(ApiConstants.base_host);


        final String username = edit_username.getText().toString();
        String userpassword = edit_userpassword.getText().toString();
        // The emptiness check below looks at the raw username, not nameNum, so a country prefix
        // alone never counts as a username.
        final String nameNum = countryNum + username;

        if (StringUtils.isEmpty(username)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Username_cannot_be_empty));

        } else if (StringUtils.isEmpty(userpassword)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Password_must_not_be_blank));
        } else {
            StartActions.getLogin(nameNum, userpassword, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    // A null response or result does nothing. Status 1 counts as success; any
                    // other status shows the server's error text.
                    if (responseInfo != null && responseInfo.result != null) {
                        Gson gson = new Gson();
                        LoginBean loginBean = gson.fromJson(responseInfo.result, LoginBean.class);

                        if (loginBean == null) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                        } else if (1 == loginBean.getStatus()) {

                            // Tencent IM login starts in the background with the display name as
                            // nickname, and does not hold up the steps below. The token, written
                            // next, is what setMain checks on a later launch to skip this screen.
                            if (loginBean != null && loginBean.getInfo() != null) {
                                loginTencent(loginBean.getInfo().getName());
                                SharePreferenceMethodUtils.putShareUserType(loginBean.getInfo().getUserType());
                                SharePreferenceMethodUtils.putShareAccessToken(loginBean.getInfo().getToken());
                                SharePreferenceMethodUtils.putShareAccessTokenBackup(loginBean.getInfo().getToken());
                                SharePreferenceMethodUtils.putShareUserName(loginBean.getInfo().getUsername());
                                SharePreferenceMethodUtils.putShareSex(loginBean.getInfo().getSex());
                                SharePreferenceMethodUtils.putShareSignPhoto(loginBean.getInfo().getSignPhoto());
                                SharePreferenceMethodUtils.putShareName(loginBean.getInfo().getName());
                                SharePreferenceMethodUtils.putShareSignature(loginBean.getInfo().getSignature());
                                SharePreferenceMethodUtils.putShareUserTypeBackup(loginBean.getInfo().getUserType() + "");
                                SharePreferenceMethodUtils.putShareTelPhone(loginBean.getInfo().getTelPhone());
                                // The trimmed password is saved only when remember is ticked.
                                // Otherwise an empty string overwrites any earlier one, and
                                // setMain's isEmpty check then leaves the field blank.
                                if (checkbox.isChecked()) {
                                    SharePreferenceMethodUtils.putSharePassWord(edit_userpassword.getText().toString().trim());
                                } else {
                                    SharePreferenceMethodUtils.putSharePassWord("");
                                }
                                SharePreferenceMethodUtils.putShareHxAccount(loginBean.getInfo().getHxAccount());
                                SharePreferenceMethodUtils.putShareHxPassWord(loginBean.getInfo().getHxPassword());
                                // Saves the typed area code so that initView can fill it in on the
                                // next launch.
                                SharePreferenceMethodUtils.putShareAreaCode(edit_area.getText().toString().trim());
                                if (loginBean.getInfo().postman != null) {
                                    SharePreferenceMethodUtils.putShareProvince(loginBean.getInfo().postman.province);
                                    SharePreferenceMethodUtils.putShareLoginCity(loginBean.getInfo().postman.city);
                                    SharePreferenceMethodUtils.putShareLoginCounty(loginBean.getInfo().postman.county);
                                }
                            }
                            // If settings have not arrived yet (no key 99), verification is
                            // skipped and success stays true. When checkVerify returns false, the
                            // user stays on this screen.
                            boolean success = true;
                            if (settingGetSuccess) {
                                success = PostmanVerifyUtils.checkVerify(mContext, loginBean != null ? loginBean.getInfo() : null, LoginActivityV2.this);
                            }
                            if (loginBean.getInfo() != null) {
                                isCert = loginBean.getInfo().isCert;
                            }

                            if (success) {
                                gotoMain();
                            }
                        } else {
                            ToastUtil.showToast(mContext, loginBean.getError());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * Gets a signature for the typed username and, with status 1, logs into Tencent IM using that
     * username and the returned info. A status other than 1 stops quietly; only an HTTP failure
     * shows a toast.
     */
    private void loginTencent(final String shopName) {
        StartActions.getTencentSign(edit_username.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && !ValidateUtil.isNull(responseInfo.result)) {
                    Gson gson = new Gson();
                    TencentSignBean data = gson.fromJson(responseInfo.result, TencentSignBean.class);

                    if (data == null || 1 != data.getStatus()) {
                        return;
                    }

                    //腾讯IM登录
                    TIMManager.getInstance().login(
                            edit_username.getText().toString(),
                            data.getInfo(),
                            new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    //错误码code和错误描述desc，可用于定位请求失败原因
                                    Log.e("error", "login failed. code: " + code + " errmsg: " + desc);
                                }

                                @Override
                                public void onSuccess() {
                                    Log.e("腾讯IM获取", "login succ");

                                    // The nickname is changed only after the IM login succeeds,
                                    // since the profile call needs a logged-in session.
                                    changeTXInfo(shopName);
                                }
                            });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    /**
     * Changes only the IM nickname field. Success or failure is only logged and never shown to the
     * user.
     */
    private void changeTXInfo(String shopName) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Tag_Profile_IM_Nick", shopName);
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.eTag("腾讯修改昵称","失败" + desc);
            }

            @Override
            public void onSuccess() {
                LogUtils.eTag("腾讯修改昵称","成功");
            }
        });
    }

    /**
     * Same exit as setMain's stored-token path: open the main screen, then finish so that Back
     * does not return here.
     */
    private void gotoMain() {
        LoginUtils.gotoMain(this);
        finish();
    }


    /**
     * The given number picks the document: 4 for the privacy agreement, 5 for the terms, as used
     * in onClick. With status 1 and non-empty data, the first entry's content and title open in a
     * local web view. A failed request shows nothing.
     */
    private void getRichText(int i) {
        StartActions.getRichText(i + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RichTextBean richTextBean = gson.fromJson(responseInfo.result, RichTextBean.class);
                if (1 == richTextBean.getStatus()) {
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        richText = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, richText, richTextBean.getData().get(0).getTitle(), "richText");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Password recovery and registration both open RegisterActivity, told apart by the "type"
        // extra. In the super app they also carry the area table and the typed area code.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_back://返回
                onBackPressed();
                break;
            case R.id.btn_password://找回密码
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "find");
                if (VerificationUtils.isSuperApp(mContext)) {
                    intent.putExtra("dataBeanList", (Serializable) dataBeanList);
                    intent.putExtra("code", edit_area.getText().toString());
                }
                startActivity(intent);
                break;
            case R.id.btn_language://切换语言
                MeSettingUtils.gotoLanguage(this);
                break;
            case R.id.tv_main_right://注册
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "register");
                if (VerificationUtils.isSuperApp(mContext)) {
                    intent.putExtra("dataBeanList", (Serializable) dataBeanList);
                    intent.putExtra("code", edit_area.getText().toString());
                }
                startActivity(intent);
                break;
            // The remember choice is saved on every click, even if no login follows. doLogin reads
            // the checkbox itself when it decides what to store.
            case com.hyphenate.easeui.R.id.checkbox:
                SharePreferenceMethodUtils.putIsRememberPassWord(checkbox.isChecked());
                break;
            case R.id.tv_privacy_agreement://隐私协议
                getRichText(4);
                break;
            case R.id.tv_agreement://使用条款
                getRichText(5);
                break;
            // The picker is started without asking for a result. This screen learns the chosen
            // country only through event key 101.
            case R.id.ll_country:
                intent = new Intent(mContext,ContryListActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * 检测是否有新版本
     */
    private void checkNewVersion() {
        // All four callbacks are empty, so this screen does not react to the outcome of the
        // version check.
        CheckVersion checkVersion = new CheckVersion(this);
        checkVersion.getNewVersion(new VersionCallBackInterface() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void doSure() {
            }

            @Override
            public void doCancel() {
            }
        });
    }
}
