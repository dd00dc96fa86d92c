/*
 * Feed card that lists suggested hashtags, banners and posts from a SuggestedActivitiesModel.
 * createBinding inflates the layout and fails fast if a required view is missing. init wires the
 * menu and "more" clicks. setModel stores the item ids for the "more" request and rebuilds the
 * list's children from scratch, with one view holder per item chosen by content type. Each holder
 * gets a click listener with its position and the card's iid. Observer and event-bus hooks are
 * no-ops, so the card subscribes to nothing.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.BaseSuggestedObjectModel
import com.kakao.story.data.model.BaseSuggestedObjectModel.ContentType
import com.kakao.story.data.model.SuggestedActivitiesModel
import com.kakao.story.data.model.SuggestedActivityModel
import com.kakao.story.data.model.SuggestedBannerModel
import com.kakao.story.data.model.SuggestedHashtagModel
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.widget.SuggestedListLayout
import com.kakao.story.util.StringUtils
import app.feed.activity.SuggestedActivityClickListener
import app.feed.activity.SuggestedActivityViewHolder
import app.feed.ActivityFeedManager
import app.feed.ui.BannerClickListener
import app.feed.ui.SuggestedBannerViewHolder
import app.feed.ui.SuggestedHashtagClickListener
import app.feed.ui.SuggestedHashtagViewHolder
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.ui.binding.SuggestedArticlesBinding
import text.StringFormatter
import app.feed.activity.ActivityClickListener
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageMeta

class FeedSuggestedArticlesListItemLayout(context: Context) :
    BaseFeedItemLayout<ActivityModel, SuggestedArticlesBinding>(context, createBinding(context)) {

    override fun getViewableType(): ViewableData.Type = ViewableData.Type.SUGGESTED_NEWS

    init {
        binding.ivMenu.setOnClickListener { onClickMenu() }
        binding.tvStoryPopularBottom.setOnClickListener { onClickMore() }
    }

    /**
     * Comma-joined ids of the items bound last. For example, ids 7 and 9 give "7,9", and an empty
     * list gives "". It stays "" until setModel runs.
     */
    private var suggestedIds: String = ""

    /**
     * Shows the card's menu (hide), through ActivityClickListener kind 1.
     */
    private fun onClickMenu() {
        ActivityClickListener(1, this).onClick(binding.ivMenu)
    }

    /**
     * Opens the full list of the suggested posts shown in this card.
     */
    private fun onClickMore() {
        // Nothing happens when eventListener is null. The ids sent are those from the most recent
        // setModel.
        eventListener?.onGoSuggestPopularsMore(
            suggestedIds,
            LogCodeResolver.ActionCode.create(ClickLogAction._F1_A_137),
            PageMeta.create().setInfo(getModel().iid),
            ViewableData.Type.SUGGESTED_NEWS
        )
    }

    /**
     * The card reports no observer and leaves the event-bus hooks below empty.
     */
    public override fun hasObserver() = false

    override fun registerEventBus() {}

    override fun unRegisterEventBus() {}

    override fun setModel(model: ActivityModel) {
        super.setModel(model as ActivityModel)
        // The object must be a SuggestedActivitiesModel; anything else throws ClassCastException.
        val suggestedActivityResponse = model.`object` as SuggestedActivitiesModel
        suggestedIds = suggestedActivityResponse.objects.map { it?.id }.joinToString(separator = ",")

        val hLayout = binding.slStoryPopularItem
        // The list is handed to the layout first. The loop then reads back hLayout.activities
        // rather than the model's objects.
        hLayout.setSuggestedActivities(suggestedActivityResponse.objects as List<BaseSuggestedObjectModel>)
        val loggingListener = FeedSuggestedArticlesListener(this)
        val iid = getModel().iid
        // Old children are cleared before the new ones are added, so rebinding a recycled card
        // does not stack holders.
        hLayout.removeAllViews()
        // The index counts every item whatever its type, so the third item gets index 2 whether it
        // is a hashtag, a banner or a post.
        var index = 0
        for (suggested in hLayout.activities) {
            when (suggested.contentType) {
                ContentType.hashtag -> {
                    val suggestedHashtagModel = suggested as SuggestedHashtagModel
                    val holder = SuggestedHashtagViewHolder(hLayout.context, hLayout, loggingListener).also {
                        // The hashtag gets a "#" prefix, so "travel" is shown as "#travel".
                        it.title.text = "#" + suggestedHashtagModel.hashtag
                        it.description.text = suggestedHashtagModel.title
                        // The activity count fills the "count" placeholder of the
                        // format_number_of_story string.
                        val storyCountFormatter = StringFormatter.create(it.context, R.string.format_number_of_story)
                        storyCountFormatter.put(suggestedHashtagModel.activityCount, "count")
                        it.storyCount.text = storyCountFormatter.build()
                        ImageLoader.loadImageDefaults(
                            it.context,
                            suggestedHashtagModel.bgImageUrl,
                            it.thumbnail,
                            ImageOptions.bitmapTransformOptions
                        )
                        it.view.setOnClickListener(SuggestedHashtagClickListener(it, suggestedHashtagModel, index, iid))
                    }
                    hLayout.addView(holder.view)
                }

                ContentType.banner -> {
                    val suggestedBannerModel = suggested as SuggestedBannerModel
                    val holder = SuggestedBannerViewHolder(hLayout.context, hLayout, loggingListener).also {
                        it.descriptionView.text = suggestedBannerModel.title
                        it.titleView.text = suggestedBannerModel.text
                        ImageLoader.loadImageDefaults(
                            it.context,
                            suggestedBannerModel.bgImageUrl,
                            it.thumbnailView,
                            ImageOptions.argbDataOptions
                        )
                        it.view.setOnClickListener(BannerClickListener(it, suggestedBannerModel, index, iid))
                    }
                    hLayout.addView(holder.view)
                }

                else -> {
                    val suggestedActivityModel = suggested as SuggestedActivityModel
                    val holder = SuggestedActivityViewHolder(hLayout.context, hLayout, loggingListener).also { holder ->
                        holder.titleView.text = suggestedActivityModel.title
                        holder.likeCountView.text = suggestedActivityModel.likeCount.toString()

                        val viewButton = holder.viewButton
                        val viewCountView = holder.viewCountView
                        // Items from story_teller with at least one comment show the comment count
                        // and a reply icon. All other items show the view count, and the button is
                        // hidden when that string is empty.
                        if (suggestedActivityModel.actorType == SuggestedActivityModel.ActorType.story_teller &&
                            suggestedActivityModel.commentCount > 0
                        ) {
                            viewCountView.text = suggestedActivityModel.commentCountStr
                            viewButton.setImageResource(R.drawable.ico_reply_s)
                            viewButton.contentDescription =
                                viewButton.resources.getString(R.string.ko_talkback_description_comment_count)
                        } else {
                            viewCountView.text = suggestedActivityModel.viewCountStr
                            viewButton.visibility =
                                if (StringUtils.isEmpty(suggestedActivityModel.viewCountStr)) View.GONE else View.VISIBLE
                        }
                        // The accessibility text is built after either branch, so it always speaks
                        // the count shown, followed by the button label.
                        viewCountView.contentDescription =
                            viewCountView.text.toString() + " " +
                                viewCountView.resources.getString(R.string.ko_talkback_description_button)

                        ImageLoader.loadImageDefaults(
                            holder.context,
                            suggestedActivityModel.bgImageUrl,
                            holder.thumbnailView,
                            ImageOptions.bitmapTransformOptions
                        )
                        holder.view.setOnClickListener(
                            SuggestedActivityClickListener(
                                index,
                                suggestedActivityModel,
                                holder,
                                iid
                            )
                        )
                    }
                    hLayout.addView(holder.view)
                }
            }
            // The increment comes at the end of each pass, so the first item is 0.
            index++
        }
    }
}

/**
 * Inflates feed_suggested_activities without a parent and checks the required views one at a time.
 * i always holds the id being checked, so a failure can name the first view that is missing.
 */
private fun createBinding(context: Context): SuggestedArticlesBinding {
    val layoutInflater =
        LayoutInflater.from(context)
    val view =
        layoutInflater.inflate(R.layout.feed_suggested_activities, null, false)
    var i = R.id.iv_menu
    val menuButton: ImageView? = view.findViewById(i)
    if (menuButton != null) {
        i = R.id.ll_content
        val container: CardView? = view.findViewById(i)
        if (container != null) {
            i = R.id.sl_story_popular_item
            val popularItems: SuggestedListLayout? = view.findViewById(i)
            if (popularItems != null) {
                i = R.id.tv_story_popular_bottom
                val bottomText: TextView? = view.findViewById(i)
                if (bottomText != null) {
                    i = R.id.tv_story_popular_title
                    val title: TextView? = view.findViewById(i)
                    if (title != null) {
                        // The root view is cast to RelativeLayout; a different root type throws
                        // ClassCastException.
                        return SuggestedArticlesBinding(
                            view as RelativeLayout,
                            menuButton,
                            popularItems,
                            bottomText
                        )
                    }
                }
            }
        }
    }
    // Example: if ll_content is missing, i still holds R.id.ll_content, so the exception message
    // names that resource.
    val missingId =
        view.resources.getResourceName(i)
    throw NullPointerException(
        "Missing required view with ID: " + missingId
    )
}
