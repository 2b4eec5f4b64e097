/*
 * Shows the new-order screen as two swipeable pages, a demand list and a grab-order list, kept in
 * step with a row of radio-button tabs. onCreateView inflates the layout, then initView binds the
 * widgets and sets the title, then initData wires the tab listener, fills the pager and wires the
 * page listener. Checking a tab moves the pager and swaps the highlighted backgrounds. Swiping
 * checks the matching tab, which runs the tab listener in turn. onResume and onPause report the
 * fragment to Baidu mobile statistics.
 */
package com.eltalin.bdsh.postman.fragment;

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
import com.eltalin.bdsh.postman.GrabOrderFragment;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.fragment.homefragment.HomeFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewOrderFragment extends Fragment implements View.OnClickListener {

    private View view;


    private RadioGroup rg_order;
    private RadioButton rb_demand;
    private RadioButton rb_complete;
    private RadioButton rb_robbed_order;

    private ViewPager vp_content1;
    private TextView tv_main_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container attaches the view itself, so attachToRoot is false. initView and initData
        // read widgets from this stored view, so they must run after it is set.
        view = inflater.inflate(R.layout.fragment_neworder, container, false);
        initView();
        initData();


        return view;
    }

    private void initView() {
        rg_order = (RadioGroup) view.findViewById(R.id.rg_order);
        vp_content1 = (ViewPager) view.findViewById(R.id.vp_content1);
        rb_demand = (RadioButton) view.findViewById(R.id.rb_demand);
        rb_robbed_order = (RadioButton) view.findViewById(R.id.rb_robbed_order);
        rb_complete = (RadioButton) view.findViewById(R.id.rb_complete);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_title.setText("新订单");



    }


    private void initData() {
        // This first check runs before the listener is attached, so no background swap happens for
        // it.
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only two tab ids are handled. Checking rb_complete changes neither the page nor
                // any background.
                switch (checkedId) {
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

        // List order fixes the page indexes: 0 is DemandFragment and 1 is GrabOrderFragment. The
        // tab listener's setCurrentItem(0/1) and onPageSelected's mapping both rely on this order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DemandFragment());
        fragments.add(new GrabOrderFragment());

        vp_content1.setAdapter(new HomeFragmentAdapter(getFragmentManager(), fragments));
        vp_content1.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both page fragments alive whichever page is
        // showing.
        vp_content1.setOffscreenPageLimit(2);

        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 maps to the robbed-order tab. For example, swiping to
                // page 1 checks rb_robbed_order, so the tab listener calls setCurrentItem(1) on
                // the page already shown and swaps the backgrounds.
                rg_order.check(position == 0 ? R.id.rb_demand : R.id.rb_robbed_order);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onClick(View view) {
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
