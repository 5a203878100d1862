/*
 * Shows the fragment_shop layout with no presenter and no behaviour; every override apart from
 * getLayoutId is empty.
 */
package com.dorrodor.kds.ui.fragment;

import android.os.Bundle;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseLazyMVPFragment;
import com.dorrodor.kds.mvp.BasePresenter;

public class ShoppingFragment extends BaseLazyMVPFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter backs this screen, consistent with the empty view callbacks below.
        return null;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void reLoginActivity() {

    }
}
