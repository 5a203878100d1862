/*
 * Callbacks a presenter calls on its view: loading, errors and re-login.
 */
package com.dorrodor.kds.mvp;

/*
 * 描述：用于View界面的规范和约束
 */

public interface MvpView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showError(String title,String msg);

    void reLoginActivity();
}
