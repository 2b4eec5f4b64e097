/*
 * Shows a three-tab order screen where a radio group and a ViewPager of child order-list fragments
 * stay in step, each moving the other when the user taps a tab or swipes a page. onCreateView
 * inflates the layout, registers with EventBus, then runs initView before initData, which needs
 * the views it finds. initData chooses the tab titles and the page set from stored settings and
 * the system version, and wires the listeners and the adapter. An EventBus event with key 98 can
 * add a refund-order page and then re-run initData. The list of pages is shared between initData
 * and the event handler.
 */
package com.eltalin.postman.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.eltalin.postman.activity.OngoingOrderMapActivity;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener, but the click handlers that do work are the anonymous listeners
 * set in initData.
 */
public class TaskListFragment extends Fragment implements View.OnClickListener {
    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private RadioButton rb_demand;
    /**
     * 待取送
     */
    private RadioButton rb_robbed_order;
    /**
     * 配送中
     */
    private RadioButton rb_refund_order;
    /**
     * 地图模式
     */
    private ImageView iv_map;
    private TextView tv_not_sound;
    /**
     * Pages shown by the ViewPager; it is filled once in initData, and the event handler may
     * append to it later.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Created in initData, so a non-null value tells the event handler that initData has already
     * run.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private View view;
    /**
     * Read from stored settings; the value 1 switches the tabs to other titles and hides the map
     * icon.
     */
    private int useLineCarStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_task_list, container, false);
        // onCreateView runs again whenever the view is recreated, and registering an object twice
        // makes greenrobot's EventBus throw; registration is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        return view;
    }

    private void initView() {
        rg_order = (RadioGroup) view.findViewById(R.id.rg_order);
        vp_content1 = (ViewPager) view.findViewById(R.id.vp_content1);
        rb_demand = (RadioButton) view.findViewById(R.id.rb_demand);
        rb_robbed_order = (RadioButton) view.findViewById(R.id.rb_robbed_order);
        rb_refund_order = (RadioButton) view.findViewById(R.id.rb_refund_order);
        iv_map = (ImageView) view.findViewById(R.id.iv_map);
        tv_not_sound = (TextView) view.findViewById(R.id.tv_not_sound);
    }

    private void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
        // With value 1 all three buttons get new titles; any other value keeps the layout's titles
        // and shows the map icon.
        if (1 == useLineCarStyle) {
            rb_demand.setText(R.string.new_orders);
            rb_robbed_order.setText(R.string.Pick_up_customers);
            rb_refund_order.setText(R.string.Send_customers);
            iv_map.setVisibility(View.GONE);
        } else {
            iv_map.setVisibility(View.VISIBLE);
        }
        // On the first call the group listener is not set yet, so this check applies no styling.
        // On later calls, checking a button that is already checked fires no listener.
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // setBackground needs API 16; the annotation tells lint that this method targets that
            // level.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case moves the pager to the matching page, gives the chosen button a
                // drawable from the amap navigation library's resources and a bold face, and gives
                // the other two the primary colour and a normal face. Checked id -1, which
                // onPageSelected sends for page 3 and up, falls to default and leaves the styles
                // as they were.
                switch (checkedId) {
                    case R.id.rb_demand:
                        vp_content1.setCurrentItem(0);
                        rb_demand.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou3));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.colorPrimary));
                        rb_refund_order.setBackground(getResources().getDrawable(R.color.colorPrimary));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.rb_robbed_order:
                        vp_content1.setCurrentItem(1);
                        rb_demand.setBackground(getResources().getDrawable(R.color.colorPrimary));
                        rb_refund_order.setBackground(getResources().getDrawable(R.color.colorPrimary));
                        rb_robbed_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou3));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.rb_refund_order:
                        vp_content1.setCurrentItem(2);
                        rb_refund_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou3));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.colorPrimary));
                        rb_demand.setBackground(getResources().getDrawable(R.color.colorPrimary));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    default:
                        break;
                }
            }
        });
        // The pages are built once; a later call (event 98) only sets a new adapter, which
        // rebuilds the pages' views.
        if (fragments.isEmpty()) {
            int version = SysMetaDataUtils.getSysVersion(getActivity());
            // Only a system version of exactly 3 picks the ZB fragment classes; every other value
            // picks the generic ones. Both branches add three pages in the same order: new orders,
            // then an "ing" list marked PICKED_UP, then one marked IN_DELIVERY.
            switch (version - 3) {
                case 0:
                    ZBNewOrderListFragment zbNewOrderListFragment = new ZBNewOrderListFragment();
                    Bundle bundle = new Bundle();
                    // The new-order page is told to hide its top area.
                    bundle.putInt(ZBNewOrderListFragment.EXTRA_CODE.I_SHOW_TOP, ZBNewOrderListFragment.EXTRA_CODE_VALUE.TYPE_HIDE);
                    zbNewOrderListFragment.setArguments(bundle);
                    fragments.add(zbNewOrderListFragment);
                    ZBIngOrderListFragmentV2 daiqu = new ZBIngOrderListFragmentV2();
                    Bundle args = new Bundle();
                    args.putString(ZBIngOrderListFragmentV2.EXTRA_CODE.S_POSTING, ZBIngOrderListFragmentV2.EXTRA_CODE_VALUE.PICKED_UP);
                    daiqu.setArguments(args);
                    fragments.add(daiqu);
                    ZBIngOrderListFragmentV2 peisongFragment = new ZBIngOrderListFragmentV2();
                    Bundle argsPeisong = new Bundle();
                    argsPeisong.putString(ZBIngOrderListFragmentV2.EXTRA_CODE.S_POSTING, ZBIngOrderListFragmentV2.EXTRA_CODE_VALUE.IN_DELIVERY);
                    peisongFragment.setArguments(argsPeisong);
                    fragments.add(peisongFragment);
                    break;
                default:
                    fragments.add(new NewOrderListFragmentV2());
                    IngOrderListFragmentV2 daiquFragment = new IngOrderListFragmentV2();
                    Bundle bundleArg = new Bundle();
                    bundleArg.putString(IngOrderListFragmentV2.EXTRA_CODE.S_POSTING, IngOrderListFragmentV2.EXTRA_CODE_VALUE.PICKED_UP);
                    daiquFragment.setArguments(bundleArg);
                    fragments.add(daiquFragment);
                    IngOrderListFragmentV2 peisongFragmentV2 = new IngOrderListFragmentV2();
                    Bundle peisongBundle = new Bundle();
                    peisongBundle.putString(IngOrderListFragmentV2.EXTRA_CODE.S_POSTING, IngOrderListFragmentV2.EXTRA_CODE_VALUE.IN_DELIVERY);
                    peisongFragmentV2.setArguments(peisongBundle);
                    fragments.add(peisongFragmentV2);
                    break;
            }
        }
        // Built again on every call, so after event 98 the pager gets a fresh adapter over the
        // same fragments list.
        homeFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(), fragments);
        vp_content1.setAdapter(homeFragmentAdapter);
        vp_content1.setCurrentItem(0);
        // A limit equal to the page count keeps every page alive; three pages give a limit of 3,
        // and four give 4 after the refund page is added.
        vp_content1.setOffscreenPageLimit(fragments.size());
        // Setting the listener again on a later call replaces the earlier one, so swipes are not
        // handled twice.
        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The group checks exactly one button for pages 0 to 2, while a page at 3 or higher
                // unchecks all three. Checking a button fires the group listener, whose
                // setCurrentItem then targets the page already shown.
                rg_order.check(position == 0 ? R.id.rb_demand : position == 1 ? R.id.rb_robbed_order : position == 2 ? R.id.rb_refund_order : -1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OngoingOrderMapActivity.class);
                startActivity(intent);
            }
        });
        tv_not_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a help page in a web view, using the background-settings string as its
                // title.
                WebViewUtils.openNetWebView(getActivity(), "http://www.help-portal.example/bz/qs/", getResources().getString(R.string.Background_settings));
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    public void onEventMainThread(CommonEvent event) {
        // Runs on the main thread, because greenrobot's EventBus delivers events to
        // onEventMainThread methods there, so it can touch the views directly.
        switch (event.getKey()) {
            // refund order list availability changed
            case 98:
                // Skips the event until initData has run and the views and adapter exist.
                if (sharePreferenceUtils != null) {
                    String hasPsRefundOrderList = SharePreferenceMethodUtils.getHasPsRefundOrderList();
                    // Only the stored value "1", in any letter case, adds the page. The visibility
                    // check stops a repeated event from adding a second refund page.
                    if (ValidateUtil.isNotNull(hasPsRefundOrderList) && "1".equalsIgnoreCase(hasPsRefundOrderList)) {
                        if (rb_refund_order.getVisibility() != View.VISIBLE) {
                            rb_refund_order.setVisibility(View.VISIBLE);
                            // Appended after the three pages, so it sits at index 3, where
                            // onPageSelected unchecks every button.
                            fragments.add(new RefundOrderListFragment());
                            vp_content1.setOffscreenPageLimit(fragments.size());
                            homeFragmentAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs whether or not a page was added, so the tab titles, the map icon and
                    // the adapter are rebuilt from current settings on every event 98.
                    initData();
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the Baidu statistics service can record the time this fragment is
        // visible.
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
        // Unregisters in onDestroy rather than onDestroyView, so events can still arrive while the
        // view is torn down; the guard at 212 depends on state set in initData, not on the view
        // being present.
        EventBus.getDefault().unregister(this);
    }
}
