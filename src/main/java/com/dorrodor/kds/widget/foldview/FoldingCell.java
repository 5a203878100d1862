/*
 * Switches between two children of a FrameLayout, driven by one boolean that showState turns into
 * visibilities. Inflation applies the folded state once the children exist, and toggle flips the
 * flag, applies it and fades the newly shown child in.
 */
package com.dorrodor.kds.widget.foldview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two-state cell. XML children: the content view first, the title view second. Folded (the start
 * state) shows only the title; unfolded shows only the content. The shown child fades in.
 */
public class FoldingCell extends FrameLayout {

    private boolean unfolded;
    /**
     * Fade length in milliseconds; it stays at 1000 until initialize replaces it.
     */
    private int animationDuration = 1000;

    public FoldingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated; with fewer than two children getChildAt returns
        // null and showState throws.
        showState();
    }

    /**
     * backSideColor and additionalFlipsCount belong to a flip animation; this cell only fades.
     */
    public void initialize(int animationDuration, int backSideColor, int additionalFlipsCount) {
        this.animationDuration = animationDuration;
    }

    public void toggle(boolean skipAnimation) {
        unfolded = !unfolded;
        View shown = showState();
        if (!skipAnimation) {
            // Alpha drops to 0 first so the fade starts from invisible; with skipAnimation the
            // child keeps its current alpha.
            shown.setAlpha(0f);
            shown.animate().alpha(1f).setDuration(animationDuration);
        }
    }

    private View showState() {
        View content = getChildAt(0);
        View title = getChildAt(1);
        content.setVisibility(unfolded ? VISIBLE : GONE);
        title.setVisibility(unfolded ? GONE : VISIBLE);
        return unfolded ? content : title;
    }
}
