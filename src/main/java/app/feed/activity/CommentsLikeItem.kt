/*
 * Shows the people who liked a comment, taken from a LikeListFetcher. The adapter is built from
 * the first model, and later updates only pass in the new items. Any model that is not a
 * LikeListFetcher makes the casts throw. Nothing registers an observer or the event bus, and the
 * empty state is an EmptyView2 placed inside the binding's emptyViewContainer.
 */
package app.feed.activity

import android.content.Context
import app.adapter.LikeListAdapter
import app.feed.ui.EmptyView2
import app.adapter.HeaderFooterAdapter
import app.feed3.ProfileViewHolder
import app.feed3.FetcherListViewHolder
import app.feed3.LikeListFetcher
import app.ui.binding.CommentLikesBinding
import com.kakao.story.data.model.Fetcher

class CommentsLikeItem(context: Context, viewBinding: CommentLikesBinding) :
  FetcherListViewHolder<Fetcher, HeaderFooterAdapter<*, *>>(context, viewBinding) {

  /**
   * If no adapter has been created yet, the safe call skips the update.
   */
  override fun updateAdapter(model: Fetcher) {
    model as LikeListFetcher

    (adapter as LikeListAdapter?)?.updateItems(model.items)
  }

  override fun hasObserver() = false

  override fun createAdapter(model: Fetcher) =
    LikeListAdapter(context, (model as LikeListFetcher).items, listener as ProfileViewHolder.ProfileItemListener)

  override fun createLoader() = EmptyView2(
    context,
    (binding as CommentLikesBinding).emptyViewContainer,
    EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON,
    0
  )

  override fun registerEventBus() = Unit

  override fun unRegisterEventBus() = Unit
}
