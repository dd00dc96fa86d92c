/*
 * Shows a timed toast on the player view with the localized plus-friend completion message, then
 * shows the controller again and returns Unit.
 */
package app.player;

import android.content.Context;

import com.kakao.story.R;
import com.kakao.tv.player.view.SyriNiaPlayerView;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PlusFriendCompleteAction
        extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final SyriNiaPlayerView playerView;

    public PlusFriendCompleteAction(final SyriNiaPlayerView view) {
        super(0);
        this.playerView = view;
    }

    @Override
    public final Object invoke() {
        SyriNiaPlayerView view = this.playerView;
        Context context = view.getContext();
        // If getContext returns null, this check throws NullPointerException, and neither the
        // toast nor the controller is shown.
        Intrinsics.checkNotNullExpressionValue(context, "context");
        SyriNiaPlayerView.showTimedToast(view, context.getString(R.string.syrinia_add_plus_friend_complete));
        // The controller is shown after the toast has been requested.
        this.playerView.showController();
        return Unit.INSTANCE;
    }
}
