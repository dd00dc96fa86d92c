/*
 * Shows a chat biz-board image ad: an image stacked with an inflated panel holding a loading
 * spinner, an error view, a CTA button and a close button. Clicks on these views are forwarded to
 * the bound view model, while refreshState maps the model's LoadState onto which overlay is
 * visible. The aspect ratio is pushed to both the wrapper layout and the image view, and is
 * recomputed from the model's width and height on each size update. Binding goes through
 * setImageAdViewModel, which ignores a repeat of the same model and then refreshes the whole ad.
 */
package com.kakao.adfit.ads.talk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.kakao.adfit.ads.R
import com.kakao.adfit.ads.media.widget.ImageMediaView
import com.kakao.adfit.nativead.ImageAdRenderer
import com.kakao.adfit.nativead.ImageAdViewModel
import com.kakao.adfit.nativead.LoadState

/**
 * CTA 버튼이 있는 카카오톡 비즈보드 이미지 광고입니다.
 */
internal class ImageAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CtaPanelAdView<ImageAdViewModel>(context, attrs, defStyle), ImageAdRenderer {

    /**
     * Fits the whole image inside its bounds at full width, with a default drawable shown until
     * the model provides an image.
     */
    override val imageView: ImageMediaView =
        ImageMediaView(context, attrs, defStyle).apply {
            setImageDrawable(defaultImageDrawable)
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }

    /**
     * Inflated with wrapperLayout only for layout params and not attached; init adds it to the
     * wrapper after the image.
     */
    override val panelLayout: View =
        LayoutInflater.from(context).inflate(
            R.layout.adfit_bizboard_image_ad_layout, wrapperLayout, false
        )
    private val errorLayout: ViewGroup =
        (panelLayout.findViewById<View>(R.id.errorLayout) as ViewGroup).apply {
            findViewById<TextView>(R.id.errorMessageView).setText(
                R.string.adfit_error_message_image_loading_error
            )
        }
    private val loadingProgressBar: ProgressBar = panelLayout.findViewById(R.id.loadingProgressBar)
    override val ctaButton: Button = panelLayout.findViewById(R.id.ctaButton)
    private val closeButton: ImageView = panelLayout.findViewById(R.id.closeButton)

    /**
     * Width divided by height; the default equals 16/9. Equal values are skipped so the wrapper
     * and image are not updated again.
     */
    override var aspectRatio: Float = 1.7777778f
        set(value) {
            if (field != value) {
                field = value
                wrapperLayout.aspectRatio = value
                imageView.aspectRatio = value
            }
        }

    /**
     * Last applied state, so refreshState only touches the overlays when the model's state really
     * changes.
     */
    private var state: LoadState = LoadState.IDLE

    init {
        wrapperLayout.apply {
            addView(imageView)
            addView(panelLayout)
            // A property's initial value never runs its setter, so init must copy the starting
            // ratio into the wrapper and the image itself.
            aspectRatio = this@ImageAdView.aspectRatio
        }

        imageView.aspectRatio = aspectRatio
        imageView.setOnClickListener(::onImageClick)
        errorLayout.setOnClickListener(::onRetryClick)
        ctaButton.setOnClickListener(::onCtaClick)
        closeButton.setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(v: View) {
        viewModel?.onCloseClick()
    }

    private fun onCtaClick(view: View) {
        viewModel?.onCtaClick()
    }

    private fun onImageClick(v: View?) {
        viewModel?.onImageClick()
    }

    private fun onRetryClick(v: View?) {
        viewModel?.onRetryClick()
    }

    private fun hideContent() {
        errorLayout.visibility = View.GONE
        loadingProgressBar.visibility = View.GONE
    }

    private fun showErrorLayout() {
        errorLayout.visibility = View.VISIBLE
        loadingProgressBar.visibility = View.GONE
    }

    private fun hideAllPanels() {
        errorLayout.visibility = View.GONE
        loadingProgressBar.visibility = View.GONE
    }

    private fun showLoadingProgress() {
        errorLayout.visibility = View.GONE
        // The spinner takes this view's own visibility, so it stays hidden while the ad view
        // itself is invisible or gone.
        loadingProgressBar.visibility = this@ImageAdView.visibility
    }

    override fun refreshState() {
        // With no view model the ad counts as IDLE, which hides both the spinner and the error
        // view.
        val newState = viewModel?.state ?: LoadState.IDLE
        if (newState == state) return
        state = newState
        when (newState) {
            LoadState.IDLE -> {
                hideContent()
            }
            LoadState.LOADING -> {
                showLoadingProgress()
            }
            LoadState.INITIALIZED -> {
                hideAllPanels()
            }
            LoadState.ERROR -> {
                showErrorLayout()
            }
            else -> {
            }
        }
    }

    /**
     * Only the panel is hidden; the image stays as it is.
     */
    override fun onHideStart() {
        panelLayout.visibility = View.GONE
    }

    override fun refreshImageAd() {
        // The qualified call runs ImageAdRenderer's own implementation of refreshImageAd.
        super<ImageAdRenderer>.refreshImageAd()
    }

    /**
     * [viewModel]를 이 위젯과 연결해 지정해 화면에 바인딩합니다.
     */
    fun setImageAdViewModel(viewModel: ImageAdViewModel?) {
        // Rebinding the same model is a no-op, so no redundant refresh happens.
        if (this.viewModel == viewModel) return
        this.viewModel = viewModel
        refreshImageAd()
    }

    override fun updateImageAdImage() {
        imageView.setImageDrawable(viewModel?.image ?: defaultImageDrawable)
    }

    override fun updateImageAdSize() {
        val viewModel: ImageAdViewModel = viewModel ?: return
        // For example 1200×600 gives 2.0; a height of zero gives Infinity, or NaN when both sides
        // are zero, and that value goes straight to the setter.
        aspectRatio = (viewModel.width.toFloat() / viewModel.height.toFloat())
    }

}
