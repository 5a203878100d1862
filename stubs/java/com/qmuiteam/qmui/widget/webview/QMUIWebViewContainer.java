// Stand-in for QMUI 1.x QMUIWebViewContainer: a FrameLayout holding one QMUIWebView full size.
package com.qmuiteam.qmui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QMUIWebViewContainer extends FrameLayout {

    private QMUIWebView mWebView;
    private QMUIWebView.OnScrollChangeListener mOnScrollChangeListener;

    public QMUIWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // needDispatchSafeAreaInset：QMUI 用它把刘海区域传给网页，这里不处理
    public void addWebView(QMUIWebView webView, boolean needDispatchSafeAreaInset) {
        mWebView = webView;
        mWebView.setCustomOnScrollChangeListener(mOnScrollChangeListener);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomOnScrollChangeListener(QMUIWebView.OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
        if (mWebView != null) {
            mWebView.setCustomOnScrollChangeListener(listener);
        }
    }
}
