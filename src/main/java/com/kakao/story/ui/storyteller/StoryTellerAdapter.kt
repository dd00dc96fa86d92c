/*
 * Feeds a RecyclerView with the story-teller home screen, built from a list of SectionState
 * entries that are each drawn by one of six holder kinds chosen by the entry's type. setData
 * stores the list, getContentItemViewType turns each entry's type into a layout id that also
 * serves as the view type, onCreateContentViewHolder inflates that layout and assembles its
 * binding, and onBindContentViewHolder passes the entry to the holder's bind. Clicks go back
 * through viewListener or through listener objects that are given this adapter. The optional
 * impressionTracker is shared with the card pager in the top section, which reports banner
 * impressions when paging settles.
 */
package com.kakao.story.ui.storyteller

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager

import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.Hardware
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.response.StoryTellerHomeResponse.Category
import com.kakao.story.data.response.StoryTellerHomeResponse.Item
import com.kakao.story.data.response.ViewableData
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager
import com.kakao.story.ui.log.LoggablePage
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker
import com.kakao.story.ui.storyteller.StoryTellerSection.SectionState
import com.kakao.story.ui.widget.ArticleImageView
import com.kakao.story.ui.widget.CircleImageView
import com.kakao.story.ui.widget.rollingviewpager.IndicatorView

import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.ui.binding.ActionTagParentItemBinding
import app.ui.binding.StoryTellerPopularItemBinding
import app.ui.binding.CategoryItemBinding
import app.ui.binding.FilterBinding
import app.ui.binding.LayoutVariantHolder
import app.ui.binding.StoryTellerBannerBinding
import app.ui.click.ClickDispatcher
import app.feed.activity.ActivityClickListener
import app.article.ui.MultiActionClickListener
import app.profile.media.StoryTellerClickListener
import app.profile.setting.RunnableTask
import action.HolderClickListener
import app.widget.adapter.ContentList
import app.widget.adapter.PagingBaseAdapter

import java.util.regex.Pattern

class StoryTellerAdapter(
    activity: StoryTellerActivity,
    @JvmField val viewListener: StoryTellerContract.StoryTellerListener
) : PagingBaseAdapter<RecyclerView.ViewHolder>(activity, false, true) {

    /**
     * Section entries in display order, replaced by setData; while null the adapter reports zero
     * content items.
     */
    @JvmField
    var items: ArrayList<SectionState>? = null

    /**
     * Read when a TopViewHolder is created and on each of its binds, so it has to be assigned
     * before the top section is first laid out or that section's pager is never registered with
     * it.
     */
    @JvmField
    var impressionTracker: AbstractImpressionTracker? = null

    override fun getContentItemCount() = items?.size ?: 0

    /**
     * The returned layout id doubles as the view type, so each branch here has a matching branch
     * in onCreateContentViewHolder; any type not listed, including a null entry, falls through to
     * the banner layout.
     */
    override fun getContentItemViewType(position: Int) = when (items?.get(position)?.type) {
        Item.Type.header -> R.layout.story_teller_header_viewholder_layout
        Item.Type.today_storyteller -> R.layout.story_teller_top_viewholder_layout
        Item.Type.today_activity -> R.layout.story_teller_popular_item
        Item.Type.category_storyteller -> R.layout.story_teller_group_viewholder_layout
        Item.Type.category_group -> R.layout.story_teller_category_item_viewholder_layout
        else -> R.layout.story_teller_banner_viewholder_layout
    }

    /**
     * Binds by the content position rather than realPosition, which matches the indexing used by
     * getContentItemCount and getContentItemViewType; the cast holds because every holder built
     * below extends ContentViewHolder.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int, realPosition: Int) {
        val viewHolder = holder as ContentViewHolder
        items?.get(position)?.let {
            viewHolder.bind(it)
        }
    }

    /**
     * Each branch inflates without attaching to the parent, looks up every child view it needs,
     * and throws a NullPointerException naming the resource if one is absent, so a layout edit
     * that drops an id fails here at creation rather than later during bind.
     */
    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Banner holders are the default for unrecognised section types, so this branch also
            // serves any future type that has no layout of its own.
            R.layout.story_teller_banner_viewholder_layout -> BannerViewHolder(StoryTellerBannerBinding.inflate(inflater, parent))
            R.layout.story_teller_category_item_viewholder_layout -> {
                val view = inflater.inflate(R.layout.story_teller_category_item_viewholder_layout, parent, false)
                val firstDot = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_teller_category_dot_fiset)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_teller_category_dot_fiset))
                val secondDot = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_teller_category_dot_second)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_teller_category_dot_second))
                val thirdDot = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_teller_category_dot_third)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_teller_category_dot_third))
                val firstLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.tv_teller_category_layout_fisrt)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_teller_category_layout_fisrt))
                val secondLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.tv_teller_category_layout_second)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_teller_category_layout_second))
                val thirdLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.tv_teller_category_layout_third)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_teller_category_layout_third))
                val firstTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_teller_category_title_fisrt)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_teller_category_title_fisrt))
                val secondTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_teller_category_title_second)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_teller_category_title_second))
                val thirdTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_teller_category_title_third)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_teller_category_title_third))
                // The root is cast to RelativeLayout, so the category layout's top-level element
                // must stay a RelativeLayout or this cast throws.
                CategoryViewHolder(CategoryItemBinding(view as RelativeLayout, firstDot, secondDot, thirdDot,
                        firstLayout, secondLayout, thirdLayout, firstTitle, secondTitle, thirdTitle))
            }
            R.layout.story_teller_group_viewholder_layout -> {
                val view = inflater.inflate(R.layout.story_teller_group_viewholder_layout, parent, false)
                val titleLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_story_teller_group_item_title_layout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_story_teller_group_item_title_layout))
                val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_list)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_list))
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
                // The arguments go into ActionTagParentItemBinding in root, title layout, list,
                // title order, and GroupViewHolder reads them back through that binding's field
                // names.
                GroupViewHolder(ActionTagParentItemBinding(view as RelativeLayout, titleLayout, list, title))
            }
            // The header needs no binding because its holder only fixes its height and sets a
            // click listener.
            R.layout.story_teller_header_viewholder_layout -> HeaderViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.story_teller_popular_item -> {
                val view = inflater.inflate(R.layout.story_teller_popular_item, parent, false)
                val firstThumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_profile_thumbnail_first)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_profile_thumbnail_first))
                val secondThumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_profile_thumbnail_second)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_profile_thumbnail_second))
                // The same root view fills two constructor slots of the binding, and
                // PopularItemViewHolder reads it back as its root layout for background changes.
                val root = view as LinearLayout
                val firstItemLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_story_teller_popular_item_layout_first)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rl_story_teller_popular_item_layout_first))
                val secondItemLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_story_teller_popular_item_layout_second)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rl_story_teller_popular_item_layout_second))
                val bottomLayout = ViewBindings.findChildViewById<View>(view, R.id.story_teller_popular_item_bottom_layout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.story_teller_popular_item_bottom_layout))
                val firstDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_story_teller_popular_item_desc_first)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_story_teller_popular_item_desc_first))
                val secondDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_story_teller_popular_item_desc_second)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_story_teller_popular_item_desc_second))
                val headerTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_story_Teller_popular_item_header_title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_story_Teller_popular_item_header_title))
                val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_story_teller_popular_item_text_first)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_story_teller_popular_item_text_first))
                val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_story_teller_popular_item_text_second)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_story_teller_popular_item_text_second))
                val firstTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_story_teller_popular_item_title_first)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_story_teller_popular_item_title_first))
                val secondTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_story_teller_popular_item_title_second)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_story_teller_popular_item_title_second))
                PopularItemViewHolder(StoryTellerPopularItemBinding(root, firstThumbnail, secondThumbnail, root,
                        firstItemLayout, secondItemLayout, bottomLayout, firstDesc, secondDesc, headerTitle,
                        firstText, secondText, firstTitle, secondTitle))
            }
            R.layout.story_teller_top_viewholder_layout -> {
                val view = inflater.inflate(R.layout.story_teller_top_viewholder_layout, parent, false)
                val indicator = ViewBindings.findChildViewById<IndicatorView>(view, R.id.iv_story_teller_top_view_pager_indicator_view)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_story_teller_top_view_pager_indicator_view))
                val pagerLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_story_teller_top_view_pager_layout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_story_teller_top_view_pager_layout))
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
                val pager = ViewBindings.findChildViewById<ViewPager>(view, R.id.vp_story_teller_top_view_pager)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vp_story_teller_top_view_pager))
                // The pager, indicator and title are handed in through FilterBinding's positional
                // fields, which TopViewHolder casts back to their real types.
                TopViewHolder(FilterBinding(view as RelativeLayout, indicator, pagerLayout, title, pager))
            }
            else -> null
        }
    }

    /**
     * Any ContentList that is not a StoryTellerSection clears the items, leaving zero content
     * rows; no change notification is sent here, so the caller has to refresh the adapter.
     */
    override fun setData(data: ContentList) {
        items = if (data is StoryTellerSection) data.itemList else null
    }

    /**
     * Common base so onBindContentViewHolder can bind any row without knowing its concrete holder.
     */
    abstract inner class ContentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: SectionState)
    }

    inner class HeaderViewHolder(itemView: View) : ContentViewHolder(itemView) {

        override fun bind(item: SectionState) { }

        init {
            // The holder is created from a layout inflated with its parent, so its layout params
            // are RecyclerView params and can be resized before the first layout pass.
            val lp = itemView.layoutParams as RecyclerView.LayoutParams
            lp.height = context.resources.getDimensionPixelOffset(R.dimen.story_teller_header_height_max)
            itemView.layoutParams = lp
            // The click is reported through this adapter with a numeric action code that the
            // listener class interprets.
            itemView.setOnClickListener(ActivityClickListener(10, this@StoryTellerAdapter))
        }
    }

    inner class CategoryViewHolder(binding: CategoryItemBinding) : ContentViewHolder(binding.root) {

        val firstLayout = binding.tvTellerCategoryLayoutFisrt as RelativeLayout
        val secondLayout = binding.tvTellerCategoryLayoutSecond as RelativeLayout
        val thirdLayout = binding.tvTellerCategoryLayoutThird as RelativeLayout

        val firstTitle = binding.tvTellerCategoryTitleFisrt as TextView
        val secondTitle = binding.tvTellerCategoryTitleSecond as TextView
        val thirdTitle = binding.tvTellerCategoryTitleThird as TextView

        val firstDot = binding.ivTellerCategoryDotFiset
        val secondDot = binding.ivTellerCategoryDotSecond
        val thirdDot = binding.ivTellerCategoryDotThird

        /**
         * Only the first three categories are shown; entries from index 3 on are ignored. With
         * fewer than three, the slots past the list keep whatever text, dot and listener an
         * earlier bind left there.
         */
        override fun bind(item: SectionState) {
            item.extras.forEachIndexed { index, category ->
                if (index == 0) {
                    firstTitle.text = category.name
                    // The dot is shown only for categories flagged as new, and collapses otherwise
                    // so it takes no space.
                    firstDot.visibility = if (category.isNew) View.VISIBLE else View.GONE
                    firstLayout.setOnClickListener(CategoryClickListener(index, category))
                } else if (index == 1) {
                    secondTitle.text = category.name
                    secondDot.visibility = if (category.isNew) View.VISIBLE else View.GONE
                    secondLayout.setOnClickListener(CategoryClickListener(index, category))
                } else if (index == 2) {
                    thirdTitle.text = category.name
                    thirdDot.visibility = if (category.isNew) View.VISIBLE else View.GONE
                    thirdLayout.setOnClickListener(CategoryClickListener(index, category))
                }
            }
        }

        /**
         * The index is accepted but not kept; only the category is used when the slot is clicked.
         */
        inner class CategoryClickListener(index: Int, val category: Category) : View.OnClickListener {
            override fun onClick(v: View){
                viewListener.showCategory(category)
                // After the listener switches the category, every row is rebound so sections such
                // as the dot markers reflect the new state.
                this@StoryTellerAdapter.notifyDataSetChanged()
            }
        }
    }

    inner class GroupViewHolder(binding: ActionTagParentItemBinding) : ContentViewHolder(binding.ivArrow) {

        val profileAdapter: GroupProfileAdapter
        val titleText: TextView = binding.tvHashtag as TextView
        val titleLayout: LinearLayout = binding.container as LinearLayout

        /**
         * The inner profile list is replaced wholesale and fully refreshed on every bind, since
         * the holder's one GroupProfileAdapter is reused across different sections.
         */
        override fun bind(item: SectionState) {
            titleText.text = item.headerTitle
            profileAdapter.profiles = item.profiles
            profileAdapter.notifyDataSetChanged()
            // The whole title row, not just the text, opens the group; the clicked SectionState
            // travels with the dispatcher.
            titleLayout.setOnClickListener(ClickDispatcher(this@StoryTellerAdapter, 22, item))
        }

        /**
         * The nested horizontal list and its adapter are created once per holder, so recycling a
         * group row only swaps the data in bind.
         */
        init {
            val recyclerView = binding.ivIcon as RecyclerView
            val layoutManager = SafeLinearLayoutManager(context, StaggeredGridLayoutManager.HORIZONTAL, false)
            profileAdapter = GroupProfileAdapter(context)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = profileAdapter
        }

    }

    /**
     * Shows the profiles of one group section; each GroupViewHolder owns one instance.
     */
    inner class GroupProfileAdapter(val context: Context) : RecyclerView.Adapter<GroupProfileAdapter.ProfileViewHolder>() {

        var profiles: List<ProfileModel> = ArrayList()

        override fun getItemCount() = profiles.size

        /**
         * The id is just the position, so an id stays stable only while the list is not reordered
         * between refreshes.
         */
        override fun getItemId(position: Int) = position.toLong()

        init {
            // RecyclerView rejects setHasStableIds once observers are registered, so it is set
            // here, before the adapter is attached in GroupViewHolder's init.
            setHasStableIds(true)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.story_teller_group_item_viewholder_layout, parent, false)
            val avatar = ViewBindings.findChildViewById<CircleImageView>(view, R.id.iv_item_profile)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_item_profile))
            val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_profile_name)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_item_profile_name))
            // The layout's root must be a LinearLayout because ProfileViewHolder uses it as the
            // item view.
            return ProfileViewHolder(LayoutVariantHolder(view as LinearLayout, avatar, nameText, 5))
        }

        override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
            val item = profiles[position]
            // The thumbnail is loaded with the small-profile options into the round avatar view.
            ImageLoader.loadImageDefaults(context, item.getProfileThumbnailUrl(), holder.avatar, ImageOptions.smallProfileOptions)
            holder.nameText.text = item.getDisplayName()

            // A click hands this adapter, the holder and the profile to a multi-action listener
            // keyed by an action code.
            holder.itemView.setOnClickListener(MultiActionClickListener(3, this@StoryTellerAdapter, holder, item))
        }

        inner class ProfileViewHolder(h: LayoutVariantHolder) : RecyclerView.ViewHolder(h.getLinearLayout()) {
            val avatar = h.dataObject as CircleImageView
            val nameText = h.textView as TextView
        }
    }

    /**
     * Draws up to two activity previews side by side, with a framed or plain look depending on
     * whether the section has more items.
     */
    inner class PopularItemViewHolder(binding: StoryTellerPopularItemBinding) : ContentViewHolder(binding.root) {

        val rootLayout = binding.llStoryTellerPopularItemRootLayout as LinearLayout
        val headerTitle = binding.tvStoryTellerPopularItemHeaderTitle as TextView
        val bottomLayout = binding.storyTellerPopularItemBottomLayout

        val firstItemLayout = binding.rlStoryTellerPopularItemLayoutFirst
        val firstThumbnail = binding.ivProfileThumbnailFirst
        val firstTitle = binding.tvStoryTellerPopularItemTitleFirst
        val firstDesc = binding.tvStoryTellerPopularItemDescFirst as TextView
        val firstText = binding.tvStoryTellerPopularItemTextFirst as TextView

        val secondItemLayout = binding.rlStoryTellerPopularItemLayoutSecond as RelativeLayout
        val secondThumbnail = binding.ivProfileThumbnailSecond
        val secondTitle = binding.tvStoryTellerPopularItemTitleSecond
        val secondDesc = binding.tvStoryTellerPopularItemDescSecond as TextView
        val secondText = binding.tvStoryTellerPopularItemTextSecond

        /**
         * With hasMore the header title is shown on a plain white background and the bottom layout
         * is hidden; without it the title is hidden and the framed background and bottom layout
         * appear instead.
         */
        override fun bind(item: SectionState) {
            headerTitle.visibility = if (item.hasMore) View.VISIBLE else View.GONE
            headerTitle.text = item.headerTitle

            bottomLayout.visibility = if (item.hasMore) View.GONE else View.VISIBLE
            if (item.hasMore) {
                rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_100))
            } else {
                rootLayout.setBackgroundResource(R.drawable.background_line_stroke_type2)
            }

            // Row 0 fills the first slot and every later row fills the second, so with three or
            // more rows the last one is what stays in the second slot.
            item.rows.forEachIndexed { index, activityModel ->
                val tw = if (index == 0) firstThumbnail else secondThumbnail
                val title = if (index == 0) firstTitle else secondTitle
                val desc = if (index == 0) firstDesc else secondDesc
                val layout = if (index == 0) firstItemLayout else secondItemLayout
                val text = if (index == 0) firstText else secondText
                // Each slot is first reset to the media layout, and the UNKNOWN case below swaps
                // it for the fallback update message; other media types keep the media layout
                // without loading a thumbnail.
                tw.visibility = View.VISIBLE
                title.visibility = View.VISIBLE
                desc.visibility = View.VISIBLE
                text.visibility = View.GONE
                when (activityModel.mediaType) {
                    ActivityModel.MediaType.MIXED,
                    ActivityModel.MediaType.IMAGE,
                    ActivityModel.MediaType.VIDEO -> {
                        // The thumbnail URL may be null when the activity carries no media model;
                        // it is passed through to the loader unchanged.
                        ImageLoader.loadImageDefaults(context, activityModel.mediaModel?.thumbnailUrl, tw, ImageOptions.rgb565CenterOptions)
                    }
                    ActivityModel.MediaType.UNKNOWN -> {
                        tw.visibility = View.GONE
                        title.visibility = View.GONE
                        desc.visibility = View.GONE
                        text.visibility = View.VISIBLE
                        text.setText(R.string.message_for_update)
                    }
                    else -> {}
                }
                // strip emoji and turn line breaks into spaces
                val str = try {
                    // Any exception while cleaning the text falls back to the unmodified content,
                    // so the title is still set.
                    val content = activityModel.content
                    var m = Pattern.compile("[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+").matcher(content)
                    val s1 = m.replaceAll("")
                    // The second pass runs on the text with emoji already removed, so both
                    // cleanups apply.
                    m = Pattern.compile("\n").matcher(s1)
                    m.replaceAll(" ")
                } catch (e: Exception) {
                    e.printStackTrace()
                    activityModel.content
                }
                title.text = str
                desc.text = activityModel.getActor()?.getDisplayName()
                // The click position depends on the section layout: rows with hasMore report 0 and
                // 1, rows without it report 2 and 3 (index 0 becomes 2, index 1 becomes 3).
                var position = index
                if (!item.hasMore) {
                    position += 2
                }
                layout.setOnClickListener(StoryTellerClickListener(position, 1, this@StoryTellerAdapter, activityModel))
            }
        }

    }

    /**
     * Shows a titled card pager with a page indicator and reports impressions for the card that
     * comes to rest on screen.
     */
    inner class TopViewHolder(binding: FilterBinding) : ContentViewHolder(binding.root) {

        val titleText = binding.fourthView as TextView
        /**
         * Created on the first bind and reused afterwards, which keeps the indicator and
         * page-change listener wiring to a single setup.
         */
        @JvmField var pagerAdapter: StoryTellerCardAdapter? = null
        val viewPager = binding.fifthView as ViewPager
        val indicator = binding.thirdView as IndicatorView

        init {
            // The pager is registered with the tracker under its hash code only if a tracker
            // already exists when the holder is created.
            impressionTracker?.putViewPager(viewPager, viewPager.hashCode())
        }

        override fun bind(item: SectionState) {
            titleText.text = item.headerTitle

            // On rebinds the existing adapter gets the new cards, and its impression map is
            // cleared so cards from the new data can be recorded again.
            if (pagerAdapter != null) {
                pagerAdapter?.items = item.cards
                pagerAdapter?.notifyDataSetChanged()
                pagerAdapter?.impressionMap?.clear()
                indicator.setItemCount(pagerAdapter?.count ?: 0)
            } else {
                pagerAdapter = StoryTellerCardAdapter(context, item.cards, viewListener)
                // The card adapter gets the same tracker as this adapter so both report to one
                // place.
                with (pagerAdapter!!) {
                    impressionTracker = this@StoryTellerAdapter.impressionTracker
                }
                viewPager.adapter = pagerAdapter

                // The normal and selected indicator colours come from resources and are set before
                // the indicator is tied to the pager.
                indicator.setNorColor(context.resources.getColor(R.color.stroke_type3))
                indicator.setSelColor(context.resources.getColor(R.color.text_type3))
                indicator.setViewPager(viewPager)
                indicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {}

                    override fun onPageScrollStateChanged(state: Int) {
                        when (state) {
                            // State 0 is ViewPager's idle state, so the visible card is checked
                            // once scrolling has fully stopped.
                            0 -> trackVisibleBanner()
                            10000 -> {
                                impressionTracker?.setViewGroup(viewPager)
                                impressionTracker?.checkAndFlush()
                            }
                            else -> {}
                        }
                    }
                })
            }

            // Once bound, a delayed task is posted after 500 ms so tracking runs after the pager
            // has laid out; Handler() binds to the looper of the calling thread, which is the UI
            // thread during binding.
            if (impressionTracker != null) {
                Handler().postDelayed(RunnableTask(7, this), 500L)
            }
        }

        /**
         * Records an impression for the card at the pager's current position if it lies in the
         * tracked range, is vertically on screen and has a matching child view.
         */
        fun trackVisibleBanner() {
            val currentPosition = viewPager.currentItem
            val list = pagerAdapter?.items ?: return
            // only positions within the second copy of the card list are tracked
            if (currentPosition > list.size * 2 - 1 || currentPosition < list.size) {
                return
            }
            val pager = pagerAdapter!!
            // For an infinite-loop pager the count is divided by three before taking the
            // remainder: with a count of 12 and position 5, the index is 5 % 4 = 1. Otherwise the
            // remainder is taken against the full count.
            val index = currentPosition % (pager.count / if (pager.isInfiniteLoop) 3 else 1)
            if (list.size <= index) {
                return
            }
            var isVisibleRect: Boolean
            val visibleRect = Rect()
            viewPager.getGlobalVisibleRect(visibleRect)
            val screenWidth = Hardware.getScreenWidth()
            // Left and right are widened to the full screen width before the intersection test, so
            // only vertical placement decides whether the pager counts as visible.
            with (visibleRect) {
                left = 0
                right = screenWidth
                isVisibleRect = Rect.intersects(Rect(0, 0, screenWidth, Hardware.getScreenHeight()), visibleRect)
            }

            if (!isVisibleRect) {
                return
            }
            var view: View? = null
            // A child matches when its tag equals either the position as text or the card's iid;
            // if several match, the last one in child order is used.
            for (i in 0 until viewPager.childCount) {
                val child = viewPager.getChildAt(i)
                if (child != null && list[index] != null && list[index].iid != null &&
                        (currentPosition.toString() == child.tag || list[index].iid == child.tag)) {
                    view = child
                }
            }
            // Pending impressions are flushed even when no matching child is found below.
            impressionTracker?.setViewGroup(viewPager)
            impressionTracker?.checkAndFlush()

            if (view == null) return
            val card = list[index] ?: return
            val iid = card.iid
            val title = card.title
            // The child view's hash code is the key the tracker uses to follow this viewable.
            val key = view.hashCode()
            val type = ViewableData.Type.DISCOVERY_BANNER
            // The referrer is the hosting page's code when the context is a LoggablePage, and null
            // otherwise.
            val referrer = (context as? LoggablePage)?.getPageCode()?.toString()

            val meta = PageMeta.create().apply {
                put("position", index.toString())
            }

            // The card's iid is stored under its index in the pager adapter's map, which bind
            // clears when new cards arrive.
            pager.impressionMap[index] = iid
            impressionTracker?.putStartedViewable(key, iid, index, type, referrer, title, meta)
        }
    }

    inner class BannerViewHolder(binding: StoryTellerBannerBinding) : ContentViewHolder(binding.container) {

        val bannerImage = binding.bannerImage as ArticleImageView

        override fun bind(item: SectionState) {
            // The URL is given to the view and also loaded through the image loader with the ARGB
            // options.
            bannerImage.setImageUrl(item.image?.url)
            ImageLoader.loadImageDefaults(context, item.image?.url, bannerImage, ImageOptions.argbDataOptions)
            // A click passes the section and this holder to the listener together with an action
            // code.
            itemView.setOnClickListener(HolderClickListener(3, item, this@StoryTellerAdapter, this))
        }
    }
}
