/*
 * Loads one repair order's details and starts a WeChat prepayment for it, giving each result to an
 * OrderDetailView. Both methods take the same id string and fetch an Observable from
 * OrderDetailModel. Each wraps it with the lifecycle transformer and subscribes an ApiObserver.
 * Success calls onOrderDetailLoaded or onWeChatPayResult with the response data, and failure calls
 * the shared showError. Nothing here orders the two requests, so payWithWeChat can run without
 * loadOrderDetail having run first.
 */
package com.dorrodor.kds.ui.presenter;

import com.dorrodor.kds.entity.PayWXResultEntity;
import com.dorrodor.kds.entity.RBDLDetailEntity;
import com.dorrodor.kds.mvp.BaseModel;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.mvp.DefaultModel;
import com.dorrodor.kds.mvp.MvpView;
import com.dorrodor.kds.net.ApiObserver;
import com.dorrodor.kds.net.ApiResponse;
import com.dorrodor.kds.rx.RxTransformers;
import com.dorrodor.kds.util.ApiClient;

import io.reactivex.Observable;

public class OrderDetailPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        return buildModel();
    }

    /**
     * Overrides must return an OrderDetailModel, since both request methods cast getModel() to
     * that interface.
     */
    protected OrderDetailModel buildModel() {
        return new OrderDetailModelImpl();
    }

    public void loadOrderDetail(String id) {
        ((OrderDetailModel) getModel()).requestOrderDetail(id)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<RBDLDetailEntity>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<RBDLDetailEntity> rbdlDetailEntityApiResponse) {
                        if (rbdlDetailEntityApiResponse != null) {
                            ((OrderDetailView) OrderDetailPresenter.this.getView())
                                    .onOrderDetailLoaded(rbdlDetailEntityApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((OrderDetailView) OrderDetailPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * This method only obtains the prepay response. Whatever finishes the payment with the
     * returned PayWXResultEntity happens in the view's onWeChatPayResult.
     */
    public void payWithWeChat(String id) {
        ((OrderDetailModel) getModel()).requestWeChatPay(id)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<PayWXResultEntity>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<PayWXResultEntity> payWXResultEntityApiResponse) {
                        // A null response ends silently; a non-null one passes its data on even
                        // when that field is null.
                        if (payWXResultEntityApiResponse != null) {
                            ((OrderDetailView) OrderDetailPresenter.this.getView())
                                    .onWeChatPayResult(payWXResultEntityApiResponse.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        ((OrderDetailView) OrderDetailPresenter.this.getView()).showError(errorMessage);
                    }
                });
    }

    /**
     * Sends the detail request to getRepairInfo and the payment request to prepayWx, passing the
     * id unchanged to both.
     */
    public class OrderDetailModelImpl extends DefaultModel implements OrderDetailModel {


        @Override
        public Observable<ApiResponse<RBDLDetailEntity>> requestOrderDetail(String id) {
            return ApiClient.getService().getRepairInfo(id);
        }

        @Override
        public Observable<ApiResponse<PayWXResultEntity>> requestWeChatPay(String id) {
            return ApiClient.getService().prepayWx(id);
        }
    }


    public interface OrderDetailModel extends BaseModel {
        Observable<ApiResponse<RBDLDetailEntity>> requestOrderDetail(String id);

        Observable<ApiResponse<PayWXResultEntity>> requestWeChatPay(String id);
    }

    public interface OrderDetailView extends MvpView {
        void onWeChatPayResult(PayWXResultEntity data);

        void onOrderDetailLoaded(RBDLDetailEntity data);
    }
}
