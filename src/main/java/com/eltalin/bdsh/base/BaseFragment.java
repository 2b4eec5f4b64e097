package com.eltalin.bdsh.base;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments. It declares no initView()/initData(): subclasses have private ones.
 */
public class BaseFragment extends Fragment {
}
