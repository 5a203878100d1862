/*
 * Binds each material line of a fee bill into a recycler row: the list library inflates
 * model_recycler_bill for each row and calls convert, which casts the raw item to
 * RBLDFeeEntity.MaterialsBean and fills four text views.
 */
package com.dorrodor.kds.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.kds.R;
import com.dorrodor.kds.entity.RBLDFeeEntity;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter {

    public BillAdapter(@Nullable List data) {
        super(R.layout.model_recycler_bill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMaterial(helper, (RBLDFeeEntity.MaterialsBean) item);
    }

    protected void bindMaterial(BaseViewHolder holder, RBLDFeeEntity.MaterialsBean bean) {
        TextView mTvBillName = holder.getView(R.id.mTvBillName);
        TextView mTvBillNumber = holder.getView(R.id.mTvBillNumber);
        TextView mTvBillNo = holder.getView(R.id.mTvBillNo);
        TextView mTvBillMoney = holder.getView(R.id.mTvBillMoney);

        mTvBillName.setText(bean.name);
        // Count and total get their prefixes by string concatenation, so a count of 3 reads "x3"
        // and a total of 120 reads "¥120"; no number formatting is applied.
        mTvBillNumber.setText("x" + bean.count);
        mTvBillNo.setText(bean.materialNo);
        mTvBillMoney.setText("¥" + bean.total);
    }
}
