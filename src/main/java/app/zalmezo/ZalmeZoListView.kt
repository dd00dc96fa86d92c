package app.zalmezo

import android.content.Context
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.ConcatAdapter
import app.adapter.ActionItemAdapter
import app.adapter.ZalmeZoListAdapter
import app.feed.ui.BaseLayout
import app.feed.ui.EmptyView2
import app.feed.ui.EmptyViewHolder2
import app.ui.binding.ZalmeZoListBinding
import com.kakao.story.R
import com.kakao.story.ui.activity.friend.talk.ZalmeZoListViewModel
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager

class ZalmeZoListView(context: Context, private val viewModel: ZalmeZoListViewModel) :
    BaseLayout<ZalmeZoListBinding>(context, ZalmeZoListBinding.inflate(LayoutInflater.from(context))) {

    /**
     * Both adapters receive the same list in every state; only their constructor flags and the
     * setHeader/setFooter calls differ.
     */
    private val headerItem: ZalmeZoListAdapter = ZalmeZoListAdapter(true, false)
    private val footerItem: ZalmeZoListAdapter = ZalmeZoListAdapter(false, true)
    private val loadMoreItem: ActionItemAdapter = ActionItemAdapter { viewModel.fetchMore() }

    private val emptyView: EmptyView2
    private val retryView: EmptyViewHolder2

    init {
        // Adapter order fixes the on-screen order: the header adapter's rows, then the footer
        // adapter's rows, then the load-more row.
        val mergeAdapter = ConcatAdapter(ConcatAdapter.Config.DEFAULT, headerItem, footerItem, loadMoreItem)
        emptyView = EmptyView2(
            context,
            binding.viewStubEmptyView,
            EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_TITLE,
            0
        ).apply {
            setImageRes(R.drawable.img_empty_kakaotalk)
            title = context.getString(R.string.title_for_talk_friend_empty)
            showTitle = true
            setMessage2(context.getString(R.string.desc_for_talk_friend_empty))
        }
        retryView = EmptyViewHolder2(binding.viewStubRetry)
        retryView.setRetryListener { viewModel.fetchFirst() }

        with(binding.listView) {
            layoutManager = SafeLinearLayoutManager(context)
            adapter = mergeAdapter
            // With no animator, resubmitted lists and toggled rows change without item animations.
            itemAnimator = null
        }
        with(binding.swipeRefreshLayout) {
            isEnabled = true
            setOnRefreshListener { viewModel.fetchFirst() }
        }
        // The waiting dialog stays up until the first state arrives; every state hides it,
        // including Init.
        showWaitingDialog()

        // The context must be a ComponentActivity, or this cast throws ClassCastException.
        viewModel.observedState.launchWithLifecycle(activity = this.context as ComponentActivity) { state ->
            hideWaitingDialog()
            // The refresh spinner is cleared for every state, so a failed pull-to-refresh also
            // stops it.
            binding.swipeRefreshLayout.isRefreshing = false
            when (state) {
                is ZalmeZoListViewModel.ZalmeZoState.Init -> {
                    retryView.hide()
                    headerItem.setHeader(false)
                    footerItem.setFooter(false)
                    loadMoreItem.setAction(false)
                    headerItem.submitList(listOf())
                    footerItem.submitList(listOf())
                }
                is ZalmeZoListViewModel.ZalmeZoState.Success -> {
                    // Only an empty Success shows the empty view; Init leaves it as it was.
                    when (state.talkUsers.isEmpty()) {
                        true -> emptyView.show()
                        else -> emptyView.hide()
                    }
                    retryView.hide()
                    headerItem.setHeader(true)
                    footerItem.setFooter(true)
                    // The load-more row appears only while the view model reports more pages.
                    loadMoreItem.setAction(viewModel.hasNext)
                    headerItem.submitList(state.talkUsers)
                    footerItem.submitList(state.talkUsers)
                }
                is ZalmeZoListViewModel.ZalmeZoState.Failure -> {
                    emptyView.hide()
                    retryView.show()
                    headerItem.setHeader(false)
                    footerItem.setFooter(false)
                    loadMoreItem.setAction(false)
                    headerItem.submitList(listOf())
                    footerItem.submitList(listOf())
                }
            }
        }

        viewModel.moreLoading.launchWithLifecycle(activity = this.context as ComponentActivity) { }
    }

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    override fun hasObserver(): Boolean = true
}
