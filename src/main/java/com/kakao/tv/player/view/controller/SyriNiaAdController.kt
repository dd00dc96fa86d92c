/*
 * Drives the overlay a video player shows during an ad. It binds ad metadata, switches the
 * controls between shown and hidden layouts, and redraws a skip or countdown label on every
 * progress tick. setPresenter observes the presenter's ad live data and passes each non-null value
 * to applyAdData. applyAdData stores it in adData, which the click handlers,
 * useOnlySeekBarBottomController and onProgressChanged all read later. The show, fade and hide
 * overrides only act when feedType is false and the player is not in mini screen mode; in feed
 * mode, onControlsShown and onControlsHidden toggle the views directly, and muteVisible lets the
 * mute views be restored. applyVisibleLayout and applyHiddenLayout rewrite the seek bar's
 * ConstraintLayout params, so the hidden layout is also used while a text banner is present.
 */
package com.kakao.tv.player.view.controller

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.g1_2
import ad.model.AdControllerViewData
import app.player.VideoPlayerPresenter
import com.kakao.story.R
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController
import com.kakao.tv.player.widget.PlayPauseView
import compat.ColorResources
import fullscreen.FullScreenButtonMediator
import extensions.formatTime
import extensions.setClickAction
import extensions.setVisible
import player.event.PlayerListener
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

class SyriNiaAdController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0

) : BaseSyriNiaController(context, attrs, defStyleAttr) {

    /**
     * When true, the show, fade and hide overrides do nothing, and onControlsShown and
     * onControlsHidden swap the play button, dim, top buttons and mute views themselves.
     */
    private var feedType: Boolean = false

    /**
     * Last value passed to onMuteChanged. onControlsHidden hides the mute views in feed mode, so
     * onControlsShown needs this value to put them back.
     */
    private var muteVisible: Boolean = false


    private val dimView: View
    private val topButtonsContainer: View
    private val playPauseButton: PlayPauseView

    private val adDescriptionText: TextView
    private val progressSeekBar: SeekBar
    private val currentTimeText: TextView
    private val durationText: TextView
    private val fullScreenImage: ImageView

    private val closeImage: ImageView
    private val popupImage: ImageView
    private val muteImage: ImageView
    private val muteSpace: Space

    private val adMoreButton: View

    private val skipLayout: View
    private val skipText: TextView

    private val adInfoLayout: View
    private val bannerText: TextView
    private val sequenceText: TextView

    /**
     * Receives the ad-specific clicks (more button, skip layout, text banner), separately from the
     * inherited listener. While it is null those clicks do nothing.
     */
    private var adLayoutListener: PlayerListener? = null
    /**
     * Null until the first live data value arrives. Until then onProgressChanged draws no skip
     * label and useOnlySeekBarBottomController stays false.
     */
    private var adData: AdControllerViewData? = null

    /**
     * A text banner takes precedence: it hides both the description and the sequence. Without a
     * banner, the sequence appears only for pods larger than one; for a pod of 3 at sequence 2,
     * monet_ad_sequence_info is formatted with 2 and 3.
     */
    private fun applyAdData(adData: AdControllerViewData) {
        this.adData = adData
        // ad more
        adMoreButton.setVisible(adData.isVisibleAdMoreButton)
        // info
        adInfoLayout.setVisible(adData.adStep != 2)
        bannerText.setVisible(adData.hasTextBanner)
        if (adData.hasTextBanner) {
            bannerText.text = adData.adBannerText
            adDescriptionText.setVisible(false)
            sequenceText.setVisible(false)
        } else {
            // seq & description
            adData.adPodSize.let { size ->
                if (size > 1) {
                    sequenceText.setVisible(true)
                    sequenceText.text = context.getString(
                        R.string.monet_ad_sequence_info,
                        adData.adSequence,
                        size
                    )
                } else {
                    sequenceText.setVisible(false)
                }

                (adDescriptionText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    if (size > 1) {
                        it.leftMargin =
                            adDescriptionText.resources.getDimensionPixelOffset(R.dimen.ad_with_pod_description_margin_start)
                    } else {
                        it.leftMargin =
                            adDescriptionText.resources.getDimensionPixelOffset(R.dimen.ad_description_margin_start)
                    }
                    // Assigning the params back makes the view request a layout, so the new left
                    // margin takes effect.
                    adDescriptionText.layoutParams = it
                }
            }

            when {
                !adData.adSourceText.isNullOrEmpty() -> {
                    adDescriptionText.setVisible(true)
                    adDescriptionText.text = adData.adSourceText
                }
                !adData.advertiserInfo.isNullOrEmpty() -> {
                    adDescriptionText.setVisible(true)
                    adDescriptionText.text = adData.advertiserInfo
                }
                else -> {
                    adDescriptionText.setVisible(false)
                }
            }
        }
    }

    /**
     * The lookups must follow inflate, because every view comes from the layout attached to this
     * controller. Each val field is assigned exactly once here.
     */
    init {
        inflate(
            context,
            R.layout.ktv_player_ad_controller_layout,
            this
        )

        dimView = findViewById(R.id.ktv_view_dim)
        topButtonsContainer = findViewById(R.id.ktv_container_top_buttons)
        playPauseButton = findViewById(R.id.ktv_button_play_pause)

        // A selected button calls pause and cancels the scheduled hide; an unselected one calls
        // start and schedules a hide. onControlsShown and onControlsHidden set the selection.
        playPauseButton.setClickAction {
            playPauseButton.animateNextSelection = true
            if (playPauseButton.isSelected) {
                listener?.pause()
                cancelHideControls()
            } else {
                listener?.start()
                scheduleHideControls()
            }
        }

        adDescriptionText = findViewById(R.id.text_monet_ad_desc)
        progressSeekBar = findViewById(R.id.seekbar_monet_ad_controller)
        currentTimeText = findViewById(R.id.ktv_text_current_time)
        durationText = findViewById(R.id.ktv_text_play_duration)
        fullScreenImage = findViewById(R.id.ktv_image_full)

        // Requests the opposite of the current selection, which onButtonDataChanged keeps equal to
        // the fullscreen state.
        fullScreenImage.setClickAction {
            listener?.onFullScreenChanged(!fullScreenImage.isSelected)
        }

        closeImage = findViewById(R.id.ktv_image_close)

        closeImage.setClickAction {
            listener?.onBackPressed()
        }

        popupImage = findViewById(R.id.ktv_view_player_popup)

        popupImage.setClickAction {
            listener?.onShareClicked()
        }

        muteImage = findViewById(R.id.ktv_image_mute)

        muteImage.setClickAction {
            listener?.onFullScreenChanged(!muteImage.isSelected)
        }

        muteSpace = findViewById(R.id.ktv_space_mute)
        adMoreButton = findViewById(R.id.button_monet_ad_more)

        // adData is read at click time, so the URL comes from the most recently applied data, or
        // is null if none has arrived.
        adMoreButton.setClickAction {
            adLayoutListener?.onTitle(this.adData?.adClickThroughUrl)
        }

        val adMore = findViewById<TextView>(R.id.text_ad_more)

        skipLayout = findViewById(R.id.layout_monet_ad_skip)

        skipLayout.setClickAction {
            adLayoutListener?.onReplay()
        }

        skipText = findViewById(R.id.text_monet_skip_timer)
        adInfoLayout = findViewById(R.id.layout_monet_ad_info)
        bannerText = findViewById(R.id.text_monet_banner)

        bannerText.setClickAction {
            adLayoutListener?.onLink(adData?.adTextBannerClickThroughUrl)
        }

        sequenceText = findViewById(R.id.text_monet_ad_sequence)

        // A disabled SeekBar ignores touches, so its position changes only through
        // onProgressChanged.
        progressSeekBar.isEnabled = false
    }

    /**
     * True only when ad data is present and has a text banner. In that case applyVisibleLayout
     * falls back to the hidden layout, leaving just the thin bar.
     */
    private val useOnlySeekBarBottomController: Boolean
        get() {
            return adData?.hasTextBanner == true
        }

    /**
     * In feed mode or mini screen mode the base show is skipped entirely.
     */
    override fun showControls() {
        if (feedType.not() && isMiniScreenMode().not()) {
            super.showControls()
        }
    }

    /**
     * The dim and play button go through g1_2.t only when their visibility flags allow it. The
     * bottom row and seek bar are then rebuilt through the fade path of applyVisibleLayout.
     */
    override fun fadeInControls() {
        if (feedType.not() && isMiniScreenMode().not()) {
            super.fadeInControls()
            if (visibleDimView) {
                g1_2.t(dimView, 0L, 3)
            }

            if (visiblePlayPauseButton) {
                g1_2.t(playPauseButton, 0L, 3)
            }

            applyVisibleLayout(true)
        }
    }

    /**
     * Same gating as the fade path, but visibility is set directly from the flags, without g1_2
     * calls.
     */
    override fun showControlsImmediately() {
        if (feedType.not() && isMiniScreenMode().not()) {
            super.showControlsImmediately()
            dimView.setVisible(visibleDimView)
            playPauseButton.setVisible(visiblePlayPauseButton)

            applyVisibleLayout(false)
        }
    }

    /**
     * With a text banner, the fade branch is skipped even when isFade is true, so the labels and
     * the fullscreen button are hidden at once.
     */
    fun applyHiddenLayout(isFade: Boolean) {
        if (isFade && !useOnlySeekBarBottomController) {
            g1_2.u(currentTimeText, 0L, 3)
            g1_2.u(durationText, 0L, 3)

            if (visibleFullscreenButton) {
                g1_2.u(fullScreenImage, 0L, 3)
            }
        } else {
            currentTimeText.setVisible(false)
            durationText.setVisible(false)
            fullScreenImage.setVisible(false)
        }
        // progress bar constraints for the hidden layout
        progressSeekBar.apply {
            val layoutH =
                this.layoutParams as ConstraintLayout.LayoutParams
            layoutH.height =
                resources.getDimensionPixelOffset(R.dimen.syrinia_ad_progress_height_hide)
            // Each constraint that applyVisibleLayout sets is reset to UNSET here. Otherwise the
            // old start-to-end links to the time labels would stay alongside the parent anchors.
            layoutH.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutH.startToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutH.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutH.endToStart = ConstraintLayout.LayoutParams.UNSET
            layoutH.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            layoutH.setMargins(0, 0, 0, 0)
            // Reassigning the params makes ConstraintLayout apply the new height, constraints and
            // zero margins.
            layoutParams = layoutH
        }

    }

    /**
     * Rebuilds the bottom row in the visible arrangement, unless a text banner forces the hidden
     * one.
     */
    fun applyVisibleLayout(isFade: Boolean) {
        if (useOnlySeekBarBottomController) {
            applyHiddenLayout(false)
            return
        }

        if (isFade) {
            g1_2.t(currentTimeText, 0L, 3)
            g1_2.t(durationText, 0L, 3)

            if (visibleFullscreenButton) {
                g1_2.t(fullScreenImage, 0L, 3)
            }
        } else {
            currentTimeText.setVisible(true)
            durationText.setVisible(true)
            fullScreenImage.setVisible(visibleFullscreenButton)
        }

        // constrain the progress bar to the time labels and the bottom controller space
        progressSeekBar.apply {
            val layoutH =
                this.layoutParams as ConstraintLayout.LayoutParams
            layoutH.height =
                resources.getDimensionPixelOffset(R.dimen.syrinia_ad_progress_height_show)
            // This mirrors applyHiddenLayout: the bar sits between the current time and duration
            // labels, above space_bottom_controller, with equal horizontal margins.
            layoutH.startToStart = ConstraintLayout.LayoutParams.UNSET
            layoutH.startToEnd = R.id.ktv_text_current_time
            layoutH.endToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutH.endToStart = R.id.ktv_text_play_duration
            layoutH.bottomToTop = R.id.space_bottom_controller
            layoutH.setMargins(
                resources.getDimensionPixelSize(R.dimen.syrinia_ad_upper_seek_bar_horizontal_margin),
                0,
                resources.getDimensionPixelSize(R.dimen.syrinia_ad_upper_seek_bar_horizontal_margin),
                0
            )
            layoutParams = layoutH
        }
    }

    /**
     * The controller view is hidden on start and shown again on both resume and pause.
     */
    override fun onStart() {
        setVisible(false)
    }

    override fun onResume() {
        setVisible(true)
    }

    override fun onPause() {
        setVisible(true)
    }

    /**
     * The base class fades only the top buttons container. The dim, play button and bottom row are
     * handled by the overrides in this class.
     */
    override fun getFadeInOutViewList(): List<View> = listOf(topButtonsContainer)

    /**
     * Mirrors fadeInControls with g1_2.u, then fades the bottom row into the hidden arrangement.
     */
    override fun fadeOutControls() {
        if (feedType.not() && isMiniScreenMode().not()) {
            super.fadeOutControls()
            if (visibleDimView) {
                g1_2.u(dimView, 0L, 3)
            }

            if (visiblePlayPauseButton) {
                g1_2.u(playPauseButton, 0L, 3)
            }
            applyHiddenLayout(true)
        }
    }

    /**
     * The dim and play button are hidden directly, whatever their visibility flags say, before the
     * hidden layout is applied.
     */
    override fun hideControlsImmediately() {
        if (feedType.not() && isMiniScreenMode().not()) {
            super.hideControlsImmediately()
            dimView.setVisible(false)
            playPauseButton.setVisible(false)
            applyHiddenLayout(false)
        }
    }

    /**
     * The image resource is the same in both states; only the selection and the content
     * description (normal versus full screen) change.
     */
    override fun onButtonDataChanged(buttonData: FullScreenButtonMediator.ButtonData) {
        fullScreenImage.apply {
            isSelected = buttonData.isFullscreen
            contentDescription =
                if (isSelected) context.getString(R.string.content_description_normal_screen) else context.getString(
                    R.string.content_description_full_screen
                )
            setImageResource(R.drawable.ktv_ico_fullview)
        }
    }

    /**
     * The mute image's selection mirrors the controls lock state.
     */
    override fun onControlsLockChanged(isControlsLocked: Boolean) {
        muteImage.isSelected = isControlsLocked
    }

    /**
     * The seek bar uses milliseconds directly as its max, secondary progress and progress, and
     * both time labels are formatted against the total duration.
     */
    override fun onProgressChanged(currentMs: Long, bufferedMs: Long, durationMs: Long) {
        progressSeekBar.apply {
            max = durationMs.toInt()
            secondaryProgress = bufferedMs.toInt()
            progress = currentMs.toInt()
        }

        currentTimeText.apply {
            text = currentMs.formatTime(durationMs)
        }

        durationText.apply {
            text = durationMs.formatTime(durationMs)
        }

        // Example with skipOffsetSec 5, skipOfDuration 30000, durationMs 20000 and currentMs 3200:
        // durationSec is 20, so not all skippable; currentSec 3 is below 5, so the label counts
        // down max(1, 5-3) = 2. At currentMs 5000 it becomes skippable. With skipOffsetSec 0, it
        // counts to the end instead: 20-3 = 17.
        adData?.run {
            val currentSec = (currentMs / 1000).toInt()
            val durationSec = (min(skipOfDuration, durationMs) / 1000).toInt()
            val allSkippableSec = this.skipOffsetSec
            val isAllSkippable = (allSkippableSec == 0 || durationSec <= allSkippableSec)
            // This requires the ad not to be all skippable, so the skip icon, padding and size are
            // used only in the skip-offset branch.
            val isSkippable = !isAllSkippable && (currentSec >= allSkippableSec)

            val skipOffset = skipOffsetSec

            val icon: Drawable? = if (isSkippable) {
                ColorResources.DrawableLoader.getDrawable(context, R.drawable.ktv_img_ad_skip)
            } else {
                null
            }
            val drawablePadding = if (isSkippable) {
                resources.getDimensionPixelOffset(R.dimen.syrinia_ad_skip_drawable_padding)
            } else {
                0
            }
            val textSize = if (isSkippable) {
                resources.getDimensionPixelOffset(R.dimen.syrinia_ad_skip_text_size)
            } else {
                resources.getDimensionPixelOffset(R.dimen.syrinia_ad_count_text_size)
            }

            // The remaining count never drops below 1, so the last partial second still shows 1
            // rather than 0.
            val countText = if (isAllSkippable) { // 모두 스킵 가능시
                val remainingTimer = max(1, durationSec - currentSec).toString()
                String.format(
                    resources.getString(R.string.monet_ad_remain_timer_suffix),
                    remainingTimer
                )
            } else {
                if (currentSec >= skipOffset) { // 스킵 가능시
                    resources.getString(R.string.syrinia_skip)
                } else {
                    val remainingSkipTimer = max(1, skipOffset - currentSec).toString()
                    String.format(
                        resources.getString(R.string.monet_ad_remain_timer_skip_suffix),
                        remainingSkipTimer
                    )
                }
            }

            // span 처리
            SpannableString(countText).also { sp ->
                var start = 0
                // If no digit run is found, as with the plain skip text, start and end cover the
                // whole string, so the size, bold and color spans style all of it.
                var end = countText.length
                DIGITS_PATTERN.matcher(countText).takeIf { it.find() }?.also {
                    start = it.start()
                    end = it.end()
                }

                // The digits always get the count text size in the span, even when the TextView
                // itself uses the skip text size.
                resources.getDimensionPixelSize(R.dimen.syrinia_ad_count_text_size)
                    .also {
                        sp.setSpan(AbsoluteSizeSpan(it), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                // bold
                sp.setSpan(StyleSpan(Typeface.BOLD), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
                // color
                ColorResources.ColorResolver.getColor(context, R.color.monet_ad_FF4DBEFA).also {
                    sp.setSpan(
                        ForegroundColorSpan(it),
                        start,
                        end,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // In the skippable state the description is the skip string; otherwise it is the
                // countdown text of this update.
                skipText.run {
                    // The non-skip description uses the countdown text of this progress update.
                    val contentDescription = if (isSkippable) {
                        context.getString(R.string.syrinia_skip)
                    } else {
                        countText
                    }

                    val width = if (isSkippable) {
                        resources.getDimensionPixelOffset(R.dimen.syrinia_ad_skip_width)
                    } else {
                        resources.getDimensionPixelOffset(R.dimen.syrinia_ad_skip_timer_width)
                    }
                    // Passing a null icon removes any skip icon left over from an earlier
                    // skippable update.
                    setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                    compoundDrawablePadding = drawablePadding
                    setTextSize(COMPLEX_UNIT_PX, textSize.toFloat())
                    text = sp

                    // The skip layout is enabled only while skippable, and its width switches
                    // between the skip and timer dimensions.
                    skipLayout.run {
                        isEnabled = isSkippable
                        this.contentDescription = context.getString(
                            R.string.content_description_btn_message,
                            contentDescription
                        )
                        layoutParams.apply {
                            this.width = width
                            // Assigning the params back applies the new width.
                            skipLayout.layoutParams = this
                        }
                    }
                }
            }
        }
    }

    /**
     * The close button is shown only while playback is running.
     */
    override fun onPlayingChanged(isPlaying: Boolean) {
        closeImage.setVisible(isPlaying)
    }

    /**
     * Must be called for the more, skip and banner clicks to reach anyone.
     */
    fun setAdLayoutListener(adLayoutListener: PlayerListener) {
        this.adLayoutListener = adLayoutListener
    }

    /**
     * Read on every show, fade and hide call, so changing it affects the next call, not the
     * current layout.
     */
    fun setFeedType(feedType: Boolean) {
        this.feedType = feedType
    }

    /**
     * The observer is registered before the base presenter setup. It is tied to lifecycleOwner and
     * ignores null values.
     */
    override fun setPresenter(presenter: VideoPlayerPresenter) {
        presenter.mediaEngine.adLiveData.run {
            observe(lifecycleOwner) { value ->
                value?.let { applyAdData(it) }
            }
        }
        super.setPresenter(presenter)
    }

    /**
     * muteVisible is updated here, so feed mode's onControlsShown can restore the mute views.
     */
    override fun onMuteChanged(hasMute: Boolean) {
        muteImage.setVisible(hasMute)
        muteSpace.setVisible(hasMute)
        muteVisible = hasMute
    }

    /**
     * The popup button follows the settings availability.
     */
    override fun onSettingsChanged(hasSettings: Boolean) {
        popupImage.setVisible(hasSettings)
    }

    /**
     * In feed mode, hiding the controls brings back the play button and dim according to their
     * flags and hides the top buttons and mute views. In every mode the play button is deselected
     * and any pending hide is cancelled.
     */
    override fun onControlsHidden() {
        if (feedType) {
            playPauseButton.setVisible(visiblePlayPauseButton)
            dimView.setVisible(visibleDimView)
            topButtonsContainer.setVisible(false)

            muteImage.setVisible(false)
            muteSpace.setVisible(false)
        }
        playPauseButton.isSelected = false

        cancelHideControls()
    }

    /**
     * This is the inverse of onControlsHidden for feed mode; the mute views return only if
     * onMuteChanged last reported true.
     */
    override fun onControlsShown() {
        if (feedType) {
            playPauseButton.setVisible(false)
            dimView.setVisible(false)
            topButtonsContainer.setVisible(true)

            muteImage.setVisible(muteVisible)
            muteSpace.setVisible(muteVisible)

        }
        playPauseButton.isSelected = true
    }

    companion object {
        /**
         * Matches the first run of digits in the count text, so only the number gets the size,
         * bold and color spans. It is compiled once and shared by all instances.
         */
        private val DIGITS_PATTERN = Pattern.compile("[\\d]+")
    }
}
