/*
 * Forwards the session's load to the WebView given by bindWebView, dropping the extra-data bundle.
 */
package com.dorrodor.kds.widget.webview;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Binds a Sonic session to a WebView: clientReady() loads the session's url in the bound view.
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        // bindWebView must have run first; with no bound view this call throws
        // NullPointerException.
        webView.loadUrl(url);
    }
}
