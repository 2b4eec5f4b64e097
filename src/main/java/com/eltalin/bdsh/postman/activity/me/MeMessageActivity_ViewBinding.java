/*
 * Connects MeMessageActivity's back button, title and the four message and order text views to the
 * layout. It wires three click sources to one onViewClicked(View) method. The three clickable
 * views are the back button and the two rows for system messages and order messages. Each listener
 * passes the clicked view, which is the only way that single method can tell the three sources
 * apart. unbind() clears the fields and detaches every listener it set.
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

public class MeMessageActivity_ViewBinding implements Unbinder {
  private MeMessageActivity target;

  /**
   * These three views keep their listeners after binding, so they are held here for unbind() to
   * detach. Only viewTvBack also has a field on the activity.
   */
  private View viewTvBack;
  private View viewRlMessageSys;
  private View viewRlMessageOrder;

  @UiThread
  public MeMessageActivity_ViewBinding(MeMessageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeMessageActivity_ViewBinding(final MeMessageActivity target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click source, so it is found once and then cast.
    // castView throws if the layout puts a widget other than TextView at this id.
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
    target.tvMessageSys = Utils.findRequiredViewAsType(source, R.id.tv_message_sys, "field 'tvMessageSys'", TextView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.tvMessageOrder = Utils.findRequiredViewAsType(source, R.id.tv_message_order, "field 'tvMessageOrder'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    // The rows get no activity field, only a listener, so their lookup description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.rl_message_sys, "method 'onViewClicked'");
    viewRlMessageSys = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_order, "method 'onViewClicked'");
    viewRlMessageOrder = view;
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
    MeMessageActivity target = this.target;
    // Guards against a second unbind(). The target is cleared first, so a repeat call always
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvMainTitle = null;
    target.tvMessageSys = null;
    target.tvMessageNum = null;
    target.tvMessageOrder = null;
    target.tvOrderNum = null;

    // Removing the listeners lets the views stop referencing the activity through the anonymous
    // listeners.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewRlMessageSys.setOnClickListener(null);
    viewRlMessageSys = null;
    viewRlMessageOrder.setOnClickListener(null);
    viewRlMessageOrder = null;
  }
}
