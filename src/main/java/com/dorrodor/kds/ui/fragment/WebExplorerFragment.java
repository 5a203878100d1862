/*
 * Fragment that shows a web page under a title bar, both taken from its "key_url" and "key_title"
 * arguments. initData adds a new web view to the container, sends load progress to the progress
 * bar, hides the bar when a page finishes and then loads the url. onDestroy destroys the view.
 */
package com.dorrodor.kds.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseFragment;
import com.dorrodor.kds.widget.custom.QDWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

/**
 * 带标题栏的网页：参数 key_url、key_title
 */
public class WebExplorerFragment extends BaseFragment {

    QMUIWebViewContainer mWebViewContainer;
    ProgressBar mProgressBar;
    QMUITopBarLayout mTopBarLayout;
    private QDWebView webView;

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_explorer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Precondition: arguments must be set, because the bundle is used directly with no null
        // check.
        Bundle bundle = getArguments();
        String url = bundle.getString("key_url");
        mTopBarLayout.setTitle(bundle.getString("key_title"));
        // Back closes the whole host activity, not just this fragment.
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(v -> getActivity().finish());

        webView = new QDWebView(getContext());
        mWebViewContainer.addWebView(webView, false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The WebView reports progress from 0 to 100, matching the bar's range.
                mProgressBar.setProgress(newProgress);
            }
        });
        // Both clients are attached before loadUrl, so the first load's progress and finish reach
        // the bar.
        webView.setWebViewClient(new QMUIWebViewClient(false, true) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden after the first finished page; nothing here shows the bar again for later
                // navigation in the same view.
                mProgressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initData never ran.
        if (webView != null) {
            webView.destroy();
        }
    }
}
