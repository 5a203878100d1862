/*
 * Lazy fragment that owns a presenter: it is created and bound in onViewCreated and detached in
 * onDestroy.
 */
package com.dorrodor.kds.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.mvp.MvpView;

/*
 * 描述：使用mvp框架的延迟加载Fragment
 */

public abstract class BaseLazyMVPFragment<T extends BasePresenter> extends BaseLazyFragment implements MvpView{

    protected T presenter;

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs initData first, so the presenter is still null there; it is set before
        // onActivityCreated calls lazyLoad.
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * May return null; every use of the presenter here is null-checked.
     */
    protected abstract T createPresenter();

}
