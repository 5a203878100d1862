/*
 * Lists after-sale contacts, one per row: convert casts each raw item to RBDLAfterSaleEntity and
 * bindTeacher copies its name and phone into two text views of model_recycler_service_teacher.
 */
package com.dorrodor.kds.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.kds.R;
import com.dorrodor.kds.entity.RBDLAfterSaleEntity;

import java.util.List;

public class ServiceTeacherAdapter extends BaseQuickAdapter {

    public ServiceTeacherAdapter(@Nullable List data) {
        super(R.layout.model_recycler_service_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTeacher(helper, (RBDLAfterSaleEntity) item);
    }

    /**
     * Neither value is formatted; each text view shows the string exactly as the entity holds it.
     */
    protected void bindTeacher(BaseViewHolder helper, RBDLAfterSaleEntity bean) {
        TextView mTvName = helper.getView(R.id.mTvName);
        TextView mTvPhone = helper.getView(R.id.mTvPhone);
        String name = bean.name;
        String phone = bean.phone;

        mTvName.setText(name);
        mTvPhone.setText(phone);
    }
}
