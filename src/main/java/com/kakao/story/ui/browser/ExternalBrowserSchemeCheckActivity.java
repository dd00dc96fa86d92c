package com.kakao.story.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import app.api2.ServiceLocator;
import app.api2.StoryApi;

import com.kakao.story.ui.activity.BaseControllerActivity;

import java.util.List;

import app.api3.PushTokenService;

public final class ExternalBrowserSchemeCheckActivity extends BaseControllerActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Opens this check for the url: onCreate reads the url back as the data and the action as the
     * "action" extra; the link's whole query goes along as the "query" extra.
     */
    public static Intent getIntent(Context context, Uri uri, String action, String query) {
        Intent intent = new Intent(context, ExternalBrowserSchemeCheckActivity.class);
        intent.setData(uri);
        intent.putExtra("action", action);
        intent.putExtra("query", query);
        return intent;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The Handler is made here on the main thread, so the work the callback posts later runs
        // on the main thread.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final Uri Uri = intent.getData();
        final String action = intent.getStringExtra("action");

        final Handler handler = new Handler();
        // Unused read of the API configuration.
        List<String> configEntries = ServiceLocator.allowedDomains;

        StoryApi.apiRetrofit.create(PushTokenService.class).checkAppToken("").enqueue(new ExternalBrowserSchemeCheckCallback(handler, this, Uri, action));

        // Finishes straight after enqueuing and does not wait for the response; the callback keeps
        // its own references to this activity, the uri and the action.
        this.finish();
    }
}
