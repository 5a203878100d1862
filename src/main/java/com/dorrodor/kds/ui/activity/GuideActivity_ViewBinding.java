/*
 * Attaches GuideActivity's pager, dots indicator and button at construction and detaches them in
 * unbind. The button needs both a field and a click listener, so it is stored in target.mButton
 * and also kept in viewButton. Its click calls the no-argument target.onViewClicked(). unbind must
 * follow the constructor exactly once.
 */
package com.dorrodor.kds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewButton;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.worm_dots_indicator, "field 'mIndicator'", DotsIndicator.class);
    // One lookup serves both the field and the listener; castView then checks that the found view
    // is a Button and fails with the field name in its message if it is not.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onViewClicked'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mButton = null;

    // The listener is removed through the stored view, because target.mButton has just been
    // nulled.
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
