/*
 * Renders a feed card for an activity whose embedded object is a biography. bindItem sets a
 * decorated title and fills a view pager with the biography's objects. The page index is kept on
 * the model: PageChangeListener writes each selected page to currentObject, and the next bind
 * restores the pager to it. The menu button offers a hide action that passes the bound activity to
 * timehopListener.onHide. Mention taps in the decorated title arrive through
 * onGoToCommentMentionProfile.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.kakao.base.util.DisplayUtils
import com.kakao.story.R
import com.kakao.story.res.ResourceIds
import com.kakao.story.data.feed.FeedItem
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.BiographyActivitiesModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.EmbeddedObject
import com.kakao.story.ui.ContextMenuDialog2
import com.kakao.story.ui.adapter.BiographyPagerAdapter
import com.kakao.story.ui.widget.HeightAdjustViewPager
import com.kakao.story.ui.widget.MentionAwareLayout
import com.kakao.story.ui.widget.SpanRespectingTextView

/**
 * The layout passes itself as the listener when the title is decorated, which is how mention
 * callbacks reach this layout.
 */
class FeedBiographyUpdatedItemLayout(context: Context) :
    FeedItemLayout(context, R.layout.feed_biography_updated_items), MentionAwareLayout.AttachedViewListener {
    private val titleView: SpanRespectingTextView = view.findViewById(ResourceIds.tv_container_title)
    private val menuButton: ImageView = view.findViewById(ResourceIds.iv_menu)
    private val pager: HeightAdjustViewPager = view.findViewById(ResourceIds.vp_activity)

    private class PageChangeListener(
        private val activitiesModel: BiographyActivitiesModel

    ) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            activitiesModel.currentObject = position
        }
    }

    override fun bindItem(item: FeedItem.FeedItemData?) {
        // A null item, or one with no embedded object, skips the whole bind. A non-null item that
        // is not an ActivityModel throws ClassCastException.
        val activityModel = item as ActivityModel?
        if (activityModel?.getObject() != null) {
            super.bindItem(activityModel)
            when {
                // Enum constants allow an identity check. Any other object type leaves the title
                // and pager showing whatever was bound before.
                activityModel.getObject()?.getObjectType() === EmbeddedObject.ObjectType.BIOGRAPHY -> {
                    val activitiesModel = activityModel.getObject() as BiographyActivitiesModel
                    val decoratedTitle: CharSequence? = DecoratorModel.getTitleDecoratedTextForTextView(activityModel, titleView, this)
                    titleView.text = decoratedTitle
                    // A new adapter is built on every bind from the current objects list and the
                    // layout's listener.
                    val adapter = BiographyPagerAdapter(
                        context,
                        activitiesModel.objects,
                        listener
                    )
                    pager.adapter = adapter
                    pager.currentItem = activitiesModel.currentObject
                    // Old listeners are removed first so a recycled view does not keep listeners
                    // from earlier binds, each writing positions into its own model.
                    pager.clearOnPageChangeListeners()
                    pager.addOnPageChangeListener(PageChangeListener(activitiesModel))
                }
            }
        }
    }

    private class HideMenuItemClickListener(
        private val layout: FeedBiographyUpdatedItemLayout,
        private val menu: ContextMenuDialog2

    ) : AdapterView.OnItemClickListener {
        override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, id: Long) {
            val mi: MenuItem = menu.adapter.getMenuItem(i)
            // Only the hide entry reacts; other entries leave the dialog open.
            if (mi.itemId == R.id.hide) {
                val listener = layout.timehopListener
                // If timehopListener is null, nothing is hidden, but the dialog is still
                // dismissed.
                listener?.onHide(layout.model as ActivityModel)
                menu.dialog.dismiss()
            }
        }
    }

    override fun onGoToCommentMentionProfile(id: Long, view: View) {
        // The profile id comes from the mention, and the feedId comes from the currently bound
        // activity.
        timehopListener?.onGoToProfileHome(id, (model as ActivityModel).feedId, true)
    }

    /**
     * This card does not use the event bus: it reports no observer, and register/unregister do
     * nothing.
     */
    override fun hasObserver(): Boolean = false

    override fun registerEventBus() {}

    override fun unRegisterEventBus() {}

    init {

        // Converts a 6dp gap between pages to pixels for the device density.
        pager.setPageMargin(DisplayUtils.dpToPixel(6f))
        menuButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A fresh menu is created on each tap. The click listener gets the dialog so it
                // can read the chosen item and dismiss it.
                val menu = ContextMenuDialog2(context, R.menu.feed_hide_activity_item)
                menu.setOnItemClickListener(HideMenuItemClickListener(this@FeedBiographyUpdatedItemLayout, menu)).show()
            }
        })
    }
}
