/*
 * Shows suggested news as a paged grid in which each item is a hashtag card, a regular story card
 * or a greeting banner. setData stores the list and records where the first banner sits. The view
 * type is the layout resource chosen from the item's content type, and onCreateContentViewHolder
 * inflates that same id and picks the holder. When an item is bound, the base holder sets its
 * horizontal gravity from its column, counting columns again after the banner. The subclasses then
 * fill in text and images, and clicks go through getNewsAt to the listener.
 */
package com.kakao.story.ui.suggest.news

import app.widget.adapter.ContentList
import app.widget.adapter.PagingBaseAdapter
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.SuggestedActivityModel
import com.kakao.story.data.response.SuggestNews
import com.kakao.story.util.ViewUtils
import app.glide.transform.BlurTransformation
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.prefs.AccountPreference
import app.suggest.SuggestNewsList
import text.StringFormatter

class SuggestNewsAdapter(context: Context, val onSuggestNewsItemClickListener: SuggestNewsAdapter.OnSuggestNewsItemClickListener) : PagingBaseAdapter<RecyclerView.ViewHolder>(context, false, true, true) {
    /**
     * Items are read through getNewsAt. It stays null until setData receives a SuggestNewsList.
     */
    var data: SuggestNewsList? = null
    /**
     * Only the first banner is recorded. If the new data has no banner, the value is -1.
     */
    var bannerIndex = -1

    /**
     * Used in bind as the modulus that gives an item's column. It must be at least 1.
     */
    var columnCount = 2

    /**
     * The value -1 leaves the layout's own width in place. Any other value is applied only when a
     * holder is created, so changing it later does not resize holders that already exist.
     */
    var itemWidth = -1
    /**
     * Receives null when the clicked position is at or beyond the end of the list.
     */
    interface OnSuggestNewsItemClickListener {
        fun onItemClick(news: SuggestNews?)
    }

    override fun getContentItemCount(): Int {
        return data?.items?.size ?: 0
    }

    /**
     * Returns a layout resource id so that onCreateContentViewHolder can inflate the view type
     * directly. Content types other than hashtag and banner use the regular item layout.
     */
    override fun getContentItemViewType(position: Int): Int {
        val news = getNewsAt(position)
        return if (news != null) {
            when (news.getContentType()) {
                "hashtag" -> R.layout.suggest_news_item_tag
                "BANNER_TYPE" -> R.layout.suggest_news_item_banner
                else -> R.layout.suggest_news_item
            }
        } else {
            -1
        }
    }

    /**
     * Returns null instead of throwing when position is at or beyond the item count. The casts
     * stay nullable for that reason.
     */
    fun getNewsAt(position: Int): SuggestNews? {
        return if ((data?.items?.size ?: 0) > position)
            data?.items?.get(position) as SuggestNews?
        else
            null
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        (holder as SuggestNewsViewHolder).bind(getNewsAt(position), position)
    }

    /**
     * Any view type other than the regular item or the banner gets a TagViewHolder.
     */
    override fun onCreateContentViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(viewType, null)
        return when (viewType) {
            R.layout.suggest_news_item -> ItemViewHolder(view)
            R.layout.suggest_news_item_banner -> BannerViewHolder(view)
            R.layout.suggest_news_item_tag -> TagViewHolder(view)
            else -> TagViewHolder(view)
        }
    }

    /**
     * bannerIndex is reset before the scan, so it never points into a previous list. If the
     * argument is not a SuggestNewsList, data becomes null and the adapter reports zero items.
     */
    override fun setData(contentList: ContentList?) {
        data = contentList as? SuggestNewsList
        bannerIndex = -1
        for (i in 0 until (data?.items?.size ?: 0)) {
            if ("BANNER_TYPE" == (data?.items?.get(i) as SuggestNews?)?.getContentType()) {
                bannerIndex = i
                break
            }
        }
    }

    /**
     * Only the tag and item holders call this bind; the banner holder overrides it without calling
     * super. The gravity pulls each card toward the neighbouring column.
     */
    open inner class SuggestNewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(news: SuggestNews?, position: Int) {
            // The shift leaves positions before the banner unchanged. When there is no banner,
            // bannerIndex is -1, so the shift subtracts 0.
            var position = position
            // Items after the banner are counted from the first item that follows it.
            if (bannerIndex < position) position -= (bannerIndex + 1)
            // Example with columnCount 2 and bannerIndex 3: position 4 becomes 0, which is right
            // gravity, and position 5 becomes 1, which is left gravity. With 3 columns, the middle
            // column is centred.
            when {
                position % columnCount == 0 -> (itemView as LinearLayout).gravity = Gravity.RIGHT
                position % columnCount == columnCount - 1 -> (itemView as LinearLayout).gravity = Gravity.LEFT
                else -> (itemView as LinearLayout).gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    inner class TagViewHolder(view: View) : SuggestNewsViewHolder(view) {
        val titleView: TextView?
        val descView: TextView?
        val thumbnailView: ImageView

        init {
            val tagLayout = view.findViewById<ViewGroup>(R.id.rl_suggest_new_item_tag_layout)
            thumbnailView = view.findViewById(R.id.iv_profile_thumbnail)
            titleView = view.findViewById(R.id.tv_suggest_title)
            descView = view.findViewById(R.id.tv_suggest_desc)

            // layoutPosition is read when the click happens, so the listener gets the item shown
            // now, not the item that was there when the holder was created.
            view.setOnClickListener {
                onSuggestNewsItemClickListener.onItemClick(getNewsAt(layoutPosition))
            }

            if (itemWidth != -1) {
                var lp = tagLayout?.layoutParams
                lp?.width = itemWidth
                tagLayout?.layoutParams = lp
            }
        }

        /**
         * The item count goes into the format string under the key "count", and 0 is used when
         * news is null.
         */
        override fun bind(news: SuggestNews?, position: Int) {
            super.bind(news, position)
            titleView?.text = "#" + news?.getHashtag()
            descView?.let { descView ->
                val formatter = StringFormatter.from(context, R.string.format_number_of_story)
                formatter.put((news?.getActivityCount()) ?: 0, "count")
                descView.text = formatter.format()
            }
            // Builds the accessibility label from the description text just set, followed by the
            // button description.
            descView?.contentDescription = "${descView?.text} ${descView?.resources?.getString(R.string.ko_talkback_description_button)}"
            val url = news?.getBgImageUrl()
            // autoClone makes Glide clone these options on each later change. The transforms run
            // in order: centre crop, blur, then rounded corners with the radius converted by
            // ViewUtils.applyDimension.
            val options = RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.DATA).autoClone()
                    .transform(MultiTransformation(CenterCrop(), BlurTransformation(context),
                            RoundedCorners(ViewUtils.applyDimension(GlobalApplication.instance, 1, 15.0f))))
            ImageLoader.loadImageDefaults(
                    context, url,
                    thumbnailView, options)
        }
    }

    inner class ItemViewHolder(view: View) : SuggestNewsViewHolder(view) {
        val titleView: TextView?
        val thumbnailView: ImageView
        val likeCountView: TextView?
        val viewIcon: ImageView?
        val viewCountView: TextView?
        var lastBgImageUrl: String? = null

        init {
            val layout = view.findViewById<ViewGroup>(R.id.rl_suggest_new_item_layout)
            thumbnailView = view.findViewById(R.id.iv_profile_thumbnail)
            titleView = view.findViewById(R.id.tv_suggest_title)
            likeCountView = view.findViewById(R.id.tv_suggest_like_count)
            viewIcon = view.findViewById(R.id.iv_suggest_view_btn)
            viewCountView = view.findViewById(R.id.tv_suggest_view_count)

            view.setOnClickListener {
                onSuggestNewsItemClickListener.onItemClick(getNewsAt(layoutPosition))
            }

            if (itemWidth != -1) {
                val lp = layout?.layoutParams
                lp?.width = itemWidth
                layout?.layoutParams = lp
            }
        }

        override fun bind(news: SuggestNews?, position: Int) {
            super.bind(news, position)
            titleView?.text = news?.getTitle()
            likeCountView?.text = news?.getLikeCount().toString()

            // Story-teller items that have comments show the comment icon and comment count. Every
            // other item shows the view icon and view count. In both cases the icon is hidden when
            // the count string is empty.
            if (SuggestedActivityModel.ActorType.story_teller == news?.actorType &&
                    news!!.getCommentCount() > 0) {
                viewIcon?.visibility = if (news.commentCountStr.isNotEmpty()) View.VISIBLE else View.GONE
                viewIcon?.setImageResource(R.drawable.ico_reply_s)
                viewIcon?.contentDescription = context.getResources().getString(R.string.ko_talkback_description_comment_count)
                viewCountView?.text = news!!.commentCountStr

            } else {
                viewIcon?.visibility = if (news?.getViewCountStr()?.isNotEmpty() ?: false) View.VISIBLE else View.GONE
                viewIcon?.setImageResource(R.drawable.ico_good_s_copy)
                viewIcon?.contentDescription = context.getResources().getString(R.string.ko_talkback_description_view_count)
                viewCountView?.text = news?.getViewCountStr()
            }

            // This label is built after either branch has set the count text, so it always matches
            // what is shown.
            viewCountView?.contentDescription = "${viewCountView?.text} ${context.getResources().getString(R.string.ko_talkback_description_button)}"
            // Skips reloading when a recycled holder is bound again to the same image URL. A null
            // URL, or a first bind, always loads.
            if (lastBgImageUrl == null || news?.getBgImageUrl() != lastBgImageUrl) {
                ImageLoader.loadImageDefaults(
                        context, news?.getBgImageUrl(),
                        thumbnailView, ImageOptions.bitmapTransformOptions)
                lastBgImageUrl = news?.getBgImageUrl()
            }
        }
    }

    /**
     * Only the move button is clickable, and it always opens the item at bannerIndex, which is the
     * first banner, whatever position this holder shows.
     */
    inner class BannerViewHolder(view: View) : SuggestNewsViewHolder(view) {
        val titleView: TextView?
        val userName: String?

        init {
            titleView = view.findViewById(R.id.tv_suggest_news_item_banner_title)
            val moveView = view.findViewById<TextView>(R.id.tv_suggest_news_item_banner_move)
            // The display name is read once, when the holder is created. A name change reaches the
            // banner only through new holders.
            userName = AccountPreference.getInstance().getAccount()?.getDisplayName()
            moveView?.setOnClickListener {
                onSuggestNewsItemClickListener.onItemClick(getNewsAt(bannerIndex))
            }
        }

        /**
         * The news argument is ignored: the title is built only from the account name.
         */
        override fun bind(news: SuggestNews?, position: Int) {
            titleView?.let { titleView ->
                val formatter = StringFormatter.from(context, R.string.ko_suggest_news_banner_title)
                formatter.put(userName, "name")
                titleView.text = formatter.format()
            }
        }
    }
}
