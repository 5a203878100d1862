/*
 * Connects VasSonicWebViewFragment to its layout. The constructor looks up the web view container
 * and the progress bar by id and stores them in the fragment's fields, and unbind clears them
 * again.
 */
package com.dorrodor.kds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

public class VasSonicWebViewFragment_ViewBinding implements Unbinder {
  private VasSonicWebViewFragment target;

  @UiThread
  public VasSonicWebViewFragment_ViewBinding(VasSonicWebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", QMUIWebViewContainer.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VasSonicWebViewFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContainer = null;
    target.mProgressBar = null;
  }
}
