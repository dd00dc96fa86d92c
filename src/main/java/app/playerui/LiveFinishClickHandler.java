/*
 * Kotlin one-argument function used as a click callback on the live finish layout: it asks the
 * layout's listener to replay, fetching that listener at click time, and does nothing when none is
 * set.
 */
package app.playerui;

import android.view.View;

import com.kakao.tv.player.widget.BasePlayerFinishLayout;
import com.kakao.tv.player.widget.PlayerLiveFinishLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LiveFinishClickHandler extends Lambda implements Function1 {
    public final PlayerLiveFinishLayout layout;

    public LiveFinishClickHandler(PlayerLiveFinishLayout layout) {
        super(1);
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object it) {
        // The null check comes first, so a null view throws before any replay.
        Intrinsics.checkNotNullParameter((View) it, "it");
        BasePlayerFinishLayout.Listener listener = this.layout.getListener();
        if (listener != null) {
            listener.onReplayClick();
        }

        return Unit.INSTANCE;
    }
}
