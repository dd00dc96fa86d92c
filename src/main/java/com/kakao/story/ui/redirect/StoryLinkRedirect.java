/*
 * Handles storylink links directly as a Redirect, so none of the base class clearhistory or
 * EXTRA_FROM handling applies. The encoded query is parsed once, and the host picks the branch.
 * The posting host with apiver 1.0 stacks the main tab and a writer intent. The profile host with
 * non-blank id and ref stacks an optional main tab and an EvriVexActivity intent. Every other
 * combination returns null.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.redirect.Redirect;

import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.util.QueryParams;
import com.kakao.story.util.StringUtils;

import navigation.EmoticonCache;

public class StoryLinkRedirect implements Redirect {
    @Override
    public final Intent resolveIntent(Context context, Intent intent, boolean pushBackStack) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        if (data == null) {
            return null;
        }
        String scheme = data.getScheme();
        if (!"storylink".equals(scheme)) {
            return null;
        }

        String encodedQuery = data.getEncodedQuery();
        // The parsed values are used for the checks, while the posting branch forwards the raw
        // encoded query itself.
        QueryParams queryParams = new QueryParams(encodedQuery);
        String apiVersion = queryParams.getFirstValue("apiver");
        String host = data.getHost();

        // The host and the version must both match; for example, posting with apiver 2.0 falls
        // through to null. This branch adds the main tab even when pushBackStack is false.
        if ("posting".equals(host) && "1.0".equals(apiVersion)) {
            //링크를 새 글에 포스팅하기
            EmoticonCache b = new EmoticonCache(10);
            b.addIntent(MainTabFragmentActivity.getIntent(context));
            b.addIntent(WriteArticleActivity.getIntentWithStoryLink(context, encodedQuery));
            return b.build();
        } else if ("profile".equals(host)) {
            //profile URI에 의한 프로필 페이지로 이동 ("id", "ref" 가 필요)
            String profileUri = queryParams.getFirstValue("id");
            String refer = queryParams.getFirstValue("ref");

            // The id and ref values must both be non-blank, but only the id is handed to the
            // profile screen.
            if (!StringUtils.isBlank(profileUri) && !StringUtils.isBlank(refer)) {
                EmoticonCache b = new EmoticonCache(10);
                if (pushBackStack) {
                    // Here the main tab is opened with index 0, unlike the no-argument call in the
                    // posting branch.
                    b.addIntent(MainTabFragmentActivity.getIntent(context, 0));
                }
                b.addIntent(EvriVexActivity.getIntentForStoryLink(context, profileUri));
                return b.build();
            }
        }
        return null;
    }
}
