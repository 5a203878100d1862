/*
 * Sends the back key through doOnBackPressed, which subclasses can override; backViewInitOffset is
 * an overridable hook returning 0.
 */
package com.dorrodor.kds.widget.qmui;

import android.support.v7.app.AppCompatActivity;

/*
 * 描述：QMUI arch QMUIActivity 的项目副本（不含右滑返回）
 */

public class QMUIActivity extends AppCompatActivity {

    // 右滑返回的起始偏移，子类可覆盖
    protected int backViewInitOffset() {
        return 0;
    }

    // 返回键的默认处理，子类可覆盖（例如直接 finish）
    protected void doOnBackPressed() {
        // Calls the framework handling through super, so this hook never re-enters onBackPressed
        // below.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }
}
