/*
 * Fills each page of a rolling pager with one storyteller card. A page shows the main card image,
 * thumbnails of the card's first two activities, and the author's profile with a follower count
 * and a button that shows either a follow label or a go-to-see label. bindView reads the card for
 * the page position from the base adapter and sends every tap to the TellerCardListener given to
 * the constructor. updateCard puts a new card in place of the held card whose profile id matches,
 * and marks the data as changed so the pager redraws.
 */
package com.kakao.story.ui.storyteller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.ui.widget.ProfileImageView;
import com.kakao.story.ui.widget.rollingviewpager.RollingPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.List;

public class StoryTellerTopViewAdapter extends RollingPagerAdapter {

    public StoryTellerTopViewAdapter(Context context, List<StoryTellerHomeResponse.TellerCard> list,StoryTellerLayout.TellerCardListener listener) {
        // The base adapter receives the card list and null as its third argument; this class keeps
        // the listener itself.
        super(context, list, null);
        this.listener = listener;
    }

    /**
     * Filled through the binding class each time bindView binds this adapter; used to colour the
     * follower number.
     */
    @BindColor(R.color.text_sub_type3)
    int numColor;

    StoryTellerLayout.TellerCardListener listener = null;

    @Override
    public final int getLayoutRes() {
        return R.layout.story_teller_top_view_adapter_item;
    }

    @Override
    protected final void bindView(View contentView, Object object,final int position, int row) {
        // Binding the adapter itself only sets numColor, since the views below are looked up by
        // hand.
        ButterKnife.bind(this, contentView);
        ImageView ivTopImage = (ImageView)contentView.findViewById(R.id.iv_top_view_first_image);
        // ivTopFirstImage and ivTopSecondImage hold the second and third image ids; the first id
        // is the card's main image.
        ImageView ivTopFirstImage = (ImageView)contentView.findViewById(R.id.iv_top_view_second_image);
        ImageView ivTopSecondImage = (ImageView)contentView.findViewById(R.id.iv_top_view_third_image);
        TextView tvImageTitle = (TextView)contentView.findViewById(R.id.tv_top_view_image_title);
        View rlProfileLayout = (View)contentView.findViewById(R.id.rl_top_view_profile_layout);
        ProfileImageView ivProfileImage = (ProfileImageView)contentView.findViewById(R.id.iv_top_view_profile_image);
        TextView tvProfileTitle = (TextView)contentView.findViewById(R.id.tv_top_view_profile_title);
        TextView rlProfileDesc = (TextView)contentView.findViewById(R.id.tv_top_view_profile_desc);
        final TextView btnProfileReceive = (TextView)contentView.findViewById(R.id.tv_top_view_profile_receive);
        final StoryTellerHomeResponse.TellerCard data = (StoryTellerHomeResponse.TellerCard) getDataAt(position);

        if (data !=null && data.image !=null) {
            ImageLoader.getInstance().displayImage(data.image.getUrl(), ivTopImage, ImageOptions.TELLER_CARD_IMAGE);
        }

        // Thumbnails load only when the card has at least two activities. With two, both views get
        // an image; with one or none, this bind gives neither view an image.
        if (data !=null && data.activities !=null && data.activities.size()>1) {
            if (data.activities.get(0) !=null) {
                ActivityModel article = data.activities.get(0);

                List<Media> media = article.getMedia();
                if (media !=null && media.size() > 0 && media.get(0)!=null) {
                    // Image activities show their media URL and video activities their thumbnail
                    // URL; any other media type leaves the view untouched.
                    if (ActivityModel.MediaType.IMAGE == article.getMediaType()) {
                        ImageLoader.getInstance().displayImage(article.getMediaModel().getUrl(), ivTopFirstImage, ImageOptions.ACTIVITY_THUMBNAIL);
                    } else if (ActivityModel.MediaType.VIDEO == article.getMediaType()) {
                        ImageLoader.getInstance().displayImage(article.getMediaModel().getThumbnailUrl(), ivTopFirstImage, ImageOptions.ACTIVITY_THUMBNAIL);
                    }
                }
            }

            if (data.activities.get(1) !=null) {
                ActivityModel article = data.activities.get(1);
                List<Media> media = article.getMedia();
                if (media !=null && media.size() > 0 && media.get(0)!=null) {
                    if (ActivityModel.MediaType.IMAGE == article.getMediaType()) {
                        ImageLoader.getInstance().displayImage(article.getMediaModel().getUrl(), ivTopSecondImage, ImageOptions.ACTIVITY_THUMBNAIL);
                    } else if (ActivityModel.MediaType.VIDEO == article.getMediaType()) {
                        ImageLoader.getInstance().displayImage(article.getMediaModel().getThumbnailUrl(), ivTopSecondImage, ImageOptions.ACTIVITY_THUMBNAIL);
                    }
                }
            }
        }
        tvImageTitle.setText(data.title);
        ImageLoader.getInstance().displayImage(data.profile.getProfileImageUrl(),ivProfileImage,ImageOptions.PROFILE_IMAGE);
        tvProfileTitle.setText(data.profile.getDisplayName());
        // The follower count is formatted with the default locale's digit grouping, so 12345
        // becomes 12,345 in an English locale, and is then passed on with the key num and
        // numColor.
        rlProfileDesc.setText(com.squareup.a.a_2.a(context, R.string.label_for_friends_follower_count)
                .a("num", NumberFormat.getInstance().format(data.profile.getFollowerCount()), numColor, true).a());

        // The selected state records the button's mode. A friend, a followed profile or a self
        // profile shows go-to-see; any other profile shows the follow label. The click handler
        // below reads this state back.
        if(data.profile.getRelation().isFriend()|| data.profile.isFollowing() || data.profile.isSelf()){
            btnProfileReceive.setSelected(true);
            btnProfileReceive.setText(R.string.ko_story_teller_go_to_see);
        }else{
            btnProfileReceive.setSelected(false);
            btnProfileReceive.setText(R.string.confirm_recommend_to_follow_ok);
        }
        ivTopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCardImageClick(position,data);
            }
        });
        ivTopFirstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card with no activities has nothing to open.
                if (data.activities != null && data.activities.size() > 0) {
                    listener.onFirstActivityClick(position, data.activities.get(0));
                }
            }
        });
        ivTopSecondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second thumbnail needs at least two activities, the same condition used when
                // loading it.
                if (data.activities != null && data.activities.size() > 1) {
                    listener.onSecondActivityClick(position, data.activities.get(1));
                }
            }
        });

        rlProfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProfileClick(position,data);
            }
        });
        // A selected button opens go-to-see. Otherwise onFollowClick receives a Runnable that
        // switches this button to the selected go-to-see state, so the listener decides when the
        // button changes.
        btnProfileReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnProfileReceive.isSelected()) {
                    listener.onGoToSeeClick(position,data);
                }else {
                    listener.onFollowClick(position, data, new Runnable() {
                        @Override
                        public void run() {
                            btnProfileReceive.setSelected(true);
                            btnProfileReceive.setText(R.string.ko_story_teller_go_to_see);
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces the first held card whose profile id equals the given card's, then sets dataChanged
     * and notifies the pager once. Null cards and null profiles are skipped, and a null card
     * matches nothing. With no match or a null list, nothing changes.
     */
    public final void updateCard(StoryTellerHomeResponse.TellerCard card) {
        List dataList = this.items;
        if(dataList != null) {
            int i = 0;

            while(i < dataList.size()) {
                if(dataList.get(i) == null || card == null || ((StoryTellerHomeResponse.TellerCard)dataList.get(i)).profile == null || card.profile == null || ((StoryTellerHomeResponse.TellerCard)dataList.get(i)).profile.getId() != card.profile.getId()) {
                    ++i;
                    continue;
                }
                dataList.set(i, card);
                this.dataChanged = true;
                this.notifyDataSetChanged();
                break;
            }
            return;
        }
    }


}
