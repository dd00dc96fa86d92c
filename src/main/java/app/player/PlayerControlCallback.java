/*
 * Wires three callbacks to the media engine, which is reached through the player view's presenter.
 * h and j each track a click and then open the given link through the view. i tracks a request and
 * then calls requestAd on the same controller.
 */
package app.player;

import com.kakao.tv.player.view.SyriNiaPlayerView;

import ad.playback.AdController;

public final class PlayerControlCallback extends android.support.v4.media.a_2 {
    public final SyriNiaPlayerView playerView;

    public PlayerControlCallback(final SyriNiaPlayerView view) {
        super(0);
        this.playerView = view;
    }

    @Override
    public final void h(final String link) {
        SyriNiaPlayerView view = this.playerView;
        // The click is tracked before openLink is called.
        SyriNiaPlayerView.presenterOf(view).getMediaEngine().eventHandler.trackLinkClick();
        SyriNiaPlayerView.openLink(view, link);
    }

    @Override
    public final void i() {
        AdController adController = SyriNiaPlayerView.presenterOf(this.playerView).getMediaEngine();
        // The request is tracked first, and requestAd is then called on that same controller
        // instance.
        adController.eventHandler.trackRequest();
        adController.requestAd();
    }

    @Override
    public final void j(final String link) {
        SyriNiaPlayerView view = this.playerView;
        // Works the same way as h, but records the click as a secondary link click.
        SyriNiaPlayerView.presenterOf(view).getMediaEngine().eventHandler.trackSecondaryLinkClick();
        SyriNiaPlayerView.openLink(view, link);
    }
}
