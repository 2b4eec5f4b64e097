/*
 * Binds the views of an order-detail screen into the fields of an OrderDetailActivityV2 instance
 * using Butter Knife's Utils helpers, and routes clicks on four address-related text views to the
 * activity's onViewClicked. The constructor looks up every view by resource id under one root view
 * and assigns it to a target field. It also keeps its own references to the four clickable views.
 * unbind must run at most once: it clears the activity fields and detaches the click listeners, so
 * the binding and the activity stop referencing each other's views.
 */
package com.eltalin.postman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.bdsh.views.MyExpandableListView;
import com.eltalin.paiyidaps.R;

public class OrderDetailActivityV2_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and set back to null by unbind, so null
   * here means the bindings were already cleared.
   */
  private OrderDetailActivityV2 target;

  /**
   * The binding keeps these four clickable views itself because unbind nulls the activity's fields
   * first and still needs these views afterwards to remove their listeners.
   */
  private View tvAddressUserView;
  private View tvAddressUserPhoneView;
  private View tvAddressSendView;
  private View tvAddressSendPhoneView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * content. This only works after the content view is set; before that, the first required lookup
   * throws.
   */
  @UiThread
  public OrderDetailActivityV2_ViewBinding(OrderDetailActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. If the layout lacks any of these ids, Butter Knife throws
   * IllegalStateException at that point, and the fields assigned before it stay set.
   */
  @UiThread
  public OrderDetailActivityV2_ViewBinding(final OrderDetailActivityV2 target, View source) {
    this.target = target;

    View view;
    // Finding the view and casting it are done as two steps because the same View object is then
    // stored and given a listener. The description string names both the field and the handler so
    // that a failure message points at both.
    view = Utils.findRequiredView(source, R.id.tv_address_user, "field 'tvAddressUser' and method 'onViewClicked'");
    target.tvAddressUser = Utils.castView(view, R.id.tv_address_user, "field 'tvAddressUser'", TextView.class);
    tvAddressUserView = view;
    // Butter Knife's debouncing listener ignores further debounced clicks until its re-enable task
    // runs on the main thread, so a fast double tap calls onViewClicked once. The anonymous class
    // captures target, which is why the constructor parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four clickable views share one onViewClicked handler. Each passes the clicked view
    // itself, so the handler can tell the sources apart.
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
    // From here on, views are only assigned and get no listener. findRequiredViewAsType does the
    // lookup and the cast in one call. It throws if the id is missing or if the view is not of the
    // given class. A Button under tv_order_type would still pass, because it subclasses TextView,
    // while a LinearLayout would fail.
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderType2 = Utils.findRequiredViewAsType(source, R.id.tv_order_type_2, "field 'tvOrderType2'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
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
    target.tv_price_prepaid = Utils.findRequiredViewAsType(source, R.id.tv_price_prepaid, "field 'tv_price_prepaid'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'recyclerView'", RecyclerView.class);
    target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    target.ll_shop_name = Utils.findRequiredViewAsType(source, R.id.ll_shop_name, "field 'll_shop_name'", LinearLayout.class);
    // The cast is to the custom MyExpandableListView class, so the layout must declare that class
    // or a subclass at exExpandableListView's id, not a plain ExpandableListView.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'expandableListView'", MyExpandableListView.class);
    target.tv_api_time = Utils.findRequiredViewAsType(source, R.id.tv_api_time, "field 'tv_api_time'", TextView.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.tvTravelTime = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'tvTravelTime'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tvTravelCount = Utils.findRequiredViewAsType(source, R.id.tv_travel_count, "field 'tvTravelCount'", TextView.class);
    target.llCustomerInfo = Utils.findRequiredViewAsType(source, R.id.ll_customer_info, "field 'llCustomerInfo'", LinearLayout.class);
    target.tvBasicMoney = Utils.findRequiredViewAsType(source, R.id.tv_basic_money, "field 'tvBasicMoney'", TextView.class);
    target.llLineMoney = Utils.findRequiredViewAsType(source, R.id.ll_line_money, "field 'llLineMoney'", LinearLayout.class);
    target.llAllMoney = Utils.findRequiredViewAsType(source, R.id.ll_all_money, "field 'llAllMoney'", LinearLayout.class);
    target.rl_goods_name = Utils.findRequiredViewAsType(source, R.id.rl_goods_name, "field 'rl_goods_name'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so a second call hits the guard above and
    // throws, even if this call failed partway.
    this.target = null;

    // After these assignments, activity code that still reads any of these fields gets null, so
    // the activity must not touch its views after unbinding.
    target.tvAddressUser = null;
    target.tvAddressUserPhone = null;
    target.tvAddressSend = null;
    target.tvAddressSendPhone = null;
    target.tvOrderType = null;
    target.tvOrderType2 = null;
    target.tv_order_no = null;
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
    target.tv_price_prepaid = null;
    target.recyclerView = null;
    target.ll_shop = null;
    target.ll_shop_name = null;
    target.expandableListView = null;
    target.tv_api_time = null;
    target.llOrderInfo = null;
    target.tvTravelTime = null;
    target.tvContact = null;
    target.tv_order_name = null;
    target.tvTravelCount = null;
    target.llCustomerInfo = null;
    target.tvBasicMoney = null;
    target.llLineMoney = null;
    target.llAllMoney = null;
    target.rl_goods_name = null;

    // Each listener holds the activity through its captured target. Removing the listeners stops a
    // view that outlives the binding from keeping the activity reachable, or from calling
    // onViewClicked after unbind.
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
