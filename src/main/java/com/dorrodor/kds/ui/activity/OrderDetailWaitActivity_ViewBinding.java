/*
 * Connects the waiting-stage order detail layout to OrderDetailWaitActivity. The constructor looks
 * up each view the activity declares by id, assigns it, and wires the fold action to
 * onViewClicked; unbind reverses this. The fold action is the only click target, so it is the only
 * view kept here. Create it after the layout is set, and unbind once.
 */
package com.dorrodor.kds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.kds.R;
import com.dorrodor.kds.widget.custom.ItemEditContentView;
import com.dorrodor.kds.widget.custom.ItemEditView;
import com.dorrodor.kds.widget.foldview.FoldingCell;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class OrderDetailWaitActivity_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind; a null here marks the bindings as already cleared.
     */
    private OrderDetailWaitActivity target;

    /**
     * The fold action view, stored only so unbind can take its listener off.
     */
    private View viewActionFold;


    /**
     * Every lookup throws if the id is missing or the view has another type, and the message names
     * the field. So each bound field is non-null once the constructor returns.
     */
    @UiThread
    public OrderDetailWaitActivity_ViewBinding(OrderDetailWaitActivity target, View source) {
        this.target = target;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.mFoldingCell = Utils.findRequiredViewAsType(source, R.id.mFoldingCell, "field 'mFoldingCell'", FoldingCell.class);
        target.mRowViewNo = Utils.findRequiredViewAsType(source, R.id.mRowViewNo, "field 'mRowViewNo'", ItemEditView.class);
        target.mRowViewStatus = Utils.findRequiredViewAsType(source, R.id.mRowViewStatus, "field 'mRowViewStatus'", ItemEditView.class);
        target.mRowViewTime = Utils.findRequiredViewAsType(source, R.id.mRowViewTime, "field 'mRowViewTime'", ItemEditView.class);
        target.mIvArrowDown = Utils.findRequiredViewAsType(source, R.id.mIvArrowDown, "field 'mIvArrowDown'", ImageView.class);
        target.mRowViewName = Utils.findRequiredViewAsType(source, R.id.mRowViewName, "field 'mRowViewName'", ItemEditView.class);
        target.mRowViewNPhone = Utils.findRequiredViewAsType(source, R.id.mRowViewNPhone, "field 'mRowViewNPhone'", ItemEditView.class);
        target.mRowViewAddress = Utils.findRequiredViewAsType(source, R.id.mRowViewAddress, "field 'mRowViewAddress'", ItemEditView.class);
        target.mRowViewProductName = Utils.findRequiredViewAsType(source, R.id.mRowViewProductName, "field 'mRowViewProductName'", ItemEditView.class);
        target.mRowViewProductModel = Utils.findRequiredViewAsType(source, R.id.mRowViewProductModel, "field 'mRowViewProductModel'", ItemEditView.class);
        target.mRowViewContent = Utils.findRequiredViewAsType(source, R.id.mRowViewContent, "field 'mRowViewContent'", ItemEditContentView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRecyclerViewT = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewT, "field 'mRecyclerViewT'", RecyclerView.class);
        target.mTvDownOrUp = Utils.findRequiredViewAsType(source, R.id.mTvDownOrUp, "field 'mTvDownOrUp'", TextView.class);
        // The fold action has no field on the activity; it is found as a plain View only to attach
        // the listener.
        View view = Utils.findRequiredView(source, R.id.mActionFold, "method 'onViewClicked'");
        viewActionFold = view;
        // This calls the activity's no-argument onViewClicked, so the handler does not receive the
        // view. The debouncing listener drops taps made while a previous click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before anything else makes a second unbind throw.
        OrderDetailWaitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.mFoldingCell = null;
        target.mRowViewNo = null;
        target.mRowViewStatus = null;
        target.mRowViewTime = null;
        target.mIvArrowDown = null;
        target.mRowViewName = null;
        target.mRowViewNPhone = null;
        target.mRowViewAddress = null;
        target.mRowViewProductName = null;
        target.mRowViewProductModel = null;
        target.mRowViewContent = null;
        target.mNestedScrollView = null;
        target.mRecyclerViewT = null;
        target.mTvDownOrUp = null;


        // The listener holds the activity through the captured target, so it is detached as well
        // as the view reference being dropped.
        viewActionFold.setOnClickListener(null);
        viewActionFold = null;
    }
}
