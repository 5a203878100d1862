/*
 * Robolectric tests of the account screens against BackendStub: each registers or logs in through
 * the same screens a user taps, then checks toasts, which screens close, and what PrefsUtils
 * holds. Most tests begin with register followed by startMain, so the server knows the account
 * before the app asks.
 */
package com.dorrodor.kds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.dorrodor.kds.ui.activity.CountManageActivity;
import com.dorrodor.kds.ui.activity.LoginActivity;
import com.dorrodor.kds.ui.activity.LoginPhoneActivity;
import com.dorrodor.kds.ui.activity.RegisterOrResetPWActivity;
import com.dorrodor.kds.ui.fragment.PersonFragment;
import com.dorrodor.kds.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

/** Phone login, register, reset password, account page, re-login. */
public class AccountTest extends AccountSteps {

    @Test
    public void phoneLoginFromPersonTabRemembersPasswordAndShowsPhone() {
        register(PHONE, "secret1");
        MainActivity main = startMain();
        LoginActivity login = loginFromPersonTab(main);
        click(root(login), R.id.mActionPhoneLogin);
        LoginPhoneActivity a = nextActivity(LoginPhoneActivity.class);
        ((CheckBox) a.findViewById(R.id.mCBRememberPW)).setChecked(true);
        type(root(a), R.id.mETPhone, PHONE);
        type(root(a), R.id.mETPW, "secret1");
        click(root(a), R.id.mActionLogin);
        waitUntil(a::isFinishing);
        // The login screen closes too, once the phone login event reaches it.
        assertTrue(login.isFinishing());
        assertTrue(PrefsUtils.isLogined());
        assertFalse(PrefsUtils.getSessionKey().isEmpty());
        assertEquals(PHONE, PrefsUtils.getString("cache_phone"));
        assertEquals("secret1", PrefsUtils.getString("cache_passw"));
        // After a phone login the person page shows the phone number as the name.
        assertEquals(PHONE, text(person(main).getView(), R.id.mTvName));
    }

    @Test
    public void phoneLoginChecksInputShowsServerMessageAndForgetsPasswordWhenNotRemembered() {
        register(PHONE, "secret1");
        PrefsUtils.putBoolean("remember_pw", true);
        PrefsUtils.putString("cache_passw", "secret1");
        // Dialog count before any request; an unchanged count later means no loading dialog
        // appeared, so nothing was sent.
        int dialogs = ShadowDialog.getShownDialogs().size();
        LoginActivity login = launch(LoginActivity.class);
        click(root(login), R.id.mActionPhoneLogin);
        LoginPhoneActivity a = nextActivity(LoginPhoneActivity.class);
        View r = root(a);
        CheckBox remember = a.findViewById(R.id.mCBRememberPW);
        // remember_pw and cache_passw set above are what pre-check the box and fill the password
        // field.
        assertTrue(remember.isChecked());
        assertEquals("secret1", text(r, R.id.mETPW));
        // Ten digits fail the phone check, giving the phone prompt.
        type(r, R.id.mETPhone, "1380013800");
        click(r, R.id.mActionLogin);
        assertEquals("请输入手机号", toast());
        type(r, R.id.mETPhone, PHONE);
        // A single space counts as no password.
        type(r, R.id.mETPW, " ");
        click(r, R.id.mActionLogin);
        assertEquals("请输入密码", toast());
        assertEquals("nothing sent (no loading dialog)", dialogs, ShadowDialog.getShownDialogs().size());
        type(r, R.id.mETPW, "wrong1");
        click(r, R.id.mActionLogin);
        waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(a.isFinishing());
        // Unchecking writes remember_pw false at once, before any login.
        remember.setChecked(false);
        assertFalse(PrefsUtils.getBoolean("remember_pw", true));
        type(r, R.id.mETPW, "secret1");
        click(r, R.id.mActionLogin);
        waitUntil(a::isFinishing);
        // With the box unchecked a successful login empties cache_passw but still saves
        // cache_phone.
        assertEquals("", PrefsUtils.getString("cache_passw"));
        assertEquals(PHONE, PrefsUtils.getString("cache_phone"));
    }

    @Test
    public void registerFromLoginScreenCountsDownAndNeedsTheRightCode() {
        LoginActivity login = loginFromPersonTab(startMain());
        click(root(login), R.id.mActionRegister);
        RegisterOrResetPWActivity a = nextActivity(RegisterOrResetPWActivity.class);
        View r = root(a);
        assertNotNull(findByText(a.findViewById(R.id.topbar), "手机号注册"));
        type(r, R.id.mETPhone, PHONE);
        click(r, R.id.mActionGetCode);
        waitUntil(() -> "短信发送成功".equals(toast()));
        View getCode = a.findViewById(R.id.mActionGetCode);
        // After the code is sent the button is disabled and its label counts down.
        assertFalse(getCode.isClickable());
        assertTrue(text(r, R.id.mTvCode).startsWith("已发送("));
        // At 59 seconds the button is still off; one more second ends the countdown, re-enables it
        // and changes the label.
        idleFor(59000);
        assertFalse(getCode.isClickable());
        idleFor(1000);
        assertTrue(getCode.isClickable());
        assertEquals("重新获取", text(r, R.id.mTvCode));
        String code = BackendStub.smsCode(PHONE, "0");
        // Chooses a code that surely differs from the real one: if the server's code is 000000 the
        // test sends 111111, otherwise 000000.
        fillAndSure(a, "secret1", "secret1", code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证码错误".equals(toast()));
        fillAndSure(a, "secret1", "secret1", code);
        waitUntil(a::isFinishing);
        assertEquals("注册成功", toast());
    }

    @Test
    public void registerChecksEachInputInOrder() {
        RegisterOrResetPWActivity a = launch(RegisterOrResetPWActivity.class);
        View r = root(a);
        type(r, R.id.mETPhone, "23800138000");
        click(r, R.id.mActionGetCode);
        assertEquals("请输入正确的手机号", toast());
        // BackendStub holds no code for the invalid number, so the failed check never reached the
        // server.
        assertNull(BackendStub.smsCode("23800138000", "0"));
        // Each row fixes every earlier field so exactly one check fails; row five shows an empty
        // code is reported before the mismatched passwords, and 12345 (five characters) fails the
        // length rule.
        String[][] cases = {   // phone, pw1, pw2, code, toast
                {"23800138000", "secret1", "secret1", "123456", "请输入正确的手机号"},
                {PHONE, "", "secret1", "123456", "请设置6位以上密码"},
                {PHONE, "12345", "12345", "123456", "请设置6位以上密码"},
                {PHONE, "secret1", "", "123456", "请确认密码"},
                {PHONE, "secret1", "secret2", "", "请输入验证码"},
                {PHONE, "secret1", "secret2", "123456", "两次输入密码不一致"}};
        for (String[] c : cases) {
            type(r, R.id.mETPhone, c[0]);
            fillAndSure(a, c[1], c[2], c[3]);
            assertEquals(c[4], toast());
        }
        // No dialog at all means none of these taps sent a request.
        assertNull("nothing sent (no loading dialog)", ShadowDialog.getLatestDialog());
    }

    @Test
    public void resetPasswordFromForgetLinkClearsLoginAndNewPasswordLogsIn() {
        register(PHONE, "secret1");
        // A stale session and login flag, which the reset must clear.
        PrefsUtils.setSessionKey("stale");
        PrefsUtils.putBoolean("is_logined", true);
        LoginActivity login = loginFromPersonTab(startMain());
        click(root(login), R.id.mActionPhoneLogin);
        LoginPhoneActivity phone = nextActivity(LoginPhoneActivity.class);
        click(root(phone), R.id.mActionForgetPw);
        RegisterOrResetPWActivity a = nextActivity(RegisterOrResetPWActivity.class);
        assertNotNull(findByText(a.findViewById(R.id.topbar), "重置密码"));
        type(root(a), R.id.mETPhone, PHONE);
        click(root(a), R.id.mActionGetCode);
        waitUntil(() -> "短信发送成功".equals(toast()));
        // The reset flow's code is looked up under "1", unlike registration's "0".
        fillAndSure(a, "newpass", "newpass", BackendStub.smsCode(PHONE, "1"));
        waitUntil(a::isFinishing);
        assertEquals("重置成功", toast());
        assertEquals("", PrefsUtils.getSessionKey());
        assertFalse(PrefsUtils.isLogined());
        // A successful reset opens the phone login screen again.
        LoginPhoneActivity again = nextActivity(LoginPhoneActivity.class);
        type(root(again), R.id.mETPhone, PHONE);
        type(root(again), R.id.mETPW, "newpass");
        click(root(again), R.id.mActionLogin);
        waitUntil(again::isFinishing);
        assertFalse(PrefsUtils.getSessionKey().isEmpty());
    }

    @Test
    public void accountPageChangesPasswordAndLogsOut() {
        register(PHONE, "secret1");
        MainActivity main = startMain();
        phoneLogin(loginFromPersonTab(main), PHONE, "secret1");
        PersonFragment p = person(main);
        click(p.getView(), R.id.mActionChangePW);
        CountManageActivity a = nextActivity(CountManageActivity.class);
        type(root(a), R.id.mETOldPW, "nope123");
        type(root(a), R.id.mETNewPW, "secret2");
        click(root(a), R.id.mActionCPW);
        // A wrong old password is refused with the server's message and the screen stays open.
        waitUntil(() -> "原密码错误".equals(toast()));
        type(root(a), R.id.mETOldPW, "secret1");
        click(root(a), R.id.mActionCPW);
        waitUntil(a::isFinishing);
        assertEquals("密码修改成功", toast());

        // The page opens again for the logout half of the test.
        click(p.getView(), R.id.mActionChangePW);
        CountManageActivity b = nextActivity(CountManageActivity.class);
        click(root(b), R.id.mActionLoginOut);
        assertTrue(b.isFinishing());
        assertFalse(PrefsUtils.isLogined());
        assertEquals("", PrefsUtils.getSessionKey());
        // The repair tab's confirm button needs a login, so with the session gone it opens
        // LoginActivity.
        tab(main, "报修");
        click(main.getWindow().getDecorView(), R.id.mBTSure);
        LoginActivity login = nextActivity(LoginActivity.class);
        // The old password now fails, proving the change reached the server.
        assertFalse(phoneLogin(login, PHONE, "secret1").isFinishing());
        assertEquals("密码错误", toast());
    }

    @Test
    public void reLoginCodeOnAnMvpScreenOpensLogin() {
        register(PHONE, "secret1");
        MainActivity main = startMain();
        phoneLogin(loginFromPersonTab(main), PHONE, "secret1");
        click(person(main).getView(), R.id.mActionChangePW);
        CountManageActivity a = nextActivity(CountManageActivity.class);
        // Replacing the session key with an unknown one makes the next request come back with the
        // re-login answer.
        PrefsUtils.setSessionKey("expired");
        type(root(a), R.id.mETOldPW, "secret1");
        type(root(a), R.id.mETNewPW, "secret2");
        click(root(a), R.id.mActionCPW);
        LoginActivity login = awaitNext(LoginActivity.class);
        // The change-password screen closes itself while the login screen it opened stays up.
        assertTrue(a.isFinishing());
        assertFalse(login.isFinishing());
    }
}
