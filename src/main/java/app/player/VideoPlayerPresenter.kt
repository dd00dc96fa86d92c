package app.player

import com.google.android.exoplayer2.Player
import player.state.AdBannerState
import player.state.ClipLinkState
import player.state.FullscreenState
import player.state.LiveLinkViewModel
import player.state.PlayerState
import player.state.ScreenState
import player.state.ViewState
import progress.ProgressData

/**
 * The TV player's states, which the controller, cover and setting overlays observe: the header
 * (title, screen mode, mute), the panels (loading, subtitles, qualities), the controller (loading,
 * playing, channel), the playback state of the cover views and the related clips of the finish
 * screens. A player handed to [attach] keeps
 * the playback states up to date.
 */
class VideoPlayerPresenter {
    @JvmField val headerState = ScreenState()
    @JvmField val viewState = ViewState()
    @JvmField val controllerState = PlayerState()
    @JvmField val fullscreenState = FullscreenState()
    @JvmField val relatedState = ClipLinkState()
    @JvmField val bannerState = LiveLinkViewModel()
    @JvmField val adState = AdBannerState()

    var player: Player? = null
        private set

    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            fullscreenState.isPlayingNow.l(isPlaying)
            controllerState.playState.l(isPlaying)
            headerState.playing.l(isPlaying)
            updatePosition()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            val buffering = playbackState == Player.STATE_BUFFERING
            fullscreenState.isBufferingNow.l(buffering)
            controllerState.isLoading.l(buffering)
            player?.let { controllerState.enableSeekBar.l(it.isCurrentMediaItemSeekable) }
            viewState.loading.l(buffering)
            fullscreenState.isCompleted.l(playbackState == Player.STATE_ENDED)
            player?.let { fullscreenState.isSeekable.l(it.isCurrentMediaItemSeekable) }
            updatePosition()
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            fullscreenState.positionMs.l(newPosition.positionMs)
        }
    }

    /**
     * Follows the given player from now on; a player followed before is let go.
     */
    fun attach(player: Player) {
        detach()
        this.player = player
        player.addListener(listener)
        listener.onPlaybackStateChanged(player.playbackState)
        listener.onIsPlayingChanged(player.isPlaying)
    }

    fun detach() {
        player?.removeListener(listener)
        player = null
    }

    /**
     * Publishes the followed player's position (the player reports no event while it plays on).
     */
    fun updatePosition() {
        player?.let {
            fullscreenState.positionMs.l(it.currentPosition)
            // The duration is unknown (negative) until the clip is prepared.
            controllerState.progress.l(ProgressData(maxOf(it.duration, 0L), it.bufferedPosition, it.currentPosition))
        }
    }

    /**
     * Brings every state back to its start, as before a new clip.
     */
    fun reset() {
        headerState.reset()
        viewState.reset()
        controllerState.reset()
        fullscreenState.reset()
        relatedState.reset()
        bannerState.reset()
        adState.reset()
    }
}
