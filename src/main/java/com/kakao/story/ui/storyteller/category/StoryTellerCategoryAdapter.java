/*
 * Feeds one category's list of storyteller cards to a RecyclerView and picks a banner row or a
 * profile row for each card. setData stores the card list, which the count, view-type and bind
 * calls then read. The view type returned is itself the layout resource that
 * onCreateContentViewHolder inflates and maps to a holder class. Each holder binds its views in
 * its constructor and fills them in bindItem, and clicks are reported with the holder's current
 * adapter position to the activity's view listener, which is read once at construction.
 */
package com.kakao.story.ui.storyteller.category;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.response.StoryTellerResponse;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.RecyclerItemData;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.ProfileImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.List;

final class StoryTellerCategoryAdapter extends BaseRecyclerAdapter {

    /**
     * Cast from the activity's view listener, so an activity whose listener is not an
     * OnCategoryClickListener makes construction throw ClassCastException.
     */
    final StoryTellerCategoryView.OnCategoryClickListener listener;

    /**
     * Null until setData runs; while it is null the content count is 0, so no row asks for a type
     * or a bind.
     */
    List<StoryTellerCategoryModel.CategoryData.CardItem> items;

    public StoryTellerCategoryAdapter(StoryTellerCategoryActivity activity) {
        super(activity, false, true);
        // The activity's view listener must already be set at this point, because it is read only
        // once here.
        this.listener = (StoryTellerCategoryView.OnCategoryClickListener) activity.getViewListener();
    }

    @Override
    public final void setData(RecyclerItemData recyclerItemData) {
        // Any RecyclerItemData other than CategoryData throws ClassCastException; the list is kept
        // by reference, and no change is announced here.
        items = ((StoryTellerCategoryModel.CategoryData) recyclerItemData).cardItems;
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // viewType is already a layout id, so it is inflated directly; attachToRoot false lets
        // RecyclerView add the view while the parent still supplies its layout params.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.story_teller_banner_viewholder_layout) {
            return new BannerViewHolder(view);
        } else if (viewType == R.layout.story_teller_top_view_adapter_item) {
            return new TellerViewHolder(view);
        }
        // Reached only for a type this adapter never returns, since getContentItemViewType yields
        // one of the two layouts.
        return null;
    }

    @Override
    protected final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int payloadFlag) {
        if (items != null) {
            ((BaseViewHolder) holder).bindItem(items.get(position));
        }
    }

    @Override
    public final int getContentItemCount() {
        return items == null ? 0 : items.size();
    }

    // The view type is the layout resource to inflate for the card.
    @Override
    public final int getContentItemViewType(int position) {
        StoryTellerResponse.TellerCard card = items.get(position).card;
        // Example: a profile card gives the top-view layout and so a TellerViewHolder; a banner
        // card, or a card of any other type, falls back to the banner layout.
        if (card.type == StoryTellerResponse.TellerCard.Type.banner) {
            return R.layout.story_teller_banner_viewholder_layout;
        } else if (card.type == StoryTellerResponse.TellerCard.Type.profile) {
            return R.layout.story_teller_top_view_adapter_item;
        }
        return R.layout.story_teller_banner_viewholder_layout;
    }

    /**
     * Binds the subclass's annotated fields in the constructor, so they exist before the first
     * bindItem; as inner classes, holders reach the adapter's listener and context.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Runs on every bind, including reuse of a recycled holder, so implementations must reset
         * any view state that varies from card to card.
         */
        public abstract void bindItem(StoryTellerCategoryModel.CategoryData.CardItem item);
    }

    class BannerViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_banner)
        ArticleImageView ivBanner;

        public BannerViewHolder(View view) {
            super(view);
            // Zeroes any top margin on the row so the banner sits flush against what is above it;
            // this is skipped when the view has no params.
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            if (params != null) {
                params.topMargin = 0;
                view.setLayoutParams(params);
            }
        }

        @Override
        public final void bindItem(StoryTellerCategoryModel.CategoryData.CardItem item) {

            final StoryTellerResponse.TellerCard card = item.card;

            // When card.image is null the image and click handler are cleared, so a recycled
            // holder does not keep those of its previous card.
            if (card.image != null) {
                // The URL is stored on the view and also handed to ImageLoader, which loads it
                // into that same view asynchronously.
                ivBanner.setImageUrl(card.image.getUrl());
                ImageLoader.getInstance().displayImage(
                        card.image.getUrl(),
                        ivBanner,
                        ImageOptions.BANNER_IMAGE);

                // A fresh listener on each bind captures this card, so a recycled holder reports
                // the card it now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // RecyclerView gives NO_POSITION after the item is removed or while a data
                        // change has not yet been laid out; the click is dropped instead of
                        // reporting a stale index.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onBannerClick(getAdapterPosition(), card);
                        }
                    }
                });

            } else {
                // Cancelling first stops an earlier load for this view from finishing after the
                // image has been cleared.
                ImageLoader.getInstance().cancelDisplayTask(ivBanner);
                ivBanner.setImageDrawable(null);
                itemView.setOnClickListener(null);
            }
        }
    }

    class TellerViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_top_view_first_image)
        ImageView firstImage;

        @BindView(R.id.iv_top_view_second_image)
        ImageView secondImage;

        @BindView(R.id.iv_top_view_second_image_frame)
        View secondImageFrame;

        @BindView(R.id.iv_top_view_third_image)
        ImageView thirdImage;

        @BindView(R.id.iv_top_view_third_image_frame)
        View thirdImageFrame;

        @BindView(R.id.tv_top_view_image_title)
        TextView title;

        @BindView(R.id.rl_top_view_profile_layout)
        View profileLayout;

        @BindView(R.id.iv_top_view_profile_image)
        ProfileImageView profileImage;

        @BindView(R.id.tv_top_view_profile_title)
        TextView profileTitle;

        @BindView(R.id.tv_top_view_profile_desc)
        TextView profileDesc;

        @BindView(R.id.tv_top_view_profile_receive)
        TextView profileReceive;

        @BindColor(R.color.text_sub_type3)
        int numColor;

        public TellerViewHolder(View view) {
            super(view);
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());

            // RecyclerView's layout params extend MarginLayoutParams, so the cast holds for rows
            // inflated against it; the dimension is converted to whole pixels.
            params.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.story_teller_category_item_bottom_margin);

            view.setLayoutParams(params);
        }

        @Override
        public final void bindItem(final StoryTellerCategoryModel.CategoryData.CardItem item) {

            final StoryTellerResponse.TellerCard card = item.card;

            if (card != null && card.image != null) {
                ImageLoader.getInstance().displayImage(
                        card.image.getUrl(),
                        firstImage,
                        ImageOptions.CARD_IMAGE);
            }

            // The extra thumbnails start hidden on each bind, so a recycled holder does not show a
            // previous card's activity images; only the checks below make them visible again.
            secondImage.setVisibility(View.GONE);
            secondImageFrame.setVisibility(View.GONE);
            thirdImage.setVisibility(View.GONE);
            thirdImageFrame.setVisibility(View.GONE);

            // Needs at least two activities: with three, the first two are shown, and with one or
            // none, both thumbnails stay hidden.
            if (card != null && card.activities != null && card.activities.size() > 1) {
                if (card.activities.get(0) != null) {
                    ActivityModel model = card.activities.get(0);
                    List<Media> medias = model.getMedia();
                    // A thumbnail appears only when the activity has a non-null first media entry;
                    // the image is the media URL for IMAGE and the thumbnail URL for VIDEO.
                    if (medias != null && medias.size() > 0 && medias.get(0) != null) {
                        secondImage.setVisibility(View.VISIBLE);
                        secondImageFrame.setVisibility(View.VISIBLE);
                        if (ActivityModel.MediaType.IMAGE == model.getMediaType()) {
                            ImageLoader.getInstance().displayImage(
                                    model.getMediaModel().getUrl(),
                                    secondImage,
                                    ImageOptions.ACTIVITY_THUMBNAIL);
                        } else if (ActivityModel.MediaType.VIDEO == model.getMediaType()) {
                            ImageLoader.getInstance().displayImage(
                                    model.getMediaModel().getThumbnailUrl(),
                                    secondImage,
                                    ImageOptions.ACTIVITY_THUMBNAIL);
                        }
                    }
                }
                // Same checks as above for the second activity, which is shown in the third image
                // slot.
                if (card.activities.get(1) != null) {
                    ActivityModel model = card.activities.get(1);
                    List<Media> medias = model.getMedia();
                    if (medias != null && medias.size() > 0 && medias.get(0) != null) {
                        thirdImage.setVisibility(View.VISIBLE);
                        thirdImageFrame.setVisibility(View.VISIBLE);
                        if (ActivityModel.MediaType.IMAGE == model.getMediaType()) {
                            ImageLoader.getInstance().displayImage(
                                    model.getMediaModel().getUrl(),
                                    thirdImage,
                                    ImageOptions.ACTIVITY_THUMBNAIL);
                        } else if (ActivityModel.MediaType.VIDEO == model.getMediaType()) {
                            ImageLoader.getInstance().displayImage(
                                    model.getMediaModel().getThumbnailUrl(),
                                    thirdImage,
                                    ImageOptions.ACTIVITY_THUMBNAIL);
                        }
                    }
                }
            }

            ImageLoader.getInstance().displayImage(
                    card.profile.getProfileImageUrl(),
                    profileImage,
                    ImageOptions.PROFILE_IMAGE);

            title.setText(card.title);
            profileTitle.setText(card.profile.getDisplayName());
            NumberFormat numberFormat = NumberFormat.getInstance();
            // Uses the default locale's grouping: 12345 followers becomes "12,345" in an English
            // locale.
            String numberString = numberFormat.format(card.profile.getFollowerCount());

            profileDesc.setText(com.squareup.a.a_2.a(context, R.string.label_for_friends_follower_count)
                    .a("num", numberString, numColor, true)
                    .a());

            // A friend, a followed profile or the user's own profile counts as already connected,
            // so the button is selected and offers a visit; otherwise it is unselected and offers
            // to follow. The click handler below reads that selected flag.
            if (
                    card.profile.getRelation().isFriend()
                            || card.profile.isFollowing()
                            || card.profile.isSelf()
                    ) {
                profileReceive.setSelected(true);
                profileReceive.setText(R.string.ko_story_teller_go_to_see);
            } else {
                profileReceive.setSelected(false);
                profileReceive.setText(R.string.confirm_recommend_to_follow_ok);
            }

            // All listeners are replaced on every bind, so each one captures the current card and
            // item.
            firstImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                        listener.onTellerCardClick(getAdapterPosition(), card);
                    }

                }
            });

            // This slot shows activity index 0, so it reports the first activity; the third image
            // shows index 1.
            secondImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                        listener.onFirstActivityClick(getAdapterPosition(), card.activities.get(0));
                    }

                }
            });

            thirdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                        listener.onSecondActivityClick(getAdapterPosition(), card.activities.get(1));
                    }

                }
            });

            // Shared by the profile row and reports the whole CardItem rather than only its card.
            View.OnClickListener profileClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onProfileClick(getAdapterPosition(), item);
                    }
                }
            };

            profileLayout.setOnClickListener(profileClickListener);

            // Branches on the selected state set during bind: when selected the click goes to the
            // profile, and otherwise it asks the listener to follow.
            profileReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        if (profileReceive.isSelected()) {
                            listener.onGoToSeeClick(getAdapterPosition(), item);
                        } else {
                            // Running the callback switches this button to its go-to-see state
                            // directly, matching how a bind shows a profile that is already
                            // followed, without rebinding the row.
                            listener.onFollowClick(getAdapterPosition(), item, new Runnable() {
                                @Override
                                public void run() {
                                    profileReceive.setSelected(true);
                                    profileReceive.setText(R.string.ko_story_teller_go_to_see);
                                }
                            });
                        }
                    }
                }
            });
        }
    }
}
