/*
 * Binds the header of one ActivityModel onto views found once in the constructor: the actor's
 * thumbnail, an animated profile video, the name, the time and a friend-count badge. bind is the
 * entry point. It resets the video state, fills each view that exists and wires the click
 * handlers. Video playback is also driven from outside through handleGifEvent, which shares the
 * profileVideo and inFeed fields with bind, so bind must run first for profileVideo to hold the
 * current actor's URLs. Any view reference may be null, and each use is guarded, so the same
 * holder works with layouts that lack some of these views.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bitmap.ProfileVideoInfo;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import compat.ColorResources;
import app.ui.click.ClickDispatcher2;
import event.FeedTargetEvent;
import text.StringFormatter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.prefs.AccountPreference;
import app.clicks2.ClickRouter;

/**
 * The ViewHolder for ActivityModel
 */
public final class ActivityItemViewHolder {
    public final Context context;
    public final View container;
    public final View profileRow;
    public final ImageView profileImage;
    public final ImageView dividerDot;
    public final StoryGifImageView profileGifView;
    public final ProfileNameTextView nameView;
    public final TextView timeView;
    public final ViewGroup friendsCountGroup;
    public final TextView friendsCountView;
    public final FrameLayout profileContainer;

    /**
     * True when the holder is shown in the feed. It decides which FeedTargetEvent targets
     * handleGifEvent skips and whether bind takes its early return.
     */
    public boolean inFeed;
    /**
     * Video URLs of the actor bound last. It is null until bind finds an actor, and each bind
     * resets it to null first.
     */
    public ProfileVideoInfo profileVideo;

    public BaseFeedItemLayout.MustReadProfileListener feedCallback;

    public ActivityItemViewHolder(View view) {
        Context context = view.getContext();
        this.context = context;
        this.container = view.findViewById(R.id.ll_profile_for_feed_and_profile_home);
        this.profileRow = view.findViewById(R.id.rl_profile_and_time);
        // The children of the profile row are searched only inside profileRow, so all of them stay
        // null when the layout has no such row; the GIF view on the next line is found from the
        // root view instead.
        this.profileImage = profileRow == null ? null : (ImageView) profileRow.findViewById(R.id.iv_profile);

        this.profileGifView = (StoryGifImageView) view.findViewById(R.id.iv_profile_gif);
        this.nameView = profileRow == null ? null : (ProfileNameTextView) profileRow.findViewById(R.id.tv_name);
        this.timeView = profileRow == null ? null : (TextView) profileRow.findViewById(R.id.tv_time);
        this.friendsCountGroup =
                profileRow == null ? null : (ViewGroup) profileRow.findViewById(R.id.vg_partial_friends_count);
        this.friendsCountView = profileRow == null ? null
                : (TextView) profileRow.findViewById(R.id.tv_partial_friends_count);
        this.profileContainer =
                profileRow == null ? null : (FrameLayout) profileRow.findViewById(R.id.fl_profile_view_container);
        this.dividerDot = profileRow == null ? null : (ImageView) profileRow.findViewById(R.id.tv_divider_dot);
    }

    public final void handleGifEvent(FeedTargetEvent event) {
        if (profileGifView == null) return;

        // Ignore events aimed at the other screen
        if (inFeed && event.target == FeedTargetEvent.FeedTarget.FEED) {
            return;
        } else if (!inFeed && event.target == FeedTargetEvent.FeedTarget.MYSTORY) {
            return;
        }

        // A true flag hides and stops the animation. False restarts playback from profileVideo,
        // which does nothing until bind has stored a video with a usable URL.
        if (event.flag) {
            stopGif();
        } else {
            playProfileVideo();
        }
    }

    public final void playProfileVideo() {
        // Playback goes ahead only when the GIF view exists and the bound video reports a usable
        // URL; otherwise the view keeps whatever visibility stopGif or the layout gave it.
        StoryGifImageView gifView = (profileGifView == null || profileVideo == null || !profileVideo.hasUsableUrl)
                ? null : profileGifView;

        if (gifView != null) {
            gifView.setVisibility(View.VISIBLE);
        }

        if (gifView != null) {
            String displayUrl = profileVideo.getDisplayUrl();

            gifView.loadUri(displayUrl);
        }
    }

    /**
     * The animation stops only when the current drawable is a GifDrawable; any other drawable is
     * just hidden.
     */
    public final void stopGif() {
        if (profileGifView != null) {
            profileGifView.setVisibility(View.GONE);

            Drawable drawable = profileGifView.getGifImageView().getDrawable();
            GifDrawable gifDrawable = drawable instanceof GifDrawable ? (GifDrawable) drawable : null;
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        }
    }

    /**
     * Fills the holder from one model and can run again on a recycled holder, so state from the
     * previous model is reset first and most views are set again.
     */
    public final void bind(ActivityModel model) {
        // Clearing the video and stopping the animation before anything else keeps the previous
        // actor's video from playing if the new model has no actor or takes the early return
        // below.
        profileVideo = null;
        stopGif();

        ProfileModel actor = model.getActor();

        // This early return hides only the profile row; time, friend count, click listeners and
        // container visibility keep whatever an earlier bind set.
        if (inFeed && FeedSourceType.isProfileType(null)) {
            if (profileRow != null) {
                profileRow.setVisibility(View.GONE);
            }

            return;
        }

        if (profileRow != null) {
            profileRow.setVisibility(View.VISIBLE);
        }

        if (actor != null) {
            // All three square URL sizes are passed with USE_MICRO_SMALL_WITH_SMALL, and playback
            // is tried at once; it stays off unless the info reports a usable URL.
            profileVideo = new ProfileVideoInfo(
                    actor.getProfileVideoUrlSquare(),
                    actor.getProfileVideoUrlSquareSmall(),
                    actor.getProfileVideoUrlSquareMicroSmall(),
                    ProfileVideoInfo.UrlPolicy.USE_MICRO_SMALL_WITH_SMALL
            );
            playProfileVideo();
        }

        // Profile image
        {
            ImageView view = profileImage;
            if (actor != null && view != null) {
                // The name is bound only inside this block, so when the layout has no profile
                // image view the name is never bound either.
                ImageLoader.loadImageDefaults(
                        ImageLoader.INSTANCE,
                        context,
                        actor.getProfileThumbnailUrl(),
                        view,
                        ImageOptions.downsampleOptions,
                        null,
                        112/*opts*/);
                if (nameView != null) {
                    nameView.bindName(actor.getDisplayName(), actor.getClasses(), actor.getIsBirthday());
                }
            }
        }

        if (timeView != null) {
            timeView.setText(model.getCreatedAtForFeed());
        }

        // The badge has three outcomes, checked in this order: must-read wins over the permission,
        // then a PARTIAL post whose actor id passes AccountPreference.isAccountId, and anything
        // else hides the group.
        ActivityModel.Permission permission = model.getPermission();
        View friendCountGroup = friendsCountGroup;
        if (friendCountGroup != null) {
            if (model.isMustRead()) {
                friendCountGroup.setVisibility(View.VISIBLE);
                // The divider dot is shown here but hidden in the PARTIAL branch; the branches
                // that hide the group leave it as the last bind set it.
                if (dividerDot != null) dividerDot.setVisibility(View.VISIBLE);

                TextView friendsCountView = this.friendsCountView;
                Context context = this.context;

                if (friendsCountView != null) {
                    StringFormatter sb = StringFormatter.from(context, R.string.text_for_article_detail_friend_count_must_read);
                    // For example, 12 allowed friends become the text "12", which is passed under
                    // the key "num" in the text_type2 color to fill the must-read string.
                    String valueStr = String.valueOf(model.getAllowedFriendsCount());
                    int text_type2 = ColorResources.ColorResolver.getColor(context, R.color.text_type2);
                    sb.putColored(text_type2, valueStr, "num", false);
                    friendsCountView.setText(sb.format());
                }

                if (friendsCountView != null) {
                    // The arrow goes in the right slot of the four compound drawables (left, top,
                    // right, bottom), and the other three slots are cleared.
                    friendsCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_arrow_xs, 0);
                }

                // A new listener per bind ties click code 25 to the model bound now, not to one
                // from an earlier bind.
                friendCountGroup.setOnClickListener(new ClickDispatcher2(this, 25, model));
            } else if (permission == ActivityModel.Permission.PARTIAL) {
                if (actor != null && AccountPreference.Companion.isAccountId(actor.getId())) {
                    friendCountGroup.setVisibility(View.VISIBLE);
                    if (dividerDot != null) {
                        dividerDot.setVisibility(View.GONE);
                    }

                    TextView friendsCountView = this.friendsCountView;
                    Context context = this.context;
                    if (friendsCountView != null) {
                        StringFormatter sb = StringFormatter.from(context, R.string.text_for_article_profile_friend_count);
                        String valueStr = String.valueOf(model.getAllowedFriendsCount());
                        int text_type2 = ColorResources.ColorResolver.getColor(context, R.color.text_type2);

                        sb.putColored(text_type2, valueStr, "num", false);
                        friendsCountView.setText(sb.format());
                    }
                    if (friendsCountView != null) {
                        // Here the badge icon takes the left slot instead of the arrow on the
                        // right, and this call replaces all four compound drawables.
                        friendsCountView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ico_badge_bestfriend_s, 0, 0, 0);
                    }

                    // Clearing the listener matters on a recycled holder that last showed a
                    // must-read post, whose click handler would otherwise stay attached.
                    friendCountGroup.setOnClickListener(null);

                } else {
                    friendCountGroup.setVisibility(View.GONE);
                }
            } else {
                friendCountGroup.setVisibility(View.GONE);
            }
        }

        if (profileContainer != null) {
            // The profile area and the name get separate handlers, with codes 23 and 27, each tied
            // to the model bound now.
            profileContainer.setOnClickListener(new ClickRouter(this, 23, model));
        }

        //profile name logic
        if (nameView != null) {
            nameView.setOnClickListener(new DispatchClickListener(this, 27, model));
        }

        // A model that is deleted or blinded hides the whole container; for example,
        // isActivityDeleted true gives GONE whatever isBlinded returns.
        boolean isVisible = !(model.isActivityDeleted() || model.isBlinded());
        if (container != null) {
            container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
