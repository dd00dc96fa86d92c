/*
 * Adapts a list of story-teller cards to a RecyclerView, using one of two layouts per card. One
 * layout is a banner image. The other is a profile block with a cover image, up to two activity
 * previews and a follow button. setData stores the cards, getContentItemViewType returns a layout
 * id that onCreateContentViewHolder turns into the matching holder, and onBindContentViewHolder
 * hands the card to that holder's bind. Every click is forwarded to the activity's viewListener
 * along with the holder's adapter position at click time.
 */
package com.kakao.story.ui.storyteller.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StoryTellerBannerBinding
import app.ui.binding.TopViewBinding
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.response.StoryTellerResponse
import com.kakao.story.ui.storyteller.category.TellerCardItemList.TellerCardItem
import com.kakao.story.ui.widget.ArticleImageView
import com.kakao.story.ui.widget.CircleImageView
import com.kakao.story.ui.widget.DialogHolder
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.widget.adapter.ContentList
import app.widget.adapter.PagingBaseAdapter
import text.StringFormatter
import java.text.Format
import java.text.NumberFormat

class StoryTellerCategoryAdapter(activity: StoryTellerCategoryActivity) : PagingBaseAdapter<RecyclerView.ViewHolder>(activity, false, true) {
    /**
     * Taken from the activity at construction. The cast to the non-null ViewListener type throws
     * if the activity's listener is missing or of another type, so the activity must have set its
     * listener before creating this adapter.
     */
    @JvmField val viewListener: StoryTellerCategoryView.ViewListener?
    var cardItems: ArrayList<TellerCardItem>? = null

    init {
        viewListener = activity.viewListener as StoryTellerCategoryView.ViewListener
    }

    override fun getContentItemCount(): Int {
        // Zero items until setData receives a TellerCardItemList.
        return if (cardItems != null) cardItems!!.size else 0
    }

    /**
     * The layout resource id doubles as the view type, so onCreateContentViewHolder can switch on
     * it. A card of any type other than profile, or a missing card or type, gets the banner
     * layout.
     */
    override fun getContentItemViewType(position: Int): Int {
        val teller = cardItems?.get(position)

        val type = teller?.card?.type
        when (type) {
            StoryTellerResponse.TellerCard.Type.banner -> return R.layout.story_teller_banner_viewholder_layout
            StoryTellerResponse.TellerCard.Type.profile -> return R.layout.story_teller_top_view_adapter_item
            else -> return R.layout.story_teller_banner_viewholder_layout
        }
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val rootView = LayoutInflater.from(context).inflate(viewType, parent, false)
        when (viewType) {
            R.layout.story_teller_banner_viewholder_layout -> return BannerViewHolder(StoryTellerBannerBinding.inflate(inflater ,parent))
            // Inflating against parent without attaching lets the RecyclerView supply the root's
            // layout params, which TopViewHolder's init then casts to MarginLayoutParams.
            R.layout.story_teller_top_view_adapter_item -> return TopViewHolder(TopViewBinding.bindTopView(inflater.inflate(R.layout.story_teller_top_view_adapter_item, parent, false)))
            else -> {
                return TopViewHolder(TopViewBinding.bindTopView(inflater.inflate(R.layout.story_teller_top_view_adapter_item, null, false)))
            }
        }
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        // Both holder classes extend BaseViewHolder, so the cast holds for them. A position with
        // no card is left as it was last bound.
        val baseViewHolder = holder as BaseViewHolder
        cardItems?.get(position)?.let {
            baseViewHolder.bind(it)
        }
    }

    override fun setData(contents: ContentList) {
        // Anything other than a TellerCardItemList clears the cards, so the adapter then reports
        // no content items.
        val tellerCardItemList: TellerCardItemList? = if (contents is TellerCardItemList) contents else null
        cardItems = tellerCardItemList?.cardItems
    }

    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(teller: TellerCardItem)
    }

    inner class BannerViewHolder(binding: StoryTellerBannerBinding) : BaseViewHolder(binding.root) {
        val bannerImage: ArticleImageView = binding.bannerImage as ArticleImageView

        init {
            val container = binding.root
            val pl = container.layoutParams as MarginLayoutParams
            // Forces the banner root's top margin to 0, whatever the layout declares, once per
            // created holder.
            pl.topMargin = 0
            container.layoutParams = pl
        }

        override fun bind(teller: TellerCardItem) {
            val image = teller.card.image
            // With an image, the banner shows it and a tap reports onTellerCardRemoved for this
            // card. Without one, the image and listener are cleared, so a recycled holder neither
            // shows nor acts on the previous card's banner.
            if (image != null) {
                bannerImage.setImageUrl(image.url)
                ImageLoader.loadImageDefaults(context, image.url, bannerImage, ImageOptions.argbDataOptions)
                // adapterPosition is read when the tap happens, not at bind time, so it follows
                // later inserts and removals. It is RecyclerView.NO_POSITION (-1) once the
                // holder's item is gone.
                itemView.setOnClickListener { viewListener?.onTellerCardRemoved(adapterPosition, teller.card) }
            } else {
                ImageLoader.clearTarget(context, bannerImage)
                itemView.setOnClickListener(null)
            }
        }
    }

    inner class TopViewHolder(binding: TopViewBinding) : BaseViewHolder(binding.root) {
        val firstImage: ImageView = binding.firstImage
        val secondLayout : FrameLayout = binding.secondLayout
        val secondImage: ImageView = binding.secondImage
        val secondText: TextView = binding.secondText
        val thirdLayout : FrameLayout = binding.thirdLayout
        val thirdImage: ImageView = binding.thirdImage
        val thirdText: TextView = binding.thirdText
        val imageTitle: TextView = binding.imageTitle
        val profileLayout : RelativeLayout = binding.profileLayout
        val profileImage: CircleImageView = binding.profileImage
        val profileTitle: TextView = binding.profileTitle
        val profileDesc: TextView = binding.profileDesc
        val profileReceive: TextView = binding.profileReceive

        init {
            val pl = itemView.layoutParams as MarginLayoutParams
            // The bottom margin comes from a dimension resource and is applied once when each
            // holder is created.
            pl.bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.story_teller_category_item_bottom_margin)
            itemView.layoutParams = pl
        }

        override fun bind(teller: TellerCardItem) {
            val tellerCard = teller.card
            if (tellerCard.image != null) {
                ImageLoader.loadImageDefaults(context, tellerCard.image?.url, firstImage, ImageOptions.argbNoTransformOptions)
            }

            // Both previews are hidden at the start of every bind, so a recycled holder drops the
            // previous card's previews. They are shown only when the list has at least two
            // entries, and each only if its entry is non-null. For example, one activity leaves
            // both hidden, while three show the first two.
            secondLayout.visibility = View.GONE
            thirdLayout.visibility = View.GONE
            if(tellerCard.activities != null && tellerCard.activities.size > 1) {
                tellerCard.activities?.get(0)?.let {
                    secondLayout.visibility = View.VISIBLE
                    bindActivityPreview(it, secondImage, secondText)
                }

                tellerCard.activities?.get(1)?.let {
                    thirdLayout.visibility = View.VISIBLE
                    bindActivityPreview(it, thirdImage, thirdText)
                }
            }

            ImageLoader.loadImageDefaults(context, tellerCard.profile?.profileImageUrl, profileImage, ImageOptions.smallProfileOptions)
            imageTitle.text = tellerCard.title
            profileTitle.text = tellerCard.profile?.displayName

            // Formats the follower count with the default locale's grouping: 12345 becomes
            // "12,345" under an English locale, and a missing profile or count shows 0. The result
            // fills the label's "num" argument in the text_type2 colour.
            val formatter = StringFormatter.create(context, R.string.label_for_friends_follower_count)
            val numberFormat: Format = NumberFormat.getInstance()
            formatter.putArgument(context.resources.getColor(R.color.text_type2), numberFormat.format(tellerCard.profile?.followerCount ?: 0), "num", true)
            profileDesc.text = formatter.build()

            // A friend, a followed teller and the user's own profile all get the selected state
            // and the go-to-see label. Every other case, including a null profile, gets the
            // unselected follow label. This selected flag decides which call the follow button
            // makes below.
            if (tellerCard.profile != null && tellerCard.profile.relation != null && tellerCard.profile.relation.isFriend) {
                profileReceive.isSelected = true
                profileReceive.setText(R.string.ko_story_teller_go_to_see)
            } else if (tellerCard.profile != null && tellerCard.profile.isFollowing) {
                profileReceive.isSelected = true
                profileReceive.setText(R.string.ko_story_teller_go_to_see)
            } else if(tellerCard.profile != null && tellerCard.profile.isSelf) {
                profileReceive.isSelected = true
                profileReceive.setText(R.string.ko_story_teller_go_to_see)
            } else{
                profileReceive.isSelected = false
                profileReceive.setText(R.string.confirm_recommend_to_follow_ok)
            }

            // Tapping the cover image reports onTellerFollowClicked with the card itself rather
            // than the item wrapper.
            val firstImageClickListener = View.OnClickListener { viewListener?.onTellerFollowClicked(adapterPosition, tellerCard) }
            firstImage.setOnClickListener(firstImageClickListener)

            // Both preview listeners read activities again at tap time and do nothing if that
            // entry is null. The second slot reports onActivityLiked and the third
            // onActivityUnliked.
            val secondLayoutClickListener = View.OnClickListener { tellerCard.activities?.get(0)?.let { viewListener?.onActivityLiked(adapterPosition, it) } }
            secondLayout.setOnClickListener(secondLayoutClickListener)

            val thirdLayoutClickListener = View.OnClickListener { tellerCard.activities?.get(1)?.let { viewListener?.onActivityUnliked(adapterPosition, it) } }
            thirdLayout.setOnClickListener(thirdLayoutClickListener)

            val clickListener = View.OnClickListener { viewListener?.onTellerBlockClicked(adapterPosition, teller) }
            profileLayout.setOnClickListener(clickListener)

            // A selected button sends onTellerUnfollowClicked. Otherwise onTellerMenuClicked
            // receives a new DialogHolder built on the adapter's context for each tap.
            val followClickListener = View.OnClickListener { if (profileReceive.isSelected) viewListener?.onTellerUnfollowClicked(adapterPosition, teller) else viewListener?.onTellerMenuClicked(adapterPosition, teller, DialogHolder(context)) }
            profileReceive.setOnClickListener(followClickListener)
        }

        /**
         * Fills one preview slot. For image, video and mixed media it loads mediaModel's
         * thumbnail, but only when the media list is non-empty. For UNKNOWN it puts the update
         * message in prevText when one is given. Any other type leaves the slot as it was.
         */
        fun bindActivityPreview(activityModel: ActivityModel, prevImage : ImageView, prevText: TextView?){
            val medias = activityModel.media
            when (activityModel.mediaType) {
                ActivityModel.MediaType.IMAGE, ActivityModel.MediaType.VIDEO, ActivityModel.MediaType.MIXED -> if (medias != null && medias.size > 0) {
                    ImageLoader.loadImageDefaults(context, activityModel.mediaModel?.thumbnailUrl, prevImage, ImageOptions.rgb565CenterOptions)
                }

                ActivityModel.MediaType.UNKNOWN -> prevText?.let {
                    it.setText(R.string.message_for_update)
                }
                else -> {}
            }
        }
    }
}
