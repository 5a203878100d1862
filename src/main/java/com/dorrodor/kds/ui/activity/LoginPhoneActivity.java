/*
 * Phone-and-password login screen built on the MVP base. The login button validates the input and
 * hands it to LoginPresenter, which answers through onLoginSuccess or showError. On success the
 * phone, optionally the password, and the session key are cached in preferences, and a
 * PhoneLoginEvent lets LoginActivity close too. The fields phone and password carry the submitted
 * values from submitLogin to the callback, and the remember-password preference decides what gets
 * stored.
 */
package com.dorrodor.kds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseMvpActivity;
import com.dorrodor.kds.event.PhoneLoginEvent;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.ui.presenter.LoginPresenter;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.util.LogUtils;
import com.dorrodor.kds.util.PhoneUtils;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;

public class LoginPhoneActivity extends BaseMvpActivity implements LoginPresenter.LoginView {

    @BindView(R.id.mETPhone)
    EditText mETPhone;
    @BindView(R.id.mETPW)
    EditText mETPW;
    @BindView(R.id.mCBRememberPW)
    CheckBox mCBRememberPW;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private String phone;
    private String password;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own LoginPresenter; submitLogin
        // casts presenter back to LoginPresenter, so the returned object must be one.
        return newPresenter();
    }

    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initViews() {
        topbar.setBackgroundColor(AppHelper.getColor(R.color.colorPrimary));
        topbar.setTitle("账号登录");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        mCBRememberPW.setChecked(PrefsUtils.getBoolean("remember_pw", false));
        mCBRememberPW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written on every toggle, not only on a successful login, so it
                // is what onLoginSuccess reads later.
                PrefsUtils.putBoolean("remember_pw", isChecked);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fills the fields from the last successful login; cache_passw holds an empty string when
        // remember was off, so the password field then stays blank.
        mETPhone.setText(PrefsUtils.getString("cache_phone"));
        mETPW.setText(PrefsUtils.getString("cache_passw"));
    }

    @Override
    public void onLoginSuccess(String sessionKey) {

        ToastUtils.show(context, "登录成功");

        // Logs only whether a key arrived, never the key itself.
        LogUtils.getInstance().log("phoneLogin", "s - " + (TextUtils.isEmpty(sessionKey) ? "empty" : "received"));

        PrefsUtils.putString("cache_phone", phone);

        // Reads the preference rather than the checkbox, which the listener keeps in step; with
        // remember off, a successful login erases any stored password.
        if (PrefsUtils.getBoolean("remember_pw", false)) {
            PrefsUtils.putString("cache_passw", password);
        }else {
            PrefsUtils.putString("cache_passw", "");
        }

        // The session key is stored before the event is posted, so subscribers to PhoneLoginEvent
        // can already read it.
        PrefsUtils.setSessionKey(sessionKey);

        // 通知手机登录成功
        EventBus.getDefault().post(new PhoneLoginEvent());

        finish();
    }

    @OnClick({R.id.mActionForgetPw, R.id.mActionLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionForgetPw:
                Bundle bundle = new Bundle();
                // codeType 1 marks this forgot-password entry; LoginActivity's register button
                // starts the same activity without this extra.
                bundle.putInt("codeType", 1);
                Intent intent = new Intent(context, RegisterOrResetPWActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.mActionLogin:
                submitLogin();
                break;
        }
    }

    private void submitLogin() {

        // Both values are trimmed and kept in fields so onLoginSuccess caches exactly what was
        // sent. The phone is checked first, so with both inputs invalid only the phone message
        // shows.
        phone = mETPhone.getText().toString().trim();
        password = mETPW.getText().toString().trim();

        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(context, R.string.please_enter_phone);
            return;
        }

        // A password of spaces only trims to empty and is rejected here before any request is
        // made.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, R.string.please_enter_pw);
            return;
        }

        ((LoginPresenter) presenter).login(phone, password);

    }

    @Override
    public void showError(String message) {
        ToastUtils.show(context, message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }
}
