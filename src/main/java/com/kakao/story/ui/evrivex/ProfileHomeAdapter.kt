/*
 * Feeds a RecyclerView for a profile home screen with a header row, a footer row and content rows
 * drawn from one of two lists chosen by contentType: highlight sections when it is HIGHLIGHT,
 * otherwise profile items shown as feed cards, grid cells or a state panel. getContentItemViewType
 * turns each position into a view type, onCreateContentViewHolder builds the matching holder and
 * layout object, and onBindContentViewHolder fills it, building highlight section views anew on
 * every bind. Attach, detach and recycle callbacks start and stop each layout's observers and save
 * the horizontal offsets of mixed feed cards, keyed by feed id. setItems swaps the profile list,
 * picks the change notification and sets resetPending, which stops offsets from being saved until
 * position 0 is bound again.
 */
package com.kakao.story.ui.evrivex

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings
import app.prefs.AccountPreference
import app.ui.handlers.MultiActionClickListener
import app.widget.adapter.HeaderFooterAdapter
import story.article.FeedActionHandler
import compat.ColorResources
import app.ui.binding.SpanTextBinding
import evrivex.decoration.ItemTypeAdapter
import app.ui.click.ClickDispatcher
import app.click.DispatchClickListener
import app.feed.ActivityFeedManager
import text.StringFormatter
import app.highlight.BusinessInfoView
import app.highlight.DateSearchView
import app.highlight.DateSelectForwarder
import app.highlight.HighlightCaseArticleView
import app.highlight.HighlightFriendsView
import app.highlight.HighlightInfoView
import app.highlight.HighlightItem
import app.highlight.HighlightMediaView
import app.highlight.HighlightStatusView
import app.highlight.MyStoryTitleView
import app.highlight.VisitCounterView
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.feed.activity.ActivityClickListener
import app.feed.activity.ViewClickDispatcher
import app.setting.privacy.SettingClickListener
import util.DensityUtil
import bitmap.VideoHolder
import bitmap.VideoPlayable
import app.feed.ui.ActivityHeaderViews
import app.feed.ui.BaseLayout
import app.feed.ui.ActivityClickListener as MustReadClickListener
import app.feed.ui.ProfileHomeArticleLayout
import app.feed.ui.ProfileHomeStateView
import app.feed.ui.ReactionViewHolder

import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.HighlightModel
import com.kakao.story.data.model.ProfileHomeFeedModel
import com.kakao.story.data.model.ProfileHomeInfoModel
import com.kakao.story.data.model.ProfileHomeItemModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.data.preferences.UserSettingPreference.ExposePermission
import com.kakao.story.ui.FeedSourceType
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout
import com.kakao.story.ui.layout.main.feed.FeedItemLayoutMapper
import com.kakao.story.ui.layout.main.feed.FeedMixedActivityItemLayout
import com.kakao.story.ui.layout.main.feed.FeedUnknownActivityItemLayout
import com.kakao.story.ui.widget.SpanRespectingTextView
import com.kakao.story.util.DateTextUtils
import com.kakao.story.util.ViewUtils

import java.util.Collections

/**
 * HeaderFooterAdapter places the header and footer around the content and calls the Content,
 * Header and Footer hooks below; content positions handed to those hooks index straight into
 * profileItems or highlightItems.
 */
class ProfileHomeAdapter(val context: Context) : HeaderFooterAdapter<RecyclerView.ViewHolder>(true, true), ItemTypeAdapter<RecyclerView.ViewHolder> {
    /**
     * Chooses the data source and view types: HIGHLIGHT reads highlightItems and makes every row
     * type 100, STORY_GRID makes non-info rows type 101, and any other value shows feed cards.
     * Changing it does not notify the adapter by itself, so callers must refresh after setting it.
     */
    @JvmField var contentType: EvriVexHomePresenter.ContentType = EvriVexHomePresenter.ContentType.STORY
    /**
     * Handed to each feed card layout as both action and article listener on every bind, and to
     * the must-read count click handlers; a new value reaches visible cards only when they are
     * rebound.
     */
    var feedActionListener: FeedActionHandler? = null
    /**
     * Decides whether feed cards get the date header (profile types only) and whether permission
     * badges and friend counts for one's own posts are shown, which needs MY_STORY_FRAGMENT.
     */
    var fragmentType: FeedSourceType? = null
    /**
     * Passed to each grid layout only when it is created, so setting it later does not reach grid
     * holders that already exist.
     */
    var gridListener: ReactionViewHolder.ReactionListener? = null
    /**
     * Copied into each header holder when it is created, where it serves as that holder's video
     * player.
     */
    @JvmField var headerPresenter: EvriVexLayout? = null
    /**
     * Horizontal offsets of mixed feed cards keyed by feed id: written when such a card is
     * recycled, read when a card with the same id is bound, and cleared whenever setItems resets
     * the list.
     */
    val feedScrollPositions = HashMap<Any, Any>()
    /**
     * A view owned by the caller that is moved into the footer holder's container on each footer
     * bind.
     */
    var footerView: View? = null
    /**
     * A view owned by the caller that is moved into the header holder's container on each header
     * bind.
     */
    @JvmField var headerView: View? = null
    /**
     * Read only in HIGHLIGHT mode, where the item at index i is bound to content position i.
     */
    var highlightItems: List<HighlightItem>? = null
    @JvmField var highlightListener: EvriVexView2.EvriVexViewListener? = null
    /**
     * Picks owner-specific titles, badges and section behavior in the highlight views built on
     * each bind.
     */
    @JvmField var isOwner = false
    /**
     * Read in every mode other than HIGHLIGHT; replace it through setItems so that the matching
     * notifications are sent.
     */
    var profileItems: List<ProfileHomeItemModel>? = null
    /**
     * True from a reset in setItems until position 0 is bound again; while it is true, recycled
     * mixed cards do not store their offsets, so offsets from the old list never land in the
     * freshly cleared map.
     */
    var resetPending = false

    /**
     * Holds one feed card layout built for a layout type; that layout is also what the list gets
     * when it asks this holder for its video player.
     */
    class ActivityViewHolder(view: View) : RecyclerView.ViewHolder(view), VideoHolder {
        public var layout: BaseFeedItemLayout<ActivityFeedManager.FeedItem, *>? = null
        override fun getPlayer(): VideoPlayable? = layout
    }

    /**
     * Wraps the container of mystory_viewholder_layout; used for the footer row and also for every
     * highlight row (type 100), whose content is added and removed on each bind and recycle.
     */
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        public val container: LinearLayout
        init {
            // The cast throws if the inflated layout has no LinearLayout with the id container.
            this.container = view.findViewById(R.id.container) as LinearLayout
        }
    }

    /**
     * Holds a grid cell; the layout is set once in onCreateContentViewHolder, where its view is
     * also added to the container.
     */
    class GridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        public val container: LinearLayout
        var layout: ProfileHomeArticleLayout? = null
        init {
            this.container = view.findViewById(R.id.container) as LinearLayout
        }
    }

    /**
     * Header row holder; the presenter copied in at creation is what the list gets as this row's
     * video player.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view), VideoHolder {
        public val container: LinearLayout
        var headerPresenter: EvriVexLayout? = null
        override fun getPlayer(): VideoPlayable? = headerPresenter
        init {
            this.container = view.findViewById(R.id.container) as LinearLayout
        }
    }

    /**
     * Holds the state panel for type 102 rows; stateView is set right after construction in
     * onCreateContentViewHolder and stays set from then on.
     */
    class ProfileHomeInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        public var stateView: ProfileHomeStateView? = null

    }

    /**
     * Counts only the list that matches contentType; a null list gives 0, leaving just the header
     * and footer rows.
     */
    override fun getContentItemCount(): Int {
        if (contentType == EvriVexHomePresenter.ContentType.HIGHLIGHT) {
            return if (this.highlightItems == null) 0 else this.highlightItems!!.size
        }
        return if (this.profileItems == null) 0 else this.profileItems!!.size
    }

    // 100: highlight section, 101: grid item, 102: profile info, otherwise the ordinal of the feed item layout type
    override fun getContentItemViewType(position: Int): Int {
        if (contentType == EvriVexHomePresenter.ContentType.HIGHLIGHT) {
            return 100
        }
        // Assumes position lies inside profileItems; an index past its end throws from the list
        // lookup.
        val item = if (profileItems != null) profileItems!![position] else null
        // Checked before grid mode, so an item whose type is 3 gets the info panel even in
        // STORY_GRID mode.
        if (item != null && item.type == 3) {
            return 102
        }
        if (this.contentType == EvriVexHomePresenter.ContentType.STORY_GRID) {
            return 101
        }
        // Non-feed items and feed models without an activity fall back to the unknown layout type.
        val activityModel = if (item is ProfileHomeFeedModel) (item as ProfileHomeFeedModel).activityModel else null
        // onCreateContentViewHolder tests 100, 101 and 102 before anything else, so every other
        // value returned here is parsed back as a FeedItemLayoutType ordinal.
        return if (activityModel == null) FeedItemLayoutMapper.FeedItemLayoutType.UNKNOWN_ACTIVITY.ordinal else FeedItemLayoutMapper.resolveItemLayout(activityModel).ordinal
    }

    override fun getItemViewType2(position: Int): Int {
        return if (position == 0) 103 else 1
    }

    /**
     * The footer view may still sit in a container from an earlier bind, and a view can have only
     * one parent, so that parent is emptied before the view is added here; emptying removes every
     * child of that parent, not only the footer view.
     */
    override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder as FooterViewHolder
        val parent = this.footerView?.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeAllViews()
        }
        view.container.addView(this.footerView)
    }

    /**
     * Same move as the footer bind; the safe cast and null-safe calls skip the add when the holder
     * is not a HeaderViewHolder.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerViewHolder = holder as? HeaderViewHolder
        val parent = this.headerView?.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeAllViews()
        }
        headerViewHolder?.container?.addView(this.headerView)
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        // Binding the first content row ends the reset window opened by setItems, so later
        // recycles store offsets again.
        if (position == 0 && this.resetPending) {
            this.resetPending = false
        }
        val context = this.context
        when (viewType) {
            // Highlight rows reuse FooterViewHolder; its container is cleared and refilled on
            // every bind because one holder can be recycled across different section kinds.
            100 -> {
                val footerViewHolder = holder as FooterViewHolder
                if (footerViewHolder.container.childCount > 0) {
                    footerViewHolder.container.removeAllViews()
                }
                // A spacer goes in first: 3dp tall above the first section, 9dp above every later
                // one.
                if (position != 0) {
                    footerViewHolder.container.addView(View(context), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(9.0f)))
                } else {
                    footerViewHolder.container.addView(View(context), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(3.0f)))
                }
                var highlightView: View? = null
                var view: View? = null
                // Builds the optional title row, only when the item has a title or setting-title
                // resource for the current owner flag.
                if ((this.highlightItems?.size ?: 0) > position) {
                    val item = this.highlightItems?.get(position)
                    if (item != null) {
                        if (item.getTitleRes(this.isOwner) != 0 || item.getSetTitleRes(this.isOwner) != 0) {
                            // The listener gets both the item and this adapter; showBadge read
                            // back from the new view then decides which resources and controls are
                            // used below, in place of isOwner.
                            val storyTitleView = MyStoryTitleView(context, HighlightItemActionListener(item, this), this.isOwner)
                            val showBadge = storyTitleView.showBadge
                            if (item.getTitleRes(showBadge) != 0) {
                                storyTitleView.titleView.setText(item.getTitleRes(showBadge))
                            }
                            val setTitleRes = item.getSetTitleRes(showBadge)
                            val iconView = storyTitleView.arrowIcon
                            // With a setting title and the badge, the setting text replaces the
                            // arrow; otherwise the arrow shows only for collapsible items.
                            if (setTitleRes != 0 && showBadge) {
                                storyTitleView.settingView.setText(item.getSetTitleRes(showBadge))
                                storyTitleView.settingView.visibility = View.VISIBLE
                                iconView.visibility = View.GONE
                            } else {
                                iconView.visibility = if (item.isCollapsible()) View.VISIBLE else View.GONE
                            }
                            // The preference icon appears only with the badge and a non-null
                            // preference, each permission value mapping to its own drawable.
                            if (item.getPreferences() != null && showBadge) {
                                val preferences = item.getPreferences()!!
                                val imageResId = when (preferences) {
                                    ExposePermission.FRIENDS -> R.drawable.ico_highlight_friend
                                    ExposePermission.MUTUAL -> R.drawable.ico_highlight_private
                                    ExposePermission.ALL -> R.drawable.ico_highlligt_all
                                }
                                storyTitleView.settingIcon.setImageResource(imageResId)
                                storyTitleView.settingIcon.visibility = View.VISIBLE
                            }
                            view = storyTitleView.view
                        }
                    }
                }
                if (view != null) {
                    footerViewHolder.container.addView(view)
                }
                // A second look at the same item picks one section view by its runtime type; an
                // item that matches no branch adds only the spacer and title.
                if ((this.highlightItems?.size ?: 0) > position) {
                    val item2 = this.highlightItems?.get(position)
                    // Media sections keep their own background; every other section kind gets the
                    // line background at the end.
                    val isRatio = item2 is HighlightMediaView.MediaHighlightItems
                    if (item2 is HighlightMediaView.MediaHighlightItems) {
                        val layout = HighlightMediaView(context, this.isOwner, SectionsItemListener(this))
                        // A horizontal, non-reversed list with the section padding as first and
                        // last offsets and the divider size between items.
                        val layoutManager = SafeLinearLayoutManager(layout.context, 0, false)
                        layout.mediaList.layoutManager = layoutManager
                        val resource = layout.context.resources
                        val itemPadding = resource.getDimensionPixelSize(R.dimen.highlight_section_padding)
                        val decoration = ViewUtils.createSpacingDecoration(resource.getDimensionPixelSize(R.dimen.highlight_section_divider))
                        decoration.firstOffset = itemPadding
                        decoration.lastOffset = itemPadding
                        layout.mediaList.addItemDecoration(decoration)
                        val adapter = layout.adapter
                        layout.mediaList.adapter = adapter
                        val items = item2.items
                        // Collections.sort sorts the item's own list in place with
                        // DEFAULT_SPAN_SIZE, so the model's order changes too before the adapter
                        // gets it.
                        Collections.sort(items, HighlightMediaView.DEFAULT_SPAN_SIZE)
                        adapter.items = items
                        adapter.notifyDataSetChanged()
                        highlightView = layout.view
                    } else if (item2 is HighlightFriendsView.FriendsHighlightItems) {
                        val view2 = HighlightFriendsView(context, RecommendFriendsSectionListener(this), this.isOwner)
                        val divider: Int = view2.context.resources.getDimensionPixelOffset(R.dimen.highlight_friends_profile_divider)
                        val itemPadding = view2.context.resources.getDimensionPixelOffset(R.dimen.highlight_title_padding)
                        val decoration = ViewUtils.createSpacingDecoration(divider)
                        decoration.firstOffset = itemPadding
                        decoration.lastOffset = itemPadding
                        val layoutManager = SafeLinearLayoutManager(view2.context, 0, false)
                        view2.friendsList.layoutManager = layoutManager
                        view2.friendsList.addItemDecoration(decoration)
                        val items = item2.items
                        val adapter = view2.adapter
                        // A null friend list is shown as empty, not left unset.
                        if (items == null) {
                            adapter.items = emptyList()
                        } else {
                            adapter.items = items
                        }
                        // The slot count is one more than the list size, capped at 7 once there
                        // are 6 or more friends: 3 friends give 4 slots, 8 friends give 7.
                        val friendCount = if (items != null && items.size >= 6) 7 else (if (items == null) 0 else items.size) + 1
                        val addItemWidth = GlobalApplication.AppHelper.getInstance().getResources().getDimensionPixelSize(R.dimen.highlight_friends_profile_width)
                        val gap = GlobalApplication.AppHelper.getInstance().getResources().getDimensionPixelSize(R.dimen.highlight_friends_profile_divider)
                        val visibleRight = DensityUtil.getScreenWidth(0)
                        var limit = friendCount
                        // With 6 or more friends, if seven profile widths plus six gaps exceed the
                        // screen width the count drops by one; for example 7 × 60px + 6 × 8px =
                        // 468px on a 420px screen gives 6.
                        if (items != null && items.size >= 6 && gap * 6 + addItemWidth * 7 > visibleRight) {
                            limit = limit - 1
                        }
                        // The item count is set after the items, and the adapter is attached to
                        // the list only once its data is in place.
                        adapter.itemCount = limit
                        adapter.notifyDataSetChanged()
                        view2.friendsList.adapter = adapter
                        highlightView = view2.view
                    } else if (item2 is VisitCounterView.VisitCounterSource) {
                        val counterSource = item2
                        val view3 = VisitCounterView(context)
                        val items = counterSource.items
                        // Draws the visit graph into one bitmap: date labels along the bottom, a
                        // purple line through the points, then a circle and a count at each point.
                        val N = items.size
                        var maxValue = 0
                        for (i in 0 until N) {
                            val count = counterSource.getItem(i).count
                            if (count > maxValue) {
                                maxValue = count
                            }
                        }
                        // A floor of 1 keeps the ratio division defined when every count is zero
                        // or negative.
                        if (maxValue == 0) {
                            maxValue = 1
                        }
                        val graphHeight = view3.graphHeight
                        val barSpace = view3.barSpacing
                        // Bitmap height covers the graph height plus barSpacing and barWidth;
                        // labels are drawn 3dp above its bottom edge.
                        val vh = (graphHeight + barSpace + view3.barWidth).toInt()
                        val vw = view3.graphMarginStart
                        val textWidth = view3.labelWidth
                        val margin = view3.graphMarginTop
                        val thumb = margin / 2
                        // Points start half a top margin past the label width; width is the step
                        // between points, spreading size - 1 steps across graphMarginStart minus
                        // two label widths and the margin.
                        val left = textWidth + thumb
                        val width = (vw - 2 * textWidth - margin) / (items.size - 1)
                        // Pixels per visit; points sit at graphHeight - count * ratio + barSpace,
                        // so with graphHeight 100 and a max of 50 (ratio 2) a count of 25 lands at
                        // 50 + barSpace and the max at barSpace.
                        val ratio = graphHeight / maxValue
                        val bmp = Bitmap.createBitmap(vw, vh, Bitmap.Config.ARGB_4444)
                        val canvas = Canvas(bmp)
                        val bottom = vh.toFloat()
                        val style = view3.createTextPaint(R.color.black_100, R.dimen.text_0, false)
                        val styleToday = view3.createTextPaint(R.color.purple, R.dimen.text_0, true)
                        val styleZero = view3.createTextPaint(R.color.stroke_type4, R.dimen.text_0, false)
                        // Labels: negative counts use the zero paint, the last entry always uses
                        // the purple bold today paint, and a null title draws as empty text.
                        for (i in 0 until N) {
                            val paint = if (counterSource.getItem(i).count < 0) styleZero else style
                            var date = counterSource.getItem(i).title
                            if (date == null) {
                                date = ""
                            }
                            canvas.drawText(date, i * width + left, bottom - DensityUtil.dpToPx(3.0f), if (i == items.size - 1) styleToday else paint)
                        }
                        val path = Path()
                        val paint = Paint()
                        paint.style = Paint.Style.STROKE
                        paint.color = ColorResources.ColorResolver.getColor(view3.context, R.color.purple)
                        paint.strokeWidth = DensityUtil.dpToPx(1.0f).toFloat()
                        paint.isAntiAlias = true
                        // Negative counts are plotted as 0, so the line drops to the graph's
                        // baseline at those entries.
                        for (i in 0 until N) {
                            val y = graphHeight - Math.max(counterSource.getItem(i).count, 0) * ratio + barSpace
                            val x = i * width + left
                            if (i == 0) {
                                path.moveTo(x, y)
                            } else {
                                path.lineTo(x, y)
                            }
                        }
                        canvas.drawPath(path, paint)
                        val normalStyle = view3.createTextPaint(R.color.text_type3, R.dimen.text_0, false)
                        val todayStyle = view3.createTextPaint(R.color.purple, R.dimen.text_7, true)
                        var basePoint: Drawable? = ColorResources.DrawableLoader.getDrawable(view3.context, R.drawable.img_circle_nor)
                        val todayPoint: Drawable? = ColorResources.DrawableLoader.getDrawable(view3.context, R.drawable.img_circle_today)
                        var style2 = normalStyle
                        // On the last index the today paint and the today circle are switched in;
                        // earlier entries use the normal paint and circle.
                        for (i in 0 until N) {
                            val count = Math.max(counterSource.getItem(i).count, 0)
                            val x = (i * width + left).toInt()
                            val y = (graphHeight - count * ratio + barSpace).toInt()
                            if (items.size - 1 == i) {
                                style2 = todayStyle
                                basePoint = todayPoint
                            }
                            if (basePoint != null) {
                                // Each circle is centered on its point with a half-size of thumb
                                // on every side.
                                basePoint.setBounds(x - thumb, y - thumb, x + thumb, y + thumb)
                            }
                            if (basePoint != null) {
                                basePoint.draw(canvas)
                            }
                            // Counts are written just above the circle only for non-negative
                            // values; negative entries get a circle but no number.
                            if (counterSource.getItem(i).count >= 0) {
                                canvas.drawText("" + count, x.toFloat(), (y - thumb - DensityUtil.dpToPx(3.0f)).toFloat(), style2)
                            }
                        }
                        // The bitmap is wrapped as a drawable with the view's resources, which
                        // sets its density for the screen.
                        view3.graphView.setImageDrawable(BitmapDrawable(view3.context.resources, bmp))
                        val itemView = view3.view
                        highlightView = itemView
                    } else if (item2 is HighlightInfoView.BiographyHighlight) {
                        val highlightInfoView = HighlightInfoView(context, HighlightItemClickListener(this))
                        val layout = highlightInfoView.infoLayout
                        // Info rows are rebuilt from the biography list; entries with a null type
                        // are skipped and add no row.
                        layout.removeAllViews()
                        for (biographyItem in item2.items) {
                            val infoItemView = HighlightInfoView.BiographyItemView(highlightInfoView.context, highlightInfoView.listener)
                            if (biographyItem.type != null) {
                                infoItemView.logoView.visibility = View.VISIBLE
                                // Default text color is black_100; inputBirth entries switch to
                                // text_type3.
                                infoItemView.textView.setTextColor(ColorResources.ColorResolver.getColor(infoItemView.context, R.color.black_100))
                                if (biographyItem.type == HighlightModel.BiographyItemModel.Type.inputBirth) {
                                    infoItemView.textView.setTextColor(ColorResources.ColorResolver.getColor(infoItemView.context, R.color.text_type3))
                                }
                                var text: String = biographyItem.content ?: ""
                                val title = biographyItem.title
                                // Non-empty titles prefix the content except for birth entries:
                                // hasMore wraps the content in brackets, an all-digit title
                                // becomes a year label through label_for_year, any other title is
                                // used as is, and a space and the content follow.
                                if (title != null && title.length > 0 && biographyItem.type != HighlightModel.BiographyItemModel.Type.birth) {
                                    if (biographyItem.hasMore) {
                                        text = "[" + biographyItem.content + ']'
                                    } else {
                                        val sequence: CharSequence?
                                        if (TextUtils.isDigitsOnly(biographyItem.title)) {
                                            val formatter = StringFormatter.from(infoItemView.context, R.string.label_for_year)
                                            formatter.putString(biographyItem.title, "year")
                                            sequence = formatter.format()
                                        } else {
                                            sequence = biographyItem.title
                                        }
                                        text = sequence?.toString() + ' ' + biographyItem.content
                                    }
                                }
                                // An entry whose text ends up empty keeps its logo but hides the
                                // text view.
                                if (text.length == 0) {
                                    infoItemView.textView.visibility = View.GONE
                                } else {
                                    infoItemView.textView.visibility = View.VISIBLE
                                    infoItemView.textView.setText(text)
                                }
                                // Row clicks go through ClickDispatcher with code 21 and the
                                // biography item itself.
                                infoItemView.bioLayout.setOnClickListener(ClickDispatcher(infoItemView, 21, biographyItem))
                                layout.addView(infoItemView.view)
                            }
                        }
                        highlightView = highlightInfoView.view
                    } else if (item2 is HighlightStatusView.StatusObjectsItem) {
                        val statusModel = item2
                        val statusHighlightView = HighlightStatusView(context)
                        // The label is set only when non-empty; otherwise the view keeps the text
                        // from its layout.
                        if (statusModel.label != null && statusModel.label!!.length > 0) {
                            statusHighlightView.tvStatusDescription.setText(statusModel.label)
                        }
                        highlightView = statusHighlightView.view
                    } else if (item2 is HighlightCaseArticleView.CaseArticleData) {
                        val articleData = item2
                        val caseView = HighlightCaseArticleView(context, this.isOwner, HighlightHeaderListener(this))
                        // Up to three rows are appended in a fixed order: bookmarks when hasCount,
                        // up when hasMore, tagged activity when hasLink.
                        caseView.contentLayout.removeAllViews()
                        highlightView = caseView.rootView
                        if (articleData.hasCount) {
                            val articleItem = caseView.addArticleItem(ActivityClickListener(9, caseView))
                            (articleItem.findViewById<View>(R.id.tv_title) as TextView).setText(R.string.menu_bookmark)
                            val countView = articleItem.findViewById<View>(R.id.tv_count) as TextView
                            val iconView = articleItem.findViewById<View>(R.id.iv_set_icon) as ImageView
                            // The permission icon and the count show only when the view's
                            // showCount is true; the permission is read from user settings and
                            // defaults to ALL when unset.
                            if (caseView.showCount) {
                                val value = UserSettingPreference.getInstance().getString("expose_bookmark_permission", ExposePermission.ALL.value())
                                val permission = ExposePermission.parse(value)
                                HighlightCaseArticleView.setPermissionIcon(iconView, permission)
                                val formatter = StringFormatter.from(highlightView!!.context, R.string.bookmark_count)
                                formatter.putString(articleData.itemCount.toString(), "count")
                                countView.setText(formatter.format())
                            }
                        }
                        if (articleData.hasMore) {
                            val articleItem = caseView.addArticleItem(ViewClickDispatcher(6, caseView))
                            (articleItem.findViewById<View>(R.id.tv_title) as TextView).setText(R.string.highlight_case_article_up)
                            val countView = articleItem.findViewById<View>(R.id.tv_count) as TextView
                            val iconView = articleItem.findViewById<View>(R.id.iv_set_icon) as ImageView
                            val newIconView = articleItem.findViewById<View>(R.id.iv_icon_more_new) as ImageView
                            if (caseView.showCount) {
                                val value = UserSettingPreference.getInstance().getString("expose_up_permission", ExposePermission.ALL.value())
                                val permission = ExposePermission.parse(value)
                                HighlightCaseArticleView.setPermissionIcon(iconView, permission)
                                // The up row reuses the bookmark_count string, filled with
                                // maxCount instead of itemCount.
                                val formatter = StringFormatter.from(highlightView!!.context, R.string.bookmark_count)
                                formatter.putString(articleData.maxCount.toString(), "count")
                                countView.setText(formatter.format())
                            }
                        }
                        if (articleData.hasLink) {
                            val articleItem = caseView.addArticleItem(SettingClickListener(5, caseView))
                            (articleItem.findViewById<View>(R.id.tv_title) as TextView).setText(R.string.highlight_case_article_tagged_acitivity)
                            (articleItem.findViewById<View>(R.id.tv_count) as TextView).visibility = View.GONE
                            val iconView = articleItem.findViewById<View>(R.id.iv_set_icon) as ImageView
                            val imageView = articleItem.findViewById<View>(R.id.iv_icon_more_new) as ImageView
                            if (caseView.showCount) {
                                val value = UserSettingPreference.getInstance().getString("tagged_activity_view_permission", ExposePermission.ALL.value())
                                HighlightCaseArticleView.setPermissionIcon(iconView, ExposePermission.parse(value))
                                // The new marker shows only when hasArticle is set and counts are
                                // shown.
                                if (articleData.hasArticle) {
                                    imageView.visibility = View.VISIBLE
                                }
                            }
                        }
                    } else if (item2 is DateSearchView.MonthHistoryData) {
                        val monthData = item2
                        val searchView = DateSearchView(context, HighlightScrollListener(this))
                        // The title always shows the month count; the rest of the section depends
                        // on whether that count is above 0.
                        val count = monthData.count
                        val titleFormatter = StringFormatter.from(searchView.context, R.string.highlight_date_search_content_title)
                        titleFormatter.putInt(count, "count")
                        val title = titleFormatter.format().toString()
                        searchView.titleView.setText(title)
                        val contentLayout = searchView.contentLayout
                        val subScript = searchView.subscriptView
                        val monthLayout = searchView.monthLayout
                        val writeView = searchView.writeView
                        if (count > 0) {
                            val subscriptFormatter = StringFormatter.from(searchView.context, R.string.highlight_date_search_content_subscript_has_activity)
                            subscriptFormatter.putInt(monthData.year, "year")
                            // The month is passed minus one, so monthData.month counts from 1
                            // while getMonthText takes an index from 0; month 3 becomes index 2.
                            subscriptFormatter.putString(DateTextUtils.getMonthText(monthData.month - 1, true), "month")
                            subScript.setText(subscriptFormatter.format().toString())
                            writeView.visibility = View.GONE
                            monthLayout.visibility = View.VISIBLE
                            contentLayout.setOnClickListener(MultiActionClickListener(3, searchView))
                            val items = monthData.months
                            monthLayout.removeAllViews()
                            if (items != null && !items.isEmpty()) {
                                // Tiles are 95dp wide when there are fewer than 3 months and 70dp
                                // otherwise, always 70dp tall.
                                val w = if (items.size < 3) DensityUtil.dpToPx(95.0f) else DensityUtil.dpToPx(70.0f)
                                val h = DensityUtil.dpToPx(70.0f)
                                // The loop runs from 0 to size inclusive, so at most 4 tiles: 2
                                // months give 2 tiles, 6 months give 4.
                                val size = Math.min(items.size - 1, 3)
                                for (idx in 0..size) {
                                    val lp = LinearLayout.LayoutParams(w, h)
                                    // Every tile except the list's last gets a 3dp right gap; with
                                    // 6 months the fourth tile drawn still gets it.
                                    if (idx < items.size - 1) {
                                        lp.rightMargin = DensityUtil.dpToPx(3.0f)
                                    } else {
                                        lp.rightMargin = 0
                                    }
                                    val itemView = DateSearchView.MonthItemView(searchView.context, DateSelectForwarder(searchView))
                                    val item = items[idx]
                                    itemView.selected = item.more
                                    // A more tile is marked selected, hides the year and reads
                                    // show_more; other tiles show the month, and the year only
                                    // when it differs from the current year.
                                    if (item.more) {
                                        itemView.yearView.visibility = View.GONE
                                        itemView.monthView.text = itemView.context.getString(R.string.show_more)
                                    } else {
                                        itemView.year = item.year
                                        itemView.month = item.month
                                        if (itemView.year == DateTextUtils.currentYear) {
                                            itemView.yearView.visibility = View.GONE
                                        } else {
                                            itemView.yearView.visibility = View.VISIBLE
                                            itemView.yearView.text = itemView.year.toString()
                                        }
                                        itemView.monthView.setText(DateTextUtils.getMonthText(itemView.month - 1, true))
                                    }
                                    itemView.monthView.visibility = View.VISIBLE
                                    // Each tile, the more tile included, loads its thumbnail from
                                    // mediaUrl with rgb565CenterOptions.
                                    ImageLoader.loadImageDefaults(itemView.context, item.mediaUrl, itemView.thumbnailView, ImageOptions.rgb565CenterOptions)
                                    itemView.view.setOnClickListener(ViewClickDispatcher(7, itemView))
                                    monthLayout.addView(itemView.view, lp)
                                }
                                monthLayout.requestLayout()
                            }
                        } else {
                            subScript.setText(searchView.context.getString(R.string.highlight_date_search_content_subscript_no_activity))
                            writeView.visibility = View.VISIBLE
                            monthLayout.visibility = View.GONE
                            // With no activity the content area has no click listener, so only the
                            // write view reacts to taps.
                            contentLayout.setOnClickListener(null)
                        }
                        writeView.setOnClickListener(DispatchClickListener(9, searchView))
                        highlightView = searchView.view
                    } else if (item2 is BusinessInfoView.BusinessInfoData) {
                        val businessView = BusinessInfoView(this.context, HighlightActionListener(this))
                        val item3 = businessView.view
                        val biz = item2
                        // The business section is hidden, not left out, when the data has no info;
                        // the hidden view is still added with its line background.
                        item3.visibility = if (biz.hasInfo) View.VISIBLE else View.GONE
                        highlightView = businessView.view
                    }
                    if (!isRatio && highlightView != null) {
                        highlightView.setBackgroundResource(R.drawable.actionbar_background_line)
                    }
                }
                if (highlightView != null) {
                    footerViewHolder.container.addView(highlightView)
                }
                return
            }
            101 -> {
                val gridViewHolder = holder as GridViewHolder
                val profileHomeItemModel = this.profileItems?.get(position) as? ProfileHomeFeedModel
                val articleModel = profileHomeItemModel?.activityModel
                articleModel?.let {
                    // Only the cell at position 2 is flagged highlightToMe, since position + 1
                    // equals 3 there; cells whose item has no activity skip the bind and keep what
                    // the recycled layout showed last.
                    gridViewHolder.layout?.let { it1 ->
                        val highlighted: Boolean = position + 1 == 3
                        val articleItem = it1.articleItem
                        articleItem.highlightToMe = highlighted
                        articleItem.bind(position, it)
                    }
                }
                // Positions 0 to 2 get the top-line foreground; all others clear it so a recycled
                // cell does not keep it.
                if (position < 3) {
                    gridViewHolder.layout?.let {
                        val foreground: Drawable? = ColorResources.DrawableLoader.getDrawable(context, R.drawable.article_grid_view_top_line)
                        it.rowContainer.setForegroundDrawable(foreground)
                    }
                } else {
                    gridViewHolder.layout?.rowContainer?.setForegroundDrawable(null)
                }
                return
            }
            102 -> {
                val infoViewHolder = holder as ProfileHomeInfoViewHolder
                // An unchecked cast: a type 102 row must hold a ProfileHomeInfoModel, or this
                // throws.
                val model = profileItems?.get(position) as ProfileHomeInfoModel
                infoViewHolder.stateView?.showState(model)
                return
            }
            else -> {
                val viewHolder = holder as ActivityViewHolder
                val viewModel = this.profileItems?.get(position) as? ProfileHomeFeedModel
                // Rows without an activity model return here and leave the layout as it was last
                // bound.
                val activityModel: ActivityModel = viewModel?.activityModel ?: return
                // Listeners and host type are set before setModel at the end, so the model is
                // bound with the current handlers.
                viewHolder.layout?.setActionListener(this.feedActionListener)
                val layout = viewHolder.layout
                layout?.articleListener = this.feedActionListener
                layout?.fragmentHost = this.fragmentType
                if (layout != null) {
                    val itemView = layout.view
                    var headerView0: View? = itemView.findViewById<View>(R.id.profile_home_date)
                    if (!layout.isInitialized()) {
                        layout.markInitialized()
                    }
                    // Outside profile fragments the date header is hidden; inside them it is
                    // inflated from its stub on first bind and its ActivityHeaderViews kept in the
                    // view tag, so later binds reuse it.
                    if (!FeedSourceType.isProfileType(this.fragmentType)) {
                        headerView0?.visibility = View.GONE
                    } else {
                        // Before the stub is inflated findViewById finds nothing, so either a null
                        // view or a missing tag leads to inflation.
                        if (headerView0?.tag == null) {
                            val stub = itemView.findViewById<View>(R.id.stub_profile_home_date) as ViewStub
                            headerView0 = stub.inflate()
                            val headerViews = ActivityHeaderViews(context, headerView0)
                            headerView0?.tag = headerViews
                        }
                        val header = headerView0?.tag as? ActivityHeaderViews
                        if (header != null) {
                            val item = this.profileItems?.get(position)
                            // Badges and friend counts for one's own posts apply only in
                            // MY_STORY_FRAGMENT.
                            val isMyArticle = this.fragmentType == FeedSourceType.MY_STORY_FRAGMENT
                            val actionListener = this.feedActionListener
                            val homeFeedModel = item as? ProfileHomeFeedModel
                            header.dateText?.text = homeFeedModel?.date
                            header.timeText?.text = activityModel.createdAtTime
                            val countLayout = header.friendsCountContainer
                            countLayout?.visibility = View.GONE
                            val countView = header.friendsCountText
                            val permissionView = header.privateIcon
                            val context = header.context
                            if (isMyArticle) {
                                val permission = activityModel.permission
                                // A null permission gives -1 and falls to the else branch, hiding
                                // the badge; otherwise the enum ordinal is looked up in
                                // permissionIndex.
                                val permissionIndex = if (permission == null) -1 else ActivityHeaderViews.permissionIndex[permission.ordinal]
                                when (permissionIndex) {
                                    1 -> {
                                        permissionView?.visibility = View.VISIBLE
                                        permissionView?.setImageResource(R.drawable.ico_badge_secret_s)
                                    }
                                    2 -> {
                                        permissionView?.visibility = View.VISIBLE
                                        permissionView?.setImageResource(R.drawable.ico_badge_friend_s)
                                    }
                                    // Index 3 hides the badge and may show a friend count:
                                    // must-read posts show the must-read count with an arrow and a
                                    // click listener, while other posts whose actor id passes
                                    // AccountPreference.isAccountId show the profile count with
                                    // the best-friend badge and no click.
                                    3 -> {
                                        permissionView?.visibility = View.GONE
                                        val allowedFriendsCount = activityModel.allowedFriendsCount
                                        val isMustRead = activityModel.isMustRead
                                        val dividerDotView = header.dividerDot
                                        if (isMustRead) {
                                            countLayout?.visibility = View.VISIBLE
                                            dividerDotView?.visibility = View.VISIBLE
                                            if (countView != null) {
                                                val formatter = StringFormatter.from(context, R.string.text_for_article_detail_friend_count_must_read)
                                                formatter.putColored(ColorResources.ColorResolver.getColor(context, R.color.text_type2), allowedFriendsCount.toString(), "num", false)
                                                countView.setText(formatter.format())
                                            }
                                            countView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_arrow_xs, 0)
                                            countLayout?.setOnClickListener(MustReadClickListener(actionListener, activityModel, 0))
                                        } else if (AccountPreference.isAccountId(activityModel.actor.id)) {
                                            countLayout?.visibility = View.VISIBLE
                                            dividerDotView?.visibility = View.GONE
                                            if (countView != null) {
                                                val formatter = StringFormatter.from(context, R.string.text_for_article_profile_friend_count)
                                                formatter.putColored(ColorResources.ColorResolver.getColor(context, R.color.text_type2), allowedFriendsCount.toString(), "num", false)
                                                countView.setText(formatter.format())
                                            }
                                            countView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_badge_bestfriend_s, 0, 0, 0)
                                            countLayout?.setOnClickListener(null)
                                        }
                                    }
                                    else -> permissionView?.visibility = View.GONE
                                }
                            } else {
                                // For other people's posts only must-read posts show the count,
                                // here made clickable on the count text rather than the whole
                                // container.
                                if (activityModel.isMustRead) {
                                    val friendCount = activityModel.allowedFriendsCount
                                    if (countView != null) {
                                        val formatter = StringFormatter.from(context, R.string.text_for_friend_count_must_read)
                                        formatter.putInt(friendCount, "num")
                                        countView.setText(formatter.format())
                                    }
                                    countView?.setTextColor(context.resources.getColor(R.color.text_type1))
                                    countView?.setOnClickListener(MustReadClickListener(actionListener, activityModel, 0))
                                    countLayout?.visibility = View.VISIBLE
                                }
                                permissionView?.visibility = View.GONE
                            }
                            // The pin icon must exist in the header layout; the !! throws
                            // otherwise.
                            val isPin = activityModel.isPinned
                            val icon = header.tagIcon
                            if (isPin) {
                                icon!!.visibility = View.VISIBLE
                            } else {
                                icon!!.visibility = View.GONE
                            }
                            // Writes the my-article flag into the activity model, which is then
                            // passed to setModel below.
                            activityModel.setIsMyArticle(isMyArticle)
                        }
                    }
                }
                val currentLayout = viewHolder.layout
                // Mixed cards restore the offset saved for this feed id, or 0 when none is saved,
                // so a recycled layout does not keep the previous card's offset; cards with a null
                // feed id skip this.
                if (currentLayout != null && currentLayout is FeedMixedActivityItemLayout) {
                    val id = activityModel.feedId
                    if (id != null) {
                        viewHolder.layout?.feedId = id
                        if (this.feedScrollPositions.containsKey(id)) {
                            viewHolder.layout?.restoreOffset(this.feedScrollPositions[id])
                        } else {
                            viewHolder.layout?.restoreOffset(0)
                        }
                    }
                }
                viewHolder.layout?.setModel(activityModel)
                return
            }
        }
    }

    /**
     * Partial rebind: holders other than feed cards always get a full bind and their payloads are
     * ignored.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int, payloads: List<Any>) {
        if (holder !is ActivityViewHolder) {
            onBindContentViewHolder(holder, position, viewType)
            return
        }
        for (p in payloads) {
            // Every payload must be a String; the cast throws for anything else.
            val payload = p as String
            val item = profileItems?.get(position)
            if (item !is ProfileHomeFeedModel) continue
            val feedItem = item.activityModel ?: continue

            when (payload) {
                "feedback", "emotion" -> {
                    val layout = (holder as ActivityViewHolder).layout
                    if (layout is FeedActivityItemLayout) {
                        layout.bindLikeAndSympathy(feedItem)
                    }
                }
                "change" -> {
                    // A change payload rebinds the whole model without resetting listeners, the
                    // date header or the scroll offset.
                    holder.layout?.setModel(feedItem)
                }
                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = this.context
        // Type 100 shares the footer layout and holder, matching the highlight branch of the bind.
        if (viewType == 100) {
            val view = LayoutInflater.from(context).inflate(R.layout.mystory_viewholder_layout, parent, false)
            return FooterViewHolder(view)
        } else if (viewType == 102) {
            // The info panel is built by hand and starts in the EMPTY state until the first bind
            // supplies a model.
            val model = ProfileHomeInfoModel(ProfileHomeStateView.ProfileHomeState.EMPTY, 0, null)
            // Inflated with no parent; both child views are looked up by id and a missing one
            // throws with its resource name.
            val view = LayoutInflater.from(context).inflate(R.layout.profile_home_info_item, null, false)
            var viewId = R.id.iv_info_view_icon
            val ivInfoViewIcon = ViewBindings.findChildViewById(view, R.id.iv_info_view_icon) as ImageView?
            return if (ivInfoViewIcon == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
            } else {
                viewId = R.id.tv_info
                val tvInfo = ViewBindings.findChildViewById(view, R.id.tv_info) as SpanRespectingTextView?
                if (tvInfo == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
                } else {
                    val binding = SpanTextBinding(view as RelativeLayout, ivInfoViewIcon, tvInfo)
                    val stateView = ProfileHomeStateView(context, binding)
                    stateView.stateTextView = binding.textView
                    // The icon starts hidden before the first state is shown.
                    stateView.binding.imageView.visibility = View.GONE
                    stateView.showState(model)
                    val holder = ProfileHomeInfoViewHolder(stateView.view)
                    holder.stateView = stateView
                    holder
                }
            }
        } else if (viewType == 101) {
            val view = LayoutInflater.from(context).inflate(R.layout.mystory_viewholder_layout, parent, false)
            val layout = ProfileHomeArticleLayout(context, this.gridListener)
            val viewHolder = GridViewHolder(view)
            viewHolder.layout = layout
            viewHolder.container.addView(layout.view)
            return viewHolder
        } else {
            // Any other type is parsed back into a layout type whose class is built through its
            // Context constructor by reflection; any failure prints the stack trace and falls back
            // to the unknown layout.
            val layoutType = FeedItemLayoutMapper.FeedItemLayoutType.parse(viewType)
            val itemLayout = try {
                layoutType.clazz.getConstructor(Context::class.java).newInstance(context) as BaseFeedItemLayout<ActivityFeedManager.FeedItem, *>
            } catch (e: Exception) {
                e.printStackTrace()
                FeedUnknownActivityItemLayout(context) as BaseFeedItemLayout<ActivityFeedManager.FeedItem, *>
            }

            val itemView = itemLayout.view
            val viewHolder = ActivityViewHolder(itemView)
            viewHolder.layout = itemLayout
            // The tag keeps the layout reachable from the item view alone.
            viewHolder.itemView.tag = itemLayout
            return viewHolder
        }
    }

    override fun onCreateFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.mystory_viewholder_layout, parent, false)
        return FooterViewHolder(view)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.mystory_viewholder_layout, parent, false)
        val viewHolder = HeaderViewHolder(view)
        // The presenter is copied now; a later change to headerPresenter affects only headers
        // created afterwards.
        viewHolder.headerPresenter = headerPresenter
        return viewHolder
    }

    /**
     * Layouts start observing on attach and stop on detach, so only rows on screen observe;
     * header, footer and highlight rows have no layout here.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        var obj: BaseLayout<*>? = null
        if (holder is ActivityViewHolder) {
            obj = holder.layout
        } else if (holder is ProfileHomeInfoViewHolder) {
            obj = holder.stateView
        } else if (holder is GridViewHolder) {
            obj = holder.layout
        }
        obj?.run { addObserver() }
    }

    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(viewHolder)
        var layout: BaseLayout<*>? = null
        if (viewHolder is ActivityViewHolder) {
            val activityLayout = viewHolder.layout
            layout = activityLayout
            if (activityLayout != null) {
                // Feed cards also release their resources on detach, before their observers are
                // removed.
                activityLayout.releaseResources()
            }
        } else if (viewHolder is ProfileHomeInfoViewHolder) {
            layout = viewHolder.stateView
        } else if (viewHolder is GridViewHolder) {
            layout = viewHolder.layout
        }
        if (layout != null) {
            layout.removeObserver()
        }
    }

    /**
     * Order: the feed card is told it is recycled and not visible, the highlight container is
     * emptied, the offset is saved, and the base class runs last.
     */
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        var activityView = false
        if (viewHolder is ActivityViewHolder) {
            activityView = true
            viewHolder.layout?.onViewRecycled()
            viewHolder.layout?.onVisibilityChanged(false)
        }
        // The base class's converted type identifies highlight rows, whose container is emptied to
        // drop the section views built on bind.
        val convertedViewType = this.getConvertedViewType(viewHolder)
        if (convertedViewType == 100 && viewHolder is FooterViewHolder) {
            var fh: FooterViewHolder = viewHolder
            if (fh.container.getChildCount() > 0) {
                fh.container.removeAllViews()
            }
        }
        // A mixed card's offset goes into feedScrollPositions unless a reset is pending; a null
        // offset is stored as 0, and a null feed id throws inside the try so nothing is stored.
        if (activityView && !this.resetPending) {
            val activityLayout = (viewHolder as ActivityViewHolder).layout
            if (activityLayout != null && activityLayout is FeedMixedActivityItemLayout) {
                try {
                    this.feedScrollPositions[activityLayout.feedId!!] = activityLayout.getOffset() ?: 0
                } catch (t: Exception) {
                    t.printStackTrace()
                }
            }
        }
        super.onViewRecycled(viewHolder)
    }

    /**
     * notify chooses between incremental and full updates; with notify false the new list is
     * treated as a reset.
     */
    fun setItems(list: List<ProfileHomeItemModel>?, notify: Boolean) {
        val oldSize = this.getContentItemCount()
        this.profileItems = list
        // Null clears the list: the old rows are reported removed, saved offsets are dropped and a
        // reset begins.
        if (list == null) {
            notifyAllContentItemRemoved(oldSize)
            this.resetPending = true
            this.feedScrollPositions.clear()
        } else if (notify) {
            // Growth reports only the new tail as inserted, so the existing rows must be an
            // unchanged prefix; same size or shrinking refreshes everything.
            val added = list.size - oldSize
            if (added > 0) {
                // Growth from 10 to 15 items notifies 5 rows inserted after the header and the
                // first 10 content rows.
                notifyContentItemRangeInserted(oldSize, added)
            } else {
                notifyDataSetChanged()
            }
        } else {
            // Same size reports positions 1 to size as changed, starting after the header; for 10
            // items that is positions 1 through 10.
            if (oldSize == list.size) {
                notifyItemRangeChanged(1, list.size)
            } else {
                notifyDataSetChanged()
            }
            // Either way a reset begins, so offsets saved for the old list are discarded.
            this.resetPending = true
            this.feedScrollPositions.clear()
        }
    }
}
