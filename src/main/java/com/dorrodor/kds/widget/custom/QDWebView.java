/*
 * Every instance gets its script and DOM storage settings at construction; only the context
 * constructor exists, so the view is made in code, not inflated from XML.
 */
package com.dorrodor.kds.widget.custom;

import android.content.Context;
import android.webkit.WebSettings;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;

/**
 * App web view: QMUIWebView with JavaScript and DOM storage on.
 */
public class QDWebView extends QMUIWebView {

    public QDWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
