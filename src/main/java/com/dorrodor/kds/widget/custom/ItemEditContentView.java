/*
 * Labelled input row. The constructor inflates the layout and reads a left label, a right text and
 * an enable flag from XML attributes. onFinishInflate binds the views, shows both strings and
 * applies the flag. getContentLabel reads back the entered text, and setContentDescribe replaces
 * it.
 */
package com.dorrodor.kds.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.kds.R;

public class ItemEditContentView extends FrameLayout {
    @BindView(R.id.mTvCLabel)
    TextView mTvLabel;
    @BindView(R.id.mETCLabel)
    MyEditText mETLabel;
    /**
     * Either string is null when its attribute is not set in XML.
     */
    private String mLLabel, mRLabel;
    private boolean mEnable;
    public ItemEditContentView(Context context) {
        this(context, null);
    }

    public ItemEditContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemEditContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.model_view_edit_content, this);
        // The enable flag defaults to true.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemEditContentView);
        mLLabel = typedArray.getString(R.styleable.ItemEditContentView_lLabel);
        mRLabel = typedArray.getString(R.styleable.ItemEditContentView_rLabel);
        mEnable = typedArray.getBoolean(R.styleable.ItemEditContentView_enable, true);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        ButterKnife.bind(this);
        mTvLabel.setText(mLLabel);
        mETLabel.setText(mRLabel);
        // All four flags follow mEnable, so a disabled field can neither be tapped nor take focus,
        // even by touch.
        mETLabel.setEnabled(mEnable);
        mETLabel.setClickable(mEnable);
        mETLabel.setFocusable(mEnable);
        mETLabel.setFocusableInTouchMode(mEnable);
        super.onFinishInflate();
    }

    /**
     * Surrounding whitespace is trimmed: "  42 " returns "42", and a field holding only spaces
     * returns an empty string.
     */
    public String getContentLabel() {
        return mETLabel.getText().toString().trim();
    }

    public void setContentDescribe(String describe){
        mETLabel.setText(describe);
    }
}
