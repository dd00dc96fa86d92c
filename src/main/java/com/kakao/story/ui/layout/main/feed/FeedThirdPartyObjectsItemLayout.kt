/*
 * Pager card of third-party posts: setModel reads the model's object as an ObjectsModel, shows its
 * title, and gives the pager a new ThirdPartyActivityPagerAdapter over its objects with this
 * layout's three listeners. The listeners are read at bind time, so ones set after setModel reach
 * the adapter only on the next bind. The card reports no observers and leaves the event bus hooks
 * empty.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.adapter.ThirdPartyActivityPagerAdapter
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ObjectsModel
import com.kakao.story.ui.widget.ItemPaddingViewPager

/**
 * Feed card that gathers posts from third-party sources: its title above a pager with one
 * ThirdPartyActivityItemLayout per post.
 */
class FeedThirdPartyObjectsItemLayout(context: Context) :
    BaseFeedItemLayout<ActivityModel, FeedThirdPartyObjectsItemLayout.Binding>(context, Binding.inflate(context)) {

    /**
     * Binding of feed_third_party_objects_item.
     */
    class Binding(
        private val rootView: LinearLayout,
        val tvTitle: TextView,
        val vpObjects: ItemPaddingViewPager
    ) : ViewBinding {
        override fun getRoot(): View = rootView

        companion object {
            fun inflate(context: Context): Binding {
                val root = LayoutInflater.from(context).inflate(R.layout.feed_third_party_objects_item, null, false) as LinearLayout
                return Binding(
                    root,
                    root.findViewById(R.id.tv_third_party_objects_title),
                    root.findViewById(R.id.vp_third_party_objects)
                )
            }
        }
    }

    /**
     * The pager is rebuilt from the model's objects and opens on the page the model keeps.
     */
    override fun setModel(model: ActivityModel) {
        super.setModel(model)
        // Any other object type gives null, which clears the title and leaves the pager empty.
        val objectsModel = model.`object` as? ObjectsModel<*>
        binding.tvTitle.text = objectsModel?.title
        @Suppress("UNCHECKED_CAST")
        val activities = objectsModel?.objects as? List<ActivityModel> ?: emptyList()
        // A new adapter is made on every bind, so pages always reflect the current model.
        binding.vpObjects.adapter = ThirdPartyActivityPagerAdapter(context, activities, eventListener, actionListener, articleListener)
        // The page is set only when it exists: currentObject 3 with three objects is skipped and
        // the pager keeps the new adapter's first page.
        if (objectsModel != null && objectsModel.currentObject < activities.size) {
            binding.vpObjects.currentItem = objectsModel.currentObject
        }
    }

    override fun hasObserver(): Boolean = false

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }
}
