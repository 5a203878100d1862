/*
 * Exchanges a WeChat authorization code for an access token and passes the result to a
 * WeChatLoginView. loginWeChat adds the code to fixed app id, secret and grant_type entries and
 * requests the token through WeChatLoginModel. It applies the lifecycle transformer and subscribes
 * a WeChatObserver. Unlike the ApiObserver flows, this observer gets the WeChartEntity itself
 * rather than an ApiResponse wrapper. Its failure callback also carries an error code, which goes
 * to showError along with the message.
 */
package com.dorrodor.kds.ui.presenter;

import com.dorrodor.kds.entity.WeChartEntity;
import com.dorrodor.kds.mvp.BaseModel;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.mvp.DefaultModel;
import com.dorrodor.kds.mvp.MvpView;
import com.dorrodor.kds.net.WeChatObserver;
import com.dorrodor.kds.rx.RxTransformers;
import com.dorrodor.kds.util.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class WeChatLoginPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        return buildModel();
    }

    protected WeChatLoginModel buildModel() {
        return new WeChatLoginModelImpl();
    }

    public void loginWeChat(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        // A grant_type of authorization_code marks this as an OAuth code exchange; code is the
        // one-time value from the WeChat authorization step.
        params.put("grant_type", "authorization_code");

        ((WeChatLoginModel) getModel()).requestAccessToken(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new WeChatObserver(getView(), true) {
                    @Override
                    public void onSuccess(WeChartEntity weChartEntity) {
                        // A null entity calls no view method.
                        if (weChartEntity != null) {
                            ((WeChatLoginView) WeChatLoginPresenter.this.getView())
                                    .onWeChatLoginSuccess(weChartEntity);
                        }
                    }

                    @Override
                    protected void onFailure(String errorCode, String errorMessage, boolean
                            isNetworkError) {
                        ((WeChatLoginView) WeChatLoginPresenter.this.getView())
                                .showError(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Passes the map to getWxAccessToken and returns the entity Observable unchanged.
     */
    public class WeChatLoginModelImpl extends DefaultModel implements WeChatLoginModel {

        @Override
        public Observable<WeChartEntity> requestAccessToken(Map<String, Object> params) {
            return ApiClient.getService().getWxAccessToken(params);
        }
    }


    public interface WeChatLoginModel extends BaseModel {
        Observable<WeChartEntity> requestAccessToken(Map<String, Object> params);
    }

    public interface WeChatLoginView extends MvpView {
        void onWeChatLoginSuccess(WeChartEntity data);
    }
}
