/*
 * Sends an old and a new password to the server and reports the outcome to a view. changePassword
 * builds the request map and gets the request Observable from the model. It runs that Observable
 * through the lifecycle transformer and subscribes an ApiObserver, which passes the response data
 * to onChangePasswordSuccess or the error text to showError. createModel supplies the model by
 * delegating to buildModel.
 */
package com.dorrodor.kds.ui.presenter;

import com.dorrodor.kds.mvp.BaseModel;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.mvp.DefaultModel;
import com.dorrodor.kds.mvp.MvpView;
import com.dorrodor.kds.net.ApiObserver;
import com.dorrodor.kds.net.ApiResponse;
import com.dorrodor.kds.rx.RxTransformers;
import com.dorrodor.kds.util.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        return buildModel();
    }

    /**
     * Overriding this method swaps the model. changePassword casts getModel() to
     * ChangePasswordModel, so a replacement must implement that interface or the cast throws
     * ClassCastException.
     */
    protected ChangePasswordModel buildModel() {
        return new ChangePasswordModelImpl();
    }

    public void changePassword(String oldPassword, String newPassword) {
        Map<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);

        ((ChangePasswordModel) getModel()).requestChangePassword(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<String> stringApiResponse) {
                        // A null response skips the view entirely. A non-null response passes its
                        // data on unchanged, even when that data is null.
                        if (stringApiResponse != null) {
                            ((ChangePasswordView) ChangePasswordPresenter.this.getView())
                                    .onChangePasswordSuccess(stringApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((ChangePasswordView) ChangePasswordPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to its presenter. It
     * passes the map straight to the service's modifyPassword call.
     */
    public class ChangePasswordModelImpl extends DefaultModel implements
            ChangePasswordModel {

        @Override
        public Observable<ApiResponse<String>> requestChangePassword(Map<String, Object> params) {
            return ApiClient.getService().modifyPassword(params);
        }
    }


    public interface ChangePasswordView extends MvpView {
        void onChangePasswordSuccess(String data);
    }

    public interface ChangePasswordModel extends BaseModel {
        Observable<ApiResponse<String>> requestChangePassword(Map<String, Object> params);
    }
}
