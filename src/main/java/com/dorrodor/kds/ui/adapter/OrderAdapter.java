/*
 * Fills each repair-order row of a recycler list from a RepairBillEntity. Product name, order
 * number and creation time are copied as they are. The status text, its colour, the arrow icon and
 * the bottom label are chosen by nested switches over three status strings: processStatus first,
 * then paymentStatus or commentStatus inside it.
 */
package com.dorrodor.kds.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.kds.R;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.entity.RepairBillEntity;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter {

    public OrderAdapter(@Nullable List data) {
        super(R.layout.model_recycler_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRepairBill(helper, (RepairBillEntity) item);
    }

    protected void bindRepairBill(BaseViewHolder holder, RepairBillEntity entity) {
        TextView mTvType = holder.getView(R.id.mTvType);
        TextView mTvNo = holder.getView(R.id.mTvNo);
        TextView mTvTime = holder.getView(R.id.mTvTime);
        TextView mTvLabelBottom = holder.getView(R.id.mTvLabelBottom);
        TextView mTvStatus = holder.getView(R.id.mTvStatus);
        ImageView mIvArrow = holder.getView(R.id.mIvArrow);

        String processStatus = entity.processStatus;
        String paymentStatus = entity.paymentStatus;
        String commentStatus = entity.commentStatus;
        String productName = entity.productName;
        String orderNo = entity.orderNo;
        String created = entity.created;
        String feeTotal = entity.feeTotal;
        mTvType.setText(productName);
        mTvNo.setText(orderNo);
        mTvTime.setText(created);
        // Values are matched as exact strings; anything other than "0", "1" or "2" reaches default
        // and leaves the status views as they were.
        switch (processStatus) {
            // Process status "0" means the order is waiting to be accepted, so only the blue
            // waiting text shows, with no fee label and no arrow.
            case "0":
                mTvLabelBottom.setVisibility(View.GONE);
                mTvStatus.setText("等待接单");
                mIvArrow.setVisibility(View.GONE);
                mTvStatus.setTextColor(AppHelper.getColor(R.color.color_text_blue));
                break;
            case "1":
                // Process status "1": the payment status decides the row. "0" shows blue
                // to-be-repaired text with no fee; the other cases follow.
                switch (paymentStatus) {
                    case "0":
                        mTvLabelBottom.setVisibility(View.GONE);
                        mTvStatus.setText("待维修");
                        mIvArrow.setVisibility(View.GONE);
                        mTvStatus.setTextColor(AppHelper.getColor(R.color.color_text_blue));
                        break;
                    // Payment due: the fee goes in the bottom label, so a feeTotal of "80" shows
                    // "¥80", and the status becomes a yellow pay prompt with the right arrow, the
                    // only case in this switch that shows an arrow.
                    case "1":
                        mTvLabelBottom.setVisibility(View.VISIBLE);
                        mTvLabelBottom.setText("¥" + feeTotal);
                        mTvStatus.setText("去支付");
                        mIvArrow.setVisibility(View.VISIBLE);
                        mIvArrow.setImageResource(R.drawable.ic_arrow_right);
                        mTvStatus.setTextColor(AppHelper.getColor(R.color.color_text_yellow));
                        break;
                    // Paid but not finished: blue text and no arrow. The label is hidden and then
                    // shown again, so it ends visible with the amount.
                    case "2":
                        mTvLabelBottom.setVisibility(View.GONE);
                        mIvArrow.setVisibility(View.GONE);
                        mTvStatus.setText("已支付,待完结");
                        mTvStatus.setTextColor(AppHelper.getColor(R.color.color_text_blue));
                        mTvLabelBottom.setVisibility(View.VISIBLE);
                        mTvLabelBottom.setText("¥" + feeTotal);
                        break;
                    // Warranty case: the same blue to-be-repaired text as "0", but the bottom
                    // label reads free under warranty instead of being hidden.
                    case "3":
                        mTvStatus.setText("待维修");
                        mIvArrow.setVisibility(View.GONE);
                        mTvStatus.setTextColor(AppHelper.getColor(R.color.color_text_blue));
                        mTvLabelBottom.setVisibility(View.VISIBLE);
                        mTvLabelBottom.setText("保内免费");
                        break;
                }
                break;
            case "2":
                // Process status "2": the comment status sets the text and arrow. "0" gives a red
                // comment prompt with the red arrow; "1" gives grey commented text with no arrow.
                switch (commentStatus) {
                    case "0":
                        mTvStatus.setText("去评论");
                        mIvArrow.setVisibility(View.VISIBLE);
                        mIvArrow.setImageResource(R.drawable.ic_arrow_red);
                        mTvStatus.setTextColor(AppHelper.getColor(R.color.color_text_red));
                        break;
                    case "1":
                        mTvStatus.setText("已评论");
                        mIvArrow.setVisibility(View.GONE);
                        mTvStatus.setTextColor(AppHelper.getColor(R.color.color_text_grey));
                        break;
                }

                // Here the payment status only picks the bottom label: the fee once paid, or the
                // free label under warranty. "0" and "1" hide it.
                switch (paymentStatus) {
                    case "0":
                        mTvLabelBottom.setVisibility(View.GONE);
                        break;
                    case "1":
                        mTvLabelBottom.setVisibility(View.GONE);
                        break;
                    case "2":
                        mTvLabelBottom.setVisibility(View.VISIBLE);
                        mTvLabelBottom.setText("¥" + feeTotal);
                        break;
                    case "3":
                        mTvLabelBottom.setVisibility(View.VISIBLE);
                        mTvLabelBottom.setText("保内免费");
                        break;
                }
                break;

            default:
                break;
        }


    }
}
