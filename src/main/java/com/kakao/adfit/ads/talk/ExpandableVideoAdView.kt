/*
 * Shows a video ad inside the wrapper layout from CtaPanelAdView, stacking a video texture, a
 * still image and an inflated control panel in that order so the panel draws on top. The player
 * view model drives the view: its lifecycle callbacks go through setViewState, which maps each
 * PlayerControls.PlayerState to one show…State method. Each of those methods sets the visibility
 * of the texture, the image, the panel, the error layout, the buttons, the remaining time and the
 * loading bar. The texture listener wraps the SurfaceTexture in a Surface, keeps it and hands it
 * to the view model. Two handler runnables hide parts of the controls three seconds into playback
 * and are cancelled whenever the state leaves PLAYING.
 */
package com.kakao.adfit.ads.talk

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.kakao.adfit.ads.R
import com.kakao.adfit.ads.media.widget.ImageMediaView
import com.kakao.adfit.nativead.AdPlayer
import com.kakao.adfit.nativead.AdPlayerLifecycle
import com.kakao.adfit.nativead.PlayerControls
import com.kakao.adfit.video.VideoTextureView
import java.util.Formatter

internal class ExpandableVideoAdView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CtaPanelAdView<AdPlayer>(context, attrs, defStyleAttr), AdPlayerLifecycle, TextureView.SurfaceTextureListener {
    
    private val tag = "VideoTypeExpandableAdView@" + hashCode()
    /**
     * The default is 16:9 (16 / 9 ≈ 1.7777778). The setter copies a changed ratio to the wrapper,
     * the texture and the image so all three size alike, and skips equal values.
     */
    override var aspectRatio = 1.7777778f
        set(value) {
            if (field != value) {
                field = value
                wrapperLayout.aspectRatio = value
                videoTextureView.aspectRatio = value
                imageView.aspectRatio = value
            }
        }

    /**
     * The view registers itself as the texture listener, so surface creation and teardown arrive
     * in onSurfaceTextureAvailable and onSurfaceTextureDestroyed below.
     */
    private val videoTextureView = VideoTextureView(context, attrs, defStyleAttr).also {
        it.surfaceTextureListener = this
        it.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    /**
     * Serves as the placeholder, the captured last frame or the fallback drawable, depending on
     * the state.
     */
    override val imageView = ImageMediaView(context, attrs, defStyleAttr).also {
        it.scaleType = ImageView.ScaleType.FIT_CENTER
        it.adjustViewBounds = true
        it.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    /**
     * Inflated with the wrapper as parent for layout params but not attached, because init adds it
     * last so it sits above the video and image.
     */
    override val panelLayout: View = LayoutInflater.from(context).inflate(R.layout.adfit_bizboard_video_ad_layout, wrapperLayout, false)

    private val videoPlayButton: ImageView = panelLayout.findViewById(R.id.videoPlayButton)
    private val videoSoundButton: ImageView = panelLayout.findViewById(R.id.videoSoundButton)
    private val videoRemainingTimeTextView: TextView = panelLayout.findViewById(R.id.videoRemainingTimeTextView)
    private val videoLoadingProgressBar: ProgressBar = panelLayout.findViewById(R.id.videoLoadingProgressBar)
    private val errorLayout: ViewGroup = panelLayout.findViewById(R.id.errorLayout)

    override val ctaButton: Button = panelLayout.findViewById(R.id.videoCtaButton)

    private val videoCloseButton: ImageView = panelLayout.findViewById(R.id.videoCloseButton)

    /**
     * Starts at IDLE, so a first setViewState(IDLE) returns early and leaves the layout as init
     * built it.
     */
    private var viewState: PlayerControls.PlayerState = PlayerControls.PlayerState.IDLE

    /**
     * A single instance reuses one StringBuilder, so formatTime is meant for the UI thread only.
     */
    private val timeFormatter = TimeFormatter()
    /**
     * Posted by restartHideTimer; when it runs during playback it hides the play/pause button
     * through updateSoundButton.
     */
    private val hideControlsRunnable = Runnable { hidePlayControlsIfPlaying() }
    /**
     * Posted by scheduleHideControls; when it runs during playback it hides the remaining-time
     * text.
     */
    private val progressUpdateRunnable = Runnable { hideRemainingTimeIfPlaying() }
    /**
     * Holds the Surface made from the current SurfaceTexture so that a view model set later can
     * still receive it; it is null when no texture exists.
     */
    private var surface: Surface? = null

    init {
        wrapperLayout.addView(videoTextureView)
        wrapperLayout.addView(imageView)
        wrapperLayout.addView(panelLayout)

        // The setter only runs on a change, so the default ratio must be pushed to the children
        // here by hand.
        wrapperLayout.aspectRatio = aspectRatio
        videoTextureView.aspectRatio = aspectRatio
        imageView.aspectRatio = aspectRatio
        errorLayout.setOnClickListener(::onErrorClick)
        ctaButton.setOnClickListener(::onCtaButtonClick)
        videoCloseButton.setOnClickListener(::onCloseClick)
    }

    /**
     * An equal view model is ignored, which avoids rebinding and resetting the UI for the same
     * player.
     */
    fun setVideoAdViewModel(viewModel: AdPlayer?) {
        if (this.viewModel == viewModel) {
            return
        }
        this.viewModel = viewModel
        updateVideoAd()
    }

    /**
     * After the base refresh, the layout is synced again with the player's current state.
     */
    override fun refresh() {
        super.refresh()
        updateVideoAdViewState()
    }

    /**
     * COMPLETED and ERROR are skipped so the placeholder does not overwrite the captured last
     * frame or the error screen.
     */
    override fun updateVideoAdImage() {
        if (viewState != PlayerControls.PlayerState.COMPLETED && viewState != PlayerControls.PlayerState.ERROR) {
            imageView.setImageDrawable(viewModel?.placeholder ?: defaultImageDrawable)
        }
    }

    override fun onVideoAdInitialized() {
        setViewState(PlayerControls.PlayerState.INITIALIZED)
    }

    override fun updateVideoAdViewState() {
        if (isReleased()) {
            return
        }
        // With no view model the state falls back to IDLE, which shows the buffering layout.
        val viewState = viewModel?.state ?: PlayerControls.PlayerState.IDLE
        setViewState(viewState)
    }

    /**
     * After completion the full duration is shown; otherwise the remaining time is shown. For
     * example, 125400 ms is shown as "02:05".
     */
    override fun updateVideoAdProgress() {
        val millis = if (viewState == PlayerControls.PlayerState.COMPLETED) {
            viewModel?.duration ?: 0
        } else {
            viewModel?.let { AdPlayer.AdPlayerHelpers.getRemainingTime(it) } ?: 0
        }
        val timeString = timeFormatter.formatTime(millis)
        videoRemainingTimeTextView.text = timeString
    }

    /**
     * A volume of exactly 0, or no view model, counts as sound off.
     */
    override fun updateVideoAdVolume() {
        if ((viewModel?.volume ?: 0f) > 0f) {
            showSoundOnButton()
        } else {
            showSoundOffButton()
        }
    }

    /**
     * The ratio comes from the video's pixel size, for example 1280 / 720 ≈ 1.778. The setter then
     * resizes all layers.
     */
    override fun updateVideoAdSize() {
        val viewModel = viewModel ?: return
        aspectRatio = viewModel.videoWidth.toFloat() / viewModel.videoHeight.toFloat()
    }

    override fun onVideoAdCompleted() {
        setViewState(PlayerControls.PlayerState.COMPLETED)
    }

    /**
     * Re-sends the stored surface, for example after a view model was set while the texture
     * already existed. A released surface is skipped.
     */
    override fun updateVideoAdSurface() {
        surface?.takeIf { it.isValid }?.also { viewModel?.setSurface(it) }
    }

    /**
     * Runs when the texture view gets its buffer; the Surface is stored first so
     * updateVideoAdSurface can reuse it.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        with(Surface(surfaceTexture)) {
            surface = this
            this@ExpandableVideoAdView.viewModel?.setSurface(this)
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Playback stops before the Surface is released, so the player never renders into a dead
     * surface.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        viewModel?.stop()
        surface?.release()
        surface = null
        // Returning true tells TextureView that no more rendering will happen into this
        // SurfaceTexture and that it can release it.
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    /**
     * During playback a tap shows the pause button and the remaining time again and restarts both
     * three-second hide timers. In other states the tap only does the default click.
     */
    override fun performClick(): Boolean {
        return when (viewState) {
            PlayerControls.PlayerState.PLAYING -> {
                restartHideTimer()
                scheduleHideControls()
                super.performClick()
                true
            }

            else -> super.performClick()
        }
    }

    private fun hidePlayControlsIfPlaying() {
        if (viewState != PlayerControls.PlayerState.PLAYING) {
            return
        }
        updateSoundButton()
    }

    private fun hideRemainingTimeIfPlaying() {
        if (viewState != PlayerControls.PlayerState.PLAYING) {
            return
        }
        hideRemainingTime()
    }

    private fun showRemainingTime() {
        videoRemainingTimeTextView.visibility = View.VISIBLE
        updateVideoAdProgress()
    }

    private fun showLoadingBar() {
        videoLoadingProgressBar.visibility = View.VISIBLE
    }

    private fun hideLoadingBar() {
        videoLoadingProgressBar.visibility = View.GONE
    }

    private fun hideRemainingTime() {
        videoRemainingTimeTextView.visibility = View.INVISIBLE
    }

    /**
     * During audible playback the sound button is hidden; otherwise, including when there is no
     * view model, the volume decides between the on and off icons.
     */
    private fun updateSoundVisibility() {
        if (viewModel?.run { isPlaying && !isMuted } == true) {
            videoSoundButton.visibility = View.GONE
        } else {
            updateVideoAdVolume()
        }
    }

    private fun hideSoundButton() {
        videoSoundButton.visibility = View.INVISIBLE
    }

    private fun showPauseButton() {
        videoPlayButton.visibility = View.VISIBLE
        videoPlayButton.setImageResource(R.drawable.adfit_video_pause_btn)
        videoPlayButton.contentDescription = resources.getText(R.string.adfit_pause_btn_description)
        videoPlayButton.setOnClickListener(::onPauseClick)
    }

    private fun showPlayButton() {
        videoPlayButton.visibility = View.VISIBLE
        videoPlayButton.contentDescription = resources.getText(R.string.adfit_play_btn_description)
        videoPlayButton.setOnClickListener(::onPlayClick)
        videoPlayButton.setImageResource(R.drawable.adfit_video_play_btn)

    }

    /**
     * Despite its name, this method controls the play/pause button: it is hidden unless playback
     * is running with touch exploration on.
     */
    private fun updateSoundButton() {
        if (viewState == PlayerControls.PlayerState.PLAYING) {
            // With touch exploration on, the pause button stays visible instead of being hidden
            try {
                val am =
                    context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                if (am.isEnabled && am.isTouchExplorationEnabled) {
                    showPauseButton()
                    return
                }
            } catch (e: Exception) {
            }
        }
        // Reached outside playback, when accessibility is off, or when the service lookup threw.
        videoPlayButton.visibility = View.GONE
    }

    /**
     * The icon shows sound on, and the click and content description offer the opposite action,
     * muting.
     */
    private fun showSoundOnButton() {
        videoSoundButton.visibility = View.VISIBLE
        videoSoundButton.setImageResource(R.drawable.adfit_bizboard_ext_video_sound_on_btn)
        videoSoundButton.contentDescription = resources.getText(R.string.adfit_sound_off_description)
        videoSoundButton.setOnClickListener(::onSoundOffClick)
    }

    /**
     * The icon shows sound off, and the click unmutes.
     */
    private fun showSoundOffButton() {
        videoSoundButton.visibility = View.VISIBLE
        videoSoundButton.setImageResource(R.drawable.adfit_bizboard_ext_video_sound_off_btn)
        videoSoundButton.contentDescription = resources.getText(R.string.adfit_sound_on_description)
        videoSoundButton.setOnClickListener(::onUnmuteClick)
    }

    private fun showCompletedState() {
        // Keep the last rendered video frame as the still image
        if (videoTextureView.visibility == View.VISIBLE && videoTextureView.isAvailable) {
            // A position above 0 means at least one frame was rendered, so the texture bitmap is
            // worth capturing.
            val position = viewModel?.currentPosition
            if (position != null && position > 0) {
                videoTextureView.bitmap?.let { imageView.setImageBitmap(it) }
            }
        }
        // The texture is hidden after capture, because the bitmap can only be read while the
        // texture is available.
        videoTextureView.visibility = View.INVISIBLE
        imageView.visibility = View.VISIBLE
        panelLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        updateSoundButton()
        hideSoundButton()
        hideRemainingTime()
        hideLoadingBar()
    }

    /**
     * Both media layers are hidden so only the error layout shows. Tapping it calls retry on the
     * view model.
     */
    private fun showErrorState() {
        videoTextureView.visibility = View.INVISIBLE
        imageView.visibility = View.INVISIBLE
        panelLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.VISIBLE
        updateSoundButton()
        hideSoundButton()
        hideRemainingTime()
        hideLoadingBar()
    }

    private fun showBufferingState() {
        videoTextureView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        panelLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
    }

    /**
     * The placeholder is reset here because updateVideoAdImage may have skipped it while the state
     * was COMPLETED or ERROR.
     */
    private fun showInitialState() {
        val imageView = imageView
        imageView.setImageDrawable(viewModel?.placeholder ?: defaultImageDrawable)
        videoTextureView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        panelLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        updateSoundButton()
        updateSoundVisibility()
        showRemainingTime()
        hideLoadingBar()
    }

    private fun showLoadingState() {
        videoTextureView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        panelLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        updateSoundButton()
        updateSoundVisibility()
        showRemainingTime()
        showLoadingBar()
    }

    /**
     * The fade starts only when no earlier fade is still running, so repeated PLAYING transitions
     * do not restart it.
     */
    private fun showPlayingState() {
        isClickable = true
        videoTextureView.visibility = View.VISIBLE
        if (imageView.visibility == View.VISIBLE) {
            val animation = imageView.animation
            if (animation == null || animation.hasEnded()) {
                imageView.startAnimation(AlphaAnimation(1f, 0f).also {
                    it.duration = 700
                    it.interpolator = AccelerateInterpolator()
                    it.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationRepeat(animation: Animation) {}
                        // The state is checked again because playback may have stopped during the
                        // 700 ms fade.
                        override fun onAnimationEnd(animation: Animation) {
                            if (viewState == PlayerControls.PlayerState.PLAYING) {
                                imageView.visibility = View.INVISIBLE
                            }
                        }
                    })
                })
            }
        }
        // Visibility is set at once, while the listener above sets it again only if playback is
        // still running.
        imageView.visibility = View.INVISIBLE
        panelLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        updateSoundButton()
        updateSoundVisibility()
        scheduleHideControls()
        hideLoadingBar()
    }

    /**
     * Shows the remaining time now and schedules it to be hidden after 3000 ms. Any pending run is
     * removed first, so taps do not stack timers. Without an attached handler, nothing is
     * scheduled.
     */
    private fun scheduleHideControls() {
        showRemainingTime()
        val handler = handler ?: return
        handler.removeCallbacks(progressUpdateRunnable)
        handler.postDelayed(progressUpdateRunnable, 3000L)
    }

    private fun showPausedState() {
        videoTextureView.visibility = View.VISIBLE
        // NOTE: 일시정지 상태에서는 썸네일 안그려줌
        imageView.visibility = View.INVISIBLE
        panelLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        showPlayButton()
        updateSoundVisibility()
        showRemainingTime()
        hideLoadingBar()
    }

    /**
     * Shows the pause button and schedules its hiding after 3000 ms, again replacing any pending
     * run.
     */
    private fun restartHideTimer() {
        showPauseButton()
        val handler = handler ?: return
        handler.removeCallbacks(hideControlsRunnable)
        handler.postDelayed(hideControlsRunnable, 3000L)
    }

    /**
     * A repeated state is ignored, so each show…State method runs only on a real change.
     */
    private fun setViewState(viewState: PlayerControls.PlayerState) {
        if (this.viewState == viewState) {
            return
        }
        // Leaving PLAYING cancels the image fade and both hide timers, so they cannot change the
        // layout of the new state.
        if (this.viewState == PlayerControls.PlayerState.PLAYING) {
            imageView.animation?.also {
                it.cancel()
                imageView.clearAnimation()
            }
            handler?.also {
                it.removeCallbacks(hideControlsRunnable)
                it.removeCallbacks(progressUpdateRunnable)
            }
        }
        this.viewState = viewState
        when (viewState) {
            PlayerControls.PlayerState.INITIALIZED -> showInitialState()
            PlayerControls.PlayerState.LOADING -> showLoadingState()
            PlayerControls.PlayerState.PLAYING -> showPlayingState()
            PlayerControls.PlayerState.PAUSED -> showPausedState()
            PlayerControls.PlayerState.IDLE -> showBufferingState()
            PlayerControls.PlayerState.ERROR -> showErrorState()
            PlayerControls.PlayerState.COMPLETED -> showCompletedState()
            else -> {}
        }
        // The screen stays awake only during playback, and the flag is cleared on every other
        // state.
        videoTextureView.keepScreenOn = viewState == PlayerControls.PlayerState.PLAYING
    }

    private fun onErrorClick(v: View) {
        viewModel?.retry()
    }

    private fun onCtaButtonClick(v: View) {
        viewModel?.clickCta()
    }

    private fun onCloseClick(v: View) {
        viewModel?.close()
    }

    private fun onSoundOffClick(v: View) {
        viewModel?.mute()
    }

    private fun onUnmuteClick(v: View) {
        viewModel?.unmute()
    }

    private fun onPauseClick(v: View) {
        viewModel?.pause()
    }

    private fun onPlayClick(v: View) {
        viewModel?.play()
    }

    /**
     * Turns milliseconds into zero-padded minutes and seconds. Fractions of a second are dropped
     * and the minutes are not capped, so 3,600,000 ms gives "60:00".
     */
    class TimeFormatter {
        private val builder = StringBuilder()
        private val formatter = Formatter(builder)
    
        fun formatTime(timeMs: Int): String {
            val totalSeconds = timeMs / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
    
            // The Formatter appends to the shared builder, so clearing it first keeps only this
            // call's text in the result.
            builder.setLength(0)
            return formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }
    
}
