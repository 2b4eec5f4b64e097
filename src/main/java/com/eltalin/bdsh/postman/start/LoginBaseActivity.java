/*
 * Runs the courier login screen. On creation it requests server settings, fills the form from
 * stored credentials, skips straight to a main screen when a stored access token exists, and
 * checks for an app update. A login posts the typed name and password and stores the returned
 * profile and token in shared preferences. If settings have arrived by then, it applies the review
 * and face-certification requirements before calling gotoMain. The requirement flags and
 * settingGetSuccess are shared state: the settings callback and an EventBus event write them, and
 * the login callback reads them.
 */
package com.eltalin.bdsh.postman.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.ALiYunTokenBean;
import com.eltalin.bdsh.bean.SettingsBean;
import com.eltalin.bdsh.bean.VerifyInfoBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.StringUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.bean.RichTextBean;
import com.eltalin.postman.common.LoginUtils;
import com.eltalin.postman.common.SysSettingUtils;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 登陆
 */
public class LoginBaseActivity extends BaseActivity implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600L;
    protected Button btn_login;
    protected EditText edit_username;
    protected EditText edit_userpassword;
    protected SharePreferenceUtils sharePreferenceUtils;
    protected TextView tv_main_right, tv_back, tv_main_title;
    private TextView tv_privacy_agreement, tv_agreement;
    private TextView title_back, title_setting, title_title;
    private TextView btn_password;
    private long mLastClickTime;
    private boolean hasInitMain = false;
    /**
     * Stays -1 until a login passes every requirement check, then takes the response's isCert
     * value just before gotoMain; it is protected so subclasses can read it.
     */
    protected int isCert = -1;
    /**
     * Becomes true when the settings request finishes, whether it succeeds or fails, or when a
     * CommonEvent with key 99 arrives. While it is false, doLogin skips every requirement check
     * and goes straight to the main screen.
     */
    private boolean settingGetSuccess = false;//设置是否获得成功
    private int mSecretNumber = 0;

    /**
     * These three flags stay null until getSetting's success callback fills them. A check in
     * doLogin runs only when ValidateUtil.isAbsInteger accepts the value and the value equals 1,
     * so null, 0 or any other number leaves that requirement off.
     */
    private Integer postmanMustVerify;//骑手是否必须先审核才能接单 0:不必须 1:必须
    private Integer postmanMustVerifyFace;//骑手是否必须人脸认证才能接单 0:不必须 1:必须
    private Integer postmanMustDeposit;//骑手是否必须缴纳保证金才能接单 0:不必须 1:必须

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SystemBarTintManager.setTranslucentStatus(LoginBaseActivity.this);
        // Registers so that onEventMainThread receives CommonEvent posts; onDestroy unregisters,
        // and the two calls must stay paired.
        EventBus.getDefault().register(this);

        // Starts the settings request before anything else so it is in flight as early as
        // possible. Its answer is asynchronous, so a user who logs in quickly can still find
        // settingGetSuccess false.
        getSetting();
        // initView must run before initData, because setMain writes into the EditTexts and button
        // that initView looks up.
        initView();
        initData();
        // The text watchers are added after setMain fills the fields, so that initial fill does
        // not trigger them; setMain sets the button style itself instead.
        initListener();
    }

    @Override
    public void initView() {
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
        btn_login = (Button) this.findViewById(R.id.btn_login);
        // title_back, title_setting and title_title look up the same ids as tv_back, tv_main_right
        // and tv_main_title, so both sets of fields point at the same views.
        title_back = (TextView) findViewById(R.id.tv_back);
        title_setting = (TextView) findViewById(R.id.tv_main_right);
        title_title = (TextView) findViewById(R.id.tv_main_title);
        btn_password = (TextView) findViewById(R.id.btn_password);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_back.setVisibility(View.VISIBLE);

        // The register button starts invisible here; setView, and later the key 98 event, decide
        // whether it is shown.
        tv_main_right.setVisibility(View.INVISIBLE);
        tv_main_title.setText("登录");
        tv_main_right.setText("注册");
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_password.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        // onEventMainThread treats a non-null sharePreferenceUtils as proof that initView has run
        // and that tv_main_right is safe to touch.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        setView();
    }

    /**
     * Shows the register button only when the stored flag equals "1", ignoring case. A null, empty
     * or other value hides it with GONE, so it takes no layout space. Subclasses may override
     * this.
     */
    protected void setView() {
        //是否显示注册按钮
        String HasRegister = SharePreferenceMethodUtils.getPostManHasRegister();
        if (ValidateUtil.isNotNull(HasRegister) && "1".equalsIgnoreCase(HasRegister)) {
            tv_main_right.setVisibility(View.VISIBLE);
        } else {
            tv_main_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        SysSettingUtils.getSettingMobile(LoginBaseActivity.this);
        setMain();
        checkNewVersion();
    }

    /**
     * Prefills the user name unless the stored value is empty or the "not logged in" placeholder
     * text. It always reloads the saved password.
     */
    protected void setMain() {
        if (!SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("") && !SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")) {
            edit_username.setText(SharePreferenceMethodUtils.getShareUserName());
        } else {
            edit_username.setText("");
        }
        edit_userpassword.setText(SharePreferenceMethodUtils.getSharePassWord());

        // Switches to the active button style only when both fields are filled; there is no else
        // branch, so otherwise the layout's own background stays.
        if (!"".equalsIgnoreCase(edit_username.getText().toString())
                && !"".equalsIgnoreCase(edit_userpassword.getText().toString())) {
            btn_login.setBackgroundResource(R.drawable.shape_btn_common);
        }

        // Any non-empty stored token counts as a live session, so the form is skipped. finish()
        // removes the login screen, so Back from the main screen does not return here.
        if (!"".equalsIgnoreCase(SharePreferenceMethodUtils.getShareAccessToken())) {
            Intent myIntent;
            int sysVersion = SysMetaDataUtils.getSysVersion(this);
            // The screen choice is made by subtracting 2: a system version of 2 gives 0 and opens
            // MainActivityV2, while any other version, for example 3 giving 1, opens MainActivity.
            // gotoMain and getVerifyInfo repeat the same choice.
            switch (sysVersion - 2) {
                case 0:
                    myIntent = new Intent(LoginBaseActivity.this, MainActivityV2.class);
                    break;
                default:
                    myIntent = new Intent(LoginBaseActivity.this, MainActivity.class);
                    break;
            }
            startActivity(myIntent);
            finish();
        }
    }

    /**
     * EventBus delivers to this method on the main thread because of its name, so it may touch
     * views directly. Key 98 can only reveal the register button, never hide it. Key 99 marks
     * settings as obtained without setting any requirement flag, so the flags keep whatever values
     * they have.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 98:
                if (sharePreferenceUtils != null) {
                    //是否显示注册按钮
                    String HasRegister = SharePreferenceMethodUtils.getPostManHasRegister();
                    if (ValidateUtil.isNotNull(HasRegister) && "1".equalsIgnoreCase(HasRegister)) {
                        tv_main_right.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 99:
                settingGetSuccess = true;
                break;
            default:
                break;
        }
    }

    /**
     * Both watchers apply the same rule and read both fields, so typing in either one re-evaluates
     * the pair. They change only the background: the button stays clickable, and doLogin does its
     * own empty-field checks.
     */
    private void initListener() {
        // 密码输入框内容变化监听
        edit_userpassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0
                        && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);// 改变按钮样式
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0
                        && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideEditInput();
                doLogin();
            }
        });
    }

    protected void hideEditInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window's decor has not been created yet; the check
        // keeps getWindowToken from being called on null.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //登录操作
    protected void doLogin() {
        // Before every attempt, the API base host is reset to ApiConstants.base_host and saved, so
        // the login request and later sessions use that host.
        ApiCommonConstants.changeBaseHost(ApiConstants.base_host);
        SharePreferenceMethodUtils.putBaseHost(ApiConstants.base_host);
        String user = edit_username.getText().toString();
        String psw = edit_userpassword.getText().toString();
        // The name is checked first, so when both fields are empty only the user-name toast
        // appears.
        if (StringUtils.isEmpty(user)) {
            ToastUtil.showToast(mContext, "用户名不允许为空");
        } else if (StringUtils.isEmpty(psw)) {
            ToastUtil.showToast(mContext, "密码不允许为空");
        } else {
            StartActions.getLogin(user, psw, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null) {
                        // A response without a body ends the attempt silently, with no toast.
                        if (responseInfo.result == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
                        if (bean == null) {
                            ToastUtil.showToast(mContext, "登录失败，请稍后重试！");
                            return;
                        }
                        // Status 1 means the login was accepted; any other status shows the
                        // server's error text and leaves the user on this screen.
                        if (1 == bean.getStatus()) {
                            if (bean != null && bean.getInfo() != null) {
                                SharePreferenceMethodUtils.putShareUserType(bean.getInfo().getUserType());
                                // The token is written both as the main token and as a backup. The
                                // requirement checks below clear only the main token, so the
                                // backup keeps the last issued value.
                                SharePreferenceMethodUtils.putShareAccessToken(bean.getInfo().getToken());
                                SharePreferenceMethodUtils.putShareAccessTokenBackup(bean.getInfo().getToken());
                                SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());
                                SharePreferenceMethodUtils.putShareSex(bean.getInfo().getSex());
                                SharePreferenceMethodUtils.putShareName(bean.getInfo().getName());
                                SharePreferenceMethodUtils.putShareSignature(bean.getInfo().getSignature());
                                SharePreferenceMethodUtils.putShareUserTypeBackup(bean.getInfo().getUserType() + "");
                                SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());
                                SharePreferenceMethodUtils.putShareSignPhoto(bean.getInfo().getSignPhoto());
                                SharePreferenceMethodUtils.putShareProvince(bean.getInfo().getProvince());
                                SharePreferenceMethodUtils.putShareLoginCity(bean.getInfo().getCity());
                                // The saved password is the field text, trimmed, and setMain
                                // reloads it on the next start.
                                SharePreferenceMethodUtils.putSharePassWord(edit_userpassword.getText().toString().trim());

                                SharePreferenceMethodUtils.putShareHxAccount(bean.getInfo().getHxAccount());
                                SharePreferenceMethodUtils.putShareHxPassWord(bean.getInfo().getHxPassword());
                            }

                            // Requirement checks run in a fixed order: review first, then face
                            // certification. Each one can end the attempt with a return before
                            // gotoMain is reached.
                            if (settingGetSuccess) {
                                //验证必须上传资料
                                if (ValidateUtil.isAbsInteger(postmanMustVerify) && postmanMustVerify - 1 == 0) {
                                    boolean hasVerify = false;
                                    if (bean.getInfo() != null && bean.getInfo().postman != null) {
                                        Integer isVerify = bean.getInfo().postman.isVerify;//是否审核：0:待审核 1:通过 2:不通过
                                        if (isVerify != null) {
                                            switch (isVerify) {
                                                case 0:
                                                    break;
                                                case 1:
                                                    hasVerify = true;
                                                    break;
                                                case 2:
                                                    // Clears the token before the asynchronous query, so
                                                    // the user is not left logged in if the app closes
                                                    // while it runs.
                                                    SharePreferenceMethodUtils.putShareAccessToken("");
                                                    getVerifyInfo(bean);
                                                    return;
                                            }
                                        }
                                    }
                                    if (!hasVerify) {
                                        goToVerifyH5();
                                        return;
                                    }
                                }
                                //是否人脸认证
                                if (ValidateUtil.isAbsInteger(postmanMustVerifyFace) && postmanMustVerifyFace - 1 == 0) {
                                    boolean hasCert = false;
                                    if (bean.getInfo() != null && bean.getInfo().isCert != null) {
                                        switch (bean.getInfo().isCert) {
                                            case PERSONAL_CERT_STATUS.DONE:
                                                hasCert = true;
                                                break;
                                            case PERSONAL_CERT_STATUS.ING:
                                                ToastUtil.showToast(mContext, "实名认证中，请耐心等待");
                                                SharePreferenceMethodUtils.putShareAccessToken("");
                                                return;
                                            case PERSONAL_CERT_STATUS.NONE:
                                                break;
                                            case PERSONAL_CERT_STATUS.REFUSE:
                                                SharePreferenceMethodUtils.putShareAccessToken("");
                                                break;
                                        }
                                    }
                                    if (!hasCert) {
                                        goAliCert();
                                        return;
                                    }
                                }
                                //是否已经缴费
                                if (ValidateUtil.isAbsInteger(postmanMustDeposit) && postmanMustDeposit - 1 == 0) {

                                }
                            }

                            // isCert is recorded only on the path that reaches the main screen.
                            if (bean.getInfo() != null && bean.getInfo().isCert != null) {
                                isCert = bean.getInfo().isCert;
                            }
                            gotoMain();
                        } else {
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, "网络请求失败，请稍后重试！");
                }
            });
        }
    }

    //跳转到主界面
    public void gotoMain() {
        Intent myIntent;
        int sysVersion = SysMetaDataUtils.getSysVersion(this);
        switch (sysVersion - 2) {
            case 0:
                myIntent = new Intent(LoginBaseActivity.this, MainActivityV2.class);
                break;
            default:
                myIntent = new Intent(LoginBaseActivity.this, MainActivity.class);
                break;
        }
        startActivity(myIntent);
        finish();
    }

    private void goToVerifyH5() {
        // The verification page needs the token in its URL. With no stored token the user is sent
        // through LoginUtils.gotoLogin instead. For example, after isVerify 2 cleared the token,
        // any fallback from getVerifyInfo ends there, unless status 15 has restored the token
        // first.
        String token = SharePreferenceMethodUtils.getShareAccessToken();
        if (ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(this);
        } else {
            Intent intent4 = new Intent(this, WebViewActivity.class);
            String appId = SysMetaDataUtils.getMetaData(mContext, "APP_ID");
            int version = SysMetaDataUtils.getSysVersion(this);
            // The postman verification page is used unless the system version is 3 or the APP_ID
            // metadata equals the one app id named here; either of those selects the crowd-source
            // page. The current token and base host are appended as query parameters.
            if (3 - version != 0 && !appId.equals("fenghuolunps")) {
                intent4.putExtra("url", "https://h5.delivery.example/h5/postmanVerify/index.html?token=" + token + "&u=" + ApiConstants.base_host);
            } else {
                intent4.putExtra("url", "https://h5.delivery.example/h5/crowdSourceVerify/index.html?token=" + token + "&u=" + ApiConstants.base_host);
            }
            intent4.putExtra("title", "认证");
            intent4.putExtra("isNet", 1);// 0：加载本地文件，其他：加载网络文件
            intent4.putExtra("isShowBack", 1);// 0：不显示返回键，其他：显示返回键
            intent4.putExtra("needLocation", 0);
            intent4.putExtra("type2", "1");
            startActivity(intent4);
            // The token is cleared only after the page has been started with the token already in
            // its URL. A user who is still unverified therefore meets the login form on the next
            // launch, not the main screen.
            SharePreferenceMethodUtils.putShareAccessToken("");
        }
    }

    @Override
    public void onClick(View view) {
        // The forgot-password link and the register button open the same RegisterActivity and
        // differ only in the "type" extra, "find" or "register". The two agreement links fetch
        // rich text of type 5 and type 4.
        switch (view.getId()) {
            case R.id.tv_agreement:
                getRichText(5);
                break;
            case R.id.tv_privacy_agreement:
                getRichText(4);
                break;
            case R.id.btn_password:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                intent1.putExtra("type", "find");
                startActivity(intent1);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "register");
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the type as a string together with the sysCustomer string resource. On status 1 it
     * opens the first item's detail content, with that item's title, in a local web view; an empty
     * list or a non-1 status does nothing.
     */
    private void getRichText(int type) {
        StartActions.getRichText(type + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RichTextBean bean = gson.fromJson(responseInfo.result, RichTextBean.class);
                if (bean != null && 1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        String richText = bean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, richText, bean.getData().get(0).getTitle(), "richText");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络请求失败，请稍后重试！");
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkNewVersion() {
        /*检测软件更新 */
        CheckVersion cVersion = new CheckVersion(LoginBaseActivity.this);
        // Every callback is empty, so the login screen takes no action whatever the outcome of the
        // update check.
        cVersion.getNewVersion(new VersionCallBackInterface() {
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

    /**
     * 获取系统设置
     */
    private void getSetting() {
        MineActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The flag is set before any parsing, so a null or unparsable response still lets
                // login proceed; in that case the requirement flags stay null, which turns their
                // checks off.
                settingGetSuccess = true;
                if (responseInfo == null) {
                    return;
                }
                if (responseInfo.result == null) {
                    return;
                }
                SettingsBean beans = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (beans != null) {
                    // Flags are copied only when the status is 1 and info is present; otherwise
                    // they keep their earlier values.
                    if (1 == beans.getStatus()) {
                        if (beans.getInfo() != null) {
                            postmanMustVerify = beans.getInfo().postmanMustVerify;
                            postmanMustVerifyFace = beans.getInfo().postmanMustVerifyFace;
                            postmanMustDeposit = beans.getInfo().postmanMustDeposit;
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request also marks settings as obtained, so login does not wait for
                // them, and the requirement checks stay off.
                settingGetSuccess = true;
            }
        });
    }

    /**
     * 获取认证信息
     */
    private void getVerifyInfo(LoginBean bean) {
        // Reads the user name that the login callback saved moment earlier, because the stored
        // token was just cleared and cannot identify the user.
        String username = SharePreferenceMethodUtils.getShareUserName();
        MineActions.getVerifyInfo(username, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print("获取认证信息" + responseInfo.result);
                VerifyInfoBean beans = new Gson().fromJson(responseInfo.result, VerifyInfoBean.class);
                if (beans == null) {
                    ToastUtil.showToast(mContext, "网络请求失败，请稍后重试！");
                    return;
                }
                if (1 == beans.getStatus()) {
                    if (beans.getInfo() != null) {
                        // A verified account gets back the token from the login response and opens
                        // the main screen, chosen the same way as in gotoMain.
                        if (beans.getInfo().getIsVerify() == 1) {//认证的正常登入
                            SharePreferenceMethodUtils.putShareAccessToken(bean.getInfo().getToken());
                            Intent myIntent;
                            int sysVersion = SysMetaDataUtils.getSysVersion(LoginBaseActivity.this);
                            switch (sysVersion - 2) {
                                case 0:
                                    myIntent = new Intent(LoginBaseActivity.this, MainActivityV2.class);
                                    break;
                                default:
                                    myIntent = new Intent(LoginBaseActivity.this, MainActivity.class);
                                    break;
                            }
                            startActivity(myIntent);
                            finish();
                        } else {//如果没有认证
                            // Status 10 and status 1 only show a waiting toast. With the token
                            // cleared, the user stays on the login form. A status value not
                            // handled here produces no feedback at all.
                            if (beans.getInfo().getVerifyStatus() == 10) {
                                ToastUtil.showToast(mContext, "您的资料正在审核，请耐心等待！");
                            }
                            if (beans.getInfo().getVerifyStatus() == 1) {
                                ToastUtil.showToast(mContext, "您的资料正在审核，请耐心等待！");
                            }
                            if (beans.getInfo().getVerifyStatus() == 15) {
                                //审核不通过重新提交
                                SharePreferenceMethodUtils.putShareAccessToken(bean.getInfo().getToken());
                                ToastUtil.showToast(mContext, "您的资料已被驳回，" + beans.getInfo().getBackNote() + "，，请重新提交！");
                                goToVerifyH5();
                            }
                        }
                    } else {
                        // Without info, or with a non-1 status, this falls back to goToVerifyH5.
                        // Because the token was cleared before this query, that call ends in
                        // LoginUtils.gotoLogin.
                        goToVerifyH5();
                    }
                } else {
                    goToVerifyH5();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络请求失败，请稍后重试！");
            }
        });
    }

    /**
     * Asks the server for a certification token. On status 1 the token is saved to preferences and
     * passed to doAliCert. On any other status the server's error is shown and the user still goes
     * to the main screen. On a request failure only the failure message is shown.
     */
    private void goAliCert() {
        MineActions.getALiYunToken(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                if (responseInfo == null) {
                    return;
                }
                if (responseInfo.result == null) {
                    return;
                }
                ALiYunTokenBean bean = gson.fromJson(responseInfo.result, ALiYunTokenBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.status == 1) {
                    String ali_token = bean.info;

                    SharePreferenceMethodUtils.putAliYunToken(ali_token);
                    doAliCert(ali_token);
                } else {
                    ToastUtil.showToast(LoginBaseActivity.this, bean.error);
                    gotoMain();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(LoginBaseActivity.this, s);
            }
        });
    }

    /**
     * 调用阿里云身份认证的接口
     *
     * @param ali_token
     */
    private void doAliCert(String ali_token) {
        // RPSDK runs the identity check on top of this activity and reports its outcome once. Only
        // a pass continues, to the server confirmation in doAliCallback; a fail or a cancel shows
        // a toast and leaves the user on the login form.
        RPSDK.start(ali_token, LoginBaseActivity.this, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String s) {
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    //芝麻认证通过后的业务方逻辑
                    doAliCallback();
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    ToastUtil.showToast(LoginBaseActivity.this, "认证不通过     信息    ");
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    ToastUtil.showToast(LoginBaseActivity.this, "用户取消");
                }
            }
        });
    }

    /**
     * 刷脸完成的回调接口
     */
    private void doAliCallback() {
        // Confirms the finished face check with the server. Only status 1 leads to gotoMain; other
        // statuses and request failures show a toast and keep the user here.
        MineActions.getALiYunTokenCallBack(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                if (responseInfo == null) {
                    return;
                }
                if (responseInfo.result == null) {
                    return;
                }
                ALiYunTokenBean bean = gson.fromJson(responseInfo.result, ALiYunTokenBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.status == 1) {
                    ToastUtil.showToast(LoginBaseActivity.this, "实名认证成功");
                    gotoMain();
                } else {
                    ToastUtil.showToast(LoginBaseActivity.this, "实名认证失败");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(LoginBaseActivity.this, "实名认证失败" + s);
            }
        });
    }

    public class POSTMAN_VERIFY_STATUS {
        private static final int NONE = 0;
        private static final int DONE = 1;
        private static final int ING = 2;
    }

    /**
     * These values serve as case labels in doLogin's face-certification switch, which works
     * because each is a compile-time int constant. The outer class can read them even though they
     * are private.
     */
    public class PERSONAL_CERT_STATUS {
        private static final int NONE = -1;
        private static final int ING = 0;
        private static final int DONE = 1;
        private static final int REFUSE = 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreate; without it EventBus would keep a
        // reference to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
