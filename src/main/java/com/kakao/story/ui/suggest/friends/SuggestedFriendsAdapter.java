/*
 * Supplies a RecyclerView of suggested-friend cards through PagingBaseAdapter's content hooks.
 * setData stores a SuggestedFriendsContents, and its items list then drives the item count,
 * binding and refreshItem lookups. onCreateContentViewHolder inflates recommend_friend_item and
 * wraps its child views in a ViewHolder, which also installs the tap handlers for the card and its
 * delete icon. onBindContentViewHolder fills the thumbnail, name, description and follow button
 * from the model at the position, passing the FriendsItemClickListener to the button. It then
 * records the view with the impression tracker, if one is set. No content rows appear until
 * setData receives contents of that type.
 */
package com.kakao.story.ui.suggest.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.SuggestedFriendModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FriendshipTextButton;
import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.ProfileView;
import com.kakao.story.ui.widget.ReferrerType;
import com.kakao.story.util.StringUtils;

import app.ui.binding.MultiViewHolder;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import suggestedfriends.SuggestedFriendsContents;

import app.clicks2.ClickRouter;

public final class SuggestedFriendsAdapter extends PagingBaseAdapter {
    /**
     * Non-null callback fixed in the constructor and handed to every bound add-friend button.
     */
    public final FriendsItemClickListener listener;
    /**
     * Optional; while it is null, binding skips impression logging entirely.
     */
    public AbstractImpressionTracker mImpressionTracker;
    /**
     * Current data, replaced by setData; when this or its items list is null, the adapter reports
     * zero content items.
     */
    public SuggestedFriendsContents mSuggestedFriendsContents;

    /**
     * Returns zero rather than throwing when no contents or no items list is set, for example
     * before the first setData.
     */
    @Override
    public final int getContentItemCount() {
        SuggestedFriendsContents suggestedFriendsContents = this.mSuggestedFriendsContents;
        return (suggestedFriendsContents == null || suggestedFriendsContents.items == null) ? 0 : suggestedFriendsContents.items.size();
    }
    /**
     * Every position has one view type, the card layout id itself, and onCreateContentViewHolder
     * does not inspect it.
     */
    @Override
    public final int getContentItemViewType(int position) {
        return R.layout.recommend_friend_item;
    }
    /**
     * Redraws the row holding a model equal to data. The items are scanned with their indexes, and
     * the first match's index goes to notifyItemChanged. With items [A, B, C] and data equal to B,
     * position 1 is refreshed. No match, or no contents, means no notification. A null data
     * throws.
     */
    public final void refreshItem(SuggestedFriendModel parcelable) {
        List<SuggestedFriendModel> iterable = null;
        Intrinsics.checkNotNullParameter(parcelable, "data");
        SuggestedFriendsContents suggestedFriendsContents = this.mSuggestedFriendsContents;
        if (suggestedFriendsContents != null) {
            iterable = suggestedFriendsContents.items;
        }
        if (iterable != null) {
            Object it;
            Iterable indexed = CollectionsKt.withIndex((Iterable) iterable);
            Iterator indexedForTest = indexed.iterator();
            while (true) {
                if (!indexedForTest.hasNext()) {
                    it = null;
                    break;
                }
                it = indexedForTest.next();
                // Null-safe equals, so a null entry in items does not throw and never matches a
                // non-null data.
                if (Intrinsics.areEqual(((IndexedValue) it).getValue(), parcelable)) {
                    break;
                }
            }
            // it stays null when the loop runs off the end, which skips the notify.
            IndexedValue indexedForTest2 = (IndexedValue) it;
            if (indexedForTest2 != null)
                notifyItemChanged(indexedForTest2.getIndex());
        }
    }
    /**
     * Position i indexes items directly, so it must be below getContentItemCount().
     */
    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int i, int i2) {
        SuggestedFriendModel suggestedFriendModel = null;
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        SuggestedFriendsContents suggestedFriendsContents = this.mSuggestedFriendsContents;
        // When contents are missing the model stays null, the card's views keep whatever they last
        // showed, and the impression step below still runs.
        if (!(suggestedFriendsContents == null || suggestedFriendsContents.items == null))
            suggestedFriendModel = suggestedFriendsContents.items.get(i);
        if (suggestedFriendModel != null) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            Context context = SuggestedFriendsAdapter.this.context;
            Intrinsics.checkNotNullExpressionValue(context, "access$getContext$p$s-868963402(...)");
            ImageLoader.loadImageDefaults(imageLoader, context, suggestedFriendModel.getProfileThumbnailUrl(), viewHolder.profileThumbnail, ImageOptions.downsampleOptions, null, 112);
            String displayName = suggestedFriendModel.getDisplayName();
            List<String> classes = suggestedFriendModel.getClasses();
            viewHolder.displayNameView.bindName(displayName, classes, false);
            // Spoken label for the delete icon: the display name, a space, then the localized
            // delete text.
            viewHolder.deleteButton.setContentDescription(suggestedFriendModel.getDisplayName() + " " + SuggestedFriendsAdapter.this.context.getResources().getString(R.string.ko_talkback_description_suggested_delete));
            // Both branches set visibility because holders are recycled; without the GONE branch,
            // a row with no description could keep showing a previous row's text.
            if (!StringUtils.isEmpty(suggestedFriendModel.getDesc())) {
                viewHolder.displayMessageView.setVisibility(View.VISIBLE);
                TextView textView = viewHolder.displayMessageView;
                textView.setText(suggestedFriendModel.getDesc());
            } else
                viewHolder.displayMessageView.setVisibility(View.GONE);
            // The button receives the model, the SUGGEST_FEED referrer and the adapter's listener.
            viewHolder.addFriendButton.bind(suggestedFriendModel, ReferrerType.SUGGEST_FEED, SuggestedFriendsAdapter.this.listener);
        }
        AbstractImpressionTracker abstractImpressionTracker = this.mImpressionTracker;
        if (abstractImpressionTracker != null) {
            // The viewable is keyed by the hash code of the holder's root view rather than by the
            // model, so the key follows the view as it is rebound.
            int i3 = viewHolder.itemView.hashCode();
            String profileId = (String) null;
            // iid and display name are passed as null when no model was found at this position.
            String str = suggestedFriendModel != null ? suggestedFriendModel.getIid() : profileId;
            ViewableData.Type type = ViewableData.Type.SUGGESTED_FRIEND_MORE;
            LogCodeResolver.PageCode.PageCodeFactory factory = LogCodeResolver.PageCode.Companion;
            LogPageType type2 = LogPageType.RecommendedFriendMore;
            factory.getClass();
            // The page code string is rebuilt from the RecommendedFriendMore page type on every
            // bind.
            String pageCode = LogCodeResolver.PageCode.PageCodeFactory.create(type2).toString();
            if (suggestedFriendModel != null) {
                profileId = suggestedFriendModel.getDisplayName();
            }
            abstractImpressionTracker.putViewable(i3, str, i, type, pageCode, null, profileId, null);
        }
    }
    /**
     * Looks up each required child of the inflated card in turn. Any missing id ends in the
     * exception below, so a ViewHolder is never built with a null view.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        View inflate = from.inflate( R.layout.recommend_friend_item, viewGroup, false);
        // i2 always holds the id looked up last, so the exception can name the exact view that was
        // missing.
        int i2 = R.id.fl_bottom_btn_layout;
        FrameLayout frameLayout = ViewBindings.findChildViewById(inflate, i2);
        if (frameLayout != null) {
            i2 = R.id.iv_delete;
            ImageView imageView = ViewBindings.findChildViewById(inflate, i2);
            if (imageView != null) {
                i2 = R.id.iv_profile_thumbnail;
                CircleImageView circleImageView = ViewBindings.findChildViewById(inflate, i2);
                if (circleImageView != null) {
                    i2 = R.id.ll_recommend_friends_item_layout;
                    RelativeLayout relativeLayout = ViewBindings.findChildViewById(inflate, i2);
                    if (relativeLayout != null) {
                        i2 = R.id.right_line;
                        View v = ViewBindings.findChildViewById(inflate, i2);
                        if (v != null) {
                            i2 = R.id.tv_add_friend;
                            FriendshipTextButton friendshipTextButton = ViewBindings.findChildViewById(inflate, i2);
                            if (friendshipTextButton != null) {
                                i2 = R.id.tv_display_message;
                                TextView textView = ViewBindings.findChildViewById(inflate, i2);
                                if (textView != null) {
                                    i2 = R.id.tv_display_name;
                                    ProfileNameTextView textView2 = ViewBindings.findChildViewById(inflate, i2);
                                    if (textView2 != null) {
                                        // The layout root must be a FrameLayout; any other root
                                        // type fails this cast.
                                        FrameLayout frameLayout2 = (FrameLayout) inflate;
                                        MultiViewHolder multiViewHolder = new MultiViewHolder(frameLayout2, frameLayout, imageView, circleImageView, relativeLayout, v, friendshipTextButton, textView, textView2);
                                        return new ViewHolder(multiViewHolder);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
    /**
     * Contents of any other ContentList type are stored as null, which empties the list.
     */
    @Override
    public final void setData(ContentList contentList) {
        Intrinsics.checkNotNullParameter(contentList, "contents");
        this.mSuggestedFriendsContents = contentList instanceof SuggestedFriendsContents ? (SuggestedFriendsContents) contentList : null;
    }


    /**
     * Holds typed references to the card's widgets for binding; the root FrameLayout becomes
     * itemView.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_TYPE = 0;
        public final FriendshipTextButton addFriendButton;
        public final ImageView deleteButton;
        public final ProfileNameTextView displayNameView;
        public final TextView displayMessageView;
        public final CircleImageView profileThumbnail;

        public ViewHolder(MultiViewHolder multiViewHolder) {
            super((FrameLayout) multiViewHolder.frameView);
            // Only checks that the item layout is present; the reference is not kept.
            Intrinsics.checkNotNullExpressionValue(multiViewHolder.rootLayout, "llRecommendFriendsItemLayout");
            CircleImageView circleImageView = (CircleImageView) multiViewHolder.trailingLayout;
            Intrinsics.checkNotNullExpressionValue(circleImageView, "ivProfileThumbnail");
            this.profileThumbnail = circleImageView;
            ProfileNameTextView profileNameTextView = (ProfileNameTextView) multiViewHolder.extraView;
            Intrinsics.checkNotNullExpressionValue(profileNameTextView, "tvDisplayName");
            this.displayNameView = profileNameTextView;
            TextView textView = (TextView) multiViewHolder.infoView;
            Intrinsics.checkNotNullExpressionValue(textView, "tvDisplayMessage");
            this.displayMessageView = textView;
            FriendshipTextButton friendshipTextButton = (FriendshipTextButton) multiViewHolder.titleView;
            Intrinsics.checkNotNullExpressionValue(friendshipTextButton, "tvAddFriend");
            this.addFriendButton = friendshipTextButton;
            ImageView imageView = multiViewHolder.imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivDelete");
            this.deleteButton = imageView;
            ((FrameLayout) multiViewHolder.frameView).setOnClickListener(new ClickRouter(this, 21, SuggestedFriendsAdapter.this));
            // The delete icon gets its own DispatchClickListener with this holder and the adapter,
            // separate from the ClickRouter set on the whole card just above.
            this.deleteButton.setOnClickListener(new DispatchClickListener(this, 25, SuggestedFriendsAdapter.this));
        }
    }

    /**
     * A single callback object receives the profile request and follow callbacks, typed to
     * SuggestedFriendModel, along with add, delete and item clicks.
     */
    public interface FriendsItemClickListener extends ProfileView.RequestCallback<SuggestedFriendModel>, ProfileFollowable.FollowCallback<SuggestedFriendModel> {
        void onAddFriendClick(SuggestedFriendModel suggestedFriendModel);
        void onDeleteClick(SuggestedFriendModel suggestedFriendModel);
        void onClickSuggestedFriend(SuggestedFriendModel suggestedFriendModel);
    }

    /**
     * Both arguments are null-checked, and a null throws before the listener is stored.
     */
    public SuggestedFriendsAdapter(Context context, FriendsItemClickListener friendsItemClickListener) {
        super(context, false, true, false, 8, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(friendsItemClickListener, "onFriendsItemClickListener");
        this.listener = friendsItemClickListener;
    }
}
