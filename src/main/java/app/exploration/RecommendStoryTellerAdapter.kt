/*
 * Supplies one pager page per banner. Each page has an optional profile header with follower count
 * and thumbnail, and a row of four media thumbnails whose first slot has no left margin. Click
 * listeners carry the page position and the banner back to this adapter. Page width is the ratio
 * of content width to view width. Relation events update follower counts and rebuild every page.
 */
package app.exploration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.kakao.story.R
import com.kakao.story.data.response.ExplorationResponse
import com.kakao.story.ui.widget.CircleImageView
import event.RelationEvent
import java.text.NumberFormat
import app.adapter.ActionClickListener
import emoticon.ui.EmoticonClickListener
import text.StringFormatter
import compat.ColorResources
import util.DensityUtil
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions

class RecommendStoryTellerAdapter(
    val context: Context?,
    val clickListener: StoryTellerClickListener?
) : PagerAdapter() {
    /**
     * Sizes come from resources, with fixed fallbacks when the context is null.
     */
    val thumbnailWidth: Int = context?.getResources()?.getDimensionPixelOffset(R.dimen.feed_grid_story_teller_item_thumbnail_size) ?: -2
    val thumbnailHeight: Int = context?.getResources()?.getDimensionPixelOffset(R.dimen.feed_grid_story_teller_item_thumbnail_size) ?: -1
    val thumbnailLeftMargin: Int = context?.getResources()?.getDimensionPixelOffset(R.dimen.feed_grid_story_teller_item_thumbnail_left_margin) ?: -1
    /**
     * While either width is still 0, pages take the full width.
     */
    var viewWidth: Float = 0.toFloat()
    var contentWidth: Float = 0.toFloat()
    /**
     * Every item must be a TodayBannerItem, because each use casts to that type; after replacing
     * the list, notifyDataSetChanged is needed.
     */
    var banners: List<ExplorationResponse.BannerItem> = ArrayList()



    // holder 대신 return 값으로 처리
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item: ExplorationResponse.BannerItem = banners[position]

        val todayBanner = item as ExplorationResponse.TodayBannerItem

        // Inflated without attaching, then added to the container by hand and removed again in
        // destroyItem.
        val view = LayoutInflater.from(context).inflate(R.layout.feed_grid_recommend_story_teller_item, container, false)

        // The profile header is filled only when the banner has a profile.
        if (todayBanner.profile != null) {
            val profileLayout = view.findViewById<LinearLayout>(R.id.ll_feed_grid_recommend_story_teller_item_profile_layout)
            val profileTitle = view.findViewById<TextView>(R.id.tv_feed_grid_recommend_story_teller_item_profile_title)
            val profileDesc = view.findViewById<TextView>(R.id.tv_feed_grid_recommend_story_teller_item_profile_desc)
            profileTitle.setText(todayBanner.profile?.getDisplayName())

            val f = StringFormatter.from(context, R.string.label_for_friends_follower_count)
            // The count fills the "num" placeholder with locale grouping, e.g. 12345 becomes
            // "12,345" in a US locale.
            f.put(NumberFormat.getInstance().format(todayBanner.profile?.followerCount), "num")

            profileDesc.setText(f.format())

            val profileThumbnail = view.findViewById<CircleImageView>(R.id.iv_feed_grid_recommend_story_teller_item_profile_thumbnail)
            val profileThumbnailPress = view.findViewById<ImageView>(R.id.iv_feed_grid_recommend_story_teller_item_profile_thumbnail_press)

            //profile thumbnail 초기화
            profileThumbnail.setBorderColor(ColorResources.ColorResolver.getColor(context, R.color.black_8))
            profileThumbnail.setBorderWidth(DensityUtil.dpToPx(0.5f).toFloat())
            profileThumbnail.setVisibility(View.VISIBLE)

            if (todayBanner.profile?.profileThumbnailUrl != null)
                // The image loads only when a URL exists; the thumbnail is made visible either
                // way.
                ImageLoader.INSTANCE.loadImage(context, todayBanner.profile?.getProfileThumbnailUrl(), profileThumbnail, ImageOptions.downsampleOptions)

            profileLayout.setOnClickListener(EmoticonClickListener(position, 2, this, todayBanner))
            profileThumbnailPress.setOnClickListener(ActionClickListener(position, 1, this, todayBanner))
        }

        val thumbnailContainer = view.findViewById<LinearLayout>(R.id.feed_grid_recommend_story_teller_item_content)
        // thumbnail 4개
        for (i in 0..3) {
            val v = LayoutInflater.from(context).inflate(R.layout.feed_grid_recommend_story_teller_item_thumanil, thumbnailContainer, false)
            val thumbnail = v.findViewById<ImageView>(R.id.iv_feed_grid_recommend_story_teller_item_thumbnail_view)
            val thumbnailPress = v.findViewById<ImageView>(R.id.iv_feed_grid_recommend_story_teller_item_thumbnail_press)
            val thumbnailLayout = v.findViewById<RelativeLayout>(R.id.iv_feed_grid_recommend_story_teller_item_thumbnail_layout)

            // layout width & height
            val currentThumbnailWidth = thumbnailWidth + thumbnailLeftMargin
            // Later slots reserve room for their left margin, e.g. size 80 and margin 4 give 84 x
            // 80; the height stays the thumbnail size.
            val currentThumbnailHeight = thumbnailHeight

            var layoutWidth = currentThumbnailWidth
            var layoutHeight = currentThumbnailHeight

            // The first slot drops its left margin and takes exactly the thumbnail size, e.g. 80 x
            // 80 where later slots are 84 x 80.
            if (i == 0) {
                var params = thumbnailLayout.layoutParams as ViewGroup.MarginLayoutParams?
                if (params == null) {
                    params = ViewGroup.MarginLayoutParams(thumbnailWidth, thumbnailHeight)
                }
                params.leftMargin = 0
                thumbnailLayout.layoutParams = params

                layoutWidth = thumbnailWidth
                layoutHeight = thumbnailHeight
            }


            thumbnailContainer.addView(v, ViewGroup.MarginLayoutParams(layoutWidth, layoutHeight))

            // Only slots that have media get an image: with two media, slots 0 and 1 load and
            // slots 2 and 3 stay empty but can still be clicked.
            if (todayBanner.recentMediaActivities?.size ?: 0 > i)
                ImageLoader.INSTANCE.loadImage(context!!, todayBanner.recentMediaActivities?.get(i)?.thumbnailUrl, thumbnail, ImageOptions.rgb565CenterOptions)

            // The listener gets the slot index and the page position.
            thumbnailPress.setOnClickListener(TodayBannerClickListener(this, todayBanner, i, position))
        }

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * A page's key object is its own view, as returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, anObject: Any): Boolean = view === anObject

    override fun getCount(): Int {
        return banners.size
    }

    override fun getPageWidth(position: Int) : Float {
        if (contentWidth == 0f || viewWidth == 0f)
            return 1f
        // For example, contentWidth 300 and viewWidth 400 give 0.75 of the pager's width per page.
        return contentWidth / viewWidth
    }

    // notifyDataSetChanged() 시 view 들을 새로 만들어 줌.
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun onEventMainThread(event: RelationEvent?) {
        banners.asSequence().map{ it as ExplorationResponse.TodayBannerItem }
            .filter{ (event == null || event.index != -1) && it.profile?.id == event?.count }
            .forEach{
                item -> event?.index?.let {
                    item.profile?.followerCount = it
                }
            }

        // Every page is rebuilt, since getItemPosition returns POSITION_NONE.
        notifyDataSetChanged()
    }

    public interface StoryTellerClickListener {
        fun onStoryTellerAction(action: Int, name: String)
        fun onThumbnailClick(item: ExplorationResponse.TodayBannerItem, index: Int)
        /** One recent media of the banner at [position] was tapped; [activityId] is empty when it has none. */
        fun onMediaClick(position: Int, activityId: String)
    }
}
