/*
 * Shows one web page inside a fragment without a title bar. initData reads the URL, title and
 * decode flag from the arguments, then builds a QDWebView, attaches the chrome client, the web
 * view client and a JavaScript bridge, and loads the URL. Page events post messages to
 * ProgressHandler, which animates the progress bar and later resets and hides it; the shared
 * progress field decides whether a new update is sent. tel: links open a confirm dialog and are
 * dialed once CALL_PHONE is granted. Page scripts can request sharing by passing a JSON string to
 * KDWeb.Share.
 */
package com.dorrodor.kds.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dorrodor.kds.R;
import com.dorrodor.kds.base.App;
import com.dorrodor.kds.base.BaseFragment;
import com.dorrodor.kds.entity.JSShareEntity;
import com.dorrodor.kds.util.JsonUtils;
import com.dorrodor.kds.util.LogUtils;
import com.dorrodor.kds.util.ShareUtils;
import com.dorrodor.kds.util.ToastUtils;
import com.dorrodor.kds.widget.custom.QDWebView;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebExplorerNoTitleFragment extends BaseFragment {

    // 设置fragment的标题
    public final static String KEY_TITLE = "key_title";
    // 显示的网页
    public final static String KEY_URL = "key_url";
    // 是否需要解码
    public final static String KEY_NEED_DECODE = "KEY_NEED_DECODE";
    /**
     * Created in initWebView rather than from the layout, so it stays null until then; onDestroy
     * checks for that before tearing it down.
     */
    private QDWebView webView;
    /**
     * Written only through setUrl, so it holds the decoded form when needDecode is set; it stays
     * null when the argument is absent or empty.
     */
    private String url;
    /**
     * Holds only non-empty values, because setTitle ignores blank ones.
     */
    private String title;
    private boolean needDecode;
    /*
     进度条相关
    */
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private boolean progressFinished = false;
    private ProgressHandler progressHandler;
    /**
     * Holds the full tel: URL, not just the digits. It survives from the dialog's confirm button
     * to the permission callback so dialPhoneNumber can use it after the request returns.
     */
    private String phoneNumber;
    @BindView(R.id.webview_container)
    QMUIWebViewContainer mWebViewContainer;


    @Override
    protected View onCreateView() {
        return null;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString(KEY_URL);
            title = bundle.getString(KEY_TITLE);
            // needDecode must be read before setUrl below, since setUrl consults it.
            needDecode = bundle.getBoolean(KEY_NEED_DECODE, false);


            if (url != null && url.length() > 0) {
                setUrl(url);
            }
        }

        // Created before initWebView because both clients read progressHandler.progress as soon as
        // the page starts loading.
        progressHandler = new ProgressHandler();

        initTitle();

        initWebView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview_no_title;
    }


    @SuppressLint("AddJavascriptInterface")
    protected void initWebView() {
        // The fragment builds this view itself, so it owns it and destroys it in onDestroy.
        webView = new QDWebView(getContext());
        boolean isFullScreen = isFullScreen();
        mWebViewContainer.addWebView(webView, isFullScreen);
        mWebViewContainer.setCustomOnScrollChangeListener(new QMUIWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
                onWebScrollChanged(x, y, oldX, oldY);
            }
        });
        // The cast requires the container's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWebViewContainer.getLayoutParams();
        // 因为webView包裹在一个FrameLayout中，所以需要在FrameLayout上加margin
        mWebViewContainer.setFitsSystemWindows(!isFullScreen);
        // When not full screen, the container sits below a top bar whose height comes from the
        // qmui_topbar_height attribute.
        params.topMargin = isFullScreen ? 0 : QMUIResHelper.getAttrDimen(getContext(), R.attr.qmui_topbar_height);
        mWebViewContainer.setLayoutParams(params);


        webView.setWebChromeClient(createChromeClient());

        webView.setWebViewClient(createWebViewClient());

        webView.requestFocus(View.FOCUS_DOWN);

        // Page scripts reach ShareBridge through the global name KDWeb, for example
        // KDWeb.Share(json).
        webView.addJavascriptInterface(new ShareBridge(), "KDWeb");


        onWebViewAttached(mWebViewContainer, webView);


        // Loading happens last, so the clients and the bridge are in place before the first
        // callback arrives.
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Releases the web view and its page, and drops queued progress messages.
        if (webView != null) {
            // Drops any pending FINISH, including the one delayed by 500 ms, so the handler does
            // not touch the progress bar after the view is gone.
            progressHandler.removeCallbacksAndMessages(null);
            mWebViewContainer.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }


    /**
     * 创建 WebChromeClient，重写该方法以替换成自定义的 WebChromeClient。
     */
    protected WebChromeClient createChromeClient() {
        return new ExplorerChromeClient(this);
    }

    /**
     * A static class that holds an explicit fragment reference and reads the fragment's private
     * handler state through it.
     */
    public static class ExplorerChromeClient extends WebChromeClient {
        private WebExplorerNoTitleFragment fragment;

        public ExplorerChromeClient(WebExplorerNoTitleFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Progress only moves forward. If the handler is at 30 after onPageStarted, a report
            // of 10 is dropped, while 45 animates to 45 over 100 ms.
            if (newProgress > fragment.progressHandler.progress)
                fragment.sendProgressMessage(ProgressHandler.CHANGE, newProgress, 100);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // Uses webView.getTitle() rather than the s parameter; setTitle ignores the result
            // when it is blank.
            fragment.setTitle(webView.getTitle());
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Refuses custom full-screen views at once by reporting them as already hidden.
            callback.onCustomViewHidden();
        }

        @Override
        public void onHideCustomView() {
        }
    }

    /**
     * 创建 BaseWebViewClient，重写该方法以替换成自定义的 BaseWebViewClient。
     */
    protected QMUIWebViewClient createWebViewClient() {
        return new BrowserWebViewClient(isFullScreen());
    }

    protected class BrowserWebViewClient extends QMUIWebViewClient {

        public BrowserWebViewClient(boolean isFullScreen) {
            super(isFullScreen, true);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // A title passed in the arguments wins; the page title fills in only when none is set.
            if (QMUILangHelper.isNullOrEmpty(title))
                setTitle(webView.getTitle());
            // Starts the bar only when it is idle, since FINISH resets progress to 0. It then
            // animates to 30 over 500 ms.
            if (progressHandler.progress == 0)
                sendProgressMessage(ProgressHandler.CHANGE,
                        30, 500);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The FINISH branch ignores the arguments and resets the bar at once.
            sendProgressMessage(ProgressHandler.FINISH,
                    100, 0);
            if (QMUILangHelper.isNullOrEmpty(title))
                setTitle(webView.getTitle());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The scheme match ignores case. Returning true stops the WebView from navigating to
            // the tel: URL itself.
            if (url != null && "tel".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                showCallDialog(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private void showCallDialog(String phoneNumber) {
        try {
            this.phoneNumber = phoneNumber;
            // For "tel:12345" this gives "12345". Only the number is shown in the dialog; the full
            // URL is kept for the intent.
            final String number = Uri.parse(phoneNumber).getSchemeSpecificPart();
            new QMUIDialog.MessageDialogBuilder(context)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessage("将要拨打电话:" + number)
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).addAction("确定", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {

                    dialog.dismiss();
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 is matched in onRequestPermissionsResult, which dials if
                        // permission is granted.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                    dialPhoneNumber();
                }
            }).create(R.style.QMUI_Dialog).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (permissions.length == 0 || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(context, "请允许拨号权限后再试");
                } else {
                    dialPhoneNumber();
                }


                break;
            }
        }
    }

    private void dialPhoneNumber() {
        // ACTION_CALL places the call directly and needs CALL_PHONE to be granted, which is
        // checked before every path that reaches here.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
        startActivity(intent);
    }


    /**
     * 进度更新message
     */
    private class ProgressHandler extends Handler {
        private final static int CHANGE = 0;
        private final static int FINISH = 1;

        /**
         * The target of the last CHANGE, or 0 after FINISH. Both clients read it to decide whether
         * to send updates.
         */
        private int progress;
        private int duration;

        private ObjectAnimator animator;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHANGE:
                    progressFinished = false;
                    progress = msg.arg1;
                    duration = msg.arg2;
                    mProgressBar.setVisibility(View.VISIBLE);


                    // Cancels the running animation so the new one starts from the bar's current
                    // value instead of racing it.
                    if (animator != null && animator.isRunning()) {
                        animator.cancel();
                    }

                    animator = ObjectAnimator.ofInt(mProgressBar, "progress", progress);
                    animator.setDuration(duration);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Once the bar reaches 100, FINISH is sent after 500 ms so the full
                            // bar stays visible briefly.
                            if (mProgressBar.getProgress() == 100) {
                                sendEmptyMessageDelayed(FINISH, 500);
                            }
                        }
                    });
                    animator.start();
                    break;


                case FINISH:
                    progress = 0;
                    duration = 0;
                    // Clears the bar before cancelling below. Cancelling also fires the old
                    // onAnimationEnd, and a bar at 0 keeps it from sending another FINISH.
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);


                    if (animator != null && animator.isRunning()) {
                        animator.cancel();
                    }
                    // Leaves a zero-length animator with no listeners, so a later CHANGE finds
                    // nothing running to cancel.
                    animator = ObjectAnimator.ofInt(mProgressBar, "progress", 0);
                    animator.setDuration(0);
                    animator.removeAllListeners();
                    progressFinished = true;
                    break;


                default:
                    break;
            }
        }
    }

    private void sendProgressMessage(int status, int progress, int duration) {
        // arg1 carries the target progress and arg2 the animation duration in milliseconds.
        Message message = new Message();
        message.what = status;
        message.arg1 = progress;
        message.arg2 = duration;
        // The message is queued on the handler's looper, not handled inline, so bar updates happen
        // in posting order.
        progressHandler.sendMessage(message);
    }


    protected void initTitle() {
        setTitle(title);
    }


    private void setTitle(String title) {
        // Blank titles are ignored, so an empty page title never clears a known one.
        if (title == null || title.equals("")) {
            return;
        }
        this.title = title;

    }

    private void setUrl(String url) {
        try {
            if (needDecode) {
                this.url = URLDecoder.decode(url, "utf-8");
            } else {
                this.url = url;
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required Java charset, so this fallback to the raw URL is not expected to
            // run.
            this.url = url;
        }
    }

    /**
     * 监听网页的滚动，暂未使用，如有需要可使用
     */
    protected void onWebScrollChanged(int x, int y, int oldX, int oldY) {

    }


    /**
     * webView 初始化完成后的回调
     */
    protected void onWebViewAttached(QMUIWebViewContainer webViewContainer, QMUIWebView webView) {

    }


    // 是否全屏显示（即不为状态栏留出空间）
    protected boolean isFullScreen() {
        // Subclasses override this. It controls the container's top margin, fitsSystemWindows and
        // the argument passed to BrowserWebViewClient.
        return false;
    }


    /**
     * Serves both as the JavaScript bridge and as the listener for shareToQQ results, which arrive
     * in the three callbacks below.
     */
    public class ShareBridge implements IUiListener {
        @JavascriptInterface
        public void Share(String entity) {
            LogUtils.getInstance().log("JavascriptInterface", "entity - " + entity);
            JSShareEntity shareEntity = JsonUtils.fromJson(entity, JSShareEntity.class);
            switch (shareEntity.status) {
                case "wx":
                    ShareUtils.shareWebpageToSession(shareEntity.url, shareEntity.title, shareEntity.content);
                    break;
                case "pyq":
                    ShareUtils.shareWebpageToTimeline(shareEntity.url, shareEntity.title, shareEntity.content);
                    break;
                case "qq":
                    // Builds the keyed Bundle that shareToQQ reads, using this entity's title,
                    // content, url and imgUrl.
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", shareEntity.title);
                    params.putString("summary", shareEntity.content);
                    params.putString("targetUrl", shareEntity.url);
                    params.putString("imageUrl", shareEntity.imgUrl);
                    params.putInt("cflag", 2);
                    App.getTencent().shareToQQ(getActivity(), params, this);
                    break;
            }

        }

        @Override
        public void onComplete(Object o) {
            // Shows the raw result object as a toast.
            ToastUtils.show(context, o.toString());
        }

        @Override
        public void onError(UiError error) {
            ToastUtils.show(context, error.errorMessage + "--" + error.errorCode);
        }

        @Override
        public void onCancel() {
            ToastUtils.show(context, "分享已取消");
        }
    }


}
