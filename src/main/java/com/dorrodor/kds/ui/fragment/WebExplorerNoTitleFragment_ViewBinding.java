/*
 * Connects the fragment's two view fields to views found by id in the inflated layout. A missing
 * view or a wrong type fails the binding, and unbind clears both fields again.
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

public class WebExplorerNoTitleFragment_ViewBinding implements Unbinder {
    private WebExplorerNoTitleFragment target;

    @UiThread
    public WebExplorerNoTitleFragment_ViewBinding(WebExplorerNoTitleFragment target, View source) {
        this.target = target;

        target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", QMUIWebViewContainer.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebExplorerNoTitleFragment target = this.target;
        // unbind may run only once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebViewContainer = null;
        target.mProgressBar = null;
    }
}
