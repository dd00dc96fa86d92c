/*
 * Base for list rows that show a channel's profile above a grid of its article images; subclasses
 * decide what image and profile clicks do. The constructor looks up the shared child views in the
 * binding the subclass supplies, attaches an ImageAdapter to the grid and sets click listeners on
 * the row, profile image, name and description. bind stores the ChannelItem, fills the profile
 * views and follow button, then tells the adapter to redraw. The adapter reads images straight
 * from channelItem. Follow and unfollow results update the follower count and re-bind the follow
 * button with the same iid and section.
 */
package com.kakao.story.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.ProfileArticleImageItemBinding;

import com.google.android.material.search.e_2;
import com.google.android.material.search.h_2;
import com.google.android.material.textfield.u_2;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ChannelItem;
import com.kakao.story.data.model.ImageItem;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ProfileStatusModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileFollowable;

import handlers.ClearClickListener;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import actions.RedoClickListener;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import android.support.v4.media.session.a_2;

public abstract class ProfileWithArticleImageItemLayout<B extends ViewBinding> extends BaseLayout<B> implements ProfileFollowable.FollowCallback {
    /**
     * Holds the last item passed to bind. While it is null, the grid is empty and
     * handleProfileClick does nothing.
     */
    public ChannelItem channelItem;
    public final ProfileNameTextView channelName;
    public final TextView articleCountView;
    public final TextView channelDesc;
    public final FollowImageButton followButton;
    public final ImageAdapter imageAdapter;
    public final CircleImageView profileImage;
    /**
     * Passed to the follow button on every follow call, so follow requests carry this row's data
     * type.
     */
    public final ViewableData.Type viewableType;

    /**
     * One grid cell: a bordered article image plus a meta icon that the adapter shows only for
     * videos. As an inner class, each instance holds a reference to the enclosing row.
     */
    public final class RecommendArticleImageItemLayout extends BaseLayout<ProfileArticleImageItemBinding> {
        public final ArticleImageView image;
        public final ImageView metaView;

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

        public RecommendArticleImageItemLayout(Context context) {
            // The image and meta views are read once from the binding, checked for null, and kept
            // in fields for the adapter.
            super(context, createArticleImageBinding(context));
            ArticleImageView articleImageView = getBinding().image;
            Intrinsics.checkNotNullExpressionValue(articleImageView, "binding.image");
            this.image = articleImageView;
            ImageView imageView = getBinding().ivMeta;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivMeta");
            this.metaView = imageView;
            this.image.setHasBorder(true);
        }
    }

    public abstract void onImageClick(String iid, String section);

    public abstract void onProfileClick(ProfileModel profileModel, String iid, String section);

    private static ProfileArticleImageItemBinding createArticleImageBinding(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "layoutInflater");
        return ProfileArticleImageItemBinding.inflate(from);
    }

    /**
     * Checks both arguments before the base constructor runs, because an expression inside
     * super(...) is the only place that can happen. It returns the context unchanged.
     */
    private static Context checkArguments(Context context, ViewableData.Type type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "viewableDataType");
        return context;
    }

    public ProfileWithArticleImageItemLayout(Context context, B binding, ViewableData.Type type) {
        super(checkArguments(context, type), binding);
        this.viewableType = type;
        // Each child is looked up by ID under the binding's root, so any binding a subclass passes
        // in must contain all seven of these IDs.
        LinearLayout linearLayout = (LinearLayout) a_2.a(binding, R.id.ll_item_root,
                "binding.root.findViewById(R.id.ll_item_root)");
        CircleImageView circleImageView = (CircleImageView) a_2.a(binding, R.id.iv_profile_image,
                "binding.root.findViewById(R.id.iv_profile_image)");
        ProfileNameTextView profileNameTextView = (ProfileNameTextView) a_2.a(binding, R.id.tv_channel_name,
                "binding.root.findViewById(R.id.tv_channel_name)");
        this.channelDesc = (TextView) a_2.a(binding, R.id.tv_channel_desc,
                "binding.root.findViewById(R.id.tv_channel_desc)");
        GridView gridView = (GridView) a_2.a(binding, R.id.gv_images,
                "binding.root.findViewById(R.id.gv_images)");
        FollowImageButton followImageButton = (FollowImageButton) a_2.a(binding, R.id.ib_follow,
                "binding.root.findViewById(R.id.ib_follow)");
        this.articleCountView = (TextView) a_2.a(binding, R.id.tv_article_count_and_followers,
                "binding.root.findViewByI\u2026icle_count_and_followers)");
        ImageAdapter adapter = new ImageAdapter();
        this.imageAdapter = adapter;
        this.profileImage = circleImageView;
        this.followButton = followImageButton;
        this.channelName = profileNameTextView;
        // Setting the adapter before the first bind works because, with channelItem still null,
        // the adapter reports zero images.
        gridView.setAdapter(adapter);
        // Each of these four listeners is constructed with this row.
        linearLayout.setOnClickListener(new h_2(11, this));
        circleImageView.setOnClickListener(new u_2(13, this));
        profileNameTextView.setOnClickListener(new RedoClickListener(11, this));
        this.channelDesc.setOnClickListener(new e_2(10, this));
    }

    public void bind(ChannelItem item) {
        this.channelItem = item;
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        Context context = getContext();
        ProfileModel actor = item != null ? item.getActor() : null;
        // The profile image load runs even for a null item or actor, with a null URL.
        ImageLoader.loadImageDefaults(imageLoader, context, actor != null ? actor.getProfileImageUrl() : null, this.profileImage, ImageOptions.rgb565CenterOptions, null, 112);
        // The name, description and follow button are updated only when an actor is present.
        if (actor != null) {
            this.channelName.bindName(actor.getDisplayName(), actor.getClasses(), actor.getIsBirthday());
            ProfileStatusModel statusObjectModel = actor.getStatusObjectModel();
            // The description is shown only when the actor has a status object. Otherwise it is
            // set to GONE, so it takes no space.
            if (statusObjectModel != null) {
                this.channelDesc.setVisibility(View.VISIBLE);
                this.channelDesc.setText(actor.getStatusObjectModel().getMessage());
            } else {
                this.channelDesc.setVisibility(View.GONE);
            }
            ProfileFollowable followHandler = this.followButton;
            // item is non-null here because actor came from it, and channelItem was just set to
            // item.
            followHandler.follow(actor, this, this.channelItem != null ? this.channelItem.getIid() : null, item.getSection(), this.viewableType, null);
        }
        // The adapter keeps no list of its own, so this makes the grid call getCount and getView
        // again against the new channelItem.
        this.imageAdapter.notifyDataSetChanged();
    }

    // Forwards a click on the channel profile with the current item's iid and section.
    public final void handleProfileClick() {
        // Requires both a bound item and an actor. iid and section are passed on even when null,
        // and the subclass decides whether to act; ChannelCategoryRecommendedItemLayout, for
        // example, drops clicks missing either.
        ChannelItem item = this.channelItem;
        if (item != null) {
            ProfileModel actor = item.getActor();
            if (actor != null) {
                String iid = this.channelItem != null ? this.channelItem.getIid() : null;
                onProfileClick(actor, iid, this.channelItem != null ? this.channelItem.getSection() : null);
            }
        }
    }

    @Override
    public final void afterFollowRequest(ProfileFollowable.ProfileInfo target, int followerCount, boolean followed, FollowPresenterImpl.FollowResult status) {
        // The target must be a ProfileModel or the cast throws. The given follower count is stored
        // on the model, then the follow button is re-bound with the current item's iid and
        // section, which are null when nothing is bound.
        ProfileModel profileModel = (ProfileModel) target;
        Intrinsics.checkNotNullParameter(status, "status");
        profileModel.setFollowerCount(followerCount);
        ProfileFollowable followHandler = this.followButton;
        followHandler.follow(profileModel, this, this.channelItem != null ? this.channelItem.getIid() : null, this.channelItem != null ? this.channelItem.getSection() : null, this.viewableType, null);
    }

    @Override
    public final void afterUnfollowRequest(ProfileFollowable.ProfileInfo target, int followerCount, FollowPresenterImpl.FollowResult status) {
        // Same steps as the follow case: the new follower count is stored on the model and the
        // follow button is re-bound.
        ProfileModel profileModel = (ProfileModel) target;
        Intrinsics.checkNotNullParameter(status, "status");
        profileModel.setFollowerCount(followerCount);
        ProfileFollowable followHandler = this.followButton;
        followHandler.follow(profileModel, this, this.channelItem != null ? this.channelItem.getIid() : null, this.channelItem != null ? this.channelItem.getSection() : null, this.viewableType, null);
    }

    /**
     * Serves the grid straight from the enclosing row's channelItem, so a change to that item
     * shows only after notifyDataSetChanged.
     */
    public final class ImageAdapter extends BaseAdapter {
        ImageAdapter() {
        }

        @Override
        public final int getCount() {
            List<ImageItem> images;
            // A missing item and a missing image list both count as empty.
            if (ProfileWithArticleImageItemLayout.this.channelItem == null || (images = ProfileWithArticleImageItemLayout.this.channelItem.getImages()) == null) {
                return 0;
            }
            return images.size();
        }

        @Override
        public final Object getItem(int position) {
            List<ImageItem> images;
            if (ProfileWithArticleImageItemLayout.this.channelItem == null || (images = ProfileWithArticleImageItemLayout.this.channelItem.getImages()) == null) {
                return null;
            }
            // position must be below getCount; beyond that, the list's own bounds check applies.
            return images.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Positions double as IDs, so the third image has ID 2.
            return (long) position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            // A new cell layout is made only when no view is being recycled. It is stored in the
            // view's tag, so a recycled view brings its layout with it.
            if (view == null) {
                RecommendArticleImageItemLayout itemLayout = new RecommendArticleImageItemLayout(ProfileWithArticleImageItemLayout.this.getContext());
                View itemView = itemLayout.getView();
                itemView.setTag(itemLayout);
                view = itemView;
            }
            Object tag = view.getTag();
            // A tag of any other type is treated as absent, and the view is then returned without
            // being filled.
            if (!(tag instanceof ProfileWithArticleImageItemLayout.RecommendArticleImageItemLayout)) {
                tag = null;
            }
            ProfileWithArticleImageItemLayout.RecommendArticleImageItemLayout taggedLayout = (ProfileWithArticleImageItemLayout.RecommendArticleImageItemLayout) tag;
            if (taggedLayout != null) {
                Object item = getItem(position);
                if (!(item instanceof ImageItem)) {
                    item = null;
                }
                ImageItem imageItem = (ImageItem) item;
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                Context context = taggedLayout.getContext();
                ImageLoader.loadImageDefaults(imageLoader, context, imageItem != null ? imageItem.getImageUrl() : null, taggedLayout.image, ImageOptions.rgb565CenterOptions, null, 112);
                // Only the VIDEO media type shows the meta icon; every other type hides it, so a
                // recycled cell never keeps the icon from an earlier video.
                ActivityModel.MediaType mediaType = ActivityModel.MediaType.parse(imageItem != null ? imageItem.getType() : null);
                if (mediaType == ActivityModel.MediaType.VIDEO) {
                    taggedLayout.metaView.setVisibility(View.VISIBLE);
                } else {
                    taggedLayout.metaView.setVisibility(View.GONE);
                }
                // The click listener is replaced on every call, so a recycled cell reports the
                // image it now shows, not the one it showed before.
                taggedLayout.image.setOnClickListener(new ClearClickListener(ProfileWithArticleImageItemLayout.this, 5, imageItem));
            }
            return view;
        }
    }
}
