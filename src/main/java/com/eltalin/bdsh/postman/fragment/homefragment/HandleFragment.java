/*
 * Order screen where two radio tabs and a two-page ViewPager stay in step: choosing a tab moves
 * the pager, and swiping checks the matching tab. SysMetaDataUtils.getSysVersion picks the pages.
 * Version 3 uses ZBIngOrderListFragment and a ZBOverOrderListFragment whose arguments set
 * I_SHOW_TOP to TYPE_HIDE. Any other version uses GrabOrderFragment and ProcessedFragment.
 */
package com.eltalin.bdsh.postman.fragment.homefragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.common.sys.SysMetaDataUtils;
import com.eltalin.bdsh.postman.GrabOrderFragment;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.fragment.ProcessedFragment;
import com.eltalin.postman.fragment.ZBIngOrderListFragment;
import com.eltalin.postman.fragment.ZBOverOrderListFragment;

import java.util.ArrayList;
import java.util.List;

/****
 *订单页，两个标签切换订单列表
 */
public class HandleFragment extends Fragment implements View.OnClickListener {

    private View view;

    private RadioGroup rg_order;
    private RadioButton rb_demand,rb_robbed_order,rb_complete;
    private ViewPager vp_content1;
    private TextView tv_main_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_handler, container, false);
        initView();

        initData();
        return view;
    }

    private void initView() {
        rg_order = (RadioGroup)view.findViewById(R.id.rg_order);
        vp_content1 = (ViewPager) view.findViewById(R.id.vp_content1);

        rb_demand = (RadioButton) view.findViewById(R.id.rb_demand);
        rb_robbed_order = (RadioButton) view.findViewById(R.id.rb_robbed_order);
        rb_complete = (RadioButton) view.findViewById(R.id.rb_complete);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        // The title comes from the Tab_Order string resource.
        tv_main_title.setText(getResources().getString(R.string.Tab_Order));
    }

    private void initData() {
        // Checked before the listener is attached, so this first check does not run the listener
        // and the tab backgrounds stay as the layout sets them.
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // View.setBackground exists from API 16 onward, the level this annotation names.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two tab ids are handled; the selected tab gets the blue_bottom_white_bg
                // drawable and the other gets plain white.
                switch (checkedId){
                    case R.id.rb_demand:
                        vp_content1.setCurrentItem(0);
                        rb_demand.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        break;
                    case R.id.rb_robbed_order:
                        vp_content1.setCurrentItem(1);
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg));
                        break;
                }
            }
        });

        List<Fragment> fragmentList = new ArrayList<>();

        // The version number alone chooses the page set below; only 3 is special-cased.
        int version = SysMetaDataUtils.getSysVersion(getActivity());
        switch (version){
            case 3:
                fragmentList.add(new ZBIngOrderListFragment());

                ZBOverOrderListFragment zb = new ZBOverOrderListFragment();
                Bundle args = new Bundle();
                args.putInt(ZBOverOrderListFragment.EXTRA_CODE.I_SHOW_TOP,ZBOverOrderListFragment.EXTRA_CODE_VALUE.TYPE_HIDE);
                zb.setArguments(args);
                fragmentList.add(zb);
                break;
            default:
                fragmentList.add(new GrabOrderFragment());
                fragmentList.add(new ProcessedFragment());
                break;
        }

        // The child fragment manager makes the pages nested fragments of this one.
        HomeFragmentAdapter homeFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(),fragmentList);
        vp_content1.setAdapter(homeFragmentAdapter);
        vp_content1.setCurrentItem(0);
        // A limit of 2 covers both pages, so neither is torn down while the user swipes between
        // them.
        vp_content1.setOffscreenPageLimit(2);
        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to rb_demand and any other page to rb_robbed_order. The check runs
                // the tab listener, which re-selects the page already shown and updates the
                // backgrounds.
                rg_order.check(position == 0 ? R.id.rb_demand : R.id.rb_robbed_order);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page view to Baidu Mobile Statistics; onPause closes it.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
