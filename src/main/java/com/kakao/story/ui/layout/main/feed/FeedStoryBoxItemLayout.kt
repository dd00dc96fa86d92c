/*
 * Shows a story-box card: the model's action title and icon on top, then one row for each
 * storyBoxItems entry in llItems. Binding.inflate builds the views before the base constructor
 * receives them, init wires the menu button once, and setModel clears and refills the rows on
 * every bind. The card reports no observers and leaves the event bus hooks empty.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.feed.activity.MenuItemClickListener2
import app.feed.activity.StoryBoxClickLogger
import app.feed.ui.SimplePresenter
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.NoopMenuCustomizer
import com.kakao.story.ui.layout.StoryBoxItemLayout

/**
 * Feed card of a story box: a titled list of items (writer, title, description and thumbnail),
 * each opening its action url. The menu hides the card.
 */
class FeedStoryBoxItemLayout(context: Context) :
    BaseFeedItemLayout<ActivityModel, FeedStoryBoxItemLayout.Binding>(context, Binding.inflate(context)) {

    /**
     * Binding of feed_story_box_item.
     */
    class Binding(
        private val rootView: LinearLayout,
        val ivIcon: ImageView,
        val tvTitle: TextView,
        val ivMenu: ImageView,
        val llItems: LinearLayout
    ) : ViewBinding {
        override fun getRoot(): View = rootView

        companion object {
            fun inflate(context: Context): Binding {
                // A null parent with attachToRoot false inflates the view detached, and the cast
                // needs the layout's root to be a LinearLayout.
                val root = LayoutInflater.from(context).inflate(R.layout.feed_story_box_item, null, false) as LinearLayout
                return Binding(
                    root,
                    root.findViewById(R.id.iv_story_box_icon),
                    root.findViewById(R.id.tv_story_box_title),
                    root.findViewById(R.id.iv_menu),
                    root.findViewById(R.id.ll_story_box_items)
                )
            }
        }
    }

    init {
        // Set once in init rather than per bind; the listener gets this layout, so the menu acts
        // on whatever model is bound when it is tapped.
        binding.ivMenu.setOnClickListener {
            val dialog = NoopMenuCustomizer(context, R.menu.feed_hide_activity_item)
            dialog.setOnItemClickListener(MenuItemClickListener2(dialog, 1, this)).show()
        }
    }

    /**
     * Rebuilds the item rows on every bind; a tap on a row logs the click and opens the item's url.
     */
    override fun setModel(model: ActivityModel) {
        // Runs first so the stored model and hasBeenShown are updated before any row is built.
        super.setModel(model)
        binding.tvTitle.text = model.actionTitle
        ImageLoader.INSTANCE.loadImage(context, model.iconUrl, binding.ivIcon, ImageOptions.argbDataOptions)
        // Without clearing, rows of the previous model would stay above the new ones after a
        // rebind.
        binding.llItems.removeAllViews()
        // A null list leaves the card with no rows; position is the zero-based index, so the third
        // item logs position 2.
        model.storyBoxItems?.forEachIndexed { position, item ->
            val itemLayout = StoryBoxItemLayout(context, binding.llItems)
            val itemBinding = itemLayout.binding
            itemBinding.tvWriter.text = item.writer
            itemBinding.tvTitle.text = item.title
            itemBinding.tvDescription.text = item.description
            ImageLoader.INSTANCE.loadImage(context, item.iconUrl, itemBinding.ivBrandIcon, ImageOptions.profileOptions)
            ImageLoader.INSTANCE.loadImage(context, item.thumbnail, itemBinding.ivThumbnail, ImageOptions.argbDataOptions)
            // One logger per row keeps that row's item, position and the model bound now, so later
            // rebinds don't change what an old row reports.
            val clickLogger = StoryBoxClickLogger(item, position, SimplePresenter(context, itemBinding), this, model)
            itemLayout.view.setOnClickListener { clickLogger.invoke() }
            binding.llItems.addView(itemLayout.view)
        }
    }

    /**
     * With no observers and empty event bus hooks, the card gets updates only through setModel.
     */
    override fun hasObserver(): Boolean = false

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }
}
