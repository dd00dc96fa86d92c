/*
 * Turns a URI whose host is actiontag, in any case, into a back stack that optionally starts with
 * the main tab and ends in ActionTagHomeActivity. A non-empty last path segment is passed as the
 * actiontag_name extra; otherwise the home screen opens with no tag. Other hosts yield null.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.t0_2;

import com.kakao.story.ui.actiontag.ActionTagHomeActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.util.StringUtils;

import taskstack.StackBuilder;

public class ActionTagRedirect
extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"actiontag".equalsIgnoreCase(uri.getHost())) {
            return null;
        }
        StackBuilder stackBuilder = new StackBuilder(10);
        if (withMainTab) {
            stackBuilder.addIntent(MainTabFragmentActivity.getIntent(context));
        }
        // For example, a URI ending in /travel opens the screen with the tag travel.
        String actionTagName = uri.getLastPathSegment();
        if (StringUtils.isEmpty(actionTagName)) {
            int defaultValue = ActionTagHomeActivity.DEFAULT_VALUE;
            stackBuilder.addIntent(new Intent(context, ActionTagHomeActivity.class));
        } else {
            int defaultValue = ActionTagHomeActivity.DEFAULT_VALUE;
            Intent intent = t0_2.c("context", context, context, ActionTagHomeActivity.class).putExtra("actiontag_name", actionTagName);
            stackBuilder.addIntent(intent);
        }
        return stackBuilder.toIntent();
    }
}
