/*
 * Lets the user switch the app language. Each of the four language rows saves a code through
 * SharePreferenceMethodUtils and a number through LocalManageUtil, then calls
 * MainActivityV2.reStart. Chinese is "cn" and 1, English "en" and 2, Khmer "km" and 3, and Lao
 * "lo" and 4.
 */
package com.eltalin.bdsh.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.o2u.LocalManageUtil;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back,tv_main_title;
    private TextView txt_Khmer,txt_english,txt_chinese,txt_laotian;//柬埔寨，英语，中文，老挝
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        SystemBarTintManager.setTranslucentStatus(LanguageActivity.this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        txt_chinese = findViewById(R.id.txt_chinese);
        txt_english = findViewById(R.id.txt_english);
        txt_Khmer = findViewById(R.id.txt_Khmer);
        txt_laotian = findViewById(R.id.txt_laotian);
        tv_back.setVisibility(View.VISIBLE);
        // The back button and the four language rows share this activity as their click listener;
        // onClick tells them apart by view id.
        tv_back.setOnClickListener(this);
        txt_chinese.setOnClickListener(this);
        txt_english.setOnClickListener(this);
        txt_laotian.setOnClickListener(this);
        txt_Khmer.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The title comes from a string resource, so it is shown in whatever locale the resources
        // currently resolve to.
        tv_main_title.setText(getResources().getString(R.string.Language));
        tv_back.setVisibility(View.VISIBLE);
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_chinese:
                // Each branch writes the code and the number for the same language before calling
                // reStart; adding a language means a new view id case with its own pair.
                SharePreferenceMethodUtils.putShareSameLanguage("cn");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 1);
                MainActivityV2.reStart(LanguageActivity.this);
                break;
            case R.id.txt_english:
                SharePreferenceMethodUtils.putShareSameLanguage("en");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 2);
                MainActivityV2.reStart(LanguageActivity.this);
                break;
            case R.id.txt_Khmer:
                SharePreferenceMethodUtils.putShareSameLanguage("km");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 3);
                MainActivityV2.reStart(LanguageActivity.this);
                break;
            case R.id.txt_laotian:
                SharePreferenceMethodUtils.putShareSameLanguage("lo");
                LocalManageUtil.saveSelectLanguage(LanguageActivity.this, 4);
                MainActivityV2.reStart(LanguageActivity.this);
                break;
            // Back leaves without saving any language.
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }


}
