/*
 * Contract between the location list screen and its listener. The view side sets the spinner
 * selection, shows the nearest-order empty state, requests location updates and scrolls to the
 * top. The nested listener receives the screen's events: setup with a profile id, the order types,
 * spinner choices, item actions and activity results.
 */
package com.kakao.story.ui.evrivex.locationlist;

import android.content.Intent;

import app.feed.LocationHelper;
import app.ui.permission.PermissionSpinnerView;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

import java.util.ArrayList;

public interface LocationListView extends RecyclerViewContract {
    void setOrderTypeSelection(int i);

    void showNearestOrderEmptyView();

    void requestLocationUpdates(LocationHelper.LocationListener onLocationChangeListener,
            LocationHelper.LocationDialogCallback onLocationPolicyListener);

    void scrollToTop();

    /**
     * The activity casts its view listener to this type before every forwarded call.
     */
    interface LocationListViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void onActivityAction(ActivityModel activityModel);

        void onActivityClick(ActivityModel activityModel);

        void onActivityResultReceived(int i, int i2, Intent intent);

        void onInit(int i);

        void onItemSelected(int i);

        void onOrderTypesLoaded(ArrayList<PermissionSpinnerView.LocationOrder> arrayList);
    }
}
