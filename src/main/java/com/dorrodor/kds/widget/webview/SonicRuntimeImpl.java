/*
 * Subclasses SonicRuntime with just the context constructor, handing the context straight to the
 * base class.
 */
package com.dorrodor.kds.widget.webview;

import android.content.Context;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's Sonic runtime (as in the VasSonic sample). The engine runs in mode 0 only, so it asks
 * nothing of the runtime beyond the context.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }
}
