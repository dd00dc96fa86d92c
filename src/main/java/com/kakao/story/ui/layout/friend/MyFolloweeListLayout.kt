/*
 * Lists followed channels and, when that list is empty, shows recommended channels in a second
 * recycler view. An empty list moves the recommendation header into channelAdapter and asks
 * listener for recommendations. The model update then fills channelAdapter and marks
 * recommendations as loaded, so later empty states skip the fetch. A saved "section" of "channel"
 * becomes a one-time scroll to the channel section after the list loads.
 */
package com.kakao.story.ui.layout.friend

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseListAdapter
import adapter.FilterItem
import adapter.FolloweeListAdapter
import adapter.RecommendedChannelAdapter
import binding.MyFriendsListLayoutBinding
import com.google.android.material.search.g_2
import com.kakao.story.R
import com.kakao.story.data.model.BaseModel
import com.kakao.story.data.model.ModelParam
import com.kakao.story.data.model.RecommendedChannelsService
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager
import app.feed.ui.EmptyView2
import com.kakao.story.ui.layout.friend.recommend.RecommendItemLayout
import com.kakao.story.util.StringUtils
import app.feed.ui.EmptyViewContract
import service.FriendsService
import service.LoadState
import service.ServiceParam

class MyFolloweeListLayout(activity: FragmentActivity, savedInstanceState: Bundle?) : AbstractFriendListLayout<MyFriendsListLayoutBinding>(activity, MyFriendsListLayoutBinding.inflate(LayoutInflater.from(activity)), savedInstanceState), BaseModel.ModelListener {

    /**
     * One-shot listener: it retries the header toggle on every scroll and detaches itself from the
     * recommendation list once the toggle reports a switch, which happens when the first visible
     * position is 1 or less.
     */
    private class ScrollListener(private val emptyStateToggle: (Int) -> Boolean, private val layout: MyFolloweeListLayout) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val position = layout.layoutManager3.findFirstVisibleItemPosition()
            if (emptyStateToggle(position)) {
                layout.binding.rvRecommendedChannels.removeOnScrollListener(this)
            }
        }
    }

    /**
     * adapter3 is lateinit and is set in createAdapter, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getAdapter() = adapter3

    interface ChannelActions : AbstractFriendListLayout.RefreshListListener, RecommendItemLayout.Listener {
        fun fetchRecommendedChannels()
        fun fetchFollowingChannels()
    }

    var pageIndex = 0
    var pageCount = 0
    var totalCount = 0
    lateinit var adapter3: FolloweeListAdapter

    var listener: ChannelActions? = null

    val channelAdapter = RecommendedChannelAdapter(activity)
    /**
     * Inflated without a parent. It starts as channelAdapter's header, and applyHeaderWhenTop
     * swaps it with vgChannelHeader.
     */
    val emptyHeaderView: LinearLayout = View.inflate(activity, R.layout.my_followee_channel_list_empty_view_header, null) as LinearLayout

    var hasChannelSection = false
    var recommendationsLoaded = false
    val layoutManager3 = SafeLinearLayoutManager(activity)

    init {
        binding.rvRecommendedChannels.setLayoutManager(layoutManager3)
        channelAdapter.headerView = emptyHeaderView

        binding.vgSearchChannel.setOnClickListener(g_2(23, this))
        setHintResourceId(R.string.hint_search_follow_channel_story)
    }

    override fun createEmptyStateView(): EmptyViewContract {
        val view = EmptyView2(context, binding.vgEmptyContainer, EmptyView2.DisplayMode.MESSAGE_ONLY, R.layout.empty_view)
        view.backgroundResId = R.color.light_gray
        view.setMessage(context.getString(R.string.empty_notice_followee_story))
        return view
    }

    override fun hasObserver() = false

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    override fun createAdapter(context: Context, savedInstanceState: Bundle?): BaseListAdapter {
        // Restores the scroll target. For example, a saved "section" of "channel" sets
        // hasChannelSection, while "friend" or a missing key leaves it unchanged.
        savedInstanceState?.also {
            it.getString("section")?.also {
                if (!StringUtils.isEmpty(it) && it == "channel") {
                    hasChannelSection = true
                }
            }
        }
        adapter3 = FolloweeListAdapter(context)
        return getAdapter()
    }

    private fun applyHeaderWhenTop(enableHeader: Boolean) {
        // 목록 최상단 근처일 때만 헤더 노출을 전환하고, 전환했으면 true를 돌려준다.
        val emptyStateToggle = { position: Int ->
            position <= 1 && run {
                // Without the in-list header, the fixed vgChannelHeader is shown instead. With it,
                // the fixed header is hidden, so only one of the two is visible.
                if (!enableHeader) {
                    channelAdapter.headerView = null
                    binding.vgChannelHeader.visibility = View.VISIBLE
                } else {
                    channelAdapter.headerView = emptyHeaderView
                    binding.vgChannelHeader.visibility = View.GONE
                }
                channelAdapter.notifyDataSetChanged()
                true
            }
        }

        // An empty list yields -1, which also counts as the top. For example, position 0 toggles
        // at once, while position 5 returns false and a ScrollListener keeps retrying until the
        // user scrolls back up.
        if (!emptyStateToggle(layoutManager3.findFirstVisibleItemPosition())) {
            binding.rvRecommendedChannels.n()
            binding.rvRecommendedChannels.addOnScrollListener(ScrollListener(emptyStateToggle, this))
        }
    }

    override fun onListLoaded() {
        if (hasChannelSection) {
            // Cleared first so that only the first load after a restore scrolls.
            hasChannelSection = false
            getAdapter().apply {
                // Matches channelSection by identity, maps its section index to an adapter
                // position and scrolls that row to the top. If no section matches, the -1 becomes
                // null and ends the chain. For example, sections [A, channelSection] give index 1
                // and then that section's first row.
                getSections().indexOfFirst { it is FilterItem && it === channelSection }.takeIf { it >= 0 }?.let { index -> getPositionForSection(index) }?.also { position ->
                    if (position > 0) {
                        layoutManager.scrollToPositionWithOffset(position, 0)
                    }
                }
            }
        }
    }

    override fun updateEmptyState(isEmpty: Boolean) {
        if (!isEmpty) {
            return
        }

        // The header is applied on every empty update, but the fetch runs only until a non-empty
        // recommendation result arrives.
        applyHeaderWhenTop(true)
        if (recommendationsLoaded) {
            return
        }

        setLoading(true)
        listener?.fetchRecommendedChannels()
    }

    override fun onSearchClicked() {
    }

    override fun onUpdated(service: FriendsService, params: ServiceParam) {
        super.onUpdated(service, params)

        // 로딩이 끝났는데 결과가 비어 있을 때만 채널 검색 시작 버튼을 숨긴다.
        val shouldShowSearchItem = (service.state != LoadState.LOADED) || service.getFriends()?.let {
            // If the service is not loaded, the entry is shown. Loaded with a null list also shows
            // it, because null != true. Only a loaded, empty list hides it.
            it.isEmpty()
        } != true
        binding.vgSearchChannel.visibility = if (shouldShowSearchItem) View.VISIBLE else View.GONE
    }

    override fun onUpdated(model: BaseModel, params: ModelParam) {
        // Any model other than RecommendedChannelsService fails this cast.
        val service = model as RecommendedChannelsService
        setLoading(false)
        binding.vgRecommendedChannels.visibility = View.VISIBLE

        // recommendation channels
        val channels = service.channels
        if (channels.isEmpty()) {
            // With no channels, the header title group is hidden and recommendationsLoaded stays
            // false, so the next empty state fetches again.
            emptyHeaderView.findViewById<View>(R.id.rl_header_group_title).visibility = View.GONE
        } else {
            channelAdapter.also {
                it.listener = listener
                it.setItems(channels)
            }

            // The adapter is attached on the first non-empty result, and later results only
            // rebind.
            if (binding.rvRecommendedChannels.adapter == null) {
                binding.rvRecommendedChannels.adapter = channelAdapter
            } else {
                channelAdapter.notifyDataSetChanged()
            }

            recommendationsLoaded = true
        }
    }

}
