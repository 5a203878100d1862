/*
 * Extends ViewPager with a flag that, when cleared, turns off both touch handling and touch
 * interception.
 */
package com.dorrodor.kds.widget.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off.
 */
public class AHViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public AHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the flag off both overrides return false before calling the parent, so child views
        // still receive touches and pages change only through code.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
