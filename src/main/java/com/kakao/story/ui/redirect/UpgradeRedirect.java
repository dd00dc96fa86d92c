package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.util.IntentUtils;

/**
 * kakaostory://upgrade opens the app's page in the market, outside the app.
 */
public class UpgradeRedirect extends StorySchemRedirect {

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean clearHistory) {
        if (!"upgrade".equals(uri.getHost())) {
            return null;
        }
        return IntentUtils.marketIntentForApp();
    }
}
