/*
 * One item of the suggested-friends pager, showing a friend's thumbnail, display name and message.
 * Construction inflates suggested_friend_item, checks that all four child views exist, and copies
 * each into a final field. bindData then fills those views from a SuggestedFriendModel and
 * installs click dispatchers that carry the model. The event listener and pager adapter given at
 * construction are stored as final fields.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import app.adapter.SuggestedFriendsPagerAdapter;
import binding.SuggestedFriendItemBinding;
import app.feed.ui.BaseLayout;

import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import kotlin.jvm.internal.Intrinsics;

public final class SuggestedFriendItemLayout extends BaseLayout<SuggestedFriendItemBinding> {

    /**
     * Never null: the inflate helper checks it before the super constructor runs.
     */
    public final BaseFeedItemLayout.FeedEventListener listener;
    public final SuggestedFriendsPagerAdapter adapter;
    public final ImageView deleteButton;
    public final CircleImageView thumbnailView;
    public final ProfileNameTextView displayNameView;
    public final TextView displayMessageView;

    @Override
    public final boolean hasObserver() {
        return false;
    }
    @Override
    public final void registerEventBus() {}
    @Override
    public final void unRegisterEventBus() {}

    @NonNull
    private static SuggestedFriendItemBinding inflateBinding(@NonNull final Context context,
        @NonNull final BaseFeedItemLayout.FeedEventListener listener,
        @NonNull final SuggestedFriendsPagerAdapter adapter) {
        // Listener and adapter are only null-checked here, so a null argument fails before any
        // view is inflated.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(adapter, "adapter");

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");
        final View view = layoutInflater.inflate(R.layout.suggested_friend_item, null, false);

        // id follows the lookup in progress: iv_delete, then iv_profile_thumbnail,
        // tv_display_message and tv_display_name. The first one missing is named in the exception;
        // for example, with only tv_display_message absent, the message ends with that view's
        // resource name.
        int id = R.id.iv_delete;
        final ImageView ivDelete = ViewBindings.findChildViewById(view, R.id.iv_delete);
        final CircleImageView ivProfileThumbnail;
        final TextView tvDisplayMessage;
        final ProfileNameTextView tvDisplayName;

        if (ivDelete != null) {
            id = R.id.iv_profile_thumbnail;
            ivProfileThumbnail = (CircleImageView)ViewBindings.findChildViewById(view, id);
            if (ivProfileThumbnail != null) {
                id = R.id.tv_display_message;
                tvDisplayMessage = (TextView)ViewBindings.findChildViewById(view, id);
                if (tvDisplayMessage != null) {
                    id = R.id.tv_display_name;
                    tvDisplayName = (ProfileNameTextView)ViewBindings.findChildViewById(view, id);
                    if (tvDisplayName != null) {
                        // The root must be a LinearLayout. The constructor takes the views as
                        // delete, thumbnail, message, name, which differs from the lookup order.
                        return new SuggestedFriendItemBinding((LinearLayout)view, ivDelete, ivProfileThumbnail, tvDisplayMessage, tvDisplayName);
                    }
                }
            }
        }
        final String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    public SuggestedFriendItemLayout(@NonNull final Context context,
            @NonNull final BaseFeedItemLayout.FeedEventListener listener, @NonNull final SuggestedFriendsPagerAdapter adapter) {
        // The binding reaches the parent before any field here is assigned, so these fields are
        // usable only after the constructor returns.
        super(context, inflateBinding(context, listener, adapter));
        this.listener = listener;
        this.adapter = adapter;
        // Each view is copied out of the binding once, so bindData reaches it without calling
        // getBinding.
        final ImageView ivDelete = this.getBinding().ivDelete;
        Intrinsics.checkNotNullExpressionValue(ivDelete, "ivDelete");
        this.deleteButton = ivDelete;
        final CircleImageView ivProfileThumbnail = this.getBinding().ivProfileThumbnail;
        Intrinsics.checkNotNullExpressionValue(ivProfileThumbnail, "ivProfileThumbnail");
        this.thumbnailView = ivProfileThumbnail;
        final ProfileNameTextView tvDisplayName = this.getBinding().tvDisplayName;
        Intrinsics.checkNotNullExpressionValue(tvDisplayName, "tvDisplayName");
        this.displayNameView = tvDisplayName;
        final TextView tvDisplayMessage = this.getBinding().tvDisplayMessage;
        Intrinsics.checkNotNullExpressionValue(tvDisplayMessage, "tvDisplayMessage");
        this.displayMessageView = tvDisplayMessage;
    }

    /**
     * Shows one suggested friend: thumbnail, name and description. Tapping the thumbnail opens
     * the profile, and the delete button asks the server to stop suggesting this friend.
     */
    public final void bindData(final com.kakao.story.data.model.SuggestedFriendModel model) {
        app.glide.transform.ImageLoader.INSTANCE.loadImage(getContext(), model.getProfileThumbnailUrl(), thumbnailView,
                app.glide.transform.ImageOptions.profileOptions);
        displayNameView.bindName(model.getDisplayName(), model.getClasses(), false);
        // A null description shows as empty text, because TextView treats null as an empty string.
        displayMessageView.setText(model.getDesc());
        // setOnClickListener replaces any earlier listener. Rebinding the item to another friend
        // therefore makes both taps carry the new model.
        thumbnailView.setOnClickListener(new app.ui.dispatch.ClickDispatcher(this, 17, model));
        deleteButton.setOnClickListener(new app.ui.click.ClickDispatcher(model, 16, this));
    }
}
