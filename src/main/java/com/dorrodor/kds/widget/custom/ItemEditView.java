/*
 * A form row with a left label, an editable right value, an optional hint line below it and an
 * optional arrow. The constructor inflates the row's layout into itself, binds the child views and
 * reads the XML attributes into fields. onFinishInflate then pushes those fields into the
 * children, and the public setters change them at run time.
 */
package com.dorrodor.kds.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.kds.R;
import com.dorrodor.kds.util.AppHelper;

public class ItemEditView extends FrameLayout {
    @BindView(R.id.mTvLLabel)       TextView mTvLLabel;
    @BindView(R.id.mTvRBLabel)      TextView mTvRBLabel;
    @BindView(R.id.mETRLabel)   MyEditText mETRLabel;
    @BindView(R.id.mIvRArrow)       ImageView mIvRArrow;

    /**
     * These values are read from XML in the constructor and held until onFinishInflate, when the
     * child views are ready to receive them.
     */
    private String mLLabel;
    private String mRLabel;
    private int mInputType;
    private boolean mEnable;
    private boolean mShowArrow;
    private int mRTextColor;
    public ItemEditView(@NonNull Context context) {
        this(context, null);
    }

    public ItemEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly to the row. That is
        // what lets ButterKnife.bind(this) on the next line find them by id, so binding must come
        // after the inflate.
        LayoutInflater.from(getContext()).inflate(R.layout.model_view_edit, this);
        ButterKnife.bind(this);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemEditView);
        mLLabel = ta.getString(R.styleable.ItemEditView_lLabel);
        mRLabel = ta.getString(R.styleable.ItemEditView_rLabel);
        // This is the input type code. Codes 1 to 5 are handled by initInputType; 0 or any other
        // value leaves the field as the layout defines it.
        mInputType = ta.getInt(R.styleable.ItemEditView_inputType, defStyleAttr);
        mEnable = ta.getBoolean(R.styleable.ItemEditView_enable, true);
        mShowArrow = ta.getBoolean(R.styleable.ItemEditView_showArrow, false);
        // When the attribute is absent, the right value uses the app's black text colour.
        mRTextColor = ta.getColor(R.styleable.ItemEditView_rTextColor, AppHelper.getColor(R.color.color_text_black));
        // recycle releases the typed array, so it must come only after all six values are read.
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        // This runs only when the view is inflated from XML; a row built in code keeps the
        // layout's defaults.
        mTvLLabel.setText(mLLabel);
        mETRLabel.setText(mRLabel);
        mETRLabel.setEnabled(mEnable);
        mETRLabel.setTextColor(mRTextColor);
        mIvRArrow.setVisibility(mShowArrow?VISIBLE:GONE);
        initInputType(mInputType, mETRLabel);
        super.onFinishInflate();
    }

    public void setLeftLabel(String label) {
        mTvLLabel.setText(label);
    }

    /**
     * Maps the code from XML to keyboard settings on the given field. For example, 1 gives digits
     * only, at most 11 characters, on one line, and 3 gives digits limited to 6 characters.
     * setFilters replaces any filters set on the field before.
     */
    protected void initInputType(int type, EditText view) {
        switch (type) {
            case 0: // 默认

                break;
            case 1: // 手机号
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
                view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                view.setSingleLine();
                break;
            case 2: // 密码
                view.setSingleLine();
                view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3: // 验证码
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
                view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                view.setSingleLine();
                break;

            case 4://邮箱格式
                view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                view.setSingleLine();
                break;
            case 5://电话号码
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
                view.setSingleLine();
                break;
        }
    }

    /**
     * The hint line shows the text, and an empty text hides it again.
     */
    public void  setRightBottomLabel(String text) {
        mTvRBLabel.setText(text);
        mTvRBLabel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightLabel(String text) {
        mETRLabel.setText(text);
    }

    public void setArrowVisible(boolean isShow){
        mIvRArrow.setVisibility(isShow?VISIBLE:GONE);
    }

    public void setRightLabelTextColor(@ColorRes int colorId){
        mETRLabel.setTextColor(AppHelper.getColor(colorId));
    }

    /**
     * Returns the current text with leading and trailing whitespace trimmed, so a value of only
     * spaces reads as an empty string.
     */
    public String getRLabel() {
        return mETRLabel.getText().toString().trim();
    }

    /**
     * Disabling also makes MyEditText ignore touches, so touches on the field are left unconsumed.
     */
    public void setEditable(boolean editable){
        mETRLabel.setEnabled(editable);
    }

}
