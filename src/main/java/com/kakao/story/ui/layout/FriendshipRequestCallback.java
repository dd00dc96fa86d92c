/*
 * Handles a successful friendship request made from either a music list or a photo list. It clears
 * the empty-view button on whichever layout it was built with. For a photo list it also posts a
 * FriendshipEvent on the EventBus, carrying that list's user id and updated relation. A
 * confirmation toast is shown in every case.
 */
package com.kakao.story.ui.layout;

import api.ApiCallback;
import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import com.kakao.story.util.ToastUtils;

import de.greenrobot.event.EventBus;

import event.FriendshipEvent;

public final class FriendshipRequestCallback extends ApiCallback<Void> {

    /**
     * Exactly one of the two layouts is non-null, depending on which constructor ran.
     */
    public final MusicListLayout layout;
    public final PhotoListLayout photoListLayout;

    public FriendshipRequestCallback(MusicListLayout data) {
        super();
        this.layout = data;
        this.photoListLayout = null;
    }

    public FriendshipRequestCallback(PhotoListLayout photoListLayout) {
        this.layout = null;
        this.photoListLayout = photoListLayout;

    }

    @Override
    public final void onApiSuccess(final Void aVoid) {
        if (layout != null) {
            layout.getEmptyView().setButtonText(null);
        }
        if (photoListLayout != null) {
            this.photoListLayout.emptyMessageView.setButtonLabel(null);
            EventBus instance = EventBus.getInstance();
            Relation relation = this.photoListLayout.relation;
            FriendshipEvent friendshipEvent = new FriendshipEvent();
            friendshipEvent.profileId = this.photoListLayout.userId;
            // A null relation stays null in the event; otherwise the SENT_REQUEST relationship is
            // added to the layout's current relation.
            friendshipEvent.relation = relation != null ? relation.addRelationShip(Relation.RelationShip.SENT_REQUEST) : null;
            instance.post(friendshipEvent);
        }
        ToastUtils.show(R.string.friendship_request_sent);
    }
}
