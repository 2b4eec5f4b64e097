package com.eltalin.bdsh.postman.fragment.homefragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of fragments. The list is read live, so pages added to it show after
 * notifyDataSetChanged().
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * The pages' tags in the fragment manager are made from the pager's id and this id. Pagers of
     * one id (vp_content1) may share a manager, so the id comes from the page's class and
     * position, not the position alone.
     */
    @Override
    public long getItemId(int position) {
        return ((long) fragments.get(position).getClass().getName().hashCode() << 8) + position;
    }
}
