// Stand-in for VasSonic 3.x SonicConfig: engine settings; the defaults are the only ones the app uses.
package com.tencent.sonic.sdk;

public class SonicConfig {

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
