/*
 * Gates a postman's login on verification rules stored in preferences: professional verification,
 * face certification and a deposit flag. checkVerify returns true only when every enforced check
 * has passed; otherwise it starts the next step and returns false. A pending review triggers
 * getVerifyInfo, which asks the server for the current status. Depending on the answer, it sends
 * the user to the main screen, shows a wait message, or reopens the H5 verification page. Face
 * certification runs goAliCert, then doAliCert through RPSDK, then doAliCallback, then gotoMain,
 * while the stored access token is cleared around these steps and restored only where a step needs
 * it.
 */
package com.eltalin.postman.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.security.rp.RPSDK;
import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.bean.ALiYunTokenBean;
import com.eltalin.bdsh.bean.VerifyInfoBean;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.utils.DebugUtils;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 骑手接单前需要认证管理类
 */
public class PostmanVerifyUtils {

    /**
     * @param context  上下文
     * @param infoBean 登录后获取的用户信息
     * @return
     */
    public static boolean checkVerify(Context context, LoginBean.InfoBean infoBean, Activity finishActivity) {
        // A null context fails the check at once, without starting any verification step.
        if (null == context) return false;
        SharePreferenceUtils preferenceUtils = new SharePreferenceUtils(context);
        if (null == preferenceUtils) return false;
        // Each flag enforces its check only when it passes ValidateUtil.isAbsInteger and equals 1;
        // checks run in the order professional, face, deposit, and the first unmet one returns
        // false.
        Integer postmanMustVerify = SharePreferenceMethodUtils.getPostManMustVerify();
        Integer postmanMustVerifyFace = SharePreferenceMethodUtils.getPostManMustVerifyFace();
        Integer postmanMustDeposit = SharePreferenceMethodUtils.getPostManMustDeposit();
        if (ValidateUtil.isAbsInteger(postmanMustVerify) && 1 - postmanMustVerify == 0) {//职业认证资料,强制验证
            boolean verify = false;
            // A missing infoBean, postman or isVerify leaves verify false, as does NONE or any
            // unlisted value, so all of those cases open the H5 form.
            if (infoBean != null && infoBean.postman != null && infoBean.postman.isVerify != null) {
                switch (infoBean.postman.isVerify) {
                    case POSTMAN_VERIFY_STATUS.DONE:
                        verify = true;
                        break;
                    case POSTMAN_VERIFY_STATUS.ING://审核中，禁止登录
                        // The token is cleared before the status request. getVerifyInfo puts it
                        // back for a rejected or verified submission.
                        SharePreferenceMethodUtils.putShareAccessToken("");
                        getVerifyInfo(infoBean, context, finishActivity);
                        return false;

                }
            }

            if (!verify) {//等于0，打开H5认证
                goToVerifyH5(context);
                return false;
            }

        }
        if (ValidateUtil.isAbsInteger(postmanMustVerifyFace) && 1 - postmanMustVerifyFace == 0) {//人脸认证,强制验证
            boolean verify = false;
            // Same pattern on isCert: DONE passes, ING clears the token and checks status, and
            // NONE, REFUSE, null or any other value starts face certification.
            if (infoBean != null && infoBean.isCert != null) {
                switch (infoBean.isCert) {
                    case PERSONAL_CERT_STATUS.DONE:
                        verify = true;
                        break;
                    // As with the professional check, a face certificate under review blocks
                    // login while getVerifyInfo runs.
                    case PERSONAL_CERT_STATUS.ING:
                        SharePreferenceMethodUtils.putShareAccessToken("");
                        getVerifyInfo(infoBean, context, finishActivity);
                        return false;

                }
            }

            if (!verify) {//等于0，打开阿里认证
                goAliCert(context);
                return false;
            }

        }
        if (ValidateUtil.isAbsInteger(postmanMustDeposit) && 1 - postmanMustDeposit == 0) {//保证金,强制验证

        }

        // Reached only when every enforced check above passed or was switched off.
        return true;
    }


    /**
     * 身份认证状态获取
     */
    private static void getVerifyInfo(final LoginBean.InfoBean bean, final Context context, final Activity finishActivity) {
        // The username is sent as the id for the status lookup.
        String id = bean.getUsername();
        MineActions.getVerifyInfo(id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取认证信息" + responseInfo.result);

                VerifyInfoBean infoBean = new Gson().fromJson(responseInfo.result, VerifyInfoBean.class);
                if ((1 == infoBean.getStatus())) {
                    if (null != infoBean.getInfo()) {
                        // Verified: the login token held in bean is restored before the main
                        // screen opens, and finishActivity is closed.
                        if (infoBean.getInfo().getIsVerify() == 1) {
                            SharePreferenceMethodUtils.putShareAccessToken(bean.getToken());
                            LoginUtils.gotoMain(context);
                            finishActivity.finish();
                        } else {
                            // Submitted (1) or under review (10) keeps the token cleared and only
                            // shows a wait message; any other code except 15, such as OVER (20),
                            // does nothing.
                            if (infoBean.getInfo().getVerifyStatus() == POSTMAN_VERIFY_STATUS_CODE.ING || infoBean.getInfo().getVerifyStatus() == POSTMAN_VERIFY_STATUS_CODE.SUBMIT) {
                                ToastUtil.showToast(context, "您的资料正在审核，请耐心等待！");
                            } else if (infoBean.getInfo().getVerifyStatus() ==
                                    POSTMAN_VERIFY_STATUS_CODE.BACK) {
                                // Rejected (15): the token is restored first because goToVerifyH5
                                // reads it from preferences to build the form URL, and backNote
                                // supplies the reason shown.
                                SharePreferenceMethodUtils.putShareAccessToken(bean.getToken());
                                ToastUtil.showToast(context, "您的资料已被驳回，" + infoBean.getInfo().getBackNote() + "，，请重新提交！");
                                PostmanVerifyUtils.goToVerifyH5(context);
                            }
                        }
                    } else
                        PostmanVerifyUtils.goToVerifyH5(context);
                } else {
                    // A non-1 status, like missing info above, opens the form while the token is
                    // still cleared by checkVerify.
                    PostmanVerifyUtils.goToVerifyH5(context);//其他异常，跳到H5接着认证，
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failure only shows a toast; the token stays cleared.
                ToastUtil
                        .showToast(context, "网络请求失败，请稍后重试！");
            }
        });
    }

    /**
     * 跳转到认证界面
     */
    private static void goToVerifyH5(Context context) {
        if (null == context) return;
        new SharePreferenceUtils(context);
        if (null == context) return;
        // The stored token picks the route: if ValidateUtil.isNull accepts it, the user goes to
        // login instead of the form.
        String token = SharePreferenceMethodUtils.getShareAccessToken();
        if (ValidateUtil.isNull(token)) {
            LoginUtils.gotoLogin(context);
        } else {

            Intent goWeb = new Intent(context, WebViewActivity.class);

            int version = SysMetaDataUtils.getSysVersion(context);
            String appId = SysMetaDataUtils.getMetaData(context, "APP_ID");
            // Version 3 or APP_ID "fenghuolunps" selects the crowdSourceVerify page without the
            // language parameter; every other case uses postmanVerify with yuyan taken from
            // preferences.
            if (3 - version != 0 && !appId.equals("fenghuolunps")) {
                String sameLanguage = SharePreferenceMethodUtils.getShareSameLanguage();
                // The page receives the token and ApiConstants.base_host as query parameters.
                goWeb.putExtra("url", "https://h5host.example/h5/postmanVerify/index.html?token=" + token + "&u=" + ApiConstants.base_host + "&yuyan=" + sameLanguage);
            } else {
                goWeb.putExtra("url", "https://h5host.example/h5/crowdSourceVerify/index.html?token=" + token + "&u=" + ApiConstants.base_host);
            }
            goWeb.putExtra("title", context.getResources().getString(R.string.Certification));
            goWeb.putExtra("isNet", 1);
            goWeb.putExtra("isShowBack", 1);
            goWeb.putExtra("needLocation", 0);
            goWeb.putExtra("type2", "1");
            context.startActivity(goWeb);
            // The token is cleared once the page starts; the URL already carries its value.
            SharePreferenceMethodUtils.putShareAccessToken("");
        }

    }

    /**
     * Requests a face-verification token; on status 1 it is saved through putAliYunToken and
     * passed to doAliCert, otherwise the server error is shown and gotoMain runs, which needs
     * context to be an Activity.
     */
    private static void goAliCert(final Context context) {
        if (null == context) return;
        final SharePreferenceUtils preferenceUtils = new SharePreferenceUtils(context);
        if (null == preferenceUtils) return;
        MineActions.getALiYunToken(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null != responseInfo) {
                    String resultJson = responseInfo.result;
                    if (resultJson != null) {
                        ALiYunTokenBean bean = new Gson().fromJson(resultJson, ALiYunTokenBean.class);
                        if (bean != null) {
                            if (bean.status == 1) {
                                String ali_token = bean.info;
                                SharePreferenceMethodUtils.putAliYunToken(ali_token);
                                doAliCert(context, ali_token);
                            } else {
                                ToastUtil.showToast(context, bean.error);
                                gotoMain(context);

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failure only shows the message; no screen changes.
                ToastUtil.showToast(context, msg);
            }
        });
    }

    /**
     * 人脸认证
     *
     * @param ali_token
     */
    private static void doAliCert(final Context context, String ali_token) {
        // RPSDK reports the outcome through onAuditResult; only AUDIT_PASS continues, to
        // doAliCallback.
        if (null == context) return;
        RPSDK.start(ali_token, context,
                new RPSDK.RPCompletedListener() {
                    @Override
                    public void onAuditResult(RPSDK.AUDIT audit, String auditMsg) {
                        if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                            doAliCallback(context);

                        } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                            ToastUtil.showToast(context, "认证不通过     信息    ");
                        } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {

                            ToastUtil.showToast(context, "用户取消");
                        }
                        // Every non-pass result, including one not matched above, clears the
                        // access token.
                        if (audit != RPSDK.AUDIT.AUDIT_PASS) {
                            SharePreferenceUtils preferenceUtils = new SharePreferenceUtils(context);
                            if (null == preferenceUtils) return;
                            SharePreferenceMethodUtils.putShareAccessToken("");

                        }


                    }
                });
    }

    /**
     * Reports the passed face check to the server through getALiYunTokenCallBack; status 1 shows
     * success and goes to the main screen, any other status shows failure.
     */
    private static void doAliCallback(final Context context) {
        if (null == context) return;
        MineActions.getALiYunTokenCallBack(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null != responseInfo) {
                    String resultJson = responseInfo.result;
                    if (resultJson != null) {
                        ALiYunTokenBean bean = new Gson().fromJson(resultJson, ALiYunTokenBean.class);
                        if (bean != null) {
                            if (bean.status == 1) {
                                ToastUtil.showToast(context, "实名认证成功");

                                gotoMain(context);
                            } else {
                                ToastUtil.showToast(context, "实名认证失败");
                            }
                            // Whatever the status, a parsed response clears the token, after
                            // gotoMain has already started the main screen on success.
                            SharePreferenceUtils preferenceUtils = new SharePreferenceUtils(context);
                            if (null == preferenceUtils) return;

                            SharePreferenceMethodUtils.putShareAccessToken("");


                        }


                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failure shows the message and leaves the token as it was.
                ToastUtil.showToast(context, "实名认证失败" + msg);
            }
        });
    }


    /**
     * Context must be an Activity: after the main screen starts it is cast and finished, and any
     * other Context throws ClassCastException.
     */
    private static void gotoMain(Context context) {
        if (null == context) return;
        LoginUtils.gotoMain(context);
        ((Activity) context).finish();
    }

    /**
     * Values of InfoBean.isCert used in checkVerify; only DONE and ING are matched there, so NONE
     * and REFUSE start face certification.
     */
    public class PERSONAL_CERT_STATUS {

        public static final int NONE = -1;//未认证
        public static final int ING = 0;//审核中
        public static final int DONE = 1;//完成
        public static final int REFUSE = 2;//审核失败


    }

    /**
     * Values of postman.isVerify in checkVerify; NONE, like any unmatched value, opens the H5
     * form.
     */
    public class POSTMAN_VERIFY_STATUS {

        public static final int NONE = 0;//未认证
        public static final int DONE = 1;//完成
        public static final int ING = 2;//审核中

    }

    /**
     * verifyStatus codes from the status response read in getVerifyInfo; only SUBMIT, ING and BACK
     * are acted on.
     */
    public class POSTMAN_VERIFY_STATUS_CODE {
        public static final int SUBMIT = 1; // 已提交
        public static final int ING = 10;//审核中
        public static final int BACK = 15;//资料驳回，字段backNote保存驳回原因
        public static final int OVER = 20;

    }
}
