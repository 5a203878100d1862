/*
 * Sends a company search with the given type and word as the "type" and "name" parameters, and
 * passes the result to SearchCompanyView or the error message to showError. The request runs off
 * the main thread, delivers its result on it, and is bound to the view's lifecycle.
 */
package com.dorrodor.kds.ui.presenter;

import com.dorrodor.kds.entity.SearchCompanyEntity;
import com.dorrodor.kds.mvp.BaseModel;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.mvp.DefaultModel;
import com.dorrodor.kds.mvp.MvpView;
import com.dorrodor.kds.net.ApiObserver;
import com.dorrodor.kds.net.ApiResponse;
import com.dorrodor.kds.rx.RxTransformers;
import com.dorrodor.kds.util.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches the companies whose name contains the word.
 */
public class SearchCompanyPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        return new DefaultModel();
    }

    public void searchCompany(String searchType, String searchWord) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", searchType);
        // The word is sent as given; no trimming or empty check happens here.
        params.put("name", searchWord);

        ApiClient.getService().searchCompanyByName(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<SearchCompanyEntity>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<SearchCompanyEntity> response) {
                        // A null response ends silently: neither the result nor an error reaches
                        // the view.
                        if (response != null) {
                            ((SearchCompanyView) SearchCompanyPresenter.this.getView())
                                    .showSearchCompany(response.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        SearchCompanyPresenter.this.getView().showError(errorMessage);
                    }
                });
    }

    /**
     * Views using this presenter must implement this interface, because onSuccess casts getView to
     * it.
     */
    public interface SearchCompanyView extends MvpView {
        void showSearchCompany(SearchCompanyEntity entity);
    }
}
