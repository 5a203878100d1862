/*
 * Account screen that offers a password change through ChangePasswordPresenter and a local log
 * out. onViewClicked dispatches by view id. A successful password change shows a toast and closes
 * the screen, and failures show the presenter's message.
 */
package com.dorrodor.kds.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseMvpActivity;
import com.dorrodor.kds.ui.presenter.ChangePasswordPresenter;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 账户管理：修改密码、退出登录
 */
public class CountManageActivity extends BaseMvpActivity implements ChangePasswordPresenter.ChangePasswordView {

    /**
     * Must be bound to the layout's top bar before initViews runs, because initViews uses it
     * directly.
     */
    QMUITopBarLayout topbar;

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_count_manage;
    }

    @Override
    protected void initViews() {
        topbar.setBackgroundColor(AppHelper.getColor(R.color.colorPrimary));
        topbar.setTitle("账户管理");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Takes the clicked View and switches on its id, so one handler serves both buttons.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionCPW:
                // Empty fields are not checked here; both values go to the presenter as typed,
                // minus surrounding spaces.
                String oldPw = ((EditText) findViewById(R.id.mETOldPW)).getText().toString().trim();
                String newPw = ((EditText) findViewById(R.id.mETNewPW)).getText().toString().trim();
                ((ChangePasswordPresenter) presenter).changePassword(oldPw, newPw);
                break;
            case R.id.mActionLoginOut:
                // Log out is local only: no request is sent, the stored login data is cleared and
                // the screen closes.
                PrefsUtils.resetLoginInfo();
                ToastUtils.show(context, "已退出登录");
                finish();
                break;
        }
    }

    @Override
    public void onChangePasswordSuccess(String data) {
        ToastUtils.show(context, "密码修改成功");
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(context, msg);
    }
}
