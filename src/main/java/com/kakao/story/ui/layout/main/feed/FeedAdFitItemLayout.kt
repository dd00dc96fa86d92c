/*
 * Shows a native ad inside the feed and keeps the row hidden until the ad arrives. `setModel`
 * starts a `NativeAdLoader` for the model's ad unit, passing an `AdFitLoadListener` that holds
 * this item, and logs the request. `updateVisibility` reads `loadState` and switches the row
 * between a 1 px collapsed state and a wrap-content, padded state. `adLayout` wires the binding's
 * views into a `NativeAdLayout` on first access, and `onActivityDestroy` releases `adBinder`.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.clicks2.ClickRouter
import com.kakao.adfit.ads.media.NativeAdBinder
import com.kakao.adfit.ads.media.NativeAdLayout
import com.kakao.adfit.ads.media.NativeAdLoader
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.databinding.FeedAdfitItemBinding
import com.kakao.story.ui.log.StoryLogger
import app.feed.activity.AdFitLoadListener

class FeedAdFitItemLayout(context: Context) : BaseFeedItemLayout<ActivityModel, FeedAdfitItemBinding>(context, FeedAdfitItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.feed_adfit_item, null, false))) {

    enum class LoadState {
        INIT, LOADED, FAILED
    }

    var adBinder: NativeAdBinder? = null

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    override fun hasObserver(): Boolean = true

    override fun onActivityDestroy() {
        // The binder is unbound and dropped before the base class tears down.
        adBinder?.unbind()
        adBinder = null
        super.onActivityDestroy()
    }

    /**
     * Since this is lazy, building it needs `view` to be a `ViewGroup`; otherwise the cast throws
     * on first access.
     */
    val adLayout: NativeAdLayout by lazy {
        NativeAdLayout.Builder(view as ViewGroup)
            .setTitleView(binding.tvDescription)
            .setProfileIconView(binding.ivIcon)
            .setProfileNameView(binding.tvName)
            .setMediaAdView(binding.vMediaAd)
            .setCallToActionButton(binding.btnCall2action)
            .setContainerViewClickable(true)
            .build()
    }

    /**
     * Starting at `INIT` means a fresh item renders collapsed.
     */
    var loadState = LoadState.INIT



    init {
        binding.ivMenu.setOnClickListener(ClickRouter(context, 12, this))
    }

    var adUnitId: String? = null

    override fun setModel(model: ActivityModel) {
        super.setModel(model)
        // The spinner is shown on every `setModel` and only hidden in the `LOADED` branch of
        // `updateVisibility`.
        binding.pbMediaLoading.visibility = View.VISIBLE
        // When the model has no `adUnitId`, nothing is loaded and `adUnitId` becomes null, but the
        // request is still logged with null.
        adUnitId = model.adUnitId?.let {
            // The context must be an `AppCompatActivity`, or this cast throws.
            val appCompatActivity = context as AppCompatActivity
            val nativeAdLoader = NativeAdLoader(appCompatActivity, it)
            if (!"real".equals("real", ignoreCase = true)) {
                nativeAdLoader.setTag(R.id.adfit_dev_arg1, "https://native-ads.example/sdk/native")
                nativeAdLoader.setTag(R.id.adfit_dev_arg2, "ADFIT_DEV_APP_ID")
            }
            nativeAdLoader.load(1, AdFitLoadListener(this))
            // The `let` returns the id, so `adUnitId` keeps the model's value.
            it
        }
        StoryLogger.sendAdRequest(
            pageCode,
            model.iid,
            adUnitId
        )
    }

    /**
     * This becomes the top padding once an ad is shown, which separates it from the item above.
     */
    val dividerHeight = context.resources.getDimensionPixelSize(R.dimen.feed_list_divider_height)

    // Keeps the item collapsed until an ad has loaded
    fun updateVisibility() {
        val view = this.view
        // Params are created only when the view has none, so an existing width is kept.
        if (view.layoutParams == null) {
            // MATCH_PARENT width, with a 1 px height.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        }
        when (loadState) {
            LoadState.LOADED -> {
                binding.pbMediaLoading.visibility = View.GONE
                view.visibility = View.VISIBLE
                // A height of -2 is `WRAP_CONTENT`. For example, with `dividerHeight` 8 the ad
                // gets an 8 px gap above it.
                view.layoutParams.height = -2
                view.setPadding(0, dividerHeight, 0, 0)
            }
            // `INIT` and `FAILED` are handled identically: the row is gone, 1 px high, and has no
            // padding.
            LoadState.INIT -> {
                view.visibility = View.GONE
                view.layoutParams.height = 1
                view.setPadding(0, 0, 0, 0)
            }

            LoadState.FAILED -> {
                view.visibility = View.GONE
                view.layoutParams.height = 1
                view.setPadding(0, 0, 0, 0)
            }
        }
    }

}
