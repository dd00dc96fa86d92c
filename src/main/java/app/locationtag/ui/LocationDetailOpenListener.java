/*
 * Click listener that opens a fresh location detail screen for its tag. It builds the intent from
 * the tag's id and name plus the host activity's pinned activity id, and uses the
 * notification-center transition.
 */
package app.locationtag.ui;

import android.view.View;

import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import com.kakao.story.util.ActivityTransition;

public final class LocationDetailOpenListener implements View.OnClickListener {
    public final LocationDetailHomeActivity activity;
    public final LocationTagModel model;

    public LocationDetailOpenListener(LocationDetailHomeActivity locationDetailHomeActivity, LocationTagModel locationTagModel) {
        this.activity = locationDetailHomeActivity;
        this.model = locationTagModel;
    }

    @Override
    public final void onClick(View view) {
        LocationTagModel locationTagModel = this.model;
        String locationId = locationTagModel.getLocationId();
        String name = locationTagModel.getName();
        LocationDetailHomeActivity locationDetailHomeActivity = this.activity;
        ActivityTransition activityTransition = ActivityTransition.notificationCenter;
        // pinnedActivityId is read at click time, so a value set after the listener was made is
        // still passed on.
        locationDetailHomeActivity.startActivity(LocationDetailHomeActivity.createIntent(locationDetailHomeActivity, locationId, name, locationDetailHomeActivity.pinnedActivityId), activityTransition);
    }
}
