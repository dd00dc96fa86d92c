/*
 * Shows a date search screen: a three-column grid of activities, grouped under month header items,
 * driven by a DateSearchMonthlyPresenter that is reached through getViewListener. onCreate reads
 * the selected year and month and a monthly count list from the intent, configures the list and
 * the action bar title, then calls the presenter's onInit. The presenter delivers pages through
 * showContents, which prepends a page in ascending mode, appends it in descending mode, and
 * otherwise replaces the whole data set. EventBus delete and merge events edit the adapter's items
 * in place, between registration in onCreate and unregistration in onDestroy.
 */
package com.kakao.story.ui.evrivex.datesearch

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.datesearch.DateSearchModel
import app.datesearch.DateSearchMonthlyItem
import app.datesearch.DateSearchMonthlyPresenter
import app.datesearch.DateSearchMonthlyView
import app.datesearch.DateSearchScrollListener
import app.scroll.TopScrollListener
import app.ui.binding.RelativeLayoutHolder
import app.view.ModelParser
import app.widget.adapter.ContentList
import app.widget.adapter.FooterAdapter

import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.common.recyclerview.ContentChange
import com.kakao.story.ui.taghome.SpacingItemDecoration
import com.kakao.story.util.DateTextUtils
import com.kakao.story.util.ObjectRegistry

import event.ActivityDeleteEvent
import event.ActivityMergeEvent

import java.util.Calendar

import lifecycle.ActivityState

import de.greenrobot.event.EventBus
import viewholder.ActivityViewHolder

class DateSearchActivity : CommonRecyclerActivity<DateSearchMonthlyView>() {

    var titleView: TextView? = null

    @JvmField var selectedYear: Int = 0

    @JvmField var selectedMonth: Int = 0

    /**
     * Set in onCreate from the selected date and then updated by updateTitleForPosition, which
     * must not run before onCreate.
     */
    lateinit var titleItem: DateSearchMonthlyItem

    private val binding: Lazy<RelativeLayoutHolder> = lazy {
        RelativeLayoutHolder.inflate(layoutInflater)
    }

    override fun getBinding(): androidx.viewbinding.ViewBinding {
        return binding.value
    }

    /**
     * Forwards the listener's callback to the presenter's onScrollTop.
     */
    private val scrollListener = TopScrollListener { (getViewListener() as DateSearchMonthlyView).onScrollTop() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = intent
        // The extra holds a key into ObjectRegistry, not the list itself; the nullable cast leaves
        // the monthly list null if nothing is stored under that key.
        val monthlyList: DateSearchMonthCountItem? = ObjectRegistry.take(intent.getStringExtra("EXTRA_MONTHLY_LIST")) as DateSearchMonthCountItem?
        selectedYear = intent.getIntExtra("EXTRA_SELECTED_YEAR", Calendar.getInstance().get(Calendar.YEAR))
        // Calendar.MONTH is zero-based, so when the extra is missing the default for January is 0.
        selectedMonth = intent.getIntExtra("EXTRA_SELECTED_MONTH", Calendar.getInstance().get(Calendar.MONTH))

        (getViewListener() as DateSearchMonthlyView).setSelectedDate(selectedYear, selectedMonth)
        (getViewListener() as DateSearchMonthlyView).setMonthlyList(monthlyList)

        setSwipeRefreshEnabled(false)
        val listView = getListView()
        // Clearing the item animator means pages inserted at the top and the spacer row appear
        // without animation.
        listView.setItemAnimator(null)
        listView.setBackgroundResource(R.color.white_100)

        listView.addItemDecoration(
                SpacingItemDecoration(
                        listView.getResources().getDimensionPixelSize(
                                R.dimen.hashtag_vertical_margin)))

        listView.addOnScrollListener(scrollListener)
        listView.addOnScrollListener(DateSearchScrollListener(this, listView))

        val actionBar = getSupportActionBar()
        // Without an action bar titleView stays null, which is why every later title update checks
        // it.
        if (actionBar != null) {
            // custom view
            actionBar.setCustomView(R.layout.date_search_actionbar_view)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            titleView = actionBar.getCustomView().findViewById<View>(R.id.tv_title) as TextView
            actionBar.getCustomView().findViewById<View>(R.id.ll_title).setOnClickListener { (getViewListener() as DateSearchMonthlyView).onClickTitle() }
        }

        // The title item starts at the selected year and month with a count of 0.
        titleItem = DateSearchMonthlyItem(selectedYear, selectedMonth, 0)
        val title = titleView
        if (title != null) {
            title.setText(DateTextUtils.formatIsoDateTime(this@DateSearchActivity, 4, titleItem.toDateString()))
        }

        (getViewListener() as DateSearchMonthlyView).onInit()

        // Registration lets the onEventMainThread handlers below receive delete and merge events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this@DateSearchActivity)
    }

    public override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@DateSearchActivity)
    }

    public override fun createAdapter(): FooterAdapter<*, *> {
        val dateSearchAdapter = DateSearchAdapter(this@DateSearchActivity)
        dateSearchAdapter.activityClickListener = ActivityViewHolder.ActivityClickListener { activityModel -> (getViewListener() as DateSearchMonthlyView).onClickItem(activityModel) }
        dateSearchAdapter.listener = DateSearchPagingListener(this@DateSearchActivity)
        return dateSearchAdapter
    }

    public override fun createLayoutManager(): LinearLayoutManager {
        // view type 1 takes one of the three columns, every other item spans the whole row
        val layoutManager: DateSearchGridLayoutManager = DateSearchGridLayoutManager(self, 3)
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            public override fun getSpanSize(position: Int): Int {
                val tuning: Int = HEADER_TUNING_VALUE
                // Positions before the adapter's header tuning value give a negative index and
                // always span the full row. For example, with a tuning value of 1, position 0
                // spans 3 columns and position 1 is looked up as content item 0.
                val position2: Int = position - getDateSearchAdapter().getHeaderTuningValue()
                return if (position2 >= 0 && getDateSearchAdapter().getContentItemViewType(position2) == 1) {
                    1
                } else {
                    3
                }
            }
        }
        spanSizeLookup.setSpanIndexCacheEnabled(true)
        layoutManager.setSpanSizeLookup(spanSizeLookup)
        return layoutManager
    }

    public override fun createPresenter(): DateSearchMonthlyView {
        val presenter = DateSearchMonthlyPresenter(this@DateSearchActivity, DateSearchModel())
        return presenter
    }

    /**
     * Takes a date from the item at this position, from a month item's date string or an
     * activity's created time, and copies it into titleItem and the title text. A position outside
     * the list, or an item of another type, leaves the title unchanged.
     */
    public fun updateTitleForPosition(position: Int) {
        val item: Any? = getDateSearchAdapter().items.getOrNull(position)

        var itemValue: String? = null
        if (item is DateSearchMonthlyItem) {
            itemValue = item.toDateString()
        } else if (item is ActivityModel) {
            itemValue = item.getCreatedAt()
        }

        if (itemValue != null) {
            titleItem.setFromRfc3339(itemValue)
            val title = titleView
            if (title != null) {
                title.setText(DateTextUtils.formatIsoDateTime(getApplicationContext(), 4, itemValue))
            }
        }
    }

    public override fun showContents(contentList: ContentList?, contentChange: ContentChange?) {
        if (contentList == null) {
            return
        }

        if ((getViewListener() as DateSearchMonthlyView).isAscendingMode) {
            // the new page goes in front of the current list
            val adapter = getDateSearchAdapter()
            val viewModel = contentList as DateSearchViewModel
            val modelItems = viewModel.items
            val firstItem: Any? = modelItems.getOrNull(0)

            val firstMonthlyItem = if (firstItem is DateSearchMonthlyItem) firstItem else null
            val dateItemMap = adapter.monthMap
            // A leading month item whose reserved value differs from its count is taken out of the
            // page and kept in monthMap under its date string, where the header-adding step below
            // can take its count.
            if (firstMonthlyItem != null && firstMonthlyItem.reserved != firstMonthlyItem.count) {
                val dateString = firstMonthlyItem.toDateString()
                val topMonthItem = modelItems.removeAt(0)
                dateItemMap.put(dateString, topMonthItem as DateSearchMonthlyItem)
            }

            var listTopContentItem: ActivityModel? = null
            // Index 0 holds the loading item when there is one, so the current top activity is
            // looked for after it.
            val index = (if (adapter.hasLoadingItem()) 1 else 0)
            val listTopItem: Any? = adapter.items.getOrNull(index)
            if (listTopItem is ActivityModel) {
                listTopContentItem = listTopItem
            }

            if (listTopContentItem != null) {
                val modelListBottomActivity: Any? = modelItems.getOrNull(modelItems.size - 1)
                val listTopTimeStr = DateSearchAdapter.dateOf(listTopContentItem)
                val modelListBottomTimeStr = DateSearchAdapter.dateOf(modelListBottomActivity)

                val listTopDate = if (listTopTimeStr != null) ModelParser.parseRfc3339Time(listTopTimeStr) else null
                // The page's last date is parsed only when the list's top date parsed; either
                // being null forces a month header.
                val topDate = if (listTopDate != null && modelListBottomTimeStr != null) ModelParser.parseRfc3339Time(modelListBottomTimeStr) else null

                val needAddMonthlyItem = listTopDate == null || topDate == null ||
                        listTopDate.year != topDate.year || listTopDate.month != topDate.month

                // If the page ends in a different month from the current top activity, a header
                // for the top activity's month is appended to the end of the page, so it lands
                // directly above that activity. For example, a page ending in March placed above
                // an April activity gets an April header. Its count comes from the stashed
                // monthMap entry, or 0 if there is none.
                if (needAddMonthlyItem) {
                    val monthlyItem = DateSearchMonthlyItem()
                    monthlyItem.setFromRfc3339(DateSearchAdapter.dateOf(listTopContentItem)!!)
                    val monthItem = dateItemMap.remove(monthlyItem.toDateString())
                    monthlyItem.count = monthItem?.count ?: 0
                    modelItems.add(monthlyItem)
                }
            }

            val dataSize = modelItems.size
            // An empty page adds nothing and asks the paging listener to scroll to the top.
            if (dataSize == 0) {
                val listener = adapter.listener
                listener?.scrollToTop()
            } else {
                // The loading item is taken off first so the page goes in front of real content;
                // it is put back at index 0 afterwards.
                if (adapter.hasLoadingItem()) {
                    adapter.items.removeAt(0)
                    adapter.notifyItemRemoved(0)
                }
                // The page is inserted only when the adapter already has items.
                if (adapter.items.size > 0) {
                    var i = dataSize - 1
                    var addCount = 0
                    // Inserting from the page's last item to its first, each at index 0, keeps the
                    // page's order: for the page [a, b, c], c, then b, then a go in, giving a, b,
                    // c at the front. Afterwards addCount equals the page size.
                    while (true) {
                        adapter.items.add(0, modelItems.get(i))
                        i--
                        addCount++
                        if (i < 0) {
                            break
                        }
                    }

                    // addCount includes the re-added loading item, so the range notification
                    // covers every inserted row.
                    if (adapter.items.get(0) !is DateSearchAdapter.LoadingItem) {
                        adapter.items.add(0, DateSearchAdapter.LoadingItem())
                        addCount += 1
                    }

                    adapter.notifyItemRangeInserted(0, addCount)
                }
            }
        } else if ((getViewListener() as DateSearchMonthlyView).isDescendingMode) {
            val adapter = getDateSearchAdapter()
            val prevSize = adapter.items.size
            val viewModel = contentList as DateSearchViewModel
            val modelItems = viewModel.items
            val dateMap = viewModel.dateMap

            // The page's last month entry from its date map.
            val listBottomItem = dateMap?.lastEntry()?.value
            if (prevSize > 0 && listBottomItem != null) {
                // If the list has no month item yet, the method returns without appending
                // anything.
                val prevListBottomItem: Any? = adapter.items.lastOrNull { it is DateSearchMonthlyItem }

                val prevListBottomMonthly = (if (prevListBottomItem is DateSearchMonthlyItem) prevListBottomItem else null) ?: return
                // When the list's last month header and the page's last month entry have the same
                // year and month, the count is copied to the existing header and the page's first
                // item is dropped.
                if (prevListBottomMonthly.year == listBottomItem.year && prevListBottomMonthly.month == listBottomItem.month) {
                    prevListBottomMonthly.count = listBottomItem.count
                    modelItems.removeAt(0)
                }
            }
            if (modelItems.size > 0) {
                adapter.items.addAll(modelItems)
                val addCount = modelItems.size
                // The appended items are reported as inserted after the previous end of the list.
                adapter.notifyItemRangeInserted(prevSize, addCount)
            }
        } else {
            getDateSearchAdapter().setData(contentList)
            val adapter = getDateSearchAdapter()
            // The layout manager's height, which is the list's visible height.
            val scrollOffset = getLayoutManager().height
            // For lists under 20 items, the content height is estimated and padded with a spacer
            // row so short content can still fill the view. Example: with 2 month items and 7
            // other items, a month title height of 40 and an item height of 100, the content is 80
            // + 3 rows × 100 = 380. With a height of 1000 and a spacerHeight of 0, a spacer of 620
            // is added.
            if (adapter.items.size < 20) {
                val monthlyList = ArrayList<Any>()
                for (item in adapter.items) {
                    if (item is DateSearchMonthlyItem) {
                        monthlyList.add(item)
                    }
                }
                val monthlySize = monthlyList.size
                val topMargin = adapter.monthTitleHeight * monthlySize
                // Every item that is not a month item counts as one grid cell.
                val contentHeight = adapter.items.size - monthlySize
                var row = contentHeight / 3
                if (contentHeight % 3 != 0) {
                    row += 1
                }
                val fullSize = topMargin + (row * adapter.monthItemHeight)
                if (adapter.spacerHeight + scrollOffset > fullSize) {
                    val spacerItem = DateSearchAdapter.TempViewModel(0)
                    spacerItem.height = scrollOffset - fullSize
                    adapter.items.add(spacerItem)
                    adapter.notifyItemInserted(adapter.items.size - 1)
                }
            }

            // The title follows the first item after the loading item, if there is one.
            val index = (if (getDateSearchAdapter().hasLoadingItem()) 1 else 0)
            updateTitleForPosition(index)
        }
    }

    fun onEventMainThread(event: ActivityDeleteEvent) {
        val activityModel = event.data as ActivityModel? ?: return

        val viewListener = getViewListener() as DateSearchMonthlyView
        // The presenter returns whether its removal also took away the activity's month item.
        val isRemoved = viewListener.removeActivityItems(activityModel)
        val adapter = getDateSearchAdapter()
        val index = adapter.indexOfActivity(activityModel)
        // Only indexes above 1 are handled; an activity at index 0 or 1, or one not in the list
        // (-1), leaves the list untouched.
        if (index > 1) {
            if (isRemoved) { // remove monthlyItem
                // The month header sits just before the activity, so removing index - 1 twice
                // removes the header and then the activity that has shifted into its place.
                adapter.items.removeAt(index - 1)
                adapter.items.removeAt(index - 1)
            } else {
                adapter.items.removeAt(index)
                // Otherwise the item before the removed activity loses one from its count if it is
                // a month header.
                val prevItem: Any? = adapter.items.get(index - 1)
                if (prevItem is DateSearchMonthlyItem) {
                    prevItem.count--
                }
            }

            adapter.notifyDataSetChanged()
        }
    }

    fun onEventMainThread(event: ActivityMergeEvent) {
        // Merges are applied only while the activity is not in the onResume state.
        if (getDelegator().getActivityCurrentStatus() != ActivityState.onResume) {
            val activityModel = event.data as ActivityModel? ?: return
            val adapter = getDateSearchAdapter()
            val index = adapter.indexOfActivity(activityModel)
            // indexOfActivity returns -1 when the activity is not in the list.
            if (index != -1) {
                val activity = adapter.items.get(index) as ActivityModel
                activity.merge(activityModel, false)
                adapter.notifyContentItemChanged(index)
            }
        }
    }

    /**
     * The cast holds because createAdapter returns a DateSearchAdapter.
     */
    public fun getDateSearchAdapter(): DateSearchAdapter {
        return getAdapter() as DateSearchAdapter
    }

    companion object {
        const val HEADER_TUNING_VALUE: Int = 0
        const val initialPosition: Int = 0
    }
}
