/*
 * Drives a picture-upload grid with two row kinds, uploaded pictures and an upload tile. The
 * adapter picks each row's layout from the item's type, and bindPicItem either loads a picture or
 * only wires the upload button.
 */
package com.dorrodor.kds.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrodor.kds.R;
import com.dorrodor.kds.util.ImageLoader;
import com.dorrodor.kds.entity.ShowPicEntity;

import java.util.List;

public class ShowPicAdapter extends BaseMultiItemQuickAdapter {

    public ShowPicAdapter(@Nullable List data) {
        super(data);
        // Type 1 is a picture row and type 2 the upload tile; items must report one of these
        // types.
        addItemType(1, R.layout.model_recycler_upload_pic);
        addItemType(2, R.layout.mode_recycler_upload_logo);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPicItem(helper, (MultiItemEntity) item);
    }

    protected void bindPicItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                ShowPicEntity bean = (ShowPicEntity) item;
                // Registers the remove button so a tap reaches the adapter's child-click listener
                // with this row's position.
                helper.addOnClickListener(R.id.mActionRemove);
                ImageView mIvIcon = helper.getView(R.id.mIvIcon);
                ImageLoader.loadUrl(mContext, bean.url, mIvIcon);
                break;
            case 2:
                helper.addOnClickListener(R.id.mActionUpload);
                break;
        }

    }
}
