/*
 * Base class for the Robolectric tests. Before each test it starts and resets BackendStub, maps
 * the "wechart" Retrofit domain to a fixed address and captures the Application. Helpers then
 * drive screens: launch builds activities through their full lifecycle, and nextActivity turns the
 * app's next started intent into a running activity. click, waitUntil and idleFor run the main
 * looper so that posted work and callbacks take effect. installWeChat and fromWeChat make WeChat
 * appear installed and build its reply intent. Any helper that reads app works only after
 * startBackend has run.
 */
package com.dorrodor.kds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import stubserver.BackendStub;

/** Shared set-up: the server stand-in, WeChat's domain pointed at it, and helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Set in startBackend, and read by nextActivity, installWeChat and fromWeChat.
     */
    protected Application app;

    @Before
    public void startBackend() {
        // Runs on every test, and start is followed by reset, so each test begins from the state
        // reset leaves.
        BackendStub.start();
        BackendStub.reset();
        RetrofitUrlManager.getInstance().putDomain("wechart", "https://main.example");
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The 10000 ms deadline is on the wall clock, unlike idleFor, so that background threads
        // get real time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass runs queued main-looper work first, so callbacks posted from network
            // threads are delivered before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Pauses between polls; the loop ends only when the condition holds or the deadline
            // passes.
            SystemClock.sleep(20);
        }
    }

    /** Lets posted work and delayed runnables up to ms run. */
    protected static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due; idleFor(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // activity returned is laid out and ready for clicks.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        // An explicit intent for cls, as if the activity were opened directly.
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next activity the app asked for, started as the system would start it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T nextActivity(Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so successive calls see the
        // app's started activities in order.
        Intent next = shadowOf(app).getNextStartedActivity();
        // A missing intent, an implicit one or one for another class fails the test, and the
        // message shows the intent.
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
        }
        // Uses the app's own intent, so its extras reach the new activity.
        return launch(expected, next);
    }

    /** WeChat on the device, as the host: sendReq only goes to a com.tencent.mm signed with the certificate
     *  the SDK holds; the pay entry meta-data lets PayReq through too. */
    protected void installWeChat() {
        try {
            // Reads the signature string held by the SDK, so that the installed package carries
            // exactly the certificate the SDK compares against.
            java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
            weChat.applicationInfo = new ApplicationInfo();
            weChat.applicationInfo.packageName = weChat.packageName;
            weChat.applicationInfo.metaData = new Bundle();
            weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
            // From here on, the package manager reports com.tencent.mm as installed with that
            // signature and the pay entry meta-data.
            shadowOf(app.getPackageManager()).installPackage(weChat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * WeChat's answer to the app's callback activity, built as the SDK builds it. handleIntent takes it only with
     * the extras WeChat adds: wx_token_key, a non-empty _mmessage_appPackage and _mmessage_checksum, the SDK's
     * checksum of (_mmessage_content, _mmessage_sdkVersion, package); _wxapi_command_type comes from toBundle.
     */
    protected Intent fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle b = new Bundle();
        // The response writes its own fields into the bundle, and these become the intent's
        // extras.
        resp.toBundle(b);
        return new Intent(app, entry).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        // The message shows the numeric id, since no resource name is looked up.
        if (v == null) throw new AssertionError("no view " + id);
        v.performClick();
        // Runs the work the click posted, so its effects are visible when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Finds a visible view showing exactly this text, e.g. a dialog's action button. */
    protected static View findByText(View root, String text) {
        // contentEquals compares characters, so styled text also matches. The search is
        // depth-first in child order, and the first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when no view in the tree shows the text.
        return null;
    }
}
