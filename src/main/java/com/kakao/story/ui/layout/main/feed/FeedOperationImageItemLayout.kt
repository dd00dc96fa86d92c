/*
 * Feed item that shows an operation card: a colored header with an emoji and a title above a
 * horizontal RecyclerView of cards filled by an OperationCardAdapter. Construction takes the views
 * from the generated binding, attaches an impression tracker plus scroll and touch listeners to
 * the card list, and wires the menu button. Each setModel rebuilds the layout manager and adapter
 * for the new model and hands the adapter the shared tracker. refreshContent plays on-screen media
 * cards, while visibility changes and releaseResources pause attached media cards and drop them
 * from impression tracking.
 */
package com.kakao.story.ui.layout.main.feed

import app.adapter.OperationCardAdapter
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.data.model.OperationCardModel
import com.kakao.story.media.VideoMediaPlayer
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager
import com.kakao.story.R
import com.kakao.story.ui.NoopMenuCustomizer
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.viewableimpression.RecyclerImpressionTracker
import com.kakao.story.ui.widget.EmojiImageView
import com.kakao.story.util.ViewUtils
import app.ui.binding.FeedOperationBinding
import app.feed.ActivityFeedManager
import app.feed.activity.OperationImageScrollListener
import app.feed.activity.TimeHopMenuItemClickListener
import app.feed.activity.TouchInterceptListener
import util.DensityUtil

class FeedOperationImageItemLayout(context: Context) : BaseFeedItemLayout<ActivityFeedManager.FeedItem, FeedOperationBinding>(context, FeedOperationBinding.inflate(LayoutInflater.from(context), null, false))
{

    val operatorContainer: RelativeLayout
    val textTitleLayout: LinearLayout
    val containerTitleView: TextView
    val containerEmojiTitle: EmojiImageView
    val contentMultipleCard: FrameLayout
    val multiplyCardList: RecyclerView
    val impressionTracker: RecyclerImpressionTracker
    val cornerRadius: Int

    init {

        val binding = this.binding as FeedOperationBinding

        operatorContainer = binding.rlOperatorContainer
        textTitleLayout = binding.llTextTitle
        containerTitleView = binding.tvContainerTitle
        containerEmojiTitle = binding.tvContainerEmojiTitle
        contentMultipleCard = binding.rlContentMultipleCard
        multiplyCardList = binding.vpMultiplyCard
        // A single tracker per item is bound to the card list and reused by each adapter created
        // in setModel.
        impressionTracker = RecyclerImpressionTracker().also { it.setViewGroup(multiplyCardList) }

        binding.ivMenu.setOnClickListener {
            // The context must be a LoggablePage, since it is cast before the menu click is
            // logged.
            PageLogger.logPageClickDefaults(context as LoggablePage, LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_343), null, 8)
            NoopMenuCustomizer(context, R.menu.feed_hide_activity_item).let { it.setOnItemClickListener(TimeHopMenuItemClickListener(it, this@FeedOperationImageItemLayout, 2)).show() }
        }

        cornerRadius = DensityUtil.dpToPx(25.0f)
        // Added once, as the recycled item binds many models to the same list.
        multiplyCardList.addOnScrollListener(OperationImageScrollListener(this))
        multiplyCardList.addOnItemTouchListener(TouchInterceptListener(multiplyCardList))
    }

    override fun setModel(userFeedItem: ActivityFeedManager.FeedItem) {
        val operationCardModel = userFeedItem as OperationCardModel
        super.setModel(operationCardModel)

        // Color.parseColor throws IllegalArgumentException for an unparseable string, so the
        // model's color must be a valid color string.
        val backgroundColor = Color.parseColor(operationCardModel.color)
        operatorContainer.setBackgroundColor(backgroundColor)
        contentMultipleCard.visibility = View.VISIBLE

        val emojiTextList = operationCardModel.headerType
        val titles = operationCardModel.header
        containerEmojiTitle.setContent(emojiTextList, titles)
        // Newlines become spaces; e.g. "A\nB" shows as "A B".
        val title = operationCardModel.title?.replace('\n', ' ')

        containerTitleView.text = title
        textTitleLayout.visibility = View.GONE

        // The previous model's layout manager and adapter are replaced on every bind rather than
        // updated.
        multiplyCardList.layoutManager = SafeLinearLayoutManager(multiplyCardList.context, LinearLayoutManager.HORIZONTAL, false)
        val operationCardAdapter = OperationCardAdapter(multiplyCardList.context)
        operationCardAdapter.viewableLogManager = impressionTracker
        operationCardAdapter.operationCard = operationCardModel
        operationCardAdapter.packageName = operationCardModel.requiredVersion
        multiplyCardList.adapter = operationCardAdapter
    }

    override fun refreshContent() {
        playVisibleItems(multiplyCardList)
    }

    /**
     * No event bus subscription is made, which matches hasObserver returning false.
     */
    override fun registerEventBus() {

    }

    override fun unRegisterEventBus() {

    }

    override fun hasObserver(): Boolean {
        return false
    }

    override fun onVisibilityChanged(on: Boolean) {
        pauseOffscreenItems()
    }

    fun pauseOffscreenItems() {
        val mLayoutManager = multiplyCardList.layoutManager as LinearLayoutManager
        // childCount is the number of attached child views. Looping up to and including childCount
        // reaches one index past the last child, where getChildAt returns null and the index is
        // skipped.
        val last = mLayoutManager.childCount
        if(last >= 0) {
            for (i in 0 until last + 1) {
                val view = multiplyCardList.getChildAt(i)
                if(view != null) {
                    val holder = multiplyCardList.getChildViewHolder(view)
                    // Only media cards hold a video presenter. Each one is paused and removed from
                    // impression tracking whatever its position on screen.
                    if (holder is OperationCardAdapter.MediaViewHolder) {
                        holder.videoPresenter.pauseVideo()
                        impressionTracker.removeViewable(holder.itemView)
                    }
                }
            }
        }
    }

    override fun releaseResources() {
        pauseOffscreenItems()
    }

    override fun getPositionY(): Int {
        return ViewUtils.getYOnScreen(operatorContainer)
    }

    fun playVisibleItems(cardList: RecyclerView) {
        // Playback is skipped entirely when the media player disallows it or when the list is not
        // shown.
        if(!VideoMediaPlayer.isMediaMethodAllowed()) {
            return
        }

        if (!cardList.isShown) {
            return
        }
        val screenWidth = context.resources.displayMetrics.widthPixels
        val mLayoutManager = cardList.layoutManager as LinearLayoutManager
        val first = mLayoutManager.findFirstVisibleItemPosition()
        val last = mLayoutManager.findLastVisibleItemPosition()

        // Visible adapter positions become a count of child indices starting at 0. For example,
        // first 2 and last 4 give 3, and the loop visits indices 0 to 3, the last yielding null.
        // With no visible item, both positions are -1 and the count is 1.
        val childCount = last - first + 1
        if(childCount >= 0) {
            for (i in 0..childCount) {
                val view = cardList.getChildAt(i)
                if (view != null) {
                    val holder = cardList.getChildViewHolder(view)
                    if (holder is OperationCardAdapter.MediaViewHolder) {
                        val left = ViewUtils.getXOnScreen(holder.itemView)
                        // A card is refreshed only if its left edge lies within the screen width;
                        // e.g. on a 1080px screen a card at x 500 plays and one at -200 does not.
                        if (left in 0..screenWidth) {
                            holder.refreshContent()
                        }
                    }
                }
            }
        }

    }
}
