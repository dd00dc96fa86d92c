/*
 * Builds a horizontal list of partial friend histories, where each row shows profile thumbnails, a
 * name line and a delete button. The constructor inflates the section layout, checks the required
 * views, attaches a linear layout manager and the nested adapter, and keeps the views in a
 * RecyclerHolder. setFriends swaps the adapter's list and redraws everything. On each bind the
 * adapter looks up each profile id in FriendStore, drops ids it cannot find, and builds the
 * thumbnails and names from the rest. Row taps and delete taps go to the
 * PartialFriendHistoryListener given at construction, which may be null.
 */
package app.followee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.android.widget.MultiProfileView;
import com.kakao.story.data.model.PartialFriendHistoryModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;

import kotlin.collections.CollectionsKt;
import ui.holder.FriendRequestSectionBinding;
import ui.holder.RecyclerHolder;

import app.feed.FriendStore;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PartialFriendHistoriesView {
    /**
     * Owned by this view; setFriends writes its items directly.
     */
    public final PartialFriendHistoryAdapter adapter;
    public final RecyclerHolder binding;

    public interface PartialFriendHistoryListener {

        void onClickDeletePartialFriendHistory(PartialFriendHistoryModel partialFriendHistoryModel, View view);

        void onClickPartialFriendHistory(PartialFriendHistoryModel partialFriendHistoryModel);
    }

    public PartialFriendHistoriesView(Context context, PartialFriendHistoryListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        PartialFriendHistoryAdapter adapter = new PartialFriendHistoryAdapter(context, listener);
        this.adapter = adapter;
        View inflate = LayoutInflater.from(context).inflate(R.layout.partial_friend_histories_layout, null, false);
        // i holds the id being looked up, so the exception below can name the missing view.
        int i = R.id.rv_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.rv_list);
        if (recyclerView != null) {
            i = R.id.tv_section_name;
            TextView textView = ViewBindings.findChildViewById(inflate, R.id.tv_section_name);
            if (textView != null) {
                LinearLayout linearLayout = (LinearLayout) inflate;
                RecyclerHolder recyclerHolder = new RecyclerHolder(linearLayout, recyclerView, textView, 1);
                // Orientation 0 with no reverse layout gives a left-to-right horizontal list.
                recyclerView.setLayoutManager(new SafeLinearLayoutManager(context, 0, false));
                recyclerView.setAdapter(adapter);
                // binding is assigned only on success; every failed lookup ends in the throw
                // below.
                this.binding = recyclerHolder;
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Shows the given histories in the horizontal list, replacing what it showed before.
     */
    public final void setFriends(List<PartialFriendHistoryModel> histories) {
        // The list is stored as given, not copied, and notifyDataSetChanged rebinds every row. A
        // null list shows no rows, since getItemCount then returns 0.
        adapter.items = histories;
        adapter.notifyDataSetChanged();
    }

    public static final class PartialFriendHistoryAdapter extends RecyclerView.Adapter {
        public final Context context;
        /**
         * Null until setFriends is called; null entries are skipped by onBindViewHolder.
         */
        public List<PartialFriendHistoryModel> items;
        /**
         * May be null; every click handler checks it before calling.
         */
        public final PartialFriendHistoryListener listener;

        public final class PartialFriendHistoryViewHolder extends RecyclerView.ViewHolder {
            public static final int LAYOUT_TYPE = 0;
            public final FriendRequestSectionBinding binding;
            public final PartialFriendHistoryListener listener;

            public PartialFriendHistoryViewHolder(FriendRequestSectionBinding friendRequestSectionBinding, PartialFriendHistoryListener onPartialFriendHistoryListener) {
                super(layoutOf(friendRequestSectionBinding));
                this.binding = friendRequestSectionBinding;
                this.listener = onPartialFriendHistoryListener;
            }
        }

        public PartialFriendHistoryAdapter(Context context, PartialFriendHistoryListener onPartialFriendHistoryListener) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.listener = onPartialFriendHistoryListener;
            // Ids are positions, not stable keys, matching getItemId below.
            setHasStableIds(false);
        }

        // Root view of the item binding, needed before the holder's super call.
        private static LinearLayout layoutOf(FriendRequestSectionBinding friendRequestSectionBinding) {
            int i = friendRequestSectionBinding.variant;
            ViewGroup viewGroup = friendRequestSectionBinding.rootView;
            switch (i) {
                case 1:
                    return (LinearLayout) viewGroup;
                default:
                    return (LinearLayout) viewGroup;
            }
        }

        @Override
        public int getItemCount() {
            List<PartialFriendHistoryModel> list = this.items;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int i) {
            // Returns the position itself, so an item's id changes whenever rows shift.
            return i;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PartialFriendHistoryViewHolder partialFriendHistoryViewHolder = (PartialFriendHistoryViewHolder) viewHolder;
            Intrinsics.checkNotNullParameter(partialFriendHistoryViewHolder, "holder");
            List<PartialFriendHistoryModel> list = this.items;
            // A null list or a null entry at this position leaves the holder as it was, keeping
            // any listeners and images from an earlier bind.
            if (list != null) {
                PartialFriendHistoryModel partialFriendHistoryModel = list.get(i);
                if (partialFriendHistoryModel != null) {
                    // Listeners are set on every bind because holders are reused. Each one
                    // captures this bind's model, so a tap reports the row's current history.
                    partialFriendHistoryViewHolder.itemView.setOnClickListener(v -> {
                        PartialFriendHistoryListener itemListener = partialFriendHistoryViewHolder.listener;
                        if (itemListener != null) {
                            itemListener.onClickPartialFriendHistory(partialFriendHistoryModel);
                        }
                    });
                    ArrayList<ProfileModel> arrayList = new ArrayList<>();
                    // Ids missing from FriendStore are skipped, so the profile list can be shorter
                    // than the id list or even empty.
                    for (Number num : partialFriendHistoryModel.getProfileIds()) {
                        int intValue = num.intValue();
                        kotlin.Lazy instanceHolder = FriendStore.lazyInstance;
                        ProfileModel profile = FriendStore.Companion.getInstance().getProfile(intValue);
                        if (profile == null) {
                            continue;
                        }
                        arrayList.add(profile);
                    }
                    ((ImageView) partialFriendHistoryViewHolder.binding.tvSectionCount).setOnClickListener(v -> {
                        PartialFriendHistoryListener deleteListener = partialFriendHistoryViewHolder.listener;
                        if (deleteListener != null) {
                            deleteListener.onClickDeletePartialFriendHistory(partialFriendHistoryModel, v);
                        }
                    });
                    // If no profile is found, thumbnails and text are cleared.
                    if (arrayList.size() > 0) {
                        ArrayList arrayList2 = new ArrayList();
                        // For each profile the thumbnail URL is used, or the full image URL when
                        // the thumbnail is null.
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                        for (ProfileModel profileModel : arrayList) {
                            arrayList3.add(profileModel.getProfileThumbnailUrl() != null ? profileModel.getProfileThumbnailUrl()
                                    : profileModel.getProfileImageUrl());
                        }
                        arrayList2.addAll(arrayList3);
                        // The URL list goes to the MultiProfileView held in the binding's
                        // tvSectionName field.
                        FriendRequestSectionBinding friendRequestSectionBinding = partialFriendHistoryViewHolder.binding;
                        ((MultiProfileView) friendRequestSectionBinding.tvSectionName).setImageUrl(arrayList2);
                        // Only the first found profile's name is shown; the rest are counted.
                        // Example: ids [5, 7, 9] with 7 missing give two profiles, so the first
                        // name is used with the more-than-maxcount format and a count of 2 - 1 =
                        // 1.
                        String displayName = arrayList.get(0).getDisplayName();
                        int size = arrayList.size();
                        View view = friendRequestSectionBinding.vDivider;
                        PartialFriendHistoryAdapter adapter = this;
                        if (size > 1) {
                            TextView textView = (TextView) view;
                            qk.a_2 formatter = qk.a_2.c(adapter.context, R.string.format_partial_friend_history_names_more_than_maxcount);
                            formatter.e(ContextCompat.getColor(adapter.context, R.color.text_type0), displayName, "name", true);
                            formatter.f(arrayList.size() - 1, "count");
                            textView.setText(formatter.b());
                        } else {
                            TextView textView2 = (TextView) view;
                            qk.a_2 formatter = qk.a_2.c(adapter.context, R.string.format_partial_friend_history_names);
                            formatter.e(ContextCompat.getColor(adapter.context, R.color.text_type0), displayName, "name", true);
                            textView2.setText(formatter.b());
                        }
                    } else {
                        ((MultiProfileView) partialFriendHistoryViewHolder.binding.tvSectionName).removeAllViews();
                        ((TextView) partialFriendHistoryViewHolder.binding.vDivider).setText("");
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Inflated with no parent, so the root's layout parameters from the XML are dropped.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.partial_friend_history_item, null, false);
            // i2 tracks the id under check, so the exception names the first missing view.
            int i2 = R.id.iv_delete;
            ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.iv_delete);
            if (imageView != null) {
                i2 = R.id.mpv_profile_thumbnail;
                MultiProfileView multiProfileView = ViewBindings.findChildViewById(inflate, R.id.mpv_profile_thumbnail);
                if (multiProfileView != null) {
                    i2 = R.id.tv_profile_name;
                    TextView textView = ViewBindings.findChildViewById(inflate, R.id.tv_profile_name);
                    if (textView != null) {
                        // Holds the delete image, the thumbnail view and the name text, with 2 as
                        // the last argument; every holder gets this adapter's listener.
                        FriendRequestSectionBinding friendRequestSectionBinding = new FriendRequestSectionBinding((LinearLayout) inflate, imageView, multiProfileView, textView, 2);
                        return new PartialFriendHistoryViewHolder(friendRequestSectionBinding, this.listener);
                    }
                }
            }
            // Reached when any of the three views is absent, and names the id that failed.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        }
    }
}
