/*
 * Wraps a SimpleExoPlayer and turns its callbacks into PlayerEventListener events, covering state
 * changes, first frame, measured frame rate, subtitle languages and metadata frames. Call
 * initPlayer first to build the player around the shared track selector, load control and
 * analytics listeners. setSources then builds one concatenated media source from the URIs and
 * prepares the player with it. play, pause, seekToPosition, setPlaybackSpeed and
 * setPreferredLanguage act on that player and do nothing while it is null. releasePlayer saves
 * volume, play state, window and position, tears the player down and resets the per-load flags so
 * the next setSources reports afresh.
 */
package app.exoplayer

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.datastore.preferences.protobuf.Logger
import app.ContextProvider
import player.cache.PlayerCache
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.BinaryFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import com.google.android.exoplayer2.video.VideoSize
import drm.DrmInfoCallback
import event.PlayerEventListener
import player.event.ScreenModeListener
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import metadata.ApicHandler
import metadata.BinaryHandler
import metadata.MetadataHandler
import metadata.TextHandler
import metadata.UrlHandler
import timer.ProgressTask
import timer.ProgressTimer
import videoquality.AdaptiveVideoTracker
import util.VideoSizeNotifier

class ExoVideoPlayer(context: Context) : PlayerBase(context), Player.Listener,
    VideoFrameMetadataListener, MetadataOutput, VideoTrackSelection.TrackSelectionCallback {

    /**
     * Load control whose loading can be capped by a buffered-amount threshold; it is built with a
     * DefaultAllocator and 15000.
     */
    inner class TimedTrackSelection(allocator: DefaultAllocator, i: Int) : DefaultLoadControl(allocator, i) {
        // Buffered duration limit while paused; values below 1 disable the limit
        var startTimeMs: Int = 0

        /**
         * Loading goes on only when the cap is off or not yet reached, and the default policy also
         * agrees. With st = 0, the test 1 > 0 holds and super decides. With st = 1000000 and time
         * = 1200000, both tests fail and loading stops.
         */
        override fun shouldContinueLoading(playbackPositionUs: Long, time: Long, bitrate: Float): Boolean {
            val st = startTimeMs.toLong()
            return (1L > st || time <= st) && super.shouldContinueLoading(playbackPositionUs, time, bitrate)
        }
    }

    var listener: PlayerEventListener? = null
    /**
     * Main-thread handler used to deliver frame-rate updates that are computed on the player's
     * callback thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var playerHandle: SimpleExoPlayer? = null
    var progressTimer: ProgressTimer? = null

    var metadataHandler: MetadataHandler? = null
    /**
     * This single instance is handed to the player in initPlayer, so pause() and play() change its
     * cap while playback runs.
     */
    val timedSelection: TimedTrackSelection = TimedTrackSelection(DefaultAllocator(), 15000)
    val trackSelector: DefaultTrackSelector =
        DefaultTrackSelector(context, VideoTrackSelection.TrackSelectionFactory(this))
    /**
     * Passes its own adaptation decisions through allowAdaptation and reports track list changes
     * to onChangedVideoTrackList.
     */
    val videoTrackListener: AdaptiveVideoTracker =
        AdaptiveVideoTracker(trackSelector, this::onChangedVideoTrackList)
    var screenModeListener: ScreenModeListener? = null
    var analyticsListener: AnalyticsListener? = null
    var sourceUris: List<Uri> = ArrayList()
    var requestHeaders: Map<String, String>? = null
    /**
     * "off" disables the text renderer; any other value becomes the preferred text language.
     */
    var preferredLanguage: String = "off"
    /**
     * Cleared by setSources, so onPrepared and the subtitle language list are sent once per load,
     * on the first READY state.
     */
    var subtitleTracksLoaded: Boolean = false
    var useCache = false

    var savedVolume = 0f
    var savedPlayWhenReady = false
    /**
     * These fields hold the player state captured by releasePlayer just before the player is
     * released.
     */
    var savedWindowIndex = C.INDEX_UNSET
    var savedPositionMs: Long = C.TIME_UNSET
    var playbackSpeed: Float = 1f
    var volume = 1f
    /**
     * Wall-clock time of the last setSources call. -1 means no load is pending, so no load
     * duration is measured.
     */
    var requestTimeMs = -1L
    var loadDurationMs = 0L
    /**
     * Set once the first frame of the current load has been reported, and cleared by setSources
     * and releasePlayer.
     */
    var stalled = false
    var prepared = false
    var frameRate = 0f
    var frameCounter = 0
    /**
     * 0 means no measuring window is open, so the next frame opens one rather than being counted.
     */
    var frameWindowStartNanos = 0L

    /**
     * Delegates every adaptation decision from the track selection factory to the adaptive video
     * tracker.
     */
    override fun allowAdaptation(format: Format, format2: Int, f: Float, l: Long): Boolean =
        videoTrackListener.allowAdaptation(format, format2, f, l)

    fun play() {
        Logger.trace()
        // Clearing the cap lets the load control buffer without limit again after pause(true).
        timedSelection.startTimeMs = 0
        // A volume of 0 recorded by mute() survives play, so playback resumes silent; otherwise
        // full volume is restored.
        if (volume == 0f) {
            mute()
        } else {
            playerHandle?.setVolume(1f)
            volume = 1f
        }
        playerHandle?.setPlayWhenReady(true)
    }

    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        val str: String
        when (playbackState) {
            Player.STATE_IDLE -> str = "IDLE"
            Player.STATE_BUFFERING -> str = "BUFFERING"
            Player.STATE_READY -> str = "READY"
            Player.STATE_ENDED -> str = "ENDED"
            else -> str = ""
        }
        Logger.info("onPlayerStateChanged(playWhenReady=$playWhenReady, playbackState=$str)")
        // A progress timer runs only while the player is ready and meant to play. Every other
        // combination stops it and hides the screen-mode UI.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            val timer = progressTimer
            if (timer != null) {
                timer.cancel()
            }
            // The old timer is cancelled before a new one is made, so at most one timer posts
            // ProgressRunnable every 500 ms.
            progressTimer = null
            progressTimer = ProgressTimer(
                ProgressTask(
                    Handler(Looper.getMainLooper()),
                    ProgressRunnable(this)
                ), 500, 500, TimeUnit.MILLISECONDS
            )
            val listener2 = screenModeListener
            listener2?.onShow()
        } else {
            val timer2 = progressTimer
            if (timer2 != null) {
                timer2.cancel()
            }
            progressTimer = null
            val listener3 = screenModeListener
            listener3?.onHide()
        }
        // BUFFERING maps to onBuffering, READY to onReady, and ENDED to onCompletion; IDLE sends
        // no event.
        if (playbackState != Player.STATE_BUFFERING) {
            if (playbackState != Player.STATE_READY) {
                if (playbackState == Player.STATE_ENDED) {
                    listener?.onCompletion()
                }
            } else {
                listener?.onReady()
                if (!subtitleTracksLoaded) {
                    subtitleTracksLoaded = true
                    // onPrepared is sent before the subtitle languages are collected, and the list
                    // is built only if a listener is still set.
                    listener?.onPrepared()
                    val listener4 = this.listener
                    if (listener4 != null) {
                        val player = playerHandle
                        listener4.onSubtitleLanguagesLoaded(
                            if (player != null) {
                                // A LinkedHashSet keeps the first-seen order and drops repeats.
                                // For example, tracks en (SubRip), en (VTT) and fr (TTML) yield
                                // [en, fr]. Tracks with a null or empty language are skipped.
                                val linkedHashSet = LinkedHashSet<String>()
                                val trackGroups = player.currentTrackGroups
                                for (groupIndex in 0 until trackGroups.length) {
                                    val trackGroup = trackGroups.get(groupIndex)
                                    for (formatIndex in 0 until trackGroup.length) {
                                        val format = trackGroup.getFormat(formatIndex)
                                        if (Arrays.asList(
                                                "application/x-subrip",
                                                "text/x-ssa",
                                                MimeTypes.TEXT_VTT, "application/ttml+xml"
                                            )
                                                .contains(format.sampleMimeType)
                                        ) {
                                            val language = format.language
                                            if (!language.isNullOrEmpty()) {
                                                linkedHashSet.add(language)
                                            }
                                        }
                                    }
                                }
                                linkedHashSet.toList()
                            } else {
                                emptyList()
                            }
                        )
                    }
                }
            }
        } else {
            listener?.onBuffering()
        }
    }


    override fun onPlayerError(error: PlaybackException) {
        listener?.onError(error)
    }

    override fun onVideoFrameAboutToBeRendered(presentationTimeUs: Long, releaseTimeNs: Long, format: Format) {
        // Frame rate is measured only while a listener is attached.
        listener?.let {
            if (frameWindowStartNanos == 0L) {
                frameWindowStartNanos = System.nanoTime()
                frameCounter = 0
                return
            } else {
                // After 30 frames past the window's first frame, the rate is 30 divided by the
                // elapsed seconds. For 1,000,000,000 ns, 30000000000000 / 1000000000 = 30000, and
                // 30000 / 1000 gives 30.0 fps. The long division keeps three decimals before the
                // float step.
                frameCounter += 1
                if (frameCounter == 30) {
                    val nanoTime = System.nanoTime()
                    frameRate =
                        30000000000000L / (nanoTime - frameWindowStartNanos) / 1000.0f
                    frameWindowStartNanos = nanoTime
                    frameCounter = 0
                    // Each update is posted to the main thread, and a new 30-frame window starts
                    // from this frame's time.
                    mainHandler.post(VideoFrameRunnable(this, it))
                }
            }
        }
    }

    override fun onRenderedFirstFrame() {
        // The first frame is reported once per load. The load duration is the time since
        // setSources, provided a request time was recorded.
        if (!stalled) {
            stalled = true
            listener?.onRenderedFirstFrame()
            if (requestTimeMs > -1) {
                loadDurationMs = System.currentTimeMillis() - requestTimeMs
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val width = videoSize.width
        val pixelWidthHeightRatio = videoSize.pixelWidthHeightRatio
        // The pixel aspect ratio is stored in playbackSpeed, and the width scaled by it goes to
        // VideoSizeNotifier only when a listener is attached.
        playbackSpeed = pixelWidthHeightRatio
        val scaledWidth = width * pixelWidthHeightRatio
        if (listener != null) {
            VideoSizeNotifier.notifyScaledWidth(scaledWidth)
        }
    }

    /**
     * Loading changes are ignored.
     */
    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPositionDiscontinuity(i: Int) {
        // Logs the reason with the current window index, or -1 without a player. Codes outside 0–4
        // are not logged.
        val l = playerHandle?.currentWindowIndex ?: -1
        when (i) {
            0 -> Logger.debug("DISCONTINUITY_REASON_PERIOD_TRANSITION: $l")
            1 -> Logger.debug("DISCONTINUITY_REASON_SEEK: $l")
            2 -> Logger.debug("DISCONTINUITY_REASON_SEEK_ADJUSTMENT: $l")
            3 -> Logger.debug("DISCONTINUITY_REASON_AD_INSERTION: $l")
            4 -> Logger.debug("DISCONTINUITY_REASON_INTERNAL: $l")
        }
    }

    fun buildMediaSource(
        uriList: List<Uri>,
        map: Map<String, String>?,
        offline: Boolean
    ): ConcatenatingMediaSource {
        // The disk cache is used only when offline is requested, and only for progressive sources.
        val c =
            if (offline) PlayerCache.getInstance(context) else null
        val sources = uriList.map { uri: Uri ->
            val global = drmInfo
            val userAgent = Util.getUserAgent(ContextProvider.getContext(), "mediaapp_player")
            // Each URI gets its own HTTP factory with the user agent and cross-protocol redirects.
            // Any headers become default request properties on every request.
            val httpFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent).setAllowCrossProtocolRedirects(true)
            if (map != null) {
                httpFactory.setDefaultRequestProperties(map)
            }
            // The type is guessed from the last path segment, or from an empty string when there
            // is none. DASH, HLS and any other type get a factory; the remaining types
            // (such as SmoothStreaming) get no factory.
            val factory: MediaSource.Factory? = when (Util.inferContentType(uri.lastPathSegment ?: "")) {
                C.TYPE_DASH -> DashMediaSource.Factory(httpFactory)
                C.TYPE_HLS -> HlsMediaSource.Factory(httpFactory).setAllowChunklessPreparation(true)
                C.TYPE_OTHER -> ProgressiveMediaSource.Factory(
                    c?.let { cache ->
                        CacheDataSource.Factory().setCache(
                            cache
                        ).setUpstreamDataSourceFactory(httpFactory)
                    } ?: httpFactory, DefaultExtractorsFactory()
                )
                else -> null
            }
            // When drmInfo is set, each source gets its own DRM session manager built from it.
            if (factory != null) {
                if (global != null) {
                    val drmSessionManager = DefaultDrmSessionManager.Builder().build(DrmInfoCallback(global))
                    factory.setDrmSessionManagerProvider { drmSessionManager }
                }
                factory.createMediaSource(MediaItem.fromUri(uri))
            } else {
                null
            }
        }
        // URIs whose type got no factory are dropped, so the result can hold fewer sources than
        // URIs, or none.
        return ConcatenatingMediaSource(*sources.filterNotNull().toTypedArray())
    }

    /**
     * The result is the player's buffered position, or 0 when there is no player.
     */
    fun computeDuration(): Long {
        val windowDurationMs: Long
        val player = playerHandle
        if (player != null) {
            windowDurationMs = player.bufferedPosition
        } else {
            windowDurationMs = 0
        }
        return windowDurationMs
    }

    fun currentPositionMs(): Long {
        return playerHandle?.currentPosition ?: 0L
    }

    /**
     * Passes the player's duration through unchanged, so an unknown duration comes back as
     * C.TIME_UNSET. Without a player the result is 0.
     */
    fun getDurationMs(): Long {
        return playerHandle?.duration ?: 0L
    }

    /**
     * The player is built with the shared track selector and load control. The stored subtitle
     * preference is applied before any source is set, and playerHandle is assigned only once setup
     * is complete.
     */
    fun initPlayer() {
        Logger.trace()
        val renderersFactory = DefaultRenderersFactory(context)
        val builder = SimpleExoPlayer.Builder(context, renderersFactory)
        builder.setTrackSelector(trackSelector)
        builder.setLoadControl(timedSelection)
        builder.setBandwidthMeter(
            DefaultBandwidthMeter.Builder(context).setSlidingWindowMaxWeight(100).build()
        )
        val h: SimpleExoPlayer = builder.build()
        h.addListener(this)
        h.setVideoFrameMetadataListener(this)
        val buildUpon = trackSelector.parameters.buildUpon()
        val player = h
        val textRendererIndex = Logger.getTextRendererIndex(player)
        val textDisabled = preferredLanguage == "off"
        trackSelector.setParameters(
            buildUpon.setRendererDisabled(textRendererIndex, textDisabled).setPreferredTextLanguage(
                if (preferredLanguage == "off") null else preferredLanguage
            ).build()
        )
        val listener2 = this.analyticsListener
        listener2?.let {
            h.addAnalyticsListener(it)
        }
        // The video track tracker listens for analytics events; EventLogger logs player events for
        // debugging.
        h.addAnalyticsListener(videoTrackListener)
        h.addAnalyticsListener(EventLogger(trackSelector))

        playerHandle = h
    }

    fun isPlaying(): Boolean {
        return if (playerHandle != null) playerHandle!!.isPlaying else false
    }

    /**
     * When z is true, a large cap stops the load control from buffering further while paused;
     * otherwise loading is left uncapped.
     */
    fun pause(z: Boolean) {
        Logger.debug("pause(shouldStopLoading=$z)")
        timedSelection.startTimeMs = if (z) 1000000 else 0
        playerHandle?.setPlayWhenReady(false)

    }

    /**
     * Captures volume, play state, window and content position (clamped to at least 0) before
     * stopping and releasing the player.
     */
    fun releasePlayer() {

        Logger.debug("release::" + if (playerHandle != null) "execute" else "pass")
        if (playerHandle != null) {
            savedVolume = playerHandle!!.volume
            savedPlayWhenReady = playerHandle!!.isPlaying
            savedWindowIndex = playerHandle!!.currentWindowIndex
            savedPositionMs = Math.max(0L, playerHandle!!.contentPosition)
        }

        playerHandle?.let {
            it.stop()
            it.release()
            it.removeListener(this)
            analyticsListener?.let { analytics ->
                it.removeAnalyticsListener(analytics)
            }
            it.removeAnalyticsListener(videoTrackListener)
            it.clearVideoFrameMetadataListener(this)
        }

        playerHandle = null
        progressTimer?.cancel()
        progressTimer = null
        screenModeListener?.onHide()
        // Resetting these per-load fields lets the next setSources measure load time, frame rate
        // and first frame from scratch.
        requestTimeMs = -1L
        frameRate = 0f
        stalled = false
    }

    fun seekToPosition(positionMs: Long) {
        Logger.debug("seekTo($positionMs)")
        playerHandle?.run {
            // Seeks within the current window only.
            seekTo(currentWindowIndex, positionMs)
        }
    }

    /**
     * Records headers and URIs and resets the per-load flags. It prepares the player, resetting
     * position and state, only if initPlayer has already run; otherwise nothing is played.
     */
    fun setSources(headers: Map<String, String>?, vararg uris: Uri) {
        Logger.debug("setDataSource(headers=$headers, uris=${uris.map() { uri -> uri.toString() }})")
        requestHeaders = headers
        sourceUris = uris.toList()
        requestTimeMs = System.currentTimeMillis()
        stalled = false
        subtitleTracksLoaded = false
        playerHandle?.prepare(
            buildMediaSource(
                uris.toList(),
                headers,
                useCache
            ), true, true
        )
    }

    fun setPlaybackSpeed(playbackSpeed: Float) {
        playerHandle?.run {
            setPlaybackParameters(PlaybackParameters(playbackSpeed))
        }
    }

    /**
     * Each entry goes to metadataHandler only if the handler implements the interface for that
     * frame type. Handlers get no frame data, and other entry types are ignored.
     */
    override fun onMetadata(metadata: Metadata) {
        for (i in 0 until metadata.length()) {
            val entry = metadata.get(i)
            when (entry) {
                is ApicFrame -> {
                    (metadataHandler as? ApicHandler)?.let {
                        it.onApicFrame()
                    }
                }
                is BinaryFrame -> {
                    (metadataHandler as? BinaryHandler)?.let {
                        it.onBinaryFrame()
                    }
                }
                is TextInformationFrame -> {
                    (metadataHandler as? TextHandler)?.let {
                        it.onTextInformationFrame()
                    }
                }
                is UrlLinkFrame -> {
                    (metadataHandler as? UrlHandler)?.let {
                        it.onUrlLinkFrame()
                    }
                }
            }
        }
    }

    /**
     * The language is always stored, so a later initPlayer applies it. With a live player it also
     * updates the track selector now, and "off" disables the text renderer.
     */
    fun setPreferredLanguage(languageCode: String) {
        preferredLanguage =
            languageCode
        playerHandle?.let {
            val buildUpon = trackSelector.parameters.buildUpon()
            val textRendererIndex = Logger.getTextRendererIndex(it)
            val textDisabled = languageCode == "off"
            trackSelector.setParameters(
                buildUpon.setRendererDisabled(textRendererIndex, textDisabled).setPreferredTextLanguage(
                    if (languageCode == "off") null else languageCode
                ).build()
            )
        }
    }

    fun mute() {
        // Volume ends at 0, and the recorded 0 makes play() keep the player muted.
        playerHandle?.setVolume(0.01f)
        playerHandle?.setVolume(0f)
        volume = 0f
    }

    /**
     * Forwards the tracker's video track list to the listener unchanged.
     */
    private fun onChangedVideoTrackList(list: List<*>) {
        Logger.debug("videoTrackList=$list")
        listener?.onVideoTrackListChanged(list)
    }

}
