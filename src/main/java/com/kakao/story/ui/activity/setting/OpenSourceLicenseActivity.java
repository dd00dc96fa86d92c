/*
 * Shows a web page in a JavaScript-enabled web view, and callers launch it through
 * Companion.getIntent.
 */
package com.kakao.story.ui.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.ui.activity.BaseWebViewActivity;

public final class OpenSourceLicenseActivity extends BaseWebViewActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final Intent getIntent(Context context) {
            Intent intent = new Intent(context, OpenSourceLicenseActivity.class);
            return intent;
        }
    }

    @Override
    public void loadUrl() {
        // The base URL comes from the story.web.base_url system property, with a built-in default.
        // "notice.html" is appended directly, so a property value needs its trailing slash.
        getWvWeb().loadUrl(System.getProperty("story.web.base_url", "https://cdn.example/") + "notice.html");
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // JavaScript is enabled before loadUrl, so the page is loaded with scripts already
        // allowed.
        getWvWeb().getSettings().setJavaScriptEnabled(true);
        loadUrl();
    }
}
