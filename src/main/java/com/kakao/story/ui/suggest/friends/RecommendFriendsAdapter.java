/*
 * Supplies a RecyclerView list of suggested friends, one row for each item of the
 * SuggestedFriendsData given to setData. Each row is inflated from the layout id returned as its
 * view type and wrapped in a RecommendFriendsItemViewHolder. onBindContentViewHolder then fills in
 * the avatar, the name, an optional description and a single action button. That button's label,
 * look and callback depend on the follow flag and the relation state. Row and delete-icon
 * listeners are attached once per holder and look up the model by adapter position at click time.
 * Action-button listeners are attached again on every bind.
 */
package com.kakao.story.ui.suggest.friends;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.data.model.SuggestedFriendModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.RecyclerItemData;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.tracking.TrackingCode;
import com.kakao.story.ui.tracking.action.ActionTracker;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class RecommendFriendsAdapter extends BaseRecyclerAdapter {

    /**
     * Read by getItem, getContentItemCount and getItems; null, or null items, counts as an empty
     * list with zero rows.
     */
    SuggestedFriendsData data = null;
    /**
     * Nothing in this class assigns it; while it is null, the per-row tracking at the end of
     * onBindContentViewHolder is skipped.
     */
    ActionTracker actionTracker;
    OnFriendActionListener listener = null;

    public RecommendFriendsAdapter(Context context, OnFriendActionListener listener) {
        super(context, false, true);

        this.listener = listener;
    }

    @Override public void setData(RecyclerItemData recyclerItemData) {
        // This is an unchecked cast, so passing any other RecyclerItemData subtype throws
        // ClassCastException. No change notification is sent from here.
        this.data = (SuggestedFriendsData) recyclerItemData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // viewType is the layout resource id from getContentItemViewType, so it goes straight to
        // inflate. attachToRoot is false because RecyclerView attaches the row itself.
        View filterLayout = inflater.inflate(viewType, viewGroup, false);

        return new RecommendFriendsItemViewHolder(filterLayout);
    }

    /**
     * Row action callbacks; each one receives the model of the row that was tapped.
     */
    public interface OnFriendActionListener {
        void onItemClick(SuggestedFriendModel info);

        void onDeleteClick(SuggestedFriendModel info);

        void onAddFriendClick(SuggestedFriendModel info);

        void onCancelFriendRequestClick(SuggestedFriendModel info);

        void onAcceptFollowClick(SuggestedFriendModel info);

        void onUnfollowClick(SuggestedFriendModel info);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, int dataIdx) {
        final SuggestedFriendModel model = getItem(position);

        final RecommendFriendsItemViewHolder holder = (RecommendFriendsItemViewHolder) viewHolder;

        ImageLoader.getInstance().displayImage(
                model.getProfileThumbnailUrl(),
                holder.profileImg,
                ImageOptions.PROFILE_THUMBNAIL
        );

        holder.nameText.setName(model.getDisplayName(), model.getClasses(), false);

        // Gives the delete icon a spoken label: the display name, a space, then the localized
        // delete description, so screen readers announce whose suggestion is removed.
        holder.deleteBtn.setContentDescription(
                model.getDisplayName() + " " +
                        context.getResources().getString(R.string.ko_talkback_description_suggested_delete));

        // An empty description hides the subtitle with GONE. VISIBLE is set again in the other
        // branch because a recycled holder may still be hidden.
        if (!StringUtils.isEmpty((CharSequence) model.getDesc())) {
            holder.subTitleText.setVisibility(View.VISIBLE);
            holder.subTitleText.setText(model.getDesc());
        } else {
            holder.subTitleText.setVisibility(View.GONE);
        }

        // There are four button states. Follow suggestions show newsFollowBtn: grey with an
        // unfollow callback when already following, otherwise orange with an accept callback.
        // Friend suggestions show addFriendsBtn: grey with a cancel callback when a request is
        // pending, otherwise orange with a request callback. Every branch sets both visibilities,
        // the text, colour, background and listener, because the holder may carry another state
        // from an earlier bind.
        if (model.isFollow()) {
            // A null relation counts as not following, so the orange accept-follow state is shown.
            if (model.getRelation() != null && model.getRelation().isFollowing()) {
                holder.newsFollowBtn.setVisibility(View.VISIBLE);
                holder.addFriendsBtn.setVisibility(View.GONE);

                holder.newsFollowBtn.setText(R.string.now_following);
                holder.newsFollowBtn.setTextColor(context.getResources().getColor(R.color.text_sub_type3));
                holder.newsFollowBtn.setBackgroundResource(R.drawable.btn_friend_subscribe_selector);

                holder.newsFollowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onUnfollowClick(model);
                    }
                });
            } else {
                holder.newsFollowBtn.setVisibility(View.VISIBLE);
                holder.addFriendsBtn.setVisibility(View.GONE);

                holder.newsFollowBtn.setText(R.string.confirm_recommend_to_follow_ok);
                holder.newsFollowBtn.setTextColor(context.getResources().getColor(R.color.orange));
                holder.newsFollowBtn.setBackgroundResource(R.drawable.btn_friend_accept_selector);

                holder.newsFollowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAcceptFollowClick(model);
                    }
                });
            }
        } else {
            // A null relation counts as no request sent, so the orange send-request state is
            // shown.
            if (model.getRelation() != null && model.getRelation().isSentRequest()) {
                holder.newsFollowBtn.setVisibility(View.GONE);
                holder.addFriendsBtn.setVisibility(View.VISIBLE);

                holder.addFriendsBtn.setText(R.string.now_requesting_friend);
                holder.addFriendsBtn.setTextColor(context.getResources().getColor(R.color.text_sub_type3));
                holder.addFriendsBtn.setBackgroundResource(R.drawable.btn_friend_subscribe_selector);

                holder.addFriendsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onCancelFriendRequestClick(model);
                    }
                });
            } else {
                holder.newsFollowBtn.setVisibility(View.GONE);
                holder.addFriendsBtn.setVisibility(View.VISIBLE);

                holder.addFriendsBtn.setText(R.string.friends_request_btn_text);
                holder.addFriendsBtn.setTextColor(context.getResources().getColor(R.color.orange));
                holder.addFriendsBtn.setBackgroundResource(R.drawable.btn_friend_accept_selector);

                holder.addFriendsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAddFriendClick(model);
                    }
                });
            }
        }

        // Reports that this row was shown, keyed by the row view's hash code, with the item id,
        // position, suggested-friend type, page code and display name.
        if (actionTracker != null) {
            actionTracker.track(viewHolder.itemView.hashCode(),
                    model.getIid(), position,
                    ViewableData.Type.SUGGESTED_FRIEND_MORE,
                    TrackingCode.PageCode.from(LogPageType.RecommendedFriendMore)
                            .toString(), null, model.getDisplayName());
        }

    }

    /**
     * Returns null when no data or no items are set; otherwise position must fall inside
     * data.items, or List.get throws.
     */
    public SuggestedFriendModel getItem(int position) {

        return (data != null && data.items != null) ? data.items.get(position) : null;
    }

    @Override
    public int getContentItemCount() {
        return (data != null && data.items != null) ? data.items.size() : 0;
    }

    @Override
    public int getContentItemViewType(int position) {
        // There is only one row type. The layout id doubles as the view type that
        // onCreateContentViewHolder inflates.
        return R.layout.recommend_friend_item;
    }

    public List<SuggestedFriendModel> getItems() {
        // Returns data.items exactly as held, or null when no data has been set.
        return (data == null) ? null : data.items;
    }

    /**
     * Scans for the first item that equals info and refreshes only that row, so its button state
     * is redrawn from the model. If nothing matches, no refresh happens.
     */
    public void updateItem(SuggestedFriendModel info) {
        for (int i = 0; i < getItems().size(); i++){
            if (getItems().get(i).equals(info)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Declared as an inner class so the click handlers can reach the enclosing adapter's listener
     * and getItem.
     */
    public class RecommendFriendsItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_recommend_friends_item_layout) View layout;
        @BindView(R.id.iv_profile_thumbnail) ImageView profileImg;
        @BindView(R.id.tv_display_name) ProfileNameTextView nameText;
        @BindView(R.id.tv_display_message) TextView subTitleText;
        @BindView(R.id.tv_add_friend) TextView addFriendsBtn;
        @BindView(R.id.tv_news_follow) TextView newsFollowBtn;
        @BindView(R.id.iv_delete) ImageView deleteBtn;

        public RecommendFriendsItemViewHolder(View view) {
            super(view);

            // Binding has to come first; deleteBtn stays null until this call fills it.
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or is not laid out yet, so the
                    // tap is ignored rather than reading a stale index.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getItem(getAdapterPosition()));
                    }
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same position check as the row click, so a tap on the delete icon during
                    // removal is also dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onDeleteClick(getItem(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
