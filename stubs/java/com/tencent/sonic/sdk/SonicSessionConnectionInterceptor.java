// Stand-in for VasSonic 3.x SonicSessionConnectionInterceptor: supplies a session's own connection.
package com.tencent.sonic.sdk;

import android.content.Intent;

public abstract class SonicSessionConnectionInterceptor {

    public abstract SonicSessionConnection getConnection(SonicSession session, Intent intent);
}
