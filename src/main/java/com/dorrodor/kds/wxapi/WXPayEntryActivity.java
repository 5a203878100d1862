/*
 * Receives WeChat's payment results: the incoming intent, at creation or as a new intent, goes to
 * the shared API object, which calls onResp; pay responses are posted on EventBus as a CodeMessage
 * and the screen always finishes.
 */
package com.dorrodor.kds.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrodor.kds.base.App;
import com.dorrodor.kds.event.CodeMessage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：把结果码交给订单详情页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        App.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are not forwarded; they only close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The SDK's error code and text are passed on unchanged for subscribers to interpret.
            EventBus.getDefault().post(new CodeMessage(resp.errCode, resp.errStr));
        }
        finish();
    }
}
