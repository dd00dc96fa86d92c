/*
 * Row view holder for a recommended channel: it inflates the item layout, checks that every
 * required child view exists, keeps them in a binding, and bind then fills the row from a
 * ProfileItem. bind wires the row click to ProfileClickListener and the follow button to a fresh
 * ChannelFollowCallback, and both report back through the listener field, so the owner must set
 * listener for clicks and follow results to reach it. itemHeight, once set to zero or more,
 * overrides the info area height on every later bind.
 */
package ui.recommendation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.bumptech.glide.request.RequestOptions;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ProfileStatusViewer;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.FollowTextButton;
import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.ui.widget.ProfileNameTextView;

import databinding.ChannelRecommendItemBinding;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import java.text.NumberFormat;

import kotlin.jvm.internal.Intrinsics;


import text.StringFormatter;

public final class ChannelRecommendViewHolder extends RecyclerView.ViewHolder {

    public final Context context;

    public final ChannelRecommendItemBinding binding;

    /**
     * Chooses which follow widget bind drives; the constructor fixes it to false, so the image
     * button is used and the text button stays hidden.
     */
    public final boolean useTextButton;

    /**
     * Receives profile clicks and follow results; it may be null, in which case those events are
     * ignored.
     */
    public ChannelActionListener listener;

    /**
     * Height in pixels forced onto channelInfoLayout in bind; -1, or any negative value, leaves
     * the height alone.
     */
    public int itemHeight;

    /**
     * Callbacks raised from this row: ChannelFollowCallback calls the first two, and
     * ProfileClickListener calls onGoToProfile with the tag and subTag that were given to bind.
     */
    public interface ChannelActionListener {
        void afterUnfollow(ProfileItem profileItem, FollowPresenterImpl.FollowResult followResult);

        void onFollowChannel(
                ProfileItem profileItem,
                boolean followed,
                FollowPresenterImpl.FollowResult followResult);

        void onGoToProfile(ProfileItem profileItem, String tag, String subTag);
    }

    public ChannelRecommendViewHolder(Context context) {
        // The view is inflated in the super call so that itemView exists for the lookups below.
        super(inflateView(context));
        this.context = context;
        View itemView = this.itemView;
        // missingId is set to each ID just before it is looked up, so when a lookup fails the
        // nested checks fall through to the throw with that ID; for example, a missing tv_name
        // produces an error naming tv_name.
        int missingId = R.id.bt_follow;
        FollowTextButton followTextButton = ViewBindings.findChildViewById(itemView, R.id.bt_follow);
        if (followTextButton != null) {
            missingId = R.id.iv_follow;
            FollowImageButton followImageButton =
                    ViewBindings.findChildViewById(itemView, R.id.iv_follow);
            if (followImageButton != null) {
                missingId = R.id.iv_ico_status_message;
                // This view, like ll_unrequested, rl_follow_buttons and tv_status_message, is only
                // checked for presence and is not kept in the binding.
                if (((ImageView) ViewBindings.findChildViewById(itemView, R.id.iv_ico_status_message)) != null) {
                    missingId = R.id.iv_profile;
                    CircleImageView profileImage =
                            ViewBindings.findChildViewById(itemView, R.id.iv_profile);
                    if (profileImage != null) {
                        missingId = R.id.ll_status_message_layout;
                        LinearLayout statusMessageLayout =
                                ViewBindings.findChildViewById(itemView, R.id.ll_status_message_layout);
                        if (statusMessageLayout != null) {
                            missingId = R.id.ll_unrequested;
                            if (((LinearLayout) ViewBindings.findChildViewById(itemView, R.id.ll_unrequested)) != null) {
                                missingId = R.id.rl_channel_info;
                                RelativeLayout channelInfoLayout =
                                        ViewBindings.findChildViewById(itemView, R.id.rl_channel_info);
                                if (channelInfoLayout != null) {
                                    missingId = R.id.rl_follow_buttons;
                                    if (((RelativeLayout) ViewBindings.findChildViewById(itemView, R.id.rl_follow_buttons)) != null) {
                                        missingId = R.id.tv_follower_count;
                                        TextView followerCountView =
                                                ViewBindings.findChildViewById(itemView, R.id.tv_follower_count);
                                        if (followerCountView != null) {
                                            missingId = R.id.tv_name;
                                            ProfileNameTextView nameView =
                                                    ViewBindings.findChildViewById(itemView, R.id.tv_name);
                                            if (nameView != null) {
                                                missingId = R.id.tv_status_message;
                                                if (((TextView) ViewBindings.findChildViewById(itemView, R.id.tv_status_message)) != null) {
                                                    missingId = R.id.v_divider;
                                                    View dividerView = ViewBindings.findChildViewById(itemView, R.id.v_divider);
                                                    if (dividerView != null) {
                                                        ChannelRecommendItemBinding channelRecommendItemBinding =
                                                                new ChannelRecommendItemBinding(
                                                                        (LinearLayout) itemView,
                                                                        followTextButton,
                                                                        followImageButton,
                                                                        profileImage,
                                                                        statusMessageLayout,
                                                                        channelInfoLayout,
                                                                        followerCountView,
                                                                        nameView,
                                                                        dividerView);
                                                        // Reached only when every lookup succeeded; the
                                                        // context check runs after inflation has already
                                                        // used the context.
                                                        Intrinsics.checkNotNullParameter(context, "context");
                                                        this.binding = channelRecommendItemBinding;
                                                        this.useTextButton = false;
                                                        this.itemHeight = -1;
                                                        // The text button is hidden because useTextButton is
                                                        // false and bind never drives it; the follower count
                                                        // starts visible and bind may hide it.
                                                        followTextButton.setVisibility(View.GONE);
                                                        followerCountView.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here, and getResourceName turns the ID into its full resource
        // name for the message.
        String message =
                "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    private static View inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        // With no parent and attachToRoot false, the root comes back unattached and its own
        // layout_ attributes are not turned into LayoutParams, so the RecyclerView supplies them.
        return inflater.inflate(R.layout.channel_recommendation_item, null, false);
    }

    /**
     * Rows are reused, so with a null profileItem nothing in the first block runs and the row
     * keeps the image, name, click listener and follow binding from its previous bind. tag and
     * subTag are passed unchanged to the click listener and to the follow request.
     */
    public final void bind(ProfileItem profileItem, String tag, String subTag) {
        Context context = this.context;
        ChannelRecommendItemBinding channelRecommendItemBinding = this.binding;
        if (profileItem != null) {
            // A new click listener on each bind ties clicks to this item rather than to whatever
            // the row showed before.
            this.itemView.setOnClickListener(new ProfileClickListener(this, profileItem, tag, subTag));
            String profileImageUrl = profileItem.getProfileImageUrl();
            CircleImageView circleImageView = channelRecommendItemBinding.profileImage;
            Intrinsics.checkNotNullExpressionValue(circleImageView, "ivProfile");
            RequestOptions displayImageOptions = ImageOptions.downsampleOptions;
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            ImageLoader.loadImageDefaults(
                    imageLoader, context, profileImageUrl, circleImageView, displayImageOptions, null, 112);
            channelRecommendItemBinding.nameView.bindName(
                    profileItem.getDisplayName(),
                    profileItem.getClasses(),
                    profileItem.getIsBirthday());
            // Only official profiles show a follower count; other profiles hide the view, so a
            // recycled row does not show a stale count.
            if (profileItem.isOfficialType()) {
                StringFormatter formatter =
                        StringFormatter.from(context, R.string.label_for_friends_follower_count);
                // NumberFormat uses the default locale, so 12345 becomes "12,345" in an English
                // locale and is put under the key num of the label.
                formatter.put(NumberFormat.getInstance().format(profileItem.getFollowerCount()), "num");
                channelRecommendItemBinding.followerCountView.setText(formatter.build());
                channelRecommendItemBinding.followerCountView.setVisibility(View.VISIBLE);
            } else {
                channelRecommendItemBinding.followerCountView.setVisibility(View.GONE);
            }
            LinearLayout statusMessageLayout = channelRecommendItemBinding.statusMessageLayout;
            Intrinsics.checkNotNullExpressionValue(statusMessageLayout, "llStatusMessageLayout");
            // A new ProfileStatusViewer draws the item's status model into the status message
            // layout on every bind.
            ProfileStatusViewer profileStatusViewer = new ProfileStatusViewer(context, statusMessageLayout);
            profileStatusViewer.drawView(profileItem.getStatusObjectModel());
            // A new ChannelFollowCallback on each bind makes follow results update this item's
            // count and report this item to the listener.
            if (this.useTextButton) {
                ProfileFollowable profileFollowable = channelRecommendItemBinding.followTextButton;
                Intrinsics.checkNotNullExpressionValue(profileFollowable, "btFollow");
                profileFollowable.follow(profileItem, new ChannelFollowCallback(profileItem, this), tag, subTag, ViewableData.Type.CHANNEL_CATEGORY, "category_home");
            } else {
                ProfileFollowable profileFollowable2 = channelRecommendItemBinding.followImageButton;
                Intrinsics.checkNotNullExpressionValue(profileFollowable2, "ivFollow");
                profileFollowable2.follow(profileItem, new ChannelFollowCallback(profileItem, this), tag, subTag, ViewableData.Type.CHANNEL_CATEGORY, "category_home");
            }
        }
        // This runs even when profileItem is null, where instanceof is false; ProfileModel rows
        // get the fixed common_friend_item_height dimension.
        if (profileItem instanceof ProfileModel) {
            channelRecommendItemBinding.channelInfoLayout.getLayoutParams().height =
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.common_friend_item_height);
        }
        // This is applied last, so a non-negative itemHeight wins over the ProfileModel height;
        // for example, itemHeight 200 sets 200 px for every item type.
        if (this.itemHeight >= 0) {
            channelRecommendItemBinding.channelInfoLayout.getLayoutParams().height = this.itemHeight;
        }
    }
}
