/*
 * Shared steps for the account tests: reading text and toasts, starting the main screen, and
 * playing through register, phone login and WeChat login the way a user would. Steps that wait for
 * network answers poll with waitUntil, and every test starts by unregistering EventBus subscribers
 * left from earlier tests.
 */
package com.dorrodor.kds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrodor.kds.ui.activity.LauncherActivity;
import com.dorrodor.kds.ui.activity.LoginActivity;
import com.dorrodor.kds.ui.activity.LoginPhoneActivity;
import com.dorrodor.kds.ui.activity.RegisterOrResetPWActivity;
import com.dorrodor.kds.ui.fragment.PersonFragment;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import stubserver.BackendStub;

/** Steps shared by the account and person page tests. */
public abstract class AccountSteps extends AppTestBase {

    static final String PHONE = "13800138000";

    /** Screens of earlier tests stay registered on the static EventBus; they must not answer this test's events. */
    @Before
    public void dropStaleSubscribers() throws Exception {
        // The subscriber map is read from the bus's private field by reflection.
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        // The keys are copied first because unregister removes entries from the map being walked.
        for (Object s : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) EventBus.getDefault().unregister(s);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app to ask for the next activity (network answers come first), then starts it. */
    <T extends Activity> T awaitNext(Class<T> cls) {
        // Peeks rather than takes, so the started intent stays queued for nextActivity.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return nextActivity(cls);
    }

    MainActivity startMain() {
        // Grants the permissions and clears is_first before LauncherActivity starts, so it goes
        // straight on to MainActivity as nextActivity expects.
        shadowOf(app).grantPermissions(StartTest.PERMISSIONS);
        PrefsUtils.putBoolean("is_first", false);
        launch(LauncherActivity.class);
        return nextActivity(MainActivity.class);
    }

    static PersonFragment person(MainActivity main) {
        return (PersonFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().orElse(null);
    }

    /** Taps a tab of the main screen; "我的" returns the person page. */
    static PersonFragment tab(MainActivity main, String title) {
        findByText(main.findViewById(R.id.tabs), title).performClick();
        // Runs queued main-thread work so the tab switch completes before the person page is
        // looked up.
        idleFor(0);
        return person(main);
    }

    /** Person tab while logged out: the order counts answer "00000" and the page opens LoginActivity. */
    LoginActivity loginFromPersonTab(MainActivity main) {
        tab(main, "我的");
        return awaitNext(LoginActivity.class);
    }

    /** Registers through the register screen with the code the stand-in sent. */
    static void register(String phone, String password) {
        RegisterOrResetPWActivity a = launch(RegisterOrResetPWActivity.class);
        type(root(a), R.id.mETPhone, phone);
        click(root(a), R.id.mActionGetCode);
        waitUntil(() -> "短信发送成功".equals(toast()));
        // Registration codes are looked up in BackendStub under "0".
        fillAndSure(a, password, password, BackendStub.smsCode(phone, "0"));
        // The step returns only once the register screen has closed after a successful answer.
        waitUntil(a::isFinishing);
    }

    static void fillAndSure(Activity a, String pw1, String pw2, String code) {
        type(root(a), R.id.mETPW1, pw1);
        type(root(a), R.id.mETPW2, pw2);
        type(root(a), R.id.mETCode, code);
        click(root(a), R.id.mActionSure);
    }

    /** Phone login from a LoginActivity, which takes the PhoneLoginEvent and closes. */
    LoginPhoneActivity phoneLogin(LoginActivity login, String phone, String password) {
        click(root(login), R.id.mActionPhoneLogin);
        LoginPhoneActivity a = nextActivity(LoginPhoneActivity.class);
        type(root(a), R.id.mETPhone, phone);
        type(root(a), R.id.mETPW, password);
        // Clears the last toast so an earlier message cannot end the wait below; the wait ends on
        // either the screen closing or a new toast, so failed logins return too.
        ShadowToast.reset();
        click(root(a), R.id.mActionLogin);
        waitUntil(() -> a.isFinishing() || toast() != null);
        return a;
    }

    /** WeChat's answer to the SendAuth request. */
    Intent wechatAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        // Builds the intent WXEntryActivity receives, carrying this response.
        return fromWeChat(WXEntryActivity.class, resp);
    }

    /** LoginActivity -> WeChat (played here) -> WXEntryActivity; returns once the callback screen closed. */
    WXEntryActivity wechatLogin(LoginActivity login, String nickname) {
        installWeChat();
        click(root(login), R.id.mActionLoginWX);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        // The login button must have sent a SendAuth request with the snsapi_userinfo scope; any
        // other start, or none, fails the test here.
        if (toWeChat == null || !"snsapi_userinfo".equals(toWeChat.getStringExtra("_wxapi_sendauth_req_scope")))
            throw new AssertionError("no SendAuth.Req sent to WeChat: " + toWeChat);
        // errCode 0 is WeChat's success code, so onResp passes the BackendStub code for this
        // nickname to the presenter.
        WXEntryActivity entry = launch(WXEntryActivity.class, wechatAnswer(0, BackendStub.wechatCode(nickname)));
        // Returns only after WXEntryActivity has stored the tokens and closed, or has closed on an
        // error.
        waitUntil(entry::isFinishing);
        return entry;
    }
}
