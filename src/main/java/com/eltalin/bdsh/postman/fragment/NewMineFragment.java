/*
 * Renders the "mine" tab: the logged-in user's name, phone and avatar, taken from stored
 * preferences, plus entries for messages, ratings, customer service, feedback, about and logout.
 * The profile is redrawn on every resume and on EventBus key 12. The about-us data is fetched once
 * when the view is built and is later read by both the customer-service dialog and the about
 * screen. Logging out clears the stored token, posts event key 8 and returns to login, finishing
 * the host activity.
 */
package com.eltalin.bdsh.postman.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.bean.AboutAsBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.me.AboutActivity;
import com.eltalin.bdsh.postman.activity.me.FeedBackActivity;
import com.eltalin.bdsh.postman.activity.me.MeActivity;
import com.eltalin.bdsh.postman.activity.me.MeEvaluateActivity;
import com.eltalin.bdsh.postman.activity.me.MeMessageActivity;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.views.CircleImageView;
import com.eltalin.postman.common.LoginUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewMineFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_exit)
    Button btnExit;
    private View view;
    private SharePreferenceUtils sharePreferenceUtils;
    private AlertDialog dialog;
    /**
     * Starts as an empty list, so both readers fall back to defaults until the about-us reply
     * arrives. The reply may also replace it with whatever getData() returns, which is why the
     * readers check for null.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across onCreateView calls. initView therefore runs once per instance,
        // and a reused view is detached from its previous parent.
        if (view == null) {
            initView(inflater);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_mine_new, null);
        ButterKnife.bind(this, view);
        // Changes the host activity's window, not only this fragment, so the status-bar change
        // stays in effect after leaving this tab.
        setImgTransparent(getActivity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Loads the about-us data once per fragment instance. It is not refreshed on resume.
        getPrintSetting();
    }

    //设置 状态栏背景色透明 实现
    public static void setImgTransparent(Activity activity) {
        // On API 21 and above both blocks run. The second setSystemUiVisibility call replaces the
        // first, so the final flags are LAYOUT_FULLSCREEN and LAYOUT_STABLE, without
        // HIDE_NAVIGATION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // On API 19 and 20 the status bar can only be made translucent, by OR-ing the flag
                // into the window attributes. Below API 19 the method changes nothing.
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    //EventBus传递统一在这里处理
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            // Key 12 redraws the profile from preferences without waiting for the next onResume.
            case 12:
                //更新个人信息
                initMyData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading preferences on each resume picks up changes made in the profile screen or
        // after a new login.
        initMyData();
    }

    private void initMyData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Only an empty token shows the logged-out state and hides the exit button. Any other
        // value is treated as logged in.
        if ("".equalsIgnoreCase(SharePreferenceMethodUtils.getShareAccessToken())) {
            tvName.setText("尚未登录");
            tvPhone.setText("");
            btnExit.setVisibility(View.GONE);
        } else {
            btnExit.setVisibility(View.VISIBLE);
            tvName.setText(SharePreferenceMethodUtils.getShareName());
            tvPhone.setText(SharePreferenceMethodUtils.getShareTelPhone());
            // Glide is bound to the fragment, so the load follows the fragment's lifecycle. The
            // launcher icon is shown when the photo fails to load.
            Glide.with(this).load(SharePreferenceMethodUtils.getShareSignPhoto()).error(R.mipmap.ic_launcher).into(ivHead);
        }
    }

    @OnClick({R.id.iv_head, R.id.btn_exit, R.id.tv_message, R.id.tv_evaluate, R.id.tv_customer, R.id.tv_feedback, R.id.tv_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                //判断是否已登录
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getShareAccessToken())) {
                    //未登录跳登录
                    SharePreferenceMethodUtils.putShareAccessToken("");
                    // With no token, the token and stored password are both cleared, the login
                    // screen is opened and the host activity finishes. The same steps repeat for
                    // messages and ratings.
                    SharePreferenceMethodUtils.putSharePassWord("");
                    LoginUtils.gotoLogin(getActivity());
                    getActivity().finish();
                } else {
                    //进入个人信息管理界面
                    startActivity(new Intent(getActivity(), MeActivity.class));
                }
                break;
            case R.id.btn_exit:

                //退出登录
                SharePreferenceMethodUtils.putShareAccessToken("");
                // The password is not cleared here, unlike the not-logged-in branches. Posting key
                // 8 makes NewManagementFragment stop its location timer before the activity
                // finishes.
                EventBus.getDefault().post(new CommonEvent(8));
                LoginUtils.gotoLogin(getActivity());
                getActivity().finish();
                break;
            case R.id.tv_message:

                //判断是否已登录
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getShareAccessToken())) {
                    //未登录跳登录
                    SharePreferenceMethodUtils.putShareAccessToken("");
                    SharePreferenceMethodUtils.putSharePassWord("");
                    LoginUtils.gotoLogin(getActivity());
                    getActivity().finish();
                } else {
                    //进入消息列表
                    startActivity(new Intent(getActivity(), MeMessageActivity.class));
                }
                break;
            case R.id.tv_evaluate:

                //判断是否已登录
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getShareAccessToken())) {
                    //未登录跳登录
                    SharePreferenceMethodUtils.putShareAccessToken("");
                    SharePreferenceMethodUtils.putSharePassWord("");
                    LoginUtils.gotoLogin(getActivity());
                    getActivity().finish();
                } else {
                    //进入评价列表
                    startActivity(new Intent(getActivity(), MeEvaluateActivity.class));
                }
                break;
            case R.id.tv_customer:

                //联系客服
                dialog = new AlertDialog.Builder(getActivity()).create();
                // setContentView is called after show(), so the custom layout replaces the content
                // the AlertDialog installs when it is first shown.
                dialog.show();
                dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                dialog.setCanceledOnTouchOutside(true);
                // If the about-us data has not loaded, the dial text keeps whatever the layout
                // defines.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    String phone = dataBeanList.get(0).getServiceTel();
                    ((TextView) dialog.getWindow().findViewById(R.id.tv_dial_phone)).setText(phone);
                }
                dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read back from the TextView when clicked and trimmed.
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) dialog.getWindow().findViewById(R.id.tv_dial_phone)).getText().toString().trim()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.tv_feedback:

                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.tv_about_us:

                Intent intent = new Intent(getActivity(), AboutActivity.class);
                // The first data entry is passed as an extra only when one exists, so
                // AboutActivity can receive no "appData" at all.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    intent.putExtra("appData", dataBeanList.get(0));
                }
                startActivity(intent);

                break;
        }
    }
    //获取关于我们相关信息
    private void getPrintSetting() {

        MineActions.getAboutUs(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //获取关于我们数据
                AboutAsBean bean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                if (bean != null) {
                    // This is the same as testing status == 1. Any other status, or a failed
                    // request, leaves the previous list in place.
                    if (1 - bean.getStatus() == 0) {
                        dataBeanList = bean.getData();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call in initView, which runs once because the view is
        // cached.
        EventBus.getDefault().unregister(this);
    }

}
