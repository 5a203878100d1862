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
     * Label text and initial edit text from attributes. Either is null when the attribute is
     * unset.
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
        // Indexes are positions in R.styleable.ItemEditContentView: 0 is the enable flag, 1 the
        // label, 2 the edit text. The enable flag defaults to true.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemEditContentView);
        mLLabel = typedArray.getString(1);
        mRLabel = typedArray.getString(2);
        mEnable = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        ButterKnife.bind(this);
        mTvLabel.setText(mLLabel);
        mETLabel.setText(mRLabel);
        // All four flags follow mEnable, so a disabled field takes no focus and no taps.
        mETLabel.setEnabled(mEnable);
        mETLabel.setClickable(mEnable);
        mETLabel.setFocusable(mEnable);
        mETLabel.setFocusableInTouchMode(mEnable);
        super.onFinishInflate();
    }

    public String getContentLabel() {
        // The text is trimmed, so input made only of whitespace comes back as an empty string.
        return mETLabel.getText().toString().trim();
    }

    public void setContentDescribe(String describe){
        mETLabel.setText(describe);
    }
}
