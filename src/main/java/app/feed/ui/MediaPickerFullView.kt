/*
 * Shows media items full screen, one per page, with a checkbox that is checked when the item on
 * screen is in the current selection. setMediaItems installs the items and selection, creating the
 * pager adapter on first use and narrowing the list to one bucket. Page changes re-read the
 * checkbox from the selection. refreshSelectionState turns the selection count into the action bar
 * title and the hasSelection flag, then invalidates the menu so onPrepareOptionsMenu can enable
 * and color the next item. Menu events from the bus show or hide the bars through the adapter's
 * animator.
 */
package app.feed.ui

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import androidx.viewpager.widget.ViewPager
import binding.MediaPickerFullViewBinding
import activity.media.BottomBarAnimator
import com.kakao.story.R
import com.kakao.story.data.loader.Bucket
import com.kakao.story.data.loader.MediaItem
import com.kakao.story.ui.activity.BaseControllerActivity
import com.kakao.story.ui.activity.MediaSelectionInfo
import com.kakao.story.ui.activity.ToolbarFragmentActivity
import com.kakao.story.ui.widget.SafeViewPager
import event.MenuEvent
import callback.ActionHandler
import compat.ColorResources
import listener.DispatchClickListener
import text.StringFormatter
import de.greenrobot.event.EventBus

/**
 * display selected photo bucket items, one per page.
 */
class MediaPickerFullView(context: Context) : BaseLayout<MediaPickerFullViewBinding>(context,
    MediaPickerFullViewBinding.inflate(LayoutInflater.from(context))),  BaseControllerActivity.OptionsMenuListener {
    var listener: MediaPickerListener? = null

    val viewPager: SafeViewPager
    val checkBox: CheckBox

    var adapter: MediaPagerAdapter? = null
    val actionBarHeight: Float

    var selectionInfo: MediaSelectionInfo? = null
    /**
     * Set only from a non-null selectionInfo, so it keeps its last value otherwise.
     * onPrepareOptionsMenu reads it.
     */
    var hasSelection = false

    override fun hasObserver() = true


    init {
        viewPager = binding.vpImages
        checkBox = binding.cbSelect
        actionBarHeight = context.resources.getDimension(R.dimen.actionbar_height)

        checkBox.setOnClickListener( DispatchClickListener(17,this))
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The box follows the new page and is checked only if the selection contains the
                // item now shown.
                checkBox.isChecked = selectionInfo?.contains(currentMedia) ?: false
                adapter?.onPageChanged(position)
            }
        })

        refreshSelectionState()
        val cntTop = checkBox.y
    }

    fun setMediaItems(
        items: List<MediaItem?>?, bucket: Bucket, selectionInfo: MediaSelectionInfo?,
        startPos: Int
    ) {
        this.selectionInfo = selectionInfo

        var adapter = adapter

        // The adapter and its bar animator are built once and reused by later calls. The host
        // context must be a ToolbarFragmentActivity, or the cast throws.
        if (adapter == null) {
            adapter = MediaPagerAdapter(context)
            val actionbarVisiblityCallback = ActionHandler(3, this)
            val context = adapter.context as ToolbarFragmentActivity
            adapter.toggleMenuVisibility = BottomBarAnimator(
                adapter.context,
                context.actionBarView,
                actionbarVisiblityCallback,
                null,
                null,
                null,
                null
            )
            viewPager.adapter = adapter
        }
        this.adapter = adapter
        adapter.selectedPosition = startPos

        // With null or empty items, mediaItems keeps whatever an earlier call stored, and that
        // list is shown again if it is non-null.
        if (!items.isNullOrEmpty()) {
            val id = bucket.bucketId
            var itemsInBucket: ArrayList<MediaItem?>? = null
            // the special buckets -1, -2 and -3 keep the whole list
            if (!(id == -1 || id == -3 || id == -2)) {
                // For example, bucket id 7 with items a, b and c, where only a and c are in that
                // bucket, gives a list of two. startPos then indexes that filtered list.
                itemsInBucket = ArrayList()
                for (item in items) {
                    if (item?.bucket == bucket) {
                        itemsInBucket.add(item)
                    }
                }
            }
            adapter.mediaItems = itemsInBucket
        }

        adapter.setItems(adapter.mediaItems ?: items)
        viewPager.currentItem = startPos

        // A null selectionInfo leaves the box unchecked.
        val isSelected = selectionInfo?.contains(currentMedia) ?: false
        checkBox.isChecked = isSelected
        refreshSelectionState()
    }

    /**
     * Null while no adapter has been set.
     */
    val currentMedia: MediaItem?
        get() = adapter?.getItem(viewPager.currentItem) as MediaItem?

    fun refreshSelectionState() {
        selectionInfo?.let {
            hasSelection = it.totalSelected >= 1
        }

        val totalSelected = selectionInfo?.totalSelected ?: 0

        actionBar?.let {
            val setActionBarTitle = StringFormatter.from(context,R.string.label_select_media_count)
            setActionBarTitle.put(totalSelected, "count")
            it.setTitle(setActionBarTitle.format().toString())
        }

        // This must run after hasSelection is updated, because the menu rebuild reads that flag to
        // enable the next item.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater): Boolean {
        inflater.inflate(R.menu.media_picker_activity, menu)
        return true
    }

    /**
     * EventBus delivers to this method on the main thread. For MENU events, data equal to
     * View.VISIBLE shows the bars (1), and any other value, including null, hides them (0). Other
     * modes are ignored.
     */
    fun onEventMainThread(stateEvent: MenuEvent) {
        when (stateEvent.mode) {
            MenuEvent.MenuMode.MENU -> {
                adapter?.toggleMenuVisibility?.setBarVisible(if ((
                    stateEvent.data as Int? ?: View.GONE) == View.VISIBLE) 1 else 0)
            }
            else -> {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                // Other items return false so the host can handle them.
                listener?.onAlbum(-1)
                return true
            }

            else -> {

            }
        }
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val next = menu?.findItem(R.id.next)
        next?.let {
            it.isEnabled = hasSelection
            // The span covers the whole title, so the label is purple when enabled and text_type3
            // when disabled.
            val color = if (hasSelection) R.color.purple else R.color.text_type3
            val spannableString = SpannableString(context.getString(R.string.text_next))
            spannableString.setSpan(
                ForegroundColorSpan(ColorResources.ColorResolver.getColor(context,color)),
                0, spannableString.length, 0
            )
            it.title = spannableString
        }

        return true
    }

    override fun registerEventBus() {
        // The check is needed because greenrobot EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun unRegisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    interface MediaPickerListener {
        fun onSelected(item: MediaItem)
        fun onDeselected(item: MediaItem)
        fun onAlbum(position:Int)
    }
}
