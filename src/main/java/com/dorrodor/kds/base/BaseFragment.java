/*
 * Base for fragments: it keeps the host context from onAttach, inflates getLayoutId in
 * onCreateView and binds it, then runs initListeners, initView and initWidget there and initData
 * once the view is created. Loading callbacks are forwarded to the host activity's tip dialog, and
 * EventBus registration is tied to onCreate and onDestroy when registerEventBus returns true.
 */
package com.dorrodor.kds.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorrodor.kds.mvp.MvpView;
import com.dorrodor.kds.widget.qmui.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.greenrobot.eventbus.EventBus;

/*
 * 描述：项目中所有Fragment的基类
 */

public abstract class BaseFragment extends QMUIFragment implements MvpView {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context context;
    protected View rootView;

    @Override
    protected int backViewInitOffset() {
        return QMUIDisplayHelper.dp2px(context,100);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the fragment manager adds the returned view
        // to the container.
        rootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        initListeners();
        //初始化widget
        initView(rootView);
        //设置布局
        initWidget();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initData runs here rather than in onCreateView, after the view hierarchy has been
        // returned and bound.
        super.onViewCreated(view, savedInstanceState);
        //初始化数据
        initData(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError(String title, String msg) {

    }

    @Override
    public void reLoginActivity() {

    }

    /**
     * Casts the host to BaseActivity, so a host of any other type throws ClassCastException; the
     * dialog shown is the activity's single shared one.
     */
    public void showProgress() {
        ((BaseActivity)context).showProgressDialog();
    }

    public void hideProgress() {
        ((BaseActivity)context).dismissProgressDialog();
    }

    /**设置初始数据*/
    protected abstract void initData(Bundle savedInstanceState);
    /** 设置布局*/
    protected void initView(View rootView){}
    /**是否 注册事件分发，默认不 注册；false不注册，true注册*/
    public boolean registerEventBus(){
        return false;
    }
    /**设置布局参数*/
    protected void initWidget(){}
    /**设置监听器*/
    protected void initListeners(){}
    /**设置布局*/
    protected abstract int getLayoutId();


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same registerEventBus answer as onCreate, so the two calls pair up only if the
        // override is constant.
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

}
