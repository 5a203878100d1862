/*
 * Binds the views of the pay-stage order detail screen into fields of an OrderDetailPayActivity,
 * sends three clickable views to its onViewClicked, and undoes all of this in unbind. The
 * constructor looks up each view by id in the source hierarchy, casts it to the field's type and
 * assigns it directly onto the activity. The three click targets are also kept here so unbind can
 * detach their listeners. Build it once the layout exists, and call unbind exactly once, when the
 * activity no longer needs its views.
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

public class OrderDetailPayActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private OrderDetailPayActivity target;

    /**
     * These views hold click listeners and are kept so unbind can remove them. The fold action
     * view is stored only here, because the activity has no field for it.
     */
    private View viewWXPay;
    private View viewUploadPic;
    private View viewActionFold;

    /**
     * Each lookup throws if the id is missing from source or the view has another type, and the
     * quoted description goes into the error. So a layout that lacks any of these views fails at
     * bind time instead of leaving a null field.
     */
    @UiThread
    public OrderDetailPayActivity_ViewBinding(OrderDetailPayActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.mTvMoney, "field 'mTvMoney'", TextView.class);
        // The pay row is both a field and a click target. It is found once as a plain View, cast
        // for the field and reused for the listener, and its description names both uses for the
        // error message.
        View view = Utils.findRequiredView(source, R.id.mRowViewWXPay, "field 'mRowViewWXPay' and method 'onViewClicked'");
        target.mRowViewWXPay = Utils.castView(view, R.id.mRowViewWXPay, "field 'mRowViewWXPay'", ItemEditView.class);
        viewWXPay = view;
        // The debouncing listener drops taps that arrive while an earlier click is still being
        // handled. All three listeners pass the clicked view, so onViewClicked must tell the
        // targets apart by its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRowViewUploadPic, "field 'mRowViewUploadPic' and method 'onViewClicked'");
        target.mRowViewUploadPic = Utils.castView(view, R.id.mRowViewUploadPic, "field 'mRowViewUploadPic'", ItemEditView.class);
        viewUploadPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The views from here on are display-only: they are assigned but get no listeners.
        target.mTvBillLabel = Utils.findRequiredViewAsType(source, R.id.mTvBillLabel, "field 'mTvBillLabel'", TextView.class);
        target.mTvBillSumMoney = Utils.findRequiredViewAsType(source, R.id.mTvBillSumMoney, "field 'mTvBillSumMoney'", TextView.class);
        target.mRecyclerViewM = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewM, "field 'mRecyclerViewM'", RecyclerView.class);
        target.mRecyclerViewT = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewT, "field 'mRecyclerViewT'", RecyclerView.class);
        target.mTvLOLabel = Utils.findRequiredViewAsType(source, R.id.mTvLOLabel, "field 'mTvLOLabel'", TextView.class);
        target.mTvOSumMoney = Utils.findRequiredViewAsType(source, R.id.mTvOSumMoney, "field 'mTvOSumMoney'", TextView.class);
        target.mRowViewCostPerson = Utils.findRequiredViewAsType(source, R.id.mRowViewCostPerson, "field 'mRowViewCostPerson'", ItemEditView.class);
        target.mRowViewCostOther = Utils.findRequiredViewAsType(source, R.id.mRowViewCostOther, "field 'mRowViewCostOther'", ItemEditView.class);
        target.mRowViewNo = Utils.findRequiredViewAsType(source, R.id.mRowViewNo, "field 'mRowViewNo'", ItemEditView.class);
        target.mRowViewStatus = Utils.findRequiredViewAsType(source, R.id.mRowViewStatus, "field 'mRowViewStatus'", ItemEditView.class);
        target.mRowViewTime = Utils.findRequiredViewAsType(source, R.id.mRowViewTime, "field 'mRowViewTime'", ItemEditView.class);
        target.mRowViewTeacher = Utils.findRequiredViewAsType(source, R.id.mRowViewTeacher, "field 'mRowViewTeacher'", ItemEditView.class);
        target.mRowViewTPhone = Utils.findRequiredViewAsType(source, R.id.mRowViewTPhone, "field 'mRowViewTPhone'", ItemEditView.class);
        target.mIvArrowDown = Utils.findRequiredViewAsType(source, R.id.mIvArrowDown, "field 'mIvArrowDown'", ImageView.class);
        target.mRowViewName = Utils.findRequiredViewAsType(source, R.id.mRowViewName, "field 'mRowViewName'", ItemEditView.class);
        target.mRowViewNPhone = Utils.findRequiredViewAsType(source, R.id.mRowViewNPhone, "field 'mRowViewNPhone'", ItemEditView.class);
        target.mRowViewAddress = Utils.findRequiredViewAsType(source, R.id.mRowViewAddress, "field 'mRowViewAddress'", ItemEditView.class);
        target.mRowViewProductName = Utils.findRequiredViewAsType(source, R.id.mRowViewProductName, "field 'mRowViewProductName'", ItemEditView.class);
        target.mRowViewProductModel = Utils.findRequiredViewAsType(source, R.id.mRowViewProductModel, "field 'mRowViewProductModel'", ItemEditView.class);
        target.mRowViewContent = Utils.findRequiredViewAsType(source, R.id.mRowViewContent, "field 'mRowViewContent'", ItemEditContentView.class);
        target.mFoldingCell = Utils.findRequiredViewAsType(source, R.id.mFoldingCell, "field 'mFoldingCell'", FoldingCell.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.mTvPayType, "field 'mTvPayType'", TextView.class);
        target.mTvDownOrUp = Utils.findRequiredViewAsType(source, R.id.mTvDownOrUp, "field 'mTvDownOrUp'", TextView.class);
        // The fold action is only a click target, so it is looked up without a cast and is never
        // assigned to the activity.
        view = Utils.findRequiredView(source, R.id.mActionFold, "method 'onViewClicked'");
        viewActionFold = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read and cleared first, so a repeated call throws instead of nulling fields on
        // an activity that was already released.
        OrderDetailPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references into the view tree.
        target.topbar = null;
        target.mTvMoney = null;
        target.mRowViewWXPay = null;
        target.mRowViewUploadPic = null;
        target.mTvBillLabel = null;
        target.mTvBillSumMoney = null;
        target.mRecyclerViewM = null;
        target.mRecyclerViewT = null;
        target.mTvLOLabel = null;
        target.mTvOSumMoney = null;
        target.mRowViewCostPerson = null;
        target.mRowViewCostOther = null;
        target.mRowViewNo = null;
        target.mRowViewStatus = null;
        target.mRowViewTime = null;
        target.mRowViewTeacher = null;
        target.mRowViewTPhone = null;
        target.mIvArrowDown = null;
        target.mRowViewName = null;
        target.mRowViewNPhone = null;
        target.mRowViewAddress = null;
        target.mRowViewProductName = null;
        target.mRowViewProductModel = null;
        target.mRowViewContent = null;
        target.mFoldingCell = null;
        target.mNestedScrollView = null;
        target.mTvPayType = null;
        target.mTvDownOrUp = null;

        // Each anonymous listener captured the activity. Removing the listeners from the views
        // stops those views from keeping the activity reachable.
        viewWXPay.setOnClickListener(null);
        viewWXPay = null;
        viewUploadPic.setOnClickListener(null);
        viewUploadPic = null;
        viewActionFold.setOnClickListener(null);
        viewActionFold = null;
    }
}
