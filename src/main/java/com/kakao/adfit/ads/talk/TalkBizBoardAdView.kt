/*
 * Plays two animated transitions for an ad view laid over a target view, which is held by a weak
 * reference and set through setTargetBizBoardAdView. playIntro starts the ad at the target's
 * measured size and grows it to the parent's inner width and the height given by aspectRatio; show
 * shrinks it back to the target's size. Both methods climb from the target to a clipping ancestor
 * through findClipAncestor. Their per-frame helpers rewrite layout params, clip bounds, the image
 * matrix and the cornerRadius read by one shared outline provider. A show request made during the
 * intro cancels it, and the intro's end listener calls reshowIfRequested so the shrinking
 * transition then runs.
 */
package com.kakao.adfit.ads.talk

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.t0_2
import com.kakao.adfit.view.AdWrapperLayout
import com.kakao.adfit.util.DensityUtil
import com.kakao.adfit.nativead.AdViewModel
import com.kakao.adfit.nativead.AnimatingAdView
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

/**
 * 애니메이션 재생과 관련된 동작을 구현한 내부 클래스.
 */
@SuppressLint("ViewConstructor")
internal abstract class TalkBizBoardAdView<out VM : AdViewModel>(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), AnimatingAdView {

    /**
     * Container with a black background, added as this view's first child in init; both
     * transitions overwrite its width and height and reset them to MATCH_PARENT and WRAP_CONTENT
     * at their ends.
     */
    val wrapperLayout: AdWrapperLayout
    /**
     * Gray view that playIntro adds after the wrapper, so it draws above it; it is removed once
     * its clip width reaches zero or when either transition ends.
     */
    private val placeholderView: View

    /**
     * Width divided by height. playIntro divides the parent's inner width by it, e.g. 300 px with
     * a ratio of 2.0 gives a 150 px target height.
     */
    abstract var aspectRatio: Float
    abstract val imageView: ImageView
    val defaultImageDrawable: Drawable

    abstract val panelLayout: View
    abstract val bottomPanelLayout: View

    /**
     * Held weakly; if the target has been collected, show and playIntro return without doing
     * anything.
     */
    private var targetBizBoardAdView: WeakReference<View>? = null

    /**
     * Read every time cornerOutline builds an outline. The frame helpers lower it toward 0 and
     * then keep it at 0.
     */
    private var cornerRadius: Float = 0.0f
    private val cornerOutline: ViewOutlineProvider

    /**
     * Receives the start and end callbacks of both transitions, each just before the matching
     * local hook runs.
     */
    var viewModel: @UnsafeVariance VM? = null

    var runningAnimation: Animator? = null
    /**
     * True from the moment an animator is stored, even before start() is called, because an
     * unstarted animator counts. Both end listeners set the field back to null.
     */
    override val isAnimating: Boolean get() = runningAnimation.let { it != null && (!it.isStarted || it.isRunning) }

    /**
     * Set by show() and never cleared here; it makes the intro cancel itself and makes
     * reshowIfRequested call show again.
     */
    private var showRequested = false
    /**
     * Set when the show transition ends; after that, show() returns at once.
     */
    private var transitionDone = false
    val isShowRequested: Boolean get() = showRequested

    /**
     * Set by the intro's frame helpers when a show request arrives while the panel is not yet
     * visible. show() then sizes the ad from the parent instead of the wrapper, and the intro's
     * end steps are skipped.
     */
    var isCancelled = false
        private set

    init {

        // Fills the width and wraps its content height; playIntro replaces these params with fixed
        // pixel sizes for the length of the animation.
        wrapperLayout = AdWrapperLayout(context, attrs, defStyleAttr).apply {
            setBackgroundColor(Color.BLACK)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }

        placeholderView = View(context).apply {
            setBackgroundColor(Color.rgb(243, 243, 243))
        }

        defaultImageDrawable = ColorDrawable(Color.BLACK)

        // One provider rounds whatever view it is set on, over that view's current size, so the
        // wrapper and the placeholder share both it and cornerRadius.
        cornerOutline = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }

        addView(wrapperLayout)
    }

    /**
     * Records the request, then returns without animating if a transition already finished, an
     * animation is still running (the intro calls reshowIfRequested at its end), the target or
     * parent is missing or detached, or any measured size is zero or less.
     */
    open fun show() {
        showRequested = true

        if (transitionDone || isAnimating) return

        val parent = this.parent as? ViewGroup ?: return

        val clipView = targetBizBoardAdView?.get()?.let {
            findClipAncestor(parent, it)
        } ?: return

        if (parent.isAttachedToWindow && clipView.isAttachedToWindow) {
            val wrapperWidth: Int = wrapperLayout.measuredWidth
            val wrapperHeight: Int = wrapperLayout.measuredHeight
            val maximumWidth: Int
            val maximumHeight: Int

            // After a cancelled intro the wrapper may be stuck mid-size, so the full size is taken
            // from the parent: a 320 px parent with 10 px padding on each side gives 300 px, and a
            // ratio of 2 gives 150 px.
            if (isCancelled) {
                val panelLayoutWidth = parent.let { it.width - it.paddingLeft - it.paddingRight }
                maximumWidth = panelLayoutWidth
                maximumHeight = (maximumWidth / aspectRatio).toInt()
            } else {
                maximumWidth = wrapperWidth
                maximumHeight = wrapperHeight
            }

            val targetViewWidth = clipView.measuredWidth
            val targetViewHeight = clipView.measuredHeight

            if (wrapperWidth <= 0 || wrapperHeight <= 0
                || maximumWidth <= 0 || maximumHeight <= 0
                || targetViewWidth <= 0 || targetViewHeight <= 0
            ) return

            // Width to remove over the fold. A 300 px wrapper over a 200 px target gives 100 px.
            val maximumWidthDiff = (wrapperWidth - targetViewWidth)

            val animatingDrawable = imageView.drawable ?: defaultImageDrawable.also {
                imageView.setImageDrawable(it)
            }

            val drawableWidth = animatingDrawable.intrinsicWidth.toFloat()
            // Scales the drawable to fit inside the maximum box. For example, 600×300 fitted into
            // 300×150 gives min(0.5, 0.5) = 0.5.
            val drawableScale = min(
                maximumWidth / drawableWidth,
                maximumHeight / animatingDrawable.intrinsicHeight.toFloat()
            )

            val wrapperLayoutParams = wrapperLayout.layoutParams!!
            val placeholderLayoutParams = placeholderView.layoutParams

            val heightAnim = ValueAnimator.ofInt(wrapperHeight, targetViewHeight).apply {
                addUpdateListener {
                    applyHeight(wrapperLayoutParams, it)
                }
            }

            // The end radius is whatever radius is current, which is 0 after a completed intro,
            // and the start radius is 5 dp. The fold's end listener leaves cornerRadius at the
            // start value.
            val cornerRadiusValue = cornerRadius
            val animCornerRadiusEnd = cornerRadiusValue
            val animCornerRadiusStart = DensityUtil.dpToPx(context, 5f).toFloat()

            // Clip bounds can still be set on the target's ancestor when the intro was cancelled
            // before it brought itself to the front. In that case the fold widens the clip back
            // from its right edge; otherwise the fold fades this view out.
            val clipBounds = clipView.clipBounds

            val targetOriginalWidth = if (clipBounds != null) clipBounds.right else targetViewWidth
            // Example: a 200 px target clipped at right = 80 gives a reduction of 120, so halfway
            // through the fold the clip's right edge is 140.
            val clipReductionWidth = targetViewWidth - targetOriginalWidth

            val animationStartWidth = wrapperWidth

            val foldAnim = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                addUpdateListener {
                    applyExpandFrame(
                        animationStartWidth,
                        maximumWidthDiff,
                        placeholderLayoutParams,
                        animCornerRadiusStart,
                        animCornerRadiusEnd,
                        clipBounds,
                        clipReductionWidth,
                        targetOriginalWidth,
                        clipView,
                        drawableScale,
                        drawableWidth,
                        it
                    )
                }

                // Clears up after a cancelled intro, removing the placeholder if it is still
                // attached.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        cornerRadius = animCornerRadiusStart
                        if (placeholderView.parent != null) {
                            placeholderView.visibility = View.INVISIBLE
                            try {
                                (placeholderView.parent as ViewGroup).removeView(placeholderView)
                            } catch (ex: Exception) {
                            }
                        }
                    }

                    // The intro's end turns outline clipping off, so it is turned back on here
                    // before the corners are rounded again.
                    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                        if (!wrapperLayout.clipToOutline) {
                            wrapperLayout.outlineProvider = cornerOutline
                            wrapperLayout.clipToOutline = true
                        }
                    }
                })
            }

            val bottomPanelHideAnim = ObjectAnimator.ofFloat(bottomPanelLayout, View.ALPHA, 1f, 0f).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        bottomPanelLayout.visibility = GONE
                    }
                })
            }
            val panelHideAnim = ObjectAnimator.ofFloat(panelLayout, View.ALPHA, 1f, 0f).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        panelLayout.visibility = GONE
                    }
                })
            }

            // When not cancelled, all four start together: height runs 0–700 ms, bottom panel fade
            // 0–150 ms, panel fade 350–500 ms and the fold 600–900 ms.
            heightAnim.duration = 700
            foldAnim.startDelay = 600
            foldAnim.duration = 300
            bottomPanelHideAnim.duration = 150
            panelHideAnim.startDelay = 350
            panelHideAnim.duration = 150

            val animatorSet = AnimatorSet().apply {
                interpolator = AccelerateDecelerateInterpolator()

                if (!isCancelled) {
                    play(heightAnim).with(foldAnim)
                        .with(bottomPanelHideAnim)
                        .with(panelHideAnim)
                } else {
                    // For a cancelled intro, the height animation is shortened by the share of the
                    // full drop that the wrapper has not covered. With a 150 px maximum, a 100 px
                    // target and a 130 px wrapper: 700 - 20·700/50 = 420 ms, and the fold starts
                    // 100 ms before that ends.
                    val maximumHeightDeltaPx = maximumHeight - targetViewHeight
                    val starHeightDeltaPx = (maximumHeight - wrapperHeight)

                    if (maximumHeightDeltaPx > starHeightDeltaPx) {
                        heightAnim.duration = (heightAnim.duration - starHeightDeltaPx * heightAnim.duration / maximumHeightDeltaPx)
                        foldAnim.startDelay = (max(heightAnim.duration - 100, 0L))
                        play(heightAnim).with(foldAnim)
                    } else {
                        foldAnim.startDelay = 0
                        play(foldAnim)
                    }
                }

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // On the cancelled path the intro has already left the image in MATRIX
                        // mode, so its matrix is left alone.
                        if (!isCancelled) {
                            imageView.scaleType = ImageView.ScaleType.MATRIX
                            imageView.imageMatrix =
                                imageView.imageMatrix.also { matrix -> matrix.setScale(drawableScale, drawableScale) }
                        }
                    }

                    // Marks the transition done and clears runningAnimation before the hooks run,
                    // then restores the wrapper's flexible size and FIT_CENTER scaling.
                    override fun onAnimationEnd(animation: Animator) {
                        transitionDone = true
                        runningAnimation = null

                        wrapperLayoutParams.run {
                            this.width = LayoutParams.MATCH_PARENT
                            this.height = LayoutParams.WRAP_CONTENT
                            this@TalkBizBoardAdView.wrapperLayout.layoutParams = this
                        }

                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        viewModel?.onShowEnd()
                        onShowEnd()
                    }
                })
            }

            // Stored before start() and before the start hooks, so isAnimating is already true
            // while the hooks run.
            runningAnimation = animatorSet

            viewModel?.onShowStart()
            onShowStart()

            animatorSet.start()
        }
    }

    /**
     * 대상 비즈보드 뷰의 크기에서 시작해 패널 너비와 비율에 맞는 크기로 펼쳐지는 애니메이션을 재생한다.
     */
    open fun playIntro() {
        // Guarded only by isAnimating; neither transitionDone nor a pending show request stops the
        // intro from starting.
        if (isAnimating) return

        val parent = parent as? ViewGroup ?: return

        val clipView = (targetBizBoardAdView?.get()?.let {
            findClipAncestor(parent, it)
        }) ?: return

        if (parent.isAttachedToWindow && clipView.isAttachedToWindow) {
            val maximumWidth = clipView.measuredWidth
            val maximumHeight = clipView.measuredHeight

            val panelLayoutWidth = parent.let { it.width - it.paddingLeft - it.paddingRight }
            val panelLayoutHeight = (panelLayoutWidth / aspectRatio).toInt()

            if (maximumWidth <= 0 || maximumHeight <= 0
                || panelLayoutWidth <= 0 || panelLayoutHeight <= 0
            ) return

            // Example: a 300 px panel and a 200 px target give diff 100, half 50 and startWidth
            // 250. The target's clip right edge is (1 - f)·250 - 50, so it reaches 0 at f = 0.8.
            val maximumWidthDiff = (panelLayoutWidth - maximumWidth)
            val halfWidthDiff = maximumWidthDiff / 2
            val startWidth = maximumWidth + halfWidthDiff

            val animatingDrawable = imageView.drawable ?: defaultImageDrawable.also {
                imageView.setImageDrawable(it)
            }
            val drawableWidth = animatingDrawable.intrinsicWidth.toFloat()
            val drawableScale = min(
                panelLayoutWidth / drawableWidth,
                panelLayoutHeight / animatingDrawable.intrinsicHeight.toFloat()
            )

            // Centers the scaled image in a wrapper 2 px narrower than the target. A 600 px
            // drawable at 0.5 in a 198 px wrapper shifts by (198 - 300)/2 = -51.
            imageView.scaleType = ImageView.ScaleType.MATRIX
            imageView.imageMatrix = imageView.imageMatrix.also { matrix ->
                matrix.setScale(drawableScale, drawableScale)
                matrix.postTranslate(
                    (maximumWidth - 2 - drawableWidth * drawableScale) * 0.5f,
                    0f
                )
            }

            // The wrapper starts 2 px narrower than the target, matching the wrapperMargin of 2
            // passed to applyCollapseFrame; the placeholder starts at exactly the target's size.
            val wrapperLayoutParams = LayoutParams(
                maximumWidth - 2, maximumHeight, Gravity.CENTER
            ).also { params ->
                wrapperLayout.layoutParams = params
            }
            val placeholderLayoutParams = LayoutParams(
                maximumWidth, maximumHeight, Gravity.CENTER
            ).also { params ->
                placeholderView.layoutParams = params
            }
            addView(placeholderView)

            // Raises the target's ancestor above this view so that it first covers the ad; its
            // clip bounds then shrink from the right to uncover the ad.
            parent.bringChildToFront(clipView)

            // A half-transparent black overlay that fades to clear over 1400 ms. It is removed at
            // the end only if the intro was not cancelled.
            val fakeBackgroundView = View(context).apply {
                alpha = 0.5f
                setBackgroundColor(Color.BLACK)
            }.also {
                wrapperLayout.addView(it, LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                ))
            }

            val fakeBackgroundFadeAnim = ObjectAnimator.ofFloat(
                fakeBackgroundView, View.ALPHA, 0.5f, 0.0f
            )
            fakeBackgroundFadeAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isCancelled) {
                        try {
                            wrapperLayout.removeView(fakeBackgroundView)
                        } catch (ex: Exception) {
                        }
                    }
                }
            })

            // Both outlines start with 5 dp corners, which applyCollapseFrame shrinks to 0 after
            // 30% of the collapse.
            cornerRadius = DensityUtil.dpToPx(context, 5f).toFloat()
            val startCornerRadius = cornerRadius
            wrapperLayout.outlineProvider = cornerOutline
            wrapperLayout.clipToOutline = true
            placeholderView.outlineProvider = cornerOutline
            placeholderView.clipToOutline = true

            // Shared by the frame updates and the end listener, so bringToFront and the clip reset
            // happen only once.
            val isFront = Ref.BooleanRef()

            val animationEndListener = object : AnimatorListenerAdapter() {
                // If the collapse ends before the clip reached zero, this finishes the state: the
                // ad is moved to the front, its corners are squared, the wrapper fills the width,
                // the image translation is dropped and the placeholder is removed. It is skipped
                // when cancelled, so show() can start from the current state.
                override fun onAnimationEnd(animation: Animator) {
                    if (isCancelled) return

                    if (!isFront.element) {
                        bringToFront()
                        clipView.clipBounds = null
                        isFront.element = true
                    }

                    cornerRadius = 0f
                    wrapperLayout.clipToOutline = false
                    wrapperLayout.outlineProvider = null

                    wrapperLayoutParams.width = LayoutParams.MATCH_PARENT
                    wrapperLayout.layoutParams = wrapperLayoutParams

                    imageView.imageMatrix =
                        imageView.imageMatrix.also { matrix ->
                            matrix.setScale(drawableScale, drawableScale)
                        }

                    if (placeholderView.parent != null) {
                        placeholderView.visibility = View.INVISIBLE
                        try {
                            (placeholderView.parent as ViewGroup).removeView(placeholderView)
                        } catch (ex: Exception) {
                        }
                    }
                }
            }

            // Left, top and bottom stay fixed at 0, 0 and the target height, while right changes
            // each frame. The same Rect is passed to both the target's ancestor and the
            // placeholder.
            val clipBounds = Rect().also {
                it.bottom = maximumHeight
            }

            val collapseAnim = ValueAnimator.ofFloat(0.0f, 1.0f)

            collapseAnim.addUpdateListener {
                applyCollapseFrame(
                    startWidth, isFront, clipBounds, halfWidthDiff,
                    clipView, startCornerRadius, maximumWidthDiff, maximumWidth, placeholderLayoutParams,
                    2, wrapperLayoutParams, drawableScale, drawableWidth,
                    it
                )
            }
            collapseAnim.addListener(animationEndListener)

            // Grows from the target height to the panel height, from 700 ms to 1400 ms.
            val minimumHeightIntArray = intArrayOf(maximumHeight, panelLayoutHeight)
            val heightAnim = ValueAnimator.ofInt(*minimumHeightIntArray)
            heightAnim.addUpdateListener {
                applyFullHeight(wrapperLayoutParams, it)
            }
            heightAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isCancelled) {
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

                        wrapperLayoutParams.width = LayoutParams.MATCH_PARENT
                        wrapperLayoutParams.height = LayoutParams.WRAP_CONTENT
                        this@TalkBizBoardAdView.wrapperLayout.layoutParams = wrapperLayoutParams
                    }
                }
            })

            val panelFadeAnim = ObjectAnimator.ofFloat(panelLayout, View.ALPHA, 0f, 1f)
            panelFadeAnim.addListener(object : AnimatorListenerAdapter() {
                // The panel fades in from 1300 ms to 1600 ms. It is made visible only if no show
                // was requested, and a request seen at its end cancels the whole set.
                override fun onAnimationStart(animation: Animator) {
                    if (!isShowRequested) {
                        panelLayout.visibility = VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    if (isShowRequested) {
                        runningAnimation?.cancel()
                    }
                }
            })

            // Runs after the height animation, from 1400 to 1700 ms, so the set keeps running past
            // the panel fade and lasts 1700 ms in total.
            val untilForceEndAnim = ValueAnimator.ofFloat(0f, 1f)
            fakeBackgroundFadeAnim.duration = 1400
            collapseAnim.duration = 700
            heightAnim.startDelay = 700
            heightAnim.duration = 700
            panelFadeAnim.startDelay = 1300
            panelFadeAnim.duration = 300
            untilForceEndAnim.duration = 300

            val animatorSet = AnimatorSet().apply {
                interpolator = AccelerateDecelerateInterpolator()
                play(collapseAnim)
                    .with(heightAnim)
                    .with(fakeBackgroundFadeAnim)
                    .with(panelFadeAnim)
                play(untilForceEndAnim).after(heightAnim)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // runningAnimation must be cleared before reshowIfRequested; otherwise
                        // show() would see isAnimating as true and return.
                        runningAnimation = null
                        viewModel?.onHideEnd()
                        onHideEnd()
                        reshowIfRequested()
                    }
                })
            }

            runningAnimation = animatorSet

            viewModel?.onHideStart()
            onHideStart()

            animatorSet.start()
        }
    }

    open fun reshowIfRequested() {
        if (showRequested) {
            show()
        }
    }

    open fun onHideStart() {}
    open fun onHideEnd() {}
    open fun onShowStart() {}
    open fun onShowEnd() {}

    open fun setTargetBizBoardAdView(target: View?) {
        this.targetBizBoardAdView = if (target != null) WeakReference(target) else null
    }

    /**
     * Walks up from the target until it finds a view with a background, but never returns root
     * itself; it stops at root's direct child or at the first parent that is not a View. A target
     * that is root is returned as it is.
     */
    private fun findClipAncestor(root: ViewGroup, target: View): View {
        var current = target
        if (current == root) return current
        while (current.background == null) {
            val parent = current.parent as? View ?: break
            if (parent == root) break
            current = parent
        }
        return current
    }

    private fun applyCollapseFrame(
        startWidth: Int,
        isFront: Ref.BooleanRef,
        clipBounds: Rect,
        halfWidthDiff: Int,
        clipView: View,
        startCornerRadius: Float,
        maximumWidthDiff: Int,
        targetWidth: Int,
        placeholderLayoutParams: LayoutParams,
        wrapperMargin: Int,
        wrapperLayoutParams: LayoutParams,
        drawableScale: Float,
        drawableWidth: Float,
        value: ValueAnimator,
    ) {
        // A show request that arrives before the panel is visible stops the intro. The flag is set
        // first so later frames and the end listeners also back off.
        if (isCancelled || (isShowRequested && panelLayout.visibility != VISIBLE)) {
            isCancelled = true
            runningAnimation?.cancel()
            return
        }

        val targetAnimationFrame = value.animatedValue as Float

        // Example with startWidth 250: at f = 0.4 this is 150, and the target's clip right edge
        // becomes 150 - 50 = 100.
        val clippingBoundWidth = ((1.0f - targetAnimationFrame) * startWidth).toInt()

        // Once the clip would reach zero width, the ad is moved in front and the target is no
        // longer clipped, so this happens only once.
        if (!isFront.element) {
            clipBounds.right = clippingBoundWidth - halfWidthDiff
            if (clipBounds.right > 0) {
                clipView.clipBounds = clipBounds
            } else {
                bringToFront()
                clipView.clipBounds = null
                clipBounds.right = 0
                isFront.element = true
            }
        }

        // For the first 30% of the collapse, the placeholder is clipped exactly like the target
        // and does not change size.
        if (targetAnimationFrame < 0.3f) {
            placeholderView.clipBounds = clipBounds
            return
        }

        // Maps frames 0.3 to 1 onto 0 to 1, e.g. f = 0.65 gives 0.5. This value drives the
        // corners, the widening and the placeholder's clip.
        val fadeProgress = (targetAnimationFrame - 0.3f) / (1f - 0.3f)

        if (cornerRadius > 0f) {
            cornerRadius = (1f - fadeProgress) * startCornerRadius
            if (cornerRadius < 0.5f) {
                cornerRadius = 0f
            }
        }

        // 너비 증가분은 양쪽으로 균등하게 늘어나도록 짝수로 맞춘다
        val widthGrowth = (maximumWidthDiff * fadeProgress).toInt() / 2 * 2
        // Example: diff 100 at progress 0.5 gives a growth of 50, so the width is 250. At progress
        // 0.33, 33 is rounded down to 32.
        val collapseAnimWidth = targetWidth + widthGrowth

        if (placeholderView.parent != null) {
            placeholderLayoutParams.width = collapseAnimWidth
            placeholderView.layoutParams = placeholderLayoutParams

            // The placeholder widens by half the growth on each side, so its clip is shifted by
            // that half. At f = 0.65: 87 - (50 - 25) = 62.
            clipBounds.right = clippingBoundWidth - (halfWidthDiff - widthGrowth / 2)
            clipBounds.bottom = placeholderView.height

            if (clipBounds.right > 0) {
                placeholderView.clipBounds = clipBounds
            } else {
                placeholderView.visibility = View.INVISIBLE
                try {
                    (placeholderView.parent as ViewGroup).removeView(placeholderView)
                } catch (ex: Exception) {
                }
            }
        }

        // The wrapper stays 2 px narrower than the placeholder, and the image is re-centered in
        // that width.
        wrapperLayoutParams.width = collapseAnimWidth - wrapperMargin
        wrapperLayout.layoutParams = wrapperLayoutParams

        imageView.imageMatrix = imageView.imageMatrix.also { matrix ->
            matrix.setScale(drawableScale, drawableScale)
            matrix.postTranslate((collapseAnimWidth - wrapperMargin - drawableWidth * drawableScale) * 0.5f, 0f)
        }
    }

    private fun applyFullHeight(
        wrapperLayoutParams: LayoutParams,
        value: ValueAnimator
    ) {
        // Uses the same cancellation rule as applyCollapseFrame, because this helper keeps running
        // after the collapse has finished.
        if (isCancelled || (isShowRequested && panelLayout.visibility != VISIBLE)) {
            isCancelled = true
            runningAnimation?.cancel()
            return
        }

        wrapperLayoutParams.height = value.animatedValue as Int
        wrapperLayout.layoutParams = wrapperLayoutParams
    }

    /**
     * Used by show(); unlike applyFullHeight, it has no cancellation check.
     */
    private fun applyHeight(
        wrapperLayoutParams: ViewGroup.LayoutParams,
        it: ValueAnimator
    ) {
        wrapperLayoutParams.height = it.animatedValue as Int
        wrapperLayout.layoutParams = wrapperLayoutParams
    }

    private fun applyExpandFrame(
        startWidth: Int,
        targetWidthDelta: Int,
        placeholderLayoutParams: ViewGroup.LayoutParams?,
        startCornerRadius: Float,
        endCornerRadius: Float,
        clipBounds: Rect?,
        clipReductionWidth: Int,
        targetOriginalWidth: Int,
        clipView: View,
        drawableScale: Float,
        drawableWidth: Float,
        value: ValueAnimator
    ) {
        val targetAnimationFrame = value.animatedValue as Float

        // The removed width is rounded down to an even number so both sides shrink equally.
        // Example: 300 - (100·0.33 = 33, rounded to 32) = 268.
        val foldAnimWidth = startWidth - (targetWidthDelta * targetAnimationFrame).toInt() / 2 * 2

        if (placeholderLayoutParams != null) {
            // The placeholder is kept 2 px wider than the wrapper.
            placeholderLayoutParams.width = foldAnimWidth + 2
            placeholderView.layoutParams = placeholderLayoutParams
        }

        wrapperLayout.run {
            layoutParams = layoutParams?.also {
                it.width = foldAnimWidth
            }
        }

        imageView.imageMatrix = imageView.imageMatrix.also {
            it.setScale(drawableScale, drawableScale)
            it.postTranslate((foldAnimWidth - drawableWidth * drawableScale) * 0.5f, 0f)
        }

        // Eases toward the end radius only while the radius is below the start value; anything
        // under 0.5 is set to 0.
        if (cornerRadius < startCornerRadius) {
            cornerRadius = t0_2.a(startCornerRadius, endCornerRadius, targetAnimationFrame, endCornerRadius)
            if (cornerRadius < 0.5f) {
                cornerRadius = 0f
            }
        }

        // Widens the target's leftover clip back to the target's full width, or, if there is no
        // leftover clip, fades this whole view from opaque to clear.
        if (clipBounds != null && clipReductionWidth > 0) {
            clipBounds.right = targetOriginalWidth + (clipReductionWidth * targetAnimationFrame).toInt()
            clipView.clipBounds = clipBounds
        } else {
            alpha = 1f - targetAnimationFrame
        }
    }
}
