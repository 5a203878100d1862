/*
 * Lets the user search companies by name and pick one. Each edit of the search box sends the
 * trimmed text to SearchCompanyPresenter. The presenter answers through showSearchCompany or
 * showError, and results replace the adapter's list. Tapping a row posts that row's companyId and
 * name as a KeyValue on the default EventBus and closes the screen, so any subscriber receives the
 * choice. The clear button empties both the box and the list.
 */
package com.dorrodor.kds.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrodor.kds.R;
import com.dorrodor.kds.event.KeyValue;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.base.BaseMvpActivity;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.util.DimensionUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.dorrodor.kds.entity.SearchCompanyEntity;
import com.dorrodor.kds.ui.presenter.SearchCompanyPresenter;
import com.dorrodor.kds.ui.adapter.SearchCompanyAdapter;
import com.dorrodor.kds.widget.custom.RecyclerItemLine;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchCompanyActivity extends BaseMvpActivity implements SearchCompanyPresenter.SearchCompanyView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.mActionSearch)
    EditText mActionSearch;
    @BindView(R.id.mActionClear)
    RelativeLayout mActionClear;

    private SearchCompanyAdapter companyAdapter;
    /**
     * Passed unchanged with every search; nothing on this screen changes it.
     */
    private String searchType = "0";
    /**
     * Only the adapter's starting list; later results go in through setNewData.
     */
    private List<SearchCompanyEntity.DataBean> companies = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    protected SearchCompanyPresenter createSearchPresenter() {
        return new SearchCompanyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_search;
    }

    @Override
    protected void initViews() {
        topbar.setBackgroundColor(AppHelper.getColor(R.color.colorPrimary));
        topbar.setTitle("选择公司");
        topbar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initListeners() {
        // initWidget attaches the item click listener to companyAdapter, so it needs this method
        // to have run first.
        LinearLayoutManager llm = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(llm);
        companyAdapter = new SearchCompanyAdapter(companies);
        mRecyclerView.addItemDecoration(new RecyclerItemLine(DimensionUtils.dpToPx(15.0F)));
        mRecyclerView.setAdapter(companyAdapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initWidget() {
        mActionSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Whitespace-only input counts as empty: it hides the clear button and sends no
                // search, and the list keeps its last results.
                String searchWord = charSequence.toString().trim();
                mActionClear.setVisibility(searchWord.length() > 0 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(searchWord)) {
                    ((SearchCompanyPresenter) presenter).searchCompany(searchType, searchWord);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        companyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Reads from adapter.getData() rather than the companies field, because rows set
                // through setNewData may belong to a different list.
                SearchCompanyEntity.DataBean item = (SearchCompanyEntity.DataBean) adapter.getData().get(i);
                String key = item.companyId;
                String value = item.name;
                // companyId becomes the key and name becomes the value.
                EventBus.getDefault().post(new KeyValue(key, value));
                finish();
            }
        });
    }

    @Override
    public void showSearchCompany(SearchCompanyEntity entity) {
        // A null data list and an empty one are treated alike: the rows are cleared and a
        // no-results toast is shown.
        if (entity.data != null && entity.data.size() > 0) {
            companyAdapter.setNewData(entity.data);
        } else {
            companyAdapter.setNewData(null);
            ToastUtils.show(context, "无搜索结果");
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(context, error);
    }

    @OnClick(R.id.mActionClear)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.mActionClear) {
            // Setting empty text fires onTextChanged, which hides the clear button and skips the
            // search. The next line then removes the rows still shown.
            mActionSearch.setText("");
            companyAdapter.setNewData(null);
        }
    }


}
