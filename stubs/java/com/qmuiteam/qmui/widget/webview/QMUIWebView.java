// Stand-in for QMUI 1.x QMUIWebView: a WebView that reports its scroll changes to a listener.
package com.qmuiteam.qmui.widget.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class QMUIWebView extends WebView {

    private OnScrollChangeListener mOnScrollChangeListener;

    /**
     * Only this constructor exists, so the stub cannot be inflated from layout XML.
     */
    public QMUIWebView(Context context) {
        super(context);
    }

    public void setCustomOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
