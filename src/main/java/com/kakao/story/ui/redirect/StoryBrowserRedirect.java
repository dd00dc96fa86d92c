/*
 * Turns a browser link into an intent stack once the base class has accepted the scheme and host.
 * The host must be browser and the url parameter must be non-empty. An optional main tab intent
 * goes first, then an ExternalBrowserSchemeCheckActivity intent that receives the parsed url, the
 * action parameter and the whole raw query string.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.browser.ExternalBrowserSchemeCheckActivity;
import com.kakao.story.util.StringUtils;

import navigation.EmoticonCache;

public class StoryBrowserRedirect extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri data, boolean pushBackStack) {
        //"kakaostory://browser?url=http://www.naver.com"
        String host = data.getHost();
        if (!"browser".equals(host)) {
            return null;
        }
        String url = data.getQueryParameter("url");
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        String action = data.getQueryParameter("action");
        // The full query is passed on as well, so parameters other than url and action still reach
        // the browser activity.
        String query = data.getQuery();

        EmoticonCache b = new EmoticonCache(10);
        // The main tab is added before the browser intent only when the caller asks for a back
        // stack.
        if (pushBackStack) {
            b.addIntent(MainTabFragmentActivity.getIntent(context));
        }
        b.addIntent(ExternalBrowserSchemeCheckActivity.getIntent(context, Uri.parse(url), action, query));
        return b.build();
    }
}
