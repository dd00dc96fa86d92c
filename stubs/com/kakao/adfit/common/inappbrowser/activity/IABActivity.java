// Stand-in for the ad SDK's in-app browser (com.kakao.adfit.common.inappbrowser.activity), whose class
// the first commit lacks: a screen that opens an ad's landing page in an IABLayout. The ad's browser
// tracker, where a caller passes one, is not carried: no tracking is sent from here.
package com.kakao.adfit.common.inappbrowser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.adfit.common.inappbrowser.widget.IABLayout;

public class IABActivity extends Activity {
    public static final String EXTRA_URL = "com.kakao.adfit.extra.URL";
    public static final Companion Companion = new Companion();

    private IABLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new IABLayout(this);
        layout.setOnCloseListener(this::finish);
        setContentView(layout);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null) {
            finish();
            return;
        }
        layout.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (layout == null || !layout.goBack()) {
            super.onBackPressed();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** The intent that opens url in the in-app browser. */
        public Intent newIntent(Context context, String url) {
            Intent intent = new Intent(context, IABActivity.class).putExtra(EXTRA_URL, url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }

        /** The same, for an ad that hands its browser tracker along. */
        public Intent newIntent(Context context, String url, Object browserTracker) {
            return newIntent(context, url);
        }
    }
}
