/*
 * Sends feeds-host URIs to the main tab on the feed tab. The refresh query value becomes a boolean
 * flag that is true only for the text true in any case, and a missing value gives false.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import com.kakao.story.ui.layout.MainTabFragmentLayout;

public class FeedRedirect
extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"feeds".equals(uri.getHost())) {
            return null;
        }
        return MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.FEED.INDEX, Boolean.valueOf(uri.getQueryParameter("refresh")).booleanValue());
    }
}
