/*
 * Click action of the cover's HD button: each invoke calls onHdClicked on the cover view's
 * listener, if any, and returns Unit.
 */
package ck;

import android.view.View;

import com.kakao.tv.player.view.cover.BaseSyriNiaPlayerCoverView;
import com.kakao.tv.player.view.cover.SyriNiaPlayerCoverView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Click action of the cover's HD button: tells the cover's listener, when one is set.
 */
public final class HdButtonClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SyriNiaPlayerCoverView coverView;

    public HdButtonClickListener(SyriNiaPlayerCoverView coverView) {
        // Arity 1 for the Kotlin Lambda base, for invoke's single View.
        super(1);
        this.coverView = coverView;
    }

    @Override
    public Unit invoke(View view) {
        // Looked up on each click, so a listener attached later is used.
        BaseSyriNiaPlayerCoverView.CoverViewListener listener = coverView.getListener();
        if (listener != null) {
            listener.onHdClicked();
        }
        return Unit.INSTANCE;
    }
}
