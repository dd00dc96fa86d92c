/*
 * Friend-request variant of the profile list view. createAdapter builds a
 * FriendRequestSectionAdapter and keeps it in sectionAdapter, and getAdapter returns that field.
 * onUpdated adds the request summary section and the shared favorite id set to that adapter, then
 * hands the update to the base class. createStateHandler supplies an empty-view holder built from
 * the binding's stub, and the event-bus hooks are fixed no-ops.
 */
package app.followee;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewStub;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.util.SingletonIdSet;

import app.adapter.FriendRequestSectionAdapter;
import app.adapter.FriendSectionAdapter;
import listener.DispatchClickListener;
import app.feed.BundleBuilder;
import app.feed.LoadStateHolder;
import app.feed.ui.EmptyViewHolder;
import app.feed.ui.FriendSelectionListener;
import app.ui.binding.MyFriendsFragmentBinding;

import java.util.HashSet;

public final class FriendRequestListView extends BaseProfileListView<MyFriendsFragmentBinding> {

    public int friendCount;
    public int requestCount;
    public int invitationCount;
    public FriendRequestListener requestListener;
    public FriendRequestSectionAdapter sectionAdapter;
    /** Scroll state kept across a favorite change: top offset of the first row, first visible position, section count. */
    public int index;
    public int column;
    public int elementCount;

    @Override
    public final void onUpdated(LoadStateHolder service, BundleBuilder builder) {
        FriendRequestSectionAdapter adapter = this.getAdapter();
        // Added on every update, before the base class handles the new data.
        adapter.addSection(adapter.requestSummaryItem);

        // The shared id set is read while holding the singleton's lock. The adapter then holds
        // that same set object, not a copy.
        SingletonIdSet idSetHolder = SingletonIdSet.getInstance();
        HashSet<Integer> idSet;
        synchronized (idSetHolder) {
            idSet = idSetHolder.ids;
        }
        adapter.favoriteIds = idSet;
        super.onUpdated(service, builder);
    }

    public FriendRequestListView(Context context, MyFriendsFragmentBinding binding, Bundle bundle) {
        super(context, binding, bundle);
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Returns null until createAdapter has stored the adapter.
     */
    @Override
    public final FriendRequestSectionAdapter getAdapter() {
        return this.sectionAdapter;
    }

    @Override
    public FriendSelectionListener createStateHandler() {
        this.getContext();
        ViewStub emptyViewStub = this.getBinding().emptyViewStub;
        // Clicks on the empty view go through a DispatchClickListener bound to this view.
        DispatchClickListener clickListener = new DispatchClickListener(26,this);
        EmptyViewHolder handler= new EmptyViewHolder();
        handler.viewStub = emptyViewStub;
        handler.clickListener = clickListener;
        // The stub is inflated as soon as the holder is built, not when the list first turns out
        // empty.
        handler.inflateEmptyView();
        return handler;
    }

    @Override
    public FriendSectionAdapter createAdapter(Context context, Bundle bundle) {
        // Kept in the field so getAdapter and onUpdated work on this same instance.
        sectionAdapter= new FriendRequestSectionAdapter(context);

        return this.getAdapter();
    }

    /**
     * Callbacks from this list to its owner. Beyond the base refresh callback, the only one added
     * is the jump to the full request list.
     */
    public interface FriendRequestListener extends BaseProfileListView.OnRefreshListener {
        void onGoToFriendsRequestList();
    }
}
