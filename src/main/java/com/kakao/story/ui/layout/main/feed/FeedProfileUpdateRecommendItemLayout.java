/*
 * Feed card that invites the user to update their profile, showing the signed-in user's MyStory
 * profile instead of an account taken from the item, and playing that profile's video when
 * possible. bindItem fills the title and description from the item's profile update, then
 * bindAccount loads images, name, status snippet, birthday and a ProfileVideoSource. Window attach
 * and detach, activity pause, resume and destroy, feed list events and layout events all funnel
 * into refreshVideo and stopVideo, which share the attached flag and the pendingPlay runnable.
 * Tapping the card or the update text opens a menu of profile-change options that are forwarded to
 * the listener.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.kakao.story.R;
import com.kakao.story.data.feed.FeedItem;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.ProfileStatusModel;
import com.kakao.story.data.model.ProfileUpdateModel;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.session.SessionManager;
import com.kakao.story.glide.ImageLoadListener2;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.glide.ImageOptions;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.media.ProfileVideoSource;
import com.kakao.story.ui.ContextMenuDialog;
import com.kakao.story.ui.DefaultContextMenuDialog;
import com.kakao.story.ui.adapter.MenuBuilder;
import com.kakao.story.ui.event.ProfileChangeEvent;
import com.kakao.story.ui.event.LayoutEvent;
import com.kakao.story.ui.event.FeedListEvent;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.util.StringUtils2;
import com.kakao.story.util.ViewUtils;
import com.kakao.story.util.DateFormatter;

import de.greenrobot.event.EventBus;

public class FeedProfileUpdateRecommendItemLayout extends FeedItemLayout {

    /**
     * Video source for the displayed account. It is null before binding and reset to null on each
     * bindItem, and every playback path checks it for non-null and playable.
     */
    private ProfileVideoSource profileVideo;

    @BindView(R.id.vg_mini_profile_card_root) View vgMiniProfileCardRoot;
    @BindView(R.id.iv_mini_profile_bg) ImageView ivMiniProfileBg;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_menu) ImageView ivMenu;
    @BindView(R.id.tv_desc) TextView tvDesc;
    @BindView(R.id.tv_update) TextView tvUpdate;
    @BindView(R.id.iv_profile_image) CircleImageView ivProfileImage;
    @BindView(R.id.rl_profile_video_container) ProfileVideoContainerLayout rlProfileVideoContainer;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_user_snippet) TextView tvUserSnippet;
    @BindView(R.id.tv_user_birth) TextView tvUserBirth;
    /**
     * True while the view is attached to a window. refreshVideo only starts playback when this is
     * set.
     */
    private boolean attached;
    /**
     * Delayed retry posted on ivProfileImage. It is held so it can be removed before a new refresh
     * or on stop.
     */
    private Runnable pendingPlay;

    public FeedProfileUpdateRecommendItemLayout(Context context) {
        super(context, R.layout.feed_profile_update_recommend);
        ButterKnife.bind(this, getView());
        // Attaching triggers a deferred refresh (keepTimeline true), so playback is tried 10 ms
        // later. Detaching stops the video and drops any pending start.
        this.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                attached = true;
                refreshVideo(true, true);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                attached = false;
                stopVideo();
            }
        });
    }

    @Override
    public final void bindItem(FeedItem.FeedItemData t) {
        ActivityModel item = (ActivityModel) t;
        super.bindItem(item);
        // Observers are added on every bind, even when the item turns out to be null.
        addObserver();

        // The previous video is cleared and stopped before new data is bound, so a recycled view
        // does not keep playing the last account's video.
        profileVideo = null;
        stopVideo();
        if (item == null) return;

        ProfileUpdateModel profileUpdate = item.getProfileUpdate();
        if (profileUpdate != null) {
            // Title and description are only overwritten when non-empty. An empty value leaves
            // whatever text the view already had, for example from a previous bind.
            if (!StringUtils2.isEmpty((CharSequence) profileUpdate.title)) {
                tvTitle.setText(profileUpdate.title);
            }

            if (!StringUtils2.isEmpty((CharSequence) profileUpdate.description)) {
                tvDesc.setText(profileUpdate.description);
            }
        }

        // 마이스토리 프로필만 보여준다.
        AccountModel account = SessionManager.Companion.getInstance().getMyStoryProfile();
        bindAccount(account);
    }

    private void bindAccount(AccountModel account) {
        ImageLoader.INSTANCE.load(getContext(), account.getProfileThumbnailUrl(), ivProfileImage, ImageOptions.PROFILE_THUMBNAIL);
        ImageLoader.INSTANCE.load(getContext(), account.getBgImageUrl(), ivMiniProfileBg, ImageOptions.BACKGROUND, new ImageLoadListener2() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // When the background arrives and the current video is playable, the card root is
                // set again as the video container's mask source.
                if (profileVideo != null && profileVideo.playable) {
                    rlProfileVideoContainer.setProfileVideoMaskSourceView(vgMiniProfileCardRoot);
                }
                // Returning false lets Glide set the loaded image on the view itself.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        });
        tvUserName.setText(account.getDisplayName());
        ProfileStatusModel profileStatus = account.getProfileStatusModel();
        // The snippet shows only when a status exists and its type is not NONE. The first embedded
        // object picks the format: TEXT shows the status message and MUSIC shows "title - artist".
        // Any other type keeps the view visible with its previous text.
        if (profileStatus != null && profileStatus.getValueType() != ProfileStatusModel.ValueType.NONE) {
            tvUserSnippet.setVisibility(View.VISIBLE);
            EmbeddedObject articleObject = profileStatus.getArticleObjectList().get(0);
            if (articleObject.getObjectType() == EmbeddedObject.ObjectType.TEXT) {
                tvUserSnippet.setText(profileStatus.getMessage());
            } else if (articleObject.getObjectType() == EmbeddedObject.ObjectType.MUSIC) {
                MusicMetaResponse result = profileStatus.findMusicMetaModel();
                tvUserSnippet.setText(result.getTitle() + " - " + result.getArtist());
            }
        } else {
            tvUserSnippet.setVisibility(View.GONE);
        }

        // An empty formatted birthday hides the row instead of showing a blank line.
        String birthday = DateFormatter.formatBirthday(account.getBirthday());
        if (StringUtils2.isEmpty((CharSequence) birthday)) {
            tvUserBirth.setVisibility(View.GONE);
        } else {
            tvUserBirth.setVisibility(View.VISIBLE);
            tvUserBirth.setText(birthday);
        }

        // The source is rebuilt on every account bind, including rebinding from
        // ProfileChangeEvent. Playback is then tried at once, without the 10 ms deferral.
        profileVideo = new ProfileVideoSource(account.getProfileVideoUrlSquare(), account.getProfileVideoUrlSquareSmall(), account.getProfileVideoUrlSquareMicroSmall(), ProfileVideoSource.VideoSizeMode.USE_SMALL);
        if (profileVideo != null && profileVideo.playable) {
            rlProfileVideoContainer.setProfileVideoMaskSourceView(vgMiniProfileCardRoot);
            refreshVideo(false, true);
        }
    }

    @Override
    public boolean hasObserver() {
        return true;
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        stopVideo();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Resume tries playback with autoPlay true, subject to the same attached and canPlay
        // checks.
        refreshVideo(false, true);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        stopVideo();
        // Destroy stops playback and unregisters from the event bus, so no further events reach
        // this card.
        unRegisterEventBus();
    }

    @OnClick(R.id.tv_update)
    public void onClickUpdate() {
        showUpdateMenu();
    }

    /**
     * The card root and the update text open the same profile-change menu.
     */
    @OnClick(R.id.vg_mini_profile_card_root)
    public void gotoProfileViewer() {
        showUpdateMenu();
    }

    private void showUpdateMenu() {
        final ContextMenuDialog dialog = new ContextMenuDialog(getContext(), R.menu.feed_profile_update_recommend_menu) {
            @Override
            public void removeUnusedMenu(Context context, MenuBuilder menuBuilder) {
                // The KakaoTalk profile option is removed when the signed-in account is not a talk
                // user.
                if (!SessionManager.Companion.getInstance().getMyStoryProfile().isTalkUser()) {
                    menuBuilder.removeItem(R.id.kakaotalk_profile);
                }
            }
        };
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked entry is resolved through the adapter by position, then mapped by
                // menu id to the matching listener call. Unknown ids only dismiss the dialog.
                int itemId = dialog.getAdapter().getItem(position).getItemId();
                switch (itemId) {
                    case R.id.kakaotalk_profile:
                        listener.onChangeProfileByKakaoProfile();
                        break;
                    case R.id.moving_media_picker_on_feed:
                        listener.onChangeProfileByMovie();
                        break;
                    case R.id.image_picker_profile:
                        listener.onChangeProfileByImage();
                        break;
                    case R.id.default_image:
                        listener.onChangeProfileByDefault();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.iv_menu)
    public void showMenu() {
        // The overflow menu uses the aggregate-activity menu resource, and only its hide entry is
        // handled.
        final ContextMenuDialog dialog = new DefaultContextMenuDialog(getContext(), R.menu.feed_aggregate_activity_item);

        dialog.setOnItemClickListener((parent, view, position, id) -> hideFromMenu(dialog, parent, view, position, id)).show();
    }

    private void hideFromMenu(ContextMenuDialog dialog, AdapterView parent, View view, int position, long id) {
        // Only the hide id triggers an action, and only when a listener is set. Every selection
        // dismisses the dialog.
        switch (dialog.getAdapter().getItem(position).getItemId()) {
            case R.id.hide:
                if (listener != null) {
                    listener.onHide((ActivityModel) item);
                }
                break;

        }

        dialog.dismiss();
    }

    @Override
    public final int getVideoOffset() {
        // Returns the profile image's offset when a playable video exists, otherwise -1.
        if (profileVideo != null && profileVideo.playable) {
            return ViewUtils.getOffset(ivProfileImage);
        } else {
            return -1;
        }
    }

    @Override
    public final void resumeVideo() {
        if (profileVideo != null && profileVideo.playable) {
            refreshVideo(false, true);
        }
    }

    /**
     * keepTimeline true defers: a runnable posted 10 ms later calls back with keepTimeline false.
     * With false, playback starts only if the view is attached and canPlay approves the profile
     * image for the given autoPlay. Example: onViewAttachedToWindow calls (true, true), which
     * posts a retry. Ten ms later (false, true) runs and starts the video if the view is still
     * attached.
     */
    private void refreshVideo(boolean keepTimeline, final boolean autoPlay) {
        // Cancelling first keeps at most one delayed retry queued.
        cancelPendingPlay();
        if (profileVideo == null || !profileVideo.playable) {
            return;
        }
        // A class-level playability check on ProfileVideoContainerLayout gates every attempt
        // before any per-view check.
        if (!ProfileVideoContainerLayout.isPlayable()) {
            return;
        }

        if (keepTimeline) {
            pendingPlay = new Runnable() {
                @Override
                public void run() {
                    refreshVideo(false, autoPlay);
                }
            };
            ivProfileImage.postDelayed(pendingPlay, 10L);
        } else {
            if (attached && ProfileVideoContainerLayout.canPlay(ivProfileImage, null, autoPlay)) {
                startVideo();
            }
        }
    }

    private void startVideo() {
        rlProfileVideoContainer.play(profileVideo, ProfileVideoContainerLayout.Origin.FEED_PROFILE_UPDATE_RECOMMEND);
    }

    private void stopVideo() {
        // The pending retry is removed first, so a delayed start cannot restart the video after it
        // was stopped.
        cancelPendingPlay();
        rlProfileVideoContainer.stop();
    }

    private void cancelPendingPlay() {
        if (pendingPlay != null) {
            ivProfileImage.removeCallbacks(pendingPlay);
            pendingPlay = null;
        }
    }

    public void onEventMainThread(FeedListEvent event) {
        FeedListEvent.FeedListType listType = event.listType;
        boolean stopped = event.stopped;
        // In feed mode MYSTORY events are ignored, otherwise FEED events are. Resuming here uses
        // autoPlay false.
        if (feedMode && listType.equals(FeedListEvent.FeedListType.MYSTORY)) return;
        if (!feedMode && listType.equals(FeedListEvent.FeedListType.FEED)) return;
        // A stopped event halts playback. Any other accepted event retries it right away.
        if (stopped) {
            stopVideo();
        } else {
            refreshVideo(false, false);
        }
    }

    public void onEventMainThread(LayoutEvent layoutEvent) {
        // Only a layout event whose view is this card's root stops the video. Events for other
        // views are ignored.
        if (layoutEvent.view != null && layoutEvent.view.equals(getView())) {
            stopVideo();
        }
    }

    public void onEventMainThread(ProfileChangeEvent profileChangeEvent) {
        AccountModel account = profileChangeEvent.getParam();  //nullable
        // A non-null account from the event rebinds name, images, snippet, birthday and video. A
        // null one leaves the card unchanged.
        if (account != null) {
            bindAccount(account);
        }
    }

    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().b(this)) {
            EventBus.getDefault().a(this);
        }
    }

    @Override
    public void unRegisterEventBus() {
        EventBus.getDefault().c(this);
    }

}
