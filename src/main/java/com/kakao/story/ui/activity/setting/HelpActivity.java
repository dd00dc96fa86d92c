/*
 * Shows the help pages in a web view. Callers build the launch intent through the static
 * getIntent, which forwards to the Companion. onCreate sets the screen title and then loads a
 * fixed help URL for Android.
 */
package com.kakao.story.ui.activity.setting;

import app.endpoints.EntryPoints;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.ui.activity.BaseWebViewActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

@PageCodeTag(LogPageType.Help)
public final class HelpActivity extends BaseWebViewActivity {
    public static final Companion Companion = new Companion();

    public static Intent getIntent(Context context) {
        return Companion.getIntent(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent getIntent(Context context) {
            Intent intent = new Intent(context, HelpActivity.class);
            return intent;
        }
    }

    @Override
    public void loadUrl() {
        // The URL is built from the "api.example" entry point plus a fixed path and os query, so
        // it never depends on the launch intent.
        getWvWeb().loadUrl(EntryPoints.url("api.example", "v2/helps?os=android"));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.title_for_settings_help);
        loadUrl();
    }
}
