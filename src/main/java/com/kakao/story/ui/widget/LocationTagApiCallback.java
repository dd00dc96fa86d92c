/*
 * Handles the location-tag API response for a LocationSuggestionWidget. Any non-success shows a
 * centered toast saying no location was found, whatever the status or result. A success puts at
 * most eight tags into the widget's adapter and scrolls the list back to its start.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api2.ApiCallback;
import app.feed.ui.CustomToastView;

import com.kakao.story.R;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.response.LocationTagResponse;

import java.util.List;

public final class LocationTagApiCallback extends ApiCallback {
    public final LocationSuggestionWidget locationTagView;

    public LocationTagApiCallback(LocationSuggestionWidget locationSuggestionWidget) {
        super();
        this.locationTagView = locationSuggestionWidget;
    }

    @Override
    public final void onApiNotSuccess(int status, Object result) {
        Context context = this.locationTagView.context;
        CustomToastView customToastView = new CustomToastView(context);
        customToastView.setIconResource(0);
        customToastView.getToast().setGravity(Gravity.CENTER, 0, 0);
        customToastView.setNoticeText(R.string.message_for_media_location_not_found);
        customToastView.showToast(0);
    }

    @Override
    public final void onApiSuccess(Object result) {
        List<LocationTagModel> list;
        LocationTagResponse locationTagResponse = (LocationTagResponse) result;
        // A null response or a null tag list leaves the adapter untouched.
        if (!(locationTagResponse == null || locationTagResponse.getLocationTags() == null)) {
            // Caps the list at eight entries. For example, 12 tags give the first 8, exactly 8 are
            // all kept, and 7 are kept as they are. subList returns a view backed by the
            // response's list, not a copy.
            if (locationTagResponse.getLocationTags().size() > 7) {
                list = locationTagResponse.getLocationTags().subList(0, 8);
            } else {
                list = locationTagResponse.getLocationTags();
            }
            // Without an adapter, nothing is updated or scrolled.
            LocationSuggestionWidget.LocationAdapter locationAdapter = this.locationTagView.adapter;
            if (locationAdapter != null) {
                locationAdapter.tags = list;
                locationAdapter.notifyDataSetChanged();
                LinearLayoutManager linearLayoutManager = this.locationTagView.layoutManager;
                if (linearLayoutManager != null) {
                    // Moves back to the first item so the new list is not shown from the old
                    // scroll position.
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }
}
