/*
 * Plays one bound video inline on a TextureView inside the holder layout, switching between the
 * thumbnail, the play and pause controls and the rendered frames. ensurePlayer builds the
 * TextureView and takes a shared player from VideoPlayerManager under mediaKey.
 * onMediaControlsChanged opens and prepares that player, onPrepared starts and seeks it, and the
 * surface callbacks hand the Surface over and hide the thumbnail once frames arrive. openFullView
 * stores a frame in ObjectRegistry, sets isPlaybackLocked, and detaches and drops the player while
 * keeping mediaKey before it starts the full-view activity; onActivityResume clears the lock and
 * reattaches according to the player's state.
 */
package com.kakao.story.ui.widget

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.TransitionDrawable
import android.media.MediaPlayer
import android.os.Handler
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.RelativeLayout
import de.greenrobot.event.EventBus
import app.bizinfo.UiActionRunnable
import app.evrivex.callback.DelayedActionRunnable
import com.kakao.story.R
import com.kakao.story.android.receiver.NetworkConnectivityReceiver
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.VideoMediaModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.data.preferences.UserSettingPreference.VideoPlayAutoMode
import com.kakao.story.media.VideoMediaPlayer
import com.kakao.story.media.VideoMediaPlayer.PlayerState
import com.kakao.story.ui.activity.VideoListActivity
import com.kakao.story.ui.article_detail.ArticleDetailActivity
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.videofullview.VideoFullViewActivity
import com.kakao.story.ui.widget.AbstractVideoWidget.VideoClickType
import com.kakao.story.util.ImageScaleType.LayoutSizeMode
import com.kakao.story.util.ObjectRegistry
import com.kakao.story.util.ViewUtils
import util.DensityUtil
import event.TransitionEvent
import event.TransitionEvent.TransitionType
import app.ui.handlers.MultiActionClickListener
import app.logging.AppLog
import app.ui.navigation.Navigator
import app.prefs.AccountPreference
import app.profile.setting.RunnableTask
import app.settings2.UiTask
import app.tasks.DispatchRunnable
import app.video2.VideoPlayerManager

/**
 * 비디오에 대한 플레이어 구현체
 * Video 구성 : view + 컨트롤러 + (프리뷰 + 재생,정지버튼)
 */
class VideoPlayerView(
    binding: VideoViewHolder,
    viewType: LayoutSizeMode,
    clickType: VideoClickType,
    private val pauseOthersOnPlay: Boolean // 플레이어 생성 시 다른 동영상을 멈추도록 이벤트를 발생할 것인가.
) : AbstractVideoWidget(binding, viewType, clickType), TextureView.SurfaceTextureListener,
    MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Created lazily by createTextureView and added to videoHolder. onFullscreenChanged sets it
     * back to null after emptying the holder, so the next createTextureView builds a fresh one.
     */
    internal var textureView: TextureView? = null
    /**
     * Wraps the TextureView's SurfaceTexture. It is created in onSurfaceTextureAvailable and
     * released in both onSurfaceTextureDestroyed and onFullscreenChanged.
     */
    internal var surface: Surface? = null

    /**
     * Key under which VideoPlayerManager holds this view's player, and the key handed to the
     * full-view activity. After a finishing onFullscreenChanged releases the player, the key is
     * replaced with a new timestamp, so the next ensurePlayer gets a new player.
     */
    private var mediaKey: String = "" + System.currentTimeMillis()
    /**
     * Set from the first value of resolveAutoPlayPath in bindVideo, or from resumeAfterSeek on
     * resume. onPlayingChanged applies its rotation fix only while this is true.
     */
    private var useHq: Boolean = false
    /**
     * Path opened by onMediaControlsChanged. bindVideo resets the player when the player's
     * lastPath differs from the newly chosen path.
     */
    var videoUrl: String? = null
    /** Set by the card adapters that play this view inside a card instead of a feed row. */
    var inlineMode: Boolean = false
    /** Set by the exploration video holder for views it plays in place. */
    var isCamcorderProfileAvailable: Boolean = false
    /** Set by the video grid item for the player it keeps in place. */
    @JvmField var pinned: Boolean = false
    /** Set by the feature guide card for the player that shows a guide video. */
    @JvmField var guideMode: Boolean = false
    /**
     * Limits the rotation work in onPlayingChanged to one run per TextureView. createTextureView
     * sets it back to false.
     */
    private var transformApplied: Boolean = false

    /**
     * Holds the TextureView and any volume overlay. When the layout lacks this id, every addView
     * and removeAllViews on it is skipped.
     */
    private val videoHolder: RelativeLayout? =
        binding.root.findViewById(R.id.ll_video_holder)

    /**
     * Created without a Looper, so it posts to the thread that constructed this view. It is used
     * only for delayedAction.
     */
    private val handler: Handler = Handler()
    /**
     * Runnable posted on the media controller 2000 ms after the controls are shown during
     * playback. updateControlVisibility removes it first, so at most one copy is pending.
     */
    private var controlHideAction: UiActionRunnable? = null
    /**
     * Set by onActivityResume when the player survives the full view. The next
     * onSurfaceTextureAvailable consumes it and posts its two delayed runnables.
     */
    private var resumeSurfacePending: Boolean = false
    /**
     * At most one DelayedAction is pending on handler. onOverlayToggled and bindVideo cancel it
     * before doing anything else.
     */
    private var delayedAction: DelayedAction? = null
    /**
     * Copied to the player by onMediaControlsChanged, and only while the player is IDLE.
     */
    internal var looping: Boolean = false

    // 해당 변수는 비디오의 재생비율과 비디오 현재 사이즈, 컨테이너 뷰 사이즈가 다를때 비디오 화면을 맞추기 위한 변수이다.
    val scaleType = VideoScaleType.CENTER_CROP

    /**
     * Overlay button created lazily by showVolumeButton. resetPlayer sets both overlay references
     * to null because onFullscreenChanged has already removed them from the holder.
     */
    @JvmField var volumeOffView: ImageView? = null
    @JvmField var volumeOnView: ImageView? = null

    /**
     * Measures the thumbnail view. The cast throws if the binding is not a VideoViewHolder.
     */
    override fun getHeightOffset(): Int {
            val binding = binding as VideoViewHolder
            return ViewUtils.getHeightOffset(binding.thumbnail)
        }

    /**
     * Handles clicks from the thumbnail, the pressed thumbnail, the texture view and the play and
     * pause buttons. A null view returns at once, and any other id does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id ?: return

        when (id) {
            // For these views, the click type decides the result: forward to videoEventListener,
            // show the inline controls, or emit an empty title.
            R.id.iv_video_thumbnail, R.id.video_texture_view, R.id.iv_video_thumbnail_press -> {
                if (viewType === VideoClickType.SCREEN_CLICK) {
                    videoEventListener?.onVideoEvent()

                } else if (viewType === VideoClickType.INLINE_ONLY) {
                    updateControlVisibility(true)

                } else {
                    titleSubject.onNext("")
                }
            }
            R.id.iv_play_btn -> {
                if (viewType === VideoClickType.INLINE_ONLY) {
                    val ownerActivity = context
                    if (ownerActivity is StoryPage) {
                        PageLogger.logPageClick(
                            ownerActivity,
                            LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_75)
                        )
                    }

                    // With no player yet, the start goes through checkMobilePlayAndRun. Otherwise
                    // the player is toggled and the controls are shown again; during playback that
                    // also restarts the 2000 ms timer.
                    if (mediaPlayer == null) {
                        VideoMediaPlayer.checkMobilePlayAndRun(context, ActionCallback(this, 0))
                    } else {
                        mediaPlayer!!.togglePlayback(false)
                        updateControlVisibility(false)
                    }


                } else {
                    titleSubject.onNext("")
                }
            }
            // Mirrors the play-button branch, but logs a different click code.
            R.id.iv_pause_btn -> if (viewType === VideoClickType.INLINE_ONLY) {
                val ownerActivity = context
                if (ownerActivity is StoryPage) {
                    PageLogger.logPageClick(ownerActivity, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_74))
                }

                if (mediaPlayer == null) {
                    VideoMediaPlayer.checkMobilePlayAndRun(context, ActionCallback(this, 0))
                } else {
                    mediaPlayer?.togglePlayback(false)
                    updateControlVisibility(false)
                }

            } else titleSubject.onNext("")
        }
    }

    /**
     * Shows the thumbnail again, except in the inline click type. clearAnimation stops any running
     * fade before the view is made visible.
     */
    override fun onPlaybackPaused() {
        binding as VideoViewHolder

        if (viewType !== VideoClickType.INLINE_ONLY) {
            binding.thumbnail?.clearAnimation()
            binding.thumbnail?.visibility = VISIBLE
        }
        setControlsVisible(true)

        volumeOffView?.visibility = INVISIBLE
        volumeOnView?.visibility = INVISIBLE
    }

    /**
     * Logs the click. With no player, playback starts through checkMobilePlayAndRun with
     * PLAYER_PLAY; with an existing player, the play button is hidden and the full view opens.
     */
    override fun onPlayStarted() {
        val ownerActivity = context
        if (ownerActivity is StoryPage) {
            PageLogger.logPageClick(ownerActivity, LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_209))
        }

        binding as VideoViewHolder

        if (mediaPlayer == null) {
            VideoMediaPlayer.checkMobilePlayAndRun(context, ActionCallback(this, PLAYER_PLAY))
        } else {
            binding.playButton?.visibility = GONE
            openFullView()
        }
    }

    /**
     * Re-scales when the decoder reports new dimensions. The call is ignored before a TextureView
     * exists.
     */
    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        if (textureView == null) return

        applyVideoScale(textureView, width, height, scaleType)
    }

    /**
     * Marks the player PREPARED and starts it. A pending seekPosition is applied once and then set
     * to -1; for example, a saved 15000 seeks there and later prepares do not seek. retryCount is
     * cleared.
     */
    override fun onPrepared(mp: MediaPlayer) {
        mediaPlayer?.run {
            state = PlayerState.PREPARED
            start()
            val position = seekPosition
            if (position > 0) {
                seekTo(position)
                seekPosition = -1
            }
            retryCount = 0
        }

        playbackListener?.onPlayVideo(currentActivity, true)

        // A TextureView removed by an earlier reset is rebuilt here, so the scale below has a view
        // to act on.
        if (textureView == null) {
            createTextureView()
        }

        mediaPlayer?.let {
            applyVideoScale(textureView, it.videoWidth, it.videoHeight, scaleType)
        }
    }

    /**
     * Does nothing while isPlaybackLocked is set, because the full view owns the player. Only an
     * IDLE player gets looping, the source, the video id and prepareAsync; a ready player instead
     * goes through setPathAndPrepare.
     */
    override fun onMediaControlsChanged(autoPlay: Boolean) {
        if (isPlaybackLocked) return

        ensurePlayer()

        if (mediaPlayer?.state === PlayerState.IDLE) {
            // A failure to set looping is swallowed, so the data source is still opened.
            try {
                mediaPlayer?.looping = looping
            } catch (e: Exception) {

            }

            mediaPlayer?.openDataSource(videoUrl, null)
            currentVideo?.let {
                mediaPlayer?.videoId = it.key
            }
            mediaPlayer?.prepareAsync()
        }

        binding as VideoViewHolder
        binding.playButton?.visibility = GONE
        setControlsVisible(false)

        // 프로필 동영상이 아닌 경우에 한하여 최종적으로 재생되었던 지점을 시크한다.
        if (!isProfileVideo && mediaPlayer != null) {
            // The position moved into seekPosition here is read by onPrepared, which seeks once.
            currentVideo?.let {
                if (it.currentPosition > 0) {
                    mediaPlayer!!.seekPosition = it.currentPosition
                    // 일회성 시크를 위한 처리(시크 이력은 저장하되 이후에는 사용하지 않기 위하여 0으로 설정)
                    currentVideo!!.currentPosition = 0
                }
            }
        }

        // Clears startSuppressed first, so that onSurfaceTextureUpdated depends only on the lock
        // and playing state.
        if (mediaPlayer?.isReadyState == true) {
            mediaPlayer?.startSuppressed = false
            mediaPlayer?.setPathAndPrepare(videoUrl, autoPlay)
        }
    }

    /**
     * Pauses the player and detaches this view from it: listener, control view and control
     * visibility. With finish set, it also releases the manager's player under mediaKey. In every
     * case it drops the player reference, releases the Surface and empties the holder, which
     * removes both the TextureView and the volume overlays.
     */
    override fun onFullscreenChanged(finish: Boolean) {
        mediaPlayer?.run {
            pause()
            listeners.remove(this@VideoPlayerView)
            setControlVisibility(GONE)
            setControlView(null)

            if (finish) {
                VideoPlayerManager.SingletonHolder.INSTANCE.releasePlayer(mediaKey)
                mediaKey = "" + System.currentTimeMillis()
            }
        }
        mediaPlayer = null
        surface?.release()
        surface = null
        videoHolder?.removeAllViews()
        textureView = null
    }

    /**
     * EventBus delivers this on the main thread once registerEventBus has run. PAUSE_OTHERS comes
     * from other views' ensurePlayer. It stops this one unless the title is visible and the event
     * is not marked paused.
     */
    fun onEventMainThread(transitionEvent: TransitionEvent) {
        if (TransitionType.PAUSE_OTHERS == transitionEvent.type) {
            if (!isTitleVisible || transitionEvent.paused) {
                onOverlayToggled(false)
            }
        } else if (TransitionType.TRANSITION_FINISH == transitionEvent.type) {
            // TRANSITION_FINISH matters only while the full view holds the lock. The event's
            // errorMessage serves as the ObjectRegistry key, and the bitmap taken from it goes to
            // a DispatchRunnable 400 ms later.
            if (!isPlaybackLocked) return

            binding as VideoViewHolder
            val capture =
                ObjectRegistry.take(transitionEvent.errorMessage) as Bitmap?
            binding.thumbnail?.visibility = INVISIBLE
            binding.thumbnail?.postDelayed(
                DispatchRunnable(this@VideoPlayerView, 22, capture), 400
            )
        }
    }

    /**
     * Shows the thumbnail and reloads the preview image for the bound video, so the last frame is
     * covered.
     */
    override fun onPlaybackComplete() {
        super.onPlaybackComplete()

        binding as VideoViewHolder
        binding.thumbnail?.visibility = VISIBLE
        currentVideo?.let {
            loadPreviewImage(it)
        }

        volumeOffView?.visibility = INVISIBLE
        volumeOnView?.visibility = INVISIBLE
    }

    /**
     * Shows the controls and thumbnail again and hides both volume overlays.
     */
    override fun onPlaybackError() {
        setControlsVisible(true)

        binding as VideoViewHolder
        binding.thumbnail?.visibility = VISIBLE
        volumeOffView?.visibility = INVISIBLE
        volumeOnView?.visibility = INVISIBLE
    }

    /**
     * Hiding restores the thumbnail, restores the controls unless locked, and hides the volume
     * overlays. After that, only an unlocked view with a player goes on: any pending DelayedAction
     * is cancelled. Showing posts a new one after 10 ms, while hiding calls resetPlayer(true),
     * which releases the shared player.
     */
    override fun onOverlayToggled(visible: Boolean) {
        if (!visible) {
            binding as VideoViewHolder
            binding.thumbnail?.clearAnimation()
            binding.thumbnail?.visibility = VISIBLE

            if (!isPlaybackLocked) {
                setControlsVisible(true)
            }

            volumeOffView?.visibility = INVISIBLE
            volumeOnView?.visibility = INVISIBLE
        }

        if (isPlaybackLocked) return
        if (mediaPlayer == null) return

        delayedAction?.let {
            handler.removeCallbacks(it)
        }

        delayedAction = null

        if (visible) {
            val action = DelayedAction(0, this)
            handler.postDelayed(action, 10)
            delayedAction = action
        } else {
            resetPlayer(true)
        }
    }

    /**
     * The saved position is moved into seekPosition by the next onMediaControlsChanged, which then
     * zeroes it.
     */
    override fun onLayoutReady() {
        // 프로필 비디오가 아닌 경우에는 최종 재생지점을 저장해 놓는다.
        if (!isProfileVideo) {
            val currentPosition = mediaPlayer?.currentPosition ?: 0
            if (currentPosition > 0) {
                currentVideo?.currentPosition = mediaPlayer?.currentPosition ?: 0
            }
        }
    }

    /**
     * Pauses only; the player and its Surface stay attached.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        mediaPlayer?.pause()
    }

    /**
     * Acts only when returning from the full view, which openFullView marks by setting
     * isPlaybackLocked. ensurePlayer takes the player again under the unchanged mediaKey, and the
     * player's state decides what comes next.
     */
    override fun onActivityResume() {
        super.onActivityResume()

        if (isPlaybackLocked) {
            isPlaybackLocked = false
            ensurePlayer()

            binding as VideoViewHolder
            binding.loadingProgress?.visibility = GONE
            binding.thumbnail?.visibility = VISIBLE

            mediaPlayer?.run {
                // With auto-play on, the path and HQ flag come back from the player instead of the
                // earlier binding.
                if (this.autoPlayEnabled) {
                    videoUrl = lastPath
                    useHq = resumeAfterSeek
                }

                setControlVisibility(GONE)

                // A completed player only restores the thumbnail. The return leaves
                // onActivityResume entirely, skipping the control handling below.
                if (state === PlayerState.PLAYBACK_COMPLETED) {
                    this@VideoPlayerView.onPlaybackComplete()
                    return
                }

                resumeSurfacePending = true

                // A paused player with progress gets debugFlag and suppressLog set before the
                // Surface is reattached.
                if (state === PlayerState.PAUSED) {
                    if (currentPosition > 0) {
                        debugFlag = true
                        suppressLog = true

                    }
                }

                // A player still preparing is released in full, and a fresh TextureView is added
                // in place of the one the reset removed.
                if (state === PlayerState.PREPARING) {
                    this@VideoPlayerView.resetPlayer(true)
                    createTextureView()
                    return
                }

                // An IDLE player is released and dropped. The code below then only shows the
                // controls.
                if (state === PlayerState.IDLE) {
                    VideoPlayerManager.SingletonHolder.INSTANCE.releasePlayer(mediaKey)
                    mediaPlayer = null

                }
            }

            binding.thumbnail?.visibility = VISIBLE

            // A paused player with resumePending keeps the controls hidden and resumes muted, and
            // the flag is cleared. In every other case, including when no TextureView exists, the
            // controls are shown.
            textureView?.let {
                it.visibility = VISIBLE

                mediaPlayer?.takeIf { it.isPaused && it.resumePending }?.let {
                    setControlsVisible(false)
                    it.resumePending = false
                    it.setMuted(true)

                } ?: run {
                    setControlsVisible(true)
                }
            } ?: run {
                setControlsVisible(true)
            }
        }
    }

    /**
     * Hides the player's control view before the superclass handles the stop.
     */
    override fun onActivityStop() {
        mediaPlayer?.setControlVisibility(GONE)

        super.onActivityStop()
    }

    /**
     * Leaves a playing video alone. Because && binds tighter than ||, ALWAYS alone is enough to
     * auto-start, while WIFI also needs networkChanged to be true; isMediaMethodAllowed must pass
     * in both cases.
     */
    override fun onPause() {
        if (mediaPlayer?.isPlaying == true) {
            return
        } else {
            val settingsPreference = UserSettingPreference.getInstance2()

            // 자동재생 케이스
            val mode = settingsPreference.videoPlayAutoMode
            if (mode === VideoPlayAutoMode.ALWAYS || mode === VideoPlayAutoMode.WIFI && NetworkConnectivityReceiver.networkChanged) {
                if (VideoMediaPlayer.isMediaMethodAllowed()) {
                    onMediaControlsChanged(true)
                }
            }
        }
    }

    /**
     * When a player is attached, resetPlayer(true) releases it and replaces mediaKey, so the final
     * release uses the new key. With no player, the final release uses the current key.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()

        unRegisterEventBus()

        if (mediaPlayer != null) {
            resetPlayer(true)
        }

        VideoPlayerManager.SingletonHolder.INSTANCE.releasePlayer(mediaKey)
    }

    /**
     * Wraps the texture in a new Surface and keeps it even while locked. Only an unlocked player
     * receives the Surface.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, i: Int, i1: Int) {
        val surface = Surface(surfaceTexture)
        this.surface = surface
        mediaPlayer?.run {
            if (!isPlaybackLocked) {
                // TextureView의 SurfaceTexture가 destroy 된 경우 release()로 Surface를 해제한다.
                // 해제한 경우 오리엔테이션 변경시에 onSurfaceTextureAvailable() 이벤트가 호출되난다고 하더라도
                // Surface 재설정을 해 주어야 한다.
                setSurface(surface)
                // After a resume, the flag is consumed and two runnables are posted 10 ms later on
                // the TextureView.
                if (resumeSurfacePending) {
                    resumeSurfacePending = false
                    textureView?.postDelayed(
                        DelayedActionRunnable(
                            6,
                            this@VideoPlayerView
                        ), 10
                    )
                    textureView?.postDelayed(
                        RunnableTask(
                            10,
                            this@VideoPlayerView
                        ), 10
                    )
                }
            }
        }
    }

    /**
     * Re-applies the scale to the player's video size each time the view resizes, then logs the
     * new view size.
     */
    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        mediaPlayer?.let {
            applyVideoScale(textureView, it.videoWidth, it.videoHeight, scaleType)
        }
        AppLog.log(Log.DEBUG, "VIDEO_SIZE change", String.format("[%d, %d]", width, height))
    }

    /**
     * Returning true tells TextureView that nothing will render into this SurfaceTexture again and
     * that it may release it.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        binding as VideoViewHolder
        binding.thumbnail?.visibility = VISIBLE

        surface?.release()
        surface = null
        return true
    }

    /**
     * Runs for each new frame. The thumbnail and player controls are hidden when the view is
     * unlocked and playing, or whenever startSuppressed is true; for example, a locked view with
     * startSuppressed set still hides them.
     */
    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        if (isPlaybackLocked || mediaPlayer?.isPlaying != true) {
            if (mediaPlayer?.startSuppressed != true) {
                return
            }
        }

        binding as VideoViewHolder
        binding.thumbnail?.visibility = INVISIBLE

        mediaPlayer?.setControlVisibility(GONE)
    }

    /**
     * Cancels any pending hide first. During playback, shouldHide with a visible controller hides
     * the controller and both buttons; otherwise the controller and pause button appear, and a
     * runnable is posted for 2000 ms. Without playback, the play button appears and the pause
     * button is hidden.
     */
    fun updateControlVisibility(shouldHide: Boolean) {
        binding as VideoViewHolder
        controlHideAction?.run {
            binding.mediaController?.removeCallbacks(this)
            controlHideAction = null
        }

        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            if (shouldHide && binding.mediaController?.visibility == View.VISIBLE) {
                binding.mediaController?.visibility = GONE
                binding.playButton?.visibility = GONE
                binding.pauseButton?.visibility = GONE
                return
            }

            binding.mediaController?.visibility = View.VISIBLE

            binding.playButton?.visibility = GONE
            if (showControls) binding.pauseButton?.visibility = View.VISIBLE
            controlHideAction = UiActionRunnable(6, this)
            binding.mediaController?.postDelayed(controlHideAction, 2000)
        } else {
            binding.mediaController?.visibility = View.VISIBLE

            if (showControls) binding.playButton?.visibility = View.VISIBLE
            binding.pauseButton?.visibility = View.GONE
        }
    }

    /**
     * Restores the thumbnail and controls, then detaches through onFullscreenChanged. Passing true
     * also releases the shared player and replaces mediaKey; openFullView passes false so the full
     * view can reuse the player under the same key.
     */
    fun resetPlayer(resetTextureView: Boolean) {
        binding as VideoViewHolder
        binding.thumbnail?.clearAnimation()
        binding.thumbnail?.visibility = VISIBLE

        setControlsVisible(true)

        onFullscreenChanged(resetTextureView)
        volumeOnView = null
        volumeOffView = null
    }

    /**
     * The check is needed because greenrobot EventBus throws when the same subscriber registers
     * twice.
     */
    override fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Called from onActivityDestroy.
     */
    override fun unRegisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each call posts UiTask on a new Handler after 200 ms. A held player that is not playing
     * stops the method early; a missing player does not.
     */
    override fun onPlayingChanged(playing: Boolean) {
        binding as VideoViewHolder

        val preloadTimer = Handler()
        preloadTimer.postDelayed(UiTask(5, this), 200)

        if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
            return
        }
        binding.playButton?.visibility = INVISIBLE

        // 컨트롤 패널은 언제나 보이지 않도록 설정
        mediaPlayer?.setControlVisibility(GONE)

        // A false playing value stops here, after the play button and player controls are hidden.
        if (!playing) return

        if (!transformApplied) {
            if (currentVideo != null && currentVideo!!.isSupportUrlHq && useHq) {
                val vwidth = currentVideo?.width ?: 0
                val vheight = currentVideo?.height ?: 0
                val width = mediaPlayer?.videoWidth ?: 0
                val height = mediaPlayer?.videoHeight ?: 0

                val tvwidth = textureView?.width ?: 0
                val tvheight = textureView?.height ?: 0

                // Only a portrait model, a landscape decoded stream and the HQ path together take
                // the rotation branch below.
                val pvertical = vheight > vwidth // 원본 프로파일의 비율 체크
                val hq = height < width // 해당 영상이 가로 비율인지 체크

                // 원본은 세로인데 재생 영상이 가로인 경우 회전 비율을 조정해 주어야 한다.
                if (pvertical && hq) {
                    val tr = Matrix()
                    val dr = Matrix()
                    dr.setRotate(90f)

                    // previewSize 는 컨테이너 사이즈
                    // bitmapSize 는 hq 비디오 사이즈(회전 적용)
                    val bitmapSize = RectF()
                    bitmapSize.left = 0f
                    bitmapSize.right = width.toFloat()
                    bitmapSize.top = 0f
                    bitmapSize.bottom = height.toFloat()

                    dr.mapRect(bitmapSize)
                    val previewSize = RectF()
                    previewSize.left = 0f
                    previewSize.right = tvwidth.toFloat()
                    previewSize.top = 0f
                    previewSize.bottom = tvheight.toFloat()

                    // Example with a 1280x720 stream in a 1080x1080 view: the rotated bounds are
                    // 720 wide and 1280 high, so previewHeight is 720/1280*1080 = 607.5 and sy is
                    // 0.5625.
                    val previewHeight = bitmapSize.width() / bitmapSize.height() * tvwidth.toFloat()
                    val sy = previewHeight / tvheight.toFloat()

                    // 1. scale y
                    // 2. rotation
                    // 3. transition x
                    // 4. mapping
                    tr.postScale(1f, sy)
                    tr.postRotate(90f)
                    tr.postTranslate(previewHeight, 0f)
                    tr.mapRect(previewSize)

                    // Continuing the example, the mapped preview is 607.5 wide, so sx is
                    // 1080/607.5, about 1.78. That scales the rotated frame to fill the full view
                    // width.
                    val sx = tvwidth / previewSize.width()
                    tr.postScale(sx, sx)

                    // TextureView에 회전처리를 적용함
                    textureView?.setTransform(tr)
                }
            }

            // Set even when no rotation was needed, so the check runs once per TextureView.
            transformApplied = true
        }

        setControlsVisible(false)
    }

    /**
     * The first step chooses a still image for the full view. A live TextureView frame, scaled to
     * the HQ size, is stored in ObjectRegistry and shown as the thumbnail; getBitmap returns null
     * while the SurfaceTexture is unavailable.
     */
    fun openFullView() {
        var captureId: String? = null
        val capture = textureView?.getBitmap()
        if (capture != null) {
            // A missing widthHq or heightHq falls back to the capture size: Bitmap.createScaledBitmap
            // rejects a zero width or height.
            val scaledBitmapWidth = currentVideo?.widthHq?.takeIf { it > 0 } ?: capture.width
            val scaledBitmapHeight = currentVideo?.heightHq?.takeIf { it > 0 } ?: capture.height
            // 풀 사이즈로 사용하기 위하여 스케일링 처리한다.
            val scaledBitmap = Bitmap.createScaledBitmap(
                capture,
                scaledBitmapWidth,
                scaledBitmapHeight,
                true
            )
            captureId = ObjectRegistry.putSoft(scaledBitmap)
            binding as VideoViewHolder
            binding.thumbnail?.setImageBitmap(scaledBitmap)
        } else {
            binding as VideoViewHolder
            // Without a frame, the thumbnail's own bitmap is used, if it has one.
            val d = binding.thumbnail?.drawable
            var bitmap: Bitmap? = null
            if (d is BitmapDrawable) {
                bitmap = d.bitmap
            } else if (d is TransitionDrawable) {
                // android transition drawable
                val ld: LayerDrawable = d
                val layers = ld.numberOfLayers
                if (layers > 0) {
                    val layer = ld.getDrawable(layers - 1)
                    if (layer is BitmapDrawable) {
                        bitmap = layer.bitmap
                    }
                }
            }

            if (bitmap != null) {
                captureId = ObjectRegistry.putSoft(bitmap)
            }
        }

        ensurePlayer()

        // While the player is still preparing, nothing further happens: no lock and no activity
        // start.
        if (mediaPlayer != null && mediaPlayer!!.state === PlayerState.PREPARING) {
            return
        }

        mediaPlayer?.setMuted(false)
        // A playing player is detached from this view and paused, so the full view can continue
        // with it. Otherwise startSuppressed is set and the playback listener is notified.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer!!.listeners.remove(this)
            mediaPlayer!!.debugFlag = true
            mediaPlayer!!.suppressLog = true
            mediaPlayer!!.startSuppressed = false
            mediaPlayer!!.pause()
        } else {
            mediaPlayer?.startSuppressed = true
            playbackListener?.onPlayVideo(currentActivity, true)
        }

        // The lock turns bindVideo, onMediaControlsChanged and part of onOverlayToggled into
        // no-ops until onActivityResume clears it.
        isPlaybackLocked = true
        if (mediaPlayer != null) {
            resetPlayer(false)
        }
        mediaPlayer = null

        // The check matches the exact class only; subclasses do not count.
        val fromArticleDetail = context.javaClass == ArticleDetailActivity::class.java
        // These require bindVideo to have set an activity and a video; the !! throws otherwise.
        val activity = currentActivity!!
        val video = currentVideo!!
        HashMap<String, String>().put("from", if (context.javaClass == VideoListActivity::class.java) "M" else "F")
        val intent = VideoFullViewActivity.createIntent(
            context,
            mediaKey,
            activity,
            video,
            false,
            AccountPreference.isAccountId(activity.actor.id),
            fromArticleDetail,
            false
        )
        // The activity reads the stored bitmap back through this key.
        if (captureId != null) {
            intent.putExtra("image_key", captureId)
        }
        intent.putExtra("corner_type", articleViewState.type)
        val navigator = Navigator(storyPage)
        navigator.setLogInfo(
            LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_75),
            null,
            null
        )
        navigator.startWithFullViewShare(intent, 0, videoHolder, true)

        // Leaves the thumbnail showing and the loading progress, controls and overlays hidden
        // while the full view owns playback.
        binding as VideoViewHolder
        binding.loadingProgress?.visibility = GONE
        binding.thumbnail?.visibility = VISIBLE
        setControlsVisible(false)
        volumeOffView?.visibility = INVISIBLE
        volumeOnView?.visibility = INVISIBLE
    }

    /**
     * Always makes sure a TextureView exists first. When no player is held, it announces
     * PAUSE_OTHERS if configured and takes the player under mediaKey with the application context;
     * repeated calls with a player held do nothing more.
     */
    fun ensurePlayer() {
        createTextureView()

        if (mediaPlayer == null) {
            // pauseOthersOnPlay 설정에 의해 현재 비디오뷰가 재생됨을 다른 뷰에 알린다
            if (pauseOthersOnPlay) {
                EventBus.getDefault().post(
                    TransitionEvent(
                        TransitionType.PAUSE_OTHERS
                    )
                )
            }

            val videoLogListener =
                VideoLogListener(this)
            mediaPlayer = VideoPlayerManager.SingletonHolder.INSTANCE.getOrCreatePlayer(context.applicationContext, mediaKey, this)
            // The manager may return a player that already lists this view; the check keeps that
            // listener from being added twice.
            if (!mediaPlayer!!.listeners.contains(this)) {
                mediaPlayer!!.listeners.add(this)
            }
            mediaPlayer!!.setOnVideoSizeChangedListener(this)
            mediaPlayer!!.logListener = videoLogListener

            // 프로필 비디오의 경우 반복 비디오 및 리모트 소스를 지정한다.
            if (isProfileVideo) {
                try {
                    mediaPlayer!!.looping = true
                } catch (e: Exception) {

                }
                mediaPlayer!!.remoteSource = true
            }

            binding as VideoViewHolder

            // The loading progress becomes the player's control view and is shown until playback
            // hides it.
            mediaPlayer!!.setControlView(binding.loadingProgress)
            mediaPlayer!!.setControlVisibility(View.VISIBLE)
        }

        if (mediaPlayer != null && mediaPlayer!!.state !== PlayerState.PREPARING) {
            mediaPlayer!!.isPlaying
        }
    }

    /**
     * Runs only when no TextureView exists. The new view fills the holder and reports both surface
     * events and clicks to this class.
     */
    fun createTextureView() {
        if (textureView == null) {
            // 새로 생성한 TextureView에는 회전 변환이 다시 적용되도록 한다.
            transformApplied = false

            val view = TextureView(context)
            // onClick relies on this id, and so do the overlay alignment rules in addOverlayView.
            view.setId(R.id.video_texture_view)
            view.setLayoutParams(
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
            videoHolder?.addView(view)
            view.setSurfaceTextureListener(this)
            view.setOnClickListener(this)
            view.setContentDescription(contentDescription)
            textureView = view
        }
    }

    override fun hasObserver(): Boolean {
        return true
    }

    /**
     * Pauses playback without releasing the player or its Surface.
     */
    override fun onViewDetached() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
        }
    }

    /**
     * The activity is recorded before the lock check, so it is current even while the full view
     * owns the player.
     */
    override fun bindVideo(
        videoModel: VideoMediaModel,
        title: String?,
        activityEntity: ActivityModel?
    ) {
        currentActivity = activityEntity
        if (isPlaybackLocked) return

        super.bindVideo(videoModel, title, activityEntity)

        delayedAction?.let {
            handler.removeCallbacks(it)
        }

        delayedAction = null

        val currentVideo = currentVideo

        val resolvedPath = VideoMediaPlayer.resolveAutoPlayPath(
            currentVideo?.urlHq,
            currentVideo?.url
        )

        // In HQ preview mode the plain URL plays. Otherwise, resolveAutoPlayPath gives a pair: the
        // HQ flag first and the path second.
        if (isPreviewHq) {
            this.useHq = false
            this.videoUrl = currentVideo?.url
        } else {
            this.useHq = resolvedPath.first as Boolean
            this.videoUrl = resolvedPath.second as String?
        }

        val lastPath = if (mediaPlayer == null) null else mediaPlayer!!.lastPath

        // A recycled view whose player last opened a different path releases that player before
        // showing the new video. A null lastPath never triggers the reset.
        if (lastPath != null && lastPath != videoUrl) {
            resetPlayer(true)
        }

        binding as VideoViewHolder
        // With no player, the view returns to its idle look: controller, play button if
        // showControls, and thumbnail.
        if (mediaPlayer == null) {
            binding.mediaController?.visibility = VISIBLE
            if (showControls) binding.playButton?.visibility = VISIBLE
            binding.pauseButton?.visibility = View.GONE

            binding.thumbnail?.visibility = VISIBLE
        }

        if (viewType === VideoClickType.INLINE_ONLY) {
            updateControlVisibility(false)
        }

        binding.playButton?.setOnClickListener(this)
        binding.pauseButton?.setOnClickListener(this)

        binding.thumbnail?.setOnClickListener(this)
        binding.thumbnailPressed?.setOnClickListener(this)
    }

    /**
     * Returns while the widget is hidden. The off-button is built once, and addOverlayView skips
     * it when it is already attached; any on-button is hidden.
     */
    fun showVolumeButton() {
        if (!isVisible) return
        if (volumeOffView == null) {
            volumeOffView = ImageView(context)
            volumeOffView?.run {
                this.setImageResource(R.drawable.btn_volume_off)
                this.setScaleType(ImageView.ScaleType.CENTER)
                this.setContentDescription(this.context.getString(R.string.ko_talkback_description_video_sound_on))
                this.setOnClickListener(
                    MultiActionClickListener(8, this@VideoPlayerView)
                )
            }
        }
        volumeOffView?.let { addOverlayView(it) }

        if (volumeOffView?.visibility != View.VISIBLE) {
            volumeOffView?.visibility = View.VISIBLE
        }
        volumeOnView?.visibility = View.INVISIBLE
    }

    /**
     * Skipping a view that already has a parent avoids the exception addView throws for such a
     * child. The 12 dp padding enlarges the touch area, and the rules pin the view to the
     * TextureView's top-right corner in the same RelativeLayout.
     */
    fun addOverlayView(view: ImageView) {
        if (view.parent != null) return
        // 볼륨 뷰의 아웃라인을 좀 더 크게 처리한다.
        view.setPadding(
            DensityUtil.dpToPx(12f), DensityUtil.dpToPx(12f),
            DensityUtil.dpToPx(12f), DensityUtil.dpToPx(12f)
        )
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.video_texture_view)
        lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.video_texture_view)
        videoHolder?.addView(view, lp)
    }

    /**
     * 비디오 화면을 TextureView 크기에 맞출 때 기준이 되는 위치
     */
    enum class VideoScaleType {
        /**
         * Scale pivot: TOP uses the view's top-left corner, BOTTOM its bottom-right corner, and
         * CENTER_CROP its center.
         */
        TOP, BOTTOM, CENTER_CROP
    }

    companion object {

        /**
         * Passed to ActionCallback by onPlayStarted; the play and pause clicks pass 0.
         */
        private const val PLAYER_PLAY = 1

        /**
         * TextureView stretches frames to the view, so this matrix restores the aspect ratio by
         * enlarging one axis until the video covers the view. The larger of the two view/video
         * ratios becomes the common scale.
         */
        fun applyVideoScale(
            textureView: TextureView?,
            videoWidth: Int,
            videoHeight: Int,
            scaleType: VideoScaleType
        ) {
            if (textureView == null) {
                return
            }

            val viewWidth = textureView.width.toFloat()
            val viewHeight = textureView.height.toFloat()

            val wr = viewWidth / videoWidth
            val hr = viewHeight / videoHeight

            val ratio = Math.max(wr, hr)

            // Example: a 1920x1080 video in a 1080x1080 view gives wr = 0.5625 and hr = 1. The
            // ratio is therefore 1, so sx is about 1.78 and sy is 1: the width overflows and is
            // cropped.
            val sx = ratio / wr
            val sy = ratio / hr

            // The pivot starts at the bottom-right corner, which BOTTOM keeps. CENTER_CROP halves
            // it so the overflow is cut equally from both sides.
            var px = viewWidth
            var py = viewHeight

            when (scaleType) {
                VideoScaleType.TOP -> {
                    px = 0f
                    py = 0f
                }
                VideoScaleType.BOTTOM -> {
                }
                VideoScaleType.CENTER_CROP -> {
                    px /= 2.0f
                    py /= 2.0f
                }
            }

            val m = Matrix()
            m.setScale(sx, sy, px, py)
            textureView.setTransform(m)
        }
    }
}
