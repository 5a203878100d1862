/*
 * Connects SearchCompanyActivity to its layout. The constructor looks up the recycler, top bar,
 * search box and clear button under source, fills the matching fields, and sends clear-button
 * clicks to onViewClicked. unbind clears those fields and the listener once; calling it again
 * throws.
 */
package com.dorrodor.kds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SearchCompanyActivity_ViewBinding implements Unbinder {
  private SearchCompanyActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View clearView;

  @UiThread
  public SearchCompanyActivity_ViewBinding(final SearchCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mActionSearch = Utils.findRequiredViewAsType(source, R.id.mActionSearch, "field 'mActionSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mActionClear, "field 'mActionClear' and method 'onViewClicked'");
    // The clear button is both a field and a click source, so it is found once and then cast for
    // the field.
    target.mActionClear = Utils.castView(view, R.id.mActionClear, "field 'mActionClear'", RelativeLayout.class);
    clearView = view;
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
    SearchCompanyActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.topbar = null;
    target.mActionSearch = null;
    target.mActionClear = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
