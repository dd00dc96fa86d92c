package com.kakao.story.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.kakao.story.R;
import com.kakao.story.util.QueryParams.QueryParamsBuilder;
import com.kakao.story.util.WaitingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import account.AccountManager;
import app.feed.ui.EmptyErrorViewHolder;
import app.ui.binding.WebViewActivityBinding;
import lib.app.main.data.account.AccessTokenManager;

/**
 * Base of the screens that show one web page: the web view with scripts and DOM storage on, a
 * loading indicator, and a retry view that reloads the page. Subclasses load their page from
 * onCreate through loadUrl().
 */
public abstract class BaseWebViewActivity extends Hilt_BaseWebViewActivity {

    @Inject
    public AccountManager accountManager;

    private WebViewActivityBinding binding;

    private EmptyErrorViewHolder emptyViewHolder;

    private WaitingDialog dialogHelper;

    /** Loads this screen's page into the web view. */
    public abstract void loadUrl();

    /** True when the page needs the signed-in account's access token. */
    public boolean needAccessToken() {
        return false;
    }

    /** The Accept type of the page requests. */
    public String getAcceptMimeType() {
        return "text/html";
    }

    /** The query every page of the app gets: the client platform and versions. */
    public QueryParamsBuilder makeBaseQueryStringBuilder() {
        QueryParamsBuilder builder = new QueryParamsBuilder();
        builder.add("os", "android");
        builder.add("os_version", Build.VERSION.RELEASE);
        return builder;
    }

    /** One request header: name first, value second. */
    public static final class KeyValue {
        public final String first;
        public final String second;

        public KeyValue(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }

    /**
     * The headers of page requests: the accepted type, the language, and the access token of the
     * signed-in account when the page needs it and one is stored.
     */
    public List<KeyValue> makeRequestHeader() {
        List<KeyValue> headers = new ArrayList<>();
        headers.add(new KeyValue("Accept", getAcceptMimeType()));
        headers.add(new KeyValue("Accept-Language", Locale.getDefault().getLanguage()));
        if (needAccessToken()) {
            String accessToken = AccessTokenManager.Companion.getInstance().getAccessToken();
            if (accessToken != null && !accessToken.isEmpty()) {
                headers.add(new KeyValue("Authorization", "Bearer " + accessToken));
            }
        }
        return headers;
    }

    public final AccountManager getAccountManager() {
        return accountManager;
    }

    /** The waiting dialog of this screen, made on first use. */
    public final WaitingDialog getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new WaitingDialog(this);
        }
        return dialogHelper;
    }

    public final WebViewActivityBinding getBinding() {
        return binding;
    }

    public final WebView getWvWeb() {
        return binding.wvWeb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.base_webview_activity, null, false);
        binding = new WebViewActivityBinding((FrameLayout) view, (WebView) view.findViewById(R.id.wv_web),
                view.findViewById(R.id.loading_view), (ViewStub) view.findViewById(R.id.vs_retry));
        setContentView(binding.root);

        WebSettings settings = binding.wvWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        binding.wvWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        emptyViewHolder = new EmptyErrorViewHolder(binding.vsRetry);
        emptyViewHolder.retryListener = v -> onEmptyViewClick(emptyViewHolder, this, v);
        // Subclasses with their own client replace this one and handle errors themselves.
        binding.wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.setVisibility(View.GONE);
                emptyViewHolder.showError(null);
            }
        });
    }

    /** Retry: hides the retry view and loads the page again. */
    public static void onEmptyViewClick(EmptyErrorViewHolder holder, BaseWebViewActivity activity, View view) {
        holder.hideView();
        activity.getWvWeb().setVisibility(View.VISIBLE);
        activity.loadUrl();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.wvWeb.destroy();
        }
        super.onDestroy();
    }
}
