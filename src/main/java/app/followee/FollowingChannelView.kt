/*
 * Shows the user's followed channels as a sectioned list supplied by the base profile list view,
 * alongside a horizontal list of recommended channels topped by an empty-state header.
 * createAdapter must run before getAdapter, because it fills the field that getAdapter returns.
 * When the followed list is empty, showEmptyState switches the header into its loading form and
 * asks actions to fetch recommendations unless some have already loaded. The
 * RecommendedChannelsService callback then fills the horizontal list. Header changes are applied
 * only while the horizontal list sits at its start; otherwise they wait for a scroll listener.
 */
package app.followee

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.R
import com.kakao.story.data.model.BaseModel
import com.kakao.story.data.model.ModelParam
import com.kakao.story.data.model.RecommendedChannelsService
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager
import com.kakao.story.util.IntegerSetHolder
import com.kakao.story.util.StringUtils
import app.adapter.ContactItem
import app.adapter.FavoriteFriendAdapter
import app.adapter.ChannelRecommendAdapter
import app.feed.BundleBuilder
import app.feed.LoadState
import app.feed.LoadStateHolder
import app.feed.ui.EmptyView2
import app.feed.ui.FriendSelectionListener
import listener.DispatchClickListener
import app.ui.binding.MyFriendsFragmentBinding
import ui.recommendation.ChannelRecommendViewHolder

class FollowingChannelView(activity: FragmentActivity, bundle: Bundle?) :
    BaseProfileListView<MyFriendsFragmentBinding>(
        activity,
        MyFriendsFragmentBinding.inflate(LayoutInflater.from(activity)),
        bundle
    ), BaseModel.ModelListener<RecommendedChannelsService> {

    /**
     * Drives the horizontal recommended list and gives setLoadingState and the scroll listener its
     * first visible item; it is separate from the base class layoutManager used in onListLoaded.
     */
    private val layoutManager3: SafeLinearLayoutManager
    /**
     * Set from outside; while it is null, no recommendations are requested and the channel adapter
     * gets no listener.
     */
    var actions: ChannelActions? = null
    @JvmField val channelAdapter: ChannelRecommendAdapter
    private val emptyHeader: LinearLayout
    /**
     * Becomes true only after a non-empty recommendation result, so an empty result lets the next
     * showEmptyState fetch again.
     */
    var channelsLoaded: Boolean = false
    /**
     * Set in createAdapter when the bundle asks for the channel section, and cleared the first
     * time onListLoaded acts on it.
     */
    private var sectionRequested: Boolean = false
    private lateinit var sectionAdapter: FavoriteFriendAdapter
    @JvmField var scrollPosition: Int = 0
    @JvmField var pendingSection: Int = 0
    @JvmField var pendingPosition: Int = 0

    interface ChannelActions : BaseProfileListView.OnRefreshListener,
        ChannelRecommendViewHolder.ChannelActionListener {
        fun fetchFollowingChannels()

        fun fetchRecommendedChannels()
    }

    init {
        channelAdapter = ChannelRecommendAdapter(activity)
        emptyHeader =
            View.inflate(activity, R.layout.my_followee_channel_list_empty_view_header, null) as LinearLayout
        layoutManager3 = SafeLinearLayoutManager(activity, RecyclerView.HORIZONTAL, 6)
        binding.recommendedChannelList.layoutManager = layoutManager3
        // The empty header starts attached; HeaderVisibilityUpdater later removes it or puts it
        // back.
        channelAdapter.headerView = emptyHeader
        binding.closeButton.setOnClickListener(DispatchClickListener(25, this))
        setHintCount(R.string.hint_search_follow_channel_story)
    }

    /**
     * Ends the loading spinner and shows the empty container even when no channels came back.
     */
    override fun onUpdated(service: RecommendedChannelsService, modelParam: ModelParam) {
        showLoading(false)
        binding.emptyViewContainer.visibility = View.VISIBLE
        val newChannels = service.channels
        if (newChannels.isEmpty()) {
            // With no channels, the header's title group is hidden and the adapter keeps its
            // previous items.
            emptyHeader.findViewById<View>(R.id.rl_header_group_title).visibility = View.GONE
        } else {
            channelAdapter.listener = actions
            channelAdapter.updateItems(newChannels)
            // The adapter is attached on the first non-empty result; later results only refresh
            // the adapter that is already attached.
            if (binding.recommendedChannelList.adapter == null) {
                binding.recommendedChannelList.adapter = channelAdapter
            } else {
                channelAdapter.notifyDataSetChanged()
            }
            channelsLoaded = true
        }
    }

    override fun hasObserver(): Boolean {
        return false
    }

    override fun createStateHandler(): FriendSelectionListener {
        val delegate = EmptyView2(
            context, binding.emptyViewStub, EmptyView2.DisplayMode.MESSAGE_ONLY,
            R.layout.empty_view
        )
        delegate.backgroundResId = R.color.light_gray
        delegate.setMessage(context.getString(R.string.empty_notice_followee_story))
        return delegate
    }

    /**
     * Reads an optional section request from the bundle, then builds the sectioned adapter with
     * four section items numbered 0 to 3 and stores it for getAdapter.
     */
    override fun createAdapter(context: Context, bundle: Bundle?): FavoriteFriendAdapter {
        if (bundle != null) {
            val section = bundle.getString("section")
            // Only the exact value "channel" sets the flag; a missing bundle or any other value
            // leaves it false.
            if (!StringUtils.isEmpty(section) && "channel" == section) {
                sectionRequested = true
            }
        }
        val sectionAdapter = FavoriteFriendAdapter(context)
        sectionAdapter.showHeaders = false
        sectionAdapter.showCount = true
        sectionAdapter.tagSection =
            ContactItem(
                0,
                context.getString(R.string.section_follow_story_channel_new),
                "!",
                false
            )
        sectionAdapter.favoriteSection =
            ContactItem(
                1,
                context.getString(R.string.section_favorit_followee_story_channel),
                "★",
                false
            )
        val regularSection =
            ContactItem(2, context.getString(R.string.section_follow_story), "s", false)
        regularSection.selected = false
        sectionAdapter.regularSection = regularSection
        sectionAdapter.officialSection =
            ContactItem(
                3,
                context.getString(R.string.section_follow_channel),
                "c",
                false
            )
        val pinnedIds: HashSet<Int>
        // The pending ids are read while holding the lock on the shared holder instance.
        synchronized(IntegerSetHolder.INSTANCE) { pinnedIds = IntegerSetHolder.pendingIds }
        sectionAdapter.pinnedIds = pinnedIds
        this.sectionAdapter = sectionAdapter
        // Returns the field just assigned, so the caller and later getAdapter calls see the same
        // instance.
        return getAdapter()
    }

    /**
     * Performs the requested jump to the channel section at most once, because the flag is cleared
     * before the search.
     */
    override fun onListLoaded() {
        if (sectionRequested) {
            sectionRequested = false
            val adapter = getAdapter()
            var firstPositionForSection = -1
            val sections = adapter.getSections()
            for (i in sections.indices) {
                val section = sections[i]
                // The section is matched by identity, so only the officialSection item created in
                // createAdapter qualifies.
                if (section is ContactItem && adapter.officialSection === section) {
                    firstPositionForSection = adapter.getPositionForSection(i)
                    break
                }
            }
            // Position 0 is already at the top and -1 means the section was not found, so neither
            // scrolls; a section starting at 12 puts row 12 at the top edge of the main list.
            if (firstPositionForSection > 0) {
                layoutManager.scrollToPositionWithOffset(firstPositionForSection, 0)
            }
        }
    }

    /**
     * The close button is hidden only when loading finished with a non-null, empty profile list;
     * any other state, including a null list, shows it.
     */
    override fun onUpdated(service: LoadStateHolder, param: BundleBuilder) {
        super.onUpdated(service, param)
        if (service.state == LoadState.LOADED) {
            val profiles = service.getProfiles()
            if (profiles != null && profiles.isEmpty()) {
                binding.closeButton.visibility = View.GONE
                return
            }
        }
        binding.closeButton.visibility = View.VISIBLE
    }

    /**
     * Hiding the empty state does nothing here. Showing it puts the header into its loading form
     * and, until a non-empty recommendation result has arrived, shows the spinner and requests
     * recommendations.
     */
    override fun showEmptyState(show: Boolean) {
        if (!show) {
            return
        }
        setLoadingState(true)
        if (channelsLoaded) {
            return
        }
        showLoading(true)
        actions?.fetchRecommendedChannels()
    }

    /**
     * Throws if called before createAdapter has assigned the lateinit field.
     */
    override fun getAdapter(): FavoriteFriendAdapter {
        return sectionAdapter
    }

    override fun registerEventBus() {

    }

    override fun unRegisterEventBus() {

    }

    /**
     * Applies the header change at once when the channel list is at its start; otherwise it clears
     * every scroll listener on that list, dropping any earlier pending update, and installs a
     * one-shot listener to apply the change later.
     */
    fun setLoadingState(loading: Boolean) {
        val updater = HeaderVisibilityUpdater(loading)
        if (!updater.invoke(layoutManager3.findFirstVisibleItemPosition())) {
            binding.recommendedChannelList.clearOnScrollListeners()
            binding.recommendedChannelList.addOnScrollListener(OneShotScrollListener(updater))
        }
    }

    // Toggles the empty header once the list is scrolled to its start; returns whether it was applied
    private inner class HeaderVisibilityUpdater internal constructor(private val loading: Boolean) {
        operator fun invoke(position: Int): Boolean {
            var done = false
            // Positions 0 and 1 count as the start, and -1, which RecyclerView reports when no
            // item is visible, also passes; a first visible position of 4 defers the update until
            // scrolling brings it back to 1.
            if (position <= 1) {
                // When not loading, the header is removed and the empty group view is shown; when
                // loading, both are reversed.
                if (!loading) {
                    channelAdapter.headerView = null
                    binding.emptyGroupView.visibility = View.VISIBLE
                } else {
                    channelAdapter.headerView = emptyHeader
                    binding.emptyGroupView.visibility = View.GONE
                }
                // A full refresh redraws the list with the header change.
                channelAdapter.notifyDataSetChanged()
                done = true
            }
            return done
        }
    }

    // Retries the header update on scroll and removes itself once it succeeds
    private inner class OneShotScrollListener(private val updater: HeaderVisibilityUpdater) :
        RecyclerView.OnScrollListener() {
        /**
         * Checks the first visible position after every scroll movement until the updater accepts
         * it.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val complete = updater.invoke(layoutManager3.findFirstVisibleItemPosition())
            if (complete) {
                // After a successful update this listener removes itself from the channel list, so
                // the update runs only once.
                binding.recommendedChannelList.removeOnScrollListener(this)
            }
        }
    }
}
