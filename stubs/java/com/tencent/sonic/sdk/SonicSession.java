// Stand-in for VasSonic 3.x SonicSession: keeps its url and bound client; when the client is ready
// the url is loaded through the client (see SonicEngine).
package com.tencent.sonic.sdk;

public class SonicSession {

    private final String srcUrl;
    private final SonicSessionConfig config;
    private SonicSessionClient sessionClient;

    SonicSession(String url, SonicSessionConfig config) {
        this.srcUrl = url;
        this.config = config;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (sessionClient != null) {
            return false;
        }
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    boolean onClientReady() {
        sessionClient.loadUrl(srcUrl, null);
        return true;
    }

    public void destroy() {
        if (sessionClient != null) {
            sessionClient.bindSession(null);
            sessionClient = null;
        }
    }
}
