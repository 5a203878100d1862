/*
 * Base RxJava observer for calls that emit ApiResponse objects. It shows a loading view on
 * subscribe, hides it on every outcome, and routes each response to onSuccess or to the onFailure
 * callbacks. It implements the raw Observer type, so onNext casts each item to ApiResponse<T>.
 * Subclasses must implement onSuccess and the two-argument onFailure, and they may override the
 * three-argument one, which does nothing here.
 */
package com.dorrodor.kds.net;

import android.accounts.NetworkErrorException;

import com.dorrodor.kds.mvp.MvpView;
import com.dorrodor.kds.net.exception.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class ApiObserver<T> implements Observer {

    private MvpView view;
    /**
     * Controls only the showing step; hideLoading runs either way, so a view with loading turned
     * off still gets hideLoading calls.
     */
    private boolean loadingEnabled = true;

    public ApiObserver(MvpView view) {
        this.view = view;
    }

    public ApiObserver(MvpView view, boolean loadingEnabled) {
        this.view = view;
        this.loadingEnabled = loadingEnabled;
    }

    @Override
    public void onSubscribe(Disposable d) {
        showLoading();
    }

    @Override
    public void onNext(Object o) {
        handleResponse((ApiResponse<T>) o);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        hideLoading();
        // Only these five exception types set isNetWorkError to true. All other errors pass false.
        if (e instanceof ConnectException
                || e instanceof TimeoutException
                || e instanceof SocketTimeoutException
                || e instanceof NetworkErrorException
                || e instanceof UnknownHostException) {
            onFailure(ExceptionHandler.handleException(e).getMessage(), true);
        } else {
            onFailure(ExceptionHandler.handleException(e).getMessage(), false);
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    /**
     * The checks run in this order: success codes first, then the re-login code, and otherwise an
     * error. For example, code "00000" asks the view to re-login and then passes msg to
     * onFailure(msg, false), while code "E1" calls both onFailure overloads, the two-argument one
     * first.
     */
    public void handleResponse(ApiResponse<T> result) {
        hideLoading();
        if (result.isSuccessFul()) {
            onSuccess(result);
        } else if (result.reLogin()) {
            if (view != null) {
                view.reLoginActivity();
            }
            onFailure(result.msg, false);
        } else {
            onFailure(result.msg, false);
            onFailure(result.code, result.msg, false);
        }
    }

    /**
     * 显示loading图
     */
    private void showLoading() {
        if (loadingEnabled && view != null) {
            view.showLoading();
        }
    }

    /**
     * 隐藏loading图
     */
    private void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * 验证通过,返回数据成功
     *
     * @param result 成功
     */
    public abstract void onSuccess(ApiResponse<T> result);

    /**
     * 验证失败
     *
     * @param message 错误信息
     */
    public abstract void onFailure(String message, boolean isNetWorkError);


    /**
     * 验证失败
     *
     * @param message       错误信息
     * @param isNetWorkError 是否是网络错误
     * @param code          错误码
     */
    protected void onFailure(String code, String message, boolean isNetWorkError) {

    }


}
