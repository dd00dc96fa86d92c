/*
 * Binds one story-teller card to each list row: the card's main image, a thumbnail or update
 * message for each of its first two activities, and a profile block with name, follower count and
 * a follow-or-visit button. bindView reads the card from the items list by position, loads every
 * image through the shared ImageLoader and attaches click listeners that each receive the adapter,
 * the position and the card. A nested table turns ActivityModel.MediaType values into the case
 * numbers used by the two switches in bindView. The follower-count highlight color is read from
 * resources once, in the constructor.
 */
package com.kakao.story.ui.storyteller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.MediaModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.ui.widget.CircleImageView;

import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker;

import ci.BaseItemAdapter;

import app.adapter.ActionClickListener;

import app.ui.binding.TopViewBinding;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import emoticon.ui.EmoticonClickListener;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import text.StringFormatter;

import feed.popular.FeedActionClickListener;

import app.profile.media.StoryTellerClickListener;
import app.profile.media.StoryTellerMediaClickListener;

public final class StoryTellerCardAdapter extends BaseItemAdapter<StoryTellerHomeResponse.TellerCard> {
    public final StoryTellerContract.StoryTellerListener listener;
    public final int textColor;
    /** Card index to iid of the cards already recorded by the tracker; cleared when the cards change. */
    public final HashMap<Integer, String> impressionMap = new HashMap<>();
    public AbstractImpressionTracker impressionTracker;

    /**
     * Sets up the base adapter as a single column with no header, enabled, and keeps the given
     * list itself (not a copy) as the items that bindView indexes by position.
     */
    public StoryTellerCardAdapter(Context context, List<StoryTellerHomeResponse.TellerCard> items, StoryTellerContract.StoryTellerListener viewListener) {
        super(R.layout.story_teller_top_view_adapter_item);
        viewCache = new HashMap<>();
        header = null;
        hasHeader = false;
        columnCount = 1;
        enabled = true;
        mContext = context;
        this.items = items;
        this.listener = viewListener;
        // Resolved once here so every bind reuses the same color for the follower number instead
        // of reading resources per row.
        this.textColor = context.getResources().getColor(R.color.text_type2);
    }

    @Override
    public final void bindView(int position, View view, StoryTellerHomeResponse.TellerCard tellerCard) {
        // The binding is looked up on each call, so the same code works for new and recycled row
        // views.
        TopViewBinding bind = TopViewBinding.bindTopView(view);
        ImageView firstImage = bind.firstImage;
        ImageView secondImage = bind.secondImage;
        ImageView thirdImage = bind.thirdImage;
        View secondLayout = bind.secondLayout;
        View thirdLayout = bind.thirdLayout;
        TextView secondText = bind.secondText;
        TextView thirdText = bind.thirdText;
        TextView imageTitle = bind.imageTitle;
        View profileLayout = bind.profileLayout;
        CircleImageView profileImage = bind.profileImage;
        TextView profileTitle = bind.profileTitle;
        TextView profileDesc = bind.profileDesc;
        TextView profileReceive = bind.profileReceive;
        // The card is read from the item list by position, not from the passed argument
        StoryTellerHomeResponse.TellerCard teller = this.items.get(position);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        Context mContext = this.mContext;
        // Only the third-slot branch assigns this, so it stays null unless the second activity has
        // a media model.
        String url = null;
        String imageUrl;
        if(teller == null) {
            imageUrl = null;
        }
        else {
            ImageMediaModel image = teller.getImage();
            if(image == null) {
                imageUrl = null;
            }
            else {
                imageUrl = image.getUrl();
            }
        }
        RequestOptions media = ImageOptions.argbDataOptions;
        // The first image always comes from the card's own image, and is requested even when the
        // card or its image is missing, with a null URL in that case.
        ImageLoader.loadImageDefaults(imageLoader, mContext, imageUrl, firstImage, media, null, 112);
        if (teller != null) {
            List<ActivityModel> activities = teller.getActivities();
            // The two activity slots are filled only when there are at least two activities; with
            // zero or one activity neither the second nor the third slot is touched.
            if (activities != null && activities.size() > 1) {
                List<ActivityModel> activities2 = teller.getActivities();
                if (activities2 != null) {
                    ActivityModel activityModel = activities2.get(0);
                    if (activityModel != null) {
                        List<Media> medias = activityModel.getMedia();
                        ActivityModel.MediaType mediaType = activityModel.getMediaType();
                        // A null media type becomes -1 and an unmapped one reads 0, so neither
                        // matches a case and the slot is left alone; IMAGE, VIDEO and MIXED (1 to
                        // 3) load a thumbnail, UNKNOWN (4) shows the update message instead. For
                        // example, a MIXED activity maps to 3 and takes the thumbnail path.
                        switch (mediaType == null ? -1 : WhenMappings.$SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType[mediaType.ordinal()]) {
                            case 1:
                            case 2:
                            case 3:
                                // A thumbnail is loaded only if the activity has at least one
                                // media entry; its URL comes from getMediaModel and may still be
                                // null.
                                if (medias != null && medias.size() > 0) {
                                    MediaModel mediaModel = activityModel.getMediaModel();
                                    String thumbnailUrl = mediaModel != null ? mediaModel.getThumbnailUrl() : null;
                                    RequestOptions thumbnailOptions = ImageOptions.rgb565CenterOptions;
                                    ImageLoader.loadImageDefaults(imageLoader, mContext, thumbnailUrl, secondImage, thumbnailOptions, null, 112);
                                }
                                break;
                            case 4:
                                secondText.setText(R.string.message_for_update);
                                break;
                        }
                    }
                }
                List<ActivityModel> activities3 = teller.getActivities();
                if (activities3 != null) {
                    ActivityModel activityModel2 = activities3.get(1);
                    if (activityModel2 != null) {
                        List<Media> medias2 = activityModel2.getMedia();
                        ActivityModel.MediaType mediaType2 = activityModel2.getMediaType();
                        // Same mapping as the first slot, applied to the activity at index 1 and
                        // the third image and text.
                        switch (mediaType2 == null ? -1 : WhenMappings.$SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType[mediaType2.ordinal()]) {
                            case 1:
                            case 2:
                            case 3:
                                if (medias2 != null && medias2.size() > 0) {
                                    MediaModel mediaModel2 = activityModel2.getMediaModel();
                                    if (mediaModel2 != null) {
                                        url = mediaModel2.getThumbnailUrl();
                                    }
                                    RequestOptions thumbnailOptions2 = ImageOptions.rgb565CenterOptions;
                                    ImageLoader.loadImageDefaults(imageLoader, mContext, url, thirdImage, thumbnailOptions2, null, 112);
                                }
                                break;
                            case 4:
                                thirdText.setText(R.string.message_for_update);
                                break;
                        }
                    }
                }
            }
        }
        if (teller != null) {
            imageTitle.setText(teller.getTitle());
            ProfileModel profile = teller.getProfile();
            String profileImageUrl = profile != null ? profile.getProfileImageUrl() : null;
            RequestOptions profileOptions = ImageOptions.smallProfileOptions;
            ImageLoader.loadImageDefaults(imageLoader, mContext, profileImageUrl, profileImage, profileOptions, null, 112);
            ProfileModel profile2 = teller.getProfile();
            profileTitle.setText(profile2 != null ? profile2.getDisplayName() : null);
            // The follower count is formatted with the default locale's grouping, so 12345 becomes
            // "12,345" in a US locale, then placed into the label's "num" argument in textColor;
            // with no profile the argument is an empty string.
            StringFormatter formatter = StringFormatter.from(mContext.getResources(), R.string.label_for_friends_follower_count);
            NumberFormat numberFormat = NumberFormat.getInstance();
            ProfileModel profile3 = teller.getProfile();
            Long followerCount = profile3 != null ? Long.valueOf(profile3.getFollowerCount()) : null;
            String formattedFollowerCount = followerCount != null ? numberFormat.format(followerCount) : "";
            formatter.putArgument(this.textColor, formattedFollowerCount, "num", true);
            profileDesc.setText(formatter.format());
            ProfileModel profile4 = teller.getProfile();
            // Only a profile whose relation reports a friend sets this; a null profile or relation
            // counts as not a friend.
            boolean isFriend = false;
            if (profile4 != null) {
                Relation relation = profile4.getRelation();
                if (relation != null && relation.isFriend()) {
                    isFriend = true;
                }
            }
            // The button is selected and reads "go to see" when the viewer is a friend, follows
            // the profile, or is the profile's owner, checked in that order; only when all three
            // fail is it unselected with the follow prompt.
            if (isFriend) {
                profileReceive.setSelected(true);
                profileReceive.setText(R.string.ko_story_teller_go_to_see);
            } else {
                ProfileModel profile5 = teller.getProfile();
                if (profile5 == null || !profile5.isFollowing()) {
                    ProfileModel profile6 = teller.getProfile();
                    if (profile6 == null || !profile6.isSelf()) {
                        profileReceive.setSelected(false);
                        profileReceive.setText(R.string.confirm_recommend_to_follow_ok);
                    } else {
                        profileReceive.setSelected(true);
                        profileReceive.setText(R.string.ko_story_teller_go_to_see);
                    }
                } else {
                    profileReceive.setSelected(true);
                    profileReceive.setText(R.string.ko_story_teller_go_to_see);
                }
            }
            // Each clickable area gets its own listener carrying this row's position and card, so
            // a click acts on the card that was bound here; no listeners are set when the card is
            // null.
            firstImage.setOnClickListener(new FeedActionClickListener(this, position, teller));
            secondLayout.setOnClickListener(new EmoticonClickListener(position, 4, teller, this));
            thirdLayout.setOnClickListener(new ActionClickListener(position, 2, teller, this));
            profileLayout.setOnClickListener(new StoryTellerClickListener(position, 2, this, teller));
            profileReceive.setOnClickListener(new StoryTellerMediaClickListener(profileReceive, this, position, teller));
        }
    }

    /**
     * Built once when the class is first used: each listed constant's ordinal slot gets its case
     * number, unlisted slots stay 0, and a constant absent at run time throws NoSuchFieldError,
     * which is caught so that slot also stays 0.
     */
    public static final class WhenMappings {
        public static final int[] $SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType;

        static {
            int[] mapping = new int[ActivityModel.MediaType.values().length];
            try {
                mapping[ActivityModel.MediaType.IMAGE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[ActivityModel.MediaType.VIDEO.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[ActivityModel.MediaType.MIXED.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[ActivityModel.MediaType.UNKNOWN.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType = mapping;
        }
    }
}
