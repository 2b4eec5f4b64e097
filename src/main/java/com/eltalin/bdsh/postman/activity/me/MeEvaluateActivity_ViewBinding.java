/*
 * Connects MeEvaluateActivity's view fields to the views in its layout and sends clicks on the
 * back view to the activity's no-argument onViewClicked(). The constructors fill the fields in
 * order, and unbind() later releases them.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eltalin.bdsh.postman.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MeEvaluateActivity_ViewBinding implements Unbinder {
  private MeEvaluateActivity target;

  private View viewTvBack;

  @UiThread
  public MeEvaluateActivity_ViewBinding(MeEvaluateActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // run or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeEvaluateActivity_ViewBinding(final MeEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this description, when the layout has
    // no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    // Kept here because unbind() nulls target.tvBack but still needs this view to detach its
    // listener.
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.lvEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_evaluate, "field 'lvEvaluate'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeEvaluateActivity target = this.target;
    // A second unbind() lands here, because the line below has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvMainTitle = null;
    target.lvEvaluate = null;

    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
