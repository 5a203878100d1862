/*
 * Shows a short-duration toast from either a literal string or a string resource id; the overloads
 * differ only in how the text is supplied.
 */
package com.dorrodor.kds.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/*
 * 描述：短提示
 */

public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }
}
