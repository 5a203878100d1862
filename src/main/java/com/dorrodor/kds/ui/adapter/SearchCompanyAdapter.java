/*
 * Shows company search results, one name per row: convert casts each raw item to
 * SearchCompanyEntity.DataBean and bindCompany writes its name into the row's text view.
 */
package com.dorrodor.kds.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.kds.R;
import com.dorrodor.kds.entity.SearchCompanyEntity;

import java.util.List;

public class SearchCompanyAdapter extends BaseQuickAdapter {

    public SearchCompanyAdapter(@Nullable List data) {
        super(R.layout.model_recycler_search_company, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCompany(helper, (SearchCompanyEntity.DataBean) item);
    }

    /**
     * Only name is read from the bean.
     */
    protected void bindCompany(BaseViewHolder holder, SearchCompanyEntity.DataBean bean) {
        TextView mTvName = holder.getView(R.id.mTvName);
        mTvName.setText(bean.name);
    }
}
