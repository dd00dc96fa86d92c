/*
 * Lists friend requests under a summary row, a brand-new section and a favorite section. The
 * summary row has its own view type and holder, and it shows a badge or a pending-invitation
 * count. The brand-new section's id set is the shared SingletonIdSet, read once in the
 * constructor. Search hides the summary row. menuExecutor must be set before friend holders are
 * created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.feed.FriendStore;
import app.followee.FriendRequestListView;
import app.followee.ProfileContextMenuController;
import app.followee.ProfileListItemViewHolder;
import app.prefs.RequestParamPreference;
import app.ui.binding.ProfileMediaItemBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.util.SingletonIdSet;

import java.util.HashSet;
import kotlin.jvm.internal.Intrinsics;

public final class FriendRequestSectionAdapter extends FriendSectionAdapter<FriendSectionAdapter.FriendViewHolder> {
    public final ContactItem brandNewItem;
    public FriendRequestListView.FriendRequestListener listener;
    public HashSet<Integer> favoriteIds;
    public final ContactItem favoriteItem;
    public ProfileContextMenuController menuExecutor;
    public final ContactItem requestSummaryItem;

    public final class FriendRequestSummaryViewHolder extends RecyclerView.ViewHolder {
        public final ProfileMediaItemBinding binding;

        public FriendRequestSummaryViewHolder(ProfileMediaItemBinding profileMediaItemBinding) {
            super((LinearLayout) profileMediaItemBinding.rootView);
            this.binding = profileMediaItemBinding;
        }
    }

    public FriendRequestSectionAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Section items get ids 0, 1 and 2. The summary item is disabled right after the favorite
        // id set is read.
        this.requestSummaryItem = new ContactItem(0, "request summry", "", true);
        String string = context.getString(R.string.title_for_brandnew_section);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.brandNewItem = new ContactItem(1, string, "!", false);
        String string2 = context.getString(R.string.label_for_favorite_friend);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        ContactItem contactItem = new ContactItem(2, string2, "\u2605", false);
        contactItem.selected = false;
        this.favoriteItem = contactItem;
        SingletonIdSet singletonIdSet = SingletonIdSet.getInstance();
        HashSet<Integer> idSet;
        // The lock is the singleton itself, so the read follows any writer that holds the same
        // lock. Only the set's reference is stored, so later changes to that set are seen here
        // too.
        synchronized (singletonIdSet) {
            idSet = singletonIdSet.ids;
        }
        Intrinsics.checkNotNullExpressionValue(idSet, "getIdSet(...)");
        this.favoriteIds = idSet;
        this.requestSummaryItem.enabled = false;
    }

    @Override
    public final void onFriendAdded(ProfileModel profileModel) {
        // The two tests are independent. A profile marked favorite whose id is also in favoriteIds
        // lands in both the favorite and brand-new sections.
        Intrinsics.checkNotNullParameter(profileModel, "friend");
        if (profileModel.isFavorite()) {
            addFriend(this.favoriteItem, profileModel, null);
        }
        if (this.favoriteIds.contains(profileModel.getId())) {
            addFriend(this.brandNewItem, profileModel, null);
        }
    }

    @Override
    public final int getItemViewType(int i) {
        // Any row belonging to the summary section reports type 1, which createSectionHolder turns
        // into the summary layout. All other rows keep the base type.
        return this.items.get(i).section == this.requestSummaryItem ? 1 : super.getItemViewType(i);
    }

    @Override
    public final void onBindFriend(FriendSectionAdapter.FriendViewHolder friendViewHolder, ProfileModel profileModel) {
        ProfileListItemViewHolder profileListItemViewHolder = (ProfileListItemViewHolder) friendViewHolder;
        Intrinsics.checkNotNullParameter(profileListItemViewHolder, "viewHolder");
        profileListItemViewHolder.itemListener = this.listener;
        profileListItemViewHolder.bindProfile(profileModel, false);
    }

    @Override
    public final void bindSectionHeader(RecyclerView.ViewHolder viewHolder, ContactItem contactItem) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // A null item or any other section uses the base header binding. Only the summary item
        // gets the custom path.
        if (contactItem == null || contactItem != this.requestSummaryItem) {
            super.bindSectionHeader(viewHolder, contactItem);
            return;
        }
        FriendRequestSummaryViewHolder friendRequestSummaryViewHolder = (FriendRequestSummaryViewHolder) viewHolder;
        // Reads the store's lazy instance holder before the instance itself.
        kotlin.Lazy storeHolder = FriendStore.lazyInstance;
        int invitationCount = FriendStore.Companion.getInstance().invitationCount;
        com.google.android.material.datepicker.r_2 clickListener = new com.google.android.material.datepicker.r_2(9, this);
        ProfileMediaItemBinding profileMediaItemBinding = friendRequestSummaryViewHolder.binding;
        ((RelativeLayout) profileMediaItemBinding.containerView).setOnClickListener(clickListener);
        // The received_count preference wins over the invitation count. For example,
        // received_count 2 shows the badge and returns before the count view is touched.
        // received_count 0 with 3 invitations hides the badge and shows "3". With received_count 0
        // and no invitations, both are hidden.
        boolean z = RequestParamPreference.getInstance().getInt("received_count", 0) > 0;
        ImageView imageView = (ImageView) profileMediaItemBinding.badgeView;
        // On this early return the count view keeps whatever visibility and text it had from
        // earlier binds.
        if (z) {
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        imageView.setVisibility(View.GONE);
        TextView textView = (TextView) profileMediaItemBinding.countView;
        if (invitationCount > 0) {
            textView.setText(String.valueOf(invitationCount));
            textView.setVisibility(View.VISIBLE);
            return;
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    public final FriendSectionAdapter.FriendViewHolder createFriendHolder() {
        ProfileListItemViewHolder.ProfileIconType profileIconType = ProfileListItemViewHolder.ProfileIconType.FAVORITE;
        ProfileContextMenuController profileContextMenuController = this.menuExecutor;
        // The holder is built with menuExecutor, which must already be set, or this check throws.
        Intrinsics.checkNotNull(profileContextMenuController);
        return new ProfileListItemViewHolder(this.context, profileIconType, profileContextMenuController, null, false, 50);
    }

    @Override
    public final RecyclerView.ViewHolder createSectionHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (i == 1) {
            Context context = viewGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            LayoutInflater from = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(from, "from(...)");
            View inflate = from.inflate(R.layout.friend_request_summary, null, false);
            // The five child views are checked in order. i2 tracks the id being sought, so the
            // thrown message names the first missing one.
            int i2 = R.id.friend_request_layer;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(inflate, i2);
            if (relativeLayout != null) {
                i2 = R.id.iv_arrow;
                ImageView imageView = ViewBindings.findChildViewById(inflate, i2);
                if (imageView != null) {
                    i2 = R.id.iv_new_badge;
                    ImageView imageView2 = ViewBindings.findChildViewById(inflate, i2);
                    if (imageView2 != null) {
                        i2 = R.id.tv_recv_count;
                        TextView textView = ViewBindings.findChildViewById(inflate, i2);
                        if (textView != null) {
                            i2 = R.id.tv_request_item_title;
                            TextView textView2 = ViewBindings.findChildViewById(inflate, i2);
                            if (textView2 != null) {
                                ProfileMediaItemBinding profileMediaItemBinding = new ProfileMediaItemBinding((LinearLayout) inflate, relativeLayout, imageView, imageView2, textView, textView2, 0);
                                return new FriendRequestSummaryViewHolder(profileMediaItemBinding);
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        }
        // Types other than 1 go to the base section holder.
        return super.createSectionHolder(viewGroup, i);
    }

    @Override
    public final void onSearchStateChanged(boolean z) {
        // While searching, the summary section is removed, and it is added back when search ends.
        ContactItem contactItem = this.requestSummaryItem;
        if (z) {
            removeSection(contactItem);
            return;
        }
        addSection(contactItem);
    }
}
