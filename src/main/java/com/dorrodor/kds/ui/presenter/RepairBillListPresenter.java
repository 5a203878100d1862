/*
 * Requests one page of the user's repair orders and hands the result to RepairBillView. The page
 * number, a fixed page size of 10 and the status filter are sent as string parameters. The request
 * runs off the main thread and is tied to the view's lifecycle, and the callback passes the data
 * to showRepairBills or the error message to showError.
 */
package com.dorrodor.kds.ui.presenter;

import com.dorrodor.kds.entity.RepairBillListEntity;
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
 * Loads one page (10 rows) of the user's repair orders, filtered by processStatus ("0,1" or "2").
 */
public class RepairBillListPresenter extends BasePresenter {

    @Override
    protected BaseModel createModel() {
        return new DefaultModel();
    }

    public void loadRepairBills(int page, String status) {
        Map<String, Object> params = new HashMap<>();
        // Sent as text, so page 2 becomes "2"; status is passed through unchanged.
        params.put("page", String.valueOf(page));
        params.put("rows", "10");
        params.put("processStatus", status);

        ApiClient.getService().getMyOrderList(params)
                .compose(RxTransformers.transformer(getLifecycleProvider()))
                .subscribe(new ApiObserver<RepairBillListEntity>(getView(), true) {
                    @Override
                    public void onSuccess(ApiResponse<RepairBillListEntity> response) {
                        // A null response is dropped with neither data nor an error reaching the
                        // view. Otherwise the view is cast to RepairBillView, so the attached view
                        // must implement it.
                        if (response != null) {
                            ((RepairBillView) RepairBillListPresenter.this.getView())
                                    .showRepairBills(response.data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetworkError) {
                        RepairBillListPresenter.this.getView().showError(errorMessage);
                    }
                });
    }

    /**
     * Contract the attached view implements to receive a page of orders.
     */
    public interface RepairBillView extends MvpView {
        void showRepairBills(RepairBillListEntity entity);
    }
}
