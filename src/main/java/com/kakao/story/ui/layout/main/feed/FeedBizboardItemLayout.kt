/*
 * Shows a feed card that hosts one native ad from the AdFit SDK. setModel starts a load for the
 * model's ad unit through the companion loadAd, which passes the layout to NativeAdLoadListener
 * for the result. The loadState field then decides, through updateVisibility, whether the card is
 * shown or collapsed. Any bound ad is released when the activity is destroyed or when unbindAd is
 * called for the matching unit.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.kakao.adfit.ads.media.NativeAdBinder
import com.kakao.adfit.ads.media.NativeAdLayout
import com.kakao.adfit.ads.media.NativeAdLoader
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.log.StoryLogger
import app.ui.binding.MediaAdBinding
import app.feed.activity.NativeAdLoadListener

class FeedBizboardItemLayout(context: Context) :
    BaseFeedItemLayout<ActivityModel, MediaAdBinding>(
        context,
        MediaAdBinding.inflate(LayoutInflater.from(context), null, false)
    ) {

    /**
     * Starts at INIT; only LOADED makes updateVisibility show the card, so INIT and FAILED both
     * keep it hidden.
     */
    var loadState: LoadState = LoadState.INIT

    /**
     * Built on first access from the root view and the binding's mediaAdView; the cast throws
     * ClassCastException if the root view is not a ViewGroup.
     */
    val adLayout: NativeAdLayout by lazy {
        val container = view as ViewGroup

        NativeAdLayout.Builder(container)
            .setMediaAdView(binding.mediaAdView)
            .setContainerViewClickable(true)
            .build()
    }

    /**
     * Binder for the currently bound ad, if any; onActivityDestroy and unbindAd both unbind it and
     * clear the reference.
     */
    var adBinder: NativeAdBinder? = null
    /**
     * Unit id from the last model; unbindAd compares against it so a call for another unit leaves
     * this layout alone.
     */
    var adUnitId: String? = null

    override fun hasObserver(): Boolean {
        return true
    }

    override fun onActivityDestroy() {
        // Releases the bound ad and drops the reference so it is not held after the activity is
        // gone.
        adBinder?.unbind()
        adBinder = null
        super.onActivityDestroy()
    }

    override fun setModel(model: ActivityModel) {
        super.setModel(model)
        // A null unit id skips loading, but the id is still stored and an ad request is logged; an
        // empty id goes on to loadAd and fails there with -1.
        val adUnitId = model.adUnitId
        if (adUnitId != null) {
            loadAd(this, adUnitId)
        }
        this.adUnitId = adUnitId
        StoryLogger.sendAdRequest(pageCode, model.iid, this.adUnitId)
    }

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    /**
     * LOADED gives a visible card and no padding; any other state hides the card and leaves 5 px
     * of bottom padding on the root view.
     */
    fun updateVisibility() {
        if (loadState == LoadState.LOADED) {
            view.findViewById<CardView>(R.id.bizboardCardView).visibility = View.VISIBLE
            view.setPadding(0, 0, 0, 0)
        } else {
            view.findViewById<CardView>(R.id.bizboardCardView).visibility = View.GONE
            view.setPadding(0, 0, 0, 5)
        }
    }

    fun onAdFailed(error: Int) {
        loadState = LoadState.FAILED
        updateVisibility()

        // The error code is logged as its decimal string, e.g. -1 from loadAd for an empty unit id
        // becomes "-1".
        StoryLogger.sendAdResponse(pageCode, model.iid, this.adUnitId, error.toString())
    }

    enum class LoadState {
        INIT, LOADED, FAILED
    }

    companion object {

        /**
         * Releases the ad bound for that unit and hides the card until the next load.
         */
        @JvmStatic
        fun unbindAd(layout: FeedBizboardItemLayout, adUnitId: String) {
            // Ignores calls for a different unit, such as after the layout was given a model with
            // a new unit id.
            if (layout.adUnitId != adUnitId) return
            layout.adBinder?.unbind()
            layout.adBinder = null
            layout.loadState = LoadState.INIT
            layout.updateVisibility()
        }

        @JvmStatic
        fun loadAd(layout: FeedBizboardItemLayout, adunitId: String) {
            if (adunitId.isEmpty()) {
                layout.onAdFailed(-1);
                return
            }
            // Requires the layout's context to be an AppCompatActivity; any other context throws
            // ClassCastException here.
            val activity = layout.context as AppCompatActivity
            val nativeAdLoader = NativeAdLoader(activity, adunitId)
            // outside the real phase the loader is pointed at the test ad server
            if (!"real".equals("real", ignoreCase = true)) {
                nativeAdLoader.setTag(R.id.adfit_dev_arg1, "https://ads-test.example/sdk/native")
                nativeAdLoader.setTag(R.id.adfit_dev_arg2, "com_example_app")
            }
            // Requests one ad and passes this layout to NativeAdLoadListener for the result.
            nativeAdLoader.load(1, NativeAdLoadListener(layout))
        }

    }


}
