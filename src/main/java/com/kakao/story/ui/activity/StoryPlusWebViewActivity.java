package com.kakao.story.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.analytics.AnalyticsEvent.EventCategory;
import com.kakao.story.analytics.Tracker;
import com.kakao.story.data.api.AccountHelper;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.RefreshTokenRequest;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 스토리플러스 (관심사 제안 및 추천/ 팔로우 관리) 페이지
 */
public class StoryPlusWebViewActivity extends BaseWebViewActivity {
    /**
     * True until the first page finishes, which picks the loading view over the progress dialog.
     */
    boolean firstLoad = true;
    /**
     * False while a page is loading, so onResume does not run page script on a half-loaded page.
     */
    boolean pageLoaded = false;
    boolean needsRefresh = false;

    View loadingView;

    @Override
    protected final boolean useStoryPlusHeader() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.story_plus_suggestions);
        loadingView = findViewById(R.id.ll_loading);
        // Stays hidden until the first page finishes, with loadingView shown in its place.
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                boolean result = true;
                Logger.debug("=== url : %s", url);
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // storyplus links are handled here and return true, so the WebView never tries to
                // load them.
                if ("storyplus".equals(scheme)) {
                    String host = uri.getHost();
                    if ("profiles".equals(host)) {
                        // The id query parameter must be a decimal integer; parseInt throws on a
                        // missing or non-numeric value.
                        int profileId = Integer.parseInt(uri.getQueryParameter("id"));
                        Intent intent = ProfileHomeActivity.getIntentForProfileId(activity, profileId);
                        startActivity(intent);
                        Logger.info("profile id = " + profileId);
                        Tracker.getInstance().track(EventCategory.StoryPlusAction.TAP_PROFILE);
                    } else if ("update_cache".equals(host)) {
                        needsRefresh = true;
                    } else if ("refresh_token".equals(host)) {
                        progressDialog.show(R.string.message_for_waiting_dialog, false);
                        new RefreshTokenRequest(new ApiCallback() {
                            // Set only in onError and only when the activity is already finishing;
                            // once set, onSuccess and onFailure do nothing.
                            boolean isCanceled = false;

                            @Override
                            protected void onError(int errorCode) {
                                progressDialog.dismiss();
                                if (isFinishing()) {
                                    isCanceled = true;
                                }
                            }

                            @Override
                            public void onSuccess(Object result) {
                                if (!isCanceled) {
                                    loadStoryPlusPage();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, Object result) {
                                if (!isCanceled) {
                                    // A positive error code sends the user to the login screen,
                                    // and zero or below is treated as no network.
                                    if (errorCode > 0) {
                                        AccountHelper
                                            .showLoginScreen(StoryPlusWebViewActivity.this);
                                    } else {
                                        AlertDialogs
                                            .showDialog(
                                                StoryPlusWebViewActivity.this.activity,
                                                R.string.error_message_for_network_is_unavailable_for_login
                                            );
                                    }
                                }
                            }
                        }).execute();
                    } else if ("follow".equals(host)) {
                        Tracker.getInstance().track(EventCategory.StoryPlusAction.TAP_FOLLOW);
                    }
                    Logger.info(uri.getHost());
                    Logger.info(uri.getPath());
                    Logger.info(uri.getQuery());
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (firstLoad) {
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    progressDialog.show(R.string.message_for_waiting_dialog, false);
                }

                // Cleared on every start and set again in onPageFinished.
                pageLoaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Dismissed on every finish, covering both the dialog shown by onPageStarted and
                // the one shown by a token refresh.
                progressDialog.dismiss();

                if (firstLoad) {
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    firstLoad = false;
                }

                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                progressDialog.dismiss();

                loadingView.setVisibility(View.GONE);

                // Any load error closes the screen instead of leaving a broken page.
                finish();
            }
        });

        this.loadStoryPlusPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageLoaded) {
            // Runs the page's updateList script on each resume once a page has loaded, which
            // includes returning from a profile opened by a storyplus link.
            webView.loadUrl("javascript:updateList()");
        }
    }

    @Override
    protected void onPause() {
        if (needsRefresh) {
            // Tells other screens to reload their friend lists after the page reported a change
            // through update_cache.
            localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_FRIEND_LIST_NEED_REFRESH"));
        }
        super.onPause();
    }

    /**
     * Called from onCreate and again after a token refresh. Each extra parameter from the base
     * class is sent as an HTTP header, and the account query string from the session is added to
     * story_plus.html before UrlUtils.buildUrl turns it into the full URL.
     */
    final void loadStoryPlusPage() {
        Map<String, String> headers = new HashMap<String, String>();

        ArrayList<KeyValue> kvs = this.getExtraParams();
        for (KeyValue kv : kvs) {
            headers.put(kv.first, kv.second);
        }

        String queryString = getSession().getAccount().getQueryString();
        String storyPlusUrl = UrlUtils.buildUrl("/story_plus.html?" + queryString);
        webView.loadUrl(storyPlusUrl, headers);
    }
}
