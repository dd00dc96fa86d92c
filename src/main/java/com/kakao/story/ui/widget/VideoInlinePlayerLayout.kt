/*
 * Shows an inline auto-playing video cell: a thumbnail with play and pause controls, and a pooled
 * VideoPlayer drawn onto a TextureView that this class creates inside the holder layout.
 * ensurePlayer builds the TextureView and gets a player from VideoPlayerPool under mediaKey,
 * registering this layout as its listener, size listener and display owner. onAutoPlayChanged then
 * loads and prepares the URL that bindVideo chose. The surface callbacks hand the Surface to the
 * player and swap the thumbnail for video once frames arrive. resetPlayback detaches from the
 * player and drops the TextureView, and releases the pooled player only when destroy is true.
 * openFullScreen hands the same mediaKey to a full-screen activity and marks the layout released,
 * and onActivityResume attaches again when the layout comes back.
 */
package com.kakao.story.ui.widget

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.media.MediaPlayer
import android.os.Handler
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import account.AccountSession
import com.kakao.story.R
import com.kakao.story.android.receiver.NetworkConnectivityReceiver
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.data.preferences.Preferences
import com.kakao.story.media.VideoPlayer
import com.kakao.story.ui.activity.VideoListActivity
import com.kakao.story.ui.article_detail.ArticleDetailActivity
import com.kakao.story.ui.log.LogCode
import com.kakao.story.ui.log.LogEvents
import com.kakao.story.ui.log.LogSender
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.videofullview.VideoFullViewActivity
import com.kakao.story.util.BitmapCache
import com.kakao.story.util.ImageSizeUtils
import com.kakao.story.util.ViewUtils
import util.DensityUtil
import eventbus.EventBusProvider
import events.VideoPauseEvent
import logging.DebugLog
import navigation.ActivityLauncher
import player.VideoPlayerPool

/**
 * inline 자동재생 비디오 레이아웃.
 */
class VideoInlinePlayerLayout(
        binding: VideoPlayerLayoutBinding,
        imageSizeMode: ImageSizeUtils.ImageSizeMode,
        playMode: VideoPlayerLayout.PlayMode,
        val pauseOthersOnPlay: Boolean)
    : VideoPlayerLayout(binding, imageSizeMode, playMode), TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Container found in init that holds the TextureView and the sound button; onMuteChanged
     * empties it. It is null when the layout has no view with that id, and every use goes through
     * ?.
     */
    val holderLayout: RelativeLayout?
    val mainHandler = Handler()
    /**
     * Null means no view exists; createTextureView builds one only while this is null, so
     * onMuteChanged clears it to force a fresh view next time.
     */
    var textureView: TextureView? = null
    /**
     * Wraps the SurfaceTexture from onSurfaceTextureAvailable; it is released and cleared when the
     * texture is destroyed or the player is detached.
     */
    var surface: Surface? = null
    /**
     * Set by onActivityResume and consumed by onSurfaceTextureAvailable, which starts playback
     * once the new surface exists.
     */
    var resumePending = false
    /**
     * Copied into the player before loading in onAutoPlayChanged; the sound button's click clears
     * it.
     */
    var muted = false
    /**
     * Chosen in bindVideo, and taken back from the player in onActivityResume when the player
     * already has a URL loaded.
     */
    var videoUrl: String? = null
    var useHqUrl = false
    /**
     * soundButton is created lazily in showSoundButton; both buttons are hidden whenever the
     * thumbnail comes back and are cleared by resetPlayback.
     */
    var soundButton: ImageView? = null
    var soundOffButton: ImageView? = null
    /**
     * Runnable posted on the controls view that hides them again 2000 ms after they were shown
     * during playback; showControls cancels it before posting a new one.
     */
    var hideControlsTask: Runnable? = null
    /**
     * Delayed resetPlayback posted on mainHandler by setPlaybackVisible(true); setPlaybackVisible
     * and bindVideo cancel it.
     */
    var hideTask: Runnable? = null
    /** TextureView transform 적용 방식.
     *  TOP: 상단 기준, BOTTOM: 하단 기준, CENTER_CROP: 중앙 기준. */
    enum class ScaleAnchor { TOP, BOTTOM, CENTER_CROP }

    /**
     * Fixed to CENTER_CROP, so every applyScaleTransform call from this class scales around the
     * view's center.
     */
    val scaleAnchor: ScaleAnchor = ScaleAnchor.CENTER_CROP
    /**
     * Key of this layout's player in VideoPlayerPool, built from the current time in milliseconds.
     * onMuteChanged(true) replaces it after a release so the next ensurePlayer gets a new pool
     * entry; openFullScreen passes it to the full-screen activity.
     */
    var mediaKey: String = "" + System.currentTimeMillis()
    /**
     * Cleared whenever a new TextureView is built, so onPlaybackStarted sets the rotation
     * transform at most once per view.
     */
    var transformApplied = false

    init {
        holderLayout = binding.root.findViewById(R.id.ll_video_holder)
    }

    override fun getLayoutResId() = ViewUtils.measureHeight((binding as VideoPlayerLayoutBinding).thumbnail)

    override fun showThumbnail() {
        updateControlVisibility(true)
        (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
        soundButton?.visibility = View.INVISIBLE
        soundOffButton?.visibility = View.INVISIBLE
    }

    /**
     * Returns early while released, because the full-screen view then holds the player. The URL is
     * loaded and prepared asynchronously only when the pooled player is IDLE, with the mute flag
     * set first and any exception from it ignored.
     */
    override fun onAutoPlayChanged(on: Boolean) {
        if (released) return
        ensurePlayer()
        val player = mediaPlayer
        if (player?.state == VideoPlayer.VideoPlayerState.IDLE) {
            if (player != null) {
                try {
                    player.muted = muted
                } catch (e: Exception) { }
            }
            mediaPlayer?.load(videoUrl, null)
            val vm = videoModel
            if (vm != null) {
                mediaPlayer?.mediaKey = vm.key
            }
            mediaPlayer?.prepareAsync()
        }
        (binding as VideoPlayerLayoutBinding).playButton?.visibility = View.GONE
        updateControlVisibility(false)

        // Restores the position saved by onStopped. For example, stopping at 15000 ms leaves
        // currentPosition 15000; here it becomes pendingSeek 15000 and the model goes back to 0,
        // so onPrepared seeks once and sets pendingSeek to -1.
        if (!isProfileVideo && mediaPlayer != null) {
            val vm = videoModel
            if (vm != null && vm.currentPosition > 0) {
                mediaPlayer!!.pendingSeek = vm.currentPosition
                vm.currentPosition = 0
            }
        }

        // frameReady is cleared before preparing, so onSurfaceTextureUpdated keeps the thumbnail
        // up until the player is playing or reports a new frame.
        if (mediaPlayer != null && mediaPlayer!!.canPrepare()) {
            mediaPlayer?.frameReady = false
            mediaPlayer?.prepare(videoUrl, on)
        }
    }

    /**
     * Detaches this layout from the player: pause, drop the listener, hide the player's surface
     * and display view. Only when mute is true is the pool entry released and a new mediaKey made.
     * It then drops the Surface and empties holderLayout, which also removes the sound button.
     */
    override fun onMuteChanged(mute: Boolean) {
        mediaPlayer?.let { mp ->
            mp.pause()
            mp.listeners.remove(this)
            mp.surfaceVisibility = View.GONE
            mp.displayView = null
            if (mute) {
                VideoPlayerPool.instance.release(mediaKey)
                mediaKey = "" + System.currentTimeMillis()
            }
        }
        mediaPlayer = null
        surface?.release()
        surface = null
        holderLayout?.removeAllViews()
        textureView = null
    }

    /**
     * Can be called repeatedly: the TextureView is made only if missing, and a player is taken
     * from the pool only while none is held. The PAUSE_OTHERS event goes out first when
     * pauseOthersOnPlay is set; onEventMainThread shows how a layout handles it.
     */
    fun ensurePlayer() {
        createTextureView()
        if (mediaPlayer == null) {
            if (pauseOthersOnPlay) EventBusProvider.getDefault().post(VideoPauseEvent(VideoPauseEvent.PauseType.PAUSE_OTHERS))
            val playerCreateStateCallback = StateCallback(this)
            mediaPlayer = VideoPlayerPool.instance.get(context.applicationContext, mediaKey, this).apply {
                val ls = listeners
                // The pool can return the same player for the same key, so the listener is added
                // only once and callbacks are not doubled.
                if (!ls.contains(this@VideoInlinePlayerLayout)) {
                    ls.add(this@VideoInlinePlayerLayout)
                }
                setOnVideoSizeChangedListener(this@VideoInlinePlayerLayout)
                stateCallback = playerCreateStateCallback
                // Profile videos are always muted and have suppressSound set; an exception from
                // setting muted is ignored.
                if (this@VideoInlinePlayerLayout.isProfileVideo) {
                    try {
                        this.muted = true
                    } catch (e: Exception) {
                    }
                    this.suppressSound = true
                }
                // The binding's loading view becomes the player's display view and is made visible
                // while the video loads.
                displayView = (this@VideoInlinePlayerLayout.binding as VideoPlayerLayoutBinding).loadingView
                surfaceVisibility = View.VISIBLE
            }
        }
        val player = mediaPlayer
        if (player?.state != VideoPlayer.VideoPlayerState.PREPARING && player != null) {
            player.isPlaying
        }
    }

    /**
     * Without a player, VideoPlayer.requestInstance runs the callback later, and the method runs
     * again once ensurePlayer has set mediaPlayer.
     */
    fun togglePlayback() {
        if (mediaPlayer == null) {
            // The callback gets the player through ensurePlayer and then calls this method again.
            VideoPlayer.requestInstance(context) {
                ensurePlayer()
                togglePlayback()
            }
            return
        }

        mediaPlayer!!.setPlayingState(false)
        showControls(false)
    }

    /**
     * Has three outcomes. When nothing is playing, the controls show with the play button. When
     * playing, with showPlayBtn set and the controls visible, everything is hidden, so a tap
     * toggles them. Otherwise the pause button shows and a hide is scheduled; it calls
     * showControls(true), which takes the hiding branch if playback is still going.
     */
    fun showControls(showPlayBtn: Boolean) {
        // Only one hide may be pending at a time, so the earlier one is cancelled first.
        if (hideControlsTask != null) {
            (binding as VideoPlayerLayoutBinding).controls?.removeCallbacks(hideControlsTask)
            hideControlsTask = null
        }

        if (mediaPlayer == null || !mediaPlayer!!.isPlaying) {
            (binding as VideoPlayerLayoutBinding).controls?.visibility = View.VISIBLE
            if (showIcon) {
                (binding as VideoPlayerLayoutBinding).playButton?.visibility = View.VISIBLE
            }
            (binding as VideoPlayerLayoutBinding).pauseButton?.visibility = View.GONE
        } else {
            if (showPlayBtn && (binding as VideoPlayerLayoutBinding).controls != null
                    && (binding as VideoPlayerLayoutBinding).controls.visibility == View.VISIBLE) {
                (binding as VideoPlayerLayoutBinding).controls.visibility = View.GONE
                (binding as VideoPlayerLayoutBinding).playButton?.visibility = View.GONE
                (binding as VideoPlayerLayoutBinding).pauseButton?.visibility = View.GONE
            } else {
                (binding as VideoPlayerLayoutBinding).controls?.visibility = View.VISIBLE
                (binding as VideoPlayerLayoutBinding).playButton?.visibility = View.GONE
                if (showIcon) {
                    (binding as VideoPlayerLayoutBinding).pauseButton?.visibility = View.VISIBLE
                }

                // 재생 중 컨트롤은 2초 뒤 다시 숨김
                hideControlsTask = Runnable { showControls(true) }
                (binding as VideoPlayerLayoutBinding).controls?.postDelayed(hideControlsTask, 2000)
            }
        }
    }

    /**
     * The view fills the holder and gets the fixed id video_texture_view; addSoundButton aligns
     * against that id and onClick dispatches on it.
     */
    fun createTextureView() {
        if (textureView == null) {
            transformApplied = false
            val textureView = TextureView(context)
            textureView.id = R.id.video_texture_view
            textureView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            holderLayout?.addView(textureView)
            textureView.surfaceTextureListener = this
            textureView.setOnClickListener(this)
            textureView.contentDescription = contentDescription
            this.textureView = textureView
        }
    }

    /**
     * Only adds the button while it has no parent, which prevents attaching it twice. It gets 12
     * dp padding on each side and is pinned to the top-right corner of the TextureView.
     */
    fun addSoundButton(soundButton: ImageView) {
        if (soundButton.parent == null) {
            soundButton.setPadding(DensityUtil.toPx(12f), DensityUtil.toPx(12f),
                    DensityUtil.toPx(12f), DensityUtil.toPx(12f))
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.video_texture_view)
            lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.video_texture_view)
            holderLayout?.addView(soundButton, lp)
        }
    }

    /**
     * Does nothing unless controlsVisible. The lazily built button turns sound on for both the
     * layout flag and the player, then hides itself.
     */
    fun showSoundButton() {
        if (controlsVisible) {
            if (soundButton == null) {
                val icon = ImageView(context)
                icon.setImageResource(R.drawable.btn_volume_off)
                icon.scaleType = ImageView.ScaleType.CENTER
                icon.contentDescription = icon.context.getString(R.string.ko_talkback_description_video_sound_on)
                icon.setOnClickListener {
                    muted = false
                    mediaPlayer?.muted = false
                    soundButton?.visibility = View.INVISIBLE
                }
                soundButton = icon
            }
            if (soundButton != null) {
                addSoundButton(soundButton!!)
            }
            // The net effect is to make an existing sound button visible; soundOffButton is hidden
            // at the same time.
            if (soundButton == null || soundButton!!.visibility != View.VISIBLE) {
                soundButton?.visibility = View.VISIBLE
            }
            soundOffButton?.visibility = View.INVISIBLE
        }
    }

    /**
     * The Surface is always wrapped, but it is given to the player only when one is held and the
     * layout is not released. The two 10 ms posts run in order on the view's queue: first the
     * controls are hidden, then playback starts.
     */
    override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(st)
        if (mediaPlayer != null && !released) {
            mediaPlayer?.setSurface(surface)
            if (resumePending) {
                resumePending = false
                textureView?.postDelayed({ updateControlVisibility(false) }, 10L)
                textureView?.postDelayed({ mediaPlayer?.start() }, 10L)
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
        // Applies the scale again for the new view size, using the video size the player reports.
        mediaPlayer?.let { applyScaleTransform(textureView, it.videoWidth, it.videoHeight, scaleAnchor) }
        val msg = String.format("[%d, %d]", width, height)
        DebugLog.debug("VIDEO_SIZE change", msg)
    }

    /**
     * Returning true tells TextureView the SurfaceTexture can be released and nothing more will be
     * drawn to it, so the thumbnail is shown over the empty view.
     */
    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
        // The thumbnail is hidden only once real frames exist: the player is playing while the
        // layout is not released, or the player has frameReady set.
        if ((!released && mediaPlayer != null && mediaPlayer!!.isPlaying) || (mediaPlayer != null && mediaPlayer!!.frameReady)) {
            (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.INVISIBLE
            mediaPlayer?.surfaceVisibility = View.GONE
        }
    }

    /**
     * Marks the player PREPARED and starts it. Any position left by onAutoPlayChanged is applied
     * once and reset to -1, and the retry count returns to 0.
     */
    override fun onPrepared(mp: MediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer!!.state = VideoPlayer.VideoPlayerState.PREPARED
            mediaPlayer!!.start()
            if (mediaPlayer!!.pendingSeek > 0) {
                mediaPlayer!!.seekTo(mediaPlayer!!.pendingSeek)
                mediaPlayer!!.pendingSeek = -1
            }
            mediaPlayer!!.retryCount = 0
        }
        listener?.onPlayVideo(activityModel, true)
        // The TextureView may have been dropped while the player was preparing, so it is rebuilt
        // before the scale transform is applied.
        if (textureView == null) createTextureView()
        if (mediaPlayer != null) applyScaleTransform(textureView, mediaPlayer!!.videoWidth, mediaPlayer!!.videoHeight, scaleAnchor)
    }

    /**
     * Ignored while the player is still playing. Otherwise playback resumes only when auto-play is
     * set to ALWAYS, or to WIFI with Wi-Fi connected; any other setting leaves it paused.
     */
    override fun onPlayPaused() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) return

        val playSetting = Preferences.getInstance().getVideoAutoPlay()
        if (playSetting == Preferences.AutoPlaySetting.ALWAYS) {
            onAutoPlayChanged(true)
        } else if (playSetting == Preferences.AutoPlaySetting.WIFI && NetworkConnectivityReceiver.wifiConnected) {
            onAutoPlayChanged(true)
        }
    }

    override fun hasObserver() = true

    /**
     * Sends a click log when the context is a StoryPage, then works like togglePlayback: it gets a
     * player through requestInstance when none is held and retries in the callback. With a player,
     * it opens the full-screen view.
     */
    override fun playVideo() {
        if (context is StoryPage) {
            LogSender.sendClickLog(context as StoryPage, LogEvents.Action.of(LogCode._CO_A_209), null, 12)
        }
        if (mediaPlayer == null) {
            VideoPlayer.requestInstance(context) {
                ensurePlayer()
                playVideo()
            }
            return
        }
        (binding as VideoPlayerLayoutBinding).playButton?.visibility = View.GONE
        openFullScreen()
    }

    /**
     * When a player is held, resetPlayback(true) releases its pool entry and makes a new mediaKey;
     * the release that follows then applies to whatever key is current.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        unRegisterEventBus()
        if (mediaPlayer != null) {
            resetPlayback(true)
        }
        VideoPlayerPool.instance.release(mediaKey)
    }

    override fun onActivityPause() {
        super.onActivityPause()
        mediaPlayer?.pause()
    }

    /**
     * Acts only when released, which openFullScreen sets, and takes back the pooled player under
     * the same mediaKey. A completed player ends in the completion state. A player in PREPARING is
     * reset and given a fresh view. An IDLE one has its pool entry released and is dropped. Any
     * other state sets resumePending, so playback starts when the surface arrives.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        if (released) {
            released = false
            ensurePlayer()
            (binding as VideoPlayerLayoutBinding).loadingView?.visibility = View.GONE
            (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isUrlLoaded) {
                    videoUrl = mediaPlayer!!.videoUrl
                    useHqUrl = mediaPlayer!!.isUseHq
                }
                mediaPlayer!!.surfaceVisibility = View.GONE
                if (mediaPlayer!!.state == VideoPlayer.VideoPlayerState.PLAYBACK_COMPLETED) {
                    onPlaybackCompleted()
                    return
                }
                resumePending = true
                // A player paused partway through gets both pause and stop requests, so it does
                // not restart by itself.
                if (mediaPlayer!!.state == VideoPlayer.VideoPlayerState.PAUSED && mediaPlayer!!.currentPosition > 0) {
                    mediaPlayer!!.pauseRequested = true
                    mediaPlayer!!.stopRequested = true
                }
                if (mediaPlayer!!.state == VideoPlayer.VideoPlayerState.PREPARING) {
                    resetPlayback(true)
                    createTextureView()
                    return
                }

                if (mediaPlayer!!.state == VideoPlayer.VideoPlayerState.IDLE) {
                    VideoPlayerPool.instance.release(mediaKey)
                    mediaPlayer = null
                }
            }

            (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
            if (textureView != null) {
                textureView!!.visibility = View.VISIBLE
                // When the player is ready and has a restart pending, the controls stay hidden and
                // the player is set silent; otherwise the thumbnail keeps its controls.
                if (mediaPlayer != null && mediaPlayer!!.isReady() && mediaPlayer!!.pendingRestart) {
                    updateControlVisibility(false)
                    mediaPlayer!!.pendingRestart = false
                    mediaPlayer!!.setSilent(true)
                } else {
                    updateControlVisibility(true)
                }
            } else {
                updateControlVisibility(true)
            }
        }
    }

    override fun onActivityStop() {
        if (mediaPlayer != null) {
            // The player's surface is hidden before the base class handles the stop.
            mediaPlayer!!.surfaceVisibility = View.GONE
        }
        super.onActivityStop()
    }

    /**
     * Stores a still image in BitmapCache so the full-screen view can show it during the
     * transition. The live frame is used when the TextureView has one, otherwise the thumbnail's
     * bitmap.
     */
    fun openFullScreen() {
        val textureView = textureView
        var imageKey: String? = null
        // The current video frame is cached, scaled to the HQ size, and its key is sent as
        // image_key for the full-screen view. createScaledBitmap rejects a zero width or height,
        // so a missing widthHq or heightHq falls back to the frame size.
        val bitmap = textureView?.bitmap
        if (bitmap != null) {
            // For example, a 640x360 frame with widthHq 1280 and heightHq 720 is cached as
            // 1280x720; with widthHq 0 the width stays 640.
            val bitmap1 = Bitmap.createScaledBitmap(bitmap, videoModel?.widthHq?.takeIf { it > 0 } ?: bitmap.width, videoModel?.heightHq?.takeIf { it > 0 } ?: bitmap.height, true)
            if (bitmap1 != null) {
                imageKey = BitmapCache.put(bitmap1)
                (binding as VideoPlayerLayoutBinding).thumbnail?.setImageBitmap(bitmap1)
            }
        } else {
            var thumbnailBitmap: Bitmap? = null
            if ((binding as VideoPlayerLayoutBinding).thumbnail?.getDrawable() is BitmapDrawable) {
                thumbnailBitmap = ((binding as VideoPlayerLayoutBinding).thumbnail.getDrawable() as BitmapDrawable).bitmap
            } else if ((binding as VideoPlayerLayoutBinding).thumbnail?.getDrawable() is TransitionDrawable) {
                val transitionDrawable = (binding as VideoPlayerLayoutBinding).thumbnail.getDrawable() as TransitionDrawable
                if (transitionDrawable.numberOfLayers > 0) {
                    // For a TransitionDrawable, the last layer is taken, and only if it is a
                    // BitmapDrawable.
                    val bitmapDrawable = transitionDrawable.getDrawable(transitionDrawable.numberOfLayers - 1)
                    if (bitmapDrawable is BitmapDrawable) {
                        thumbnailBitmap = bitmapDrawable.bitmap
                    }
                }
            }
            if (thumbnailBitmap != null) {
                imageKey = BitmapCache.put(thumbnailBitmap)
            }
        }

        ensurePlayer()
        // No hand-off happens while the player is PREPARING. A playing player loses this listener,
        // gets pause and stop requests with autoStart off, and is paused. Otherwise autoStart is
        // set so the full-screen side starts it.
        if (mediaPlayer == null || mediaPlayer!!.state != VideoPlayer.VideoPlayerState.PREPARING) {
            mediaPlayer?.setSilent(false)
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer?.listeners?.remove(this)
                mediaPlayer?.pauseRequested = true
                mediaPlayer?.stopRequested = true
                mediaPlayer?.autoStart = false
                mediaPlayer?.pause()
            } else {
                mediaPlayer?.autoStart = true
                listener?.onPlayVideo(activityModel, true)
            }
        } else {
            return
        }

        // released blocks onAutoPlayChanged, bindVideo and surface attachment until
        // onActivityResume. resetPlayback(false) detaches without releasing the pool entry, so the
        // full-screen activity can get the same player through mediaKey.
        released = true
        if (mediaPlayer != null) {
            resetPlayback(false)
        }
        mediaPlayer = null

        val isArticle = context.javaClass == ArticleDetailActivity::class.java
        HashMap<String, String>().put("from", if (context.javaClass == VideoListActivity::class.java) "M" else "F")
        // activityModel, videoModel and cornerType must be non-null here, because the !! operators
        // throw otherwise.
        val intent = VideoFullViewActivity.createIntent(context, mediaKey, activityModel!!, videoModel!!, false,
                AccountSession.isMe(activityModel!!.actor.id),
                isArticle, false)
        if (imageKey != null) {
            intent.putExtra("image_key", imageKey)
        }
        intent.putExtra("corner_type", cornerType!!.type)

        val launcher = ActivityLauncher(storyPage)
        androidx.activity.j_2.n(LogEvents.Action.Companion, LogCode._CO_A_75, launcher, null, null)
        launcher.launch(intent, 0, holderLayout, true)

        (binding as VideoPlayerLayoutBinding).loadingView?.visibility = View.GONE
        (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
        // After launch, the inline cell is left showing the thumbnail with no controls and no
        // sound buttons.
        this.updateControlVisibility(false)

        if (soundButton != null) soundButton!!.visibility = View.INVISIBLE
        if (soundOffButton != null) soundOffButton!!.visibility = View.INVISIBLE
    }

    /**
     * After the base handling, the thumbnail is shown again and a preview is loaded from the bound
     * model, when there is one.
     */
    override fun onPlaybackCompleted() {
        super.onPlaybackCompleted()
        (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
        if (videoModel != null) {
            loadPreview(videoModel!!)
        }
        if (soundButton != null) soundButton!!.visibility = View.INVISIBLE
        if (soundOffButton != null) soundOffButton!!.visibility = View.INVISIBLE
    }

    /**
     * With play false, the thumbnail shows at once, with controls unless released. While not
     * released and holding a player, any pending hide is cancelled. play true defers
     * resetPlayback(true) by 10 ms, where bindVideo or the next call can still cancel it; play
     * false resets immediately.
     */
    override fun setPlaybackVisible(play: Boolean) {
        if (!play) {
            (binding as VideoPlayerLayoutBinding).thumbnail?.clearAnimation()
            (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
            if (!released) {
                updateControlVisibility(true)
            }
            if (soundButton != null) soundButton!!.visibility = View.INVISIBLE
            if (soundOffButton != null) soundOffButton!!.visibility = View.INVISIBLE
        }

        if (!released && mediaPlayer != null) {
            val pendingTask = hideTask
            if (pendingTask != null) {
                mainHandler.removeCallbacks(pendingTask)
            }
            hideTask = null
            if (play) {
                val task = Runnable { resetPlayback(true) }
                mainHandler.postDelayed(task, 10L)
                hideTask = task
            } else {
                resetPlayback(true)
            }
        }
    }

    /**
     * destroy goes to onMuteChanged: true releases the pool entry, false keeps it for a
     * full-screen hand-off. The sound buttons are cleared because emptying holderLayout detached
     * them, so showSoundButton builds a new one.
     */
    fun resetPlayback(destroy: Boolean) {
        (binding as VideoPlayerLayoutBinding).thumbnail?.clearAnimation()
        (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
        updateControlVisibility(true)
        onMuteChanged(destroy)
        soundOffButton = null
        soundButton = null
    }

    /**
     * Dispatches on view id. In INLINE_ONLY, the play and pause buttons log and toggle, and taps
     * on the thumbnail or video show or hide the controls. In SCREEN_CLICK, video taps go to
     * actionListener. Every other case emits an empty string on subject.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        val unitedAction = subject
        when (id) {
            R.id.iv_play_btn -> if (playMode == VideoPlayerLayout.PlayMode.INLINE_ONLY) {
                if (context is StoryPage) {
                    LogSender.sendClickLog(context as StoryPage, LogEvents.Action.of(LogCode._CO_A_75), null, 12)
                }
                togglePlayback()
            } else {
                unitedAction.emit("")
            }
            R.id.iv_pause_btn -> if (playMode == VideoPlayerLayout.PlayMode.INLINE_ONLY) {
                if (context is StoryPage) {
                    LogSender.sendClickLog(context as StoryPage, LogEvents.Action.of(LogCode._CO_A_74), null, 12)
                }
                togglePlayback()
            } else {
                unitedAction.emit("")
            }
            R.id.iv_video_thumbnail, R.id.video_texture_view, R.id.iv_video_thumbnail_press -> if (playMode == VideoPlayerLayout.PlayMode.INLINE_ONLY) {
                showControls(true)
            } else if (playMode == VideoPlayerLayout.PlayMode.SCREEN_CLICK) {
                actionListener?.onVideoClick()
            } else {
                unitedAction.emit("")
            }
        }
    }

    /**
     * PAUSE_OTHERS hides this layout's playback unless it is auto-playing, or always when the
     * event is forced. TRANSITION_FINISH matters only while released: the cached bitmap for the
     * event's key replaces the thumbnail after 400 ms, with the thumbnail hidden in between.
     */
    fun onEventMainThread(videoPauseEvent: VideoPauseEvent) {
        if (videoPauseEvent.type == VideoPauseEvent.PauseType.PAUSE_OTHERS) {
            if (!autoPlay || videoPauseEvent.isForce) {
                setPlaybackVisible(false)
            }
        } else if (videoPauseEvent.type == VideoPauseEvent.PauseType.TRANSITION_FINISH && released) {
            val bitmap = BitmapCache.get(videoPauseEvent.imageKey) as Bitmap?
            (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.INVISIBLE
            (binding as VideoPlayerLayoutBinding).thumbnail?.postDelayed({
                (binding as VideoPlayerLayoutBinding).thumbnail?.setImageBitmap(bitmap)
                (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
            }, 400L)
        }
    }

    /**
     * Saves the player's position in the model, only when it is above 0 and the video is not a
     * profile video, so onAutoPlayChanged can seek there later.
     */
    override fun onStopped() {
        if (!isProfileVideo) {
            if ((mediaPlayer?.getCurrentPosition() ?: 0) > 0) {
                val vm = videoModel
                if (vm != null) {
                    vm.currentPosition = mediaPlayer?.getCurrentPosition() ?: 0
                }
            }
        }
    }

    override fun pauseIfPlaying() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.pause()
        }
    }

    /**
     * Ignored when there is no TextureView; the transform is applied again with the new video
     * size.
     */
    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        val tv = textureView ?: return
        applyScaleTransform(tv, width, height, scaleAnchor)
    }

    /**
     * In INLINE_ONLY the thumbnail's visibility is left as it is; the controls are shown and the
     * sound buttons hidden in every mode.
     */
    override fun showThumbnailOnly() {
        if (playMode != VideoPlayerLayout.PlayMode.INLINE_ONLY) {
            (binding as VideoPlayerLayoutBinding).thumbnail?.clearAnimation()
            (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
        }
        updateControlVisibility(true)
        if (soundButton != null) soundButton!!.visibility = View.INVISIBLE
        if (soundOffButton != null) soundOffButton!!.visibility = View.INVISIBLE
    }

    override fun onPlaybackStarted(applyTransform: Boolean) {
        // The sound button is posted 200 ms ahead before the playing check, so it is scheduled
        // even when the method returns early.
        Handler().postDelayed({ showSoundButton() }, 200L)
        if (mediaPlayer != null && !mediaPlayer!!.isPlaying) return

        (binding as VideoPlayerLayoutBinding).playButton?.visibility = View.INVISIBLE
        mediaPlayer?.surfaceVisibility = View.GONE
        // With applyTransform false, the method stops after hiding the play button and the
        // player's surface, and the controls stay as they are.
        if (!applyTransform) return

        if (!transformApplied) {
            val vm = videoModel
            // Rotation applies only to an HQ stream of a portrait model that the player decodes as
            // landscape.
            if (vm != null && vm.isSupportUrlHq && useHqUrl) {
                val modelWidth = videoModel?.width ?: 0
                val modelHeight = videoModel?.height ?: 0
                val videoWidth = mediaPlayer?.videoWidth ?: 0
                val videoHeight = mediaPlayer?.videoHeight ?: 0
                val viewWidth = textureView?.width ?: 0
                val viewHeight = textureView?.height ?: 0
                // 세로 영상인데 HQ 스트림이 가로로 디코딩된 경우 90도 회전해 맞춤
                if (modelHeight > modelWidth && videoHeight < videoWidth) {
                    val matrix = Matrix()
                    val rotateMatrix = Matrix()
                    val degrees = 90f
                    rotateMatrix.setRotate(degrees)
                    val videoRect = RectF()
                    videoRect.left = 0f
                    videoRect.right = videoWidth.toFloat()
                    videoRect.top = 0f
                    videoRect.bottom = videoHeight.toFloat()
                    rotateMatrix.mapRect(videoRect)
                    val viewRect = RectF()
                    viewRect.left = 0f
                    val viewW = viewWidth.toFloat()
                    viewRect.right = viewW
                    viewRect.top = 0f
                    val viewH = viewHeight.toFloat()
                    viewRect.bottom = viewH
                    val scaledWidth = videoRect.width() / videoRect.height() * viewW
                    matrix.postScale(1f, scaledWidth / viewH)
                    matrix.postRotate(degrees)
                    matrix.postTranslate(scaledWidth, 0f)
                    matrix.mapRect(viewRect)
                    val scale = viewW / viewRect.width()
                    matrix.postScale(scale, scale)
                    textureView?.setTransform(matrix)
                }
            }
            // Set even when no rotation was needed, so this check runs once per TextureView.
            transformApplied = true
        }
        updateControlVisibility(false)
    }

    override fun registerEventBus() {
        // Registers only when not already registered, so repeated calls do not register this
        // layout twice.
        if (!EventBusProvider.getDefault().isRegistered(this)) EventBusProvider.getDefault().register(this)
    }

    override fun unRegisterEventBus() {
        EventBusProvider.getDefault().unregister(this)
    }

    /**
     * activityModel is stored even while released, but nothing else happens then. Any pending
     * delayed reset is cancelled. With highQuality set, the plain url is used and useHqUrl is
     * false; otherwise pickVideoUrl's pair supplies both values.
     */
    override fun bindVideo(videoModel: VideoMediaModel, baseUrl: String?, activityModel: ActivityModel?) {
        this.activityModel = activityModel
        if (released) return
        super.bindVideo(videoModel, baseUrl, activityModel)

        hideTask?.let { mainHandler.removeCallbacks(it) }
        hideTask = null

        val picked = VideoPlayer.pickVideoUrl(this.videoModel?.urlHq, this.videoModel?.url)
        if (highQuality) {
            useHqUrl = false
            videoUrl = this.videoModel?.url
        } else {
            useHqUrl = picked.first as Boolean
            videoUrl = picked.second as String?
        }

        // A held player with a different URL loaded is torn down and released, so the new URL gets
        // a fresh player.
        if (mediaPlayer?.videoUrl != null && mediaPlayer?.videoUrl != videoUrl) {
            resetPlayback(true)
        }

        // With no player held, the cell shows its idle state: controls, a play button when
        // showIcon allows, and the thumbnail.
        if (mediaPlayer == null) {
            (binding as VideoPlayerLayoutBinding).controls?.visibility = View.VISIBLE
            if (showIcon) {
                (binding as VideoPlayerLayoutBinding).playButton?.visibility = View.VISIBLE
            }
            (binding as VideoPlayerLayoutBinding).pauseButton?.visibility = View.GONE
            (binding as VideoPlayerLayoutBinding).thumbnail?.visibility = View.VISIBLE
        }

        if (playMode == VideoPlayerLayout.PlayMode.INLINE_ONLY) {
            showControls(false)
        }

        (binding as VideoPlayerLayoutBinding).playButton?.setOnClickListener(this)
        (binding as VideoPlayerLayoutBinding).pauseButton?.setOnClickListener(this)
        (binding as VideoPlayerLayoutBinding).thumbnail?.setOnClickListener(this)
        (binding as VideoPlayerLayoutBinding).pressView?.setOnClickListener(this)
    }

    companion object {
        @JvmStatic
        fun applyScaleTransform(tv: TextureView?, videoW: Int, videoH: Int, anchor: ScaleAnchor) {
            if (tv == null) return
            val vw = tv.width.toFloat()
            val vh = tv.height.toFloat()
            val scaleX = vw / videoW
            val scaleY = vh / videoH
            val scale = maxOf(scaleX, scaleY)
            val relScaleX = scale / scaleX
            val relScaleY = scale / scaleY
            var pivotX = 0f
            var pivotY = 0f
            // TOP pivots on the top-left corner, BOTTOM on the bottom-right corner, CENTER_CROP on
            // the middle.
            when (anchor) {
                ScaleAnchor.TOP -> {} // pivotX, pivotY = 0 (좌상단)
                ScaleAnchor.BOTTOM -> { pivotX = vw; pivotY = vh }
                ScaleAnchor.CENTER_CROP -> { pivotX = vw / 2f; pivotY = vh / 2f }
            }
            val matrix = Matrix()
            matrix.setScale(relScaleX, relScaleY, pivotX, pivotY)
            tv.setTransform(matrix)
        }
    }
}
