/*
 * List screen for must-read friends, built on FetcherListViewHolder. It casts the fetcher it
 * receives to MustReadFriendsModel, builds a FriendListAdapter from its friends on first data and
 * refreshes that adapter on later updates. It shows an EmptyView2 in the binding's empty-view
 * container, and its event bus hooks are empty.
 */
package app.feed3;

import android.content.Context;

import app.adapter.FriendListAdapter;
import app.adapter.HeaderFooterAdapter;
import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.MustReadFriendsModel;
import app.ui.binding.CommentLikesBinding;
import app.feed.ui.EmptyView2;

public final class MustReadFriendsFragment extends FetcherListViewHolder {

    public MustReadFriendsFragment(Context context, CommentLikesBinding binding) {
        super(context, binding);
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final HeaderFooterAdapter createAdapter(Fetcher model) {
        // The cast throws ClassCastException if the holder is fed any other Fetcher.
        MustReadFriendsModel mustReadFriendsModel = (MustReadFriendsModel) model;
        return new FriendListAdapter(
                this.getContext(), mustReadFriendsModel.getMustReadFriends()
        );
    }

    @Override
    public final void updateAdapter(Fetcher model) {
        MustReadFriendsModel mustReadFriendsModel = (MustReadFriendsModel) model;
        HeaderFooterAdapter adapter = (FriendListAdapter) this.adapter;
        // Does nothing if no adapter has been created yet.
        if (adapter != null) {
            adapter.updateItems(mustReadFriendsModel.getMustReadFriends());
        }
    }

    @Override
    public final EmptyView2 createLoader() {
        Context context = this.getContext();
        CommentLikesBinding binding = (CommentLikesBinding) this.getBinding();
        return new EmptyView2(context, binding.emptyViewContainer, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON, 0);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

}
