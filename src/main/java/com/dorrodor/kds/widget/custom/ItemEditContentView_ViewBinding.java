/*
 * Looks up ItemEditContentView's label and edit field in source and stores them in its fields,
 * throwing if an id is missing or the type does not match. unbind clears both fields and may run
 * only once.
 */
package com.dorrodor.kds.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;

public class ItemEditContentView_ViewBinding implements Unbinder {
  private ItemEditContentView target;

  @UiThread
  public ItemEditContentView_ViewBinding(ItemEditContentView target) {
    this(target, target);
  }

  @UiThread
  public ItemEditContentView_ViewBinding(ItemEditContentView target, View source) {
    this.target = target;

    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.mTvCLabel, "field 'mTvLabel'", TextView.class);
    // The edit field is cast to MyEditText, so the layout must use that class under this id.
    target.mETLabel = Utils.findRequiredViewAsType(source, R.id.mETCLabel, "field 'mETLabel'", MyEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemEditContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLabel = null;
    target.mETLabel = null;
  }
}
