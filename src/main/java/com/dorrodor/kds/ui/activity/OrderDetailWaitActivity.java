/*
 * Shows an order, fetched by order number, on a detail screen with a foldable section and a list
 * of after-sale entries. initData reads the order number from the launching intent and asks the
 * OrderDetailPresenter to load it. The presenter answers through the OrderDetailView callbacks:
 * onOrderDetailLoaded fills the rows, status and list, and showError shows a toast. The fold
 * button toggles the folding cell and keeps the folded flag, arrow icon and label in step with it.
 * teacherAdapter is created in initListeners and must exist before any result arrives.
 */
package com.dorrodor.kds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseMvpActivity;
import com.dorrodor.kds.entity.PayWXResultEntity;
import com.dorrodor.kds.entity.RBDLAfterSaleEntity;
import com.dorrodor.kds.entity.RBDLDetailEntity;
import com.dorrodor.kds.entity.RepairBillEntity;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.ui.adapter.ServiceTeacherAdapter;
import com.dorrodor.kds.ui.presenter.OrderDetailPresenter;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.util.ToastUtils;
import com.dorrodor.kds.widget.custom.ItemEditContentView;
import com.dorrodor.kds.widget.custom.ItemEditView;
import com.dorrodor.kds.widget.foldview.FoldingCell;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is both the screen and the view side of the presenter's contract, so presenter
 * results land in the callback methods below.
 */
public class OrderDetailWaitActivity extends BaseMvpActivity implements OrderDetailPresenter.OrderDetailView {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.mFoldingCell)
    FoldingCell mFoldingCell;
    @BindView(R.id.mRowViewNo)
    ItemEditView mRowViewNo;
    @BindView(R.id.mRowViewStatus)
    ItemEditView mRowViewStatus;
    @BindView(R.id.mRowViewTime)
    ItemEditView mRowViewTime;
    @BindView(R.id.mIvArrowDown)
    ImageView mIvArrowDown;
    @BindView(R.id.mRowViewName)
    ItemEditView mRowViewName;
    @BindView(R.id.mRowViewNPhone)
    ItemEditView mRowViewNPhone;
    @BindView(R.id.mRowViewAddress)
    ItemEditView mRowViewAddress;
    @BindView(R.id.mRowViewProductName)
    ItemEditView mRowViewProductName;
    @BindView(R.id.mRowViewProductModel)
    ItemEditView mRowViewProductModel;
    @BindView(R.id.mRowViewContent)
    ItemEditContentView mRowViewContent;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.mRecyclerViewT)
    RecyclerView mRecyclerViewT;
    @BindView(R.id.mTvDownOrUp)
    TextView mTvDownOrUp;

    /**
     * The backing list handed to the adapter when it is created. It starts empty; loaded entries
     * reach the adapter later through setNewData instead.
     */
    private List<RBDLAfterSaleEntity> adapterData = new ArrayList<>();
    /**
     * Holds the entries last given to the adapter. onOrderDetailLoaded replaces it with the
     * response's list on each load.
     */
    private List<RBDLAfterSaleEntity> afterSaleList = new ArrayList<>();
    private ServiceTeacherAdapter teacherAdapter;
    /**
     * Starts true, matching the cell's initial folded state. It flips on each fold click and
     * decides which icon, label and scroll behaviour apply.
     */
    private boolean folded = true;


    @Override
    protected BasePresenter createPresenter() {
        // Delegates to a separate factory with the narrower return type. A subclass can then
        // supply its own OrderDetailPresenter while the cast in initData still holds.
        return createDetailPresenter();
    }

    protected OrderDetailPresenter createDetailPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void initViews() {
        topbar.setBackgroundColor(AppHelper.getColor(R.color.colorPrimary));
        topbar.setTitle("订单详情");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        mFoldingCell.initialize(1000, AppHelper.getColor(R.color.white), 5);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerViewT.setLayoutManager(manager);
        // The adapter starts on the empty adapterData list, so no rows show until a detail
        // response arrives.
        teacherAdapter = new ServiceTeacherAdapter(adapterData);
        mRecyclerViewT.setAdapter(teacherAdapter);
    }

    @Override
    protected void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, the order number is null, and it is still passed to the
            // presenter.
            String orderNo = intent.getStringExtra("orderNo");
            ((OrderDetailPresenter) presenter).loadOrderDetail(orderNo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_wait;
    }

    /**
     * No progress indicator is shown while the detail loads.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(context, message);
    }


    /**
     * Required by the view contract; this screen takes no action on a pay result.
     */
    @Override
    public void onWeChatPayResult(PayWXResultEntity data) {
    }

    /**
     * Each tap toggles the cell, then flips the flag. The branch is chosen by the state before the
     * tap, so folded being true means the cell is now opening.
     */
    @OnClick(R.id.mActionFold)
    public void onViewClicked() {
        mFoldingCell.toggle(false);
        if (folded) {
            mIvArrowDown.setImageResource(R.drawable.ic_arrow_up);
            mTvDownOrUp.setText("收起");
            folded = false;
            // Scrolling waits for the next layout so the scroll range includes the unfolded
            // content, once: the listener removes itself. Posting defers fullScroll until that
            // layout pass has finished.
            mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mNestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mNestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            });
        } else {
            mIvArrowDown.setImageResource(R.drawable.ic_arrow_down);
            mTvDownOrUp.setText("展开");
            folded = true;
        }
    }

    @Override
    public void onOrderDetailLoaded(RBDLDetailEntity data) {
        // Every displayed value comes from data.order and is shown as given. The creation time
        // goes in the time row.
        RepairBillEntity order = data.order;
        String processStatus = order.processStatus;
        String orderNo = order.orderNo;
        String started = order.created;
        String orderType =  order.orderType;
        String contactName = order.contactName;
        String contactPhone = order.contactPhone;
        String contactAddress = order.contactAddress;
        String productName = order.productName;
        String productModel = order.productModel;
        String problemDetails = order.problemDetails;
        mRowViewNo.setRightLabel(orderNo);
        mRowViewTime.setRightLabel(started);
        mRowViewName.setRightLabel(contactName);
        mRowViewNPhone.setRightLabel(contactPhone);
        mRowViewAddress.setRightLabel(contactAddress);
        mRowViewProductName.setRightLabel(productName);
        mRowViewProductModel.setRightLabel(productModel);
        mRowViewContent.setContentDescribe(problemDetails);
        // orderType "0" and "1" each choose the left caption of the name row. Any other value
        // keeps the caption from the layout.
        switch (orderType) {
            case "0":
                mRowViewName.setLeftLabel("公司名");
                break;
            case "1":
                mRowViewName.setLeftLabel("姓名");
                break;
            default:
                break;
        }
        // Status codes "0", "1" and "2" each set their own text, all in the same blue. Any other
        // code leaves the status row as it was.
        switch (processStatus) {
            case "0":
                mRowViewStatus.setRightLabel("等待接单");
                mRowViewStatus.setRightLabelTextColor(R.color.color_text_blue);
                break;
            case "1":
                mRowViewStatus.setRightLabel("进行中");
                mRowViewStatus.setRightLabelTextColor(R.color.color_text_blue);
                break;
            case "2":
                mRowViewStatus.setRightLabel("已完成");
                mRowViewStatus.setRightLabelTextColor(R.color.color_text_blue);
                break;
            default:
                break;
        }
        // clear runs on the previous list before it is replaced, which empties whatever list the
        // adapter was last given.
        afterSaleList.clear();
        afterSaleList = data.afterSales;
        int length = afterSaleList.size();
        // When there are no after-sale entries, one placeholder entry is added to the response's
        // own list, so a single "暂无" row shows instead of nothing. For example, 0 entries give 1
        // row and 2 entries give 2 rows.
        if (length > 0) {
            teacherAdapter.setNewData(afterSaleList);
        } else {
            RBDLAfterSaleEntity entity = new RBDLAfterSaleEntity("","暂无");
            afterSaleList.add(entity);
            teacherAdapter.setNewData(afterSaleList);
        }
    }
}
