/*
 * Shows the list of users who liked an article, as one fetch-driven list with an empty view that
 * has a message, image and button. The fetcher given to createAdapter and updateAdapter must be a
 * LikesModel. A first fetch builds the adapter, and later ones only replace its likes. Unlike the
 * tabbed layout, it reports no observer and leaves event bus registration empty.
 */
package com.kakao.story.ui.layout.article;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.LikesModel;
import app.feed.ui.EmptyView2;

import adapter.BaseCommentLikesAdapter;
import adapter.LikesAdapter;
import binding.CommentLikesBinding;

public final class LikesLayout extends AbstractSimpleFetchListLayout {
    public final LikeItemLayout.ItemLayoutListener itemLayoutListener;

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public LikesLayout(FragmentActivity context, LikeItemLayout.ItemLayoutListener itemLayoutListener) {
        super(context, CommentLikesBinding.inflate(LayoutInflater.from(context)));
        this.itemLayoutListener = itemLayoutListener;
    }

    @Override
    public final EmptyView2 createPlaceholderLayout() {
        return new EmptyView2(getContext(), ((CommentLikesBinding) getBinding()).emptyViewContainer,
            EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON, 0);
    }

    @Override
    public final BaseCommentLikesAdapter createAdapter(Fetcher fetcher) {
        LikesModel likesModel = (LikesModel) fetcher;
        // Passes the owner flag, so the adapter is told whether the viewer owns the article; each
        // item's actions go to the given listener.
        return new LikesAdapter(getContext(), likesModel.getLikes(), likesModel.isArticleOwner(), itemLayoutListener);
    }

    @Override
    public final void updateAdapter(Fetcher fetcher) {
        LikesModel model = (LikesModel) fetcher;
        BaseCommentLikesAdapter adapter = (LikesAdapter) this.adapter;
        // Skipped when no adapter exists yet, so an update that arrives before createAdapter is
        // dropped.
        if (adapter != null) {
            adapter.setLikes(model.getLikes());
        }
    }
}
