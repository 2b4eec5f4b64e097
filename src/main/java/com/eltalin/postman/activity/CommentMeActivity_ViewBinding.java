/*
 * Assigns CommentMeActivity's list field from the given view hierarchy and clears it on unbind.
 * The target reference also serves as a flag, so unbinding twice throws.
 */
package com.eltalin.postman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.paiyidaps.R;

public class CommentMeActivity_ViewBinding implements Unbinder {
  private CommentMeActivity target;

  @UiThread
  public CommentMeActivity_ViewBinding(CommentMeActivity target) {
    // Defaults the lookup root to the window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentMeActivity_ViewBinding(CommentMeActivity target, View source) {
    this.target = target;

    target.lvCommentMe = Utils.findRequiredViewAsType(source, R.id.lv_comment_me, "field 'lvCommentMe'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field releases the list view from the activity.
    target.lvCommentMe = null;
  }
}
