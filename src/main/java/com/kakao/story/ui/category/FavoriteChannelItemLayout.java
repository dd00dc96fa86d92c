/*
 * Renders one recommended channel card: profile image, name, description, an image grid and a
 * follow toggle. The public channel field must be set before clicks or image binding, because the
 * handlers and ImageAdapter read it each time they run. A follow tap calls the follow or unfollow
 * API based on the actor's current relation. On success it updates that relation, redraws the
 * button and shows a message. Profile and image taps are logged and then passed to the
 * FeedItemEvents listener.
 */
package com.kakao.story.ui.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.story.R;
import com.kakao.story.constants.ImageDefaults;
import com.kakao.story.data.api.PostProfileFollowApi;
import com.kakao.story.data.api.PostProfileUnfollowApi;
import com.kakao.story.data.model.FavoriteCategoryRecommendModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.tracking.ActionLogger;
import com.kakao.story.tracking.TrackingCode;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.layout.MessageDialog;
import com.kakao.story.ui.layout.main.feed.FeedItemEvents;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FavoriteChannelItemLayout extends BaseLayout implements AdapterView.OnItemClickListener {

    @Bind(R.id.iv_profile_image)
    public CircleImageView ivProfileImage;
    @Bind(R.id.tv_channel_name)
    public TextView tvChannelName;
    @Bind(R.id.tv_channel_desc)
    public TextView tvChannelDesc;
    @Bind(R.id.gv_images)
    public GridView gvImages;

    public ImageAdapter imageAdapter;
    /**
     * Read on every click and adapter call. getCount tolerates null here, but the click handlers
     * and getItem do not.
     */
    public FavoriteCategoryRecommendModel.ChannelItem channel;
    FeedItemEvents.FeedItemListener listener;
    @Bind(R.id.v_follow)
    View btnFollow;

    @Bind(R.id.vg_follow)
    ViewGroup vgFollow;


    public FavoriteChannelItemLayout(Context context, FeedItemEvents.FeedItemListener listener) {
        super(context, R.layout.feed_favorite_channel_item_layout);
        this.listener = listener;
        // Binding runs after super has inflated the layout, so getView already returns the root
        // holding the bound views.
        ButterKnife.bind(this, getView());
    }

    /**
     * The background selector reflects the actor's relation as it is now, so call it again after
     * any relation change.
     */
    public final void updateFollowButton() {
        if (channel.actor.getRelation().isFollowing()) {
            btnFollow.setBackgroundResource(R.drawable.btn_channel_subs_selector);
        } else {
            btnFollow.setBackgroundResource(R.drawable.btn_channel_add_selector);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        channel.images.get(position);
    }

    /**
     * Logs the tap first, then asks the listener to open the channel's profile home.
     */
    @OnClick({R.id.iv_profile_image, R.id.tv_channel_name})
    void onProfileClick() {
        ActionLogger.getInstance().track(TrackingCode.EventCategory.TapEvent.TAP_FAVORITE_CHANNEL_PROFILE, null);
        listener.onGoToProfileHomeFromSuggest(channel.actor);
    }

    @OnClick(R.id.vg_follow)
    void onClickFollow() {
        // The relation at tap time decides the action: an actor being followed gets unfollowed,
        // and any other actor gets followed.
        if(channel.actor.getRelation().isFollowing()) {
            ActionLogger.getInstance().track(TrackingCode.EventCategory.TapEvent.TAP_FAVORITE_CHANNEL_UNFOLLOW, null);
            // The actor is captured in a local, so the success callback updates the profile that
            // was tapped even if channel is later replaced on this layout.
            final ProfileModel actor = channel.actor;
            new FeedItemEvents.FollowStateCallback() {
                @Override
                public final void onFollowStateChanged() {
                    updateFollowButton();
                }
            };
            new PostProfileUnfollowApi(actor.getId())
                    .setListener(new ApiListener<Object>() {
                        @Override
                        public void onApiSuccess(Object o) {
                            // The relation changes only after the server confirms, so the button
                            // never runs ahead of the server state. The message inserts the
                            // display name into the "name" placeholder.
                            actor.getRelation().removeRelationShip(Relation.RelationShip.FOLLOWING);
                            updateFollowButton();
                            MessageDialog.show(
                                    com.squareup.phrase.Phrase.from(getContext(), R.string.message_for_unfollow_official)
                                            .put("name", actor.getDisplayName()).format().toString());
                        }
                    })
                    .execute();
        } else {
            ActionLogger.getInstance().track(TrackingCode.EventCategory.TapEvent.TAP_FAVORITE_CHANNEL_FOLLOW, null);
            final ProfileModel actor = channel.actor;
            new FeedItemEvents.FollowStateCallback() {
                @Override
                public final void onFollowStateChanged() {
                    updateFollowButton();
                }
            };
            new PostProfileFollowApi(actor.getId())
                    .setListener(new ApiListener<Object>() {
                        @Override
                        public void onApiSuccess(Object o) {
                            // Same flow as unfollow: add FOLLOWING, redraw, then show the follow
                            // confirmation with the actor's name.
                            actor.getRelation().addRelationShip(Relation.RelationShip.FOLLOWING);
                            updateFollowButton();
                            MessageDialog.show(
                                    com.squareup.phrase.Phrase.from(getContext(), R.string.message_for_follow_official)
                                            .put("name", actor.getDisplayName()).format().toString());
                        }
                    })
                    .execute();

        }

    }

    /**
     * Supplies grid cells for channel.images and reads the field live, so a new channel shows once
     * the grid asks again.
     */
    public final class ImageAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // A missing channel or image list gives an empty grid instead of an exception.
            return (channel == null || channel.images == null) ? 0 : channel.images.size();
        }

        @Override
        public final Object getItem(int position) {
            return channel.images.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Position doubles as the stable ID because items have no ID of their own here.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A cell layout is created only when there is no view to recycle. It is kept in the
            // view's tag so a reused view can get its bound ImageView back without another lookup.
            if (convertView == null) {
                RecommendArticleImageItemLayout container = new RecommendArticleImageItemLayout(getContext());
                convertView = container.getView();
                convertView.setTag(container);
            }
            final RecommendArticleImageItemLayout layout = (RecommendArticleImageItemLayout) convertView.getTag();
            final FavoriteCategoryRecommendModel.ImageItem item = (FavoriteCategoryRecommendModel.ImageItem) getItem(position);
            ImageLoader.getInstance().displayImage(item.imageUrl, layout.imageView, ImageDefaults.DEFAULT_IMAGE_OPTIONS);
            // The listener is replaced on every bind so it captures this position's item, not the
            // one the recycled view last showed.
            layout.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ActionLogger.getInstance().track(TrackingCode.EventCategory.TapEvent.TAP_FAVORITE_CHANNEL_ITEM_IMAGE, null);
                    // Opens the detail for the image's id; the other four arguments are passed as
                    // null.
                    listener.onShowDetail(item.id, null, null, null, null);
                }
            });
            return convertView;
        }
    }


    /**
     * Inflates one grid cell and binds its ArticleImageView; ImageAdapter creates these only when
     * it has no view to reuse.
     */
    class RecommendArticleImageItemLayout extends BaseLayout {

        @Bind(R.id.image)
        ArticleImageView imageView;

        public RecommendArticleImageItemLayout(Context context) {
            super(context, R.layout.favorite_channel_article_item_layout);
            ButterKnife.bind(this, getView());
        }
    }

}
