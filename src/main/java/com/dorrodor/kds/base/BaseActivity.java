/*
 * Base for every screen: it inflates the layout from getLayoutId, binds views, tracks the activity
 * in AppManager, optionally registers with EventBus, then calls the subclass hooks in a fixed
 * order. It also implements the MvpView loading callbacks with one reusable tip dialog, which
 * fragments reach through BaseFragment. Registration in onCreate and removal in onDestroy both ask
 * registerEventBus, so an override must return the same value each time.
 */
package com.dorrodor.kds.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.dorrodor.kds.mvp.MvpView;
import com.dorrodor.kds.widget.qmui.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;

/*
 * 描述：项目中所有Activity的基类
 */

public abstract class BaseActivity extends QMUIActivity implements MvpView{
    //获取context 方便dialog、弹框
    protected Context context;
    protected Dialog progressDialog;

    @Override
    public Resources getResources() {
        // Reapplies the AutoSize density before each return, so every resource lookup sees the
        // adapted metrics.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }

    @Override
    protected int backViewInitOffset() {
        return QMUIDisplayHelper.dp2px(context,100);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        // The layout must be set before ButterKnife binds, since binding looks up views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        AppManager.getInstance().addActivity(this);
        if (registerEventBus()) {
            EventBus.getDefault().register(context);
        }
        //设置控件
        initViews();
        //设置监听
        initListeners();
        //设置布局
        initWidget();
        //初始化数据
        initData(savedInstanceState);

    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Builds the dialog once and reuses it; the isShowing check keeps repeated calls from showing
     * it twice.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中")
                    .create();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void reLoginActivity() {

    }


    /**
     * 是否 注册事件分发
     * @return，默认不 注册；false不注册，true注册
     */
    public boolean registerEventBus(){
        return false;
    }

    public boolean enableSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog is not left attached to a destroyed
        // activity.
        dismissProgressDialog();
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        if (registerEventBus()) {
            EventBus.getDefault().unregister(context);
        }
    }

    /**
     * Runs last in onCreate, after the three optional hooks, and receives the restored state,
     * which is null on a first launch.
     */
    protected abstract void initData(Bundle savedInstanceState);
    protected abstract int getLayoutId();
    protected void initWidget(){}
    protected void initViews(){}
    protected void initListeners(){}

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showError(String title, String msg) {
    }

    /** 跳转登录页面 */
    protected void toLoginActivity(){
        Intent intent = new Intent();
        // Targets the login screen by class name, then finishes this activity so back does not
        // return to it.
        intent.setClassName("com.dorrodor.kds", "com.dorrodor.kds.ui.activity.LoginActivity");
        startActivity(intent);
        finish();
    }

}
