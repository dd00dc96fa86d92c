/*
 * Shows friend avatars followed by a trailing "more" cell and reports taps to a listener. The
 * layout inflates a binding whose root is the RecyclerView itself, then builds a FriendsAdapter
 * holding the listener, which it hands to each FriendViewHolder it creates. The adapter's size
 * comes from its itemCount field rather than from the items list, and the last position is always
 * bound as the "more" cell. Binding stores a friend's obj as the avatar's tag, and a click reports
 * that tag, or asks for more when the tag is null.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.j_2;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.evrivex.EvriVexFriendsListener;
import com.kakao.story.ui.widget.CircleImageView;

import binding.HighlightFriendsBinding;

import image.ImageLoadOptions;
import image.ImageLoader;

import items.HighlightItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HighlightRecommendFriendsLayout extends BaseLayout<HighlightFriendsBinding> {

    public final RecyclerView friendsList;
    public final FriendsAdapter friendsAdapter;

    public interface OnFriendClickListener {
        void onItemClick(Object obj);

        void onMoreClick();
    }

    /**
     * Inner, not static, so bind can reach the enclosing layout's getContext for image loading.
     */
    public final class FriendViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_COUNT = 0;
        public final CircleImageView avatar;
        public final OnFriendClickListener listener;

        public FriendViewHolder(View itemView, OnFriendClickListener listener) {
            super(itemView);

            this.listener = listener;

            avatar = (CircleImageView) itemView.findViewById(R.id.iv_friends_ico);
        }

        /**
         * A null item makes the "more" cell; a friend whose obj is null also leaves the tag null,
         * so its avatar triggers onMoreClick too.
         */
        public void bind(FriendItems.FriendItem viewItem) {
            CircleImageView avatar = this.avatar;
            if(viewItem == null) {
                // The tag must be cleared because holders are recycled; a leftover tag would make
                // this cell report the previous friend.
                avatar.setTag(null);
                avatar.setImageResource(R.drawable.btn_find_friend_more);
            } else {
                avatar.setTag(viewItem.obj);
                ImageLoader.loadImage(ImageLoader.INSTANCE,
                        HighlightRecommendFriendsLayout.this.getContext(),
                        viewItem.imageUrl,
                        this.avatar,
                        ImageLoadOptions.PROFILE_THUMBNAIL,
                        null,
                        112);
            }
            // An untagged avatar is the trailing "more" button
            avatar.setOnClickListener(view -> {
                Object tag = view.getTag();
                if(tag == null) {
                    listener.onMoreClick();
                } else {
                    listener.onItemClick(tag);
                }
            });
        }
    }

    public final class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Counts the trailing "more" cell too: with itemCount 4, positions 0 to 2 come from items
         * and position 3 is the "more" cell, so items must hold at least itemCount - 1 entries.
         */
        public int itemCount;
        /**
         * May be null, in which case every position binds as a "more" cell.
         */
        public List<FriendItems.FriendItem> items;
        public final OnFriendClickListener listener;

        /**
         * The EvriVexFriendsListener is kept as the OnFriendClickListener handed to every
         * holder.
         */
        public FriendsAdapter(EvriVexFriendsListener listener, boolean showNoFriendsText) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FriendViewHolder vh = (FriendViewHolder) holder;

            FriendItems.FriendItem item = null;
            // Position itemCount - 1 is checked first, so the last cell never reads items; with
            // itemCount 0 nothing is bound.
            if(position == itemCount - 1) {
                vh.bind(item);
            } else {
                List<FriendItems.FriendItem> items = this.items;
                vh.bind(items != null ? (FriendItems.FriendItem) items.get(position) : item);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.highlight_friends_item, parent, false);
            return new FriendViewHolder(view, listener);
        }
    }

    /**
     * Section of type friend_list whose title depends on whose story it is, while its action text
     * is always title_for_my_set.
     */
    public static final class FriendItems implements HighlightItem {

        public final ArrayList<FriendItem> items = new ArrayList<>();

        @Override
        public HighlightModel.Type getType() {
            return HighlightModel.Type.friend_list;
        }

        @Override
        public Preferences.OpenOption getOpenOption() {
            // Reads the open option from the Preferences instance on each call rather than storing
            // it.
            return Preferences.getInstance().getOpenOption();
        }

        @Override
        public void clear() {
        }

        @Override
        public int getActionTextResId(final boolean isMyStory) {
            return R.string.title_for_my_set;
        }

        @Override
        public int getTitleResId(final boolean isMyStory) {
            return isMyStory ? R.string.title_for_my_friends : R.string.common_friends;
        }

        @Override
        public boolean isNew() {
            return false;
        }

        /**
         * One friend cell: imageUrl is loaded into the avatar and obj becomes its click tag; the
         * no-argument form leaves all three fields null.
         */
        public static final class FriendItem {

            public final String  imageUrl;
            public final String  displayName;
            public final Object  obj;

            public FriendItem() {
                this(null, null, null);
            }

            /**
             * Takes obj first, then url, then displayName, an order unlike the field declarations.
             */
            public FriendItem(Object obj, String url, String displayName) {
                this.imageUrl = url;
                this.displayName = displayName;
                this.obj = obj;
            }

            @Override
            public boolean equals(Object o) {
                if(this == o) return true;
                if(!(o instanceof FriendItem)) return false;
                FriendItem friendItem = (FriendItem) o;
                if(!Objects.equals(imageUrl, friendItem.imageUrl)) return false;
                if(!Objects.equals(displayName, friendItem.displayName)) return false;
                if(!Objects.equals(obj, friendItem.obj)) return false;
                return true;
            }

            /**
             * Hashes the same three fields that equals compares, a null field counting as 0, so an
             * item with all fields null hashes to 0.
             */
            @Override
            public int hashCode() {
                int result = imageUrl == null ? 0 : imageUrl.hashCode();
                result = 31 * result + (displayName == null ? 0 : displayName.hashCode());
                result = 31 * result + (obj == null ? 0 : obj.hashCode());
                return result;
            }

            @Override
            public String toString() {
                return "ViewItem(imageUrl=" +
                        imageUrl +
                        ", displayName=" +
                        displayName +
                        ", obj=" +
                        obj +
                        ")";
            }
        }
    }

    public HighlightRecommendFriendsLayout(Context context,
                                           EvriVexFriendsListener listener,
                                           boolean showNoFriendsText) {
        super(context, inflateBinding(context));

        RecyclerView recyclerView = getBinding().rvFriends;
        friendsList = recyclerView;

        friendsAdapter = new FriendsAdapter(listener, showNoFriendsText);
    }

    // Inflates the layout whose root is the friends list itself
    private static HighlightFriendsBinding inflateBinding(Context context) {
        View view = j_2.f("context", context, context, "layoutInflater", R.layout.highlight_friends_layout, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) view;
        // The root view is the list itself, so the same RecyclerView is passed as both the root
        // and the rvFriends field.
        return new HighlightFriendsBinding(recyclerView, recyclerView);
    }

    /**
     * Has no observer and no event bus subscriptions, so register and unregister do nothing.
     */
    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }
}
