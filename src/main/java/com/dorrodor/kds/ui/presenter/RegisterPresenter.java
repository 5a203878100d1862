/*
 * Runs the phone-based account flows: requesting a verification code, registering and resetting a
 * password, each reporting back through a RegisterView. Every method builds a parameter map and
 * obtains an Observable from RegisterModel. It then applies the lifecycle transformer and
 * subscribes an ApiObserver, which passes the response data to its own view callback or the
 * failure message to showError. The usual order is sendVerifyCode, then register or resetPassword
 * with the code the user received. The presenter keeps no state that links these calls, so any
 * check that the code belongs to the phone happens outside this class.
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

public class RegisterPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        return buildModel();
    }

    /**
     * Overrides must return a RegisterModel, because all three request methods cast getModel() to
     * it.
     */
    protected RegisterModel buildModel() {
        return new RegisterModelImpl();
    }

    /**
     * type is sent unchanged as "type". One method serves every code request, and the value the
     * caller passes decides its purpose.
     */
    public void sendVerifyCode(String phone, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", type);

        ((RegisterModel) getModel()).requestVerifyCode(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<String> stringApiResponse) {
                        // A null response calls no view method, so onVerifyCodeSent does not fire.
                        if (stringApiResponse != null) {
                            ((RegisterView) RegisterPresenter.this.getView())
                                    .onVerifyCodeSent(stringApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((RegisterView) RegisterPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * The verification code goes out under "code" and the phone under "mobile", the same keys that
     * resetPassword uses.
     */
    public void register(String verifyCode, String phone, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", verifyCode);
        params.put("mobile", phone);
        params.put("password", password);

        ((RegisterModel) getModel()).register(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<String> stringApiResponse) {
                        if (stringApiResponse != null) {
                            ((RegisterView) RegisterPresenter.this.getView())
                                    .onRegisterSuccess(stringApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((RegisterView) RegisterPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * Builds the same three-entry map as register; only the endpoint and the view callback,
     * onPasswordReset, differ. A change to the keys therefore belongs in both methods.
     */
    public void resetPassword(String verifyCode, String phone, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", verifyCode);
        params.put("mobile", phone);
        params.put("password", password);

        ((RegisterModel) getModel()).resetPassword(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<String> stringApiResponse) {
                        // A null response calls no view method, so the screen receives neither
                        // onPasswordReset nor showError.
                        if (stringApiResponse != null) {
                            ((RegisterView) RegisterPresenter.this.getView())
                                    .onPasswordReset(stringApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((RegisterView) RegisterPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * Each method passes the map untouched to a single service call: getValidateCode, registerUser
     * or resetPassword.
     */
    public class RegisterModelImpl extends DefaultModel implements RegisterModel {

        @Override
        public Observable<ApiResponse<String>> requestVerifyCode(Map<String, Object> params) {
            return ApiClient.getService().getValidateCode(params);
        }

        @Override
        public Observable<ApiResponse<String>> register(Map<String, Object> params) {
            return ApiClient.getService().registerUser(params);
        }

        @Override
        public Observable<ApiResponse<String>> resetPassword(Map<String, Object> params) {
            return ApiClient.getService().resetPassword(params);
        }
    }

    public interface RegisterModel extends BaseModel {
        Observable<ApiResponse<String>> requestVerifyCode(Map<String, Object> params);

        Observable<ApiResponse<String>> register(Map<String, Object> params);

        Observable<ApiResponse<String>> resetPassword(Map<String, Object> params);
    }

    /**
     * Each callback receives the response data string exactly as returned, which may be null.
     */
    public interface RegisterView extends MvpView {
        void onVerifyCodeSent(String data);

        void onRegisterSuccess(String data);

        void onPasswordReset(String data);
    }
}
