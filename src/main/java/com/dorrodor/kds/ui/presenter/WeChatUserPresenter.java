/*
 * Handles WeChat account work after login: fetching the WeChat profile, binding the WeChat
 * identity to the server account, refreshing the WeChat token and loading a person's order
 * statistics. The profile and refresh calls return a bare WeChartEntity and use WeChatObserver,
 * whose failures carry an error code. The bind and order-statistics calls return an ApiResponse
 * and use ApiObserver. Tokens and ids are read from PrefsUtils when each request is built, so they
 * must already be saved there before loadUserInfo, bindWeChatAccount or refreshWeChatToken runs.
 */
package com.dorrodor.kds.ui.presenter;

import com.dorrodor.kds.entity.PersonOrderInfoEntity;
import com.dorrodor.kds.entity.WeChartEntity;
import com.dorrodor.kds.mvp.BaseModel;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.mvp.DefaultModel;
import com.dorrodor.kds.mvp.MvpView;
import com.dorrodor.kds.net.ApiObserver;
import com.dorrodor.kds.net.ApiResponse;
import com.dorrodor.kds.net.WeChatObserver;
import com.dorrodor.kds.rx.RxTransformers;
import com.dorrodor.kds.util.ApiClient;
import com.dorrodor.kds.util.PrefsUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class WeChatUserPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        return buildModel();
    }

    /**
     * Overrides must return a WeChatUserModel, since all four request methods cast getModel() to
     * that type.
     */
    protected WeChatUserModel buildModel() {
        return new WeChatUserModelImpl();
    }

    /**
     * Sends the stored access_token and openid as its two entries. Nothing here refreshes the
     * token first, so a caller that wants a fresh token runs refreshWeChatToken before this.
     */
    public void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", PrefsUtils.getAccessToken());
        params.put("openid", PrefsUtils.getOpenid());

        ((WeChatUserModel) getModel()).requestUserInfo(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new WeChatObserver(getView(), true) {
                    @Override
                    public void onSuccess(WeChartEntity weChartEntity) {
                        // A null entity produces neither a callback nor an error.
                        if (weChartEntity != null) {
                            ((WeChatUserView) WeChatUserPresenter.this.getView())
                                    .onUserInfoLoaded(weChartEntity);
                        }
                    }

                    @Override
                    protected void onFailure(String errorCode, String errorMessage, boolean
                            isNetworkError) {
                        ((WeChatUserView) WeChatUserPresenter.this.getView())
                                .showError(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Key casing differs from loadUserInfo: openId and unionId here, openid there. The state entry
     * is always "sale".
     */
    public void bindWeChatAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("openId", PrefsUtils.getOpenid());
        params.put("state", "sale");
        params.put("unionId", PrefsUtils.getUnionid());

        ((WeChatUserModel) getModel()).bindAccount(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<String> stringApiResponse) {
                        // A null ApiResponse skips onBindSuccess, and the view then gets no
                        // callback at all.
                        if (stringApiResponse != null) {
                            ((WeChatUserView) WeChatUserPresenter.this.getView())
                                    .onBindSuccess(stringApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((WeChatUserView) WeChatUserPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * Sends the stored refresh token with grant_type refresh_token and the app id. The new token
     * data reaches onTokenRefreshed, and this presenter does not write it back to PrefsUtils.
     */
    public void refreshWeChatToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", PrefsUtils.getRefreshToken());

        ((WeChatUserModel) getModel()).refreshToken(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new WeChatObserver(getView(), true) {
                    @Override
                    public void onSuccess(WeChartEntity weChartEntity) {
                        if (weChartEntity != null) {
                            ((WeChatUserView) WeChatUserPresenter.this.getView())
                                    .onTokenRefreshed(weChartEntity);
                        }
                    }

                    // Both onFailure forms are overridden here. This one shows only the message; the
                    // three-argument form below also passes the code.
                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((WeChatUserView) WeChatUserPresenter.this.getView()).showError(errorMessage);
                    }

                    @Override
                    protected void onFailure(String errorCode, String errorMessage, boolean
                            isNetworkError) {
                        ((WeChatUserView) WeChatUserPresenter.this.getView())
                                .showError(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Builds no map, and the request carries no arguments from this side.
     */
    public void loadPersonOrderInfo() {
        ((WeChatUserModel) getModel()).requestPersonOrderInfo()
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<PersonOrderInfoEntity>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<PersonOrderInfoEntity>
                                               personOrderInfoEntityApiResponse) {
                        if (personOrderInfoEntityApiResponse != null) {
                            ((WeChatUserView) WeChatUserPresenter.this.getView())
                                    .onPersonOrderInfoLoaded(personOrderInfoEntityApiResponse
                                            .data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((WeChatUserView) WeChatUserPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * Each method is a one-line pass-through to getWxUserInfo, authorizeWxByUnionId,
     * refreshWxAccessToken or getPersonOrderStats.
     */
    public class WeChatUserModelImpl extends DefaultModel implements WeChatUserModel {

        @Override
        public Observable<WeChartEntity> requestUserInfo(Map<String, Object> params) {
            return ApiClient.getService().getWxUserInfo(params);
        }

        @Override
        public Observable<ApiResponse<String>> bindAccount(Map<String, Object> params) {
            return ApiClient.getService().authorizeWxByUnionId(params);
        }

        @Override
        public Observable<WeChartEntity> refreshToken(Map<String, Object> params) {
            return ApiClient.getService().refreshWxAccessToken(params);
        }

        @Override
        public Observable<ApiResponse<PersonOrderInfoEntity>> requestPersonOrderInfo() {
            return ApiClient.getService().getPersonOrderStats();
        }
    }


    public interface WeChatUserModel extends BaseModel {
        Observable<ApiResponse<PersonOrderInfoEntity>> requestPersonOrderInfo();

        Observable<WeChartEntity> requestUserInfo(Map<String, Object> params);

        Observable<ApiResponse<String>> bindAccount(Map<String, Object> params);

        Observable<WeChartEntity> refreshToken(Map<String, Object> params);
    }

    /**
     * onUserInfoLoaded and onTokenRefreshed both receive a WeChartEntity, so the view can tell
     * them apart only by which callback fires.
     */
    public interface WeChatUserView extends MvpView {
        void onPersonOrderInfoLoaded(PersonOrderInfoEntity data);

        void onUserInfoLoaded(WeChartEntity data);

        void onBindSuccess(String data);

        void onTokenRefreshed(WeChartEntity data);
    }
}
