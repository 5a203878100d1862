// Stand-in for DotsIndicator 3.x (support ViewPager) DotsIndicator: a row of round dots, one per page,
// the current page's dot drawn wide and following the pager (no width animation).
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class DotsIndicator extends LinearLayout {

    /**
     * Colour, size (16dp), spacing (4dp) and width factor are fixed here. The library reads
     * dotsColor, dotsSize, dotsSpacing and dotsWidthFactor from the layout attributes, which this
     * stub ignores.
     */
    private static final int DOT_COLOR = 0xFF5E4A9B;
    private static final float WIDTH_FACTOR = 2.5f;

    private final int dotSize;
    private final int dotSpacing;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        dotSize = Math.round(16 * density);
        dotSpacing = Math.round(4 * density);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable background = new GradientDrawable();
            background.setColor(DOT_COLOR);
            background.setCornerRadius(dotSize / 2f);
            dot.setBackground(background);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotSpacing, 0, dotSpacing, 0);
            addView(dot, params);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            LayoutParams params = (LayoutParams) dot.getLayoutParams();
            params.width = i == position ? Math.round(dotSize * WIDTH_FACTOR) : dotSize;
            dot.setLayoutParams(params);
        }
    }
}
