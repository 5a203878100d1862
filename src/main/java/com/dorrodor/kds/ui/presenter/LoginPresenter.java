/*
 * Logs a user in with a phone number and a password and returns the server's string result to a
 * LoginView. login puts the account under the "mobile" key and gets the request Observable from
 * LoginModel. It then applies the lifecycle transformer and subscribes an ApiObserver, which calls
 * onLoginSuccess with the response data or showError with the failure message.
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

public class LoginPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        return buildModel();
    }

    /**
     * Overrides must return a LoginModel, because login casts getModel() to that interface.
     */
    protected LoginModel buildModel() {
        return new LoginModelImpl();
    }

    public void login(String account, String password) {
        Map<String, Object> params = new HashMap<>();
        // The server receives the account argument under the "mobile" key; renaming the parameter
        // does not change the key.
        params.put("mobile", account);
        params.put("password", password);

        ((LoginModel) getModel()).requestLogin(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<String> stringApiResponse) {
                        // When the response object is null, neither onLoginSuccess nor showError
                        // is called.
                        if (stringApiResponse != null) {
                            ((LoginView) LoginPresenter.this.getView())
                                    .onLoginSuccess(stringApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((LoginView) LoginPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    public class LoginModelImpl extends DefaultModel implements LoginModel {

        @Override
        public Observable<ApiResponse<String>> requestLogin(Map<String, Object> params) {
            return ApiClient.getService().loginUser(params);
        }
    }


    public interface LoginModel extends BaseModel {
        Observable<ApiResponse<String>> requestLogin(Map<String, Object> params);
    }

    public interface LoginView extends MvpView {
        void onLoginSuccess(String data);
    }
}
