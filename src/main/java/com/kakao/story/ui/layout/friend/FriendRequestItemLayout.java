/*
 * Acts as the base row for friend-request lists and holds a FriendRequestListener for profile,
 * accept, ignore, cancel and refresh actions. bindInvitation is a no-op here for subclasses to
 * override; event-bus hooks are empty and no observer is reported.
 */
package com.kakao.story.ui.layout.friend;

import android.content.Context;

import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.ui.layout.BaseLayout;

import androidx.viewbinding.ViewBinding;

public class FriendRequestItemLayout<B extends ViewBinding> extends BaseLayout<B> {
    /**
     * Null until the owner assigns it.
     */
    public FriendRequestListener listener;

    public interface FriendRequestListener {
        void onGoToProfile(InvitationModel invitationModel);

        void onAcceptRequest(InvitationModel invitationModel);

        void onIgnoreRequest(InvitationModel invitationModel);

        void onCancelRequest(InvitationModel invitationModel);

        void onRefreshList();
    }

    public void bindInvitation(InvitationModel invitationModel) {
    }

    @Override
    public final void registerEventBus() {
    }

    public FriendRequestItemLayout(Context context, B binding) {
        super(context, binding);
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }
}
