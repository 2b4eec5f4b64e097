/*
 * Wires NewMineFragment to its view tree. The constructor stores the head image, name and phone
 * texts and the exit button in the fragment's fields, and hooks seven views (head, exit, message,
 * evaluate, customer, feedback, about-us) to the single onViewClicked. Each click passes the
 * tapped view, which is the only thing that tells the seven apart in that one handler. unbind may
 * run only once: it nulls the four fields, clears the seven listeners and drops its own
 * references.
 */
package com.eltalin.bdsh.postman.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.views.CircleImageView;

public class NewMineFragment_ViewBinding implements Unbinder {
  private NewMineFragment target;

  /**
   * Held only so unbind can detach listeners; of these seven views, only the head and the exit
   * button are also stored in fragment fields.
   */
  private View viewIvHead;
  private View viewBtnExit;
  private View viewTvMessage;
  private View viewTvEvaluate;
  private View viewTvCustomer;
  private View viewTvFeedback;
  private View viewTvAboutUs;

  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView, then castView: the view is needed both as the listener host and, typed as
    // CircleImageView, for the field; a missing id or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text fields only, with no click handling.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    viewBtnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up for the click alone; the fragment holds no field for it, and the same holds for
    // evaluate, customer, feedback and about-us below.
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    viewTvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "method 'onViewClicked'");
    viewTvEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onViewClicked'");
    viewTvCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    viewTvAboutUs = view;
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
    NewMineFragment target = this.target;
    // Checked first, so a second call fails with a clear message instead of a NullPointerException
    // on the already cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the bindings as gone.
    this.target = null;

    // Nulls only the four views the fragment stores.
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.btnExit = null;

    // Each listener holds the captured fragment; clearing it keeps the views from keeping the
    // fragment alive.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
    viewTvMessage.setOnClickListener(null);
    viewTvMessage = null;
    viewTvEvaluate.setOnClickListener(null);
    viewTvEvaluate = null;
    viewTvCustomer.setOnClickListener(null);
    viewTvCustomer = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
    viewTvAboutUs.setOnClickListener(null);
    viewTvAboutUs = null;
  }
}
