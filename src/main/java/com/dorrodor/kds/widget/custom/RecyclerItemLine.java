/*
 * An item decoration that gives every RecyclerView item the same spacing on its left, right and
 * bottom.
 */
package com.dorrodor.kds.widget.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerItemLine extends RecyclerView.ItemDecoration {

    private int space;

    public RecyclerItemLine(int space) {

        this.space = space;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Only the first item also gets top spacing, so adjacent items are separated by one space,
        // not two. With space 10, the first item has 10 above it and every gap between items is
        // 10.
        if (parent.getChildLayoutPosition(view) == 0) {

            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
