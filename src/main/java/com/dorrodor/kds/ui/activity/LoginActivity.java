/*
 * Login entry screen offering WeChat login, phone login, registration and the privacy policy page.
 * The WeChat button only sends an auth request; completion arrives later as a
 * WxAuthorizationEvent. Phone login runs in LoginPhoneActivity and reports back with a
 * PhoneLoginEvent. Both handlers record the logged-in flag and the login type in preferences and
 * close this screen; registerEventBus returns true so these subscribers can receive the events.
 */
package com.dorrodor.kds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.App;
import com.dorrodor.kds.base.BaseActivity;
import com.dorrodor.kds.event.PhoneLoginEvent;
import com.dorrodor.kds.event.WxAuthorizationEvent;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    /**
     * 微信登录
     */
    private void sendWxLoginRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "示例应用微信登录";
        // Returns at once after sending; this screen learns of success only through
        // wxAuthorizationCallBackEvent.
        App.getWxApi().sendReq(req);
    }

    /**
     * EventBus 微信授权回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxAuthorizationCallBackEvent(WxAuthorizationEvent event) {

        // ThreadMode.MAIN makes the toast, the preference writes and finish run on the UI thread,
        // whatever thread posted the event.
        ToastUtils.show(context, "登录成功");
        PrefsUtils.putBoolean("is_logined", true);
        PrefsUtils.putInt("login_type", 0); // 登陆类型 0：微信登录  1：手机号相关登录
        finish();

    }

    /**
     * EventBus 手机登录回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneLoginCallBackEvent(PhoneLoginEvent event) {

        ToastUtils.show(context, "登录成功");
        PrefsUtils.putBoolean("is_logined", true);
        // Type 1 separates phone login from the WeChat value 0 written by the handler above; the
        // same login_type key holds both.
        PrefsUtils.putInt("login_type", 1); // 登陆类型 0：微信登录  1：手机号相关登录
        finish();
    }


    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.mActionLoginWX, R.id.mActionPhoneLogin, R.id.mActionRegister, R.id.mActionProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionLoginWX:
                sendWxLoginRequest();
                break;
            case R.id.mActionPhoneLogin:
                startActivity(new Intent(context, LoginPhoneActivity.class));
                break;
            case R.id.mActionProtocol:
                // Passes the policy page address and its title to WebViewActivity through the
                // key_url and key_title extras.
                Intent intent =  new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_url", "http://docs.example:90/Agreement/privacyAgreement.html");
                bundle.putString("key_title", "示例应用隐私政策");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.mActionRegister:
                // Starts the activity with no extras, unlike the forgot-password entry in
                // LoginPhoneActivity, which adds codeType.
                startActivity(new Intent(context, RegisterOrResetPWActivity.class));
                break;
        }
    }
}
