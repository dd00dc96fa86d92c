/*
 * Maps writing links to a writer intent, placed after an optional main tab. A non-empty post
 * parameter takes priority and opens the writer with that message and its length. Otherwise the
 * exact path selects a photo, video, all-media, hashtag or check-in entry. Any other path opens
 * the plain writer with a tooltip, which is taken from the last segment when any segment is
 * tooltip. getLabel reports "picker" for this redirect.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import navigation.EmoticonCache;

public class WritingRedirect extends StorySchemRedirect {
    @Override
    public final String getLabel() {
        return "picker";
    }

    @Override
    public final Intent buildIntent(Context context, Uri data, boolean pushBackStack) {
        //"kakaostory://writing/photo"
        //"kakaostory://writing/tooltip/pc"
        //"kakaostory://writing?post={메시지}"
        String host = data.getHost();
        if (!"writing".equals(host)) {
            return null;
        }

        EmoticonCache b = new EmoticonCache(10);
        if (pushBackStack) {
            b.addIntent(MainTabFragmentActivity.getIntent(context));
        }
        // This stays null unless some segment equals tooltip; for /tooltip/pc the last segment
        // gives "pc".
        String tooltip = null;

        //tooltip에 따른 분기
        for (String path : data.getPathSegments()) {
            if ("tooltip".equals(path)) {
                tooltip = data.getLastPathSegment();
            }
        }

        //post에 따른 분기
        String message = data.getQueryParameter("post");
        if (TextUtils.isEmpty(message)) {
            // The whole path must match exactly, so a path such as /photo/x goes to the default
            // case.
            switch (data.getPath()) {
                case "/photo":
                    b.addIntent(WriteArticleActivity.getImageRedirectionIntent(context));
                    break;
                case "/video":
                    b.addIntent(WriteArticleActivity.getVideoRedirectionIntent(context));
                    break;
                case "/media":
                    b.addIntent(WriteArticleActivity.getAllMediaRedirectionIntent(context));
                    break;
                case "/hashtag":
                    b.addIntent(WriteArticleActivity.getHashTagRequestIntent(context));
                    break;
                case "/checkin":
                    b.addIntent(WriteArticleActivity.getLocationRedirectionIntent(context));
                    break;
                default:
                    // This default also covers tooltip paths such as /tooltip/pc, which is the
                    // only place the tooltip value is used.
                    b.addIntent(WriteArticleActivity.getIntent(context, tooltip));
                    break;
            }
        } else {
            // When post is present the path is ignored; for ?post=hi the writer receives "hi" and
            // the length 2.
            b.addIntent(WriteArticleActivity.getIntentWithMessage(context, message, message.length()));
        }

        return b.build();
    }
}
