/*
 * Function1 play/pause handler for a SyriNiaLiveController. It marks the play/pause button as
 * toggled by the user when it is a PlayPauseView, then asks the listener whether playback is
 * running. When it is, playback is paused and the pending hide of the controls is cancelled.
 * Otherwise start is called and the hide is scheduled.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaLiveController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;
import com.kakao.tv.player.widget.PlayPauseView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LiveControllerPlayToggleClick extends Lambda implements Function1 {

    public final SyriNiaLiveController controller;

    public LiveControllerPlayToggleClick(SyriNiaLiveController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        SyriNiaLiveController liveController = this.controller;
        View playPauseButton = liveController.playPauseButton;
        // Any other button type, or null, becomes null here, so the toggledByUser flag is set only
        // on a PlayPauseView.
        PlayPauseView playPauseView = (PlayPauseView) (!(playPauseButton instanceof PlayPauseView) ? null : playPauseButton);
        if (playPauseView != null) {
            playPauseView.toggledByUser = true;
        }
        BaseSyriNiaController.SyriNiaControllerListener listener = liveController.getListener();
        // Without a listener this condition is false, so the else branch still runs
        // scheduleHideControls even though no start call is made.
        if (listener != null && listener.isPlaying()) {
            BaseSyriNiaController.SyriNiaControllerListener listener2 = liveController.getListener();
            if (listener2 != null) {
                listener2.pause();
            }
            // Cancelling the hide keeps the controls on screen while paused; scheduling it in the
            // other branch lets them hide during playback.
            liveController.cancelHideControls();
        } else {
            BaseSyriNiaController.SyriNiaControllerListener listener3 = liveController.getListener();
            if (listener3 != null) {
                listener3.start();
            }
            liveController.scheduleHideControls();
        }
        return Unit.INSTANCE;
    }
}
