/*
 * Feeds a RecyclerView with a mixed list of month headers, activity posts and fixed-height
 * spacers, plus a footer row while more pages exist. The class of each entry in items decides its
 * view type. That type picks the holder built in onCreateContentViewHolder and the branch taken in
 * onBindContentViewHolder. setData swaps in the list from a DateSearchViewModel and then asks the
 * listener for a delayed refresh. The listener's hasMore decides whether one extra footer row is
 * counted.
 */
package com.kakao.story.ui.evrivex.datesearch

import androidx.viewbinding.ViewBindings
import app.widget.adapter.ContentList
import app.widget.adapter.FooterAdapter
import app.widget.adapter.PagingBaseAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import viewholder.ActivityViewHolder
import app.ui.binding.MultiLayoutHolder
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.util.DateTextUtils
import app.datesearch.DateSearchMonthlyItem
import text.StringFormatter
import util.DensityUtil

class DateSearchAdapter(
    context: Context
) : PagingBaseAdapter<RecyclerView.ViewHolder>(context, false, false) {

    /**
     * The title height comes from a dimension resource, and the other two heights are dp values
     * converted to pixels once, at construction.
     */
    val monthTitleHeight: Int =
        context.resources.getDimensionPixelSize(R.dimen.date_search_monthly_title_height)
    val monthItemHeight: Int = DensityUtil.dpToPx(119f)
    val spacerHeight: Int = DensityUtil.dpToPx(50f)

    /**
     * Holds DateSearchMonthlyItem, ActivityModel, TempViewModel or LoadingItem entries. setData
     * assigns the view model's list itself, so both share one list.
     */
    @JvmField var items: ArrayList<Any> = ArrayList()
    val monthMap: HashMap<String, DateSearchMonthlyItem> = HashMap()

    var listener: DateSearchListener? = null
    var activityClickListener: ActivityViewHolder.ActivityClickListener? = null

    companion object {
        /**
         * Returns the creation time for an activity and the header's own date string for a month
         * item. Spacers, loading items and null give null.
         */
        fun dateOf(item: Any?): String? = when (item) {
            is ActivityModel -> item.createdAt
            is DateSearchMonthlyItem -> item.toDateString()
            else -> null
        }
    }

    override fun getContentItemCount(): Int {
        return items.size
    }

    // 0: monthly header, 1: activity, 3: spacer, 2 and 4: footer
    override fun getContentItemViewType(position: Int): Int {
        // A position at or past the end of items, such as the extra row from getItemCount, is type
        // 4. Unknown classes like LoadingItem get type 2, and both of these types get a footer
        // holder.
        return if (items.size <= position) {
            4
        } else if (items[position] is DateSearchMonthlyItem) {
            0
        } else if (items[position] is ActivityModel) {
            1
        } else if (items[position] is TempViewModel) {
            3
        } else {
            2
        }
    }

    override fun getItemCount(): Int {
        // Example: 10 items with hasMore true give 11 rows, and position 10 maps to type 4. With
        // no listener the count is exactly items.size.
        return items.size + (if (listener?.hasMore() == true) 1 else 0)
    }

    /**
     * Matches by id rather than by reference, so another instance of the same activity is still
     * found; returns the first match, or -1 if there is none.
     */
    fun indexOfActivity(activityModel: ActivityModel): Int {
        var indexOfActivity = -1
        for (i in items.indices) {
            if ((items[i] as? ActivityModel)?.id == activityModel.id) {
                indexOfActivity = i
                break
            }
        }
        return indexOfActivity
    }

    /**
     * A loading placeholder is recognised only at index 0, and an empty list gives false.
     */
    fun hasLoadingItem() = items.size > 0 && items[0] is LoadingItem

    override fun onBindContentViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        layoutPosition: Int
    ) {
        // Types 2 and 4 match none of these branches, so footers get no binding in this method.
        if (getContentItemViewType(position) == 0) {
            (holder as MonthlyViewHolder).tvTitle.text = DateTextUtils.formatIsoDateTime(
                holder.tvTitle.context, 8,
                (items[position] as DateSearchMonthlyItem).toDateString()
            )
            holder.tvCount.text = StringFormatter.create(holder.tvCount.context, R.string.format_number_of_story).putArg(
                (items[position] as DateSearchMonthlyItem).count, "count"
            ).build()
        } else if (getContentItemViewType(position) == 1) {
            (holder as ActivityViewHolder).presenter.bind(position, items[position] as ActivityModel)
        } else if (getContentItemViewType(position) == 3) {
            (holder as SpacerViewHolder).view.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (items[position] as TempViewModel).height)
        }
    }

    override fun onCreateContentViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val month = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.date_search_monthly,
                    viewGroup, false
                )
                MonthlyViewHolder(month)
            }
            1 -> {
                val activityOne = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.profile_home_article_one, viewGroup, false
                )
                // The click listener is copied at creation, so a later change to
                // activityClickListener does not reach holders that already exist.
                val viewHolder = ActivityViewHolder(context, activityOne)
                viewHolder.listener = activityClickListener
                viewHolder
            }
            3 -> {
                SpacerViewHolder(View(viewGroup.context))
            }
            else -> FooterAdapter.FooterViewHolder(context, viewGroup)
        }
    }

    /**
     * Any ContentList other than DateSearchViewModel throws ClassCastException here.
     */
    override fun setData(contents: ContentList) {
        val dateSearchContent = contents as DateSearchViewModel
        items = dateSearchContent.items
        monthMap.clear()
        notifyDataSetChanged()
        listener?.refreshListDelayed()
    }

    class LoadingItem

    data class TempViewModel(
        var height: Int
    )

    class SpacerViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * The lookups in init make a layout without tv_count or tv_title fail when the holder is
     * created, naming the resource in the exception. The layout's root view must be a
     * RelativeLayout.
     */
    class MonthlyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: MultiLayoutHolder
        val tvTitle: TextView by lazy { binding.thirdView as TextView }
        val tvCount: TextView by lazy { binding.secondView as TextView }

        init {
            val countView = ViewBindings.findChildViewById(view, R.id.tv_count) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_count))
                )
            val titleView = ViewBindings.findChildViewById(view, R.id.tv_title) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_title))
                )
            binding = MultiLayoutHolder(
                view as RelativeLayout,
                countView,
                titleView,
                0
            )
        }
    }

    interface DateSearchListener {
        fun hasMore(): Boolean
        fun onLoadMore()
        fun refreshListDelayed()
        fun scrollToTop()
    }
}
