/*
 * Shows a list of profiles in one vertical RecyclerView, built from three chained adapters: a
 * header list, a footer list and a load-more row. Two view model streams drive it. The constructor
 * wires everything and shows a waiting dialog. The state stream then switches between the list,
 * the empty view and the retry view, and sends badgeZalmeZo to the header adapter and
 * otherSections to the footer adapter. Pull-to-refresh and the retry button both call fetchFirst,
 * and the load-more row calls fetchMore. The context must be a ComponentActivity, because both
 * streams are bound to it through a cast.
 */
package app.zalmezo

import android.content.Context
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.feed.LoadState
import app.adapter.ActionItemAdapter
import app.adapter.ZalmeZoListAdapter
import app.feed.ui.BaseLayout
import app.feed.ui.EmptyView2
import app.feed.ui.EmptyErrorViewHolder
import app.ui.binding.ZalmeZoListBinding
import com.kakao.story.R
import com.kakao.story.ui.activity.friend.talk.ZalmeZoListViewModel
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager

class ZalmeZoListView(context: Context, @JvmField val viewModel: ZalmeZoListViewModel) :
    BaseLayout<ZalmeZoListBinding>(context, ZalmeZoListBinding.inflate(LayoutInflater.from(context))) {

    @JvmField val headerItem: ZalmeZoListAdapter = ZalmeZoListAdapter(true, false)
    @JvmField val footerItem: ZalmeZoListAdapter = ZalmeZoListAdapter(false, true)
    /**
     * Clicking this row asks the view model for the next page; the more-loading stream below
     * decides whether the row is shown.
     */
    @JvmField val loadMoreItem: ActionItemAdapter = ActionItemAdapter { viewModel.fetchMore() }

    @JvmField val emptyView: EmptyView2
    @JvmField val retryView: EmptyErrorViewHolder

    init {
        // The argument order sets the on-screen order: header rows first, then footer rows, then
        // the load-more row at the bottom.
        val mergeAdapter = ConcatAdapter(ConcatAdapter.Config.DEFAULT, headerItem, footerItem, loadMoreItem)
        // The empty view is set up once here with its image, title and message. After that, the
        // state handler only calls reset for an empty result and apply for the other finished
        // states.
        emptyView = EmptyView2(
            context,
            binding.viewStubEmptyView,
            EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_TITLE,
            0
        ).apply {
            setImageRes(R.drawable.img_empty_kakaotalk)
            title = context.getString(R.string.title_for_talk_friend_empty)
            setMessage(context.getString(R.string.desc_for_talk_friend_empty))
        }
        retryView = EmptyErrorViewHolder(binding.viewStubRetry)
        // Retry starts again from the first page, just like a pull-to-refresh.
        retryView.retryListener = View.OnClickListener { viewModel.fetchFirst() }

        with(binding.listView) {
            layoutManager = SafeLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mergeAdapter
            // With no item animator, new lists and load-more toggles are drawn without change
            // animations.
            itemAnimator = null
        }
        with(binding.swipeRefreshLayout) {
            isEnabled = true
            setOnRefreshListener { viewModel.fetchFirst() }
        }
        // The waiting dialog stays up until the first finished state arrives.
        showWaitingDialog()

        // This cast throws ClassCastException if the view was built with a context that is not a
        // ComponentActivity.
        viewModel.getObservedState().launchWithLifecycle(activity = this.context as ComponentActivity) { state ->
            // The refresh spinner is cleared for every finished state, so a failed pull-to-refresh
            // also stops it.
            when (state.state) {
                LoadState.LOADED -> {
                    hideWaitingDialog()
                    binding.swipeRefreshLayout.isRefreshing = false
                    // The list shows only with items; an empty result shows the empty view.
                    binding.swipeRefreshLayout.visibility = if (state.isEmpty) View.GONE else View.VISIBLE
                    retryView.hideView()
                    if (state.isEmpty) {
                        emptyView.reset()
                    } else {
                        emptyView.apply()
                        // Rows ticked in the footer list stay ticked in the header list.
                        headerItem.selectedProfileIds.addAll(footerItem.selectedProfileIds)
                        // On every non-empty LOADED state both lists are replaced wholesale. The
                        // selection ids are merged just before, so the header already holds them
                        // when its new list arrives.
                        headerItem.submitList(state.badgeZalmeZo)
                        footerItem.submitList(state.otherSections)
                    }
                }
                LoadState.ERROR, LoadState.DISCONNECTED -> {
                    hideWaitingDialog()
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.swipeRefreshLayout.visibility = View.GONE
                    // An error calls apply, just as a non-empty load does, and then shows the
                    // retry view in place of the hidden list.
                    emptyView.apply()
                    // The flag is true only for DISCONNECTED and false for ERROR, and it is set
                    // before showError(null) shows the view.
                    retryView.setFirstLoad(state.state == LoadState.DISCONNECTED)
                    retryView.showError(null)
                }
                // The waiting dialog stays up while loading.
                LoadState.LOADING -> {}
                else -> hideWaitingDialog()
            }
        }

        // The load-more row shows only while the view model reports more pages; the adapter is
        // notified only when that changes.
        viewModel.getMoreLoading().launchWithLifecycle(activity = this.context as ComponentActivity) { enabled ->
            val changed = loadMoreItem.visible != enabled
            // The changed flag must be read before this assignment; otherwise it would always be
            // false.
            loadMoreItem.visible = enabled
            if (changed) {
                loadMoreItem.notifyDataSetChanged()
            }
        }
    }

    /**
     * Both event-bus hooks are empty, because this view gets its updates only from the view model
     * streams.
     */
    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    /**
     * Always reports an observer, whatever the state.
     */
    override fun hasObserver(): Boolean = true
}
