/*
 * Resolves a location link to a stack that ends at the location detail screen; the link is given
 * either by host or by a kakaolink action query. The id comes from the id query first, otherwise
 * from the path. Both routes attach the inherited sourceFrom as EXTRA_FROM.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import com.kakao.story.util.QueryParams;

import intentstack.IntentStackBuilder;

public class LocationRedirect extends StorySchemRedirect {

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean clearHistory) {
        QueryParams params = new QueryParams(uri.getEncodedQuery());
        String host = null;
        if ("kakaolink".equals(uri.getHost())) {
            host = params.getFirstValue("action");
        }
        if (host == null) {
            host = uri.getHost();
        }
        if ("location".equals(host)) {
            String id = params.getFirstValue("id");
            // The name value may be null and is passed through unchanged in both branches.
            String shortName = params.getFirstValue("name");
            IntentStackBuilder tasks = new IntentStackBuilder(10);
            // This requires both the argument and the inherited clearHistory field to be true.
            if (clearHistory && this.clearHistory) {
                tasks.add(MainTabFragmentActivity.getIntent(context, 0));
            }
            // With a query id, as in location?id=42, the path is ignored and no activity_id is
            // passed.
            if (!TextUtils.isEmpty(id)) {
                Intent intent = LocationDetailHomeActivity.createIntent(context, id, shortName, null);
                intent.putExtra("EXTRA_FROM", sourceFrom);
                tasks.add(intent);
                return tasks.build();
            }
            String path = uri.getPath();
            // Fall back to the location id carried in the path
            if (!TextUtils.isEmpty(path) && path.length() >= 1) {
                // Drops the leading slash, so "/123" gives id "123" and "/" gives an empty id.
                // This branch also returns the full stack, so a main tab added above is kept.
                id = path.substring(1);
                // Unlike the other values, activity_id is read through Uri.getQueryParameter,
                // while QueryParams was built from the encoded query string.
                String activityId = uri.getQueryParameter("activity_id");
                Intent intent = LocationDetailHomeActivity.createIntent(context, id, shortName, activityId);
                intent.putExtra("EXTRA_FROM", sourceFrom);
                tasks.add(intent);
                return tasks.build();
            }
        }
        // Reached for non-location hosts, and when there is neither a query id nor a path; any
        // main tab intent already added is discarded.
        return null;
    }
}
