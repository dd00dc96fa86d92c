/*
 * Shows the list of likes on a comment. The base fetch-list layout gets an adapter built from a
 * fetched CommentLikesModel, and later fetches pass their likes into that same adapter. The
 * placeholder wraps the binding's empty notice view. No event bus or observer is used.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.view.LayoutInflater
import adapter.BaseCommentLikesAdapter
import adapter.CommentLikesListAdapter
import binding.CommentLikesBinding
import com.kakao.story.data.model.Fetcher
import app.feed.ui.EmptyView2
import com.kakao.story.ui.layout.article.AbstractSimpleFetchListLayout
import com.kakao.story.ui.layout.article.CommentsLikeItemLayout
import model.CommentLikesModel

class CommentLikesLayout(context: Context) : AbstractSimpleFetchListLayout<CommentLikesBinding, BaseCommentLikesAdapter>(context, CommentLikesBinding.inflate(LayoutInflater.from(context))) {
    override fun createAdapter(fetchModel: Fetcher): BaseCommentLikesAdapter {
        val likesModel = fetchModel as CommentLikesModel
        // Both casts fail unless the fetcher is a CommentLikesModel and the listener implements
        // CommentsLikeItemLayout.LayoutListener.
        return CommentLikesListAdapter(context, likesModel.likes, fetchListener as CommentsLikeItemLayout.LayoutListener)
    }

    override fun createPlaceholderLayout(): EmptyView2 {
        return EmptyView2(
            context, binding.emptyNoticeView, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON, 0)
    }

    override fun updateAdapter(fetchModel: Fetcher) {
        val likesModel = fetchModel as CommentLikesModel
        // The adapter is null-checked, so an update that arrives while no adapter exists is
        // skipped.
        adapter?.updateLikes(likesModel.likes)
    }

    override fun registerEventBus() {}
    override fun unRegisterEventBus() {}
    override fun hasObserver(): Boolean {
        return false
    }
}
