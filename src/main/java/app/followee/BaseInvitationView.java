/*
 * Base for an invitation row view. It keeps an InvitationListener for the owning screen and a bind
 * hook that subclasses override to fill the row from an InvitationModel. The event-bus methods are
 * final no-ops, so no row subclass can join the event bus.
 */
package app.followee;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.data.model.InvitationModel;

import app.feed.ui.BaseLayout;

public class BaseInvitationView<B extends ViewBinding> extends BaseLayout<B> {
    public InvitationListener listener;

    /**
     * Does nothing here, so a row of this base type stays unfilled.
     */
    public void bind(final InvitationModel invitationModel) {
    }

    public BaseInvitationView(Context context, B binding) {
        super(context, binding);
    }

    public interface InvitationListener {
        void onAcceptRequest(InvitationModel invitationModel);

        void onCancelRequest(InvitationModel invitationModel);

        void onGoToProfile(InvitationModel invitationModel);

        void onIgnoreRequest(InvitationModel invitationModel);

        void onRefreshList();
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
