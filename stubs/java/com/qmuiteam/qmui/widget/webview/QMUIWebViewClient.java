// Stand-in for QMUI 1.x QMUIWebViewClient: hides the video full-screen button of loaded pages when asked.
// Safe-area insets are not dispatched to the page (no display cutouts are handled here).
package com.qmuiteam.qmui.widget.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class QMUIWebViewClient extends WebViewClient {

    private final boolean mDisableVideoFullscreenBtnAlways;

    public QMUIWebViewClient(boolean needDispatchSafeAreaInset, boolean disableVideoFullscreenBtnAlways) {
        mDisableVideoFullscreenBtnAlways = disableVideoFullscreenBtnAlways;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mDisableVideoFullscreenBtnAlways) {
            view.evaluateJavascript("(function(){var s=document.createElement('style');"
                    + "s.innerHTML='video::-webkit-media-controls-fullscreen-button{display:none !important}';"
                    + "document.head&&document.head.appendChild(s);})()", null);
        }
    }
}
