/*
 * Shows a full-screen pager for browsing media and ticking items for selection, and also serves as
 * its activity's options-menu listener. setMediaItems creates the pager adapter on first use,
 * narrows the items to one bucket unless the bucket id is -1, -2 or -3, and syncs the checkbox
 * with the shared MediaSelectionInfo. Checkbox clicks update that selection, notify the listener
 * and refresh the action-bar count. updateSelectionUi stores whether Next is enabled in
 * nextEnabled, which onPrepareOptionsMenu reads. Menu-visibility events arriving through EventBus
 * are forwarded to the adapter's ToggleMenuController.
 */
package com.kakao.story.ui.layout

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import binding.MediaPickerFullViewBinding
import com.kakao.story.R
import com.kakao.story.data.loader.Bucket
import com.kakao.story.data.loader.MediaItem
import com.kakao.story.ui.activity.BaseControllerActivity
import com.kakao.story.ui.activity.MediaSelectionInfo
import com.kakao.story.ui.activity.ToolbarFragmentActivity
import com.kakao.story.ui.photofullview.ToggleMenuController
import com.kakao.story.ui.widget.SafeViewPager
import de.greenrobot.event.EventBus
import event.MediaStateEvent
import text.StringFormatter
import pager.MediaPagerAdapter

class MediaPickerFullViewLayout(context: Context) :
    BaseLayout<MediaPickerFullViewBinding>(context, createBinding(context)),
    BaseControllerActivity.OptionsMenuListener {
    var selectionInfo: MediaSelectionInfo? = null
    val viewPager: SafeViewPager
    val selectCheckBox: CheckBox
    var listener: MediaPickerListener? = null
    var nextEnabled = false
    var pagerAdapter: MediaPagerAdapter? = null
    val actionBarHeight: Float

    /**
     * Stays null until setMediaItems installs an adapter; after that, it is the item at the
     * pager's current index.
     */
    val currentMedia: MediaItem?
        get() = pagerAdapter?.getItem(viewPager.currentItem)

    interface MediaPickerListener {
        fun onAlbum(position: Int)
        fun onDeselected(item: MediaItem)
        fun onSelected(item: MediaItem)
    }

    companion object {
        /**
         * Inflated with no parent; any missing required child fails with a NullPointerException
         * naming its id, and cb_select is reported if both are missing.
         */
        private fun createBinding(context: Context): MediaPickerFullViewBinding {
            val view = LayoutInflater.from(context).inflate(R.layout.media_picker_fullview_activity, null, false)
            val selectCheckBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_select)
            val viewPager = ViewBindings.findChildViewById<SafeViewPager>(view, R.id.vp_images)
            if (selectCheckBox == null || viewPager == null) {
                val missingId = if (selectCheckBox == null) R.id.cb_select else R.id.vp_images
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            return MediaPickerFullViewBinding(view as RelativeLayout, selectCheckBox, viewPager)
        }
    }

    init {
        this.viewPager = binding.vpImages
        this.selectCheckBox = binding.cbSelect
        this.actionBarHeight = context.resources.getDimension(R.dimen.actionbar_height)
        // A click with no current item is ignored. The checkbox's state after the click decides
        // whether the item is added or removed, and the listener gets the matching callback.
        selectCheckBox.setOnClickListener(View.OnClickListener {
            var selectionInfo = selectionInfo
            val item = currentMedia ?: return@OnClickListener
            if (selectionInfo == null) {
                selectionInfo = MediaSelectionInfo()
            }
            if (selectCheckBox.isChecked) {
                selectionInfo.add(item)
            } else {
                selectionInfo.remove(item)
            }
            listener?.run {
                if (selectCheckBox.isChecked) onSelected(item) else onDeselected(item)
            }
            updateSelectionUi()
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // When the page changes, the checkbox is re-derived from whether the new page's item
            // is in the selection, and the adapter is told which page is now shown.
            override fun onPageSelected(position: Int) {
                selectCheckBox.

                isChecked = selectionInfo != null && selectionInfo!!.contains(currentMedia)
                if (pagerAdapter != null) {
                    pagerAdapter!!.notifyPageSelected(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        updateSelectionUi()
        val y = selectCheckBox.y
    }

    override fun hasObserver(): Boolean {
        return true
    }

    fun setMediaItems(
        data: List<MediaItem>?,
        bucket: Bucket,
        selectionInfo: MediaSelectionInfo,
        position: Int
    ) {
        this.selectionInfo = selectionInfo

        // The adapter and its ToggleMenuController are built only on the first call; later calls
        // reuse them and only swap the items.
        var adapter = this.pagerAdapter
        val viewPager = this.viewPager
        if (adapter == null) {
            adapter = MediaPagerAdapter(context)
            val toggleMenuClick = View.OnClickListener { listener?.onAlbum(-1) }
            // This cast requires the layout's context to be a ToolbarFragmentActivity; any other
            // context throws ClassCastException.
            val activity = adapter.context as ToolbarFragmentActivity
            val actionBarView = activity.actionBarView
            adapter.toggleMenuVisibility =
                ToggleMenuController(adapter.context, actionBarView, toggleMenuClick, null, null, null, null)
            viewPager.setAdapter(adapter)
        }
        this.pagerAdapter = adapter
        adapter.initialPosition = position
        if (data != null && data.isNotEmpty()) {
            var items: ArrayList<MediaItem?>? = null
            // For bucket ids -1, -3 and -2, filteredItems becomes null and the full data list is
            // shown. Any other bucket keeps only its own items; for example, 5 items with 2 in
            // bucket B give a 2-page pager.
            if (bucket.id != -1 && bucket.id != -3 && bucket.id != -2) {
                items = java.util.ArrayList()
                for (item in data) {
                    if (item.bucket == bucket) {
                        items.add(item)
                    }
                }
            }
            adapter.filteredItems = items
        }
        val items: List<MediaItem?>? = when (adapter.filteredItems != null) {
            true -> adapter.filteredItems!!
            false -> data
        }

        adapter.setItems(items)
        // position indexes the list actually handed to the adapter, which may be the filtered one,
        // and is also stored as adapter.initialPosition.
        viewPager.setCurrentItem(position)
        // The checkbox is synced here directly instead of relying on onPageSelected.
        selectCheckBox.isChecked = selectionInfo.contains(currentMedia)
        updateSelectionUi()
    }

    /**
     * nextEnabled becomes true once at least one item is selected. With no selectionInfo it keeps
     * its old value and the title count shows 0. For example, 3 selected items put 3 into the
     * count placeholder. invalidateOptionsMenu leads to onPrepareOptionsMenu, which reads
     * nextEnabled.
     */
    fun updateSelectionUi() {
        val selectionInfo = selectionInfo
        nextEnabled = if (selectionInfo != null) selectionInfo.totalSelected >= 1 else nextEnabled
        val count = if (selectionInfo != null) selectionInfo!!.totalSelected else 0
        val actionBar = actionBar
        if (actionBar != null) {
            val builder = StringFormatter.create(context, R.string.label_select_media_count)
            builder.put(count, "count")
            actionBar!!.title = builder.build().toString()
        }
        invalidateOptionsMenu()
    }

    override fun registerEventBus() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun unRegisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this method on the main thread because of its name. Only MENU events are
     * handled.
     */
    fun onEventMainThread(stateEvent: MediaStateEvent) {
        if (stateEvent.type === MediaStateEvent.MediaStateType.MENU) {
            val data = stateEvent.data as Int?
            var menuVisibility = if (data != null) data!! else 8
            if (pagerAdapter != null) {
                pagerAdapter!!.toggleMenuVisibility.setMenuVisibility(if (menuVisibility == View.VISIBLE) 1 else 0)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater): Boolean {
        inflater.inflate(R.menu.media_picker_activity, menu)
        return true
    }

    /**
     * Next calls onAlbum(-1), the same call as the toggle-menu click in setMediaItems. It reports
     * the item as handled even when no listener is set.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            if (listener != null) {
                listener!!.onAlbum(-1)
            }
            return true
        }
        return false
    }

    /**
     * Next is enabled and tinted purple only when nextEnabled is true; otherwise it uses
     * text_type3. The colour span covers the whole title.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.next)?.run {
            isEnabled = nextEnabled
            val colorRes = if (nextEnabled) R.color.purple else R.color.text_type3
            val nextTitle = SpannableString(context.getString(R.string.text_next))
            nextTitle.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, nextTitle.length, 0)
            setTitle(nextTitle)
        }
        return true
    }
}
