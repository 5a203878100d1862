/*
 * Base class for the order-screen tests. It logs a user in against BackendStub through ApiClient,
 * creates and prepares orders there, and opens screens the way the app does, by following started
 * intents from the main screen. Set-up calls block with blockingFirst, while screen checks poll
 * with waitUntil. texts and its wrappers turn views into space-joined strings for compact
 * assertions. WeChat payment is checked by reading the intent sent to com.tencent.mm and replying
 * through WXPayEntryActivity.
 */
package com.dorrodor.kds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrodor.kds.base.ApiService;
import com.dorrodor.kds.ui.activity.OrderActivity;
import com.dorrodor.kds.ui.activity.OrderDetailPayActivity;
import com.dorrodor.kds.ui.fragment.PersonFragment;
import com.dorrodor.kds.util.ApiClient;
import com.dorrodor.kds.util.PrefsUtils;
import com.dorrodor.kds.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendStub;

/** Shared steps: a logged-in user whose orders live in the stand-in, screens opened as the app opens them. */
abstract class OrderTestSupport extends AppTestBase {

    /**
     * Comma-separated picture paths, used as an order's pictures value.
     */
    static final String PICS = "upload/a.jpg,upload/b.jpg";
    /** Destroyed after each test, so no screen stays subscribed to the process-wide EventBus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Takes every screen built through build through pause, stop and destroy, in lifecycle
        // order.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        // setup brings the screen to resumed and visible before it is recorded for teardown.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c;
    }

    static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments alternate key and value, so params("mobile", p, "type", "0") gives two
        // entries; a repeated key keeps the later value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Register and log in through the stand-in; the session kept as LoginPhoneActivity/LoginActivity keep it. */
    static void login() {
        ApiService api = ApiClient.getService();
        String phone = "13500000001";
        // Follows the app's order: request a code, register with the stub's code for that phone
        // and type "0", then log in; each blockingFirst waits for its answer.
        api.getValidateCode(params("mobile", phone, "type", "0")).blockingFirst();
        api.registerUser(params("code", BackendStub.smsCode(phone, "0"), "mobile", phone, "password", "123456")).blockingFirst();
        // The login answer's data is stored as the session key.
        PrefsUtils.setSessionKey(api.loginUser(params("mobile", phone, "password", "123456")).blockingFirst().data);
        // Sets the is_logined flag as well as the session key.
        PrefsUtils.putBoolean("is_logined", true);
    }

    static String order(String product, String pictures) {
        // Returns the order number from the created order.
        return ApiClient.getService().createRepairOrder(params("contactName", "张三", "orderType", "1", "contactPhone", "13800000000",
                "contactAddress", "深圳南山", "productName", product, "productModel", "M-1", "problemDetails", "开机无反应",
                "pictures", pictures)).blockingFirst().data.orderNo;
    }

    /** With a repairer; a fee opens billing (total fee + 25). */
    static String assigned(String product, double fee) {
        String no = order(product, PICS);
        BackendStub.assignRepairer(no, "李师傅", "13900000001", "售后部");
        // A fee of zero or less leaves the order with only a repairer assigned.
        if (fee > 0) BackendStub.setFees(no, fee, 20, 5, 0, false);
        return no;
    }

    static void comment(String orderNo) {
        // Posts a review with fixed ratings, and the order number goes in both the path and the
        // body.
        ApiClient.getService().postRepairComment(orderNo, params("comment", "好", "orderNo", orderNo,
                "serviceAttitude", 5, "serviceQuality", 4)).blockingFirst();
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        // A fragment counts only once its view exists, so the result is null until then, which is
        // why callers poll it.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
        return null;
    }

    /** Main screen, tab 我的, one of the person page's order actions: the order screen it starts. */
    ActivityController<OrderActivity> openOrders(int actionId) {
        MainActivity main = build(MainActivity.class, new Intent(app, MainActivity.class)).get();
        // The tab switch creates PersonFragment asynchronously, hence the wait before clicking.
        findByText(main.findViewById(R.id.tabs), "我的").performClick();
        waitUntil(() -> fragment(main, PersonFragment.class) != null);
        click(fragment(main, PersonFragment.class).getView(), actionId);
        // nextIntent asserts that the click started OrderActivity, and that intent, extras
        // included, builds the screen.
        return build(OrderActivity.class, nextIntent(OrderActivity.class));
    }

    static RecyclerView list(FragmentActivity a, Class<? extends Fragment> tab) {
        waitUntil(() -> fragment(a, tab) != null);
        // Waits for the tab's fragment, then returns its mRecyclerView.
        return fragment(a, tab).getView().findViewById(R.id.mRecyclerView);
    }

    static View row(RecyclerView list, String orderNo) {
        // Scans only the rows the list currently has as children, and skips children without an
        // mTvNo.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.mTvNo) != null // not the empty view
                    && orderNo.equals(texts(list.getChildAt(i), R.id.mTvNo))) return list.getChildAt(i);
        return null;
    }

    /** Person page -> order list tab -> tap on the order: the screen it starts. */
    <T extends Activity> ActivityController<T> openOrder(int actionId, Class<? extends Fragment> tab, String orderNo, Class<T> detail) {
        RecyclerView list = list(openOrders(actionId).get(), tab);
        // Rows fill in after the server answers, hence the poll.
        waitUntil(() -> row(list, orderNo) != null);
        row(list, orderNo).performClick();
        return build(detail, nextIntent(detail));
    }

    OrderDetailPayActivity payDetail(String orderNo) {
        // The screen has loaded once its order-number row shows the requested number.
        OrderDetailPayActivity d = build(OrderDetailPayActivity.class, new Intent().putExtra("orderNo", orderNo)).get();
        waitUntil(() -> orderNo.equals(texts(d, R.id.mRowViewNo)));
        return d;
    }

    /** Idles for real time, so answers to requests that should not be made can arrive. */
    static void settle(long ms) {
        // Real time passes between passes, and each pass advances the looper 20 ms, so late
        // answers from other threads are delivered; this lets tests check that no request was
        // made.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; android.os.SystemClock.sleep(20)) idleFor(20);
    }

    /** Space-joined: a TextView's text, an ItemEditView's right label, another view's visibility. */
    static String texts(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // label is searched inside v, so for an ItemEditView it is that view's own right
            // label.
            View v = root.findViewById(id), label = v.findViewById(R.id.mETRLabel);
            // For example, a TextView showing "A", an ItemEditView whose label shows "B" and a
            // GONE view give "A B 8".
            s.append(s.length() == 0 ? "" : " ").append(v instanceof TextView ? ((TextView) v).getText()
                    : label != null ? ((TextView) label).getText() : String.valueOf(v.getVisibility()));
        }
        return s.toString();
    }

    static String texts(Activity a, int... ids) {
        return texts(a.getWindow().getDecorView(), ids);
    }

    /** An ItemEditView's left and right labels; the hint below the pay detail's action row. */
    static String labels(Activity a, int row) {
        // Both labels of the row, joined by a space.
        return texts(a.findViewById(row), R.id.mTvLLabel, R.id.mETRLabel);
    }

    static String hint(Activity a) {
        // The mTvRBLabel text inside the upload-picture row.
        return texts(a.findViewById(R.id.mRowViewUploadPic), R.id.mTvRBLabel);
    }

    Intent nextIntent(Class<?> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Compares class names, so a missing or wrong intent fails with both names shown.
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The PayReq the app handed to WeChat, or null. */
    PayReq sentPayReq() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // The next started intent is consumed either way; one that is not for WeChat's package
        // gives null.
        if (i == null || !"com.tencent.mm".equals(i.getComponent().getPackageName())) return null;
        PayReq req = new PayReq();
        // fromBundle reads the payment fields back from the intent's extras.
        req.fromBundle(i.getExtras());
        return req;
    }

    /** WeChat's answer: WXPayEntryActivity with a PayResp; handleIntent also wants WeChat's token, sender and checksum. */
    void wechatPays(int errCode) {
        PayResp r = new PayResp();
        r.errCode = errCode;
        // Launching the entry activity with the extras WeChat adds lets it handle the response as
        // it would a real one.
        launch(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, r));
    }
}
