/*
 * Shows a titled order screen whose radio buttons and ViewPager pages stay in step: checking a
 * button moves the pager and repaints the button backgrounds, and swiping the pager checks the
 * matching button. onCreateView registers the fragment with EventBus and then builds the views and
 * pages, and onDestroy unregisters it. The first two pages depend on the value
 * SysMetaDataUtils.getSysVersion returns. A refund page is appended at index 2, either during
 * setup or later on event key 98, but only when the stored refund switch reads "1". The page list
 * lives in the fragments field, which the adapter is built from and the event handler appends to.
 */
package com.eltalin.postman.fragment;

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
import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.postman.fragment.homefragment.HomeFragmentAdapter;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IngOverOrderListFragment extends Fragment implements View.OnClickListener {

    private View view;
    private RadioGroup rg_order;
    private RadioButton rb_demand;
    private RadioButton rb_robbed_order;
    private RadioButton rb_complete;
    private RadioButton rb_refund_order;
    private ViewPager vp_content1;
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Assigned only in initData; the event handler uses its non-null state as the sign that setup
     * has finished, and nothing else here reads it.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Pager page order: indexes 0 and 1 are the two order lists and index 2 is the refund list
     * when enabled, matching the button ids used in both listeners.
     */
    List<Fragment> fragments = new ArrayList<>();
    private TextView tv_main_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =
            inflater.inflate(R.layout.fragment_ing_over_order_list, container,
                false);
        // The guard keeps a repeated onCreateView on the same instance from registering it with
        // EventBus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        return view;
    }

    // 初始化view
    private void initView() {
        rg_order = (RadioGroup)view.findViewById(R.id.rg_order);
        vp_content1 = (ViewPager)view.findViewById(R.id.vp_content1);
        rb_demand = (RadioButton)view.findViewById(R.id.rb_demand);
        rb_robbed_order = (RadioButton)view.findViewById(R.id.rb_robbed_order);
        rb_complete = (RadioButton)view.findViewById(R.id.rb_complete);
        rb_refund_order = (RadioButton)view.findViewById(R.id.rb_refund_order);
        tv_main_title = (TextView)view.findViewById(R.id.tv_main_title);
        tv_main_title.setText(getResources().getString(R.string.Tab_Order));
    }

    // 初始化数据
    private void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // Checked before the listener is attached, so this initial selection does not run
        // onCheckedChanged and touches neither the pager nor the backgrounds.
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // Each branch shows page 0, 1 or 2, gives the chosen button the amap_navi_hud_sou20
            // background and paints the other two white. @TargetApi only silences the lint warning
            // for setBackground, which needs API 16; it adds no runtime version check.
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_demand:
                        vp_content1.setCurrentItem(0);
                        rb_demand.setBackground(
                            getResources().getDrawable(R.drawable.amap_navi_hud_sou20));
                        rb_robbed_order
                            .setBackground(getResources().getDrawable(R.color.white));
                        rb_refund_order
                            .setBackground(getResources().getDrawable(R.color.white));
                        break;
                    case R.id.rb_robbed_order:
                        vp_content1.setCurrentItem(1);
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund_order
                            .setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(
                            getResources().getDrawable(R.drawable.amap_navi_hud_sou20));

                        break;
                    case R.id.rb_refund_order:// 退款单
                        vp_content1.setCurrentItem(2);
                        rb_refund_order.setBackground(
                            getResources().getDrawable(R.drawable.amap_navi_hud_sou20));
                        rb_robbed_order
                            .setBackground(getResources().getDrawable(R.color.white));
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        break;
                }

            }

        });
        // A value of 2 selects the IngOrderListFragment/OverOrderListFragment pair; any other
        // value selects the ZB pair.
        int type = SysMetaDataUtils.getSysVersion(getActivity());
        if (type == 2) {
            fragments.add(new IngOrderListFragment());
            fragments.add(new OverOrderListFragment());
        } else {
            fragments.add(new ZBIngOrderListFragment());
            // The second ZB list gets I_SHOW_TOP set to TYPE_HIDE in its arguments, which it can
            // read once attached.
            ZBOverOrderListFragment zbf = new ZBOverOrderListFragment();
            Bundle arguments = new Bundle();
            arguments.putInt(ZBOverOrderListFragment.EXTRA_CODE.I_SHOW_TOP,
                ZBOverOrderListFragment.EXTRA_CODE_VALUE.TYPE_HIDE);
            zbf.setArguments(arguments);
            fragments.add(zbf);
        }

        // Only the text "1", in any case, turns the refund page on; null or any other value leaves
        // rb_refund_order as the layout defines it and keeps two pages.
        String operSWitch = SharePreferenceMethodUtils.getHasPsRefundOrderList();
        if (ValidateUtil.isNotNull(operSWitch) && "1".equalsIgnoreCase(operSWitch)) {
            rb_refund_order.setVisibility(View.VISIBLE);
            fragments.add(new RefundOrderListFragment());

        }
        // Child fragment manager, because the pages are nested inside this fragment.
        homeFragmentAdapter =
            new HomeFragmentAdapter(getChildFragmentManager(), fragments);
        vp_content1.setAdapter(homeFragmentAdapter);
        vp_content1.setCurrentItem(0);
        // The limit equals the page count, so every page stays loaded: 3 pages give a limit of 3,
        // and no page is destroyed when it scrolls off screen.
        vp_content1.setOffscreenPageLimit(fragments.size());
        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 checks rb_robbed_order. Checking runs onCheckedChanged, which sets
                // the same current page and repaints the backgrounds. A position above 2 gives -1,
                // which clears the group's selection.
                rg_order.check(position == 0 ? R.id.rb_demand : position == 1 ? R.id.rb_robbed_order : position == 2 ? R.id.rb_refund_order : -1);
            }
        });
    }

    /**
     * EventBus delivers to this method on the main thread, so it may touch views. Only key 98 is
     * handled, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 98: {// 刷新退款列表
                // Skips the refresh until initData has built the pager and adapter.
                if (null != sharePreferenceUtils) {
                    String hasPsRefundOrderList =
                        SharePreferenceMethodUtils.getHasPsRefundOrderList();
                    // 1表示开关打开
                    if (ValidateUtil.isNotNull(hasPsRefundOrderList) && "1"
                        .equalsIgnoreCase(hasPsRefundOrderList)) {
                        if (rb_refund_order.getVisibility() != View.VISIBLE) {// 退款列表尚未显示时才添加
                            rb_refund_order.setVisibility(View.VISIBLE);
                            // Appended after the two base pages, so it lands at index 2, the page
                            // the refund button and onPageSelected expect. The offscreen limit is
                            // then raised to the new count, and the adapter is told the list
                            // changed.
                            fragments.add(new RefundOrderListFragment());
                            vp_content1.setOffscreenPageLimit(fragments.size());
                            homeFragmentAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }

        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause below so the statistics service sees when this page
        // starts and stops being visible.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
