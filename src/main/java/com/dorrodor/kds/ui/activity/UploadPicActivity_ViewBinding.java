/*
 * Binds UploadPicActivity's views. The constructor looks up the top bar and the list as required
 * views of the expected types, and attaches a debounced click on mActionUpload that calls
 * onViewClicked. unbind clears those fields and the listener, and it can run only once.
 */
package com.dorrodor.kds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UploadPicActivity_ViewBinding implements Unbinder {
  private UploadPicActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View uploadView;

  @UiThread
  public UploadPicActivity_ViewBinding(final UploadPicActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mActionUpload, "method 'onViewClicked'");
    uploadView = view;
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
    UploadPicActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mRecyclerView = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
