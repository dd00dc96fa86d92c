/*
 * A profile list view that shows favorite friends in a FavoriteFriendListAdapter with a brand-new
 * section and a favorites section. When the list is empty it shows a placeholder with an image and
 * a two-line message. createAdapter builds the adapter and keeps it in a field that getAdapter
 * returns, and the selection listener is copied in at that moment. onUpdated reacts only to
 * FriendStore updates: it toggles the placeholder, loads the pending friends into the adapter and
 * sizes the search hint.
 */
package app.feed.ui;

import android.content.Context;
import android.os.Bundle;

import app.adapter.FriendSectionAdapter;
import app.adapter.ContactItem;
import app.adapter.FavoriteFriendListAdapter;
import app.ui.binding.TextStubRowBinding;
import app.followee.BaseProfileListView;
import app.followee.ProfileListItemViewHolder;
import app.feed.BundleBuilder;
import app.feed.FriendStore;
import app.feed.LoadStateHolder;

import com.kakao.story.R;

import java.util.ArrayList;
import java.util.Collection;

public final class FriendListFragment extends BaseProfileListView<TextStubRowBinding> {

    /**
     * Set only by createAdapter, and getAdapter returns null until then, so onUpdated depends on
     * createAdapter having run first.
     */
    public FavoriteFriendListAdapter adapter;

    public FriendListFragment(Context context, TextStubRowBinding viewBinding, Bundle bundle) {
        super(context, viewBinding, bundle);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final FriendSelectionListener createStateHandler() {
        // The empty state shows an image, then the two friend-empty strings joined by a newline,
        // over a light gray background.
        EmptyView2 layout = new EmptyView2(getContext(),
                getBinding().viewStub, EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE, 0);
        layout.setImageRes(R.drawable.img_empty_friends);
        layout.backgroundResId = R.color.light_gray;
        final String message2 = getContext().getString(R.string.desc_for_message_friend_empry)
            + "\n"
            + getContext().getString(R.string.desc_for_message_friend_empry_extra);
        layout.setMessage(message2);
        return layout;
    }

    @Override
    public final FavoriteFriendListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public final FriendSectionAdapter createAdapter(Context context, Bundle bundle) {
        FavoriteFriendListAdapter adapter = new FavoriteFriendListAdapter(context);
        // Two section header items with ids 0 and 1, paired with "!" and a star character
        // respectively.
        adapter.brandNewTag = new ContactItem(
            0, context.getString(R.string.title_for_brandnew_section), "!", false);
        adapter.favoriteTag = new ContactItem(
            1, context.getString(R.string.label_for_favorite_friend), "\u2605", false);
        this.adapter = adapter;

        // The listener is wired only if selectedSection was assigned before this call. Assigning
        // it later does not reach the adapter.
        if (this.selectedSection != null) {
            getAdapter().itemListener = selectedSection;
        }
        return getAdapter();
    }

    @Override
    public final void onUpdated(LoadStateHolder holder, BundleBuilder args) {
        super.onUpdated(holder, args);
        // Updates from any other holder are handled only by the superclass.
        if (!(holder instanceof FriendStore)) {
            return;
        }
        hideWaitingDialog();
        FriendStore friendStore = (FriendStore) holder;
        Collection profileModels = friendStore.pending.values();
        FriendSelectionListener stub = statePlaceholder;
        // apply runs when there are pending friends; reset runs when there are none.
        if (profileModels != null && !profileModels.isEmpty()) {
            stub.apply();
        } else {
            stub.reset();
        }
        getAdapter().setFriends(new ArrayList<>(profileModels));
        // Uses the same count that was just loaded into the adapter, e.g. 3 pending friends give a
        // hint for 3.
        updateSearchHint(profileModels.size());
    }

    @Override
    public final void unRegisterEventBus() {

    }

    public ProfileListItemViewHolder.ProfileItemListener selectedSection;
}
