/*
 * Robolectric tests that open the about page as a user would and check its version lines, both
 * when the version request succeeds and when it fails, then send connectivity broadcasts and check
 * what MainActivity's receiver logs. openAbout is the shared path to the page.
 */
package com.dorrodor.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.dorrodor.kds.ui.activity.AboutUsActivity;
import com.dorrodor.kds.ui.fragment.PersonFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/** The about page with its version check, and the network-change receiver MainActivity registers. */
public class AboutAndNetworkTest extends AppTestBase {

    /** The person tab's 关于我们 row, as a user reaches the about page. */
    private AboutUsActivity openAbout() {
        MainActivity main = launch(MainActivity.class);
        findByText(main.findViewById(R.id.tabs), "我的").performClick();
        // The tab click only starts the switch; the person page must have a view before its rows
        // can be clicked.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PersonFragment && f.getView() != null));
        // logged out, the page's order counts answer "00000" and send to LoginActivity first
        waitUntil(() -> shadowOf(app).getNextStartedActivity() != null);
        // Drains every queued start so nextActivity below takes the about page and not the login
        // screen the person page asked for.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        click(main.findViewById(R.id.mViewPager), R.id.mActionAboutUs);
        return nextActivity(AboutUsActivity.class);
    }

    @Test
    public void aboutPageShowsVersionAndNewerOne() {
        AboutUsActivity about = openAbout();
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.mTvVersion)).getText().toString());
        TextView newVersion = about.findViewById(R.id.mTvNewVersion);
        waitUntil(() -> newVersion.getText().length() > 0);
        assertEquals("发现新版本 1.1\n1.修复已知问题\n2.优化维修单详情页面", newVersion.getText().toString());
    }

    @Test
    public void versionCheckFailureShowsMessage() {
        // Points the newversion domain at port 9 on the local host so the version request fails
        // and the error text is shown.
        RetrofitUrlManager.getInstance().putDomain("newversion", "http://127.0.0.1:9");
        AboutUsActivity about = openAbout();
        TextView newVersion = about.findViewById(R.id.mTvNewVersion);
        waitUntil(() -> newVersion.getText().length() > 0);
        assertEquals("网络连接失败", newVersion.getText().toString());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiverLogsWifiMobileOrNone() throws Exception {
        launch(MainActivity.class);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Pairs of network type and expected log code: Wi-Fi 4, mobile 2, no active network 1.
        Object[][] cases = {{ConnectivityManager.TYPE_WIFI, 4}, {ConnectivityManager.TYPE_MOBILE, 2}, {null, 1}};
        for (Object[] c : cases) {
            NetworkInfo info = c[0] == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, (Integer) c[0], 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(cm).setActiveNetworkInfo(info);
            // Clearing the log before each broadcast keeps a message from an earlier case from
            // satisfying this case's check.
            ShadowLog.clear();
            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            // Runs the main looper so the broadcast reaches the receiver before the log is read.
            idleFor(0);
            assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("The network has changed, code = " + c[1])));
        }
    }
}
