/*
 * Lays out a media ad from three children: a centered main image, an optional view marking an
 * ad-info area, and a hint view pinned to the bottom-right. onMeasure first narrows the incoming
 * specs to the optional maximum media size and lets FrameLayout measure everything. After that it
 * re-measures the two overlays with exact sizes and sets their margins, so they line up with the
 * image rather than with the whole container. The ad-info area is given in original media pixels
 * and is scaled by the image's shown size over the size passed to setMediaSize, so setMediaSize
 * must be called with positive values before the area can appear.
 */
package com.kakao.adfit.ads.talk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.kakao.adfit.ads.R
import com.kakao.adfit.ads.media.widget.ImageMediaView
import com.kakao.adfit.widget.AdHintView
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 카카오톡 미디어 광고 컨테이너입니다.
 *
 * 메인 이미지와 광고 정보 영역, 힌트 뷰를 배치합니다.
 */
class TalkMediaAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 컨테이너 가운데에 배치되는 메인 이미지 뷰입니다.
     */
    val mainImageView: ImageMediaView

    /**
     * 광고 정보 영역의 위치와 크기를 나타내는 뷰입니다.
     */
    val adInfoPositionView: View

    /**
     * 광고 정보 영역입니다.
     * 미디어 원본 크기 기준의 좌표이며, 측정 시 표시 크기에 맞게 변환됩니다.
     */
    private var adInfoPosition: Rect? = null

    /**
     * A null area hides the marker view; a new area shows it and asks for layout so onMeasure can
     * rescale it, while an equal Rect changes nothing.
     */
    fun setAdInfoPosition(adInfoPosition: Rect?) {
        if (this.adInfoPosition == adInfoPosition) return
        this.adInfoPosition = adInfoPosition
        if (adInfoPosition == null) {
            adInfoPositionView.visibility = View.GONE
        } else {
            adInfoPositionView.visibility = View.VISIBLE
            requestLayout()
        }
    }

    /**
     * The hint is placed with Gravity.RIGHT rather than END, so it stays at the physical right
     * edge in right-to-left layouts too.
     */
    @SuppressLint("RtlHardcoded")
    val hintView: AdHintView

    /**
     * 미디어의 최대 너비입니다.
     * 0 이상이면 측정 시 너비를 이 값 이하로 제한합니다.
     */
    var mediaMaxWidth = -1
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * 미디어의 최대 높이입니다.
     * 0 이상이면 측정 시 높이를 이 값 이하로 제한합니다.
     */
    var mediaMaxHeight = -1
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * Original media size, -1 until setMediaSize is called; non-positive values turn off ad-info
     * scaling in onMeasure.
     */
    private var mediaWidth: Int
    private var mediaHeight: Int

    /**
     * Rounds up, so scaled right and bottom edges never fall short of the true area.
     */
    private fun ceilToInt(value: Float): Int = ceil(value.toDouble()).toFloat().toInt()

    private fun floorToInt(value: Float): Int = floor(value.toDouble()).toFloat().toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var fixedWidthMeasureSpec = widthMeasureSpec
        var fixedHeightMeasureSpec = heightMeasureSpec
        // An EXACTLY spec is kept; AT_MOST is cut to the smaller size, and UNSPECIFIED becomes
        // AT_MOST the maximum. With a maximum of 300, AT_MOST 500 turns into AT_MOST 300 and
        // EXACTLY 500 stays 500.
        if (mediaMaxWidth >= 0) {
            when (MeasureSpec.getMode(fixedWidthMeasureSpec)) {
                MeasureSpec.EXACTLY -> {
                }
                MeasureSpec.AT_MOST -> {
                    fixedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        min(mediaMaxWidth, MeasureSpec.getSize(fixedWidthMeasureSpec)),
                        MeasureSpec.AT_MOST
                    )
                }
                MeasureSpec.UNSPECIFIED -> {
                    fixedWidthMeasureSpec =
                        MeasureSpec.makeMeasureSpec(mediaMaxWidth, MeasureSpec.AT_MOST)
                }
            }
        }
        if (mediaMaxHeight >= 0) {
            when (MeasureSpec.getMode(fixedHeightMeasureSpec)) {
                MeasureSpec.EXACTLY -> {
                }
                MeasureSpec.AT_MOST -> {
                    fixedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        min(mediaMaxHeight, MeasureSpec.getSize(fixedHeightMeasureSpec)),
                        MeasureSpec.AT_MOST
                    )
                }
                MeasureSpec.UNSPECIFIED -> {
                    fixedHeightMeasureSpec =
                        MeasureSpec.makeMeasureSpec(mediaMaxHeight, MeasureSpec.AT_MOST)
                }
            }
        }
        // FrameLayout measures every child here, so the image's measured size is ready below; the
        // overlays are measured again afterwards with exact sizes.
        super.onMeasure(fixedWidthMeasureSpec, fixedHeightMeasureSpec)

        val myWidth = measuredWidth - paddingLeft - paddingRight
        val myHeight = measuredHeight - paddingTop - paddingBottom
        if (myWidth <= 0 || myHeight <= 0) return

        val imageMeasuredWidth = mainImageView.measuredWidth
        val imageMeasuredHeight = mainImageView.measuredHeight
        // When the image is gone or empty, the overlays keep whatever size FrameLayout gave them.
        if (mainImageView.visibility == View.GONE || imageMeasuredWidth <= 0 || imageMeasuredHeight <= 0) return

        val adInfoPosition = adInfoPosition

        // adInfoPosition
        if (adInfoPosition != null && adInfoPositionView.visibility != View.GONE) {
            val localMediaWidth = mediaWidth
            val localMediaHeight = mediaHeight

            val availableWidth =
                imageMeasuredWidth - mainImageView.paddingLeft - mainImageView.paddingRight
            val availableHeight =
                imageMeasuredHeight - mainImageView.paddingTop - mainImageView.paddingBottom

            // Example: a 1000×500 media shown in 400×200 gives scale 0.4, so the area (900, 50,
            // 1000, 150) becomes (360, 20, 400, 60). Left and top round down and right and bottom
            // round up, so the area is never shrunk.
            if (localMediaWidth > 0 && localMediaHeight > 0 && availableWidth > 0 && availableHeight > 0) {
                // 원본 미디어 좌표를 표시 크기로 변환
                val scaleX = availableWidth.toFloat() / localMediaWidth.toFloat()
                val scaleY = availableHeight.toFloat() / localMediaHeight.toFloat()

                val adInfoLeft = floorToInt(adInfoPosition.left * scaleX)
                val adInfoTop = floorToInt(adInfoPosition.top * scaleY)
                val adInfoRight = ceilToInt(adInfoPosition.right * scaleX)
                val adInfoBottom = ceilToInt(adInfoPosition.bottom * scaleY)

                // Right and bottom are clamped to the container's content size, not the image's.
                val adInfoWidth = min(adInfoRight, myWidth) - adInfoLeft
                val adInfoHeight = min(adInfoBottom, myHeight) - adInfoTop

                // The image is centered, so half the spare container space is added. With a
                // container 500 wide and an image 400 wide, the left margin becomes 50 + 360 =
                // 410.
                val adInfoMarginLeft = max((myWidth - imageMeasuredWidth) / 2, 0) + adInfoLeft
                val adInfoMarginTop = max((myHeight - imageMeasuredHeight) / 2, 0) + adInfoTop

                val lp = adInfoPositionView.layoutParams as LayoutParams
                // FrameLayout reads these margins when it lays out children, so they take effect
                // in the layout that follows this measure.
                lp.setMargins(adInfoMarginLeft, adInfoMarginTop, 0, 0)
                adInfoPositionView.measure(
                    MeasureSpec.makeMeasureSpec(adInfoWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(adInfoHeight, MeasureSpec.EXACTLY)
                )
            }
        }

        // hintView
        if (hintView.visibility != View.GONE) {
            // Margins move the hint from the container's bottom-right corner to the image's
            // bottom-right corner.
            val adHintMarginRight = max((myWidth - imageMeasuredWidth) / 2, 0)
            val adHintMarginBottom = max((myHeight - imageMeasuredHeight) / 2, 0)
            val lp = hintView.layoutParams as LayoutParams
            lp.setMargins(0, 0, adHintMarginRight, adHintMarginBottom)
            // Width comes from the content height at a fixed 116:71 ratio, so a height of 142
            // gives 232. Height is the image's full measured height.
            hintView.measure(
                MeasureSpec.makeMeasureSpec(
                    (myHeight * 116f / 71f).roundToInt(), MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(imageMeasuredHeight, MeasureSpec.EXACTLY),
            )
        }
    }

    override fun setOnLongClickListener(onLongClickListener: OnLongClickListener?) {
        super.setOnLongClickListener(onLongClickListener)
        // Also given to the hint view so a long press on the hint reaches the same listener.
        hintView.setOnLongClickListener(onLongClickListener)
    }

    override fun setLongClickable(longClickable: Boolean) {
        super.setLongClickable(longClickable)
        hintView.isLongClickable = longClickable
    }

    /**
     * 원본 미디어 크기를 설정합니다.
     */
    fun setMediaSize(width: Int, height: Int) {
        mediaWidth = width
        mediaHeight = height
        // No layout is requested here; the new sizes are used by the next measure pass.
        mainImageView.setSize(width, height)
    }

    /**
     * Children are added as image, ad-info marker, hint; FrameLayout draws in child order, so both
     * overlays sit above the image. The marker and hint start gone with 0×0 params and get their
     * real size only in onMeasure.
     */
    init {
        val mainImageView = ImageMediaView(context, attrs, defStyleAttr).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(Color.TRANSPARENT)
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        addView(mainImageView)
        this.mainImageView = mainImageView
        val adInfoPositionView = View(context, attrs, defStyleAttr).apply {
            visibility = View.GONE
            layoutParams = LayoutParams(0, 0)
        }
        addView(adInfoPositionView)
        this.adInfoPositionView = adInfoPositionView
        val adHintView = AdHintView(context, attrs, defStyleAttr).apply {
            visibility = View.GONE
            layoutParams = LayoutParams(0, 0, Gravity.RIGHT or Gravity.BOTTOM)
        }
        addView(adHintView)
        this.hintView = adHintView
        // Declared without initializers, so these must be set in init; -1 marks the media size as
        // unknown.
        mediaWidth = -1
        mediaHeight = -1
        // The current -1 values act as defaults; setting the maximums through their setters also
        // requests layout when they differ.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TalkMediaAdView)
            mediaMaxWidth = typedArray.getDimensionPixelOffset(
                R.styleable.TalkMediaAdView_adfit_mediaMaxWidth, mediaMaxWidth
            )
            mediaMaxHeight = typedArray.getDimensionPixelOffset(
                R.styleable.TalkMediaAdView_adfit_mediaMaxHeight, mediaMaxHeight
            )
            typedArray.recycle()
        }
    }

}
