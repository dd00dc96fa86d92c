/*
 * Carries the write-article controller and a location, both fixed at construction, as a listener
 * for the location-suggestion widget.
 */
package app.feed.ui;

import android.location.Location;

import com.kakao.story.ui.widget.LocationSuggestionWidget;

/**
 * 위치 선택 콜백
 *
 */
public final class LocationCallback implements LocationSuggestionWidget.OnLocationSelectedListener {

    public final WriteArticleController owner;
    public final Location location;

    public LocationCallback(WriteArticleController owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

}
