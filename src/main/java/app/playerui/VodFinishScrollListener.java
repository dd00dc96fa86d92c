/*
 * Scroll listener for the VOD finish layout's horizontal recommendation list. On each scroll it
 * sets the replay text's alpha from how far the list has scrolled compared with the layout's side
 * padding, then raises either the replay text or the recycler to the top of the drawing order,
 * depending on that alpha. It reads the layout's fields directly and skips any view that is null.
 */
package app.playerui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.widget.PlayerVodFinishLayout;

import kotlin.jvm.internal.Intrinsics;

public final class VodFinishScrollListener extends RecyclerView.OnScrollListener {
    public final PlayerVodFinishLayout vodFinishLayout;

    public VodFinishScrollListener(PlayerVodFinishLayout vodFinishLayout) {
        this.vodFinishLayout = vodFinishLayout;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        float maxAlpha = 1.0F;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        int offset = recyclerView.computeHorizontalScrollOffset();
        // Replay text fades out as the recommendations scroll over it, except in full screen.
        float factor = Math.min((float)offset / this.vodFinishLayout.sidePadding, maxAlpha);
        // FULL mode pins alpha at 1; otherwise offset 20 with padding 40 yields alpha 0.5.
        float alpha = this.vodFinishLayout.getScreenMode() == SyriNiaEnums.ScreenMode.FULL ? maxAlpha : maxAlpha - factor;
        View view = this.vodFinishLayout.replayText;
        if (view != null) {
            view.setAlpha(alpha);
        }

        // With padding 40, offset 8 gives alpha 0.8 and keeps the replay text on top, while offset
        // 20 gives 0.5 and raises the recycler; in FULL mode the text always stays on top.
        if ((double)alpha >= 0.7D) {
            view = this.vodFinishLayout.replayText;
            if (view != null) {
                view.bringToFront();
            }
        } else {
            view = this.vodFinishLayout.recommendRecycler;
            if (view != null) {
                view.bringToFront();
            }
        }

    }
}
