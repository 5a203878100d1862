/*
 * Static shortcuts that use the application context and the main handler, so callers need no
 * Context.
 */
package com.dorrodor.kds.util;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.dorrodor.kds.base.App;

/*
 * 描述：不需要Context的常用方法
 */

public class AppHelper {

    public static int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(App.getAppContext(), colorId);
    }

    /**
     * Runs the task on the main thread after the delay in milliseconds.
     */
    public static void postDelayed(Runnable runnable, int delayMillis) {
        App.getMainHandler().postDelayed(runnable, delayMillis);
    }
}
