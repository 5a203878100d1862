/*
 * Hosts a web page inside a fragment. It reads the URL and title from the arguments, builds a
 * QDWebView in the bound container, and then either loads the URL directly or hands loading to a
 * VasSonic session. The web view client and chrome client turn page start, progress and finish
 * events into messages for ProgressHandler, which animates the progress bar and hides it once the
 * page ends. ProgressHandler must exist before setupWebView runs, because the clients read its
 * progressValue. onDestroy releases the session, drops queued progress messages and destroys the
 * web view.
 */
package com.dorrodor.kds.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.BaseFragment;
import com.dorrodor.kds.util.ToastUtils;
import com.dorrodor.kds.widget.custom.QDWebView;
import com.dorrodor.kds.widget.webview.SonicJavaScriptInterface;
import com.dorrodor.kds.widget.webview.SonicRuntimeImpl;
import com.dorrodor.kds.widget.webview.SonicSessionClientImpl;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;
import com.tencent.sonic.sdk.SonicCacheInterceptor;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.tencent.sonic.sdk.SonicSessionConnection;
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses can change layout and behaviour by overriding isFullScreen, onWebViewAttached,
 * createWebViewClient and createChromeClient.
 */
public class VasSonicWebViewFragment extends BaseFragment {

    @BindView(R.id.webview_container)
    QMUIWebViewContainer mWebViewContainer;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Set from the key_title argument.
     */
    private String pageTitle;

    /**
     * Address that the web view or the Sonic session loads; it is set through setUrl, so it may
     * already be URL-decoded, and it stays null when no key_url argument is given.
     */
    private String url;

    /**
     * Cleared when a progress animation starts, and set once the finish message has reset the bar.
     */
    private boolean progressFinished = false; // 进度条是否完成

    private boolean needDecode = false; // 是否需要解码

    private QDWebView webView;
    /**
     * Stays null in plain mode; the client callbacks check for null before using it.
     */
    private SonicSession sonicSession;

    /**
     * Created in initData before setupWebView, because the clients compare incoming progress
     * against its progressValue.
     */
    private ProgressHandler progressHandler;

    /**
     * Hook called after the web view is in the container with both clients set, but before any URL
     * is loaded; it does nothing by default.
     */
    protected void onWebViewAttached(QMUIWebViewContainer webViewContainer, QMUIWebView webView) {

    }

    /**
     * Controls the web view client's translucent status bar flag, the container's top margin and
     * its fitsSystemWindows setting; false by default.
     */
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 获取Activity传递过来的参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            String mUrl = bundle.getString("key_url");
            pageTitle = bundle.getString("key_title");
            // Read before setUrl, because setUrl decodes only when this flag is set.
            needDecode = bundle.getBoolean("KEY_NEED_DECODE", false);

            // A missing or empty key_url leaves url null.
            if (mUrl != null && mUrl.length() > 0) {
                setUrl(mUrl);
            }
        }
        progressHandler = new ProgressHandler();
        // Mode 0 is the plain mode: no Sonic session is created and the URL is loaded straight
        // into the web view.
        setupWebView(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview_no_title;
    }

    @Override
    protected View onCreateView() {
        return null;
    }

    /**
     * Mode 0 loads the URL directly. Any other value creates a Sonic session with local server
     * support, and mode 2 also reports no cache and reads the page from the app's assets. If
     * session creation fails, a toast is shown and the page falls back to a plain loadUrl, because
     * the session client stays null.
     */
    private void setupWebView(int mode) {
        //sdk init
        if (!SonicEngine.isCreated()) {
            // The engine is a process-wide singleton, so it is created only on the first call.
            SonicEngine.createInstance(new SonicRuntimeImpl(context), new SonicConfig.Builder().build());
        }

        SonicSessionClientImpl sonicSessionClient = null;

        if (0 != mode) {// Sonic Mode
            // create sonic session and run sonic flow
            SonicSessionConfig.Builder sonicSessionConfigBuilder = new SonicSessionConfig.Builder();
            sonicSessionConfigBuilder.setSupportLocalServer(true);

            if (2 == mode) { // offline pkg mode
                // Reports no cached data for any session built with this config.
                sonicSessionConfigBuilder.setCacheInterceptor(new SonicCacheInterceptor(null) {
                    @Override
                    public String getCacheData(SonicSession sonicSession) {
                        return null;
                    }
                });
                //设置自定义数据流，读取assets文件夹下的页面
                sonicSessionConfigBuilder.setConnectionInterceptor(new SonicSessionConnectionInterceptor() {
                    @Override
                    public SonicSessionConnection getConnection(SonicSession sonicSession, Intent intent) {
                        // Each connection reads the page from assets rather than from the network.
                        return new AssetSonicStream(context, sonicSession, intent);
                    }
                });
            }
            //建立sonic会话
            sonicSession = SonicEngine.getInstance().createSession(url, sonicSessionConfigBuilder.build());
            if (sonicSession != null) {
                sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
            } else {
                ToastUtils.show(context, "create sonic session fail!");
            }
        }
        webView = new QDWebView(getContext());
        boolean fullScreen = isFullScreen();
        mWebViewContainer.addWebView(webView, fullScreen);
        // The top margin is zero in full screen mode and otherwise the QMUI top bar height;
        // fitsSystemWindows takes the inverse of the same flag.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWebViewContainer.getLayoutParams();
        mWebViewContainer.setFitsSystemWindows(!fullScreen);
        params.topMargin = fullScreen ? 0 : QMUIResHelper.getAttrDimen(getContext(), R.attr.qmui_topbar_height);
        mWebViewContainer.setLayoutParams(params);

        webView.setWebChromeClient(createChromeClient());
        webView.setWebViewClient(createWebViewClient());

        webView.requestFocus(View.FOCUS_DOWN);
        // Drops any interface registered under that name so that it is not reachable from page
        // script.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        Intent intent = new Intent();
        // The start time reaches page script through the sonic interface; in plain mode that
        // interface is given a null session client.
        intent.putExtra("loadUrlTime", System.currentTimeMillis());//设置首次loadurl时间
        // Call addJavascriptInterface() before loadUrl()
        webView.addJavascriptInterface(new SonicJavaScriptInterface(sonicSessionClient, intent), "sonic");

        // Runs before loading starts, so subclass changes apply to the first page.
        onWebViewAttached(mWebViewContainer, webView);

        // With a session, clientReady hands loading to the session client bound to this view, so
        // loadUrl is not called here.
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else { // default mode
            webView.loadUrl(url);
        }
    }

    /**
     * Overridable factory; the default client uses the full screen flag as its translucent status
     * bar setting.
     */
    protected QMUIWebViewClient createWebViewClient() {

        return new WebViewClientImpl(isFullScreen());
    }

    /**
     * Overridable factory; the default chrome client forwards load progress to this fragment's
     * progress handler.
     */
    protected WebChromeClient createChromeClient() {

        return new ProgressChromeClient(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The session is destroyed and nulled first, so the client callbacks that check
        // sonicSession no longer reach it.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        // The web view is released in every mode, and queued progress messages are dropped.
        if (webView != null) {
            progressHandler.removeCallbacksAndMessages(null);
            mWebViewContainer.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Drives the progress bar from page start and finish, passes finished pages and resource
     * requests to the Sonic session when one exists, and consumes tel: links.
     */
    protected class WebViewClientImpl extends QMUIWebViewClient {

        public WebViewClientImpl(boolean translucentStatusBar) {
            super(translucentStatusBar, true);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // For example, a fresh load with progressValue 0 animates to 30 over 500 ms, while a
            // page that starts when the target is already 60 keeps that target.
            if (progressHandler.progressValue == 0) { // 如果前面进度条没有加载完成, 那就不要重新给它又设置值了
                // 等待30%
                sendProgressMessage(0, 30, 500);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 结束进度条
            sendProgressMessage(1, 100, 0);
            // The finish message is sent with no delay and resets the target to 0, so the next
            // onPageStarted animates again.
            if (null != sonicSession) {
                sonicSession.getSessionClient().pageFinish(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing tel: is consumed and not loaded, and nothing else is started
            // here.
            if (url.contains("tel:")) { // 如果是调用电话的url链接
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;
            // Returning null lets the web view fetch the resource itself; with a session,
            // requestResource may supply it from Sonic.
            if (null != sonicSession) {
                response = (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
            }
            return response;
        }

    }

    /**
     * what selects the action (0 animates, 1 finishes), arg1 holds the target progress and arg2
     * the animation length in milliseconds.
     */
    private void sendProgressMessage(int action, int progressValue, int duration) {
        Message msg = new Message();
        msg.what = action;
        msg.arg1 = progressValue;
        msg.arg2 = duration;
        progressHandler.sendMessage(msg);
    }

    /**
     * Bound to the looper of the thread that created it, so every progress bar change runs on that
     * thread; progressValue holds the latest target.
     */
    private class ProgressHandler extends Handler {

        private int progressValue;

        private int duration;

        private ObjectAnimator progressAnimator;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 进度动画
                    progressFinished = false;
                    progressValue = msg.arg1;
                    duration = msg.arg2;

                    mProgressBar.setVisibility(View.VISIBLE);
                    // Cancelling the running animator makes each new target start from the bar's
                    // current value instead of competing with an older animation.
                    if (progressAnimator != null && progressAnimator.isRunning()) {
                        progressAnimator.cancel();
                    }
                    progressAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", progressValue);
                    progressAnimator.setDuration(duration);
                    progressAnimator.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only an animation that leaves the bar at 100 schedules the finish
                            // message, 500 ms later, so the full bar stays visible briefly. For
                            // example, a report of 100 animates over 100 ms and the bar hides 500
                            // ms after that.
                            if (mProgressBar.getProgress() == 100) {
                                sendEmptyMessageDelayed(1, 500);
                            }
                        }
                    });
                    progressAnimator.start();
                    break;

                case 1: // 加载完成
                    // Resetting the target to 0 lets the next onPageStarted run its 30 percent
                    // animation, and lets any reported progress above 0 through.
                    progressValue = 0;
                    duration = 0;
                    // The bar is zeroed before the old animator is cancelled; cancel also fires
                    // onAnimationEnd, and the listener then sees progress 0 and posts no second
                    // finish message.
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);
                    if (progressAnimator != null && progressAnimator.isRunning()) {
                        progressAnimator.cancel();
                    }
                    progressAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", 0);
                    progressAnimator.setDuration(0);
                    progressAnimator.removeAllListeners();

                    progressFinished = true;
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Static, with an explicit fragment reference; it reads the fragment's handler directly, so
     * the handler must exist before progress is reported.
     */
    public static class ProgressChromeClient extends WebChromeClient {

        private VasSonicWebViewFragment fragment;

        public ProgressChromeClient(VasSonicWebViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Only rising values animate, each over 100 ms. For example, after page start has set
            // the target to 30, a report of 20 is ignored and a report of 45 animates to 45.
            if (newProgress > fragment.progressHandler.progressValue) { // 页面显示进度
                fragment.sendProgressMessage(0, newProgress, 100);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onHideCustomView() {
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Reporting the custom view as hidden right away means full screen content such as
            // video is not shown in a custom view.
            callback.onCustomViewHidden();
        }
    }

    /**
     * Serves one fixed HTML file from the app's assets as the Sonic connection's response, with
     * status 200, no headers and a constant ETag, whatever URL the session asked for.
     */
    private static class AssetSonicStream extends SonicSessionConnection {
        /**
         * A weak reference keeps the stream from holding the Context. internalConnect() returns -1 once the
         * Context is gone.
         */
        private final WeakReference<Context> contextRef;

        public AssetSonicStream(final Context context, SonicSession session, Intent intent) {
            super(session, intent);
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected int internalConnect() {
            // Returning -1 reports a failed connection to the session; 0 means success.
            Context context = contextRef.get();
            if (null == context) {
                return -1;
            }
            try {
                // Every request gets the same asset file; if opening it fails, the error is logged
                // and -1 is returned.
                InputStream in = context.getAssets().open("sonic-demo-index.html");
                responseStream = new BufferedInputStream(in);
                return 0;
            } catch (Throwable e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        protected BufferedInputStream internalGetResponseStream() {
            return responseStream;
        }

        @Override
        public void disconnect() {
            // responseStream stays null if internalConnect failed, so there may be nothing to
            // close.
            if (null != responseStream) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            return new HashMap<>(0);
        }

        @Override
        protected String internalGetCustomHeadFieldEtag() {
            return "eTag";
        }

        @Override
        public int getResponseCode() {
            return 200;
        }

    }

    /**
     * Decodes with UTF-8 only when needDecode is set; for example, a%20b becomes "a b". If the
     * charset is reported as unsupported, the raw URL is stored.
     */
    private void setUrl(String url) {
        if (needDecode) {
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
        }
        this.url = url;
    }

}
