/*
 * Shows an About screen with a title, optional company and technical-support lines and the
 * installed version name, and opens agreement texts fetched from the server. onCreate fixes the
 * call order. The layout is set before initView looks up views, initView runs before initData
 * fills them, and initListener then wires the two agreement rows and the back label to onClick.
 * onClick turns a row tap into getRichText with a numeric type. The callback parses the JSON reply
 * and hands the first entry's HTML and title to WebViewUtils.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.AboutAsBean;
import com.eltalin.bdsh.postman.R;
import com.eltalin.postman.bean.RichTextBean;
import com.eltalin.postman.common.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_photo;
    private RelativeLayout layout_head;
    private TextView tv_main_title;
    private TextView txt_vesioncode;
    private TextView tv_back;
    private RelativeLayout rl_protocol;
    /**
     * Holds the detail content of the last successful rich-text fetch; it starts empty and each
     * successful reply overwrites it.
     */
    private String richText = "";

    private RelativeLayout rl_policy;
    private TextView tv_support;
    private TextView tv_company;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_support = (TextView) findViewById(R.id.tv_support);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        txt_vesioncode = (TextView) findViewById(R.id.txt_vesioncode);
        layout_head = (RelativeLayout) findViewById(R.id.layout_head);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        rl_protocol = (RelativeLayout) findViewById(R.id.rl_protocol);
        rl_policy = (RelativeLayout) findViewById(R.id.rl_policy);
    }

    @Override
    public void initData() {
        // The about data is optional. When the extra under EXTRA_CODE.Ser_APP_DATA is present, the
        // server's app name and flags drive the labels. Otherwise the title falls back to the
        // app_name resource, and the company and support views keep their layout state.
        if (getIntent().getSerializableExtra(EXTRA_CODE.Ser_APP_DATA) != null) {
            AboutAsBean.DataBean aboutBean = (AboutAsBean.DataBean) getIntent().getSerializableExtra(EXTRA_CODE.Ser_APP_DATA);
            tv_main_title.setText(getResources().getString(R.string.About) + aboutBean.getAppName());
            // Only a flag value of exactly 1 shows the line. Any other value, 0 included, hides it
            // with GONE so it takes no space.
            if (aboutBean.getIsShowCompany() == 1) {
                tv_company.setText(aboutBean.getCompany());
                tv_company.setVisibility(View.VISIBLE);
            } else {
                tv_company.setVisibility(View.GONE);
            }
            if (aboutBean.getIsShowTechnicalSupport() == 1) {
                tv_support.setVisibility(View.VISIBLE);
                tv_support.setText(getResources().getString(R.string.Technical_support_Colon) + aboutBean.getTechnicalSupport());
            } else {
                tv_support.setVisibility(View.GONE);
            }
        } else {
            tv_main_title.setText(getApplication().getString(R.string.About) + " " + getResources().getString(R.string.app_name) + " ");
        }

        // getVersionName throws when the package lookup fails. The exception is swallowed, which
        // leaves the version view with its layout text.
        try {
            txt_vesioncode.setText(getResources().getString(R.string.Current_version_number) + getVersionName());
        } catch (Exception e) {
        }
    }

    public void initListener() {
        rl_protocol.setOnClickListener(this);
        rl_policy.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tapped row maps to a rich-text type: the protocol row sends 5 and the policy row
        // sends 4.
        switch (view.getId()) {
            case R.id.rl_protocol:
                getRichText(5);
                break;
            case R.id.rl_policy:
                getRichText(4);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    private void getRichText(int type) {
        // The type goes out as a string (5 becomes "5") together with the sysCustomer resource
        // string.
        StartActions.getRichText(type + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                RichTextBean bean = gson.fromJson(responseInfo.result, RichTextBean.class);
                // The viewer opens only for status 1, a data list that ValidateUtil.isAbsList
                // accepts and a non-null first entry. Any other reply is dropped without a
                // message, and onFailure likewise does nothing.
                if (1 == bean.getStatus()) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        if (bean.getData().get(0) != null) {
                            richText = bean.getData().get(0).getDetailContent();
                            WebViewUtils.openLocalWebView(AboutActivity.this, richText,
                                    bean.getData().get(0).getTitle(), "richText");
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
     * Reads versionName from this app's own PackageInfo; flag 0 asks for no extra data.
     * PackageManager's NameNotFoundException propagates to initData.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause below, so each visible period of this screen is
        // reported.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Callers must use this intent key to pass an AboutAsBean.DataBean, and initData reads it
     * under the same key.
     */
    public static class EXTRA_CODE {
        public static String Ser_APP_DATA = "appData";
    }
}
