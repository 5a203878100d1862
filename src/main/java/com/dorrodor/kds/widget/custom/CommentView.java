/*
 * Shows two rows of five tappable stars, one for attitude and one for quality, and reports the
 * count picked in each row, from 1 to 5. CommentView_ViewBinding routes a click on a star
 * container to onViewClickedAttitude or onViewClickedQuality. These map the clicked id to a count,
 * repaint that row through setImageResourceA or setImageResourceQ, and then pass the count to the
 * optional OnCommentClickListener. setAttitudeAndQualityStar instead paints fixed counts and makes
 * all ten containers non-clickable, for display only. CommentView_ViewBinding fills the view
 * fields, so they are null before binding and again after unbind.
 */
package com.dorrodor.kds.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseRowView;

/**
 * 评分，质量、态度
 */

public class CommentView extends BaseRowView {
    /**
     * Each attitude star pairs an ImageView (mIvA1 to mIvA5) with the RelativeLayout that takes
     * its click (mStarAttitude1 to mStarAttitude5). A click on container N selects N stars.
     */
    @BindView(R.id.mIvA1)
    ImageView mIvA1;
    @BindView(R.id.mStarAttitude1)
    RelativeLayout mStarAttitude1;
    @BindView(R.id.mIvA2)
    ImageView mIvA2;
    @BindView(R.id.mStarAttitude2)
    RelativeLayout mStarAttitude2;
    @BindView(R.id.mIvA3)
    ImageView mIvA3;
    @BindView(R.id.mStarAttitude3)
    RelativeLayout mStarAttitude3;
    @BindView(R.id.mIvA4)
    ImageView mIvA4;
    @BindView(R.id.mStarAttitude4)
    RelativeLayout mStarAttitude4;
    @BindView(R.id.mIvA5)
    ImageView mIvA5;
    @BindView(R.id.mStarAttitude5)
    RelativeLayout mStarAttitude5;
    /**
     * The quality row uses the same pairing: mIvQ1 to mIvQ5 for the images and mStarQuality1 to
     * mStarQuality5 for the click targets.
     */
    @BindView(R.id.mIvQ1)
    ImageView mIvQ1;
    @BindView(R.id.mStarQuality1)
    RelativeLayout mStarQuality1;
    @BindView(R.id.mIvQ2)
    ImageView mIvQ2;
    @BindView(R.id.mStarQuality2)
    RelativeLayout mStarQuality2;
    @BindView(R.id.mIvQ3)
    ImageView mIvQ3;
    @BindView(R.id.mStarQuality3)
    RelativeLayout mStarQuality3;
    @BindView(R.id.mIvQ4)
    ImageView mIvQ4;
    @BindView(R.id.mStarQuality4)
    RelativeLayout mStarQuality4;
    @BindView(R.id.mIvQ5)
    ImageView mIvQ5;
    @BindView(R.id.mStarQuality5)
    RelativeLayout mStarQuality5;
    @BindView(R.id.textView3)
    LinearLayout textView3;
    /**
     * The two shorter constructors chain down to the three-argument one, passing null attributes
     * and style 0, so every construction path reaches the same super call.
     */
    public CommentView(@NonNull Context context) {
        this(context, null);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Layout resource for this row; it must contain every id that CommentView_ViewBinding looks
     * up, or binding throws.
     */
    @Override
    public int initViewId() {
        return R.layout.model_view_comment;
    }

    /**
     * No extra setup is done, and the attributes are not read here.
     */
    @Override
    protected void initView(AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * Optional callback that can be set directly or through setCommentClickListener; both click
     * handlers check it for null before calling it.
     */
    public OnCommentClickListener mCommentClickListener;
    /**
     * index starts at 1, so the first case needs no assignment. For example, a click on
     * mStarAttitude4 sets index to 4, fills stars 1 to 4, clears star 5 and then reports 4.
     */
    @OnClick({R.id.mStarAttitude1, R.id.mStarAttitude2, R.id.mStarAttitude3, R.id.mStarAttitude4, R.id.mStarAttitude5})
    public void onViewClickedAttitude(View view) {
        int index = 1;
        switch (view.getId()) {
            case R.id.mStarAttitude1:
                setImageResourceA(1);
                break;
            case R.id.mStarAttitude2:
                index = 2;
                setImageResourceA(2);
                break;
            case R.id.mStarAttitude3:
                index = 3;
                setImageResourceA(3);
                break;
            case R.id.mStarAttitude4:
                index = 4;
                setImageResourceA(4);
                break;
            case R.id.mStarAttitude5:
                index = 5;
                setImageResourceA(5);
                break;
        }
        // The stars are repainted whether or not a listener is set; only the report is skipped
        // when it is null.
        if (mCommentClickListener != null){
            mCommentClickListener.onAttitudeClickListener(index);
        }
    }

    /**
     * Paints the first index attitude stars with ic_star_pre and the rest with ic_star_nor. All
     * five are written in every case, so a lower pick clears stars left over from a higher one.
     * Values outside 1 to 5, including 0, match no case and leave every star as it was.
     */
    private void setImageResourceA(int index){
        switch (index){
            case 1:
                mIvA1.setImageResource(R.drawable.ic_star_pre);
                mIvA2.setImageResource(R.drawable.ic_star_nor);
                mIvA3.setImageResource(R.drawable.ic_star_nor);
                mIvA4.setImageResource(R.drawable.ic_star_nor);
                mIvA5.setImageResource(R.drawable.ic_star_nor);
                break;
            case 2:
                mIvA1.setImageResource(R.drawable.ic_star_pre);
                mIvA2.setImageResource(R.drawable.ic_star_pre);
                mIvA3.setImageResource(R.drawable.ic_star_nor);
                mIvA4.setImageResource(R.drawable.ic_star_nor);
                mIvA5.setImageResource(R.drawable.ic_star_nor);
                break;
            case 3:
                mIvA1.setImageResource(R.drawable.ic_star_pre);
                mIvA2.setImageResource(R.drawable.ic_star_pre);
                mIvA3.setImageResource(R.drawable.ic_star_pre);
                mIvA4.setImageResource(R.drawable.ic_star_nor);
                mIvA5.setImageResource(R.drawable.ic_star_nor);
                break;
            case 4:
                mIvA1.setImageResource(R.drawable.ic_star_pre);
                mIvA2.setImageResource(R.drawable.ic_star_pre);
                mIvA3.setImageResource(R.drawable.ic_star_pre);
                mIvA4.setImageResource(R.drawable.ic_star_pre);
                mIvA5.setImageResource(R.drawable.ic_star_nor);
                break;
            case 5:
                mIvA1.setImageResource(R.drawable.ic_star_pre);
                mIvA2.setImageResource(R.drawable.ic_star_pre);
                mIvA3.setImageResource(R.drawable.ic_star_pre);
                mIvA4.setImageResource(R.drawable.ic_star_pre);
                mIvA5.setImageResource(R.drawable.ic_star_pre);
                break;
        }
    }

    /**
     * Same mapping as onViewClickedAttitude, for the quality row: mStarQualityN paints N stars and
     * reports N through onQualityClickListener.
     */
    @OnClick({R.id.mStarQuality1, R.id.mStarQuality2, R.id.mStarQuality3, R.id.mStarQuality4, R.id.mStarQuality5})
    public void onViewClickedQuality(View view) {
        int index = 1;
        switch (view.getId()) {
            case R.id.mStarQuality1:
                setImageResourceQ(1);
                break;
            case R.id.mStarQuality2:
                index = 2;
                setImageResourceQ(2);
                break;
            case R.id.mStarQuality3:
                index = 3;
                setImageResourceQ(3);
                break;
            case R.id.mStarQuality4:
                index = 4;
                setImageResourceQ(4);
                break;
            case R.id.mStarQuality5:
                index = 5;
                setImageResourceQ(5);
                break;
        }
        if (mCommentClickListener != null){
            mCommentClickListener.onQualityClickListener(index);
        }
    }
    /**
     * Quality-row twin of setImageResourceA, with the same 1 to 5 range; any other value leaves
     * the stars untouched.
     */
    private void setImageResourceQ(int index){
        switch (index){
            case 1:
                mIvQ1.setImageResource(R.drawable.ic_star_pre);
                mIvQ2.setImageResource(R.drawable.ic_star_nor);
                mIvQ3.setImageResource(R.drawable.ic_star_nor);
                mIvQ4.setImageResource(R.drawable.ic_star_nor);
                mIvQ5.setImageResource(R.drawable.ic_star_nor);
                break;
            case 2:
                mIvQ1.setImageResource(R.drawable.ic_star_pre);
                mIvQ2.setImageResource(R.drawable.ic_star_pre);
                mIvQ3.setImageResource(R.drawable.ic_star_nor);
                mIvQ4.setImageResource(R.drawable.ic_star_nor);
                mIvQ5.setImageResource(R.drawable.ic_star_nor);
                break;
            case 3:
                mIvQ1.setImageResource(R.drawable.ic_star_pre);
                mIvQ2.setImageResource(R.drawable.ic_star_pre);
                mIvQ3.setImageResource(R.drawable.ic_star_pre);
                mIvQ4.setImageResource(R.drawable.ic_star_nor);
                mIvQ5.setImageResource(R.drawable.ic_star_nor);
                break;
            case 4:
                mIvQ1.setImageResource(R.drawable.ic_star_pre);
                mIvQ2.setImageResource(R.drawable.ic_star_pre);
                mIvQ3.setImageResource(R.drawable.ic_star_pre);
                mIvQ4.setImageResource(R.drawable.ic_star_pre);
                mIvQ5.setImageResource(R.drawable.ic_star_nor);
                break;
            case 5:
                mIvQ1.setImageResource(R.drawable.ic_star_pre);
                mIvQ2.setImageResource(R.drawable.ic_star_pre);
                mIvQ3.setImageResource(R.drawable.ic_star_pre);
                mIvQ4.setImageResource(R.drawable.ic_star_pre);
                mIvQ5.setImageResource(R.drawable.ic_star_pre);
                break;
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops the reports but not the repainting.
     */
    public void setCommentClickListener(OnCommentClickListener onCommentClickListener){
        this.mCommentClickListener = onCommentClickListener;
    }

    /**
     * Shows stored ratings: paints each row, then makes its five containers non-clickable so taps
     * no longer reach the handlers and the shown counts stay fixed. Binding must already have run,
     * since the container fields are used directly, and nothing in this class makes them clickable
     * again.
     */
    public void setAttitudeAndQualityStar(int attitude, int quality){
        setImageResourceA(attitude);
        mStarAttitude1.setClickable(false);
        mStarAttitude2.setClickable(false);
        mStarAttitude3.setClickable(false);
        mStarAttitude4.setClickable(false);
        mStarAttitude5.setClickable(false);

        setImageResourceQ(quality);
        mStarQuality1.setClickable(false);
        mStarQuality2.setClickable(false);
        mStarQuality3.setClickable(false);
        mStarQuality4.setClickable(false);
        mStarQuality5.setClickable(false);
    }

    /**
     * Receives the count picked in a row; both handlers send a value from 1 to 5.
     */
    public interface OnCommentClickListener{
        void onQualityClickListener(int quality);
        void onAttitudeClickListener(int attitude);
    }

}
