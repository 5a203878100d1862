// Stand-in for VasSonic 3.x SonicRuntime: the host's context for the engine. Plain stand-in: the app
// never puts the engine in a Sonic mode (it always loads in mode 0), so nothing is asked of the runtime.
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }
}
