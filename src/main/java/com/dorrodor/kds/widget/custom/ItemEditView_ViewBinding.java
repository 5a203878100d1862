/*
 * Looks up the four child views of an ItemEditView by id and stores them in its annotated fields,
 * then clears them again on unbind. ButterKnife.bind(this) in ItemEditView finds and runs this
 * class.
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

public class ItemEditView_ViewBinding implements Unbinder {
  private ItemEditView target;

  @UiThread
  public ItemEditView_ViewBinding(ItemEditView target) {
    this(target, target);
  }

  @UiThread
  public ItemEditView_ViewBinding(ItemEditView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so a layout change shows up at bind time.
    target.mTvLLabel = Utils.findRequiredViewAsType(source, R.id.mTvLLabel, "field 'mTvLLabel'", TextView.class);
    target.mTvRBLabel = Utils.findRequiredViewAsType(source, R.id.mTvRBLabel, "field 'mTvRBLabel'", TextView.class);
    target.mETRLabel = Utils.findRequiredViewAsType(source, R.id.mETRLabel, "field 'mETRLabel'", MyEditText.class);
    target.mIvRArrow = Utils.findRequiredViewAsType(source, R.id.mIvRArrow, "field 'mIvRArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemEditView target = this.target;
    // Because target is cleared first, a second unbind call fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLLabel = null;
    target.mTvRBLabel = null;
    target.mETRLabel = null;
    target.mIvRArrow = null;
  }
}
