/*
 * Main tabbed screen shown after login, with four pages in a pager that the radio group switches
 * between; which fragment fills each page depends on stored preference values. On creation it
 * loads settings, builds the views, refreshes the user's info, fetches the notification sound,
 * signs into the Hyphenate chat and JPush, checks for a new version, watches the screen state and
 * reloads confirmed order numbers into the application. Tencent IM sign-in is retried on every
 * resume. Most state is shared through the static SharePreferenceMethodUtils store, plus one
 * SharePreferenceUtils instance. initView must run before initData, because initData uses the
 * views that initView looks up.
 */
package com.eltalin.postman.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.common.CheckVersionV2.CheckVersion;
import com.common.CheckVersionV2.VersionCallBackInterface;
import com.common.chat.ChatManger;
import com.common.chat.MessageCallBackInterface;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.SysScreenListener;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.bean.SysSureOrderListBean;
import com.eltalin.bdsh.postman.bean.AppMusicBean;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.postman.fragment.MainFragmentAdapter;
import com.eltalin.bdsh.postman.fragment.MineFragment;
import com.eltalin.bdsh.postman.fragment.NewMineFragment;
import com.eltalin.bdsh.service.NewOrderService;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.NoScrollViewPager;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.SysDBUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.bean.TencentSignBean;
import com.eltalin.postman.common.DepositUtils;
import com.eltalin.postman.common.LoginUtils;
import com.eltalin.postman.common.PopHomeAdvertUtils;
import com.eltalin.postman.common.SysSettingUtils;
import com.eltalin.postman.fragment.BaseFragmentActivity2;
import com.eltalin.postman.fragment.IngOverOrderListFragment;
import com.eltalin.postman.fragment.ManagementFragmentV2;
import com.eltalin.postman.fragment.MineFragmentV2;
import com.eltalin.postman.fragment.NewOrderListFragment;
import com.eltalin.postman.fragment.OverOrderListFragment;
import com.eltalin.postman.fragment.TaskListFragment;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivityV2 extends BaseFragmentActivity2 {
    private RadioGroup radioGroup;
    private NoScrollViewPager vp_content;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always sees a gap over 2000 and shows the toast.
     */
    private long exitTime = 0;
    /**
     * Assigned in onCreate and again in initView. initData and the getAppMusic callback read it.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        setContentView(R.layout.activity_main_v2);
        SysSettingUtils.getSetting(this);
        SysSettingUtils.getSettingMobile(this);
        SysSettingUtils.getSysApiVersion(this);
        // The order matters: initData calls radioGroup and vp_content, which stay null until
        // initView assigns them.
        initView();
        initData();
        // getInfo runs before initHxChat. Any Hyphenate credentials that doLogin stores later are
        // not used by the initHxChat call just below.
        getInfo();
        //获取APP声音
        getAppMusic();
        //初始化环信
        initHxChat();
        // Registers a push alias and tag only when a user name is stored. The alias is the user
        // name and the one tag is the user type as a string. Any exception is swallowed so that
        // startup carries on. mAliasCallback is a field initializer, so it is already set by the
        // time this runs.
        try {
            if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                Set<String> set = new HashSet<>();
                set.add(SharePreferenceMethodUtils.getShareUserType() + "");
                JPushInterface.setAliasAndTags(getApplicationContext(), SharePreferenceMethodUtils.getShareUserName(), set, mAliasCallback);
            }
        } catch (Exception e) {
        }
        checkNewVersion();
        //初始化锁屏监听
        initListener();
        DepositUtils.checkYajin(this);
        //清除订单号数据
        SysDBUtils.getInstance().deleteSysSureOrder(7);
        //清除订单号数据
        SysDBUtils.getInstance().deleteOutTimeOrder(7);
        //清除订单号数据
        SysDBUtils.getInstance().deleteRefundOrder(7);
        // Copies each locally stored confirmed order number into the application-wide collection.
        // Null beans and beans with a null order number are skipped.
        List<SysSureOrderListBean> sysSureOrderList = SysDBUtils.getInstance().getSysSureOrder();
        if (ValidateUtil.isAbsList(sysSureOrderList)) {
            for (int i = 0; i < sysSureOrderList.size(); i++) {
                SysSureOrderListBean bean = sysSureOrderList.get(i);
                if (bean != null && !ValidateUtil.isNull(bean.getOrderNo())) {
                    MyApplication.getInstance().getSysSureOrderSet().add(bean.getOrderNo());
                }
            }
        }
        //首页公告
        PopHomeAdvertUtils.showHomeAdvert(this);
    }

    @Override
    public void initView() {
        // Creates a second instance, replacing the one made in onCreate.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        vp_content = (NoScrollViewPager) findViewById(R.id.vp_content);
        //首次安装
        boolean isInstall = SharePreferenceMethodUtils.getIsInstalled();
        // The install flag is only set and printed here. Nothing else in this method depends on
        // it.
        if (!isInstall) {
            SharePreferenceMethodUtils.putIsInstalled(true);
            System.out.print("首次安装");
        }
        // The sound file path is built the same way here, in getAppMusic and in downloadSound,
        // with the area code falling back to the package name. All three must stay in step for the
        // delete and download to hit the same file.
        String area_code = SharePreferenceMethodUtils.getShareAreaCode();
        if (ValidateUtil.isNull(area_code)) {
            area_code = getApplicationContext().getPackageName();
        }
        String path = Environment.getExternalStorageDirectory() + "/o2ops/" + area_code + ".mp3";
        //删除文件
        File dirFile = new File(path);
        // Deletes the cached sound on every launch. Because onCreate calls initView before
        // getAppMusic, the file-exists check there finds the file missing, so a non-empty sound
        // URL is always downloaded again.
        if (sysCommon.fileIsExists(path)) {
            dirFile.delete();
        }
        //语言包是否切换过
        boolean switchedLanguages = SharePreferenceMethodUtils.getHaveSwitchedLanguages();
        if (!switchedLanguages) {
            SharePreferenceMethodUtils.putHaveSwitchedLanguages(true);
        }
    }

    @Override
    public void initData() {
        // With no stored base host the user is sent to login. finish() does not end this method,
        // so the flags and tabs below are still set up.
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getBaseHost())) {
            ApiCommonConstants.changeBaseHost(SharePreferenceMethodUtils.getBaseHost());
        } else {
            LoginUtils.gotoLogin(this);
            finish();
        }
        // The same auto-refresh flag is written to both preference stores.
        sharePreferenceUtils.putString("ORDER_AUTO_REFRESH", "1");
        SharePreferenceMethodUtils.putOrderAutoRefresh("1");
        // The initial check is made before the listener is attached, so it does not fire. The
        // pager is put on page 0 explicitly at the end of this method.
        radioGroup.check(R.id.rb_new_order);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Button ids map to pager indexes 0 to 3. These must match the order in which
                // fragments are added below.
                switch (checkedId) {
                    case R.id.rb_new_order:
                        vp_content.setCurrentItem(0);
                        break;
                    case R.id.rb_prpcessed:
                        vp_content.setCurrentItem(1);
                        break;
                    case R.id.rb_mamagement:
                        vp_content.setCurrentItem(2);
                        break;
                    case R.id.rb_mine:
                        vp_content.setCurrentItem(3);
                        break;
                    default:
                        break;
                }
            }
        });
        // The list is built in page order: two order pages, then management, then the mine page.
        List<Fragment> fragments = new ArrayList<Fragment>();
        String orderPageVersion = SharePreferenceMethodUtils.getPostManNewVersion();
        // If either the custom system type or the order page version is "1", the task list and the
        // finished list are used. Otherwise the new-order and in-progress lists are used.
        if ("1".equals(SharePreferenceMethodUtils.getCustomSystemType()) || "1".equals(orderPageVersion)) {
            fragments.add(new TaskListFragment());
            fragments.add(new OverOrderListFragment(1));
        } else {
            fragments.add(new NewOrderListFragment());
            fragments.add(new IngOverOrderListFragment());
        }
        fragments.add(new ManagementFragmentV2());
        String minePageVersion = SharePreferenceMethodUtils.getMinePageStyleVersion();
        // Style "2" (any case) with system version 2 gives MineFragmentV2. Style "2" with any
        // other version, for example 1, gives NewMineFragment. A null style or any other style
        // gives MineFragment.
        if (ValidateUtil.isNotNull(minePageVersion) && "2".equalsIgnoreCase(minePageVersion)) {
            int sysVersion = SysMetaDataUtils.getSysVersion(this);
            if (2 - sysVersion == 0) {
                fragments.add(new MineFragmentV2());
            } else {
                fragments.add(new NewMineFragment());
            }
        } else {
            fragments.add(new MineFragment());
        }

        vp_content.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content.setCurrentItem(0);
        // A limit of 4 covers the other three pages, so once created none of the four fragments is
        // destroyed while the user swaps tabs.
        vp_content.setOffscreenPageLimit(4);
    }

    /**
     * 统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause, so the statistics record time on this
        // screen.
        StatService.onResume(this);
        // Runs on every resume, so an IM session that dropped in the background is retried on
        // return.
        autoLoginTx();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void autoLoginTx() {
        final String userName = SharePreferenceMethodUtils.getShareUserName();
        int loginStatus = TIMManager.getInstance().getLoginStatus();
        // 登录状态为3时自动登录，失败则重新获取签名登录
        if (ValidateUtil.isNotNull(userName) && loginStatus == 3) {
            TIMManager.getInstance().autoLogin(userName, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.e("error", "login failed. code: " + i + " errmsg: " + s);
                    // If auto-login fails, it falls back to a full login with a freshly fetched
                    // signature.
                    loginTencent(userName);
                }

                @Override
                public void onSuccess() {
                    Log.e("腾讯自动登录", "成功");
                }
            });
        }
    }

    /**
     * Fetches a signature from the server and uses it as the Tencent IM login credential. Network
     * failures and a non-1 status end silently.
     */
    private void loginTencent(final String userName) {
        //获取IMSign后登录
        StartActions.getTencentSign(userName, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && !ValidateUtil.isNull(responseInfo.result)) {
                    TencentSignBean bean = new Gson().fromJson(responseInfo.result, TencentSignBean.class);
                    // Status 1 marks a good reply, and getInfo() carries the signature passed to
                    // login.
                    if (bean != null && 1 == bean.getStatus()) {
                        TIMManager.getInstance().login(userName, bean.getInfo(), new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                Log.e("error", "login failed. code: " + i + " errmsg: " + s);
                            }

                            @Override
                            public void onSuccess() {
                                Log.e("success", "login succ");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is always consumed (true). Other keys return whatever the superclass
        // returns.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: exitTime 0 and a press at 10000 gives a gap over 2000, so the toast shows
            // and exitTime becomes 10000. A press at 11500 gives a gap of 1500, which opens the
            // home screen. exitTime is not reset then, so another press before 12000 goes home
            // too.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Launches the home screen instead of finishing, which leaves this activity in its
                // task.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Receives the result of setAliasAndTags. Code 0 means success and 6002 means a timeout. Every
     * code reaches the final print, success included.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    System.out.println(logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            System.out.println("极光error ：" + logs);
        }
    };

    /**
     * Starts Hyphenate chat with the stored account. It returns early when either the account or
     * the password is empty.
     */
    private void initHxChat() {
        ChatManger chatManger = MyApplication.getInstance().getChatManger();
        String hxCode = SharePreferenceMethodUtils.getShareHxAccount();
        String hxPassword = SharePreferenceMethodUtils.getShareHxPassWord();
        if (TextUtils.isEmpty(hxCode) || TextUtils.isEmpty(hxPassword)) {
            return;
        }
        chatManger.initChat(hxCode, hxPassword, new MessageCallBackInterface() {

            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void doSome() {

            }

            @Override
            public void listener(List<EMMessage> data) {
                // 收到环信消息后通过EventBus分发
                EventBus.getDefault().post(new CommonEvent(84, data));
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    //初始化锁屏监听
    private void initListener() {
        // The listener is registered for the life of the activity and is removed by the static
        // call in onDestroy.
        SysScreenListener l = new SysScreenListener(this);
        l.begin(new SysScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {
                Log.e("onUserPresent", "onUserPresent");
            }

            @Override
            public void onScreenOn() {
                sysCommon.print("锁屏");
                // Each screen-on event starts NewOrderService with this action string.
                Intent intent = new Intent(MainActivityV2.this, NewOrderService.class);
                intent.setAction("com.jinyouapp.service.ORDER_SERVICE");
                // From Android O onward an app in the background must use startForegroundService.
                // The platform then expects the service to call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }

            @Override
            public void onScreenOff() {
                Log.e("onScreenOff", "onScreenOff");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initListener's begin call.
        SysScreenListener.unregisterListener();
    }


    /**
     * NEW_TASK with CLEAR_TASK clears the current task, so a fresh MainActivityV2 becomes its only
     * activity. NEW_TASK also lets a non-activity context start it.
     */
    public static void reStart(Context context) {
        Intent intent = new Intent(context, MainActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * All four callbacks are empty, so every prompt and result is handled inside CheckVersion.
     */
    private void checkNewVersion() {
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

    //获取APP声音
    public void getAppMusic() {
        // Asks the server for the notification sound URL and keeps a local copy in step with it.
        // The last URL seen is stored per area code under "SOUND_URL" plus that code.
        MineActions.getAppMusic(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print("获取APP声音：" + responseInfo.result);
                if (responseInfo != null && responseInfo.result != null) {
                    Gson gson = new Gson();
                    AppMusicBean bean = gson.fromJson(responseInfo.result, AppMusicBean.class);
                    if (bean != null && bean.getStatus() == 1 && bean != null && bean.getInfo() != null) {
                        String soundUrl = bean.getInfo().getSoundUrl();
                        if (ValidateUtil.isNotNull(soundUrl)) {
                            String area_code = SharePreferenceMethodUtils.getShareAreaCode();
                            if (ValidateUtil.isNull(area_code)) {
                                area_code = getApplicationContext().getPackageName();
                            }
                            String path = Environment.getExternalStorageDirectory() + "/o2ops/" + area_code + ".mp3";
                            String oldSoundUrl = sharePreferenceUtils.getString("SOUND_URL" + area_code, "");
                            //如果URL不相等 或者文件不存在 就执行保存下载
                            if (!ValidateUtil.isNull(oldSoundUrl) && soundUrl.equalsIgnoreCase(oldSoundUrl)) {
                                if (ValidateUtil.isNotNull(path) && !sysCommon.fileIsExists(path)) {
                                    try {
                                        // 下载
                                        downloadSound(soundUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (ValidateUtil.isNotNull(path)) {
                                    try {
                                        // 下载
                                        downloadSound(soundUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            //保存URL
                            sharePreferenceUtils.putString("SOUND_URL" + area_code, soundUrl);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Downloads to the same area-code path that initView deletes and getAppMusic checks. Both
     * success and failure are ignored.
     */
    private void downloadSound(String url) {
        String area_code = SharePreferenceMethodUtils.getShareAreaCode();
        if (ValidateUtil.isNull(area_code)) {
            area_code = getApplicationContext().getPackageName();
        }
        String path = Environment.getExternalStorageDirectory() + "/o2ops/" + area_code + ".mp3";
        StartActions.downloadSound(url, path, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Checks whether the stored session is still valid. It returns early unless both a user name
     * and a password are stored.
     */
    private void getInfo() {
        final String username = SharePreferenceMethodUtils.getShareUserName();
        final String password = SharePreferenceMethodUtils.getSharePassWord();

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(username)) {
            return;
        }

        MineActions.getUserInfoGet(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                sysCommon.print("个人基本信息" + responseInfo.result.toString());
                Gson gson = new Gson();
                LoginBean bean = gson.fromJson(responseInfo.result,
                        LoginBean.class);
                // Only a non-1 status whose type is exactly "notLogin" triggers a fresh login with
                // the stored credentials. Other failures are ignored.
                if (bean != null && 1 != bean.getStatus()
                        && !TextUtils.isEmpty(bean.getType())
                        && bean.getType().equals("notLogin")) {
                    doLogin(username, password);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void doLogin(final String username, final String password) {
        // Switches the API base host to the fixed constant before logging in, replacing any host
        // initData set from preferences.
        ApiCommonConstants.changeBaseHost(ApiConstants.base_host);

        StartActions.getLogin(username, password, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    Gson gson = new Gson();
                    LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
                    if (bean == null) {
                        ToastUtil.showToast(mContext, "登录失败，请稍后重试！");
                    } else if (1 == bean.getStatus()) {
                        if (bean != null && bean.getInfo() != null) {
                            SharePreferenceMethodUtils.putShareUserType(bean.getInfo().getUserType());
                            SharePreferenceMethodUtils.putShareAccessToken(bean.getInfo()
                                    .getToken());
                            SharePreferenceMethodUtils.putShareAccessTokenBackup(bean.getInfo()
                                    .getToken());
                            SharePreferenceMethodUtils.putShareUserName(bean.getInfo()
                                    .getUsername());
                            SharePreferenceMethodUtils.putShareSex(bean.getInfo()
                                    .getSex());
                            SharePreferenceMethodUtils.putShareName(bean.getInfo()
                                    .getName());
                            SharePreferenceMethodUtils.putShareSignature(bean.getInfo()
                                    .getSignature());
                            SharePreferenceMethodUtils.putShareUserTypeBackup(bean.getInfo().getUserType() + "");
                            SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());
                            SharePreferenceMethodUtils.putShareSignPhoto(bean.getInfo().getSignPhoto());
                            //省份
                            SharePreferenceMethodUtils.putShareProvince(bean.getInfo().getProvince());
                            //城市
                            SharePreferenceMethodUtils.putShareLoginCity(bean.getInfo().getCity());

                            // The password saved is the one passed in, not a value from the
                            // response.
                            SharePreferenceMethodUtils.putSharePassWord(password);

                            //环信账号和密码
                            SharePreferenceMethodUtils.putShareHxAccount(bean.getInfo().getHxAccount());
                            SharePreferenceMethodUtils.putShareHxPassWord(bean.getInfo().getHxPassword());
                        }
                    } else {
                        // Any other status shows the server's error text in a toast.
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
