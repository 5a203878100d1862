/*
 * Drives one screen that either registers a new account or resets a password, chosen by the
 * integer "codeType" extra (0 registers, anything else resets). The get-code click checks the
 * phone number and asks RegisterPresenter for an SMS code. The presenter answers through the
 * RegisterView callbacks, and a sent code starts a 60 s lockout on the get-code button. The
 * confirm click checks every input, then calls register or resetPassword depending on codeType.
 * The single timer is cancelled when a new countdown starts and when the screen is destroyed.
 */
package com.dorrodor.kds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.kds.R;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.base.BaseMvpActivity;
import com.dorrodor.kds.ui.presenter.RegisterPresenter;
import com.dorrodor.kds.util.AppHelper;
import com.dorrodor.kds.util.PhoneUtils;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RegisterOrResetPWActivity extends BaseMvpActivity implements RegisterPresenter.RegisterView {
    @BindView(R.id.mETPhone)
    EditText mETPhone;
    @BindView(R.id.mETPW1)
    EditText mETPW1;
    @BindView(R.id.mETPW2)
    EditText mETPW2;
    @BindView(R.id.mETCode)
    EditText mETCode;
    @BindView(R.id.mTvCode)
    TextView mTvCode;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.mActionGetCode)
    RelativeLayout mActionGetCode;


    @Override
    protected BasePresenter createPresenter() {
        // Delegates to a separate factory method so a subclass can supply its own
        // RegisterPresenter; onViewClicked casts presenter to that type, so whatever is returned
        // must be one.
        return createRegisterPresenter();
    }

    protected RegisterPresenter createRegisterPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        topbar.setBackgroundColor(AppHelper.getColor(R.color.colorPrimary));
        topbar.setTitle("手机号注册");
        topbar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * 0 means register and any other value means reset; it stays 0 when the intent carries no
     * "codeType" extra.
     */
    private int codeType = 0;
    private String phone;
    private String password;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, so the screen falls back to registration and the
            // registration title.
            codeType = intent.getIntExtra("codeType", 0);
            topbar.setTitle(codeType == 0 ? "手机号注册" : "重置密码");
        }
    }

    @Override
    public void onVerifyCodeSent(String msg) {
        startCountDown();
        ToastUtils.show(context, "短信发送成功");
    }

    @Override
    public void onRegisterSuccess(String msg) {
        ToastUtils.show(context, "注册成功");
        finish();
    }

    @Override
    public void onPasswordReset(String msg) {
        ToastUtils.show(context, "重置成功");
        // Saved login info is cleared and the phone login screen opened, so the user signs in
        // again with the new password.
        startActivity(new Intent(context, LoginPhoneActivity.class));
        PrefsUtils.resetLoginInfo();
        finish();
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(context, error);
    }


    private void startCountDown() {
        // Counts 60 s in 1 s ticks. The label shows whole seconds left: 59 500 ms remaining shows
        // 59. The get-code view stays unclickable until onFinish makes it clickable again. A
        // countdown still running is cancelled first, so only the newest one updates the views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mActionGetCode.setClickable(false);
                mTvCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
                mTvCode.setTextColor(AppHelper.getColor(R.color.color_text_grey));
            }

            @Override
            public void onFinish() {
                mActionGetCode.setClickable(true);
                mTvCode.setText("重新获取");
                mTvCode.setTextColor(AppHelper.getColor(R.color.color_text_blue));
            }
        }.start();
    }

    @OnClick({R.id.mActionGetCode, R.id.mActionSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionGetCode:
                // The trimmed phone is stored in the field, but the confirm branch reads the box
                // again rather than reusing it.
                phone = mETPhone.getText().toString().trim();
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(context, R.string.please_enter_r_phone);
                    return;
                }
                ((RegisterPresenter) presenter).sendVerifyCode(phone, codeType + "");
                break;

            case R.id.mActionSure:
                phone = mETPhone.getText().toString().trim();
                password = mETPW1.getText().toString().trim();
                String pw2 = mETPW2.getText().toString().trim();
                String code = mETCode.getText().toString().trim();

                // Checks run in this order and stop at the first failure, so only one prompt
                // shows. An empty password and a five-character one such as "abc12" get the same
                // setting_pw prompt. The mismatch check runs only after all four boxes are filled.
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(context, R.string.please_enter_r_phone);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(context, R.string.setting_pw);
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.show(context, R.string.setting_pw);
                    return;
                }
                if (TextUtils.isEmpty(pw2)) {
                    ToastUtils.show(context, R.string.sure_pw);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(context, "请输入验证码");
                    return;
                }
                if (!password.equals(pw2)) {
                    ToastUtils.show(context, "两次输入密码不一致");
                    return;
                }

                // Same rule as the get-code request: 0 registers, anything else resets.
                if (codeType == 0) {
                    ((RegisterPresenter) presenter).register(code, phone, password);
                } else {
                    ((RegisterPresenter) presenter).resetPassword(code, phone, password);
                }
                break;
        }
    }


    /**
     * Holds the countdown started for the newest sent code; null until a code has been sent.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise update the
        // views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
