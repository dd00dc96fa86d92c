/*
 * Resolves channel-host URIs of the form channel/discovery/<number> into a stack ending in
 * RecommendedChannelsActivity for that id. buildChannelStack does the path checks and returns null
 * on any mismatch. buildIntent also turns any exception from it into null, so a URI that fails the
 * checks yields no intent.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.friend.recommend.RecommendedChannelsActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import java.util.List;

import taskstack.StackBuilder;

public class ChannelRedirect
extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"channel".equals(uri.getHost())) {
            return null;
        }
        StackBuilder stackBuilder;
        try {
            stackBuilder = ChannelRedirect.buildChannelStack(context, uri, withMainTab);
        }
        catch (Exception exception) {
            stackBuilder = null;
        }
        Intent intent = null;
        if (stackBuilder != null) {
            intent = stackBuilder.toIntent();
        }
        return intent;
    }

    /**
     * Requires exactly two path segments with discovery first. For example, /discovery/42 gives id
     * 42, while /discovery/abc fails parseInt and returns null.
     */
    public static StackBuilder buildChannelStack(Context context, Uri uri, boolean withMainTab) {
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments != null) {
            if (pathSegments.isEmpty()) {
                return null;
            }
            if (pathSegments.size() != 2) return null;
            if (!pathSegments.get(0).equals("discovery")) {
                return null;
            }
        } else {
            return null;
        }
        String lastPathSegment = uri.getLastPathSegment();
        int id;
        try {
            id = Integer.parseInt(lastPathSegment);
        }
        catch (Exception exception) {
            return null;
        }
        StackBuilder stackBuilder = new StackBuilder(10);
        if (withMainTab) {
            stackBuilder.addIntent(MainTabFragmentActivity.getIntent(context));
        }
        stackBuilder.addIntent(RecommendedChannelsActivity.Companion.getIntent(context, id));
        return stackBuilder;
    }
}
