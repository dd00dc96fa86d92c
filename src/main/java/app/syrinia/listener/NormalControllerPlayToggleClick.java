/*
 * Function1 play/pause handler for a SyriNiaNormalController. It flags the play/pause button as
 * user-toggled when it is a PlayPauseView, then asks the listener whether playback is running. A
 * running player is paused and its pending control hide cancelled. Otherwise start is called and
 * the hide is scheduled.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaNormalController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;
import com.kakao.tv.player.widget.PlayPauseView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NormalControllerPlayToggleClick extends Lambda implements Function1 {
    public final SyriNiaNormalController controller;

    public NormalControllerPlayToggleClick(SyriNiaNormalController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        SyriNiaNormalController normalController = this.controller;
        View playPauseButton = normalController.playPauseButton;
        // Any other button type, or null, becomes null here, so toggledByUser is set only on a
        // PlayPauseView.
        PlayPauseView playPauseView = (PlayPauseView) (!(playPauseButton instanceof PlayPauseView) ? null : playPauseButton);
        if (playPauseView != null) {
            playPauseView.toggledByUser = true;
        }
        BaseSyriNiaController.SyriNiaControllerListener listener = normalController.getListener();
        // With no listener the condition is false, so the else branch runs and schedules hiding
        // the controls without any start call.
        if (listener != null && listener.isPlaying()) {
            BaseSyriNiaController.SyriNiaControllerListener listener2 = normalController.getListener();
            if (listener2 != null) {
                listener2.pause();
            }
            // Cancelling the hide leaves the controls visible while paused; the other branch
            // schedules it so they go away during playback.
            normalController.cancelHideControls();
        } else {
            BaseSyriNiaController.SyriNiaControllerListener listener3 = normalController.getListener();
            if (listener3 != null) {
                listener3.start();
            }
            normalController.scheduleHideControls();
        }
        return Unit.INSTANCE;
    }
}
