/*
 * Binds PaymentActivity's title, back button, amount field, explanation text and the two
 * payment-method choices to the layout. Each choice is a CheckBox inside a clickable LinearLayout
 * row. Four views send clicks to the single onViewClicked(View): back, the two rows and the OK
 * button. It tells them apart by the view it receives. The listeners come from ButterKnife's
 * debouncing type, which drops further clicks until the main thread has moved past the current
 * one, so a quick double tap on OK gives one call. unbind() nulls the eight fields and detaches
 * all four listeners.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eltalin.bdsh.postman.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Views that carry listeners, kept so unbind() can detach them even after the matching activity
   * fields are nulled.
   */
  private View viewTvBack;
  private View viewLlWeixin;
  private View viewLlAlipay;
  private View viewBtnOk;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Searches the window's decor view, which holds the activity's layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // findRequiredView throws IllegalStateException with this description if tv_back is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTotalprice = Utils.findRequiredViewAsType(source, R.id.et_totalprice, "field 'etTotalprice'", EditText.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    // Despite its tv_ prefix, this id must be a CheckBox, otherwise the typed lookup throws.
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", CheckBox.class);
    // The click is set on the surrounding row rather than on the CheckBox itself. This means a tap
    // anywhere on the row reaches onViewClicked with the row view, not with the box.
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin' and method 'onViewClicked'");
    target.ll_weixin = Utils.castView(view, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    viewLlWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_alipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tv_alipay'", CheckBox.class);
    // Same pattern as the WeChat row: a CheckBox field plus a clickable LinearLayout row that is
    // also stored as a field.
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'onViewClicked'");
    target.ll_alipay = Utils.castView(view, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    viewLlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The OK button has no activity field, so only its listener is set and it is remembered solely
    // for unbind().
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind() throws here, because the target is cleared right after the first check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvBack = null;
    target.etTotalprice = null;
    target.tvExplain = null;
    target.tv_weixin = null;
    target.ll_weixin = null;
    target.tv_alipay = null;
    target.ll_alipay = null;

    // Each listener is removed before its reference is dropped. The order among the four views
    // does not matter.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewLlWeixin.setOnClickListener(null);
    viewLlWeixin = null;
    viewLlAlipay.setOnClickListener(null);
    viewLlAlipay = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
