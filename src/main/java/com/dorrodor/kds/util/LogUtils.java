/*
 * Sends debug-level messages to the Android log through one instance created when the class loads
 * and returned by getInstance.
 */
package com.dorrodor.kds.util;

import android.util.Log;

/*
 * 描述：日志输出
 */

public class LogUtils {

    private static final LogUtils instance = new LogUtils();

    public static LogUtils getInstance() {
        return instance;
    }

    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
