package com.eltalin.postman.fragment;

import com.eltalin.bdsh.base.BaseActivity;

/**
 * Base of MainActivityV2: a support FragmentActivity with mContext and abstract
 * initView()/initData(), which the subclass calls itself.
 */
public abstract class BaseFragmentActivity2 extends BaseActivity {
}
