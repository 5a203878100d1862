/*
 * Posts a rating and a text comment for an order, and loads an existing comment, handing each
 * result to a CommentView. Both public methods take the same path. They build the request, get an
 * Observable from the CommentModel, apply the lifecycle transformer and then subscribe an
 * ApiObserver. On success it calls the matching view callback; on failure it calls showError with
 * the message alone. The isNetworkError flag is received but never used to pick a different
 * branch.
 */
package com.dorrodor.kds.ui.presenter;

import com.dorrodor.kds.entity.CommentEntity;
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

public class CommentPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        return buildModel();
    }

    protected CommentModel buildModel() {
        return new CommentModelImpl();
    }

    /**
     * orderNo is used twice: as the id argument to the model and as the "orderNo" entry in the
     * body. The two scores are ints, boxed to Integer in the map, and nothing here checks their
     * range, so 5 and 4 go out as 5 and 4.
     */
    public void submitComment(String description, String orderNo, int serviceAttitude, int
            serviceQuality) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment", description);
        params.put("orderNo", orderNo);
        params.put("serviceAttitude", serviceAttitude);
        params.put("serviceQuality", serviceQuality);

        ((CommentModel) getModel()).submitComment(orderNo, params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<CommentEntity>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<CommentEntity> commentEntityApiResponse) {
                        // A null response is dropped without calling the view, so a caller waiting
                        // for onCommentSubmitted gets no callback in that case.
                        if (commentEntityApiResponse != null) {
                            ((CommentView) CommentPresenter.this.getView())
                                    .onCommentSubmitted(commentEntityApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((CommentView) CommentPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * Sends no body, only the order number as the id. The loaded data reaches onCommentLoaded, not
     * onCommentSubmitted.
     */
    public void loadComment(String orderNo) {
        ((CommentModel) getModel()).loadComment(orderNo)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<CommentEntity>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<CommentEntity> commentEntityApiResponse) {
                        if (commentEntityApiResponse != null) {
                            ((CommentView) CommentPresenter.this.getView())
                                    .onCommentLoaded(commentEntityApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((CommentView) CommentPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }


    /**
     * Sends submissions to postRepairComment and loads to getRepairComment, and each takes the
     * order number as its id.
     */
    public class CommentModelImpl extends DefaultModel implements CommentModel {

        @Override
        public Observable<ApiResponse<CommentEntity>> submitComment(String id, Map<String, Object>
                params) {
            return ApiClient.getService().postRepairComment(id, params);
        }

        @Override
        public Observable<ApiResponse<CommentEntity>> loadComment(String id) {
            return ApiClient.getService().getRepairComment(id);
        }
    }


    public interface CommentView extends MvpView {
        void onCommentSubmitted(CommentEntity data);

        void onCommentLoaded(CommentEntity data);
    }

    public interface CommentModel extends BaseModel {
        Observable<ApiResponse<CommentEntity>> loadComment(String id);

        Observable<ApiResponse<CommentEntity>> submitComment(String id, Map<String, Object> params);
    }
}
