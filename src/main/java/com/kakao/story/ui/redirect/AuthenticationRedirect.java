/*
 * Handles URIs with the authenticate host. When the query holds a code key, it returns a main-tab
 * intent on the feed tab that carries that value as authorization_code. Without the key, or for
 * any other host, it returns null, and no back stack is built.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.util.QueryParams;

import com.kakao.story.ui.layout.MainTabFragmentLayout;

public class AuthenticationRedirect
extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if ("authenticate".equals(uri.getHost())) {
            QueryParams queryParams = new QueryParams(uri.getEncodedQuery());
            if (queryParams.params.containsKey("code")) {
                String code = queryParams.getFirstValue("code");
                Intent intent = MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.FEED.INDEX);
                intent.putExtra("authorization_code", code);
                return intent;
            }
        }
        return null;
    }
}
