/*
 * Shows the current user's friend list on top of AbstractFriendListLayout. The superclass receives
 * the inflated binding. This class supplies the adapter through createAdapter, an empty state view
 * backed by the binding's stub, and a search hint, and sets up the side indexer in its
 * constructor. Each onUpdated re-applies the adapter's full item list and the cached friend ID set
 * before handing off to the superclass update.
 */
package com.kakao.story.ui.layout.friend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;

import adapter.BaseListAdapter;

import adapter.FriendsListAdapter;

import binding.MyFriendsListLayoutBinding;

import callback.ClickListenerWrapper;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.util.FriendIdSetCache;

import app.feed.ui.EmptyViewContract;
import emptyview.EmptyViewStubController;

import java.util.HashSet;

import service.FriendsService;
import service.ServiceParam;

public final class MyFriendsListLayout extends AbstractFriendListLayout<MyFriendsListLayoutBinding> {
    public int friendCount;
    public int lastPosition;
    public int requestCount;
    public FriendsListListener listener;
    public FriendsListAdapter friendsAdapter;

    public MyFriendsListLayout(FragmentActivity activity) {
        super(activity, MyFriendsListLayoutBinding.inflate(LayoutInflater.from(activity)), null);
        this.setupSideIndexer();
        this.setHintResourceId(com.kakao.story.R.string.text_for_search_in_friends);
    }

    /**
     * Throws if called before createAdapter has stored the adapter.
     */
    @Override
    public final FriendsListAdapter getAdapter() {
        FriendsListAdapter friendsListAdapter = this.friendsAdapter;
        if (friendsListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            return friendsListAdapter;
        }
    }

    @Override
    public final EmptyViewContract createEmptyStateView() {
        getContext();
        ViewStub emptyViewStub = ((MyFriendsListLayoutBinding) getBinding()).vsEmptyView;
        // The empty state controller wraps the binding's vsEmptyView stub, together with a click
        // listener that holds this layout.
        return new EmptyViewStubController(emptyViewStub, new ClickListenerWrapper(21, this));
    }

    @Override
    public final BaseListAdapter createAdapter(Context context, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.friendsAdapter = new FriendsListAdapter(context);
        return getAdapter();
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void onSearchClicked() {
    }

    @Override
    public final void onUpdated(FriendsService service, ServiceParam param) {
        Intrinsics.checkNotNullParameter(service, "service");
        FriendsListAdapter adapter = this.getAdapter();
        // Passes the adapter's allItems back into applyItems so the shown items are rebuilt from
        // that list.
        adapter.applyItems(adapter.allItems);
        FriendIdSetCache cache = FriendIdSetCache.getInstacne();
        HashSet<Integer> idSet;
        // The set is read under the cache's lock. The adapter then holds the same set reference,
        // not a copy.
        synchronized (cache) {
            idSet = cache.idSet;
        }
        Intrinsics.checkNotNullExpressionValue(idSet, "getInstacne().idSet");
        adapter.friendIdSet = idSet;
        // The superclass runs last, so it sees the adapter with its items and ID set already
        // updated.
        super.onUpdated(service, param);
    }

    public interface FriendsListListener extends AbstractFriendListLayout.RefreshListListener {
        void onGoToFriendsRequestList();
    }
}
