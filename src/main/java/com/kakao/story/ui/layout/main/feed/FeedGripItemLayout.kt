/*
 * Shows a feed card whose body GripSdk fills into flGripContent, and shows or hides the card by
 * load outcome. bindItem starts loading through initGripContents, which passes three callbacks:
 * one logs a viewable event, one takes the FeedResult and sets loadState before updateVisibility,
 * and one opens a tapped destination. Before opening, that third callback asks via a dialog when
 * media is playing and always-play is off. loadState survives rebinds, so loaded content is not
 * reloaded. While registered on EventBus, FeedEvent messages switch the SDK feed on or off.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import co.dalleno.common.grip.android.model.FeedResult
import co.dalleno.sdk.GripSdk
import co.dalleno.sdk.destination.GripDestination
import com.kakao.story.R
import com.kakao.story.data.model.GripModel
import com.kakao.story.data.preferences.GripPreferences
import com.kakao.story.data.preferences.PlaybackPreferences
import com.kakao.story.data.response.ViewableData
import com.kakao.story.databinding.FeedGripItemBinding
import com.kakao.story.media.MediaPlayerManager
import com.kakao.story.ui.collaboration.GripException
import com.kakao.story.ui.log.LogEvent.LogPageType
import com.kakao.story.ui.log.LogExtras
import com.kakao.story.ui.log.LogPage
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.log.ViewableLogger
import com.kakao.story.ui.widget.UserMenuInfoPopupWindow
import com.kakao.story.util.DialogUtils
import de.greenrobot.event.EventBus
import of.ListAdapter.ListItem
import yg.FeedEvent

class FeedGripItemLayout(context: Context) : BaseGripItemLayout(context, FeedGripItemBinding.inflate(LayoutInflater.from(context), null, false)) {

  init {
    binding.ivMenu.setOnClickListener { view -> onMenuClicked(context, view) }
  }

  /**
   * Must be set through setViewableCallback before a successful feed result arrives; reading it
   * earlier throws UninitializedPropertyAccessException.
   */
  lateinit var sendViewable: () -> Unit
  /**
   * Kept across binds: a new load starts only from INIT or FAILED, or when a refresh is pending.
   */
  private var loadState = LoadState.INIT
  enum class LoadState { INIT, LOADED, FAILED }

  override fun viewableType() = ViewableData.Type.GRIP_FEED

  /**
   * Creates extras when none are given and tags them with the bound model's iid; context must
   * implement the type imported as StoryPage, or the cast throws.
   */
  private fun logViewable(page: LogPage, extras: LogExtras?) {
    var logExtras = extras
    if(logExtras == null) logExtras = LogExtras.create()
    logExtras.putIid((model as GripModel).iid)
    ViewableLogger.send(context as StoryPage, LogPageType.fromPage(page), logExtras, viewableType())
  }

  /**
   * Delivered only between registerEventBus and unRegisterEventBus; only FEED events act, and a
   * disabled event turns the SDK feed off.
   */
  fun onEventMainThread(event: FeedEvent) {
    if (!GripPreferences.get().isGripAvailable())
      return
    when (event.type) {
      FeedEvent.Type.FEED -> {
        val enabled = !event.disabled
        if (GripPreferences.get().isGripAvailable()) {
          try {
            GripSdk.instance.setFeedEnabled(enabled)
          } catch (e: Exception) {
            // A failing SDK call is reported and the Grip preferences are reset.
            GripException(e, "GRIP_feed_exception").report()
            GripPreferences.reset()
          }
        }
      }
      else -> {}
    }
  }

  override fun hasObserver(): Boolean = false

  override fun isEnabled(): Boolean = true


  override fun bindItem(model: ListItem) {
    val gripModel = (model as GripModel)
    super.bindItem(gripModel)

    // When Grip is not allowed, the card is hidden without calling the SDK.
    if(!GripPreferences.get().isGripAllowed()) {
      loadState = LoadState.FAILED
      updateVisibility()
    }
    else if ((GripPreferences.get().needsRefresh) || loadState != LoadState.LOADED) {
      // Cleared before loading, so a later bind with needsRefresh false and loadState LOADED, such
      // as a rebind of a recycled item, keeps the current content.
      GripPreferences.get().needsRefresh = false
      try {
        initGripContents()
      } catch (e: Exception) {
        GripPreferences.reset()
        loadState = LoadState.FAILED
        updateVisibility()
        e.printStackTrace()
        GripException(e, "GRIP_feed_exception").report()
      }
    }
  }

  private fun updateVisibility() {
    val view = view
    if (loadState == LoadState.LOADED) {
      binding.gripCardView.visibility = View.VISIBLE
      binding.flGripContent.visibility = View.VISIBLE
      view.setPadding(0, 0, 0, 0)
    } else {
      binding.gripCardView.visibility = View.GONE
      view.setPadding(0, 0, 0, 5)
    }
  }

  private fun onMenuClicked(context: Context, view: View) {
    UserMenuInfoPopupWindow.show(view, context, UserMenuInfoPopupWindow.UserMenuType.GRIP)
  }

  override fun registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  override fun unRegisterEventBus() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  override fun setViewableCallback(callback: () -> Unit) {
    sendViewable = callback
  }

  private fun initGripContents() {
    binding.flGripContent.visibility = View.GONE
    val gripSdk = GripSdk.instance
    GripPreferences.get().registerExceptionTag("GRIP_feed_exception")
    GripPreferences.get().clearExceptionTag("GRIP_feed_exception")
    gripSdk.initFeedContents(
      binding.flGripContent,
      {
        logViewable(LogPage._F1_A_354, null)
      },
      { feedResult ->
        loadState = when (feedResult) {
          is FeedResult.Success -> {
            binding.apply {
              tvGripTitle.text = feedResult.topTitle
              tvGripPopularBottom.text = feedResult.bottomTitle
              ivGripIcon.setImageDrawable(feedResult.topIconDrawable)
              tvGripPopularBottom.setOnClickListener {
                openGripDestination(
                  GripDestination.createLandingPageDestination(
                    feedResult.linkUrl,
                    feedResult.queryParams,
                    feedResult.feedId,
                    feedResult.bottomTitle
                  )
                )
              }
            }
            sendViewable.invoke()
            LoadState.LOADED
          }
          else -> {
            // A result that is not a Fail is reported with a null throwable.
            GripException((feedResult as? FeedResult.Fail)?.throwable, "GRIP_feed_onerror").report()
            LoadState.FAILED
          }
        }
        updateVisibility()
      },
      { destination ->
        if (!PlaybackPreferences.get().isAlwaysPlay()) {
          if (MediaPlayerManager.isMediaActive()) {
            val retry = DestinationRetry(this@FeedGripItemLayout, destination)
            DialogUtils.showDialog(context,
              null,
              context.getString(R.string.message_show_always_play),
              { retry.destination = null },
              retry::handleExtras,
              cancelable = false)
            // Leaves only this lambda, so nothing opens until the dialog is answered.
            return@initFeedContents
          }
        }
        openGripDestination(destination)
      }
    )
  }

  /**
   * Holds the pending destination; once it is cleared, handleExtras does nothing.
   */
  private class DestinationRetry(private val layout: FeedGripItemLayout,
                                 var destination: GripDestination?) {
    fun handleExtras() {
      destination?.let { opt ->
        layout.openGripDestination(opt)
      }
    }
  }

  fun openGripDestination(destination: GripDestination) {
    // Checked here too because this runs from taps and dialog callbacks, not only during bind.
    if (!GripPreferences.get().isGripAvailable())
      return
    try {
      GripSdk.instance.openGripPage(destination)
    } catch (e: Exception) {
      GripException(e, "GRIP_feed_exception").report()
      GripPreferences.reset()
    }
  }
}
