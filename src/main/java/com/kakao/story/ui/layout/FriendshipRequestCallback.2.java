package com.kakao.story.ui.layout;

import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import com.kakao.story.util.LogUtils;

import eventbus.EventBus;

import event.FriendshipEvent;

import api.ApiCallback;

public final class FriendshipRequestCallback extends ApiCallback<Void> {
    public final PhotoListLayout photoListLayout;

    public FriendshipRequestCallback(PhotoListLayout photoListLayout) {
        this.photoListLayout = photoListLayout;

    }

    /**
     * After a successful request the button label is cleared, and the change is broadcast on the
     * event bus.
     */
    @Override
    public final void onApiSuccess(Void aVoid) {
        this.photoListLayout.emptyMessageView.setButtonLabel(null);
        EventBus instance = EventBus.getInstance();
        Relation relation = this.photoListLayout.relation;
        FriendshipEvent friendshipEvent = new FriendshipEvent();
        friendshipEvent.profileId = this.photoListLayout.userId;
        // SENT_REQUEST is added to the existing relation. With no relation, the event carries
        // null.
        friendshipEvent.relation = relation != null ? relation.addRelationShip(Relation.RelationShip.SENT_REQUEST) : null;
        instance.post(friendshipEvent);
        LogUtils.toast(R.string.friendship_request_sent);
    }
}
