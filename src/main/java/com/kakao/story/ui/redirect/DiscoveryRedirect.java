/*
 * Builds stacks for discovery-host URIs. category/<number> opens ChannelCategoriesActivity for
 * that category, optionally above the main tab, and a bare discovery URI opens the main tab on its
 * discovery tab. buildDiscoveryStack returns null for other paths or a non-numeric id, and
 * buildIntent maps both that null and any thrown exception to a null intent.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.friend.recommend.channel.ChannelCategoriesActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import java.util.List;

import taskstack.StackBuilder;

import com.kakao.story.ui.layout.MainTabFragmentLayout;

public class DiscoveryRedirect
extends StorySchemRedirect {
    public static StackBuilder buildDiscoveryStack(Context context, Uri uri, boolean withMainTab) {
        List<String> pathSegments = uri.getPathSegments();
        // When path segments exist, only exactly two segments starting with category qualify; for
        // example, /category/7 gives category 7.
        if (pathSegments != null && !pathSegments.isEmpty()) {
            if (pathSegments.size() == 2 && pathSegments.get(0).equals("category")) {
                String lastPathSegment = uri.getLastPathSegment();
                int categoryId;
                try {
                    categoryId = Integer.parseInt(lastPathSegment);
                }
                catch (Exception exception) {
                    return null;
                }
                StackBuilder stackBuilder = new StackBuilder(10);
                if (withMainTab) {
                    stackBuilder.addIntent(MainTabFragmentActivity.getIntent(context));
                }
                stackBuilder.addIntent(ChannelCategoriesActivity.Companion.makeIntent(context, categoryId));
                return stackBuilder;
            }
            return null;
        }
        // The bare case ignores withMainTab, and its stack holds only the main tab intent, opened
        // on the discovery tab.
        if (pathSegments.size() == 0 && "discovery".equals(uri.getHost())) {
            StackBuilder stackBuilder = new StackBuilder(10);
            stackBuilder.addIntent(MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.DISCOVERY.INDEX));
            return stackBuilder;
        }
        return null;
    }

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"discovery".equals(uri.getHost())) return null;
        StackBuilder stackBuilder = null;
        try {
            stackBuilder = DiscoveryRedirect.buildDiscoveryStack(context, uri, withMainTab);
        }
        catch (Exception exception) {
            stackBuilder = null;
        }
        Intent intent = null;
        if (stackBuilder == null) return intent;
        return stackBuilder.toIntent();
    }
}
