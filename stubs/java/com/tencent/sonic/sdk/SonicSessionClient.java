// Stand-in for VasSonic 3.x SonicSessionClient: the web view side of a session. Page loads go through
// loadUrl; resources are never served from a session (the WebView fetches them itself).
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public boolean clientReady() {
        return session != null && session.onClientReady();
    }

    public void pageFinish(String url) {
        // nothing to record without a Sonic cache
    }

    public Object requestResource(String url) {
        return null;
    }

    public abstract void loadUrl(String url, Bundle extraData);
}
