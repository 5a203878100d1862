// Stand-in for QMUI 1.x QMUILangHelper: null/empty check for text.
package com.qmuiteam.qmui.util;

public class QMUILangHelper {

    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
