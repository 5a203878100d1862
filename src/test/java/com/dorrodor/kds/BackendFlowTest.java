/*
 * Calls the app's presenters directly, with one shared recording view, against BackendStub, and
 * asserts on what reaches the view. The main test chains register, login, order creation, order
 * detail and the WeChat token exchange, and each step awaits the previous answer. The other two
 * tests check that a server error message, and a missing session, reach the view. Answers arrive
 * asynchronously, so every assertion follows waitUntil or View.await.
 */
package com.dorrodor.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrodor.kds.entity.PayWXResultEntity;
import com.dorrodor.kds.entity.RBDLDetailEntity;
import com.dorrodor.kds.entity.RepairBillEntity;
import com.dorrodor.kds.entity.WeChartEntity;
import com.dorrodor.kds.mvp.BasePresenter;
import com.dorrodor.kds.ui.presenter.LoginPresenter;
import com.dorrodor.kds.ui.presenter.OrderDetailPresenter;
import com.dorrodor.kds.ui.presenter.RegisterPresenter;
import com.dorrodor.kds.ui.presenter.RepairBillPresenter;
import com.dorrodor.kds.ui.presenter.WeChatLoginPresenter;
import com.dorrodor.kds.util.PrefsUtils;

import org.junit.Test;

import stubserver.BackendStub;

/** The app's presenters and ApiClient against the server stand-in: the account and order flow, and the error paths. */
public class BackendFlowTest extends AppTestBase {

    /** One view for all the presenters: keeps the last answer, error message and re-login request. */
    static class View implements RegisterPresenter.RegisterView, LoginPresenter.LoginView, RepairBillPresenter.RepairBillView,
            OrderDetailPresenter.OrderDetailView, WeChatLoginPresenter.WeChatLoginView {
        /**
         * Holds the last success payload; await clears it, so a later step cannot see a stale
         * answer.
         */
        Object result;
        String error;
        /**
         * await also stops waiting on this flag, and then returns null.
         */
        boolean reLogin;

        public void showLoading() {}
        public void hideLoading() {}
        public void showError(String msg) { error = msg; }
        public void showError(String title, String msg) { error = title + " " + msg; }
        public void reLoginActivity() { reLogin = true; }
        public void onVerifyCodeSent(String data) { result = "sent"; }
        public void onRegisterSuccess(String data) { result = "registered"; }
        public void onPasswordReset(String data) { result = "reset"; }
        public void onLoginSuccess(String data) { result = data; }
        public void onRepairBillSubmitted(RepairBillEntity data) { result = data; }
        public void onImageUploaded(String data) { result = data; }
        public void onWeChatPayResult(PayWXResultEntity data) { result = data; }
        public void onOrderDetailLoaded(RBDLDetailEntity data) { result = data; }
        public void onWeChatLoginSuccess(WeChartEntity data) { result = data; }

        /** Waits for the next answer and hands it over; fails on an error. */
        Object await() {
            // Returns on any of the three outcomes, so an error fails at assertNull rather than by
            // timing out.
            waitUntil(() -> result != null || error != null || reLogin);
            assertNull(error);
            Object r = result;
            // Cleared so that the next await waits for a new answer.
            result = null;
            return r;
        }
    }

    final View view = new View();

    @SuppressWarnings("unchecked")
    <P extends BasePresenter> P attach(P presenter) {
        // Every presenter gets the same view, so its fields carry across presenters; tests call
        // await between steps to consume each answer.
        presenter.setView(view);
        return presenter;
    }

    @Test
    public void registerLoginCreateOrderAndReadItBack() {
        String phone = "13800000001";
        RegisterPresenter register = attach(new RegisterPresenter());
        // The same "0" type is passed to BackendStub.smsCode below, so register gets the code that
        // was issued for this phone and type.
        register.sendVerifyCode(phone, "0");
        assertEquals("sent", view.await());
        register.register(BackendStub.smsCode(phone, "0"), phone, "secret1");
        assertEquals("registered", view.await());

        attach(new LoginPresenter()).login(phone, "secret1");
        // onLoginSuccess stores the data string as the result, and here that string is the session
        // key.
        String sessionKey = (String) view.await();
        // The order calls below depend on this key; with an empty key the presenter takes the
        // re-login path, as the last test shows.
        PrefsUtils.setSessionKey(sessionKey);   // as LoginPhoneActivity.onLoginSuccess does

        attach(new RepairBillPresenter()).submitRepairBill(true, "张三", null, phone, "深圳南山", "打印机", "LX-200", "卡纸", "");
        RepairBillEntity created = (RepairBillEntity) view.await();
        // The order comes back with orderType "1" for this request.
        assertEquals("1", created.orderType);

        attach(new OrderDetailPresenter()).loadOrderDetail(created.orderNo);
        RBDLDetailEntity detail = (RBDLDetailEntity) view.await();
        assertEquals(created.orderNo, detail.order.orderNo);
        assertEquals("卡纸", detail.order.problemDetails);
        assertEquals("张三", detail.order.contactName);
        // A freshly created order has status "0", no after-sales entries and no payment audit.
        assertEquals("0", detail.order.processStatus);
        assertTrue(detail.afterSales.isEmpty());
        assertNull(detail.paymentAudit);

        // WeChat's OAuth domain, re-pointed at the stand-in, answers a token for the code WeChat hands the app
        attach(new WeChatLoginPresenter()).loginWeChat(BackendStub.wechatCode("微信用户"));
        WeChartEntity token = (WeChartEntity) view.await();
        assertTrue(token.access_token.length() > 0 && token.unionid.length() > 0);
    }

    @Test
    public void failureMessageReachesTheView() {
        attach(new LoginPresenter()).login("13900000000", "whatever");
        // Waits for the error only; the view must receive the server's message unchanged, with no
        // result and no re-login.
        waitUntil(() -> view.error != null);
        assertEquals("用户不存在", view.error);
        assertNull(view.result);
        assertFalse(view.reLogin);
    }

    @Test
    public void missingSessionSendsTheViewToReLogin() {
        // An empty session key must send the view to re-login, and no detail may arrive.
        PrefsUtils.setSessionKey("");
        attach(new OrderDetailPresenter()).loadOrderDetail("R2024010100001");
        waitUntil(() -> view.reLogin);
        assertNull(view.result);
    }
}
