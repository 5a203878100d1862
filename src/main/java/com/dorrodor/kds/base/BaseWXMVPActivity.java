/*
 * Presenter-owning activity built on RxAppCompatActivity instead of BaseActivity, so it gets none
 * of the layout or dialog setup but is a LifecycleProvider that BasePresenter.getLifecycleProvider
 * can return.
 */
package com.dorrodor.kds.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.mvp.MvpView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/*
 * 描述：使用mvp框架的Rx生命周期Activity
 */

public abstract class BaseWXMVPActivity<T extends BasePresenter> extends RxAppCompatActivity implements MvpView {


    protected T presenter;
    protected Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so context is null while the superclass onCreate runs.
        context = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract T createPresenter();
}
