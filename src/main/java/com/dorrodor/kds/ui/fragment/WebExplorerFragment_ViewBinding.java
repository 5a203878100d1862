/*
 * Connects WebExplorerFragment to its layout. The constructor looks up three views by id (the web
 * view container, the progress bar and the top bar) and writes them into the fragment's fields,
 * and unbind sets those fields back to null.
 */
package com.dorrodor.kds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

public class WebExplorerFragment_ViewBinding implements Unbinder {
  private WebExplorerFragment target;

  @UiThread
  public WebExplorerFragment_ViewBinding(WebExplorerFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type, so
    // the fragment never receives a null view here.
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", QMUIWebViewContainer.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarLayout'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebExplorerFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewContainer = null;
    target.mProgressBar = null;
    target.mTopBarLayout = null;
  }
}
