/*
 * Lists repair bills that the presenter loads with the fixed filter "0,1", with swipe-to-refresh
 * and paging, and opens a detail screen chosen by payment status when a row is tapped. onResume
 * and onRefresh both restart at page 1, and scrolling to the bottom lets onLoadMoreRequested
 * either end paging or ask for the following page. showRepairBills answers both kinds of request,
 * replacing rows for page 1 and appending for later pages, and showError undoes the increment of a
 * failed later request. All these callbacks read and change the shared page and totalPage fields.
 */
package com.dorrodor.kds.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseLazyMVPFragment;
import com.dorrodor.kds.entity.RepairBillEntity;
import com.dorrodor.kds.entity.RepairBillListEntity;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.ui.activity.OrderDetailPayActivity;
import com.dorrodor.kds.ui.activity.OrderDetailWaitActivity;
import com.dorrodor.kds.ui.adapter.OrderAdapter;
import com.dorrodor.kds.ui.presenter.RepairBillListPresenter;
import com.dorrodor.kds.util.DimensionUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.dorrodor.kds.widget.custom.RecyclerItemLine;

import java.util.ArrayList;
import java.util.List;

public class OrderingFragment extends BaseLazyMVPFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, RepairBillListPresenter.RepairBillView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built in initView around data; the click listener in initWidget and the presenter callbacks
     * need it to exist.
     */
    private OrderAdapter adapter;
    private List<RepairBillEntity> data = new ArrayList<>();
    /**
     * Current one-based page: set back to 1 on refresh, incremented before a load-more request,
     * decremented when that request fails.
     */
    private int page = 1;
    private int totalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_ing;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected RepairBillListPresenter newPresenter() {
        return new RepairBillListPresenter();
    }

    public void showLoading() {

    }

    /**
     * 重新登录
     */
    @Override
    public void reLoginActivity() {
    }

    /**
     * Reloads on every resume, so the list is fetched again after coming back from a detail
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Sets the spinner explicitly, since a call from onResume has no swipe gesture to start it.
     */
    private void refreshData() {
        mSwipeRefreshLayout.setRefreshing(true);
        page = 1;
        requestOrders();
    }

    /**
     * Does nothing; loading starts from onResume instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
    }


    @Override
    protected void initView(View rootView) {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        adapter = new OrderAdapter(data);
        mRecyclerView.addItemDecoration(new RecyclerItemLine(DimensionUtils.dpToPx(15.0F)));
        mRecyclerView.setAdapter(adapter);
        // Attaching to the RecyclerView makes the adapter call onLoadMoreRequested when the user
        // scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setEmptyView(View.inflate(context, R.layout.model_view_empty, null));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initWidget() {
        // Routes by payment status: "0" opens OrderDetailWaitActivity, and "1", "2" and "3" open
        // OrderDetailPayActivity, both with only the order number; other values are ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RepairBillEntity entity = (RepairBillEntity) (adapter.getData().get(position));
                Bundle bundle;
                switch (entity.paymentStatus) {
                    case "0":
                        bundle = new Bundle();
                        bundle.putString("orderNo", entity.orderNo);
                        Intent intent = new Intent(context, OrderDetailWaitActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "1":
                    case "2":
                    case "3":
                        bundle = new Bundle();
                        bundle.putString("orderNo", entity.orderNo);
                        Intent intent1 = new Intent(context, OrderDetailPayActivity.class);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                        break;
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(context, msg);
        // A failed load-more gives its page back, so the next request asks for it again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }


    @Override
    public void showRepairBills(RepairBillListEntity entity) {
        totalPage = entity.totalPage;
        List<RepairBillEntity> orders = entity.data;
        // Example: a first page of four bills replaces all rows, and a second page of four then
        // appends to give eight.
        if (orders != null && orders.size() > 0) {
            if (page > 1) {
                adapter.addData(orders);
            } else {
                adapter.setNewData(orders);
            }
            adapter.loadMoreComplete();
        } else if (page > 1) {
            // An empty later page ends load-more and keeps the rows already shown.
            adapter.loadMoreEnd();
        } else {
            // An empty or null first page clears the list, and the empty view shows.
            adapter.setNewData(null);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The zero-delay post defers the page check until the adapter's current callback has
        // finished.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: totalPage 2 and page 1 raises page to 2 and requests it; the next call
                // sees 2 >= 2 and ends loading.
                if (page >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    requestOrders();
                }
            }
        }, 0L);
    }

    private void requestOrders() {
        RepairBillListPresenter presenter = (RepairBillListPresenter) (this.presenter);
        // The fixed string "0,1" goes to the presenter unchanged as the second argument.
        presenter.loadRepairBills(page, "0,1");
    }

}
