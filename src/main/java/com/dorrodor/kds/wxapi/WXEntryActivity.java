/*
 * Receives WeChat's login answers: onCreate and onNewIntent hand the intent to the shared API
 * object, which calls back onResp. An approved authorization sends its code to the presenter,
 * whose success callback stores the tokens and posts two login events; every other outcome,
 * including errors and re-login, ends the screen, so it never stays open.
 */
package com.dorrodor.kds.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.dorrodor.kds.base.App;
import com.dorrodor.kds.base.BaseWXMVPActivity;
import com.dorrodor.kds.entity.WeChartEntity;
import com.dorrodor.kds.event.WeChatLoginEvent;
import com.dorrodor.kds.event.WxAuthorizationEvent;
import com.dorrodor.kds.ui.presenter.WeChatLoginPresenter;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权登录回调：用 code 换取 access_token
 */
public class WXEntryActivity extends BaseWXMVPActivity<WeChatLoginPresenter>
        implements IWXAPIEventHandler, WeChatLoginPresenter.WeChatLoginView {

    @Override
    protected WeChatLoginPresenter createPresenter() {
        return new WeChatLoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent sees this answer instead of the one that
        // started the screen.
        setIntent(intent);
        App.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 取消或拒绝授权时直接关闭
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            presenter.loginWeChat(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    @Override
    public void onWeChatLoginSuccess(WeChartEntity data) {
        PrefsUtils.setAccessToken(data.access_token);
        PrefsUtils.setRefreshToken(data.refresh_token);
        // The values are stored before the events go out, so subscribers reading PrefsUtils see
        // the new tokens.
        PrefsUtils.setOpenid(data.openid);
        EventBus.getDefault().post(new WxAuthorizationEvent());
        EventBus.getDefault().post(new WeChatLoginEvent());
        finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(context, msg);
        finish();
    }

    @Override
    public void showError(String code, String msg) {
        // The code is dropped; the user sees only the message and the screen closes.
        showError(msg);
    }

    @Override
    public void reLoginActivity() {
        finish();
    }
}
