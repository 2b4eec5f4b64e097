/*
 * Connects OrderDetailBaseActivity's view fields to the views in its layout and releases them
 * again. The constructor looks up each id under a root view, casts it to the field's type and
 * assigns it. The four address and phone text views also get click listeners that forward to
 * target.onViewClicked. unbind may run only once; afterwards the activity's bound fields are null
 * and those listeners are removed.
 */
package com.eltalin.bdsh.postman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.bdsh.postman.R;

public class OrderDetailBaseActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; it is null afterwards, which is how a second unbind is detected.
   */
  private OrderDetailBaseActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners even after the
   * activity's own fields are cleared.
   */
  private View tvAddressUserView;
  private View tvAddressUserPhoneView;
  private View tvAddressSendView;
  private View tvAddressSendPhoneView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window;
   * the content view must be set before this runs.
   */
  @UiThread
  public OrderDetailBaseActivity_ViewBinding(OrderDetailBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailBaseActivity_ViewBinding(final OrderDetailBaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so
    // the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.tv_address_user, "field 'tvAddressUser' and method 'onViewClicked'");
    target.tvAddressUser = Utils.castView(view, R.id.tv_address_user, "field 'tvAddressUser'", TextView.class);
    tvAddressUserView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once more, so
    // a fast double tap reaches onViewClicked once. All four views share that handler, which
    // receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_user_phone, "field 'tvAddressUserPhone' and method 'onViewClicked'");
    target.tvAddressUserPhone = Utils.castView(view, R.id.tv_address_user_phone, "field 'tvAddressUserPhone'", TextView.class);
    tvAddressUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_send, "field 'tvAddressSend' and method 'onViewClicked'");
    target.tvAddressSend = Utils.castView(view, R.id.tv_address_send, "field 'tvAddressSend'", TextView.class);
    tvAddressSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_send_phone, "field 'tvAddressSendPhone' and method 'onViewClicked'");
    target.tvAddressSendPhone = Utils.castView(view, R.id.tv_address_send_phone, "field 'tvAddressSendPhone'", TextView.class);
    tvAddressSendPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners; findRequiredViewAsType does the lookup and
    // the type check in one step.
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderType2 = Utils.findRequiredViewAsType(source, R.id.tv_order_type_2, "field 'tvOrderType2'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTimeErrands = Utils.findRequiredViewAsType(source, R.id.tv_order_time_errands, "field 'tvOrderTimeErrands'", TextView.class);
    target.tvOrderRemarks = Utils.findRequiredViewAsType(source, R.id.tv_order_remarks, "field 'tvOrderRemarks'", TextView.class);
    target.tvPriceBasics = Utils.findRequiredViewAsType(source, R.id.tv_price_basics, "field 'tvPriceBasics'", TextView.class);
    target.tvGratuity = Utils.findRequiredViewAsType(source, R.id.tv_gratuity, "field 'tvGratuity'", TextView.class);
    target.tvSpecialPrice = Utils.findRequiredViewAsType(source, R.id.tv_special_price, "field 'tvSpecialPrice'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.linOrderDetailErrandsAll = Utils.findRequiredViewAsType(source, R.id.lin_order_detail_errands_all, "field 'linOrderDetailErrandsAll'", LinearLayout.class);
    target.linOrderDetailAll = Utils.findRequiredViewAsType(source, R.id.lin_order_detail_all, "field 'linOrderDetailAll'", LinearLayout.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvPushTime = Utils.findRequiredViewAsType(source, R.id.tv_push_time, "field 'tvPushTime'", TextView.class);
    target.tvPushTime2 = Utils.findRequiredViewAsType(source, R.id.tv_push_time2, "field 'tvPushTime2'", TextView.class);
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailBaseActivity target = this.target;
    // Clearing target first makes a second call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressUser = null;
    target.tvAddressUserPhone = null;
    target.tvAddressSend = null;
    target.tvAddressSendPhone = null;
    target.tvOrderType = null;
    target.tvOrderType2 = null;
    target.tvOrderNumber = null;
    target.tvOrderTimeErrands = null;
    target.tvOrderRemarks = null;
    target.tvPriceBasics = null;
    target.tvGratuity = null;
    target.tvSpecialPrice = null;
    target.tvOrderPrice = null;
    target.linOrderDetailErrandsAll = null;
    target.linOrderDetailAll = null;
    target.tvAllMoney = null;
    target.tvPushTime = null;
    target.tvPushTime2 = null;
    target.tvSpecial = null;

    // Removing the listeners stops these views from keeping a reference back to the activity
    // through the forwarding handlers.
    tvAddressUserView.setOnClickListener(null);
    tvAddressUserView = null;
    tvAddressUserPhoneView.setOnClickListener(null);
    tvAddressUserPhoneView = null;
    tvAddressSendView.setOnClickListener(null);
    tvAddressSendView = null;
    tvAddressSendPhoneView.setOnClickListener(null);
    tvAddressSendPhoneView = null;
  }
}
