/*
 * Handles a successful friend request from the location list. It clears the empty view's button,
 * posts a RelationEvent on the default EventBus with the activity's profile id and its relation
 * marked as SENT_REQUEST, and shows a confirmation toast.
 */
package com.kakao.story.ui.evrivex.locationlist;

import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import app.feed.ui.EmptyView2;
import event.RelationEvent;

public final class FriendRequestCallback extends ApiCallback {
    public final LocationListActivity activity;
    public final EmptyView2 emptyView;

    public FriendRequestCallback(EmptyView2 emptyView2, LocationListActivity locationListActivity) {
        this.emptyView = emptyView2;
        this.activity = locationListActivity;
    }

    @Override
    public final void onApiSuccess(Object obj) {
        emptyView.setButtonText(null);
        EventBus eventBus = EventBus.getDefault();
        LocationListActivity locationListActivity = activity;
        int i = locationListActivity.profileId;
        Relation relation = locationListActivity.relation;
        // With no stored relation the event is still posted, carrying a null relation.
        Relation addRelationShip = relation != null ? relation.addRelationShip(Relation.RelationShip.SENT_REQUEST) : null;
        RelationEvent relationEvent = new RelationEvent();
        // The event's count field carries the profile id.
        relationEvent.count = i;
        relationEvent.relation = addRelationShip;
        eventBus.post(relationEvent);
        ToastUtils.showResourceToast(R.string.friendship_request_sent);
    }
}
