package app.playerui;

import android.view.View;

import com.kakao.tv.player.widget.BasePlayerFinishLayout;
import com.kakao.tv.player.widget.PlayerVodFinishLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler that asks the VOD finish layout's listener to share (its share image). With no listener set, the
 * click is dropped.
 */
public final class VodFinishEventHandler extends Lambda implements Function1 {
    public final PlayerVodFinishLayout vodFinishLayout;

    public VodFinishEventHandler(PlayerVodFinishLayout vodFinishLayout) {
        super(1);
        this.vodFinishLayout = vodFinishLayout;
    }

    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        BasePlayerFinishLayout.Listener listener = this.vodFinishLayout.getListener();
        if (listener != null) {
            listener.onShareClick();
        }

        return Unit.INSTANCE;
    }
}
