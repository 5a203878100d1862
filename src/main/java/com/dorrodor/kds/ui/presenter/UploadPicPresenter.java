/*
 * Handles the two server steps for payment vouchers. uploadPic sends one image file and gives its
 * relative path to the view, and updatePic sends the collected urls for an order as one text
 * field. Following the class contract, the view calls uploadPic once per picture, gathers the
 * paths, then calls updatePic once, and the server's message for that last step comes back through
 * showUpdatedPic.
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

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads payment voucher pictures one by one, then submits their urls for the order.
 */
public class UploadPicPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        return new DefaultModel();
    }

    /**
     * Same multipart form as RepairBillPresenter.uploadImage. The view gets the server's relative
     * path and prefixes the base url itself.
     */
    public void uploadPic(File file) {
        // The part is always labelled image/jpeg, whatever format the file really has.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The part's file name is the current time in milliseconds followed by ".jpg", under the
        // form field "file".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                Calendar.getInstance().getTimeInMillis() + ".jpg", requestBody);

        ApiClient.getService().uploadPhoto(null, part)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<String>(getView()) {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        // A null response is dropped; otherwise data holds the uploaded file's
                        // path, which the view is to prefix with the base url.
                        if (response != null) {
                            ((UploadPicView) UploadPicPresenter.this.getView()).showUploadedPic(response.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        UploadPicPresenter.this.getView().showError(errorMessage);
                    }
                });
    }

    /**
     * urls is the comma-joined list of picture urls, sent as "paymentPhoto".
     */
    public void updatePic(String orderNo, String urls) {
        Map<String, Object> params = new HashMap<>();
        // The whole joined string goes as one value, so two pictures are sent as "a.jpg,b.jpg" in
        // a single field.
        params.put("paymentPhoto", urls);

        ApiClient.getService().uploadFinancePic(orderNo, params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        // Passes the server's msg, not data, to the view.
                        if (response != null) {
                            ((UploadPicView) UploadPicPresenter.this.getView()).showUpdatedPic(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        UploadPicPresenter.this.getView().showError(errorMessage);
                    }
                });
    }

    /**
     * Callbacks for both steps; showUploadedPic fires once for each successful picture upload.
     */
    public interface UploadPicView extends MvpView {
        void showUploadedPic(String imgUrl);

        void showUpdatedPic(String msg);
    }
}
