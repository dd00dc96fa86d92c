/*
 * When the live controller reports its event, the listener hides that controller, logs a liveapp
 * "open" event on the player view, and then shows the live HD alert on the same view.
 */
package app.player;

import com.kakao.tv.player.view.SyriNiaPlayerView;
import com.kakao.tv.player.view.controller.SyriNiaLiveController;

public final class LiveControllerOpenListener implements SyriNiaLiveController.OnLiveControllerListener {

    public final SyriNiaLiveController liveController;
    public final SyriNiaPlayerView playerView;

    public LiveControllerOpenListener(final SyriNiaLiveController liveController, final SyriNiaPlayerView playerView) {
        this.liveController = liveController;
        this.playerView = playerView;
    }

    @Override
    public final void onLiveControllerEvent() {
        // The controller is hidden before the alert is shown.
        this.liveController.hide();
        SyriNiaPlayerView view = this.playerView;
        view.logEvent("liveapp", "open");
        SyriNiaPlayerView.showLiveHdAlert(view);
    }
}
