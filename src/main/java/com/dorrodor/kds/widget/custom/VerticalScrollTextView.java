/*
 * A single-line text ticker that scrolls lines upward. setDataSource copies a list and shows its
 * first entry, and startPlay then posts a task every three seconds that advances a wrapping index
 * and sets the next entry. The TextSwitcher swaps it in with two camera-translate animations, one
 * moving the new line in and one moving the old line out. stopPlay removes the pending task.
 */
package com.dorrodor.kds.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dorrodor.kds.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context mContext;
    /**
     * Stays true until the first setText call, which shows its text without the scroll-in
     * animation.
     */
    private boolean isFirstSetText = true;
    /**
     * 向上滚入的动画
     */
    private VerticalScrollAnimation mInUp;
    /**
     * 向上滚出的动画
     */
    private VerticalScrollAnimation mOutUp;

    /**
     * These are the defaults used when the XML attributes are absent. textSize is passed to
     * TextView.setTextSize, which treats it as sp.
     */
    private int textSize = 15;
    private int textColor = 0xffffffff;

    /** 轮播的文字及当前下标，每3秒切到下一行 */
    private List<String> dataSource = new ArrayList<>();
    private int index;
    /**
     * Rotates through dataSource: with three entries the index goes 0, 1, 2, 0, and so on. Each
     * run reposts itself, so the loop continues until stopPlay removes it. The modulo needs a
     * non-empty list, because a size of zero throws.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % dataSource.size();
            next();
            setText(dataSource.get(index));
            postDelayed(this, 3000);
        }
    };

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.VerticalScrollTextView);
        textSize = ta.getInt(R.styleable.VerticalScrollTextView_vstv_textSize, textSize);
        textColor = ta.getColor(R.styleable.VerticalScrollTextView_vstv_textColor,textColor);
        ta.recycle();
        // initView must follow reading the attributes, because setFactory calls makeView right
        // away and the new text views take textSize and textColor from these fields.
        initView();
    }

    @Override
    public View makeView() {
        // Builds one of the two views the switcher alternates between: bold, anti-aliased, on one
        // line and cut with an ellipsis at the end.
        final TextView textView = new TextView(mContext);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public void setText(CharSequence text) {
        if (isFirstSetText) { // 第一次调用时，不显示动画
            isFirstSetText = false;
            // Only the in animation is cleared, so the first text appears at once; later calls
            // install mInUp again.
            this.setInAnimation(null);
            super.setText(text);
        } else {
            // The animations are re-set only when a different one is installed, which happens
            // after the first call has set the in animation to null.
            if (this.getInAnimation() != mInUp)
                this.setInAnimation(mInUp);
            if (this.getOutAnimation() != mOutUp)
                this.setOutAnimation(mOutUp);
            super.setText(text);

        }
    }

    /**
     * Makes sure both scroll animations are installed before playTask calls setText; it changes no
     * text by itself.
     */
    public void next(){
        if (this.getInAnimation() != mInUp)
            this.setInAnimation(mInUp);
        if (this.getOutAnimation() != mOutUp)
            this.setOutAnimation(mOutUp);
    }


    /** 设置轮播文字（复制一份），停止当前轮播并显示第一行 */
    public void setDataSource(List<String> list) {
        stopPlay();
        // Because the list is copied, later changes to the caller's list do not affect the
        // rotation. An empty list makes get(0) throw.
        dataSource = new ArrayList<>(list);
        index = 0;
        setText(dataSource.get(0));
    }

    public void startPlay() {
        // Stopping first keeps at most one pending task, so repeated startPlay calls do not speed
        // up the rotation.
        stopPlay();
        postDelayed(playTask, 3000);
    }

    public void stopPlay() {
        removeCallbacks(playTask);
    }


    private void initView() {
        this.setFactory(this);
        mInUp = createAnim(true, true);
        mOutUp = createAnim(false, true);
        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }


    /**
     * 创建动画
     *
     * @param turnIn 是否滚入
     * @param turnUp 是否向上翻滚
     * @return 自定义封Animation
     */
    private VerticalScrollAnimation createAnim(boolean turnIn, boolean turnUp) {
        VerticalScrollAnimation animation = new VerticalScrollAnimation(turnIn, turnUp);
        // Each scroll lasts one second, leaving two seconds of rest within the three-second cycle.
        // setFillAfter(false) drops the transform once the animation ends.
        animation.setDuration(1000);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }


    private class VerticalScrollAnimation extends Animation {

        private boolean mTurnIn; // 是否滚入
        private boolean mTurnUp; // 是否向上翻滚
        private int mCenterX;
        private int mCenterY;
        private Camera mCamera;

        /**
         * 构造
         */
        public VerticalScrollAnimation(boolean turnIn, boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // getWidth and getHeight resolve to the switcher's own size here, and the height sets
            // how far a line travels.
            mCenterX = getWidth();
            mCenterY = getHeight();
            mCamera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final int direction = mTurnUp ? 1 : -1;
            final Matrix matrix = t.getMatrix();
            camera.save();
            if (mTurnIn) { // view滚入
                // Worked example with height 40 and turnUp true. Scrolling in, the offset is -40
                // at time 0, -20 at 0.5 and 0 at 1, so the line ends at rest. Scrolling out, it
                // goes 0, 20, 40, ending one full height away.
                camera.translate(0.0f, direction * mCenterY * (interpolatedTime - 1.0f), 0.0f);
            } else { // View 滚出
                camera.translate(0.0f, direction * mCenterY * (interpolatedTime), 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // Translating before and after applies the camera matrix about the point (width,
            // height) rather than the origin.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

    }

}
