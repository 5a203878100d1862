/*
 * An EditText that ignores touches entirely while it is disabled.
 */
package com.dorrodor.kds.widget.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, this returns false without calling the superclass, so the touch is not
        // consumed and the parent view can handle it.
        return isEnabled()&&super.onTouchEvent(event);
    }
}
