/*
 * Holds one view and one model for a screen: the model is made in the constructor, the view is
 * attached by setView and released by detachView.
 */
package com.dorrodor.kds.mvp;

import com.google.common.base.Preconditions;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.CompositeDisposable;

/*
 * 描述：每个presenter都需要实现的基类，用于统一连接view和model的工作
 */

public abstract class BasePresenter<M extends BaseModel, V extends MvpView> {

    private V view;
    private CompositeDisposable disposables;
    private M model;

    public BasePresenter() {
        // createModel runs from this constructor, before subclass fields are initialised, so it
        // must not depend on them.
        model = createModel();
    }

    protected abstract M createModel();

    public V getView() {
        // Throws NullPointerException if called before setView or after detachView.
        Preconditions.checkNotNull(view, "%s cannot be null", MvpView.class.getName());
        return view;
    }

    public M getModel() {
        Preconditions.checkNotNull(model, "%s cannot be null", BaseModel.class.getName());
        return model;
    }

    public void setView(V view) {
        this.view = view;
    }

    public void detachView() {
        clearDisposables();
        view = null;
    }

    public void clearDisposables() {
        if (disposables != null) disposables.clear();
    }

    protected <T> LifecycleProvider<T> getLifecycleProvider() {
        // Null unless the view implements LifecycleProvider, as BaseWXMVPActivity does.
        return (view != null && view instanceof LifecycleProvider) ? (LifecycleProvider)view : null;
    }

}
