/*
 * One screen either rates an order or views its rating, chosen by the intent's "type" extra, which
 * defaults to 1. For type 2 the input is disabled, the submit button is hidden and the stored
 * comment is loaded. Otherwise star clicks update attitude and quality, and submit sends the
 * trimmed text, the order number and both scores through CommentPresenter. Results come back
 * through onCommentSubmitted, onCommentLoaded or showError.
 */
package com.dorrodor.kds.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseMvpActivity;
import com.dorrodor.kds.entity.CommentEntity;
import com.dorrodor.kds.ui.presenter.CommentPresenter;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.util.ToastUtils;
import com.dorrodor.kds.widget.custom.CommentView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 评论：type 1 去评论（打分、写评论、提交），type 2 查看评论（只读）
 */
public class CommentActivity extends BaseMvpActivity implements CommentPresenter.CommentView {

    private CommentView mCommentView;
    private EditText mETComment;
    private String orderNo;
    // 默认五星
    private int attitude = 5;
    private int quality = 5;

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setBackgroundColor(AppHelper.getColor(R.color.colorPrimary));
        topbar.setTitle("我的评论");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mCommentView = findViewById(R.id.mCommentView);
        mETComment = findViewById(R.id.mETComment);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null if the caller passed no "orderNo"; it goes to the presenter as it is.
        orderNo = getIntent().getStringExtra("orderNo");
        Button mActionSubmit = findViewById(R.id.mActionSubmit);
        // Any value other than 2, including a missing extra, gives the editable mode.
        if (getIntent().getIntExtra("type", 1) == 2) {
            mETComment.setEnabled(false);
            mActionSubmit.setVisibility(View.GONE);
            ((CommentPresenter) presenter).loadComment(orderNo);
            // Returning here means no star listener or submit handler is attached in view mode.
            return;
        }
        mCommentView.setCommentClickListener(new CommentView.OnCommentClickListener() {
            @Override
            public void onQualityClickListener(int quality) {
                CommentActivity.this.quality = quality;
            }

            @Override
            public void onAttitudeClickListener(int attitude) {
                CommentActivity.this.attitude = attitude;
            }
        });
        // Text and scores are read when the button is tapped, not when the listener is set, so the
        // latest edits and star choices are what gets sent.
        mActionSubmit.setOnClickListener(v -> ((CommentPresenter) presenter)
                .submitComment(mETComment.getText().toString().trim(), orderNo, attitude, quality));
    }

    @Override
    public void onCommentSubmitted(CommentEntity data) {
        ToastUtils.show(context, "评论成功");
        // Closing after success ends the screen, so the same order cannot be submitted again from
        // it.
        finish();
    }

    @Override
    public void onCommentLoaded(CommentEntity data) {
        // A null answer leaves the stars and text as they are.
        if (data != null) {
            mCommentView.setAttitudeAndQualityStar(data.serviceAttitude, data.serviceQuality);
            mETComment.setText(data.comment);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(context, msg);
    }
}
