/*
 * Forwards each order-spinner selection to the activity's view listener, cast to
 * LocationListViewListener, passing the selected position unchanged.
 */
package com.kakao.story.ui.evrivex.locationlist;

import app.ui.permission.PermissionSpinnerView;

public final class LocationItemSelectListener implements PermissionSpinnerView.OnSelectListener {
    public final LocationListActivity activity;

    public LocationItemSelectListener(LocationListActivity locationListActivity) {
        this.activity = locationListActivity;
    }

    @Override
    public final void onItemSelected(int argItem) {
        ((LocationListView.LocationListViewListener) activity.getViewListener()).onItemSelected(argItem);
    }
}
