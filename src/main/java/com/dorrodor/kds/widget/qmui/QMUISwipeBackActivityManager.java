/*
 * Offers a static init that takes the Application and returns without keeping it, so repeated
 * calls have no effect.
 */
package com.dorrodor.kds.widget.qmui;

import android.app.Application;

/*
 * 描述：QMUI arch QMUISwipeBackActivityManager 的项目副本。QMUI 用它记录 activity 栈以实现右滑返回；
 * 本项目没有右滑返回（BaseActivity.enableSwipeBack() 为 false），除 init 外无人调用，所以 init 什么也不做
 */

public class QMUISwipeBackActivityManager {

    public static void init(Application application) {
    }
}
