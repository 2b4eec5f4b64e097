package com.eltalin.bdsh.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eltalin.bdsh.application.MyApplication;

/**
 * Base of the screens. Subclasses call initView() and initData() themselves from onCreate, after
 * setContentView; this class does not call them.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected MyApplication mMyApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        if (getApplication() instanceof MyApplication) {
            mMyApplication = (MyApplication) getApplication();
        }
        super.onCreate(savedInstanceState);
    }

    public abstract void initView();

    public abstract void initData();
}
