/*
 * Builds a video ad template: a MediaAdView fills this frame, and an inflated panel with a top
 * info row and a bottom title/button row sits over it, wired into a NativeAdLayout. State
 * callbacks from mediaAdView go to applyVideoState, which moves the panel between mediaAdView and
 * its video panel and shows or hides the data charge message. Progress callbacks go to
 * onVideoProgressChanged, which after five seconds swaps the bottom panel's shadow for a black
 * background that fades in. The bottomPanelColored flag and the one stored animator are shared by
 * these paths; resetBottomPanel and fadeOutBottomPanel cancel the stored animator before changing
 * the panel.
 */
package com.kakao.adfit.ads.media

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.adfit.ads.R
import com.kakao.adfit.nativead.PlayerControls
import com.kakao.adfit.m.DensityUtil
import kotlin.math.max

/**
 * 동영상 광고 표시용 레이아웃입니다.
 *
 * @property nativeAdLayout [NativeAdLayout] 인스턴스
 * @property mediaAdView [MediaAdView] 인스턴스
 * @property titleTextView 타이틀 [TextView] 인스턴스
 * @property callToActionButton 클릭유도 [Button] 인스턴스
 * @property adInfoIconView AdInfo 버튼 [ImageView] 인스턴스
 *
 */
class NativeAdTemplateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created and added to this frame during construction, so the panel inflation and
     * NativeAdLayout below can rely on it already existing.
     */
    val mediaAdView = MediaAdView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        this@NativeAdTemplateLayout.addView(this)
    }
    /**
     * mediaAdView is passed only to resolve layout params; the panel is attached by hand and later
     * moved by attachView.
     */
    private val panelLayout = LayoutInflater.from(context)
        .inflate(R.layout.adfit_native_ad_template_layout, mediaAdView, false).also { layout ->
            mediaAdView.addView(layout)
        }
    private val topPanelLayout = panelLayout.findViewById<LinearLayout>(R.id.topPanelLayout)
    val adInfoIconView = topPanelLayout.findViewById<ImageView>(R.id.adInfoIconView)
    private val dataChargeMessageTextView =
        topPanelLayout.findViewById<TextView>(R.id.dataChargeMessageTextView)
    private val bottomPanelLayout = panelLayout.findViewById<ViewGroup>(R.id.bottomPanelLayout)
    val titleTextView = bottomPanelLayout.findViewById<TextView>(R.id.titleTextView)
    val callToActionButton = bottomPanelLayout.findViewById<Button>(R.id.ctaButton)
    /**
     * Its progress drawable is swapped between two resources depending on whether the bottom panel
     * is colored.
     */
    private val progressBar = mediaAdView.videoPanelView.progressBar
    private val panelShadowDrawable =
        resources.getDrawable(R.drawable.adfit_video_panel_shadow_bg, null)
    /**
     * A single drawable is reused for every alpha change; it starts at alpha 0, so it is fully
     * transparent until animated.
     */
    private val backgroundDrawable = ColorDrawable(Color.BLACK).also { background ->
        background.alpha = 0
    }
    /**
     * Holds the running fade so a later reset or fade out can cancel it.
     */
    private var animator: Animator? = null
    /**
     * True from the first setBottomPanelLayoutColorBackground call until resetBottomPanel runs.
     */
    private var bottomPanelColored = false

    /**
     * 템플릿의 뷰들로 구성한 [NativeAdLayout]
     */
    val nativeAdLayout = NativeAdLayout(
        this,
        titleView = titleTextView,
        callToActionButton = callToActionButton,
        adInfoIconView = adInfoIconView,
        mediaAdView = mediaAdView
    )

    init {
        mediaAdView.onVideoAdStateChangedListener = { state ->
            applyVideoState(state)
        }
        mediaAdView.onVideoAdProgressChangedListener = { position ->
            onVideoProgressChanged(position)
        }
        // Syncs the panel with the state the view already has; skipped in the layout editor
        // preview.
        if (!isInEditMode) {
            applyVideoState(mediaAdView.videoViewState)
        }
    }

    private fun applyVideoState(state: PlayerControls.PlayerState) {
        when (state) {
            PlayerControls.PlayerState.IDLE -> {
                // A negative index appends the panel as the last child, so it draws above the
                // media content.
                attachView(mediaAdView, panelLayout, -1)
                topPanelLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                dataChargeMessageTextView.visibility = View.GONE
                resetBottomPanel()
            }
            PlayerControls.PlayerState.INITIALIZED -> {
                val videoPanel = mediaAdView.videoPanelView
                // Index 0 puts the panel beneath the video panel's other children.
                attachView(videoPanel, panelLayout, 0)
                topPanelLayout.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                dataChargeMessageTextView.visibility = View.VISIBLE
            }
            PlayerControls.PlayerState.ERROR -> {
                attachView(mediaAdView, panelLayout, -1)
                dataChargeMessageTextView.visibility = View.GONE
            }
            else -> {
                dataChargeMessageTextView.visibility = View.GONE
            }
        }
        // COMPLETED fades the colored panel out, and PLAYING, PAUSED and LOADING leave it
        // unchanged. Every other state, such as IDLE, INITIALIZED or ERROR, restores the shadow
        // look.
        when (state) {
            PlayerControls.PlayerState.PLAYING -> {
            }
            PlayerControls.PlayerState.PAUSED -> {
            }
            PlayerControls.PlayerState.COMPLETED -> {
                fadeOutBottomPanel()
            }
            PlayerControls.PlayerState.LOADING -> {
            }
            else -> {
                if (bottomPanelColored) {
                    resetBottomPanel()
                }
            }
        }
    }

    /**
     * Panel Reset
     */
    private fun resetBottomPanel() {
        // Returns early when the panel is already uncolored, so repeated calls do nothing.
        if (!bottomPanelColored) {
            return
        }
        animator?.run {
            cancel()
            animator = null
        }
        progressBar.progressDrawable =
            resources.getDrawable(R.drawable.adfit_video_progress, null)
        // Restores the 60dp minimum height; the colored look uses 45dp.
        bottomPanelLayout.minimumHeight = DensityUtil.dpToPx(context, 60)
        bottomPanelLayout.background = panelShadowDrawable
        bottomPanelColored = false
    }

    /**
     * 재생 위치 변경 처리
     * @param position 현재 재생 시간(millisecond)
     */
    private fun onVideoProgressChanged(position: Int) {
        // The order of checks matters. Before 5000 ms the panel is always reset. After that, an
        // already colored panel is left alone, so a fade-in starts only once per switch.
        when {
            position < 5 * 1000 -> {
                if (bottomPanelColored) {
                    resetBottomPanel()
                }
            }
            bottomPanelColored -> {
                // nothing to do.
            }
            // At completion the panel is colored at once with alpha 0, without animating.
            mediaAdView.videoViewState == PlayerControls.PlayerState.COMPLETED -> {
                setBottomPanelLayoutColorBackground(0)
            }
            else -> {
                // 255 * 2 / 5 is 102 in integer math, so the background fades to about 40% opacity
                // over 400 ms.
                val animator = ValueAnimator.ofInt(0, 255 * 2 / 5).apply {
                    addUpdateListener { updateBottomPanelAlpha(it) }
                    interpolator = AccelerateInterpolator()
                    duration = 400
                }
                animator.start()
                this.animator = animator
            }
        }
    }

    /**
     * 패널 서서히 사라짐
     */
    private fun fadeOutBottomPanel() {
        animator?.run {
            cancel()
            animator = null
        }
        // Starting from max(current, 102) means the fade-out starts at 102 even if a fade-in
        // stopped early. For example, a current alpha of 60 still animates from 102 to 0 over 200
        // ms.
        val from = max(backgroundDrawable.alpha, 255 * 2 / 5)
        val to = 0

        val animator = ValueAnimator.ofInt(from, to).apply {
            addUpdateListener { updateBottomPanelTint(it) }
            interpolator = AccelerateInterpolator()
            duration = 200
        }
        animator.start()
        this.animator = animator
    }

    /**
     * Both update listeners push the animated int into setBottomPanelLayoutColorBackground, which
     * also marks the panel as colored.
     */
    private fun updateBottomPanelAlpha(animator: ValueAnimator) {
        val alpha = animator.animatedValue as Int
        setBottomPanelLayoutColorBackground(alpha)
    }
    private fun updateBottomPanelTint(animator: ValueAnimator) {
        val alpha = animator.animatedValue as Int
        setBottomPanelLayoutColorBackground(alpha)
    }

    /**
     * Moves child under parent at index, where a negative index means last. It returns early if
     * the child is already there, for example already the last child when index is -1.
     */
    private fun attachView(parent: ViewGroup, child: View, index: Int) {
        val currentParent = child.parent as? ViewGroup
        if (currentParent == parent) {
            if (index < 0) {
                if (currentParent.indexOfChild(child) != currentParent.childCount - 1) {
                    // not at the requested position, move it
                } else {
                    return
                }
            } else if (currentParent.indexOfChild(child) != index) {
                // not at the requested position, move it
            } else {
                return
            }
        }

        // The child is detached from its current parent first, because a view can be added to only
        // one parent.
        try {
            currentParent?.removeView(child)
        } catch (e: Exception) {
        }

        try {
            parent.addView(child, index)
        } catch (e: Exception) {
        }
    }

    /**
     * Only the first call after an uncolored state swaps the progress drawable and shrinks the
     * height; later calls just update the alpha.
     */
    private fun setBottomPanelLayoutColorBackground(alpha: Int) {
        if (!bottomPanelColored) {
            progressBar.progressDrawable =
                resources.getDrawable(R.drawable.adfit_video_progress_background_none, null)
            bottomPanelLayout.minimumHeight = DensityUtil.dpToPx(context, 45)
        }
        backgroundDrawable.alpha = alpha
        bottomPanelLayout.background = backgroundDrawable
        bottomPanelColored = true
    }
}
