/*
 * Maps a hashtag link to a stack that ends at the hashtag home screen. The link may name hashtag
 * directly as its host, or use a kakaolink host whose action query names it.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.taghome.hashtag.HashTagHomeActivity;
import com.kakao.story.util.QueryParams;

import intentstack.IntentStackBuilder;

public class HashTagRedirect extends StorySchemRedirect {

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean clearHistory) {
        QueryParams params = new QueryParams(uri.getEncodedQuery());

        String host = null;
        // For kakaolink, the action value replaces the host. If getFirstValue gives null, the
        // literal host kakaolink is kept, which fails the hashtag check and returns null.
        if ("kakaolink".equals(uri.getHost())) {
            host = params.getFirstValue("action");
        }
        if (host == null) {
            host = uri.getHost();
        }

        if ("hashtag".equals(host)) {
            String id = params.getFirstValue("id");
            // An id query takes priority; otherwise the last path segment is used, so hashtag/foo
            // gives foo.
            if (TextUtils.isEmpty(id)) {
                id = uri.getLastPathSegment();
            }
            IntentStackBuilder tasks = new IntentStackBuilder(10);
            // The main tab is added only when both the argument and the inherited clearHistory
            // field are true.
            if (clearHistory && this.clearHistory) {
                tasks.add(MainTabFragmentActivity.getIntent(context, 0));
            }
            tasks.add(HashTagHomeActivity.createIntent(context, null, id, sourceFrom));
            return tasks.build();
        }
        return null;
    }
}
