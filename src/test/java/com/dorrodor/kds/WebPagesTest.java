/*
 * Tests the app's web pages: the privacy page opened from the login screen, and the shop tab's
 * WebView with its progress bar, its KDWeb JavaScript bridge for sharing, and tel: links that go
 * through a confirm dialog and a CALL_PHONE check. openShop must run first in shop tests, since it
 * sets main, shop and webView, which share and callFromPage use. Web callbacks are called directly
 * on the Robolectric shadows' clients, not by loading real pages.
 */
package com.dorrodor.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorrodor.kds.base.ApiUrls;
import com.dorrodor.kds.ui.activity.LoginActivity;
import com.dorrodor.kds.ui.activity.WebViewActivity;
import com.dorrodor.kds.ui.fragment.WebExplorerNoTitleFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The privacy page (WebViewActivity + WebExplorerFragment) and the shop tab with its KDWeb bridge and tel: links. */
public class WebPagesTest extends AppTestBase {

    private MainActivity main;
    private View shop;
    private WebView webView;

    private static WebView webViewIn(View root) {
        // The WebView is the container's first child rather than a view with its own id.
        return (WebView) ((ViewGroup) root.findViewById(R.id.webview_container)).getChildAt(0);
    }

    private void openShop() {
        main = launch(MainActivity.class);
        findByText(main.findViewById(R.id.tabs), "商城").performClick();
        // Runs pending main-looper work so the shop fragment and its view exist.
        idleFor(0);
        shop = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebExplorerNoTitleFragment).findFirst().get().getView();
        webView = webViewIn(shop);
    }

    private void share(String status) {
        // The object the page's script reaches as KDWeb; calling Share here plays the page's
        // script.
        WebExplorerNoTitleFragment.ShareBridge bridge = (WebExplorerNoTitleFragment.ShareBridge) shadowOf(webView).getJavascriptInterface("KDWeb");
        // status chooses the target: "wx", "pyq" or "qq".
        bridge.Share("{\"status\":\"" + status + "\",\"title\":\"维修商城\",\"content\":\"好物\",\"url\":\"http://main.example/wx/item.html\",\"imgUrl\":\"\"}");
        idleFor(0);
    }

    /** Follows a tel: link and presses 确定 in the call dialog. */
    private void callFromPage() {
        // true means the app takes the tel: link itself and shows a confirm dialog instead of
        // loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(findByText(root, "将要拨打电话:10086"));
        findByText(root, "确定").performClick();
        idleFor(0);
    }

    @Test
    public void privacyPageShowsTitleLoadsUrlAndBackCloses() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.mActionProtocol);
        WebViewActivity page = nextActivity(WebViewActivity.class);
        idleFor(0);
        assertNotNull(findByText(page.findViewById(R.id.topbar), "示例应用隐私政策"));
        assertEquals("http://docs.example:90/Agreement/privacyAgreement.html", shadowOf(webViewIn(page.getWindow().getDecorView())).getLastLoadedUrl());
        // Back on this page closes it rather than going back in web history.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void shopPageLoadsAndProgressBarHidesWhenPageFinishes() {
        openShop();
        String url = ApiUrls.getWxShoppingUrl();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        ProgressBar bar = shop.findViewById(R.id.progress_bar);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The bar shows while the page loads and follows the chrome client's progress; the 300 ms
        // idle lets that update land.
        client.onPageStarted(webView, url, null);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 80);
        idleFor(300);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(80, bar.getProgress());
        client.onPageFinished(webView, url);
        idleFor(0);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void shareToWeChatSessionAndTimelineSendsRequestToWeChat() throws Exception {
        installWeChat();
        openShop();
        String[] statuses = {"wx", "pyq"};
        for (int scene = 0; scene < 2; scene++) {
            share(statuses[scene]);
            Intent toWeChat = shadowOf(app).getNextStartedActivity();
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            // The loop index is the expected scene: 0 for "wx", 1 for "pyq".
            assertEquals(scene, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
            // The request's transaction id starts with "webpage".
            assertTrue(toWeChat.getStringExtra("_wxapi_basereq_transaction").startsWith("webpage"));
        }
    }

    @Test
    public void shareToQqShowsListenerAnswer() {
        openShop();
        share("qq");
        // QQ is not installed under Robolectric, so the toast carries the share listener's answer.
        assertEquals("未安装QQ---1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void telLinkWithCallPermissionDials() {
        // With CALL_PHONE granted, confirming dials at once with ACTION_CALL.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        openShop();
        callFromPage();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void telLinkWithoutCallPermissionAsksAndToastsWhenRefused() {
        openShop();
        callFromPage();
        // Without the grant, confirming asks for CALL_PHONE; a refusal only toasts.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请允许拨号权限后再试", ShadowToast.getTextOfLatestToast());
    }
}
