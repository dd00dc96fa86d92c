/*
 * Maps suggest links to either the news suggestion screen or the friend recommendation screen,
 * below an optional main tab. The path segments are scanned in order, and the first one equal to
 * news or friend decides the target. When news has a segment after it, that last segment is
 * attached as exposed_ids.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.suggest.friends.RecommendFriendsActivity;
import com.kakao.story.ui.suggest.news.SuggestNewsActivity;

import navigation.EmoticonCache;

public class SuggestRedirect extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri data, boolean pushBackStack) {
        //"kakaostory://suggest/news"
        //"kakaostory://suggest/news/234234n,1231anc,2938u47nd"
        //"kakaostory://suggest/friend"
        String host = data.getHost();
        if (!"suggest".equals(host)) {
            return null;
        }

        EmoticonCache b = new EmoticonCache(10);

        if (pushBackStack) {
            b.addIntent(MainTabFragmentActivity.getIntent(context));
        }

        // A link with no path segments skips the loop and returns null.
        for (String path : data.getPathSegments()) {
            if ("news".equals(path)) {
                String segment = data.getLastPathSegment();
                Intent intent = new Intent(context, SuggestNewsActivity.class);
                // For /news/a,b,c the whole string "a,b,c" is attached unsplit; for a plain /news
                // no extra is added.
                if (!"news".equals(segment)) {
                    intent.putExtra("exposed_ids", segment);
                }
                b.addIntent(intent);
                return b.build();
            } else if ("friend".equals(path)) {
                b.addIntent(new Intent(context, RecommendFriendsActivity.class));
                return b.build();
            }
        }
        // Reached when no segment is news or friend.
        return null;
    }
}
