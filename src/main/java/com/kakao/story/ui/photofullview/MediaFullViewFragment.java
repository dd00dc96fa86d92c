/*
 * Runs a full-screen media viewer. The constructor reads the launch arguments into a share-info
 * list and some flags, passes them to a MediaFullViewPresenter, and finishes the host activity
 * when arguments or items are missing. Otherwise it styles the action bar and wires the footer
 * buttons and the ViewPager. Page swipes update currentIndex, which the button handlers and
 * binders use to fetch the current CommentInfoModel and ActivityModel from the presenter.
 * Presenter results come back through the MediaFullView callbacks, such as onActivityModelUpdated,
 * onPhotosLoaded and the show* dialogs. The menu providers are created later, in inflateMenu, and
 * subclasses supply the pager adapter, media binding and profile actions.
 */
package com.kakao.story.ui.photofullview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.base.compatibility.BaseCompatibility;
import com.kakao.base.compatibility.ErrorReporter;
import com.kakao.story.R;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentInfoModel;
import com.kakao.story.data.model.DefaultSectionInfoModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.PhotoModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.data.preferences.AppSettings;
import com.kakao.story.feature.Feature;
import com.kakao.story.tracker.EventTracker;
import com.kakao.story.tracker.LogActions;
import com.kakao.story.ui.MediaActionProvider;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.PhotoPagerAdapter;
import com.kakao.story.ui.layout.article.MenuActionProvider;
import com.kakao.story.ui.layout.article.ShareDialog;
import com.kakao.story.ui.log.ActivityContext;
import com.kakao.story.ui.log.PageViewLog;
import com.kakao.story.ui.log.StringKeys;
import com.kakao.story.ui.log.TrackingData;
import com.kakao.story.ui.navigation.ProfileLauncher;
import com.kakao.story.ui.navigation.TrackingCodeHolder;
import com.kakao.story.ui.profilemedia.ProfileMedia;
import com.kakao.story.ui.widget.ActivityFeedbackInfoLayout;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.EmotionPopupWindow;
import com.kakao.story.ui.widget.LikeButtonImageView;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.ui.widget.SimpleAnimatorListener;
import com.kakao.story.util.ActivityModelUtils;
import com.kakao.story.util.DensityUtil;
import com.kakao.story.util.FadeUtils;
import com.kakao.story.util.ImageCache;
import com.kakao.story.util.JsonUtil;
import collections.ListUtils;
import com.kakao.story.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Abstract base for the media viewers: subclasses provide createPagerAdapter, bindMedia,
 * isCurrentProfile and setProfileMedia, and may override isDetailMode, shouldShowTooltip and
 * onMenuActionProviderCreated.
 */
public abstract class MediaFullViewFragment extends BaseFullViewLayout<CommonView.Presenter> implements MediaFullView {
    /**
     * Views are injected by ButterKnife.bind in the constructor, so they are usable only after
     * that call.
     */
    @BindView(R.id.vp_images)
    SafeViewPager vpImages;
    @BindView(R.id.tv_caption)
    protected TextView tvCaption;

    @BindView(R.id.tv_article)
    protected View articleDetail;

    @BindView(R.id.ll_footer)
    View footer;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_like)
    LikeButtonImageView ivLike;

    @BindView(R.id.dim_top)
    protected View dimTop;
    /**
     * Dim layer behind the expanded caption; its shown state doubles as the "caption expanded"
     * flag read by the caption click, collapseCaption and getDisplayMode.
     */
    @BindView(R.id.dim_bg)
    View dimBg;
    /**
     * Container whose shown state setOverlayVisibility treats as "footer visible"; showFooter and
     * hideFooter toggle it.
     */
    @BindView(R.id.fl_article_comment_item)
    protected View dimBottom;
    @BindView(R.id.pb_loading)
    View loading;
    @BindView(R.id.ll_cpation)
    View llCaption;

    /**
     * The left and right arrows appear only when the adapter has two or more pages and slide away
     * 1500 ms after setup.
     */
    @BindView(R.id.iv_left)
    View left;

    @BindView(R.id.iv_right)
    View right;
    @BindView(R.id.ll_feedback_info)
    ActivityFeedbackInfoLayout feedbackInfoLayout;
    @BindView(R.id.rl_feedback)
    View rlFeedBack;
    @BindView(R.id.view_animated_emotion)
    AnimatedEmotionView animatedEmotionView;
    /**
     * Read from extra_is_allow_save, default false.
     */
    protected boolean allowSave;
    /**
     * Defaults to true; it gates the profile menu item, its menu updates and the profile tooltip.
     */
    protected boolean showLikeButton;

    /**
     * Read from EXTRA_SOURCE_TYPE (default 0) and forwarded to the presenter in loadPresenterData.
     */
    protected int sourceType;
    protected DefaultSectionInfoModel sectionInfo;
    protected List<ActivityModel> shareInfoList;

    /**
     * Passed to alerts whose confirmation should close the viewer, such as invalid auth, missing
     * article and failed request.
     */
    protected Runnable finishAction = new Runnable() {
        @Override
        public void run() {
            finishActivity();
        }
    };
    /**
     * Pager position currently shown; it starts from extra_image_index and is updated in
     * onPageSelected before any rebinding reads it.
     */
    protected int currentIndex;
    protected MenuActionProvider menuActionProvider;
    protected MediaActionProvider mediaActionProvider;
    protected EmotionPopupWindow emotionPopup = null;
    /**
     * Most recently created comment popup; showCommentPopup checks it to avoid opening a second
     * dialog while one is showing.
     */
    private CommentPopupFragment commentPopup;
    protected ImageCache imageCache;
    /**
     * Resumes pager playback when the comment popup or share dialog closes, undoing the pause
     * those methods apply before opening.
     */
    private final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            pagerAdapter.resume();
        }
    };
    protected ShareDialog shareDialog;
    protected NotificationManager notificationManager;
    protected PhotoPagerAdapter pagerAdapter;
    /**
     * Kept for the fragment manager and page code used by showCommentPopup.
     */
    private Activity activity;
    /**
     * One-shot flag so ONLY_PICTURE is logged at most once per viewer instance.
     */
    private boolean onlyPictureTracked = true;
    /**
     * When true, the article link is hidden and the profile tooltip becomes eligible.
     */
    protected boolean fromDetail;

    /**
     * Set while a like, sympathy or menu interaction is in progress; cleared when the emotion
     * popup or profile menu is dismissed.
     */
    protected boolean liking;
    protected MediaFullViewPresenter presenter;

    /**
     * Setup order matters: bind views, parse arguments, feed the presenter, load the first
     * activity, then style the bar and build views. Each early return leaves the viewer half-built
     * while the activity finishes.
     */
    public MediaFullViewFragment(Activity activity, Bundle arguments) {
        super(activity);
        // Binding must happen before any view field is touched, including in parseArguments'
        // callers.
        ButterKnife.bind(this, getView());
        this.activity = activity;
        this.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        imageCache = new ImageCache(getContext());

        // parseArguments already finishes on bad input; returning here also stops setup so no view
        // or presenter work runs on empty data.
        boolean parseResult = parseArguments(arguments);
        if (!parseResult) {
            finishActivity();
            return;
        }

        if (ListUtils.size(shareInfoList) == 0) {
            finishActivity();
            return;
        }

        // A null first entry is treated like an empty list, since the presenter items are built
        // from this list.
        if (shareInfoList.get(0) == null) {
            finishActivity();
            return;
        }

        // The presenter must already be set here; createPresenter is what assigns the typed field.
        loadPresenterData();

        // Ends the viewer when the presenter produced no items from the share list.
        if (ListUtils.size(presenter.items) == 0) {
            finishActivity();
            return;
        }

        // Starts loading the activity behind the initial page so like, sympathy and menu state can
        // be bound when it arrives.
        bindCommentModel(presenter.getCommentInfo(currentIndex));

        Drawable bgDrawable = getContext().getResources().getDrawable(R.drawable.img_gnb_bg_white);
        // Alpha 0 makes the action bar background fully transparent so the media shows beneath it.
        bgDrawable.setAlpha(0);
        ((AppCompatActivity)getContext()).getSupportActionBar().setBackgroundDrawable(bgDrawable);
        ((AppCompatActivity)getContext()).getSupportActionBar().setTitle("");
        ((AppCompatActivity)getContext()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.actionbar_btn_close);

        // On releases older than KitKat the home area is also enabled explicitly so the close
        // indicator is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ((AppCompatActivity)getContext()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Runs last because it reads presenter data and currentIndex set above.
        setupViews();
    }

    /**
     * Ignores null; otherwise it asks the presenter to load the activity by the comment's id,
     * passing along any ActivityModel already known for it.
     */
    private void bindCommentModel(CommentInfoModel commentModel) {
        if (commentModel != null) {
            ActivityModel activityModel = presenter.getActivityModel(commentModel);
            presenter.loadActivity(commentModel.getId(), activityModel);
        }
    }

    @Override
    public void hideWaitingDialog() {
        super.hideWaitingDialog();
    }

    /**
     * Shows the inherited dialog only when its progress dialog is not already showing, so repeated
     * calls do not stack; it does nothing when dialog is null.
     */
    @Override
    public void showWaitingDialog() {
        if (dialog != null) {
            if (!(dialog.progressDialog != null && dialog.progressDialog.isShowing())) {
                dialog.show(true);
            }
        }
    }

    /**
     * Keeps a typed reference in presenter so this class can call MediaFullViewPresenter methods
     * directly.
     */
    @Override
    public CommonView.Presenter createPresenter() {
        presenter = new MediaFullViewPresenter(this, new MediaFullViewModel());
        return presenter;
    }

    /**
     * Returns false, after finishing the activity, for a null bundle, invalid JSON, or an empty
     * share list. Missing extras fall back to index 0, no save, source 0, like button shown and
     * not from detail. Section info stays null when absent.
     */
    public boolean parseArguments(Bundle arguments) {
        if (arguments == null) {
            return false;
        }
        currentIndex = arguments.getInt("extra_image_index", 0);
        allowSave = arguments.getBoolean("extra_is_allow_save", false);
        sourceType = arguments.getInt(IntentExtras.EXTRA_SOURCE_TYPE, 0);
        showLikeButton = arguments.getBoolean(IntentExtras.EXTRA_SHOW_LIKE_BUTTON, true);
        fromDetail = arguments.getBoolean("extra_from_detail", false);

        if (!JsonUtil.isValidJson(arguments.getString("extra_share_info"))) {
            finishActivity();
            return false;
        }

        // The JSON is parsed a second time here after validation; the result is cast unchecked to
        // a list of ActivityModel.
        shareInfoList = (List<ActivityModel>) JsonUtil.fromJson((arguments.getString("extra_share_info")));
        if (ListUtils.size(shareInfoList) == 0) {
            finishActivity();
            return false;
        }

        sectionInfo = (DefaultSectionInfoModel) arguments.getSerializable(IntentExtras.EXTRA_SECTION_INFO);

        return true;
    }

    /**
     * Source type, share list and section info are pushed in this order; the constructor then
     * reads presenter.items, which depends on these values.
     */
    public void loadPresenterData() {
        presenter.setSourceType(sourceType);
        presenter.setShareInfoList(shareInfoList);
        presenter.setSectionInfo(sectionInfo);
    }

    /**
     * Wires every footer control to the current page's models and builds the pager. It must run
     * after loadPresenterData so getCommentInfo(currentIndex) has data.
     */
    public void setupViews() {
        // The footer starts visible, so the first overlay toggle treats the UI as shown.
        dimBottom.setVisibility(View.VISIBLE);

        setupListeners();

        // Liked state comes from the comment model and is overridden by the ActivityModel when one
        // exists. Branches: already liked deletes the emotion; an event skin with quick-like calls
        // quickLike(false); with LIKE_LONG_TAP on, a plain LIKE is sent; otherwise the emotion
        // picker opens.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liking = true;

                boolean liked = false;
                CommentInfoModel commentModel = presenter.getCommentInfo(currentIndex);
                if (commentModel != null) {
                    liked = commentModel.isLiked();
                }

                ActivityModel activityModel = presenter.getActivityModel(commentModel);

                if (activityModel != null) {
                    liked = activityModel.isLiked();
                }

                // PhotoViewer events are logged only outside detail mode.
                if (!isDetailMode()) {
                    EventTracker.getInstance().track(LogActions.ActionLogType.PhotoViewer.TAP_EMOTION, null);
                }

                if (liked) {
                    if (!isDetailMode()) {
                        EventTracker.getInstance().track(LogActions.ActionLogType.PhotoViewer.DELETE_EMOTION, null);
                    }
                    presenter.deleteEmotion();
                } else if (activityModel != null && activityModel.getEventLikeSkin() != null &&
                        activityModel.isQuickLike()) {
                    presenter.quickLike(false);
                } else if (Feature.LIKE_LONG_TAP.isEnabled()) {
                    presenter.like(LikeModel.Type.LIKE, false, false);
                } else {
                    showEmotionPopup(liked, activityModel, false);
                }
                setLiking(true);
            }
        });

        // The long-press handler is registered only when LIKE_LONG_TAP is enabled, matching the
        // tap path that sends a plain LIKE in that mode.
        if (Feature.LIKE_LONG_TAP.isEnabled()) {
            ivLike.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean liked = false;
                    CommentInfoModel commentModel = presenter.getCommentInfo(currentIndex);
                    if (commentModel != null) {
                        liked = commentModel.isLiked();
                    }

                    ActivityModel activityModel = presenter.getActivityModel(commentModel);

                    if (activityModel != null) {
                        liked = activityModel.isLiked();
                    }

                    // An already-liked item does nothing on long press, but returning true still
                    // consumes the event so no tap follows it.
                    if (!liked) {
                        TrackingCodeHolder.trackClick(getStoryPage(), TrackingData.TrackingCode.of(StringKeys._CO_A_292));
                        if (activityModel != null && activityModel.getEventLikeSkin() != null &&
                                activityModel.isQuickLike()) {
                            presenter.quickLike(true);
                        } else {
                            showEmotionPopup(liked, activityModel, true);
                        }
                        setLiking(true);
                    }
                    return true;
                }
            });
        }

        // Toggles sympathy on the current page's ActivityModel; the detail-mode trackers fire only
        // after the presenter call.
        ivUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liking = true;

                CommentInfoModel commentModel = presenter.getCommentInfo(currentIndex);
                ActivityModel activityModel = presenter.getActivityModel(commentModel);

                presenter.toggleSympathy(activityModel);

                setLiking(true);

                if (isDetailMode()) {
                    EventTracker.getInstance().track(LogActions.ActionLogType.DetailViewer.TAP_UP, null);
                    TrackingCodeHolder.trackClick(getStoryPage(), TrackingData.TrackingCode.of(StringKeys._CO_A_211));
                }
            }
        });

        CommentInfoModel commentModel = presenter.getCommentInfo(currentIndex);

        refreshLikeButton();

        // Initial sympathy state for the starting page; later pages rebind through
        // onActivityModelUpdated.
        bindSympathyButton(presenter.getActivityModel(commentModel));

        // Opens the comment popup with the keyboard raised, while the feedback area below opens it
        // without the keyboard.
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentPopup(true);

                if (isDetailMode()) {
                    EventTracker.getInstance().track(LogActions.ActionLogType.DetailViewer.TAP_COMMENT, null);
                    TrackingCodeHolder.trackClick(getStoryPage(), TrackingData.TrackingCode.of(StringKeys._CO_A_205));
                } else {
                    EventTracker.getInstance().track(LogActions.ActionLogType.PhotoViewer.TAP_COMMENT, null);
                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        // Restyles the feedback counts in white tones before binding the starting page's comment
        // info.
        feedbackInfoLayout.tvFeedbackCount.setTextColor(feedbackInfoLayout.getResources().getColor(R.color.white_70));
        feedbackInfoLayout.feedbackCountColor = feedbackInfoLayout.getContext().getResources().getColor(R.color.text_white);
        feedbackInfoLayout.bind(presenter.getCommentInfo(currentIndex));
        feedbackInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentPopup(false);
                if (!isDetailMode()) {
                    EventTracker.getInstance().track(LogActions.ActionLogType.PhotoViewer.TAP_EMOTION_PART, null);
                } else {
                    TrackingCodeHolder.trackClick(getStoryPage(), TrackingData.TrackingCode.of(StringKeys._CO_A_205));
                }
            }
        });

        refreshLikeButton();

        // Creates pagerAdapter, so it must precede the page-count check below.
        setupViewPager();

        // The arrows show only with two or more pages. After 1500 ms each slides out by its own
        // measured width, left to negative X and right to positive X, by which time the views have
        // been measured.
        if (this.pagerAdapter.getCount() > 1) {
            left.setVisibility(View.VISIBLE);
            left.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideArrow(left, -left.getMeasuredWidth());
                }
            }, 1500);

            right.setVisibility(View.VISIBLE);
            right.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideArrow(right, right.getMeasuredWidth());
                }
            }, 1500);
        } else {
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the arrow to alpha 0 while translating it, then marks it GONE so it no longer takes
     * touches or layout space.
     */
    private void hideArrow(final View arrow, int translationX) {
        arrow.animate().setInterpolator(new AccelerateInterpolator()).alpha(0).translationX(translationX).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                arrow.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * The popup is created once and reused, so the event skin passed here is taken from the
     * ActivityModel at first creation. Its dismissal clears liking, and the _CO_A_48 click is
     * tracked only for taps, not long presses.
     */
    private void showEmotionPopup(boolean liked, ActivityModel activityModel, boolean longTap) {
        if (emotionPopup == null) {
            emotionPopup = EmotionPopupWindow.create(getContext(), new EmotionPopupWindow.Listener() {
                @Override
                public void onEmotionSelected(LikeModel.Type type, boolean animate, boolean shareToKakao) {
                    if (isDetailMode()) {
                        EventTracker.getInstance().track(LogActions.ActionLogType.DetailViewer.TAP_EMOTION, null);
                    } else {
                        EventTracker.getInstance().track(LogActions.ActionLogType.PhotoViewer.ADD_EMOTION, null);
                    }
                    presenter.like(type, animate, shareToKakao);
                }

                @Override
                public void onDismiss() {
                    setLiking(false);
                }
            }, true, activityModel != null ? activityModel.getEventLikeSkin() : null);
        }
        emotionPopup.show(ivLike, liked, longTap, false);
        if (!longTap) {
            TrackingCodeHolder.trackClick(getStoryPage(), TrackingData.TrackingCode.of(StringKeys._CO_A_48));
        }
    }

    /**
     * Used by updateProfileMenu, called with false, to decide whether the delete option is offered
     * for the current item.
     */
    public abstract boolean isCurrentProfile(CommentInfoModel commentModel, boolean b);

    /**
     * Called for the starting page in setupViewPager and for each new page in onPageChanged.
     */
    public abstract void bindMedia(CommentInfoModel commentModel);

    public abstract void setProfileMedia(ProfileMedia.Target type);

    /**
     * Called once per setupViewPager; the result becomes pagerAdapter.
     */
    public abstract PhotoPagerAdapter createPagerAdapter();

    /**
     * The pager uses a 16 dp gap between pages and keeps one page on each side. setCurrentItem
     * runs before the listener is attached, so the initial selection is not logged as a swipe.
     */
    public final void setupViewPager() {
        pagerAdapter = createPagerAdapter();
        vpImages.setPageMargin(DensityUtil.dpToPx(getContext(), 16));
        vpImages.setOffscreenPageLimit(1);
        vpImages.setAdapter(pagerAdapter);
        vpImages.setCurrentItem(currentIndex);

        // A single map is reused for every swipe log; its "swipe" key is overwritten each time.
        final HashMap<String, String> swipeParams = new HashMap<String, String>(1);
        vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Direction compares the previous index with the new one: moving from 3 to 2 logs
                // "L", from 3 to 4 logs "R", and reselecting the same index logs nothing.
                if (currentIndex > position) {
                    swipeParams.put("swipe", "L");
                    EventTracker.getInstance().track(LogActions.ActionLogType.PhotoViewer.SWIPE, swipeParams);
                } else if (currentIndex < position) {
                    swipeParams.put("swipe", "R");
                    EventTracker.getInstance().track(LogActions.ActionLogType.PhotoViewer.SWIPE, swipeParams);
                }
                // Must be updated before onPageChanged, which rebinds using currentIndex.
                currentIndex = position;

                onPageChanged();
                // load the next page when the last loaded item is reached
                if (position + 1 == pagerAdapter.getCount() &&
                        presenter.getTotalCount() > pagerAdapter.getCount()) {
                    // For example, with 20 pages loaded out of a total of 50, selecting position
                    // 19 requests more; the new items arrive through onPhotosLoaded.
                    presenter.loadMore();
                }

                pagerAdapter.setCurrentPosition(position);

                updateProfileMenu();
                onStoryPageVisible();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Binds the starting page directly, because the listener was not attached when it was
        // selected.
        bindMedia(presenter.getCommentInfo(currentIndex));
    }

    /**
     * The caption starts collapsed to 3 lines with its dim hidden, and the article link is hidden
     * when opened from a detail screen.
     */
    public void setupListeners() {
        tvCaption.setMaxLines(3);
        dimBg.setVisibility(View.GONE);

        if (fromDetail) {
            articleDetail.setVisibility(View.GONE);
        }

        llCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An expanded caption is recognised by dimBg being shown: a tap expands to 10
                // lines with the dim, and another tap collapses back to 3.
                if (!dimBg.isShown()) {
                    toggleCaption(10, View.VISIBLE);
                } else {
                    toggleCaption(3, View.GONE);
                    EventTracker.getInstance().track(LogActions.ActionLogType.PhotoViewer.TAP_MORE_CAPTION, null);
                }
            }
        });

        // Opens the current article with request code 108, which handleActivityResult does not
        // handle, and clears the fullscreen flag so the status bar returns. Nothing launches when
        // the id is empty.
        articleDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentInfoModel commentModel = presenter.getCommentInfo(currentIndex);
                if (commentModel != null) {
                    if (isDetailMode()) {
                        EventTracker.getInstance().track(LogActions.ActionLogType.DetailViewer.TAP_GO_TO_DETAIL, null);
                        TrackingCodeHolder.trackClick(getStoryPage(), TrackingData.TrackingCode.of(StringKeys._VV_A_79));
                    } else {
                        EventTracker.getInstance().track(LogActions.ActionLogType.PhotoViewer.TAP_GO_TO_DETAIL, null);
                    }
                    final String activityId = commentModel.getId();

                    if (!StringUtils.isEmpty(activityId)) {
                        ProfileLauncher launcher = ProfileLauncher.from(getStoryPage());
                        launcher.requestCode = 108;
                        launcher.launchArticle(activityId);
                        (((Activity) getContext())).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
            }
        });
    }

    /**
     * height is a max-line count, not pixels. When hiding, the dim fades over 200 ms and only then
     * becomes GONE. When showing, it is made VISIBLE first so the fade-in can be seen.
     */
    public final void toggleCaption(int height, final int visibility) {
        MediaFullViewFragment.animateMaxLines(tvCaption, height, true);
        tvCaption.invalidate();

        if (visibility == View.GONE) {
            FadeUtils.fadeOut(dimBg, 200, new Runnable() {
                @Override
                public void run() {
                    dimBg.setVisibility(View.GONE);
                }
            });
        } else {
            dimBg.setVisibility(View.VISIBLE);
            FadeUtils.fadeIn(dimBg, new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Clears min and max height so they cannot clamp the result, applies the new line limit and
     * measures at the current exact width with an unspecified height. It then restores the old
     * height and animates the "height" property over 200 ms, for example from 60 px at 3 lines to
     * 200 px at 10.
     */
    public static void animateMaxLines(final TextView textView, int maxLines, boolean animated) {
        final int originHeight = textView.getMeasuredHeight();

        textView.setMinHeight(0);
        textView.setMaxHeight(Integer.MAX_VALUE);
        textView.setMaxLines(maxLines);
        textView.measure(View.MeasureSpec.makeMeasureSpec(textView.getMeasuredWidth(), View.MeasureSpec.EXACTLY), 0);

        final int endHeight = textView.getMeasuredHeight();
        textView.setHeight(originHeight);

        if (animated) {
            ObjectAnimator animation = ObjectAnimator.ofInt(textView, "height", originHeight, endHeight);
            animation.setDuration(200).start();
        } else {
            textView.setHeight(endHeight);
        }
    }

    /**
     * Returns false in this base class; a subclass returning true switches taps to DetailViewer
     * tracking and tracking codes.
     */
    public boolean isDetailMode() {
        return false;
    }

    /**
     * The action menu is set up before the profile menu, and the tooltip comes last because it
     * needs mediaActionProvider.
     */
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.photo_fullview_activity, menu);
        setupActionMenu(menu);
        setupProfileMenu(menu);
        showProfileTooltip();
    }

    @Override
    public void setLiking(boolean liking) {
        this.liking = liking;
    }

    /**
     * Does nothing until setupProfileMenu has created the provider, or when showLikeButton is
     * false; otherwise it shows the profile settings menu with deletion allowed only for the
     * current profile's item.
     */
    final void updateProfileMenu() {
        if (mediaActionProvider == null ||
                !showLikeButton) {
            return;
        }

        CommentInfoModel commentModel = presenter.getCommentInfo(currentIndex);
        if (commentModel != null) {
            boolean canDelete = isCurrentProfile(commentModel, false);
            mediaActionProvider.showSettingProfileMenu(true, canDelete);
        }
    }

    /**
     * Runs on every page selection: it loads the new page's activity, resets the caption to 3
     * lines without animation on the next frame so it follows the new layout, and refreshes the
     * options menu before binding the media.
     */
    @Override
    public final void onPageChanged() {
        bindCommentModel((CommentInfoModel) pagerAdapter.getItemAt(currentIndex));

        tvCaption.post(new Runnable() {
            @Override
            public void run() {
                MediaFullViewFragment.animateMaxLines(tvCaption, 3, false);
            }
        });

        invalidateOptionsMenu();

        bindMedia((CommentInfoModel) pagerAdapter.getItemAt(currentIndex));
    }

    /**
     * Rebinds all activity-driven widgets. The model is cast to CommentInfoModel for the feedback
     * area, so callers must pass one of that type.
     */
    @Override
    public final void onActivityModelUpdated(ActivityModel activityModel) {
        if (activityModel != null) {
            refreshLikeButton();
            bindSympathyButton(activityModel);
            bindFeedbackInfo((CommentInfoModel) activityModel);
            bindMenuModel(activityModel);
            updateFeedbackVisibility();
        }
    }

    /**
     * Hides the feedback row only when both the article link and the feedback info are GONE;
     * either one being visible keeps the row.
     */
    public final void updateFeedbackVisibility() {
        if ((this.articleDetail.getVisibility() == View.GONE) &&
                (this.feedbackInfoLayout.getVisibility() == View.GONE)) {
            rlFeedBack.setVisibility(View.GONE);
        } else {
            rlFeedBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the newly loaded page and shows the right arrow unless the current page is still
     * last. For example, at index 19 after growing from 20 to 40 items, 39 differs from 19, so the
     * arrow appears.
     */
    @Override
    public final void onPhotosLoaded(List<PhotoModel> commentInfoModels) {
        pagerAdapter.addItems(commentInfoModels);
        if (pagerAdapter.getCount() - 1 != currentIndex) {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
    }

    /**
     * The button is hidden when the model or its share info is missing, or when sympathy is
     * disabled; otherwise its selected state mirrors whether the user has sympathized.
     */
    public final void bindSympathyButton(ActivityModel activityModel) {
        ShareInfoModel shareModel = ActivityModelUtils.getShareInfo(activityModel);
        if (activityModel == null || shareModel == null) {
            ivUp.setVisibility(View.GONE);
            return;
        }

        if (shareModel.isEnableSympathy()) {
            ivUp.setVisibility(View.VISIBLE);
            ivUp.setSelected(shareModel.isSympathized());
        } else {
            ivUp.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds the like button from the current page's ActivityModel.
     */
    public final void refreshLikeButton() {
        CommentInfoModel commentModel = presenter.getCommentInfo(currentIndex);

        ActivityModel activityModel = presenter.getActivityModel(commentModel);

        ivLike.bind(activityModel, true);
    }

    public void bindFeedbackInfo(CommentInfoModel commentModel) {
        feedbackInfoLayout.bind(commentModel);
    }

    /**
     * Forwards the pause to the comment layout so an open popup pauses with the activity.
     */
    @Override
    public void onActivityPause() {
        super.onActivityPause();

        if (commentPopup != null) {
            commentPopup.commentLayout.onActivityPause();
        }
    }

    @Override
    public final void pauseMedia() {
        pagerAdapter.pause();
    }

    @Override
    public void onItemsReset() {

    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void onLikeCountChanged(int likeId) {

    }

    @Override
    public void onCommentAdded() {

    }

    @Override
    public void onCommentDeleted() {

    }

    /**
     * The action menu is made visible, set to simple mode with source 1 and the presenter as
     * listener, offered to subclasses, and then bound to the current page's model.
     */
    public final void setupActionMenu(Menu menu) {
        menu.findItem(R.id.action_menu).setVisible(true);
        this.menuActionProvider = (MenuActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_menu));
        menuActionProvider.setSimpleMenu();

        menuActionProvider.setFrom(1);
        menuActionProvider.setListener(presenter);
        onMenuActionProviderCreated(menuActionProvider);
        bindMenuModel(presenter.getActivityModel(presenter.getCommentInfo(currentIndex)));
    }

    public void onMenuActionProviderCreated(MenuActionProvider actionProvider) {
    }

    /**
     * The profile item is visible only with showLikeButton, and photo saving is hidden. Showing or
     * dismissing the menu sets or clears liking, and video saving and profile targets are
     * delegated. updateProfileMenu runs last, once the provider exists.
     */
    public void setupProfileMenu(Menu menu) {
        menu.findItem(R.id.action_profile).setVisible(showLikeButton);
        mediaActionProvider = (MediaActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_profile));
        mediaActionProvider.setIcon(R.drawable.btn_full_profile_setting);
        mediaActionProvider.showSavePhotoMenu(false);
        mediaActionProvider.setListener(new MediaActionProvider.Listener() {
            @Override
            public void onMenuShown() {
                setLiking(true);
            }

            @Override
            public void onSavePhoto() {
            }

            @Override
            public void onSaveVideo() {
                presenter.onSaveVideo();
            }

            @Override
            public void onSetStoryProfile() {
                setProfileMedia(ProfileMedia.Target.STORY);
            }

            @Override
            public void onSetTalkProfile() {
                setProfileMedia(ProfileMedia.Target.TALK);
            }

            @Override
            public void onMenuDismissed() {
                setLiking(false);
            }
        });
        updateProfileMenu();
    }

    /**
     * Shows the profile tooltip at most once across launches, using the AppSettings flag set right
     * after it is shown. It requires fromDetail, showLikeButton and shouldShowTooltip.
     */
    public final void showProfileTooltip() {
        boolean isProfilePage = shouldShowTooltip();
        if (!fromDetail) {
            return;
        }

        if (!showLikeButton) {
            return;
        }

        if (AppSettings.getInstance().isProfileTooltipShown()) {
            return;
        }

        if (isProfilePage) {
            mediaActionProvider.showTooltip(R.string.title_for_set_profile_tooltip);
            AppSettings.getInstance().setProfileTooltipShown();
        }
    }

    /**
     * Defaults to true; subclasses may override it to suppress the profile tooltip.
     */
    public boolean shouldShowTooltip() {
        return true;
    }

    /**
     * Does nothing when the current index has no comment model or when item is null; otherwise it
     * hands item to the menu presenter.
     */
    public final void bindMenuModel(ActivityModel item) {
        CommentInfoModel commentModel = presenter.getCommentInfo(currentIndex);
        if (commentModel == null) {
            return;
        }

        ActivityModel activityModel = presenter.getCurrentActivityModel();

        if (item != null) {
            menuActionProvider.getPresenter().setActivityModel(item == null ? activityModel : item);
        }
    }

    /**
     * Dismisses the menu tooltip and releases adapter media before the base teardown; both are
     * null-checked because setup may have stopped early.
     */
    @Override
    public void onActivityDestroy() {
        if (menuActionProvider != null) {
            menuActionProvider.dismissTooltip();
        }

        if (pagerAdapter != null) {
            pagerAdapter.release();
        }

        super.onActivityDestroy();
    }

    /**
     * Toasts go through the image cache's notifier rather than a direct toast.
     */
    @Override
    public final void showToast(int messageId) {
        imageCache.getNotifier().show(messageId);
    }

    @Override
    public final void showAlert(int messageId) {
        DialogHelper.alert(getContext(), null, getContext().getString(messageId), null);
    }

    @Override
    public final void launch(Intent intent) {
        ProfileLauncher.from(this).launch(intent, false);
    }

    /**
     * Sets the request code on the launcher before launching so the result returns to this page.
     */
    @Override
    public final void launchForResult(Intent intent, int requestCode) {
        ProfileLauncher launcher = ProfileLauncher.from(this);
        launcher.requestCode = requestCode;
        launcher.launch(intent, false);
    }

    @Override
    public final void showMessage(String message) {
        BaseCompatibility.getInstance().showMessage(getContext(), message);
    }

    @Override
    public final void changePermission(ActivityModel.Permission permission) {
        menuActionProvider.getPresenter().changePermission(permission, null, false);
    }

    /**
     * An empty message is reported as an error and replaced with the unknown-error text built with
     * type 2. Confirming the alert closes the viewer.
     */
    @Override
    public final void showInvalidAuth(String message) {
        if (TextUtils.isEmpty(message)) {
            ErrorReporter.report(new Exception("ARTICLE_DETAIL_INVALID_AUTH"), false);

            message = com.squareup.a.a_2.a(getContext(), R.string.error_message_for_unknown_error_type)
                    .a("type", 2).a().toString();
        }

        DialogHelper.alert(getContext(), null, message, finishAction);
    }

    /**
     * The fallback message uses type 3. Either button ends the viewer; the positive one first
     * launches the story home for relationType, and each logs its own NoRelationship event.
     */
    @Override
    public final void showNoPermission(String message, final int relationType) {
        if (TextUtils.isEmpty(message)) {
            ErrorReporter.report(new Exception("ARTICLE_DETAIL_NO_PERMISSION"), false);

            message = com.squareup.a.a_2.a(getView()).a("type", 3).a().toString();
        }

        DialogHelper.confirm(message, new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().track(LogActions.ActionLogType.NoRelationship.TAP_NO_RELATIONSHIP_VISIT_HOME, null);
                ProfileLauncher.from((ActivityContext) getContext()).launchEvriVex(relationType);

                finishActivity();
            }
        }, new Runnable() {
            @Override
            public void run() {
                EventTracker.getInstance().track(LogActions.ActionLogType.NoRelationship.TAP_NO_RELATIONSHIP_EXIT, null);
                finishActivity();
            }
        }, getContext().getString(R.string.title_for_visit_story_home),
                getContext().getString(android.R.string.cancel),
                null, null, false);
    }

    /**
     * Hides the waiting dialog first so it does not sit over the alert; confirming closes the
     * viewer.
     */
    @Override
    public final void showNotExistArticle() {
        hideWaitingDialog();
        DialogHelper.alertResource(getContext(), R.string.error_message_for_not_exist_article, finishAction);
    }

    /**
     * Unlike the other error paths, this alert leaves the viewer open.
     */
    @Override
    public final void showError(String message) {
        hideWaitingDialog();
        DialogHelper.alert(getContext(), null, message, null);
    }

    /**
     * Appends the server message after a space, giving "<generic failure text> <message>", and
     * closes the viewer on confirm.
     */
    @Override
    public final void showRequestFailed(String message) {
        hideWaitingDialog();

        String reason = getContext().getString(R.string.error_message_for_fail_to_send_request);
        if (!TextUtils.isEmpty(message)) {
            reason = reason + " " + message;
        }

        DialogHelper.alert(getContext(), null, reason, finishAction);
    }

    /**
     * Pauses the pager, returns when a popup dialog is already showing or the page has no model,
     * and otherwise opens a new popup for the current activity. The dismiss listener resumes
     * playback, and executePendingTransactions makes the show happen right away.
     */
    public void showCommentPopup(boolean showKeyboard) {
        pagerAdapter.pause();

        if (commentPopup != null && commentPopup.getDialog() != null && commentPopup.getShowsDialog()) {
            return;
        }

        CommentInfoModel commentModel = presenter.getCommentInfo(currentIndex);
        if (commentModel == null) {
            return;
        }

        commentPopup = new CommentPopupFragment();
        commentPopup.animatedEmotionView = animatedEmotionView;
        // The id is stored on the fragment and, if its presenter already exists, pushed into it
        // too.
        String activityId = commentPopup.activityId = commentModel.getId();
        if (commentPopup.presenter != null) {
            ((CommentPopupContract.Presenter) commentPopup.presenter).setActivityId(activityId);
        }
        final ActivityContext storyPage = (ActivityContext) activity;
        commentPopup.setPageCode(storyPage.getPageCode());
        try {
            commentPopup.show(((FragmentActivity) activity).getSupportFragmentManager(), "fragment_dialog_comment");
            commentPopup.onDismissListener = dismissListener;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
    }


    @Override
    public final void showAnimatedEmotion(LikeModel.Type type, String name) {
        animatedEmotionView.show(type, name);
    }

    @Override
    public final void hideAnimatedEmotion() {
        animatedEmotionView.hide();
    }

    /**
     * Pauses the pager, then opens the share dialog for the current activity. The dialog is
     * created once and reused, and its dismissal resumes playback. Nothing opens when the page has
     * no ActivityModel.
     */
    public void showShareDialog() {
        pagerAdapter.pause();

        ActivityModel activityModel = presenter.getActivityModel(presenter.getCommentInfo(currentIndex));
        if (activityModel == null) {
            return;
        }

        if (shareDialog == null) {
            shareDialog = new ShareDialog(getContext());
        }
        shareDialog.show(activityModel, presenter);
        DialogInterface.OnDismissListener dismissListener = this.dismissListener;
        if (shareDialog.dialog != null && dismissListener != null) {
            shareDialog.dialog.setOnDismissListener(dismissListener);
        }

        if (isDetailMode()) {
            EventTracker.getInstance().track(LogActions.ActionLogType.DetailViewer.TAP_SHARE, null);
            TrackingCodeHolder.trackClick(getStoryPage(), TrackingData.TrackingCode.of(StringKeys._CO_A_204));
        }
    }

    /**
     * Skips the menu's default action when the host activity is finishing; contexts that are not
     * activities always run it.
     */
    @Override
    public final void performDefaultMenuAction() {
        if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
            menuActionProvider.onPerformDefaultAction();
        }
    }

    // View Control ( Dim )

    @Override
    public void onViewModeChanged(int visibility) {

    }

    /**
     * Overlay mode means both the action bar and the footer are shown. Mode 1 returns when already
     * in overlay and mode 0 returns when not; otherwise the state flips.
     */
    @Override
    public void setOverlayVisibility(int mode) {
        final View actionBarView = getActionBarView();
        boolean actionBarShown = actionBarView.isShown();
        boolean footerShown = dimBottom.isShown();
        boolean isOverlayMode = actionBarShown && footerShown;

        // Logged only once, and only when the host class is exactly PhotoFullViewActivity, not a
        // subclass.
        if (actionBarShown && onlyPictureTracked && getContext().getClass() == PhotoFullViewActivity.class) {
            EventTracker.getInstance().track(LogActions.ActionLogType.PhotoViewer.ONLY_PICTURE, null);
            onlyPictureTracked = false;
        }

        // mode 1 asks for the overlay, mode 0 asks for none
        if (mode == 1 &&
                isOverlayMode ||
                mode == 0 &&
                        !isOverlayMode) {
            return;
        }

        // Both shown hides both; anything less shows both. For example, mode 1 with the footer
        // hidden runs showActionBarView and showFooter.
        if (isOverlayMode) {
            hideActionBarView(actionBarView);
            hideFooter();
        } else if (!isOverlayMode) {
            showActionBarView(actionBarView);
            showFooter();
        }

        // Uses the visibility captured on entry, so the footer is also brought in line with the
        // action bar's starting state.
        if (actionBarShown && !footerShown) {
            showFooter();
        } else if (!actionBarShown && footerShown) {
            hideFooter();
        }
    }

    /**
     * Slides the bar up by the action bar height while fading it out, then marks it and the top
     * dim GONE once the animation ends.
     */
    public final void hideActionBarView(final View actionBarView) {
        if (actionBarView == null) {
            return;
        }

        actionBarView.animate().setInterpolator(new AccelerateInterpolator()).alpha(0).translationY(-((AppCompatActivity) getContext()).getSupportActionBar().getHeight()).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                actionBarView.setVisibility(View.GONE);

                if (dimTop != null) {
                    dimTop.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    /**
     * The bar is made VISIBLE first so it gets a layout; after layout it is placed one height
     * above at alpha 0 and animated in. The end listener pins the final alpha and translation.
     */
    public final void showActionBarView(final View actionBarView) {
        if (actionBarView == null) {
            return;
        }
        actionBarView.setVisibility(View.VISIBLE);

        if (dimTop != null) {
            dimTop.setVisibility(View.VISIBLE);
        }

        DensityUtil.runAfterLayout(actionBarView, new Runnable() {
            @Override
            public void run() {
                actionBarView.setAlpha(0);
                actionBarView.setTranslationY(-actionBarView.getHeight());
                actionBarView.animate().setInterpolator(new DecelerateInterpolator()).alpha(1).translationY(0).setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        actionBarView.setAlpha(1);
                        actionBarView.setTranslationY(0);
                    }
                }).start();
            }
        });
    }

    /**
     * Mirrors showActionBarView for the footer: the container becomes visible, then after layout
     * the footer rises from one height below while fading in.
     */
    public void showFooter() {
        dimBottom.setVisibility(View.VISIBLE);
        DensityUtil.runAfterLayout(footer, new Runnable() {
            @Override
            public void run() {
                footer.setAlpha(0);
                footer.setTranslationY(footer.getHeight());
                footer.animate().setInterpolator(new DecelerateInterpolator()).alpha(1).translationY(0).setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        footer.setAlpha(1);
                        footer.setTranslationY(0);
                    }
                }).start();
            }
        });
    }


    /**
     * Slides the footer down by its height while fading it; dimBottom becomes GONE only at the
     * end, which is what the next setOverlayVisibility reads.
     */
    private void hideFooter() {
        footer.animate().setInterpolator(new AccelerateInterpolator()).alpha(0).translationY(footer.getHeight()).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dimBottom.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * The context must be a ToolbarFragmentActivity, or the cast throws.
     */
    @Override
    public View getActionBarView() {
        return ((ToolbarFragmentActivity) getContext()).getActionBarView();
    }

    /**
     * Collapses only when expanded, so it is safe to call on every back or tap.
     */
    @Override
    public final void collapseCaption() {
        if (dimBg.isShown()) {
            toggleCaption(3, View.GONE);
        }
    }

    /**
     * MORE while the expanded-caption dim is shown and MENU otherwise, including before views are
     * bound.
     */
    @Override
    public final MediaFullView.DisplayMode getDisplayMode() {
        if (dimBg != null && dimBg.isShown()) {
            return MediaFullView.DisplayMode.MORE;
        } else {
            return MediaFullView.DisplayMode.MENU;
        }
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Request 100 with OK refreshes using the current page's id, or null when there is none.
     * Request 101 with OK clears the temporary save. Other codes and cancelled results are
     * ignored.
     */
    public final void handleActivityResult(int requestCode, int resultCode) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            CommentInfoModel commentModel = presenter.getCommentInfo(currentIndex);
            String activityId = commentModel != null ? commentModel.getId() : null;

            presenter.refresh(activityId);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            TemporaryRepository.create().removeSaveTemporary();
        }
    }

    /**
     * Logs a page view carrying the activity id and media key, and only for pages that have a
     * media model.
     */
    @Override
    public void onStoryPageVisible() {
        CommentInfoModel commentInfoModel = presenter.getCommentInfo(currentIndex);
        if (commentInfoModel != null && commentInfoModel.getMediaModel() != null) {
            TrackingCodeHolder.trackPageView(this, new PageViewLog().setActivityId(commentInfoModel.getId()).put(IntentExtras.MEDIA_KEY, commentInfoModel.getMediaModel().getKey()));
        }
    }

    /**
     * Does nothing when the context is not an Activity.
     */
    @Override
    public void finishActivity() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
