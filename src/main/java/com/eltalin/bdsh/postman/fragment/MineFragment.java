/*
 * Shows the signed-in user's profile and a menu of account actions, most of which open another
 * screen, a dialog or a web page. onCreateView registers with EventBus, starts an order-count
 * request, binds the views and then loads data. initData checks whether an access token is stored;
 * when one is, it fetches the profile and starts a Handler loop that re-runs getIngOrderCount
 * every refreshTimeSpace milliseconds. That loop keeps isAllow current, and isAllow decides
 * whether logging out needs confirmation. getPrintSetting fills dataBeanList, which the
 * support-phone dialog and the about screen read. onDestroy stops the loop and unregisters from
 * EventBus.
 */
package com.eltalin.bdsh.postman.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.bean.ALiYunTokenBean;
import com.eltalin.bdsh.bean.AboutAsBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.LanguageActivity;
import com.eltalin.bdsh.postman.activity.me.AboutActivity;
import com.eltalin.bdsh.postman.activity.me.DepositActivity;
import com.eltalin.bdsh.postman.activity.me.FeedBackActivity;
import com.eltalin.bdsh.postman.activity.me.MeActivity;
import com.eltalin.bdsh.postman.activity.me.MyMessageActivity;
import com.eltalin.bdsh.postman.activity.me.OrderSettingActivity;
import com.eltalin.bdsh.postman.activity.me.SysSettingActivity;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.views.CircleImageView;
import com.eltalin.postman.activity.chat.TXMessageActivity;
import com.eltalin.postman.bean.RichTextBean;
import com.eltalin.postman.common.LoginUtils;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.BCToolsUtil;
import com.eltalin.postman.utils.DialogItemUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * description 我的页面
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;

    /**
     * Log tag for the about-data and face-verification responses.
     */
    private static final String TAG = "MineFragment";

    /**
     * Root of the inflated layout. initView looks up every child through it, so it must be set
     * before initView runs.
     */
    private View view;
    private CircleImageView iv_head;

    private TextView tv_name, tv_phone, tv_main_title, tv_cache_size;

    private RelativeLayout rl_feedback, rl_customer, rl_about, rl_setting, rl_order_setting, rl_money, rl_protocol, rl_policy,
            rl_clear_cache, rl_top;

    private TextView tv_exit;
    private SharePreferenceUtils sharePreferenceUtils;
    private AlertDialog dialog;
    private RelativeLayout rl_my_comment, rl_message, rl_language, rl_people, rl_my_message;
    private TextView txt_explain;

    /**
     * True once the order-count request reports no grabbed orders in progress, or once that
     * request fails. It starts false, so until the first reply arrives, tapping exit always shows
     * the confirmation dialog.
     */
    private boolean isAllow = false;
    /**
     * Filled by getPrintSetting when its reply has status 1. Only element 0 is ever read, by the
     * support dialog and aboutUs, and both check for null and empty first because the reply's data
     * may be either.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);

        // greenrobot EventBus throws if the same subscriber registers twice, and onCreateView can
        // run again for a fragment whose view was recreated. The check keeps a second registration
        // from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs before any view exists. Its callback only writes isAllow, so it does not depend on
        // initView having finished.
        getIngOrderCount();

        // initView must run before initData, because initData writes into the text views that
        // initView looks up.
        initView();
        initData();
        return view;
    }

    private void initView() {

        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText(R.string.Tab_Mine);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);

        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_cache_size = (TextView) view.findViewById(R.id.tv_cache_size);

        tv_exit = (TextView) view.findViewById(R.id.tv_exit);

        txt_explain = (TextView) view.findViewById(R.id.txt_explain);

        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rl_about = (RelativeLayout) view.findViewById(R.id.rl_about);
        rl_customer = (RelativeLayout) view.findViewById(R.id.rl_customer);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_protocol = (RelativeLayout) view.findViewById(R.id.rl_protocol);
        rl_policy = (RelativeLayout) view.findViewById(R.id.rl_policy);
        rl_language = (RelativeLayout) view.findViewById(R.id.rl_language);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        rl_order_setting = (RelativeLayout) view.findViewById(R.id.rl_order_setting);
        rl_people = (RelativeLayout) view.findViewById(R.id.rl_people);
        rl_money = (RelativeLayout) view.findViewById(R.id.rl_money);
        rl_my_message = (RelativeLayout) view.findViewById(R.id.rl_my_message);
        rl_my_comment = (RelativeLayout) view.findViewById(R.id.rl_my_comment);
        rl_clear_cache = (RelativeLayout) view.findViewById(R.id.rl_clear_cache);

        tv_exit.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_customer.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_language.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_order_setting.setOnClickListener(this);
        rl_money.setOnClickListener(this);
        rl_people.setOnClickListener(this);
        rl_my_message.setOnClickListener(this);
        rl_my_comment.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_protocol.setOnClickListener(this);
        rl_policy.setOnClickListener(this);

        // Fetches the about-us data early so the support dialog and the about screen have it when
        // tapped. If the reply has not arrived yet, both fall back to their no-data paths.
        getPrintSetting();
    }

    private void getPrintSetting() {
        MineActions.getAboutUs(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess: " + responseInfo.result);
                AboutAsBean aboutUsBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                // Keeps the new list only when status equals 1. On any other status, and on
                // failure, dataBeanList keeps its previous contents, which start as an empty list.
                if (aboutUsBean != null && 1 - aboutUsBean.getStatus() == 0) {
                    dataBeanList = aboutUsBean.getData();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * @desc 订阅消息
     */
    public void onEventMainThread(CommonEvent event) {

        switch (event.getKey()) {
            // Key 12 re-runs initData. That reloads the profile and restarts the polling loop, and
            // startAuto removes any pending run first, so repeated events never stack up loops.
            case 12://刷新个人信息
                initData();
                break;
            default:
                break;
        }
    }

    private void initData() {
        // The cache size is re-read on every initData call. doClear only writes a fixed label.
        tv_cache_size.setText(BCToolsUtil.getCacheSize(getActivity()));

        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // An empty stored access token is treated as logged out. Polling and the profile request
        // run only in the else branch.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getShareAccessToken())) {
            tv_exit.setVisibility(View.GONE);
            rl_top.setOnClickListener(this);
            tv_name.setText("尚未登录");


            // This listener replaces the one set just above, so a logged-out tap on the header
            // clears the stored token and password, opens login and finishes the host activity.
            rl_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharePreferenceMethodUtils.putShareAccessToken("");
                    SharePreferenceMethodUtils.putSharePassWord("");
                    LoginUtils.gotoLogin(getActivity());
                    getActivity().finish();
                }
            });

        } else {
            // Polling starts only for a logged-in user. Its first run comes refreshTimeSpace (5000
            // ms) after this call, not at once.
            startAuto();
            MineActions.getUserInfoGet(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.print("个人基本信息" + responseInfo.result.toString());

                    Gson gson = new Gson();

                    LoginBean result = gson.fromJson(responseInfo.result, LoginBean.class);

                    // Status 1 fills name, phone and avatar. Any other status shows the server's
                    // error text, and the previous contents of the views stay as they were.
                    if (1 == result.getStatus()) {
                        tv_name.setText(result.getInfo().getName());
                        tv_phone.setText(result.getInfo().getTelPhone());
                        try {
                            // The avatar is loaded at 200 by 200 and falls back to the launcher
                            // icon if the load fails. The try block catches exceptions thrown
                            // while starting the load, such as when the host activity is already
                            // gone by the time the reply arrives.
                            Glide.with(getActivity())
                                    .load(result.getInfo().getSignPhoto())
                                    .override(200, 200)
                                    .error(R.mipmap.ic_launcher)
                                    .into(iv_head);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), result.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                }
            });

            rl_top.setOnClickListener(this);

            // The listener set last wins, so a logged-in tap on the header always opens
            // MeActivity.
            rl_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), MeActivity.class);
                    startActivity(i);
                }
            });
        }

        String language = SharePreferenceMethodUtils.getShareSameLanguage();
        // The hint is written in the language the user is not currently using: "cn" shows the
        // English label, "en" shows the Chinese one. Any other stored value falls back to the
        // English label.
        if (language.equals("cn")) {
            txt_explain.setText("(Language)"); //按英文切换
        } else if (language.equals("en")) {
            txt_explain.setText("(切换语言)");
        } else {
            txt_explain.setText("(Language)");
        }

        // These rows are only ever made visible here and nothing in this class hides them again,
        // so a flag that later changes away from "1" leaves them shown until the view is rebuilt.
        if ("1".equals(SharePreferenceMethodUtils.getHasHxChat())) {
            rl_message.setVisibility(View.VISIBLE);
        }

        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            rl_language.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_protocol://用户协议
                // The numeric type is sent to the server as a string: 5 becomes "5".
                getRichText(5);
                break;
            case R.id.rl_policy://隐私政策
                getRichText(4);
                break;
            case R.id.rl_message: {
                Intent intent1 = new Intent(getActivity(), TXMessageActivity.class);
                getActivity().startActivity(intent1);
                break;
            }
            case R.id.rl_my_comment:
                String language = SharePreferenceMethodUtils.getShareSameLanguage();
                // Builds a relative page path with query parameters, for example
                // commentPostman/index.html?token=T&u=H&postman=N&yuyan=L. Here T is the stored
                // token, H is the API base host, N is the stored user name and L is the stored
                // language code. The values are appended as they are, without URL encoding.
                WebViewUtils.openLocalWebView(getActivity(), "commentPostman" + "/" + "index.html?token=" + SharePreferenceMethodUtils.getShareAccessToken() + "&u=" + ApiConstants.base_host
                        + "&postman=" + SharePreferenceMethodUtils.getShareUserName() + "&yuyan=" + language, getResources().getString(R.string.my_comment));
                break;
            case R.id.rl_my_message://我的消息

                Intent intent5 = new Intent(getActivity(), MyMessageActivity.class);
                getActivity().startActivity(intent5);
                break;
            case R.id.rl_setting://系统设置
                Intent intent = new Intent(getActivity(), SysSettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_order_setting: {//抢单设置
                Intent intent2 = new Intent(getActivity(), OrderSettingActivity.class);
                getActivity().startActivity(intent2);
                break;
            }
            case R.id.rl_customer://联系客服
                // The dialog must be shown before setContentView and findViewById are called on
                // its window, because AlertDialog builds its window content when it is first
                // shown.
                dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                dialog.setCanceledOnTouchOutside(true);
                // When no about data has arrived, the phone view keeps whatever text the layout
                // gives it, and that text is what gets dialed.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    String service = dataBeanList.get(0).getServiceTel();
                    TextView tv_phone_number = (TextView) (dialog.getWindow().findViewById(R.id.tv_dial_phone));
                    tv_phone_number.setText(service);
                }
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only fills the dialer with the number and needs no call
                        // permission. The number is taken from the view's current text and
                        // trimmed, so surrounding spaces from the server value are dropped.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                + ((TextView) (dialog.getWindow().findViewById(R.id.tv_dial_phone))).getText().toString().trim()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rl_clear_cache://清理缓存
                doClear();
                break;
            case R.id.rl_feedback: {//意见反馈
                Intent intent2 = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent2);
                break;
            }
            case R.id.rl_about://关于我们
                aboutUs();
                break;
            case R.id.rl_money: {//我的钱包
                Intent intent1 = new Intent(getActivity(), DepositActivity.class);
                getActivity().startActivity(intent1);
                break;
            }
            case R.id.rl_people://人脸识别
                renlianshibie();
                break;
            case R.id.rl_language://语言切换
                Intent intent4 = new Intent(getActivity(), LanguageActivity.class);
                startActivity(intent4);
                break;
            case R.id.tv_exit://退出登录
                // With no orders in progress, the app logs out immediately. Otherwise the user
                // must confirm first. Both paths clear the token, post event 8, open login and
                // finish the host activity, in that order.
                if (isAllow) {
                    SharePreferenceMethodUtils.putShareAccessToken("");
                    EventBus.getDefault().post(new CommonEvent(8));

                    LoginUtils.gotoLogin(getActivity());
                    getActivity().finish();
                } else {
                    // This uses the framework dialog builder, not the support-library AlertDialog
                    // that the support-phone dialog uses.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                    builder.setMessage(getResources().getString(R.string.you_have_outstanding_orders) + "，" + getResources().getString(R.string.Whether_confirm_exit)).setPositiveButton(getResources().getString(R.string.confirm),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharePreferenceMethodUtils.putShareAccessToken("");
                                    EventBus.getDefault().post(new CommonEvent(8));
                                    LoginUtils.gotoLogin(getActivity());

                                    getActivity().finish();
                                }
                            }).setNegativeButton(getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                // Cancel just dismisses the dialog, leaving the token and the
                                // screen untouched.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    builder.show();
                }
                break;
        }
    }

    /**
     * 关于我们
     */
    public void aboutUs() {
        Intent intent3 = new Intent(getActivity(), AboutActivity.class);
        // Element 0 of the about data is passed as the "appData" extra only when it has been
        // loaded. Otherwise AboutActivity is started without that extra.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            intent3.putExtra("appData", dataBeanList.get(0));
        }
        startActivity(intent3);
    }


    /**
     * @desc 人脸识别
     */
    private void renlianshibie() {
        //获取阿里云人脸实名认证参数
        MineActions.getALiYunToken(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "阿里云实人认证  . 获取认证所属token " + responseInfo.result);
                ALiYunTokenBean bean = new Gson().fromJson(responseInfo.result, ALiYunTokenBean.class);
                // Only status 1 continues. Any other status shows the server's error text, and the
                // SDK is never started.
                if (bean.status == 1) {
                    String TOKEN = bean.info;
                    //token 保存本地
                    SharePreferenceMethodUtils.putAliYunToken(TOKEN);
                    //跳转阿里云人脸实名认证界面
                    RPSDK.start(TOKEN, getActivity(), new RPSDK.RPCompletedListener() {/**访问阿里云服务端来获取认证结果;认证完成回调，商家APP完成某些动作**/
                        @Override
                        public void onAuditResult(RPSDK.AUDIT audit, String s) {
                            Log.d(TAG, "阿里云实人认证官方 onAuditResult: " + audit);

                            // Only a pass contacts the server again. A failure shows the SDK's
                            // message and a cancel shows a cancel notice. Any other audit value is
                            // ignored without feedback.
                            if (audit == RPSDK.AUDIT.AUDIT_PASS) {

                                MineActions.getALiYunTokenCallBack(new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        ALiYunTokenBean callBack = new Gson().fromJson(responseInfo.result, ALiYunTokenBean.class);
                                        Log.d(TAG, "阿里云实人认证  .  认证成功后的回调 " + responseInfo.result);
                                        // The confirming request's own status decides the message,
                                        // so an on-device pass can still be reported as a failure.
                                        if (callBack.status == 1) {
                                            android.widget.Toast.makeText(getActivity(), "识别成功", android.widget.Toast.LENGTH_SHORT).show();
                                        } else {
                                            android.widget.Toast.makeText(getActivity(), "识别失败", android.widget.Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        android.widget.Toast.makeText(getActivity(), "识别失败" + msg, android.widget.Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                                android.widget.Toast.makeText(getActivity(), "认证不通过" + s + "    信息    ", android.widget.Toast.LENGTH_SHORT).show();

                            } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                                android.widget.Toast.makeText(getActivity(), "用户取消", android.widget.Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    android.widget.Toast.makeText(getActivity(), "" + bean.error, android.widget.Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                android.widget.Toast.makeText(getActivity(), "" + msg, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @desc 获取进行中的订单数
     */
    private void getIngOrderCount() {
        // Its only effect is to set isAllow from whether the returned list of grabbed orders is
        // empty.
        OrderActions.getGrabList(0, "0", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("已抢订单" + responseInfo.result.toString());
                Gson gson = new Gson();
                DemandBean result = gson.fromJson(responseInfo.result, DemandBean.class);
                // A reply whose status is not 1 leaves isAllow unchanged, so it keeps its last
                // value, which starts out false.
                if (1 == result.getStatus()) {
                    // A null or empty list allows exit without confirmation. One or more entries
                    // require confirmation.
                    if (result.getData() != null && result.getData().size() > 0) {
                        isAllow = false;
                    } else {
                        isAllow = true;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure sets isAllow to true, so the exit button logs out without
                // asking while the order count cannot be checked.
                isAllow = true;
            }
        });
    }

    /**
     * 确认清理缓存
     */
    private void doClear() {
        // The clear runs only after the user confirms. The null argument means the other button
        // has no extra action beyond closing the dialog.
        DialogItemUtils.showDialog(getActivity(), R.color.colorPrimary, getResources().getString(R.string.notifyTitle),
                getResources().getString(R.string.sure_clear_cache),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BCToolsUtil.clearAllCache(getActivity());
                        // The label is set to "0K" directly instead of being measured again. The
                        // true size is read only on the next initData call.
                        tv_cache_size.setText("0K");
                    }
                }, null);
    }

    /**
     * 获取隐私条款等
     */
    private String richText = "";

    /**
     * 获取页面内容
     */
    private void getRichText(int type) {
        // The type is sent together with the sysCustomer string resource. A failed request is
        // ignored, so tapping the row then does nothing visible.
        StartActions.getRichText(type + "", getResources().getString(R.string.sysCustomer),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        Gson gson = new Gson();

                        RichTextBean result = gson.fromJson(responseInfo.result, RichTextBean.class);

                        if (1 == result.getStatus()) {//请求成功
                            // The page opens only when the data list passes ValidateUtil.isAbsList
                            // and its first element is not null. Only that first element's content
                            // and title are shown.
                            if (ValidateUtil.isAbsList(result.getData()) && null != result.getData().get(0)) {//数据返回成功
                                richText = result.getData().get(0).getDetailContent();
                                //跳转到详情页
                                WebViewUtils.openLocalWebView(getActivity(), richText, result.getData().get(0).getTitle(), "richText");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });//平台详情
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The polling loop must stop here. Otherwise the handler keeps posting the runnable, and
        // the requests it sends keep reaching this fragment after it is destroyed.
        stopAuto();
        // Pairs with the guarded register call in onCreateView. EventBus stops delivering events
        // to this fragment after this call.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page-visit statistics need onResume and onPause to be reported in pairs, so each call
        // matches the one in the other method.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 5000 ms between runs, so a loop started at time 0 sends requests at about 5 s, 10 s, 15 s
     * and so on.
     */
    private long refreshTimeSpace = 5000; // 刷新一次订单距离时间，毫秒
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();

    private void startAuto() {
        // Removing pending runs first keeps exactly one chain alive, even when initData runs
        // several times.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    private void stopAuto() {
        handler.removeCallbacks(runnable);
    }


    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getIngOrderCount();
            // The next run is scheduled right after the request is sent, not after its reply. If a
            // reply takes longer than refreshTimeSpace, two requests can be in flight at once, and
            // whichever finishes last sets isAllow.
            handler.postDelayed(this, refreshTimeSpace);
        }
    };
}
