/*
 * Shows a fetched list of must-read friends in a recycler view built from the comment-likes
 * binding. The base list layout builds the adapter through createAdapter and refreshes it through
 * updateAdapter, and both read the friend list from a MustReadFriendsModel. Event-bus hooks are
 * empty and no observer is reported.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.LayoutInflater;

import adapter.BaseCommentLikesAdapter;
import adapter.MustReadFriendsAdapter;

import binding.CommentLikesBinding;

import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.MustReadFriendsModel;
import app.feed.ui.EmptyView2;

public final class MustReadFriendsListLayout extends AbstractSimpleFetchListLayout<CommentLikesBinding> {
    @Override
    public final boolean hasObserver() {
        return false;
    }

    public MustReadFriendsListLayout(Context context) {
        super(
                context,
                CommentLikesBinding.inflate(LayoutInflater.from(context))
        );
        // The spacing decoration is added only when the base class has provided a recycler view,
        // so a null view skips it instead of failing construction.
        if (recyclerView != null) {
            recyclerView.addItemDecoration(spacingDecoration);
        }
    }

    @Override
    public final BaseCommentLikesAdapter createAdapter(Fetcher model) {
        // The cast assumes the fetcher is a MustReadFriendsModel; any other model type throws
        // ClassCastException.
        MustReadFriendsModel adapterModel = (MustReadFriendsModel) model;
        return new MustReadFriendsAdapter(getContext(), adapterModel.getMustReadFriends());
    }

    @Override
    public final void updateAdapter(Fetcher model) {
        MustReadFriendsModel adapterModel = (MustReadFriendsModel) model;
        MustReadFriendsAdapter adapter = (MustReadFriendsAdapter) this.adapter;
        // When no adapter exists yet, the update is dropped rather than creating one.
        if (adapter != null) {
            adapter.setItems(adapterModel.getMustReadFriends());
        }
    }

    @Override
    public final EmptyView2 createPlaceholderLayout() {
        return new EmptyView2(getContext(), getBinding().placeholderLayout, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON, 0);
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
