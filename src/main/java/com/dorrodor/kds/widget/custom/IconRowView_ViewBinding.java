/*
 * Fills IconRowView's icon and label fields from the given source view, throwing if either id is
 * missing or has the wrong type. unbind clears the fields again and fails if called twice.
 */
package com.dorrodor.kds.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;

public class IconRowView_ViewBinding implements Unbinder {
  private IconRowView target;

  /**
   * Searches among the row's own children.
   */
  @UiThread
  public IconRowView_ViewBinding(IconRowView target) {
    this(target, target);
  }

  @UiThread
  public IconRowView_ViewBinding(IconRowView target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.mIvIcon, "field 'mIvIcon'", ImageView.class);
    target.mTvlabel = Utils.findRequiredViewAsType(source, R.id.mTvlabel, "field 'mTvlabel'", TextView.class);
  }

  /**
   * target is nulled first, so a repeated call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    IconRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvlabel = null;
  }
}
