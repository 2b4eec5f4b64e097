/*
 * Connects ChangePhone2Activity's views to its fields and routes its three clicks to onViewClicked
 * through ButterKnife, and unbind reverses this. The clickable views are held here as well,
 * because the activity has no field for the next button and unbind must still clear that button's
 * listener.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eltalin.bdsh.postman.R;

public class ChangePhone2Activity_ViewBinding implements Unbinder {
  private ChangePhone2Activity target;

  private View viewImgBack;
  private View viewChangePhoneTvCode;
  private View viewChangePhoneBtnNext;

  /**
   * Uses the window's decor view as the lookup root, so the activity must have set its content
   * view before binding.
   */
  @UiThread
  public ChangePhone2Activity_ViewBinding(ChangePhone2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted text names the field or method used in the error that ButterKnife throws when a
   * view is missing or has the wrong type. The back icon, the code text and the next button all
   * call onViewClicked, which tells them apart by id. The debouncing listener ignores rapid
   * repeated taps.
   */
  @UiThread
  public ChangePhone2Activity_ViewBinding(final ChangePhone2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changePhoneEtPhone = Utils.findRequiredViewAsType(source, R.id.change_phone_et_phone, "field 'changePhoneEtPhone'", EditText.class);
    target.changePhoneEtCode = Utils.findRequiredViewAsType(source, R.id.change_phone_et_code, "field 'changePhoneEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_phone_tv_code, "field 'changePhoneTvCode' and method 'onViewClicked'");
    target.changePhoneTvCode = Utils.castView(view, R.id.change_phone_tv_code, "field 'changePhoneTvCode'", TextView.class);
    viewChangePhoneTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click only: the next button is not stored in the activity, just in viewChangePhoneBtnNext
    // for unbind.
    view = Utils.findRequiredView(source, R.id.change_phone_btn_next, "method 'onViewClicked'");
    viewChangePhoneBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if the bindings were already cleared, so it must be called exactly once. It nulls the
   * four activity fields and detaches the three listeners, so that neither side keeps the other
   * reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangePhone2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.changePhoneEtPhone = null;
    target.changePhoneEtCode = null;
    target.changePhoneTvCode = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewChangePhoneTvCode.setOnClickListener(null);
    viewChangePhoneTvCode = null;
    viewChangePhoneBtnNext.setOnClickListener(null);
    viewChangePhoneBtnNext = null;
  }
}
