/*
 * Shows a notice popup page from the url extra in a StoryWebView over a dimmed window, and reports
 * each finished page load for the id extra. Fullscreen video is handled in two ways. The
 * JavaScript bridge's onVideoEnd and the back key both hide the custom view, and the view listener
 * turns window dimming off and on as the custom view is shown or hidden. Closing with back takes
 * two presses within 2.5 seconds. The popup also finishes itself on load errors, on the
 * close-browser callback and whenever it is paused.
 */
package com.kakao.story.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.kakao.story.R;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.StoryWebView;
import com.kakao.story.ui.widget.StoryWebChromeClient;
import com.kakao.story.util.ToastUtils;

import java.util.List;

import app.api2.ApiCallback;
import app.api2.ServiceLocator;
import app.api2.StoryApi;
import app.api3.NotificationService;

@PageCodeTag(LogPageType.FullPopup)
public class NoticePopupActivity extends StoryBaseFragmentActivity {
    private StoryWebView webView;
    private FrameLayout videoFullscreen;
    /**
     * Time of the last back press that showed the hint toast; with 0 the first press always just
     * shows the toast.
     */
    private long firstBackPressTime = 0;
    /**
     * Bound to the thread that creates the activity, so posted work runs on the UI thread.
     */
    private final Handler handler = new Handler();
    private String strUrl;
    /**
     * Id sent to the notification service after the page loads; 0 when the extra is missing.
     */
    private int popupId;

    /**
     * Exposed to page script under the name StoryAndroidBridge.
     */
    public class StoryAndroidBridge {
        private StoryAndroidBridge() {
        }

        @JavascriptInterface
        public void onVideoEnd() {
            // JavaScript interface methods are called off the UI thread, so hiding the video view
            // is posted to the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null && webView.isEnabled()) {
                        StoryWebChromeClient chromeClient = webView.chromeClient;
                        if (chromeClient != null) {
                            chromeClient.onHideCustomView();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true when the back key was used to leave fullscreen video; in that case the press
     * must not also close the popup.
     */
    private boolean cosumeBackkeyOnVideo() {
        if (webView != null && webView.isEnabled() && webView.isVideoFullScreen()) {
            StoryWebChromeClient chromeClient = webView.chromeClient;
            if (chromeClient != null) {
                chromeClient.onHideCustomView();
            }
            return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_popup_fragment);
        webView = findViewById(R.id.webview);
        videoFullscreen = findViewById(R.id.web_video_fullscreen);
        Intent intent = getIntent();
        webView.setVideoFullScreenLayout(videoFullscreen);
        strUrl = intent.getStringExtra("url");
        popupId = intent.getIntExtra("id", 0);
        // The bridge is added before loadUrl, so the page's script can reach it from the first
        // load.
        webView.addJavascriptInterface(new StoryAndroidBridge(), "StoryAndroidBridge");
        webView.loadUrl(strUrl);
        webView.setBackgroundColor(getResources().getColor(R.color.black_30));
        webView.setVideoFullScreenLayout(videoFullscreen);
        webView.setViewListener(new StoryWebView.StoryWebViewListener() {

            @Override
            public void onBack() {
            }

            @Override
            public void onCloseBrowser() {
                finish();
            }

            @Override
            public void onCloseWindow(WebView w) {
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                return false;
            }

            @Override
            public boolean onShouldOverrideUrlLoading(String url) {
                return false;
            }

            @Override
            public void onHideCustomView() {
                // Restores dimming once fullscreen video is hidden; onShowCustomView clears it so
                // the video is not shown dimmed.
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            @Override
            public void onShowCustomView() {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            @Override
            public void onPageConsumed() {
            }

            @Override
            public boolean onReceivedError(WebView w, int code, String des, String url) {
                // Any load error closes the popup.
                finish();
                return false;
            }

            @Override
            public void onPageFinished(String loadingUrl, String pageTitle) {
                // reading the field initializes ApiConfig
                List<String> entries = ServiceLocator.allowedDomains;
                // Sends updateNoticePopup with popupId. The callback handles only success, and
                // does nothing there, so no outcome is shown to the user.
                StoryApi.apiRetrofit.create(NotificationService.class).updateNoticePopup(popupId).enqueue(new ApiCallback<Void>() {

                    @Override
                    public void onApiSuccess(Void result) {
                    }
                });
            }

            @Override
            public void onPageStarted() {
            }

            @Override
            public void onReceivedTitle(String webUrl, String pageTitle) {

            }

            @Override
            public void openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            }

            @Override
            public void onProgressChanged(int progress) {

            }
        });
    }

    @Override
    public void onHandleBackPressed() {
        if (!cosumeBackkeyOnVideo()) {
            long pressTime = System.currentTimeMillis();
            // Example: presses at 10000 ms and 11000 ms close the popup, since 1000 is not above
            // 2500. If the second press comes at 13000 ms instead, it only shows the toast again
            // and restarts the window.
            if ((pressTime - firstBackPressTime) > 2500) {
                firstBackPressTime = pressTime;
                ToastUtils.show(R.string.message_for_back_key_to_close_popup);
            } else {
                super.onHandleBackPressed();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destroys the web view after super.onDestroy to release it.
            webView.destroy();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        // Any pause, such as another activity covering this one, closes the popup instead of
        // leaving it in the back stack.
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Both extras are read back in onCreate, and a null url reaches loadUrl unchanged.
     */
    public static Intent getIntent(Context context, String url, int id) {
        Intent intent = new Intent(context, NoticePopupActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        return intent;
    }
}
