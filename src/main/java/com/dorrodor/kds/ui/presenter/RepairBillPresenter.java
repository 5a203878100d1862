/*
 * Creates repair orders and uploads photos for them, reporting through a RepairBillView.
 * submitRepairBill flattens the form fields into a map, choosing personal or company fields by
 * isPersonal, and sends it through createRepairOrder. uploadImage wraps a file as a multipart JPEG
 * part and sends it through uploadPhoto. The strings that onImageUploaded receives are not stored
 * here, so joining them into the imagePaths argument is up to the caller.
 */
package com.dorrodor.kds.ui.presenter;

import com.dorrodor.kds.entity.RepairBillEntity;
import com.dorrodor.kds.mvp.BaseModel;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.mvp.DefaultModel;
import com.dorrodor.kds.mvp.MvpView;
import com.dorrodor.kds.net.ApiObserver;
import com.dorrodor.kds.net.ApiResponse;
import com.dorrodor.kds.rx.RxTransformers;
import com.dorrodor.kds.util.ApiClient;

import io.reactivex.Observable;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RepairBillPresenter extends BasePresenter {
    @Override
    protected BaseModel createModel() {
        return buildModel();
    }

    protected RepairBillModel buildModel() {
        return new RepairBillModelImpl();
    }

    public void submitRepairBill(boolean isPersonal, String contactName, String contactCompanyId,
                                 String
                                         contactPhone, String contactAddress, String productName,
                                 String productModel, String problemDetails, String imagePaths) {
        Map<String, Object> params = new HashMap<>();
        // contactName is put in both branches, and only a company order adds contactCompanyId.
        // With isPersonal true the map gets contactName and orderType "1" and has no
        // contactCompanyId key. With false it gets contactName, contactCompanyId and orderType
        // "0".
        if (isPersonal) {
            params.put("contactName", contactName);
        } else {
            params.put("contactName", contactName);
            params.put("contactCompanyId", contactCompanyId);
        }
        params.put("orderType", isPersonal ? "1" : "0");
        params.put("contactPhone", contactPhone);
        params.put("contactAddress", contactAddress);
        params.put("productName", productName);
        params.put("productModel", productModel);
        params.put("problemDetails", problemDetails);
        // imagePaths is sent as a single value under "pictures", not split into a list.
        params.put("pictures", imagePaths);

        ((RepairBillModel) getModel()).requestRepairBill(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<RepairBillEntity>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<RepairBillEntity> repairBillEntityApiResponse) {
                        if (repairBillEntityApiResponse != null) {
                            ((RepairBillView) RepairBillPresenter.this.getView())
                                    .onRepairBillSubmitted(repairBillEntityApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((RepairBillView) RepairBillPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * The model receives null as its RequestBody argument. The observer is built with getView()
     * alone, without the true argument that the other requests here pass.
     */
    public void uploadImage(File file) {
        // The media type is always image/jpeg, whatever the file holds, and the form part is named
        // "file".
        MediaType mediaType = MediaType.parse("image/jpeg");
        RequestBody requestBody = RequestBody.create(mediaType, file);
        // The upload name is the current clock reading in milliseconds plus ".jpg", so a reading
        // of 1234 gives 1234.jpg. Two uploads in the same millisecond get the same name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                Calendar.getInstance().getTimeInMillis() + ".jpg", requestBody);

        ((RepairBillModel) getModel()).uploadImage(null, part)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<String>(getView()) {
                    @Override
                    public void onSuccess(ApiResponse<String> stringApiResponse) {
                        // A null response skips onImageUploaded, so the caller gets no image
                        // string back for that upload.
                        if (stringApiResponse != null) {
                            ((RepairBillView) RepairBillPresenter.this.getView())
                                    .onImageUploaded(stringApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((RepairBillView) RepairBillPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * Passes the map to createRepairOrder, and the body and part pair to uploadPhoto, without
     * changing them.
     */
    public class RepairBillModelImpl extends DefaultModel implements RepairBillModel {

        @Override
        public Observable<ApiResponse<RepairBillEntity>> requestRepairBill(Map<String, Object>
                                                                                   params) {
            return ApiClient.getService().createRepairOrder(params);
        }

        @Override
        public Observable<ApiResponse<String>> uploadImage(RequestBody body, MultipartBody.Part file) {
            return ApiClient.getService().uploadPhoto(body, file);
        }
    }


    public interface RepairBillView extends MvpView {
        void onRepairBillSubmitted(RepairBillEntity data);

        void onImageUploaded(String data);
    }

    public interface RepairBillModel extends BaseModel {
        Observable<ApiResponse<RepairBillEntity>> requestRepairBill(Map<String, Object> params);

        Observable<ApiResponse<String>> uploadImage(RequestBody body, MultipartBody.Part file);
    }
}
