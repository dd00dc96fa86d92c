/*
 * Handles a tap on one location row: passes the LocationTag captured when the row was bound to the
 * adapter's typeListener, which is looked up at click time and skipped when null.
 */
package com.kakao.story.ui.taghome;

import android.view.View;

import app.taghome.feed.LocationTag;

public final class LocationItemClickListener implements View.OnClickListener {
    public final LocationListAdapter adapter;
    public final LocationTag location;

    public LocationItemClickListener(LocationListAdapter adapter, LocationTag locationTag) {
        this.adapter = adapter;
        this.location = locationTag;
    }

    @Override
    public final void onClick(View view) {
        TagHomeActivity.Callback callback = adapter.typeListener;
        if (callback != null) {
            callback.onResult(this.location);
        }
    }
}
