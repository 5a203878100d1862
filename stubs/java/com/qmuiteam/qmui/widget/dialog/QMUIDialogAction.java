// Stand-in for QMUI 1.x QMUIDialogAction: one dialog button; a click calls the listener with the dialog and its index.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.widget.Button;

public class QMUIDialogAction {

    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    private final Context mContext;
    private final int mIconRes;
    private final CharSequence mStr;
    private final int mActionProp;
    private final ActionListener mOnClickListener;

    public QMUIDialogAction(Context context, int iconRes, CharSequence str, int actionProp, ActionListener onClickListener) {
        mContext = context;
        mIconRes = iconRes;
        mStr = str;
        mActionProp = actionProp;
        mOnClickListener = onClickListener;
    }

    public Button buildActionView(final QMUIDialog dialog, final int index) {
        // This stub builds a plain Button with fixed text colours, whereas QMUI builds a themed
        // action button whose colours come from the dialog theme.
        Button button = new Button(mContext);
        button.setText(mStr);
        button.setCompoundDrawablesWithIntrinsicBounds(mIconRes, 0, 0, 0);
        // 否定操作红色，其余蓝色
        button.setTextColor(mActionProp == ACTION_PROP_NEGATIVE ? 0xFFF44336 : 0xFF2196F3);
        button.setOnClickListener(v -> mOnClickListener.onClick(dialog, index));
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
