/*
 * Fills a ManagementFragmentV2's view fields from a source view and wires click handlers to its
 * methods. Most clickable views forward the clicked view to onViewClicked, so the target can
 * branch on its id. btn_online_offline calls switchOnlineOffline instead. Each clickable view is
 * also stored here, so unbind can remove its listener. unbind nulls the target's fields and those
 * stored views, and a second call throws.
 */
package com.eltalin.postman.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.paiyidaps.R;

public class ManagementFragmentV2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as already cleared.
     */
    private ManagementFragmentV2 target;

    /**
     * Clickable views kept only so unbind can detach their listeners. The statistics and music
     * views have no matching field on the target, so these references are the only handles to
     * them.
     */
    private View ivManagementView;
    private View tvSwitchView;
    private View tvBusyView;
    private View btnOnlineOfflineView;
    private View llStateView;
    private View tvPostmanRankingView;
    private View tvManagementStatisticsView;
    private View tvManagementMusicView;

    @UiThread
    public ManagementFragmentV2_ViewBinding(ManagementFragmentV2 target, View source) {
        this.target = target;

        target.tvMainTitle = Utils
            .findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'",
                TextView.class);
        // One local reused for each clickable lookup before it is copied into its own field.
        View view;
        // findRequiredView throws if the id is not under source, and the quoted text names the
        // field and method in that error. castView then checks the type, so a layout change
        // surfaces here and not later as a null.
        view = Utils
            .findRequiredView(source, R.id.iv_management, "field 'ivManagement' and method 'onViewClicked'");
        target.ivManagement = Utils
            .castView(view, R.id.iv_management, "field 'ivManagement'", ImageView.class);
        ivManagementView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the main
        // thread has finished handling the first, which stops double taps from running the handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvManagementState = Utils
            .findRequiredViewAsType(source, R.id.tv_management_state, "field 'tvManagementState'",
                TextView.class);
        view = Utils
            .findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onViewClicked'");
        target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'",
            TextView.class);
        tvSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_postman_company = Utils
            .findRequiredViewAsType(source, R.id.tv_postman_company, "field 'tv_postman_company'",
                TextView.class);
        target.tv_postman_type = Utils
            .findRequiredViewAsType(source, R.id.tv_postman_type, "field 'tv_postman_type'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_busy, "field 'tv_busy' and method 'onViewClicked'");
        target.tv_busy = Utils
            .castView(view, R.id.tv_busy, "field 'tv_busy'", TextView.class);
        tvBusyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_status = Utils
            .findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);

        target.tv_state = Utils
            .findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_state_name = Utils
            .findRequiredViewAsType(source, R.id.tv_state_name, "field 'tv_state_name'",
                TextView.class);
        target.iv_state = Utils
            .findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
        target.tv_status_name = Utils
            .findRequiredViewAsType(source, R.id.tv_status_name, "field 'tv_status_name'",
                TextView.class);

        // Unlike the other clickable views, this handler ignores the clicked view and calls
        // switchOnlineOffline with no argument.
        view = Utils
            .findRequiredView(source, R.id.btn_online_offline, "field 'btnOnlineOffline' and method 'switchOnlineOffline'");
        target.btnOnlineOffline = Utils
            .castView(view, R.id.btn_online_offline, "field 'btnOnlineOffline'", LinearLayout.class);
        btnOnlineOfflineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchOnlineOffline();
            }
        });
        target.ll_switch_type = Utils
            .findRequiredViewAsType(source, R.id.ll_switch_type, "field 'll_switch_type'",
                LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.ll_state, "field 'll_state' and method 'onViewClicked'");
        target.ll_state = Utils.castView(view, R.id.ll_state, "field 'll_state'",
            LinearLayout.class);
        llStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils
            .findRequiredView(source, R.id.tv_postman_ranking, "field 'tv_postman_ranking' and method 'onViewClicked'");
        target.tv_postman_ranking = Utils
            .castView(view, R.id.tv_postman_ranking, "field 'tv_postman_ranking'",
                TextView.class);
        tvPostmanRankingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for its click only; the description mentions no field because the target stores
        // none for this view.
        view = Utils.findRequiredView(source, R.id.tv_management_statistics, "method 'onViewClicked'");
        tvManagementStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_management_music, "method 'onViewClicked'");
        tvManagementMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Overrides must call this so the base bindings are released too.
     */
    @CallSuper
    @Override
    public void unbind() {
        ManagementFragmentV2 target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding no longer reports itself as bound, even part-way through
        // the clearing below.
        this.target = null;

        // Nulling the fields leaves the fragment holding no views from the hierarchy it was bound
        // to.
        target.tvMainTitle = null;
        target.ivManagement = null;
        target.tvManagementState = null;

        target.tv_switch = null;
        target.tv_postman_company = null;
        target.tv_postman_type = null;
        target.tv_busy = null;
        target.tv_status = null;
        target.tv_state = null;
        target.tv_state_name = null;
        target.iv_state = null;
        target.tv_status_name = null;
        target.btnOnlineOffline = null;
        target.ll_switch_type = null;
        target.ll_state = null;
        target.tv_postman_ranking = null;

        // Each listener captures target, so removing them stops these views from keeping the
        // fragment reachable. The views are then dropped as well.
        ivManagementView.setOnClickListener(null);
        ivManagementView = null;
        tvSwitchView.setOnClickListener(null);
        tvSwitchView = null;
        tvBusyView.setOnClickListener(null);
        tvBusyView = null;
        btnOnlineOfflineView.setOnClickListener(null);
        btnOnlineOfflineView = null;
        llStateView.setOnClickListener(null);
        llStateView = null;
        tvPostmanRankingView.setOnClickListener(null);
        tvPostmanRankingView = null;
        tvManagementStatisticsView.setOnClickListener(null);
        tvManagementStatisticsView = null;
        tvManagementMusicView.setOnClickListener(null);
        tvManagementMusicView = null;
    }
}
