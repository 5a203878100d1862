/*
 * Gives page scripts one method, getPerformance, that reports the intent's loadUrlTime extra as a
 * small JSON string; the constructor keeps only the intent.
 */
package com.dorrodor.kds.widget.webview;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * The "sonic" JS object. It tells the page when the first loadUrl happened ("loadUrlTime" extra of
 * the intent). The session client may be null (no Sonic session in mode 0).
 */
public class SonicJavaScriptInterface {

    private final Intent intent;

    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
        this.intent = intent;
    }

    @JavascriptInterface
    public String getPerformance() {
        // A missing extra gives -1, as in {"loadUrlTime":-1}.
        return "{\"loadUrlTime\":" + intent.getLongExtra("loadUrlTime", -1) + "}";
    }
}
