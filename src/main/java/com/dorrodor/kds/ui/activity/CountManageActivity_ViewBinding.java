/*
 * Binds CountManageActivity's views after its layout is inflated and releases them in unbind. The
 * constructor looks up the top bar and two clickable views in the source view. It keeps the
 * clickable views so their listeners can be removed later, and routes both clicks to the single
 * target.onViewClicked(View), which must tell them apart by view id. unbind must follow the
 * constructor and may run only once; a second call throws.
 */
package com.dorrodor.kds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CountManageActivity_ViewBinding implements Unbinder {
  private CountManageActivity target;

  private View viewActionCPW;

  private View viewActionLoginOut;

  @UiThread
  public CountManageActivity_ViewBinding(final CountManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a QMUITopBarLayout, so
    // a layout mismatch fails here instead of surfacing later as a null or wrongly typed field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.mActionCPW, "method 'onViewClicked'");
    viewActionCPW = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionLoginOut, "method 'onViewClicked'");
    viewActionLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CountManageActivity target = this.target;
    // A null target marks the bindings as already released, so a second unbind fails loudly
    // instead of reaching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;

    viewActionCPW.setOnClickListener(null);
    viewActionCPW = null;
    viewActionLoginOut.setOnClickListener(null);
    viewActionLoginOut = null;
  }
}
