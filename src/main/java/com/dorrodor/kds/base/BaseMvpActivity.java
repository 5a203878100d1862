/*
 * Activity base that creates and binds a presenter, detaches it on destroy, and sends
 * reLoginActivity to the login screen.
 */
package com.dorrodor.kds.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.mvp.MvpView;

/*
 * 描述：使用mvp框架的activity实现类
 */

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements MvpView {

    protected T presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the presenter already exists when BaseActivity runs
        // initViews and initData.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void reLoginActivity() {
        toLoginActivity();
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
