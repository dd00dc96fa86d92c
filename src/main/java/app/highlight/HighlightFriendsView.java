/*
 * Inflates a friend highlight section whose root view is a RecyclerView, and supplies the adapter,
 * view holder and item model that fill it. FriendsHighlightItems carries the section's friend
 * entries and its HighlightItem answers: type, exposure permission, titles and collapsibility.
 * FriendsAdapter binds each position to a FriendViewHolder, which loads a friend's profile image
 * or, in the final slot, shows a more button. The adapter's row count comes from its own itemCount
 * field rather than from the list size, so whoever fills items must set itemCount to match. The
 * event-bus hooks do nothing, and hasObserver reports false.
 */
package app.highlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.evrivex.RecommendFriendsSectionListener;
import com.kakao.story.ui.widget.CircleImageView;

import app.ui.binding.DualRecyclerBinding;
import kotlin.jvm.internal.Intrinsics;
import app.click.DispatchClickListener;
import app.util.CommonUtilsKt;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.feed.ui.BaseLayout;

import java.util.ArrayList;
import java.util.List;

public final class HighlightFriendsView extends BaseLayout<DualRecyclerBinding> {
    /**
     * Row source for the friends list; it shows no rows until its itemCount is set above zero.
     */
    public final FriendsAdapter adapter;
    public final RecyclerView friendsList;

    public HighlightFriendsView(Context context, RecommendFriendsSectionListener listener, boolean isMine) {
        super(context, createBinding(context));
        RecyclerView recyclerView = getBinding().secondList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvFriends");
        // The binding's secondList is the inflated root RecyclerView itself, because createBinding
        // passes that view for both fields.
        this.friendsList = recyclerView;
        this.adapter = new FriendsAdapter(listener, isMine);
    }

    private static DualRecyclerBinding createBinding(Context context) {
        // Inflates with no parent, so the root gets no layout params from a container; the root
        // must be a RecyclerView, or the cast below throws ClassCastException.
        View rootView = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)").inflate(R.layout.highlight_friends_layout, null, false);
        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView;
            return new DualRecyclerBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * Inner, not static, because bind reads the enclosing view's context for image loading, so it
     * must be created through a HighlightFriendsView instance.
     */
    public final class FriendViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final CircleImageView profileImage;
        public final FriendsListener listener;

        public FriendViewHolder(View view, FriendsListener listener) {
            super(view);
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
            View friendIcon = view.findViewById(R.id.iv_friends_ico);
            Intrinsics.checkNotNullExpressionValue(friendIcon, "findViewById(...)");
            this.profileImage = (CircleImageView) friendIcon;
        }

        /**
         * Binding null turns the slot into the more button: the tag is cleared so the recycled
         * view carries no friend object from an earlier bind, and a fixed drawable replaces the
         * profile image. A non-null item puts its obj on the tag and loads imageUrl with the
         * small-profile options.
         */
        public final void bind(FriendsHighlightItems.FriendViewItem viewItem) {
            CircleImageView circleImageView = this.profileImage;
            if (viewItem == null) {
                circleImageView.setTag(null);
                circleImageView.setImageResource(R.drawable.btn_find_friend_more);
            } else {
                circleImageView.setTag(viewItem.obj);
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                Context context = HighlightFriendsView.this.getContext();
                ImageLoader.loadImageDefaults(imageLoader, context, viewItem.imageUrl, this.profileImage, ImageOptions.smallProfileOptions, null, 112);
            }
            // Set on every bind, which replaces any earlier listener on the recycled view; the
            // holder itself is handed to the dispatcher.
            circleImageView.setOnClickListener(new DispatchClickListener(10, this));
        }
    }

    public interface FriendsListener {
        void onFriendClick(Object obj);

        void onMoreClick();
    }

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

    public static final class FriendsHighlightItems implements HighlightItem {
        public final ArrayList<FriendViewItem> items = new ArrayList<>();

        @Override
        public final HighlightModel.Type getType() {
            return HighlightModel.Type.friend_list;
        }

        @Override
        public final UserSettingPreference.ExposePermission getPreferences() {
            // Reads the friend exposure setting from the shared preference instance each time it
            // is called.
            return UserSettingPreference.getInstance2().getExposeFriendPermission();
        }

        @Override
        public final int getSetTitleRes(boolean isMine) {
            // Returns the same resource whether or not isMine is set.
            return R.string.title_for_my_set;
        }

        @Override
        public final int getTitleRes(boolean isMine) {
            return isMine ? R.string.title_for_my_friends : R.string.common_friends;
        }

        @Override
        public final boolean isCollapsible() {
            return false;
        }

        /**
         * Value object for one friend; equality and hashing cover all three fields and handle
         * nulls, so items with equal url, name and obj are interchangeable in hashed collections.
         */
        public static final class FriendViewItem {
            public final Object obj;
            public final String displayName;
            public final String imageUrl;

            public FriendViewItem() {
                this(null, null, null);
            }

            public FriendViewItem(Object obj, String imageUrl, String displayName) {
                this.imageUrl = imageUrl;
                this.displayName = displayName;
                this.obj = obj;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof FriendViewItem)) {
                    return false;
                }
                FriendViewItem friendViewItem = (FriendViewItem) other;
                if (!Intrinsics.areEqual(this.imageUrl, friendViewItem.imageUrl) || !Intrinsics.areEqual(this.displayName, friendViewItem.displayName) || !Intrinsics.areEqual(this.obj, friendViewItem.obj)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // The hash is ((h(imageUrl) * 31) + h(displayName)) * 31 + h(obj), and null fields
                // count as 0. For example, all-null fields give 0, and a lone imageUrl with hash 2
                // gives 2 * 31 * 31 = 1922.
                String url = this.imageUrl;
                int objHash = 0;
                int urlHash = (url == null ? 0 : url.hashCode()) * 31;
                String name = this.displayName;
                int combined = (urlHash + (name == null ? 0 : name.hashCode())) * 31;
                Object obj = this.obj;
                if (obj != null) {
                    objHash = obj.hashCode();
                }
                return combined + objHash;
            }

            @Override
            public final String toString() {
                return "ViewItem(imageUrl=" + this.imageUrl + ", displayName=" + this.displayName + ", obj=" + this.obj + ")";
            }
        }
    }

    /**
     * Inner so it can build inner FriendViewHolder instances; the row count is independent of
     * items, and the last row is reserved for the more button.
     */
    public final class FriendsAdapter extends RecyclerView.Adapter {
        /**
         * Friends in display order; if this stays null, every bound row shows the more button.
         */
        public List<FriendsHighlightItems.FriendViewItem> items;
        /**
         * Total rows including the trailing more button, so normally the friend count plus one; it
         * starts at 0, which shows nothing.
         */
        public int itemCount;
        public final FriendsListener listener;

        public FriendsAdapter(RecommendFriendsSectionListener listener, boolean isMine) {
            // The section listener is stored as the FriendsListener that is handed to every
            // holder.
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.itemCount;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
            // The last position has no item and shows the more button
            if (position == this.itemCount - 1) {
                friendViewHolder.bind(null);
                return;
            }
            // Positions before the last one index items directly, so items must hold at least
            // itemCount - 1 entries or get throws IndexOutOfBoundsException. For example,
            // itemCount 4 with three friends binds friends 0 to 2, and the more button at position
            // 3.
            List<FriendsHighlightItems.FriendViewItem> list = this.items;
            friendViewHolder.bind(list != null ? list.get(position) : null);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflating against parent without attaching gives the row layout params from the
            // RecyclerView; viewType is ignored because every row uses the same layout.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlight_friends_item, parent, false);
            Intrinsics.checkNotNull(itemView);
            return HighlightFriendsView.this.new FriendViewHolder(itemView, this.listener);
        }
    }
}
