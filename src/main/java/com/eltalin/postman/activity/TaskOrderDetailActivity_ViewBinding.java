/*
 * Connects a TaskOrderDetailActivity to its layout through Butter Knife: each field of the
 * activity is filled with the view that has the matching resource id under a root view. Four
 * address and phone text views also send debounced clicks to the activity's onViewClicked. The
 * binding holds the activity and those four views until unbind, which must run once. unbind
 * empties the activity's fields and strips the listeners so that neither side keeps the other
 * alive.
 */
package com.eltalin.postman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.eltalin.bdsh.views.MyExpandableListView;
import com.eltalin.bdsh.views.MyListView;
import com.eltalin.paiyidaps.R;

public class TaskOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is what the guard at the top of unbind
   * checks.
   */
  private TaskOrderDetailActivity target;

  /**
   * Stored here, apart from the activity's own fields, so that their listeners can be detached in
   * unbind after those fields are nulled.
   */
  private View tvAddressUserView;
  private View tvAddressUserPhoneView;
  private View tvAddressSendView;
  private View tvAddressSendPhoneView;

  /**
   * Passes the decor view as the root for every lookup. Calling this before the activity's content
   * is inflated makes the first required view fail.
   */
  @UiThread
  public TaskOrderDetailActivity_ViewBinding(TaskOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in source order and the first missing or wrongly typed view throws
   * IllegalStateException. Fields before that point are already assigned on the activity when the
   * exception surfaces.
   */
  @UiThread
  public TaskOrderDetailActivity_ViewBinding(final TaskOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The view is kept as a plain View between the lookup and the cast so that the same reference
    // can be stored in tvAddressUserView and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_address_user, "field 'tvAddressUser' and method 'onViewClicked'");
    target.tvAddressUser = Utils.castView(view, R.id.tv_address_user, "field 'tvAddressUser'", TextView.class);
    tvAddressUserView = view;
    // Debouncing drops a second click that arrives before Butter Knife re-enables clicks on the
    // main thread, so repeated taps do not run onViewClicked several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This phone view, the send address and the send phone below follow the same three steps. They
    // funnel into the single onViewClicked, which receives the tapped view.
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
    // The rest are display-only bindings without listeners. Each findRequiredViewAsType call
    // checks the view's class. A view declared as a RelativeLayout where LinearLayout is expected,
    // for example at ll_rob_order, makes construction throw.
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderType2 = Utils.findRequiredViewAsType(source, R.id.tv_order_type_2, "field 'tvOrderType2'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTimeErrands = Utils.findRequiredViewAsType(source, R.id.tv_order_time_errands, "field 'tvOrderTimeErrands'", TextView.class);
    target.tvOrderRemarks = Utils.findRequiredViewAsType(source, R.id.tv_order_remarks, "field 'tvOrderRemarks'", TextView.class);
    target.tvPriceBasics = Utils.findRequiredViewAsType(source, R.id.tv_price_basics, "field 'tvPriceBasics'", TextView.class);
    target.tv_otherNote = Utils.findRequiredViewAsType(source, R.id.tv_otherNote, "field 'tv_otherNote'", TextView.class);
    target.tvGratuity = Utils.findRequiredViewAsType(source, R.id.tv_gratuity, "field 'tvGratuity'", TextView.class);
    target.tvSpecialPrice = Utils.findRequiredViewAsType(source, R.id.tv_special_price, "field 'tvSpecialPrice'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvPushTime = Utils.findRequiredViewAsType(source, R.id.tv_push_time, "field 'tvPushTime'", TextView.class);
    target.tvPushTime2 = Utils.findRequiredViewAsType(source, R.id.tv_push_time2, "field 'tvPushTime2'", TextView.class);
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    target.ll_rob_order = Utils.findRequiredViewAsType(source, R.id.ll_rob_order, "field 'll_rob_order'", LinearLayout.class);
    target.sv_scrollView = Utils.findRequiredViewAsType(source, R.id.sv_scrollView, "field 'sv_scrollView'", ScrollView.class);
    // The map view is the AMap library's MapView found under R.id.map. This binding only assigns
    // it and forwards none of the map's lifecycle calls.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // listView_shop and expandableListView are checked against the custom MyListView and
    // MyExpandableListView classes, so the layout must declare those exact classes or subclasses.
    target.listView_shop = Utils.findRequiredViewAsType(source, R.id.listView_shop, "field 'listView_shop'", MyListView.class);
    target.lin_push_all = Utils.findRequiredViewAsType(source, R.id.lin_push_all, "field 'lin_push_all'", LinearLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'expandableListView'", MyExpandableListView.class);
    target.tv_price_prepaid = Utils.findRequiredViewAsType(source, R.id.tv_price_prepaid, "field 'tv_price_prepaid'", TextView.class);
    target.rl_price_prepaid = Utils.findRequiredViewAsType(source, R.id.rl_price_prepaid, "field 'rl_price_prepaid'", RelativeLayout.class);
    target.tv_order_time_service = Utils.findRequiredViewAsType(source, R.id.tv_order_time_service, "field 'tv_order_time_service'", TextView.class);
    target.tvGoodsList = Utils.findRequiredViewAsType(source, R.id.tv_goods_list, "field 'tvGoodsList'", TextView.class);
    target.tvTravelTime = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'tvTravelTime'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tv_travel_count = Utils.findRequiredViewAsType(source, R.id.tv_travel_count, "field 'tv_travel_count'", TextView.class);
    target.llCustomerInfo = Utils.findRequiredViewAsType(source, R.id.ll_customer_info, "field 'llCustomerInfo'", LinearLayout.class);
    target.tvBasicMoney = Utils.findRequiredViewAsType(source, R.id.tv_basic_money, "field 'tvBasicMoney'", TextView.class);
    target.llLineMoney = Utils.findRequiredViewAsType(source, R.id.ll_line_money, "field 'llLineMoney'", LinearLayout.class);
    target.llAllMoney = Utils.findRequiredViewAsType(source, R.id.ll_all_money, "field 'llAllMoney'", LinearLayout.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call throw "Bindings already cleared." instead of
    // resetting fields again.
    this.target = null;

    // Releases the activity's references to every bound view, including the map and the scroll
    // view. Any later use of these fields in the activity sees null.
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
    target.tv_otherNote = null;
    target.tvGratuity = null;
    target.tvSpecialPrice = null;
    target.tvAllMoney = null;
    target.tvPushTime = null;
    target.tvPushTime2 = null;
    target.tvSpecial = null;
    target.ll_rob_order = null;
    target.sv_scrollView = null;
    target.mapView = null;
    target.listView_shop = null;
    target.lin_push_all = null;
    target.expandableListView = null;
    target.tv_price_prepaid = null;
    target.rl_price_prepaid = null;
    target.tv_order_time_service = null;
    target.tvGoodsList = null;
    target.tvTravelTime = null;
    target.tvContact = null;
    target.tv_travel_count = null;
    target.llCustomerInfo = null;
    target.tvBasicMoney = null;
    target.llLineMoney = null;
    target.llAllMoney = null;
    target.tvDeliveryTime = null;

    // The listeners capture the activity. Setting them to null breaks that link, so a surviving
    // view can neither hold the activity in memory nor forward a click into it after unbind.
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
