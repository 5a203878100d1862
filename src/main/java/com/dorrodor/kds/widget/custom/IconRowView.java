/*
 * A row with an optional icon and a text label, both taken from XML attributes. The constructor
 * inflates the row layout into itself and reads the two resource ids; onFinishInflate binds the
 * child views and applies those ids.
 */
package com.dorrodor.kds.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.kds.R;

/**
 * icon + 文字 行 view
 */

public class IconRowView extends FrameLayout {
    @BindView(R.id.mIvIcon)
    ImageView mIvIcon;
    @BindView(R.id.mTvlabel)
    TextView mTvlabel;
    /**
     * Resource ids read from the itemIcon and itemLabel attributes; 0 means not set.
     */
    private int mItemIcon;
    private int mItemLabel;
    public IconRowView(Context context) {
        this(context, null);
    }

    public IconRowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.model_view_icon_row, this);
        // The TypedArray is recycled right after the two reads, so it must not be used later.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RowIconView);
        // Unset values fall back to defStyleAttr, which is 0 when a shorter constructor is used.
        mItemIcon = typedArray.getResourceId(R.styleable.RowIconView_itemIcon,defStyleAttr);
        mItemLabel = typedArray.getResourceId(R.styleable.RowIconView_itemLabel, defStyleAttr);
        typedArray.recycle();
    }

    /**
     * Binding happens here, so mIvIcon and mTvlabel are null until this runs. A nonzero icon id is
     * shown; 0 hides the icon with GONE, so it takes no layout space.
     */
    @Override
    protected void onFinishInflate() {
        ButterKnife.bind(this);
        if(mItemIcon != 0){
            mIvIcon.setImageResource(mItemIcon);
            mIvIcon.setVisibility(VISIBLE);
        }else {
            mIvIcon.setVisibility(GONE);
        }
        // setText(int) looks the id up as a string resource; 0 means the row has no label.
        if (mItemLabel != 0) {
            mTvlabel.setText(mItemLabel);
        }
        super.onFinishInflate();
    }
}
