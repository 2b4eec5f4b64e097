/*
 * Fills MixInfoActivity's five annotated view fields by finding each id in a source view, which by
 * default is the activity window's decor view, and clears them again in unbind.
 * findRequiredViewAsType takes the id, a field description for its error message, and the class
 * the view must have.
 */
package com.eltalin.postman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.paiyidaps.R;

public class MixInfoActivity_ViewBinding implements Unbinder {
  private MixInfoActivity target;

  @UiThread
  public MixInfoActivity_ViewBinding(MixInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MixInfoActivity_ViewBinding(MixInfoActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvMainRight = Utils.findRequiredViewAsType(source, R.id.tv_main_right, "field 'tvMainRight'", TextView.class);
    target.lvRider = Utils.findRequiredViewAsType(source, R.id.lv_rider, "field 'lvRider'", PullToRefreshListView.class);
    target.edErrorReason = Utils.findRequiredViewAsType(source, R.id.ed_errorReason, "field 'edErrorReason'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixInfoActivity target = this.target;
    // target is nulled before the fields, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.lvRider = null;
    target.edErrorReason = null;
  }
}
