package com.eltalin.bdsh.postman.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.eltalin.bdsh.postman.fragment.homefragment.HomeFragmentAdapter;

import java.util.List;

/**
 * Pager adapter for the home screen's tabs; the same as HomeFragmentAdapter.
 */
public class MainFragmentAdapter extends HomeFragmentAdapter {

    public MainFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
