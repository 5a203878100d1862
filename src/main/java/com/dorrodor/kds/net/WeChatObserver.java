/*
 * RxJava observer for calls that emit WeChartEntity objects. It handles loading and classifies
 * errors the same way ApiObserver does, but it decides success from errcode instead of a code
 * field. Unlike in ApiObserver, the three-argument onFailure is abstract and the two-argument one
 * is an empty default, so failures routed only to the latter give no callback unless a subclass
 * overrides it.
 */
package com.dorrodor.kds.net;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.dorrodor.kds.entity.WeChartEntity;
import com.dorrodor.kds.mvp.MvpView;
import com.dorrodor.kds.net.exception.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class WeChatObserver implements Observer {

    private MvpView view;
    private boolean loadingEnabled = true;

    public WeChatObserver(MvpView view, boolean loadingEnabled) {
        this.view = view;
        this.loadingEnabled = loadingEnabled;
    }

    @Override
    public void onSubscribe(Disposable d) {
        showLoading();
    }

    @Override
    public void onNext(Object o) {
        handleResult((WeChartEntity) o);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        hideLoading();
        // The same five exception types as in ApiObserver mark the failure as a network error;
        // anything else passes false.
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
     * An errcode that is null or empty means success. "42001" goes to the three-argument
     * onFailure, "42002" and "41001" only ask the view to re-login and call no failure callback,
     * and any other code goes to the two-argument onFailure with errmsg. The switch never sees a
     * null errcode, because TextUtils.isEmpty has already sent that case to onSuccess.
     */
    public void handleResult(WeChartEntity weChartEntity) {
        hideLoading();
        if (TextUtils.isEmpty(weChartEntity.errcode)) {
            onSuccess(weChartEntity);
        } else {
            switch (weChartEntity.errcode) {
                case "42001":
                    onFailure(weChartEntity.errcode, weChartEntity.errmsg, false);
                    break;
                case "42002":
                case "41001":
                    view.reLoginActivity();
                    break;
                default:
                    onFailure(weChartEntity.errmsg, false);
                    break;
            }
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
    public abstract void onSuccess(WeChartEntity result);

    /**
     * 验证失败
     *
     * @param message 错误信息
     */
    public void onFailure(String message, boolean isNetWorkError) {

    }


    /**
     * 验证失败
     *
     * @param message       错误信息
     * @param isNetWorkError 是否是网络错误
     * @param code          错误码
     */
    protected abstract void onFailure(String code, String message, boolean isNetWorkError);


}
