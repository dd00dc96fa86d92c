/*
 * Maps a search deep link to the search screen. The host must be "search", the last path segment
 * picks the starting tab, and q is passed through as the query, with the main tab beneath when
 * requested.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.search.SearchActivity;

import navigation.EmoticonCache;

public class SearchRedirect extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"search".equals(uri.getHost())) {
            return null;
        }
        final int searchIndex;
        // "united" opens the HOT tab, and unknown or missing segments open tab 0. Example:
        // /hashtag?q=abc opens the HASH_TAG tab with query abc, while a missing q stores a null
        // extra.
        final String type = uri.getLastPathSegment();
        if ("united".equals(type)) {
            searchIndex = SearchActivity.Tab.HOT.ordinal();
        } else if ("profile".equals(type)) {
            searchIndex = SearchActivity.Tab.PROFILE.ordinal();
        } else if ("hashtag".equals(type)) {
            searchIndex = SearchActivity.Tab.HASH_TAG.ordinal();
        } else if ("location".equals(type)) {
            searchIndex = SearchActivity.Tab.LOCATION.ordinal();
        } else if ("activity".equals(type)) {
            searchIndex = SearchActivity.Tab.FEED.ordinal();
        } else {
            searchIndex = 0;
        }

        String query = uri.getQueryParameter("q");

        EmoticonCache taskStack = new EmoticonCache(10);
        if (withMainTab) {
            taskStack.addIntent(MainTabFragmentActivity.getIntent(context));
        }

        Intent searchIntent = new Intent(context, SearchActivity.class)
                .putExtra("index", searchIndex)
                .putExtra("q", query);

        taskStack.addIntent(searchIntent);
        return taskStack.toIntent();
    }
}
