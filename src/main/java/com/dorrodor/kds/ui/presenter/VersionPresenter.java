/*
 * Asks the server for the newest app version and hands the result to a VersionView. checkVersion
 * sends fixed appType and platformType values and gets an Observable from VersionModel. It applies
 * the lifecycle transformer and subscribes an ApiObserver, which calls onVersionLoaded with the
 * response data or showError with the failure message.
 */
package com.dorrodor.kds.ui.presenter;

import com.dorrodor.kds.entity.NewVersionEntity;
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

public class VersionPresenter extends BasePresenter {


    @Override
    protected BaseModel createModel() {
        return buildModel();
    }

    protected VersionModel buildModel() {
        return new VersionModelImpl();
    }

    public void checkVersion() {
        // Neither value depends on caller input, so every call sends the same request. No
        // comparison with the installed version happens here; onVersionLoaded gets the raw entity.
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "kuaiDianYunFu");
        params.put("platformType", "android");

        ((VersionModel) getModel()).requestVersion(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<NewVersionEntity>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<NewVersionEntity> newVersionEntityApiResponse) {
                        // A null response skips onVersionLoaded, so the view gets no callback for
                        // that request.
                        if (newVersionEntityApiResponse != null) {
                            ((VersionView) VersionPresenter.this.getView())
                                    .onVersionLoaded(newVersionEntityApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((VersionView) VersionPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }


    /**
     * Unlike the other model implementations in this package, this one is package-private. It
     * passes the map to getLatestVersion unchanged.
     */
    class VersionModelImpl extends DefaultModel implements VersionModel {

        @Override
        public Observable<ApiResponse<NewVersionEntity>> requestVersion(Map<String, Object>
                                                                                params) {
            return ApiClient.getService().getLatestVersion(params);
        }
    }


    public interface VersionView extends MvpView {
        void onVersionLoaded(NewVersionEntity data);
    }

    public interface VersionModel extends BaseModel {
        Observable<ApiResponse<NewVersionEntity>> requestVersion(Map<String, Object> params);
    }
}
