/*
 * Click listener for the map card's go-to-map button. It passes its tag to the adapter's
 * clickListener, read at click time, and does nothing while that callback is null.
 */
package app.locationtag.ui;

import android.view.View;

import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.taghome.TagHomeActivity;

public final class LocationTagClickListener implements View.OnClickListener {
    public final LocationMapAdapter adapter;
    public final LocationTagModel model;

    public LocationTagClickListener(LocationMapAdapter adapter, LocationTagModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        TagHomeActivity.Callback callback = adapter.clickListener;
        if (callback != null) {
            callback.onResult(model);
        }
    }
}
