/*
 * Renders a feed item for a Kstra ad as either an embedded video player or a loaded image, with
 * title, description and a call-to-action, and reports clicks, video progress and viewability
 * through the feed listener. bind reads the ad's first model and sets up one of the two branches,
 * each installing its own click listener and starting an impression timer. The timer checks on the
 * UI thread how much of the view is on screen and sends one viewable log once enough checks pass.
 * EventBus handlers stop and restart that timer as the view is hidden, shown or detached. The
 * menu's hide action either shows feedback choices or collapses the item.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.base.compatibility.CrashReporter;
import com.kakao.story.R;
import com.kakao.story.constants.ImageDefaults;
import com.kakao.story.data.config.ConfigManager;
import com.kakao.story.data.feed.item.FeedItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.AdFeedbackModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.KstraAdsModel;
import com.kakao.story.effects.ViewEffects;
import com.kakao.story.media.MediaUtils;
import com.kakao.story.ui.PopupMenuDialog;
import com.kakao.story.ui.events.FeedStateEvent;
import com.kakao.story.ui.events.ViewDetachEvent;
import com.kakao.story.ui.events.ViewVisibilityEvent;
import com.kakao.story.ui.layout.VideoLayout;
import com.kakao.story.ui.navigation.ActivityContext;
import com.kakao.story.ui.navigation.ActivityNavigator;
import com.kakao.story.ui.widget.MoreTextView;
import com.kakao.story.util.ActionLogger;
import com.kakao.story.util.AdClick;
import com.kakao.story.util.DensityUtil;
import com.kakao.story.util.MoreTextHelper;
import com.kakao.story.util.ViewRunner;
import com.kakao.tv.player.listener.PlayerEventListener;
import com.kakao.tv.player.listener.tracking.PlaybackQuartile;
import com.kakao.tv.player.view.SyriNiaPlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides feed events, it acts as an auto-playable item for the feed's video autoplay, receives
 * feedback-panel callbacks and listens to its own VideoLayout.
 */
public class FeedKstraAdsItemLayout extends FeedItemEvents
    implements AutoPlayableItem, FeedbackItemLayout.Listener, VideoLayout.Listener {

    private TextView nameText;
    private TextView messageText;
    private ImageView iconView;

    /**
     * Starts GONE and is shown by the image loader callbacks, so a blank image never appears while
     * the spinner runs.
     */
    ImageView imageView;

    /**
     * Holds at most one VideoLayout's view, and keeps that VideoLayout itself as the container tag
     * so later binds and getVideoLayout can reach it.
     */
    private ViewGroup syriNiaContainer;

    View loadingView;
    private MoreTextView descriptionText;
    private TextView subDesc1View;
    private TextView subDesc2View;
    /**
     * Filled with one FeedbackItemLayout per feedback option when the user hides an ad that offers
     * options.
     */
    LinearLayout feedbackItemsLayout;
    LinearLayout feedbackLayout;

    private View profileLayer;
    private View contentsView;
    private View menuView;

    /**
     * The timer and task are both null when no impression check is running; startImpressionLog
     * only starts when both are null.
     */
    private Timer impressionTimer;
    private TimerTask impressionTask;

    /**
     * Set in each bind; getVideoLayout returns null unless it is true, so a recycled view that
     * switched to an image ad ignores its old player.
     */
    boolean isVideoAd = false;

    /**
     * Assigned in bind and read later by click listeners, the impression task and video callbacks,
     * so they always use the most recently bound ad.
     */
    KstraAdsModel adModel;

    public FeedKstraAdsItemLayout(Context context) {
        super(context, R.layout.feed_kstra_ad_object);

        nameText = (TextView) findViewById(R.id.tv_name);
        messageText = (TextView) findViewById(R.id.tv_message);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        imageView = (ImageView) findViewById(R.id.iv_image);
        imageView.setVisibility(View.GONE);

        syriNiaContainer = (ViewGroup) findViewById(R.id.vg_syrinia_container);
        descriptionText = (MoreTextView) findViewById(R.id.tv_description);
        loadingView = findViewById(R.id.pb_media_loading);
        subDesc1View = (TextView) findViewById(R.id.tv_sub_desc1);
        subDesc2View = (TextView) findViewById(R.id.tv_sub_desc2);

        profileLayer = findViewById(R.id.vg_profile_layer);
        contentsView = findViewById(R.id.v_contents);

        feedbackItemsLayout = (LinearLayout) findViewById(R.id.ll_feed_hide_feedback_items);
        feedbackLayout = (LinearLayout) findViewById(R.id.ll_feed_hide_feedback);
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // consumes clicks so they don't reach the item underneath
            }
        });

        menuView = findViewById(R.id.iv_menu);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Captures the outer layout so the nested listeners reach its fields.
                final FeedKstraAdsItemLayout layout = FeedKstraAdsItemLayout.this;
                final PopupMenuDialog popupMenu =
                    new PopupMenuDialog(layout.getContext(), R.menu.feed_recommend_activity_item);
                popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (popupMenu.getAdapter().getItem(position).getItemId()) {
                            case R.id.hide:
                                ActivityModel act = (ActivityModel) layout.feedItem;
                                // Ad items take the feedback path; any other item is collapsed and
                                // removed through notifyHide.
                                if (act.getAd() != null ||
                                    act.getFeedItemType().equals(FeedItem.Type.ADVERTISE)) {
                                    KstraAdsModel adsModel = (KstraAdsModel) act.getObject();
                                    List<AdFeedbackModel> adFeedbackModels =
                                        adsModel.getAdFeedbackModels();

                                    // With feedback options, the item stays in place with its
                                    // contents hidden and isHidden set, so later binds skip
                                    // redrawing until the view is detached. removeAllViews
                                    // prevents options from piling up when the user hides the item
                                    // again.
                                    if (adFeedbackModels != null && adFeedbackModels.size() > 0) {
                                        layout.setContentsVisible(false);
                                        layout.isHidden = true;
                                        layout.feedbackLayout.setVisibility(View.VISIBLE);
                                        layout.feedbackItemsLayout.removeAllViews();
                                        for (AdFeedbackModel adFeedbackModel : adFeedbackModels) {
                                            FeedbackItemLayout v = new FeedbackItemLayout(layout.getContext
                                                (), layout
                                                .feedListener, layout);

                                            v.bind(act, adFeedbackModel);
                                            layout.feedbackItemsLayout.addView(v.getView());
                                        }
                                    } else {
                                        // With no options there is nothing to show, so the item
                                        // collapses right away.
                                        layout.feedbackLayout.setVisibility(View.GONE);
                                        layout.notifyHide(act);
                                    }

                                    // Runs for both ad paths, after the feedback panel has been
                                    // filled or the collapse started; it relies on adModel having
                                    // been set by an earlier bind.
                                    layout.hideListener.onHide(act.getId(), layout.adModel.getFirstKstraAdModel());
                                } else {
                                    layout.notifyHide(act);
                                }
                                // Closes the menu only after the hide handling above has run.
                                popupMenu.getDialog().dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Toggles only the ad contents; feedbackLayout is switched on its own so the two can be shown
     * in turn.
     */
    final void setContentsVisible(boolean isVisible) {
        this.menuView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        this.profileLayer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        this.contentsView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        this.descriptionText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDismissed() {
        // Marks that the feedback panel was dismissed; the FeedStateEvent handler reads this flag
        // to decide skipRemoval.
        isDismissed = true;
        EventBus.getDefault().c(new FeedStateEvent());
    }

    /**
     * Does nothing when no hide listener is set; otherwise the listener is told only after the
     * collapse animation has run.
     */
    private void notifyHide(final ActivityModel act) {
        if (hideListener != null) {
            ViewRunner.collapse(getContext(), getView(), new Runnable() {
                @Override
                public final void run() {
                    FeedKstraAdsItemLayout.this.hideListener.onHide(act);
                }
            });
        }
    }

    @Override
    public final void bind(final FeedItem item) {
        ActivityModel act = (ActivityModel) item;
        // super.bind gets the item before the null check, so the base state is updated even when
        // this method returns early.
        super.bind(act);

        if (act == null) {
            return;
        }

        EmbeddedObject object = act.getObject();
        // Items whose object is not a KstraAdsModel leave the views as they were.
        if (object == null || !(object instanceof KstraAdsModel)) {
            return;
        }

        // Registers once per instance, and only when events are enabled, so the visibility, detach
        // and feed-state handlers below receive events.
        if (!eventBusDisabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().a(this, false);
        }

        // A hidden item keeps its feedback panel; registration already happened above so the
        // detach handler can still remove it from the list.
        if (isHidden) {
            return;
        }

        // Resets visibility in case this recycled view last showed a hidden item.
        setContentsVisible(true);
        feedbackLayout.setVisibility(View.GONE);

        adModel = (KstraAdsModel) object;

        // Every field and listener below is taken from the first model only.
        KstraAdsModel.KstraAdModel firstAdModel = adModel.getFirstKstraAdModel();

        nameText.setText(firstAdModel.getTitle());
        messageText.setText(firstAdModel.getSubTitle());
        ImageLoader.getInstance().displayImage(firstAdModel.getIconUrl(), iconView,
            ImageDefaults.ICON_OPTIONS);

        if (firstAdModel.getType() == KstraAdsModel.KstraAdModel.Type.VIDEO) {
            isVideoAd = true;

            syriNiaContainer.setVisibility(View.VISIBLE);
            // The first video bind creates the player and stores it as the tag; later binds reuse
            // it through setVideo with a start value of 0 and a fresh player listener.
            if (syriNiaContainer.getChildCount() == 0) {
                VideoLayout videoLayout = new VideoLayout(getContext(), firstAdModel.getTitle(),
                    firstAdModel.getVideoId(), VideoLayout.Kind.AD, createPlayerListener(),
                    firstAdModel.getButtonLabel());
                syriNiaContainer.addView(videoLayout.getView());
                syriNiaContainer.setTag(videoLayout);
            } else {
                VideoLayout videoLayout = getVideoLayout();
                if (videoLayout != null) {
                    videoLayout.setVideo(firstAdModel.getTitle(), firstAdModel.getVideoId(),
                        VideoLayout.Kind.AD, 0, createPlayerListener(), firstAdModel.getButtonLabel());
                }
            }
            MoreTextHelper moreTextHelper = MoreTextHelper.with(getContext());
            moreTextHelper.text = firstAdModel.getDesc();
            moreTextHelper.textSize(R.dimen.text_5).into(descriptionText);
            // Video ads use only the default button layer, so the type A/B layer is hidden.
            findViewById(R.id.ll_layer_type_a_and_b).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_btn_go_type_default)).setText(firstAdModel
                .getButtonLabel());

            VideoLayout videoLayout = this.getVideoLayout();
            if (videoLayout != null) {
                // Lets this layout receive onVideoClicked, onAutoPlayStarted and onVideoClosed
                // from the player.
                videoLayout.listener = this;
            }

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Returns when the latest bind was not a video ad.
                    if (!isVideoAd) {
                        return;
                    }
                    try {
                        // Reads the model at click time, so a rebind to another ad is picked up
                        // without a new listener.
                        KstraAdsModel.KstraAdModel firstAdModel = adModel.getFirstKstraAdModel();

                        // clickTitle
                        String clickTitle = "";
                        // Maps the clicked view to a click title: the profile layer gives
                        // "profile", the description gives "title_top", the default button gives
                        // "actionbtn_feed"; any other id, such as the item root's, keeps the empty
                        // title.
                        switch (view.getId()) {
                            case R.id.vg_profile_layer:
                                clickTitle = "profile";
                                break;
                            case R.id.tv_description:
                            case R.id.ll_content:
                                clickTitle = "title_top";
                                break;
                            case R.id.ll_layer_type_default:
                                clickTitle = "actionbtn_feed";
                                break;
                            default:
                                break;
                        }

                        // send click log
                        feedListener.onFeedKstraAdClick(
                            firstAdModel.getId(), firstAdModel.getClickLogUrl(),
                            firstAdModel.getUserData(), firstAdModel.getTargetUrl(),
                            adModel.getApiVersion(), clickTitle, AdClick.ClickType.ACTION);

                    } catch (IndexOutOfBoundsException e) {
                        // A missing first model is reported to CrashReporter instead of crashing
                        // the click.
                        CrashReporter
                            .report(new KstraAdsModel.KstraAdException("failed to get first kstra model",
                                e), false);
                    }
                }
            };
            findViewById(R.id.vg_profile_layer).setOnClickListener(clickListener);
            findViewById(R.id.tv_description).setOnClickListener(clickListener);
            findViewById(R.id.ll_layer_type_default).setOnClickListener(clickListener);
            // The root view gets the same listener, so a tap anywhere on the item counts as a
            // click.
            this.getView().setOnClickListener(clickListener);

            // Does nothing if a check for this view is already running.
            startImpressionLog();

        } else {
            isVideoAd = false;

            // The tag is cleared before the views are removed, so getVideoLayout and the autoplay
            // methods find no player for an image ad.
            syriNiaContainer.setTag(null);
            clearVideo();
            syriNiaContainer.setVisibility(View.GONE);

            // Shows the spinner while loading; both success and failure swap it for the image
            // view, and a cancel leaves both as they were.
            ImageLoader.getInstance().displayImage(firstAdModel.getImgUrl(),
                imageView, ImageDefaults.IMAGE_OPTIONS, new
                    ImageLoadingListener() {
                        @Override
                        public final void onLoadingStarted(String imageUri, View view) {
                            imageView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            imageView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public final void onLoadingComplete(String imageUri, View view, Bitmap
                            loadedImage) {
                            imageView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public final void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

            MoreTextHelper moreTextHelper = MoreTextHelper.with(getContext());
            moreTextHelper.text = firstAdModel.getDesc();
            moreTextHelper.textSize(R.dimen.text_5).into(descriptionText);
            // An empty or null sub-description falls back to the title: with sub-description ""
            // and title "Shop", the line reads "Shop".
            String subDesc1 =
                TextUtils.isEmpty(firstAdModel.getSubDesc1()) ? firstAdModel.getTitle()
                    : firstAdModel.getSubDesc1();
            subDesc1View.setText(subDesc1);
            subDesc2View.setText(firstAdModel.getSubDesc2());

            // The UI type names which container to show, which to hide, and which view takes the
            // button label and the click.
            KstraAdsModel.KstraAdModel.UiType ui = firstAdModel.getUiType();

            findViewById(ui.getContainerLayoutId()).setVisibility(View.VISIBLE);
            findViewById(ui.getUnusedContainerLayoutId()).setVisibility(View.GONE);

            // A wrapper id of 0 or less means this UI type has no such wrapper, so nothing is
            // looked up or changed.
            if (ui.getButtonWrapperId() > 0) {
                findViewById(ui.getButtonWrapperId()).setVisibility(View.VISIBLE);
            }
            if (ui.getUnusedButtonWrapperId() > 0) {
                findViewById(ui.getUnusedButtonWrapperId()).setVisibility(View.GONE);
            }

            ((TextView) findViewById(ui.getClickableTextId())).setText(firstAdModel
                .getButtonLabel());

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        // Image-ad clicks send no title and use the KSTRA click type, unlike the
                        // video branch's ACTION clicks.
                        KstraAdsModel.KstraAdModel firstAdModel = adModel.getFirstKstraAdModel();

                        // kstra
                        feedListener.onFeedKstraAdClick(
                            firstAdModel.getId(), firstAdModel.getClickLogUrl(),
                            firstAdModel.getUserData(), firstAdModel.getTargetUrl(),
                            adModel.getApiVersion(), null, AdClick.ClickType.KSTRA);

                    } catch (IndexOutOfBoundsException e) {
                        CrashReporter
                            .report(new KstraAdsModel.KstraAdException("failed to get first kstra model",
                                e), false);
                    }
                }
            };
            // Installing this listener on the shared views replaces any video listener left from
            // an earlier bind of this view.
            findViewById(ui.getClickableId()).setOnClickListener(clickListener);
            findViewById(R.id.vg_profile_layer).setOnClickListener(clickListener);
            findViewById(R.id.tv_description).setOnClickListener(clickListener);
            findViewById(R.id.ll_layer_type_default).setOnClickListener(clickListener);
            getView().setOnClickListener(clickListener);

            startImpressionLog();
        }
    }

    public void onEventMainThread(ViewVisibilityEvent e) {
        // MYSTORY events are ignored; for any other section a hidden view stops its impression
        // check and resets its effects, and a shown view starts one again.
        if (!e.section.equals(ViewVisibilityEvent.Section.MYSTORY)) {
            if (e.hidden) {
                stopImpressionLog();
                ViewEffects.reset(getView());
            } else {
                startImpressionLog();
            }
        }
    }

    public void onEventMainThread(ViewDetachEvent e) {
        // Acts only when the detached view is this item's view.
        if (e.view != null && e.view.equals(this.getView())) {
            stopImpressionLog();
            // A hidden item leaves the list on detach unless skipRemoval was set; skipRemoval is
            // reset every time so it holds for one detach only.
            if (isHidden && !skipRemoval) {
                feedListener.removeFromList(((ActivityModel) feedItem).getId());
            }
            skipRemoval = false;
        }
    }

    public void onEventMainThread(FeedStateEvent e) {
        // skipRemoval becomes true on each FeedStateEvent unless the panel was dismissed, so a
        // dismissed item is still removed on its next detach.
        skipRemoval = !isDismissed;
    }

    private void startImpressionLog() {
        // Starts only when no timer and no task are running and the first model has an impression
        // URL; an empty URL means no check at all.
        if (impressionTimer == null &&
            impressionTask == null &&
            !TextUtils.isEmpty(adModel.getFirstKstraAdModel().getImpressionLogUrl())) {
            impressionTask = new TimerTask() {

                // Counts checks where at least half the view was visible; it is never reset, so
                // the checks need not be consecutive.
                private int viewableCount = 0;
                private Rect visibleRect = new Rect();
                private int configValue = ConfigManager.getInstance().getAdViewableDuration();
                // The timer ticks every 100 ms, so the threshold is configValue divided by 100,
                // with a floor of one: configValue 1000 gives 10 checks, while 80 or 100 give 1.
                private int threshold = configValue > 100 ? configValue / 100 : 1;

                @Override
                public final void run() {
                    final TimerTask task = this;
                    // Runs on the timer thread, so the view is measured in a runnable posted to
                    // the UI thread.
                    getView().post(new Runnable() {
                        @Override
                        public final void run() {
                            // Checks queued before a stop or restart find a different or null task
                            // and return, so an old task cannot count or send.
                            if (impressionTask != task) {
                                return;
                            }

                            getView().getGlobalVisibleRect(visibleRect);

                            int height = getView().getHeight();
                            int vh = visibleRect.height();

                            // Counts only when the visible height is at least half the full
                            // height: with height 400, 199 visible pixels do not count and 200 do;
                            // a height or visible height of 0 never counts.
                            if (height == 0 || vh == 0 || vh < height * 0.5f) {
                                // continue for next loop
                            } else {
                                // increase valid view count
                                ++viewableCount;
                            }

                            if (viewableCount >= threshold) {

                                // send log
                                if (feedListener != null && adModel != null) {
                                    // Sends 50, the percentage rule above, with configValue, and
                                    // skips the send if the listener or model is missing.
                                    feedListener.onFeedAdViewableLog(
                                        adModel.getFirstKstraAdModel().getImpressionLogUrl(),
                                        adModel.getFirstKstraAdModel().getUserData(),
                                        50, configValue, adModel.getApiVersion()
                                    );
                                }

                                // stop for next loop
                                stopImpressionLog();
                            }
                        }
                    });
                }
            };

            this.impressionTimer = new Timer("timerForLog");
            // The first check runs at once, then one every 100 ms.
            this.impressionTimer.schedule(impressionTask, 0, 100);
        }
    }

    private void stopImpressionLog() {
        // Both the task and the timer are nulled so that startImpressionLog can start again later.
        if (this.impressionTask != null) {
            this.impressionTask.cancel();
            this.impressionTask = null;
        }

        if (this.impressionTimer != null) {
            this.impressionTimer.purge();
            this.impressionTimer.cancel();
            this.impressionTimer = null;
        }
    }

    @Override
    public final int getPosition() {
        // Returns the player's screen Y, or -1 when this item shows no video.
        VideoLayout videoLayout = this.getVideoLayout();
        return videoLayout != null ? DensityUtil.getScreenY(videoLayout.contentView) : -1;
    }

    @Override
    public final void autoPlayIfAllowed() {
        VideoLayout videoLayout = this.getVideoLayout();
        // Plays only when this item has a player and autoplay is enabled.
        if (videoLayout != null && MediaUtils.isAutoPlayEnabled()) {
            videoLayout.play();
        }
    }

    @Override
    public final void setMuted(boolean muted) {
        VideoLayout videoLayout = this.getVideoLayout();
        if (videoLayout != null) {
            // The first argument is always true; only muted comes from the caller.
            videoLayout.setMute(true, muted);
        }
    }

    private VideoLayout getVideoLayout() {
        // Returns the tag only for a video ad whose container holds a VideoLayout; every other
        // case gives null.
        if (isVideoAd && syriNiaContainer != null) {
            final Object tag = syriNiaContainer.getTag();
            if (tag != null && tag instanceof VideoLayout) {
                VideoLayout videoLayout = (VideoLayout) tag;
                return videoLayout;
            }
        }
        return null;
    }

    private PlayerEventListener createPlayerListener() {
        // A new listener is made for each bind that sets a video, and it reads adModel when an
        // event arrives.
        return new PlayerEventListener() {
            @Override
            public final void onScreenModeChanged(SyriNiaPlayerView.ScreenMode screenMode) {
                // screen mode changes need no handling here
                switch (screenMode) {
                    case MINI:
                    case NORMAL:
                    case FULL:
                        break;
                }
            }

            @Override
            public final void onVolumeChanged(float volume) {
                // Logs "soundon" on every volume change to a level above zero, so several changes
                // can send several logs.
                if (volume > 0) {
                    sendActionLog("soundon");
                }
            }

            @Override
            public final void onPlaybackProgress(PlaybackQuartile quartile) {
                // Maps each playback milestone to its action title; other quartiles send nothing.
                switch (quartile) {
                    case START_10SEC:
                        sendActionLog("playtime10s");
                        break;
                    case FIRST_QUARTILE:
                        sendActionLog("playtime25p");
                        break;
                    case MIDPOINT:
                        sendActionLog("playtime50p");
                        break;
                    case THIRD_QUARTILE:
                        sendActionLog("playtime75p");
                        break;
                    case COMPLETE:
                        sendActionLog("playtime100p");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public final void onActionButtonClicked() {
                // The player's own button sends the "actionbtn_video" title, apart from the feed
                // button's "actionbtn_feed".
                KstraAdsModel.KstraAdModel firstAdModel = adModel.getFirstKstraAdModel();
                feedListener.onFeedKstraAdClick(
                    firstAdModel.getId(), firstAdModel.getClickLogUrl(),
                    firstAdModel.getUserData(), firstAdModel.getTargetUrl(),
                    adModel.getApiVersion(), "actionbtn_video", AdClick.ClickType.ACTION);
            }
        };
    }

    // implements of VideoLayout.Listener

    @Override
    public final void onVideoClicked() {
        sendActionLog("video");
        // The host context must implement ActivityContext, or this cast throws.
        ActivityNavigator.setVideoPlaying((ActivityContext) getContext(), (ActivityModel) feedItem, true);
    }

    @Override
    public final void onAutoPlayStarted() {
        sendActionLog("autoplay");
        // Autoplay is logged apart from a tap, but both mark the item's video as playing.
        ActivityNavigator.setVideoPlaying((ActivityContext) getContext(), (ActivityModel) feedItem, true);
    }

    @Override
    public final void clearVideo() {
        // Removes only the views; the tag is cleared separately in bind's image branch.
        if (syriNiaContainer != null) {
            syriNiaContainer.removeAllViews();
        }
    }

    @Override
    public final void onVideoClosed() {
        // Marks the video as no longer playing for this item.
        ActivityNavigator.setVideoPlaying((ActivityContext) getContext(), (ActivityModel) feedItem, false);
    }

    // send video action log
    private void sendActionLog(String actionTitle) {
        // Any exception, including a missing first model, is swallowed, so a failed action log
        // never breaks a player callback.
        try {
            KstraAdsModel.KstraAdModel firstAdModel = adModel.getFirstKstraAdModel();
            ActionLogger.sendAdActionLog(firstAdModel.getId(), firstAdModel.getClickLogUrl(),
                firstAdModel.getUserData(), adModel.getApiVersion(),
                actionTitle, AdClick.ClickType.ACTION);
        } catch (Exception ignored) {
        }
    }
}
