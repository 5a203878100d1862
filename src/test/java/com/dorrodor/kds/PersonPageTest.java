/*
 * Covers the person tab and its login paths under Robolectric. Phone and WeChat logins store
 * tokens and profile data in PrefsUtils. The page then loads the order counts and a rolling
 * marquee of ongoing orders, and each row opens its own screen. Error paths on this page send the
 * user back to LoginActivity for some codes and only toast for others. For these codes,
 * WeChatObserver skips its failure callbacks. An expired WeChat token is refreshed when the page
 * shows again. The class-level Config swaps in RealViewAnimator so the marquee's TextSwitcher runs
 * ViewAnimator's own code.
 */
package com.dorrodor.kds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dorrodor.kds.base.App;
import com.dorrodor.kds.entity.WeChartEntity;
import com.dorrodor.kds.net.WeChatObserver;
import com.dorrodor.kds.ui.activity.AboutUsActivity;
import com.dorrodor.kds.ui.activity.CountManageActivity;
import com.dorrodor.kds.ui.activity.LoginActivity;
import com.dorrodor.kds.ui.activity.OrderActivity;
import com.dorrodor.kds.ui.fragment.PersonFragment;
import com.dorrodor.kds.util.ApiClient;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.widget.custom.VerticalScrollTextView;
import com.dorrodor.kds.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

import stubserver.BackendStub;

/** WeChat login and the person page; its re-login and token-refresh paths. */
@Config(shadows = PersonPageTest.RealViewAnimator.class)
public class PersonPageTest extends AccountSteps {

    /** Robolectric's ShadowViewAnimator keeps its own displayed index, so TextSwitcher.setText would always fill child 1. */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    static String marquee(PersonFragment p) {
        // The marquee is a view animator, so only its currently displayed child is read.
        View current = ((VerticalScrollTextView) p.getView().findViewById(R.id.mMarqueeView)).getCurrentView();
        return ((TextView) current).getText().toString();
    }

    static String newOrder(String product) {
        Map<String, Object> m = new HashMap<>();
        // Orders are created through the app's service as the logged-in user and identified by the
        // returned orderNo.
        m.put("orderType", "1");
        m.put("contactName", "张三");
        m.put("contactPhone", PHONE);
        m.put("productName", product);
        return ApiClient.getService().createRepairOrder(m).blockingFirst().data.orderNo;
    }

    @Test
    public void personPageShowsCountsScrollingOrdersAndOpensItsRows() {
        register(PHONE, "secret1");
        MainActivity main = startMain();
        phoneLogin(loginFromPersonTab(main), PHONE, "secret1");
        // Three orders: one left open, one assigned and one closed. That gives an ongoing count of
        // 2 and a finished count of 1.
        newOrder("打印机");
        BackendStub.assignRepairer(newOrder("空调"), "李四", "13900000000", "售后");
        BackendStub.closeOrder(newOrder("电脑"));
        // Leaving the person tab and coming back makes the page load again with the new orders.
        tab(main, "报修");
        PersonFragment p = tab(main, "我的");
        waitUntil(() -> "2".equals(text(p.getView(), R.id.mTvOrderIng)));
        assertEquals("1", text(p.getView(), R.id.mTvOrderFinish));
        assertEquals(PHONE, text(p.getView(), R.id.mTvName));
        ImageView photo = p.getView().findViewById(R.id.mIvPic);
        // Without an avatar, the default photo resource is shown.
        assertEquals(R.drawable.default_photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertEquals("空调      等待维修师傅上门", marquee(p));
        idleFor(3000);
        // After 3 seconds the marquee has rolled to the next ongoing order.
        assertEquals("打印机      等待分配维修师傅", marquee(p));

        // Each row holds the action id, the expected screen, and the expected FragmentType extra,
        // or null when the intent carries none.
        Object[][] rows = {{R.id.mActionOrder, OrderActivity.class, null}, {R.id.mActionOderING, OrderActivity.class, 0},
                {R.id.mActionOderFINISH, OrderActivity.class, 1}, {R.id.mActionChangePW, CountManageActivity.class, null},
                {R.id.mActionAboutUs, AboutUsActivity.class, null}};
        for (Object[] row : rows) {
            click(p.getView(), (Integer) row[0]);
            Intent i = shadowOf(app).peekNextStartedActivity();
            assertEquals(row[2], i != null && i.hasExtra("FragmentType") ? (Object) i.getIntExtra("FragmentType", -1) : null);
            // nextActivity takes the started activity off the queue, so the next row's peek sees
            // only its own intent.
            nextActivity((Class<? extends android.app.Activity>) row[1]);
        }
    }

    @Test
    public void wechatLoginFromPersonTabLoadsProfileBindsAccountAndReloadsCounts() {
        MainActivity main = startMain();
        LoginActivity login = loginFromPersonTab(main);
        wechatLogin(login, "微信用户");
        assertTrue(login.isFinishing());
        // Login type 0 is what a WeChat login stores.
        assertEquals(0, PrefsUtils.getLoginType());
        assertTrue(PrefsUtils.isLogined());
        assertTrue(PrefsUtils.getAccessToken().startsWith("at"));
        assertTrue(PrefsUtils.getRefreshToken().startsWith("rt"));
        assertTrue(PrefsUtils.getOpenid().startsWith("oStub"));
        PersonFragment p = person(main);
        // The marquee reading 暂无订单 means the profile and counts have finished loading.
        waitUntil(() -> "暂无订单".equals(marquee(p)));
        assertFalse(PrefsUtils.getSessionKey().isEmpty());
        assertTrue(PrefsUtils.getUnionid().startsWith("uStub"));
        assertEquals("微信用户", PrefsUtils.getNickname());
        assertEquals("微信用户", text(p.getView(), R.id.mTvName));
        assertEquals("http://main.example/sale/static/avatar.png", PrefsUtils.getHeadImgUrl());
        ImageView photo = p.getView().findViewById(R.id.mIvPic);
        // The avatar loads asynchronously from the stored URL and replaces the default drawable
        // with a bitmap.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void cancelledOrDeniedWechatAuthOnlyClosesTheCallback() {
        LoginActivity login = launch(LoginActivity.class);
        for (int errCode : new int[]{-2, -4}) {   // ERR_USER_CANCEL, ERR_AUTH_DENIED
            Intent answer = wechatAnswer(errCode, BackendStub.wechatCode("x"));
            WXEntryActivity entry = launch(WXEntryActivity.class, answer);
            assertTrue(entry.isFinishing());
            // The SDK still recognises the answer; the callback only closes itself.
            assertTrue(App.getWxApi().handleIntent(answer, entry));
            idleFor(500);
        }
        // The login screen stays open, no access token is stored and the user is not marked logged
        // in.
        assertFalse(login.isFinishing());
        assertEquals("", PrefsUtils.getAccessToken());
        assertFalse(PrefsUtils.isLogined());
    }

    @Test
    public void expiredWechatTokenIsRefreshedWhenThePageShowsAgain() {
        MainActivity main = startMain();
        wechatLogin(loginFromPersonTab(main), "微信用户");
        waitUntil(() -> !PrefsUtils.getSessionKey().isEmpty());
        String expired = PrefsUtils.getAccessToken(), refresh = PrefsUtils.getRefreshToken();
        // Expires the stored tokens on the backend, so that showing the page again makes it
        // refresh.
        BackendStub.expireTokens();
        tab(main, "报修");
        tab(main, "我的");
        // The refresh replaces the access token but keeps the refresh token, and no login screen
        // is started.
        waitUntil(() -> !expired.equals(PrefsUtils.getAccessToken()));
        assertEquals(refresh, PrefsUtils.getRefreshToken());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void personPageSendsToLoginOn00000And401And42002And41001() {
        MainActivity main = startMain();
        loginFromPersonTab(main);   // "00000": not logged in
        PersonFragment p = person(main);
        // A message containing 401 sends the user to login, while 500 only shows a toast.
        p.showError("网络错误(401)");
        nextActivity(LoginActivity.class);
        p.showError("网络错误(500)");
        assertEquals("网络错误(500)", toast());
        assertNull(shadowOf(app).peekNextStartedActivity());

        String[] failure = new String[1];
        // Each callback records what reached it. A null means neither failure callback ran.
        WeChatObserver observer = new WeChatObserver(p, false) {
            @Override
            public void onSuccess(WeChartEntity result) {
                failure[0] = "success";
            }

            @Override
            public void onFailure(String message, boolean isNetWorkError) {
                failure[0] = message;
            }

            @Override
            protected void onFailure(String code, String message, boolean isNetWorkError) {
                failure[0] = code;
            }
        };
        // 42002 and 41001 send the user to LoginActivity without calling a failure callback. An
        // unlisted code such as 40003 reaches onFailure with its message.
        for (String code : new String[]{"42002", "41001", "40003"}) {
            WeChartEntity answer = new WeChartEntity();
            answer.errcode = code;
            answer.errmsg = "msg" + code;
            observer.onNext(answer);
            if (code.equals("40003")) assertEquals("msg40003", failure[0]);   // unlisted codes: onFailure(msg)
            else {
                assertNull(failure[0]);
                nextActivity(LoginActivity.class);
            }
        }
        // Nothing is left in the start queue, so no code opened login more than once.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
