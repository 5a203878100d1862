/*
 * Assigns OrderActivity's tab segment, pager and top bar from the inflated layout and nulls them
 * again in unbind. There are no click handlers, so nothing but the target reference is kept.
 * mAHViewPager is checked against AHViewPager, so the layout's mViewPager element must be of that
 * class.
 */
package com.dorrodor.kds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.dorrodor.kds.widget.custom.AHViewPager;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
    target.mAHViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mAHViewPager'", AHViewPager.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Throws on a second unbind; target is cleared before the fields, so from this point the
    // binding counts as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.mAHViewPager = null;
    target.topbar = null;
  }
}
