// Stand-in for VasSonic 3.x SonicEngine: the process-wide engine and its session factory. Plain
// stand-in: the app runs in mode 0, so a session only keeps its url and client (no cache, no
// local server, no preloading).
package com.tencent.sonic.sdk;

public class SonicEngine {

    private static SonicEngine sInstance;

    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized boolean isCreated() {
        return sInstance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine(runtime, config);
        }
        return sInstance;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return sInstance;
    }

    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        // Always a new session here; VasSonic can instead hand back a preloaded session for the
        // url or return null.
        return new SonicSession(url, sessionConfig);
    }
}
