/*
 * Configures a WebView for browsing and routes every page, window, error and download event to a
 * single StoryWebViewListener when one is set. initialize applies the settings, cookies and dark
 * mode, and installs both clients. The web view client intercepts close URLs and account-login
 * redirects before any other handling, and asks the user before going on past SSL errors.
 * Downloads either open in another app or are queued with DownloadManager. Text sharing needs
 * setBrowserShareTextLayout, which builds the JS interface, handler and touch helpers used by
 * clearSelection. destroyWebView detaches all of these before the view is dropped.
 */
package com.kakao.story.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;

import com.kakao.emoticon.controller.EmoticonController;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.browser.ShareTextStub;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.UrlUtils;

import account.AccountManager;
import app.common.AppConfig;
import app.endpoints.EntryPoints;
import app.webview.StoryJsInterface;
import app.logging.AppLog;
import compat.ColorResources;
import theme.DarkModeSetting;
import webfeatures.FrameworkSettings;
import webfeatures.WebFeatureSupport;
import websettings.SettingsAdapters;

import java.io.File;

public class StoryWebView extends WebView implements StoryJsInterface.Listener, DownloadListener {

    /**
     * Each call site checks this for null, so with no listener set, events are dropped.
     */
    public StoryWebViewListener listener;
    public StoryJsInterface jsInterface;
    public ShareTextStub shareTextStub;

    /**
     * Holds the video while it is full screen; its visibility is the full-screen state that
     * isVideoFullScreen reads.
     */
    public FrameLayout videoFullScreenLayout;
    public StoryWebChromeClient chromeClient;

    public GestureDetectorCompat gestureHelper;

    public boolean active = false;
    public boolean isActionModeStarted = false;
    public boolean ready = false;

    public long lastEventTime = 0;
    public float zoomScale;
    public CaptionUpdateTask selectionRunnable;
    public String selectedText;

    public Handler handler;
    public String pendingUrl;

    /**
     * Marks a web view opened as a popup; onReceivedError filters and falls back differently for
     * it.
     */
    public boolean popup = false;
    /**
     * Counts account-host URLs seen by shouldOverrideUrlLoading. Once it reaches 5, such URLs skip
     * the web-login path.
     */
    public int redirectCount = 0;

    /**
     * Callbacks from the web view and its chrome client. The boolean ones report whether the
     * listener handled the event.
     */
    public interface StoryWebViewListener {
        boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

        void onCloseWindow(WebView window);

        void onReceivedTitle(String title, String url);

        void onPageStarted();

        void onPageFinished(String title, String url);

        void onPageConsumed();

        boolean onShouldOverrideUrlLoading(String url);

        void onProgressChanged(int newProgress);

        boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onBack();

        void onCloseBrowser();

        void openFileChooser(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams);

        void onShowCustomView();

        void onHideCustomView();
    }

    public StoryWebView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Starts the layout hidden, so isVideoFullScreen reads false until a video asks for full
     * screen. A null layout throws here.
     */
    public void setVideoFullScreenLayout(final FrameLayout videoFullScreenLayout) {
        this.videoFullScreenLayout = videoFullScreenLayout;
        this.videoFullScreenLayout.setVisibility(GONE);
    }

    public StoryWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public StoryWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Only a ToolbarFragmentActivity that has a support action bar is changed; any other activity
     * is left alone. The webView argument is not read.
     */
    public static void applyActionBarState(final StoryWebView webView, final Activity activity, final boolean show) {
        if (activity instanceof ToolbarFragmentActivity) {
            ToolbarFragmentActivity acomBaseActivity = (ToolbarFragmentActivity) activity;
            if (acomBaseActivity.getSupportActionBar() != null) {
                if (show) {
                    acomBaseActivity.getSupportActionBar().show();
                } else {
                    acomBaseActivity.getSupportActionBar().hide();
                }
            }
        }
    }

    /**
     * Algorithmic darkening wins when its feature flag is supported; the force-dark settings are
     * tried only otherwise. If a flag is supported but the installed WebView or framework can't
     * apply it, the UnsupportedOperationException is not caught here or in initialize, so it
     * leaves the constructor.
     */
    private void setDarkMode(WebSettings webSettings) {
        if (EntryPoints.isFeatureSupported("ALGORITHMIC_DARKENING")) {
            if (WebFeatureSupport.algorithmicDarkening.isSupportedByWebView()) {
                SettingsAdapters.getAdapter(webSettings).boundary.setAlgorithmicDarkeningAllowed(true);
            } else {
                throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
            }
        } else {
            if (EntryPoints.isFeatureSupported("FORCE_DARK")) {
                if (WebFeatureSupport.forceDark.isSupportedByFramework()) {
                    // The framework setting is tried first for force dark, and the WebView-side
                    // setting is the fallback.
                    FrameworkSettings.setForceDark(webSettings, WebSettings.FORCE_DARK_ON);
                } else if (WebFeatureSupport.forceDark.isSupportedByWebView()) {
                    SettingsAdapters.getAdapter(webSettings).boundary.setForceDark(WebSettings.FORCE_DARK_ON);
                } else {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
            }

            if (EntryPoints.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                if (WebFeatureSupport.forceDarkStrategy.isSupportedByWebView()) {
                    SettingsAdapters.getAdapter(webSettings).boundary.setForceDarkBehavior(1);
                } else {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initialize(final Context context) {
        setHorizontalScrollBarEnabled(false);
        setDownloadListener(StoryWebView.this);
        setBackgroundColor(ColorResources.Compat.getColor(context, R.color.white_100));

        final WebSettings webSettings = getSettings();

        // Mode 2 always darkens, mode -1 follows the device's dark-mode state, and any other mode
        // leaves pages undarkened.
        int mode = DarkModeSetting.getMode();

        if (mode == 2) {
            setDarkMode(webSettings);
        } else if (mode == -1) {
            if (Hardware.INSTANCE.isDarkMode(context)) {
                setDarkMode(webSettings);
            }
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        // With multiple windows on, window.open reaches onCreateWindow in StoryWebChromeClient,
        // which leaves the choice to the listener.
        webSettings.setSupportMultipleWindows(true);
        // AppConfig.userAgent is appended after the default agent string, so the stock part stays
        // first.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + AppConfig.userAgent);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowContentAccess(false);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        cookieManager.setAcceptThirdPartyCookies(StoryWebView.this, true);

        chromeClient = new StoryWebChromeClient(StoryWebView.this, context);
        // File choosing is forwarded to the listener; with no listener, the request is not
        // answered here.
        chromeClient.setOnFileChooserListener((filePathCallback, fileChooserParams) -> {
            if (listener != null) {
                listener.openFileChooser(filePathCallback, fileChooserParams);
            }
        });
        setWebChromeClient(chromeClient);
        setWebViewClient(new BaseWebViewClient() {
            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                final StoryWebViewListener listener = StoryWebView.this.listener;
                if (listener != null) {
                    listener.onPageStarted();
                }
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                final StoryWebViewListener listener = StoryWebView.this.listener;
                if (listener != null) {
                    try {
                        // Titles are unescaped from HTML. If that throws a NullPointerException,
                        // the raw title is sent instead.
                        String title = Html.fromHtml(view.getTitle()).toString();
                        listener.onPageFinished(title, url);
                    } catch (NullPointerException e) {
                        listener.onPageFinished(view.getTitle(), url);
                    }
                }
            }

            @Override
            public final boolean shouldLoadNative(final String url) {
                return false;
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!StringUtils.isEmpty(url)) {
                    if (url.toLowerCase().equals("kakaostory://noticeweb/close") || url.toLowerCase().equals("app://story/close") || url.toLowerCase().equals("app://story/cancel")) {
                        final StoryWebViewListener listener = StoryWebView.this.listener;
                        if (listener != null) {
                            listener.onCloseBrowser();
                            return false;
                        }
                    } else if (url.toLowerCase().equals("kakaostory://emoticon/open_event/completed")) {
                        // This static flag is set even when no listener is there to close the
                        // browser.
                        EmoticonController.openEventCompleted = true;
                        final StoryWebViewListener listener = StoryWebView.this.listener;
                        if (listener != null) {
                            listener.onCloseBrowser();
                            return false;
                        }
                    }

                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        // For account-host URLs whose continue parameter matches a story URL
                        // pattern, a web login carrying that target replaces the load, and WebView
                        // is told the URL is handled.
                        if (uri.getHost() != null && uri.getHost().equals("accounts.kakao.com")) {
                            if (redirectCount < 5) {
                                // The count rises before the continue check, so account URLs that
                                // don't match also use up the five tries. For example, the sixth
                                // one (count already 5) takes the normal path.
                                redirectCount += 1;
                                String queryedUrl = uri.getQueryParameter("continue");
                                if (!StringUtils.isEmpty(queryedUrl)) {
                                    if (!StringUtils.isEmpty(queryedUrl) && UrlUtils.STORY_PATTERN.matcher(queryedUrl).find() || !StringUtils.isEmpty(queryedUrl) && UrlUtils.STORY_PATTERN_ALT.matcher(queryedUrl).find()) {
                                        AccountManager accountManager = GlobalApplication.AppHelper.getInstance().getAccountManager();
                                        TokenPostAction action = new TokenPostAction(StoryWebView.this, queryedUrl);
                                        accountManager.webLogin(action);
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }

                // The base client decides first, and the listener is asked only when the base did
                // not take the URL. onPageConsumed fires when either of them took it.
                boolean overrided = super.shouldOverrideUrlLoading(view, url);
                boolean consumed = false;
                if (!overrided) {
                    final StoryWebViewListener listener = StoryWebView.this.listener;
                    if (listener != null) {
                        consumed = listener.onShouldOverrideUrlLoading(url);
                    }
                }

                if (!overrided && !consumed) {
                    return false;
                }

                final StoryWebViewListener listener = StoryWebView.this.listener;
                if (listener != null) {
                    listener.onPageConsumed();
                }
                return true;
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // For a normal view, errors whose failing URL isn't valid are ignored outright. A
                // popup view always lets the listener see the error, but never falls back to the
                // base handling.
                if (!StoryWebView.this.popup && !URLUtil.isValidUrl(failingUrl)) {
                    return;
                }
                final StoryWebViewListener listener = StoryWebView.this.listener;
                if ((listener == null || !listener.onReceivedError(view, errorCode, description, failingUrl)) && !StoryWebView.this.popup) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public final void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                StringBuilder message = new StringBuilder();
                int primaryError = sslError.getPrimaryError();
                // These four errors are about the certificate itself and get the site-specific
                // message; any other error code gets the generic one.
                if (primaryError == SslError.SSL_IDMISMATCH ||
                        primaryError == SslError.SSL_EXPIRED ||
                        primaryError == SslError.SSL_NOTYETVALID ||
                        primaryError == SslError.SSL_UNTRUSTED) {
                    message.append(getContext().getString(R.string.message_error_site_ssl));
                } else {
                    message.append(getContext().getString(R.string.message_error_ssl));
                }
                // Continue calls proceed and go back calls cancel. The load waits until one of
                // them is called.
                DialogUtilsKt.showConfirmDialog(
                        getContext(),
                        getContext().getString(R.string.title_dialog_ssl_error),
                        message.toString(),
                        sslErrorHandler::proceed,
                        sslErrorHandler::cancel,
                        getContext().getString(R.string.continue_dialog_ssl_error),
                        getContext().getString(R.string.go_back_dialog_ssl_error),
                        null, null, false, null, 6144);
            }
        });
    }

    /**
     * Unlike clearSelection, this keeps the selected text and any queued caption task, and only
     * slides the bar down by textHeight over 300 ms. A stub with no view keeps its visible flag.
     */
    public final void hideShareText() {
        if (shareTextStub != null) {
            View view = shareTextStub.view;
            if (view == null) {
                return;
            }
            if (shareTextStub.visible) {
                shareTextStub.visible = false;
                view.animate().translationY(shareTextStub.textHeight).setDuration(300);
            }
        }
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        final Context context = getContext();
        try {
            // This is a case-insensitive prefix test: "Attachment; filename=a.pdf" counts as an
            // attachment, while "inline" does not.
            if (contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, 10)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);

                PackageManager pm = context.getPackageManager();
                ResolveInfo res = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (res != null) {
                    // The context must be an Activity. Otherwise the cast throws, the outer catch
                    // logs it, and nothing is downloaded.
                    ComponentName currentName = ((Activity) context).getComponentName();
                    String currentClassName = currentName.getClassName();

                    // Package and class are both compared, so a match that points back at this
                    // very activity is not relaunched; the file is downloaded instead.
                    if (!currentName.getPackageName().equals(res.activityInfo.packageName) || !currentClassName.equals(res.activityInfo.name)) {
                        context.startActivity(intent);
                        return;
                    }
                }
            }

            String filename = null;
            try {
                // Example: attachment; filename="a/b.pdf"; size=3 gives "a/b.pdf" after the
                // semicolon cut, b.pdf" after the last slash, and b.pdf once the quotes are
                // removed. A null disposition throws here, and the catch leaves filename null.
                String key = "filename=";
                int i = contentDisposition.indexOf(key);
                if (i > 0) {
                    filename = contentDisposition.substring(i + key.length());
                    int semicolonIndex = filename.indexOf(";");
                    if (semicolonIndex > 0) {
                        filename = filename.substring(0, semicolonIndex);
                    }
                    int slashIndex = filename.lastIndexOf('/') + 1;
                    if (slashIndex > 0) {
                        filename = filename.substring(slashIndex);
                    }
                    filename = filename.replaceAll("\"", "");
                }
            } catch (Exception e) {
            }
            if (filename == null) {
                // The fallback is WebView's guess from the URL, disposition and MIME type.
                filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
            }

            // Makes sure the public Downloads folder exists before the request names it as the
            // destination.
            File filePath = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }

            Uri source = Uri.parse(url);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(source);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDescription(source.getHost());
            request.setMimeType(mimetype);
            // Sends the WebView's cookies for this URL with the download, so the request carries
            // the same session as the page.
            request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            downloadManager.enqueue(request);

            Toast.makeText(context, R.string.webview_download_toast, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        if (listener != null) {
            listener.onBack();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (isVideoFullScreen()) {
            final StoryWebChromeClient chromeClient = this.chromeClient;
            if (chromeClient != null) {
                chromeClient.onHideCustomView();
            }
        }
    }

    /**
     * Must run before the text selection or share features are used. It registers the JS interface
     * under its tag and creates the handler, caption task, gesture detector and touch listener. A
     * jsInterface that already exists is reused, but the other helpers are rebuilt on each call.
     */
    public void setBrowserShareTextLayout(final ShareTextStub shareTextStub) {
        this.shareTextStub = shareTextStub;
        if (this.jsInterface == null) {
            this.jsInterface = new StoryJsInterface(this, this);
        }
        addJavascriptInterface(this.jsInterface, this.jsInterface.getJsInterfaceTag());

        handler = new Handler();
        selectionRunnable = new CaptionUpdateTask(this);

        gestureHelper = new GestureDetectorCompat(getContext(), new WebViewGestureListener(this));
        this.setOnTouchListener(new StoryWebViewTouchListener(this));
    }

    /**
     * Drops the selected text and slides the share bar back below its resting position.
     */
    public final void clearSelection() {
        selectedText = null;
        // Cancels any queued caption task; both objects exist only after
        // setBrowserShareTextLayout.
        if (handler != null && selectionRunnable != null) {
            handler.removeCallbacks(selectionRunnable);
        }
        if (shareTextStub != null && shareTextStub.visible) {
            shareTextStub.visible = false;
            if (shareTextStub.view != null) {
                shareTextStub.view.animate().translationY(shareTextStub.textHeight).setDuration(300L);
            }
        }
    }

    public void setViewListener(StoryWebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Full screen is read from the layout rather than stored, so it stays in step with the chrome
     * client's show and hide calls.
     */
    public final boolean isVideoFullScreen() {
        return videoFullScreenLayout != null && videoFullScreenLayout.getVisibility() == View.VISIBLE;
    }

    public void setPopup(final boolean popup) {
        this.popup = popup;
    }

    /**
     * The clients and download listener are detached before about:blank is loaded, so that load
     * and the clearing steps report nothing to this view's listener.
     */
    public final void destroyWebView() {
        if (jsInterface != null && jsInterface.getJsInterfaceTag() != null) {
            removeJavascriptInterface(jsInterface.getJsInterfaceTag());
        }
        destroyDrawingCache();
        setDownloadListener(null);
        setWebViewClient(null);
        setWebChromeClient(null);
        stopLoading();
        clearCache(true);
        loadUrl("about:blank");
        removeAllViews();
        clearHistory();
        clearFormData();
        clearSslPreferences();
        clearDisappearingChildren();
        clearFocus();
        clearMatches();
        freeMemory();
    }
}
