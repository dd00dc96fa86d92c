/*
 * Feeds a RecyclerView with a feed laid out as an optional header at position 0, one row per
 * FeedItem, and a trailing my-story row, so each item index is the adapter position minus
 * headerCount. getItemViewType turns each item into a layout-type ordinal, and onCreateViewHolder
 * parses that ordinal back to build a feed item layout by reflection. Ad rows instead get an empty
 * container, which onBindViewHolder fills with a layout prepared earlier by cacheAdLayouts and
 * looked up by ad unit id. Binding registers each row with the impression tracker, and detach or
 * recycle removes it again. Mixed activity layouts have their offset saved per feed id on recycle
 * and handed back on the next bind.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.CampaignModel
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.layout.article.ShareMenuPresenter
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout
import com.kakao.story.ui.layout.main.feed.FeedAdFitItemLayout
import com.kakao.story.ui.layout.main.feed.FeedBizboardItemLayout
import com.kakao.story.ui.layout.main.feed.FeedItemLayoutMapper
import com.kakao.story.ui.layout.main.feed.FeedMixedActivityItemLayout
import com.kakao.story.ui.layout.main.feed.FeedOperationImageItemLayout
import com.kakao.story.ui.layout.main.feed.FeedUnknownActivityItemLayout
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker
import com.kakao.story.ui.widget.AbstractVideoWidget
import app.util2.DiagnosticsReporter
import de.greenrobot.event.EventBus
import app.feed.ActivityFeedManager.FeedItem
import bitmap.VideoHolder
import bitmap.VideoPlayable

class FeedListAdapter(
    val context: Context,
    val pageCode: LogCodeResolver.PageCode,
    val actionListener: BaseFeedItemLayout.ActivityActionListener?,
    val eventListener: BaseFeedItemLayout.FeedEventListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list; with a header, adapter position p maps to items[p - 1], and without one to
     * items[p].
     */
    var items: ArrayList<FeedItem> = ArrayList()
    /**
     * One prepared ad layout per ad unit id, filled by cacheAdLayouts and shared by every ad row
     * with that id, so its view moves between holders.
     */
    val adLayouts = HashMap<String, AdLayout>()
    /**
     * Offsets of mixed activity layouts keyed by feed id, written in onViewRecycled and read back
     * in onBindViewHolder.
     */
    val layoutStates = HashMap<Any?, Any?>()

    /**
     * While null, logImpression and the removeViewable calls on detach and recycle do nothing.
     */
    var impressionTracker: AbstractImpressionTracker? = null
    var mystoryView: View? = null
    var headerView: View? = null
    var campaign: CampaignModel? = null
    var articleCallback: ShareMenuPresenter.ShareMenuActions? = null
    var viewListener: AbstractVideoWidget.PlaybackListener? = null
    /**
     * Cleared when position 0 is bound; while it is still true, onViewRecycled skips saving mixed
     * layout offsets.
     */
    var isFirstBind = false

    /**
     * 1 when a header view is set, else 0.
     */
    val headerCount: Int
        get() = if (headerView != null) 1 else 0


    /**
     * Header positions get negative types, the last position gets -100, and any other position
     * gets the ordinal of its resolved layout type, which is never negative, so types >= 0 mark
     * item rows. Example: five items with a header give seven positions; 0 is -1, 1 to 5 map to
     * items 0 to 4, and 6 is -100.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < headerCount) {
            position - headerCount
        } else if (position == itemCount - 1) {
            // the last position always holds the my-story view
            -100
        } else {
            FeedItemLayoutMapper.resolveItemLayout(items[position - headerCount]).ordinal
        }
    }

    override fun getItemCount(): Int {
        // Items plus the optional header plus the single my-story row, so the count is at least 1
        // even with no items.
        return items.size + headerCount + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0 && isFirstBind) {
            isFirstBind = false
        }
        // The type is recomputed from the position so the header (-1) and item rows (>= 0) can
        // branch apart below; ad holders are matched by class instead.
        val viewType = getItemViewType(position)
        if (viewType >= 0 && holder is ActivityViewHolder) {
            val item = items[position - headerCount]
            val layout = holder.layout
            // Before setModel, the layout is tagged with its feed id and given the offset saved
            // the last time a layout with that id was recycled, if there is one.
            if (layout is FeedMixedActivityItemLayout && item is ActivityModel) {
                val key = item.feedId
                layout.tag = key
                if (layoutStates.containsKey(key)) {
                    layout.setTag2(layoutStates[key])
                }
            }
            layout.setModel(item)
            // Operation image rows are bound but not sent to the impression tracker.
            if (layout !is FeedOperationImageItemLayout) {
                logImpression(
                    holder.itemView,
                    layout.getViewableType(),
                    position - headerCount,
                    item.iid, item.name, layout.getLogInfo()
                )
            }
        } else if (holder is AdViewHolder) {
            // For ad rows, the cached layout for the item's ad unit id is moved into this holder's
            // empty container. When no entry is cached, nothing is attached and the missing id is
            // reported as an exception instead.
            val item = items[position - headerCount] as ActivityModel
            item.apply {
                val adLayout = adLayouts[adUnitId]
                adLayout?.apply {
                    // cacheAdLayouts fills exactly one of the two fields, so this picks whichever
                    // one exists.
                    val view = (feedAdFitItemLayout ?: feedBizboardItemLayout)!!.view
                    val viewGroup = holder.itemView as ViewGroup
                    if (viewGroup.childCount > 0) {
                        viewGroup.removeAllViews()
                    }
                    (view.parent as? ViewGroup)?.removeView(view)
                    viewGroup.addView(view)
                    logImpression(
                        holder.itemView,
                        ViewableData.Type.AD,
                        position - headerCount,
                        item.iid, item.name, null
                    )
                }
                    ?: DiagnosticsReporter.logException(NullPointerException("ActivityModel : " + item.id + ", AdUnitId : " + item.adUnitId))
            }
        } else if (viewType == -1 && campaign != null) {
            // The header row logs the campaign impression at item position -1, which is 0 minus a
            // headerCount of 1.
            logImpression(
                holder.itemView, ViewableData.Type.FEED, position - headerCount,
                campaign?.iid, null, null
            )
        }
    }

    /**
     * Handles partial rebinds, where each payload is read as a String key. "emotion" and
     * "feedback" refresh only like and sympathy on activity layouts, and "change" resets the
     * model. Any other key, or a non-item row, falls back to the superclass, which runs the full
     * bind; an empty payload list also means a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                val key = payload as String
                val viewType = getItemViewType(position)
                if (viewType >= 0 && holder is ActivityViewHolder) {
                    if ("emotion" == key) {
                        val item = items[position - headerCount]
                        val layout = holder.layout
                        if (layout is FeedActivityItemLayout && item is ActivityModel) {
                            layout.bindLikeAndSympathy(item)
                        }
                    } else if ("feedback" == key) {
                        val item = items[position - headerCount]
                        val layout = holder.layout
                        if (layout is FeedActivityItemLayout && item is ActivityModel) {
                            layout.bindLikeAndSympathy(item)
                        }
                    } else if ("change" == key) {
                        val item = items[position - headerCount]
                        holder.layout.setModel(item)
                    } else {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    /**
     * Observers are added while attached and removed in onViewDetachedFromWindow, so the two calls
     * stay paired.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? ActivityViewHolder)?.apply {
            layout.addObserver()
        }
    }

    /**
     * Leaving the window releases the layout's resources, removes its observer, pauses it and
     * drops its impression entry.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? ActivityViewHolder)?.apply {
            layout.releaseResources()
            layout.removeObserver()
            layout.onPauseLayout()
        }
        impressionTracker?.removeViewable(holder.itemView)
    }

    /**
     * Recycling resets and hides the layout and drops its impression entry. Then, unless the first
     * bind is still pending, a mixed layout's offset is stored under its feed id tag so the next
     * bind of that item can restore it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val activityViewHolder: ActivityViewHolder? = holder as? ActivityViewHolder
        activityViewHolder?.apply {
            layout.onViewRecycled()
            layout.onVisibilityChanged(false)
        }
        impressionTracker?.removeViewable(holder.itemView)
        // The itemView tag is the item layout set in onCreateViewHolder; it is unregistered from the
        // EventBus when it is registered.
        if (EventBus.getDefault().isRegistered(holder.itemView.getTag())) {
            EventBus.getDefault().unregister(holder.itemView.getTag())
        }
        activityViewHolder?.apply {
            if (isFirstBind) {
                return
            }
            layout.let {
                if (it is FeedMixedActivityItemLayout) {
                    layoutStates[it.tag] = it.offset
                }
            }
        }
    }

    /**
     * Maps view types back to holders: -100 wraps the shared my-story view in a freshly inflated
     * container, -1 wraps the header view, and non-negative types are parsed back into a
     * FeedItemLayoutType.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == -100) {
            val inflaterView =
                LayoutInflater.from(context).inflate(R.layout.mystory_viewholder_layout, viewGroup, false)
            // The my-story view is taken from any earlier parent before it is added, since a view
            // can have only one parent.
            val parent: ViewGroup? = mystoryView?.parent as? ViewGroup
            parent?.removeView(mystoryView)
            (inflaterView.findViewById<ViewGroup>(R.id.container) as ViewGroup).addView(mystoryView)
            HeaderViewHolder(inflaterView)
        } else if (viewType == -2) {
            EmptyViewHolder()
        } else if (viewType == -1) {
            HeaderViewHolder(headerView)
        } else {
            val type: FeedItemLayoutMapper.FeedItemLayoutType =
                FeedItemLayoutMapper.FeedItemLayoutType.parse(viewType)
            if (type == FeedItemLayoutMapper.FeedItemLayoutType.AD_FIT || type == FeedItemLayoutMapper.FeedItemLayoutType.BIZBOARD) {
                // ad views are attached later in onBindViewHolder from the cached ad layouts
                val mockView = RelativeLayout(context)
                mockView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                AdViewHolder(mockView)
            } else {
                // The layout class is built through its Context constructor; if that throws, a
                // FeedUnknownActivityItemLayout is used so the row still gets a holder.
                var itemLayout: BaseFeedItemLayout<*, *>
                try {
                    itemLayout =
                        type.clazz.getConstructor(Context::class.java).newInstance(context)
                            as BaseFeedItemLayout<*, *>
                } catch (e: Exception) {
                    e.printStackTrace()
                    itemLayout = FeedUnknownActivityItemLayout(context)
                }
                // Each new item layout receives the adapter's listeners and the share menu
                // callback as they stand at creation time.
                itemLayout.setActionListener(actionListener)
                itemLayout.eventListener = eventListener
                itemLayout.articleListener = articleCallback
                val viewHolder: RecyclerView.ViewHolder = ActivityViewHolder(itemLayout)
                viewHolder.itemView.tag = itemLayout
                viewHolder
            }
        }
    }

    /**
     * Each entry is keyed by the view's hash code and tagged with this adapter's page code as a
     * string; position here is the item index, not the adapter position.
     */
    fun logImpression(
        view: View, type: ViewableData.Type, position: Int,
        iid: String?, name: String?, pageMeta: PageMeta?
    ) {
        impressionTracker?.putViewable(
            view.hashCode(), iid, position, type,
            pageCode.toString(), null, name, pageMeta
        )
    }

    /**
     * Builds one layout for each ad unit id not yet cached and skips ids already present,
     * including repeats within the list. ADVERTISE items get a FeedAdFitItemLayout and every other
     * item gets a FeedBizboardItemLayout, already bound to its model. This must run before ad rows
     * are bound, or those rows show nothing.
     */
    fun cacheAdLayouts(modelList: ArrayList<ActivityModel>) {
        for (model in modelList) {
            if (!adLayouts.containsKey(model.adUnitId)) {
                val adUnitId = model.adUnitId
                val adLayout: AdLayout = if (model.feedItemType == FeedItem.FeedItemType.ADVERTISE) {
                    val layout = FeedAdFitItemLayout(context)
                    layout.actionListener = actionListener
                    layout.eventListener = eventListener
                    layout.setPageCode(pageCode)
                    layout.setModel(model)
                    AdLayout(layout, null)
                } else {
                    val layout = FeedBizboardItemLayout(context)
                    layout.actionListener = actionListener
                    layout.eventListener = eventListener
                    layout.setPageCode(pageCode)
                    layout.setModel(model)
                    AdLayout(null, layout)
                }
                adLayouts[adUnitId] = adLayout
            }
        }
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * The header view must be non-null when the holder is constructed.
     */
    class HeaderViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
    class EmptyViewHolder :
        RecyclerView.ViewHolder((null as View?)!!)

    /**
     * Wraps an item layout's view and returns that same layout as the video player.
     */
    class ActivityViewHolder(
        layout: BaseFeedItemLayout<*, *>
    ) : RecyclerView.ViewHolder(layout.view), VideoHolder {
        /**
         * Cast to the FeedItem-typed layout so that setModel accepts any entry from items.
         */
        val layout = layout as BaseFeedItemLayout<FeedItem, ViewBinding>

        override fun getPlayer(): VideoPlayable {
            return layout
        }
    }

    /**
     * Holds one prepared ad layout; cacheAdLayouts always sets exactly one of the two fields.
     */
    data class AdLayout(
        val feedAdFitItemLayout: FeedAdFitItemLayout? = null,
        val feedBizboardItemLayout: FeedBizboardItemLayout? = null
    )
}
