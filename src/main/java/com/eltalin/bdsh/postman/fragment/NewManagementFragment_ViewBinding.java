/*
 * Wires NewManagementFragment to its view tree. The constructor looks up the title text,
 * management image and state text by id into the fragment's fields, and hooks the image,
 * statistics and music views to onViewClicked. unbind reverses this once, clearing fields,
 * listeners and its own references.
 */
package com.eltalin.bdsh.postman.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eltalin.bdsh.postman.R;

public class NewManagementFragment_ViewBinding implements Unbinder {
  private NewManagementFragment target;

  /**
   * Kept only so unbind can remove the listeners it set.
   */
  private View viewIvManagement;
  private View viewTvManagementStatistics;
  private View viewTvManagementMusic;

  @UiThread
  public NewManagementFragment_ViewBinding(final NewManagementFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without this id makes the constructor throw instead of leaving
    // the field null.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_management, "field 'ivManagement' and method 'onViewClicked'");
    target.ivManagement = Utils.castView(view, R.id.iv_management, "field 'ivManagement'", ImageView.class);
    viewIvManagement = view;
    // The listener captures target; debouncing drops repeat clicks until the main thread resets
    // it, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagementState = Utils.findRequiredViewAsType(source, R.id.tv_management_state, "field 'tvManagementState'", TextView.class);
    // This view has no field in the fragment; it is looked up only to take the click.
    view = Utils.findRequiredView(source, R.id.tv_management_statistics, "method 'onViewClicked'");
    viewTvManagementStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_management_music, "method 'onViewClicked'");
    viewTvManagementMusic = view;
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
    NewManagementFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivManagement = null;
    target.tvManagementState = null;

    // Removing the listeners cuts the views' hold on the captured fragment.
    viewIvManagement.setOnClickListener(null);
    viewIvManagement = null;
    viewTvManagementStatistics.setOnClickListener(null);
    viewTvManagementStatistics = null;
    viewTvManagementMusic.setOnClickListener(null);
    viewTvManagementMusic = null;
  }
}
