/*
 * Base for compound row widgets: every constructor funnels into the three-argument one, which
 * inflates the subclass layout into this FrameLayout, binds it and hands the attributes to
 * initView. initInputType offers shared EditText presets selected by an int code.
 */
package com.dorrodor.kds.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class BaseRowView extends FrameLayout {

    protected Context mContext;

    public BaseRowView(@NonNull Context context) {
        this(context, null);
    }

    public BaseRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs, defStyleAttr);
    }

    /**
     * 加载布局
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as root attaches the layout and returns this view, so binding works
        // on the row itself.
        View view = View.inflate(mContext, initViewId(), this);
        ButterKnife.bind(view);
        // Called from the constructor, before the subclass's own field initializers run, so a
        // field with an initializer would overwrite what initView assigned to it.
        initView(attrs, defStyleAttr);
    }

    /**
     * 加载布局
     *
     * @return resId if need
     */
    public abstract int initViewId();

    /**
     * 初始化 View
     */
    protected abstract void initView(AttributeSet attrs, int defStyleAttr);

    /**
     * Codes 0 to 5 pick a preset; any other value leaves the field unchanged. The length filter in
     * codes 1 and 3 replaces any filters already set, so code 3, for example, caps input at 6
     * characters.
     */
    protected void initInputType(int type, EditText et) {
        switch (type) {
            case 0: //无限制
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1: //仅提示 电话号码
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                et.setSingleLine();
                break;
            case 2: //仅提示 密码
                et.setSingleLine();
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3: //仅提示 验证码
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                et.setSingleLine();
                break;
            case 4: //仅提示 邮箱地址
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                et.setSingleLine();
                break;
            case 5: //仅提示 数字
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setSingleLine();
                break;
        }
    }


}
