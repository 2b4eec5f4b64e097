/*
 * Ties DepositActivity's six fields and its one click handler to the layout through ButterKnife.
 * The constructor finds each view by id and stores it in the activity. Back, the retreat button
 * and the pay button all route to onViewClicked, and those three views are also kept here for
 * unbind.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eltalin.bdsh.postman.R;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  private View viewTvBack;
  private View viewBtnRetreat;
  private View viewBtnPay;

  /**
   * Looks views up from the window's decor view, which requires the activity's content view to be
   * set first.
   */
  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view or one of another type makes ButterKnife throw, naming the field in the quoted
   * text. tvMainTitle, tvMoney and tvDeposit are display only; the three clickable views share
   * onViewClicked, which must tell them apart by id. The debouncing listener drops rapid repeat
   * taps.
   */
  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_retreat, "field 'btnRetreat' and method 'onViewClicked'");
    target.btnRetreat = Utils.castView(view, R.id.btn_retreat, "field 'btnRetreat'", Button.class);
    viewBtnRetreat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Pay, "field 'btn_Pay' and method 'onViewClicked'");
    target.btn_Pay = Utils.castView(view, R.id.btn_Pay, "field 'btn_Pay'", Button.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run only once; a second call throws. It nulls all six activity fields and removes the
   * three click listeners so the views and the activity no longer reference each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    DepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvMainTitle = null;
    target.tvMoney = null;
    target.btnRetreat = null;
    target.tvDeposit = null;
    target.btn_Pay = null;

    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewBtnRetreat.setOnClickListener(null);
    viewBtnRetreat = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}
