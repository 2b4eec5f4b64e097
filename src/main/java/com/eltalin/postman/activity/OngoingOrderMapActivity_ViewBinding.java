/*
 * Binds the map view of OngoingOrderMapActivity to its mapView field and clears the field again on
 * unbind, following ButterKnife's Unbinder contract.
 */
package com.eltalin.postman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.amap.api.maps.MapView;
import com.eltalin.paiyidaps.R;

public class OngoingOrderMapActivity_ViewBinding implements Unbinder {
  private OngoingOrderMapActivity target;

  @UiThread
  public OngoingOrderMapActivity_ViewBinding(OngoingOrderMapActivity target) {
    // Views are looked up from the window's decor view, so the activity's content must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OngoingOrderMapActivity_ViewBinding(final OngoingOrderMapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OngoingOrderMapActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
