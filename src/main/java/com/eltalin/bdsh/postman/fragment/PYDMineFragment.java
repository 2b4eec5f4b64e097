/*
 * Runs the "mine" tab: it shows the login state and user profile, sends row taps to other screens,
 * and runs a face-verification flow. onCreateView registers the fragment with EventBus, then
 * initView binds views and click handlers, then initDate fills the header. An empty stored access
 * token gives the logged-out header. A non-empty token starts an HTTP request whose JSON reply is
 * parsed with Gson into LoginBean. A CommonEvent with key 12 reruns initDate. Verification fetches
 * a token from the server, hands it to RPSDK, and on a pass reports back to the server. onDestroy
 * undoes the EventBus registration.
 */
package com.eltalin.bdsh.postman.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.security.rp.RPSDK;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.bean.ALiYunTokenBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.HXMessageActivity;
import com.eltalin.bdsh.postman.activity.me.AboutActivity;
import com.eltalin.bdsh.postman.activity.me.DepositActivity;
import com.eltalin.bdsh.postman.activity.me.FeedBackActivity;
import com.eltalin.bdsh.postman.activity.me.MeActivity;
import com.eltalin.bdsh.postman.activity.me.SysSettingActivity;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.postman.start.LoginActivity;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.views.CircleImageView;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class PYDMineFragment extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * initView gives every row except rl_top a click listener. initDate sets rl_top's listener
     * because its action depends on login state.
     */
    private RelativeLayout rl_top, rl_feedback, rl_about, rl_customer, rl_setting, rl_message, rl_people, rl_money;
    private TextView tv_name, tv_phone, tv_exit, txt_explain;
    private CircleImageView iv_head;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Captured once in onCreateView. The profile-request failure toast uses this stored reference
     * rather than calling getActivity().
     */
    protected Context mContext;
    /**
     * The dial button's listener reads this field to reach the dialog's window and dismiss it.
     */
    private AlertDialog dialog;
    private static final String TAG ="PYDMineFragment";
    private TextView tv_main_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The isRegistered check stops a recreated view from registering the same fragment twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be set before initDate, because the request callback it starts may use mContext.
        mContext = getActivity();
        initView();
        initDate();
        return view;
    }

    private void initView() {
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText(R.string.Tab_Mine);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        txt_explain = (TextView) view.findViewById(R.id.txt_explain);
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rl_about = (RelativeLayout) view.findViewById(R.id.rl_about);
        rl_customer = (RelativeLayout) view.findViewById(R.id.rl_customer);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        rl_people = (RelativeLayout) view.findViewById(R.id.rl_people);
        rl_money = (RelativeLayout) view.findViewById(R.id.rl_money);

        tv_exit.setOnClickListener(this);
        rl_money.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_customer.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_people.setOnClickListener(this);
        rl_setting.setOnClickListener(this);

    }

    /**
     * EventBus 2 finds this handler by its onEventMainThread name and calls it on the main thread,
     * so views can be updated directly. Every key other than 12 is ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 12:
                initDate();
                break;
            default:
                break;

        }
    }


    private void initDate() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // An empty stored token means logged out. "".equalsIgnoreCase(x) is false for a null x, so
        // a null token takes the logged-in branch.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getShareAccessToken())) {
            tv_exit.setVisibility(View.GONE);
            rl_top.setOnClickListener(this);
            tv_name.setText("尚未登录");
            // This listener replaces the one set on the line above. A header tap clears the stored
            // token and password, opens LoginActivity and finishes the host activity.
            rl_top.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SharePreferenceMethodUtils.putShareAccessToken("");
                    SharePreferenceMethodUtils.putSharePassWord("");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        } else {
            // The request is asynchronous. Its callback writes into views after initDate has
            // returned, and it reruns each time key 12 arrives.
            MineActions.getUserInfoGet(new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.print("个人基本信息" + responseInfo.result.toString());
                    Gson gson = new Gson();
                    LoginBean loginBean = gson.fromJson(responseInfo.result, LoginBean.class);
                    // Status 1 fills the name, phone and avatar. Any other status shows the error
                    // text from the server's reply.
                    if (1 == loginBean.getStatus()) {
                        tv_name.setText(loginBean.getInfo().getName());
                        tv_phone.setText(loginBean.getInfo().getTelPhone());
                        // Glide.with needs a live activity. getActivity() is null once the
                        // fragment has detached, so the image load is skipped then.
                        if (getActivity() != null) {
                            // The avatar is decoded at 200x200. If loading fails, the launcher
                            // icon is shown instead.
                            Glide.with(getActivity()).load(loginBean.getInfo().getSignPhoto()).override(200,200).error(R.mipmap.ic_launcher).into(iv_head);
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), loginBean.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, "获取个人信息失败,请重试");
                }
            });
            rl_top.setOnClickListener(this);
            // This also replaces the listener set just above, so a header tap opens MeActivity.
            rl_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MeActivity.class);
                    startActivity(intent);
                }
            });
        }
        // The hint names the switch in the other language. "cn" shows the English label, "en"
        // shows the Chinese one, and any other value falls back to the English label. The value is
        // dereferenced by equals, so it must not be null.
        String language = SharePreferenceMethodUtils.getShareSameLanguage();
        if (language.equals("cn")) {
            txt_explain.setText("(Language)");
        } else if (language.equals("en")) {
            txt_explain.setText("(切换语言)");
        } else {
            txt_explain.setText("(Language)");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                Intent i_message = new Intent(getActivity(), HXMessageActivity.class);//消息
                getActivity().startActivity(i_message);
                break;
            case R.id.rl_setting:
                Intent i_setting = new Intent(getActivity(), SysSettingActivity.class);//系统设置
                getActivity().startActivity(i_setting);
                break;
            case R.id.rl_customer:
                // The custom layout is placed into the window after show(), and the dial button is
                // looked up from that window afterwards.
                dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read from the button's own displayed text and trimmed.
                        // ACTION_DIAL only opens the dialer with it filled in, so no call
                        // permission is needed.
                        TextView textView = (TextView) dialog.getWindow().findViewById(R.id.tv_dial_phone);
                        String str = textView.getText().toString().trim();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str));//跳转到拨号界面，同时传递电话号码
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                // 客服电话
                break;
            case R.id.rl_feedback:
                Intent feekback = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(feekback);//意见反馈
                break;
            case R.id.rl_about:
                Intent about = new Intent(getActivity(), AboutActivity.class);//关于我们
                startActivity(about);
                break;
            case R.id.rl_money:
                Intent i_money = new Intent(getActivity(), DepositActivity.class);
                getActivity().startActivity(i_money);
                break;
            case R.id.rl_people:
                // Starts the face-verification flow.
                renlianshibie();
                break;
            case R.id.tv_exit://退出登方法
                // Logout clears only the token, while the logged-out header also clears the
                // password. It then posts CommonEvent key 8 to other subscribers, opens login and
                // finishes the host activity.
                SharePreferenceMethodUtils.putShareAccessToken("");
                EventBus.getDefault().post(new CommonEvent(8));
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs in order: fetch a token from the server, start RPSDK with it, and only on AUDIT_PASS
     * call getALiYunTokenCallBack to report the result. A failure at any step ends in a toast.
     */
    private void renlianshibie() {//阿里云人脸识别
        MineActions.getALiYunToken(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.d(TAG, "阿里云实人认证  . 获取认证所属token ");

                Gson gson = new Gson();
                ALiYunTokenBean aLiYunTokenBean = gson.fromJson(responseInfo.result, ALiYunTokenBean.class);

                // Status 1 carries the token in info. Any other status shows the error field
                // instead.
                if (aLiYunTokenBean.status == 1) {
                    String token = aLiYunTokenBean.info;
                    // The token is saved to preferences before the SDK starts.
                    SharePreferenceMethodUtils.putAliYunToken(token);

                    RPSDK.start(token, getActivity(), new RPSDK.RPCompletedListener() {
                        @Override
                        public void onAuditResult(RPSDK.AUDIT audit, String s) {
                            Log.d(TAG, "阿里云实人认证官方 onAuditResult: " + audit);
                            // Only a pass triggers the second request. A fail shows the SDK's
                            // message s, and AUDIT_NOT is shown as user cancellation. Any other
                            // AUDIT value does nothing.
                            if (audit == RPSDK.AUDIT.AUDIT_PASS) {//认证通过  作为一个凭据
                                MineActions.getALiYunTokenCallBack(new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        Gson gson = new Gson();
                                        // The confirmation reply is parsed into the same bean
                                        // type, and only its status decides between the success
                                        // and failure toast.
                                        ALiYunTokenBean aLiYunTokenBean = gson.fromJson(responseInfo.result, ALiYunTokenBean.class);
                                        Log.d(TAG, "阿里云实人认证  .  认证成功后的回调 " + responseInfo.result);
                                        if (aLiYunTokenBean.status == 1) {
                                            Toast.makeText(getActivity(), "识别成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "识别失败", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        Toast.makeText(getActivity(), "识别失败" + s, Toast.LENGTH_SHORT).show();
                                    }
                                });


                            } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {//认证不通过

                                Toast.makeText(getActivity(), "认证不通过" + s + "    信息    ", Toast.LENGTH_SHORT).show();
                            } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {//未认证 用户取消

                                Toast.makeText(getActivity(), "用户取消", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                } else {
                    // Concatenating with "" makes a non-null string even when error is null.
                    Toast.makeText(getActivity(), "" + aLiYunTokenBean.error, Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "" + s, Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView. It runs at onDestroy, so the handler
        // stays registered across view recreation.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume report is paired with the onPause report below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
