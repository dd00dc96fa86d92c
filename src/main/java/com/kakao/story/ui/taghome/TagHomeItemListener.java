/*
 * Adapts the activity to the Callback interface: each result is cast to LocationTag and passed to
 * bindHeader, so only LocationTag results are accepted.
 */
package com.kakao.story.ui.taghome;

import app.taghome.feed.LocationTag;

public final class TagHomeItemListener implements TagHomeActivity.Callback {
    public final TagHomeActivity activity;

    public TagHomeItemListener(TagHomeActivity tagHomeActivity) {
        this.activity = tagHomeActivity;
    }

    @Override
    public final void onResult(Object obj) {
        this.activity.bindHeader((LocationTag) obj);
    }
}
