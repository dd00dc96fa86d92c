package app.player

import ad.playback.AdController
import ad.playback.AdErrorCallback
import ad.playback.PlaylistLoadCallback
import app.brand.AppCodeProvider
import app.brand.HttpRequest
import app.tv.player.RequestClipMetadata
import app.tv.player.RequestPlayContinuation
import app.tv.player.RequestReadyContinuation
import app.tv.player.TvPlayerApi
import app.tv.url.UrlBuilder
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.launch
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

    /** The ad engine of the clip's breaks; the player view that owns this presenter makes it. */
    lateinit var mediaEngine: AdController

    /** Set while the clip waits for its pre-roll: the player holds the clip until the engine ends the break. */
    @JvmField var contentWaiting = false

    private val api = TvPlayerApi()

    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            fullscreenState.isPlayingNow.setValue(isPlaying)
            controllerState.playState.setValue(isPlaying)
            headerState.playing.setValue(isPlaying)
            updatePosition()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            val buffering = playbackState == Player.STATE_BUFFERING
            fullscreenState.isBufferingNow.setValue(buffering)
            controllerState.isLoading.setValue(buffering)
            player?.let { controllerState.enableSeekBar.setValue(it.isCurrentMediaItemSeekable) }
            viewState.loading.setValue(buffering)
            fullscreenState.isCompleted.setValue(playbackState == Player.STATE_ENDED)
            player?.let { fullscreenState.isSeekable.setValue(it.isCurrentMediaItemSeekable) }
            updatePosition()
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            fullscreenState.positionMs.setValue(newPosition.positionMs)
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
            fullscreenState.positionMs.setValue(it.currentPosition)
            // The duration is unknown (negative) until the clip is prepared.
            controllerState.progress.setValue(ProgressData(maxOf(it.duration, 0L), it.bufferedPosition, it.currentPosition))
        }
    }

    /**
     * Asks the TV player server for the clip link's ready info, then for its play address, which
     * is handed to onVideoUrl on the main thread. The play request carries the uuid and tid the
     * ready answer gave; the clip's metadata, from the ready answer's metaUrl, gives the header its
     * title after the clip is loaded. When the play answer names an ad plan, the clip waits
     * (contentWaiting) and the ad engine loads the plan and plays its pre-roll first.
     */
    fun loadClip(linkId: String, section: String, onVideoUrl: (String) -> Unit) {
        api.launch {
            RequestReadyContinuation(api, clipRequest(linkId, "ready", "", section, null), { ready ->
                api.launch {
                    RequestPlayContinuation(api, clipRequest(linkId, "play", ready.uuid, section, ready.tid), { play ->
                        // The play answer's vmapReq is the address of the clip's ad plan; its pre-roll plays first.
                        val vmapUrl = play.source.vmapReq?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotEmpty() }
                        contentWaiting = vmapUrl != null
                        play.source.videoUrl?.let(onVideoUrl)
                        if (vmapUrl != null) {
                            mediaEngine.reset()
                            mediaEngine.currentRequestId = 0
                            @Suppress("UNCHECKED_CAST")
                            mediaEngine.loader.loadAdPlan(vmapUrl, TvPlayerApi.createCommonHeaders(null) as HashMap<String, String>, null,
                                PlaylistLoadCallback(mediaEngine), AdErrorCallback(mediaEngine))
                        }
                        if (ready.metaUrl.isNotEmpty()) {
                            api.launch { RequestClipMetadata(api, metaRequest(ready.metaUrl), { meta ->
                                headerState.title.setValue(meta.clipLink?.displayTitle)
                            }, {}).execute() }
                        }
                    }, {})
                }
            }, {})
        }
    }

    private fun clipRequest(linkId: String, step: String, uuid: String, section: String, tid: String?): HttpRequest {
        val urlBuilder = api.createPlayerParams(uuid, AppCodeProvider.detectAppCode(), section, "")
        urlBuilder.setPath("/katz/v3/app/cliplink/{LINK_ID}/$step")
        urlBuilder.addPathParam("LINK_ID", linkId)
        if (tid != null) {
            urlBuilder.addQueryParam("tid", tid)
        }
        urlBuilder.addQueryParam("autoPlay", false)
        urlBuilder.addQueryParam("continuousPlay", false)
        val requestBuilder = HttpRequest.Builder(UrlBuilder(urlBuilder).build())
        @Suppress("UNCHECKED_CAST")
        requestBuilder.addHeaders(TvPlayerApi.createCommonHeaders(null) as HashMap<String, String>)
        return HttpRequest(requestBuilder)
    }

    private fun metaRequest(metaUrl: String): HttpRequest {
        val requestBuilder = HttpRequest.Builder(metaUrl)
        @Suppress("UNCHECKED_CAST")
        requestBuilder.addHeaders(TvPlayerApi.createCommonHeaders(null) as HashMap<String, String>)
        return HttpRequest(requestBuilder)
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
