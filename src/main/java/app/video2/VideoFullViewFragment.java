/*
 * Runs a full-screen viewer for a single video on top of the photo viewer base. readBundle reads
 * the media model and flags from the launch bundle and wraps them in a one-element videoModels
 * list. createAdapter and initPresenterData hand that list to the pager adapter and the detail
 * presenter. Saving starts in showSaveDialog: it opens a progress dialog and begins a Glide file
 * download of the HQ URL into viewTarget. setProgress and hideProgress then update and close that
 * dialog. Caption, menu and action-bar behaviour branch on isRemote, which readBundle sets to the
 * inverse of isLocal.
 */
package app.video2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestManager;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Call2ActionModel;
import com.kakao.story.data.model.CommentInfoModel;
import com.kakao.story.data.model.MediaModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.data.model.VideoModel;
import com.kakao.story.glide.StoryGlideModule;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.VideoProgressDialog;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.layout.article.ArticleMenuPresenter;
import com.kakao.story.ui.layout.article.MenuActionProvider;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.StringUtils;

import app.adapter.VideoPagerAdapter;
import app.feed.ui.ItemPagerAdapter;
import app.feed.ui.VideoFullView;
import app.glide.transform.ImageLoader;
import app.settings.LaunchConfirmDialog;

import activity.media.ActivityDetailPresenter;
import activity.media.GlideSaveVideoListener;
import activity.media.PhotoViewerBaseActivity;
import activity.media.SaveProgressListener;

import listutil.CoroutineUtils;

import java.util.ArrayList;

/**
 * Each instance is constructed with a host Activity and its bundle. getContext() is cast to
 * Activity and AppCompatActivity in several places, so the context must be such an activity.
 */
public final class VideoFullViewFragment extends PhotoViewerBaseActivity {
    /**
     * Set by showSaveDialog. dismissDialog nulls it only after an actual dismiss, and
     * onActivityDestroy always nulls it.
     */
    public VideoProgressDialog saveDialog;
    /**
     * Always the negation of isLocal once readBundle has run. It gates caption display, menu setup
     * and the action-bar overlay.
     */
    public boolean isRemote;
    public boolean isLocal;
    /**
     * Defaults to true, both in the constructor and when the bundle lacks "auto_play".
     */
    public boolean autoPlay;
    public ArticleCornerType cornerType;
    /**
     * Taken from ObjectRegistry when the bundle names a registered key. Otherwise it falls back to
     * the activity's first media item.
     */
    public VideoMediaModel videoMediaModel;
    /**
     * Created lazily by loadThumbnail together with viewTarget and imageView, then reused. The
     * dialog's cancel button uses it to clear viewTarget.
     */
    public RequestManager glideManager;
    public VideoViewTarget viewTarget;
    public ImageView imageView;
    /**
     * Handed to the adapter as thumbnailPath.
     */
    public String imageKey;
    /**
     * Handed to the adapter as videoId.
     */
    public String mediaKey;
    /**
     * Built by readBundle with exactly one VideoModel. It stays null if readBundle returned early.
     */
    public ArrayList<VideoModel> videoModels;
    /**
     * Handed to the pager adapter as its listener in createAdapter.
     */
    public VideoPagerAdapter.VideoPagerListener pagerAdapterFactory;
    public int initialPage = 1;
    /** The screen orientation last seen; the host updates it on configuration changes. */
    public int orientation;
    /** True when the host activity requested a fixed orientation, so rotations are ignored. */
    public boolean orientationFixed;

    /**
     * Sets defaults, then adjusts the caption position and records the orientation state before
     * any bundle data is read.
     */
    public VideoFullViewFragment(Activity activity, Bundle bundle) {
        super(activity, bundle);
        this.autoPlay = true;
        this.cornerType = ArticleCornerType.NONE;
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.video_seekbar_height);
        int dimensionPixelSize2 = getContext().getResources().getDimensionPixelSize(R.dimen.video_seekbar_bottom_margin);
        ((ViewGroup.MarginLayoutParams) getCaptionView().getLayoutParams()).bottomMargin += dimensionPixelSize + dimensionPixelSize2;
        this.orientation = activity.getResources().getConfiguration().orientation;
        int requested = activity.getRequestedOrientation();
        // Only the four explicit portrait and landscape requests count as fixed. Sensor,
        // unspecified and similar values leave this false.
        this.orientationFixed = requested == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || requested == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requested == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || requested == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    /**
     * Returns false when no dialog exists.
     */
    public final boolean isDialogShowing() {
        VideoProgressDialog emptyMessageView = this.saveDialog;
        if (emptyMessageView == null) {
            return false;
        }
        return emptyMessageView.isShowing();
    }

    /**
     * A missing context is treated as finishing, so nothing is dismissed. The field is cleared
     * only after a real dismiss, so a dialog that is not showing stays referenced.
     */
    public final void dismissDialog() {
        boolean isFinishing;
        if (getContext() == null) {
            isFinishing = true;
        } else {
            isFinishing = ((Activity) getContext()).isFinishing();
        }
        if (this.saveDialog == null || !this.saveDialog.isShowing() || isFinishing) {
            return;
        }
        this.saveDialog.dismiss();
        this.saveDialog = null;
    }

    /**
     * While the article menu view is showing, the dim change is dropped and the current dim level
     * stays as it is.
     */
    @Override 
    public final void onDimAlpha(int i) {
        MenuActionProvider menuActionProvider = this.menuActionProvider;
        if (menuActionProvider != null) {
            ArticleMenuPresenter presenter = menuActionProvider.getPresenter();
            ArticleMenuPresenter.ArticleMenuView articleMenuView = presenter.view;
            if (articleMenuView.isShowing()) {
                return;
            }
        }
        super.onDimAlpha(i);
    }

    /**
     * The adapter gets muted set from isLocal and uses the first info model as its activity. Its
     * items are the videoModels list built by readBundle.
     */
    @Override 
    public final ItemPagerAdapter createAdapter() {
        VideoPagerAdapter videoPagerAdapter = new VideoPagerAdapter(getContext());
        videoPagerAdapter.selectedPosition = this.imageIndex;
        videoPagerAdapter.muted = this.isLocal;
        videoPagerAdapter.videoId = this.mediaKey;
        videoPagerAdapter.thumbnailPath = this.imageKey;
        videoPagerAdapter.cornerType = this.cornerType;
        videoPagerAdapter.activity = getInfoModels().get(0);
        videoPagerAdapter.setItems(this.videoModels);
        videoPagerAdapter.listener = this.pagerAdapterFactory;
        return videoPagerAdapter;
    }

    /**
     * The comment is cast to VideoModel, so other CommentInfoModel types fail here. Local videos
     * and media without a model return early. An empty caption hides the view, and otherwise the
     * text is shown.
     */
    @Override 
    public final void showCaption(CommentInfoModel commentInfoModel) {
        ActivityDetailPresenter activityDetailPresenter = this.detailPresenter;
        MediaModel mediaModel = ((VideoModel) commentInfoModel).getMediaModel();
        activityDetailPresenter.getActivity(commentInfoModel);
        if (mediaModel == null || !this.isRemote) {
            return;
        }
        if (StringUtils.isEmpty(mediaModel.getCaptionText())) {
            getCaptionView().setVisibility(View.GONE);
            return;
        }
        getCaptionView().setVisibility(View.VISIBLE);
        getCaptionView().setText(mediaModel.getCaptionText());
        // The listener does nothing except remove itself once the caption has a non-zero measured
        // height.
        getCaptionView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 

            @Override 
            public final void onGlobalLayout() {
                PhotoViewerBaseActivity photoViewerBaseActivity = VideoFullViewFragment.this;
                if (photoViewerBaseActivity.getCaptionView().getMeasuredHeight() != 0) {
                    photoViewerBaseActivity.getCaptionView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override 
    public final boolean hasCaption(CommentInfoModel commentInfoModel) {
        return false;
    }

    @Override 
    public final LogCodeResolver.PageCode getPageCode() {
        return null;
    }

    /**
     * Logs the click, builds a non-cancelable dialog in mode 1 with a maximum of 100, shows it,
     * and only then calls loadThumbnail to start the download. The dialog therefore exists before
     * any progress arrives.
     */
    public final void showSaveDialog() {
        ClickLogAction clickLogAction = ClickLogAction._VV_A_73;
        PageLogger.logPageClick(this, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction));
        VideoProgressDialog emptyMessageView = new VideoProgressDialog(getContext());
        this.saveDialog = emptyMessageView;
        emptyMessageView.mode = 1;
        this.saveDialog.setTitle(R.string.save_video);
        VideoProgressDialog dialog = this.saveDialog;
        ProgressBar progressBar = dialog.progressBar;
        // Before the dialog's progress bar exists, the maximum is stored on the dialog itself.
        if (progressBar != null) {
            progressBar.setMax(100);
            dialog.postProgressUpdate();
        } else {
            dialog.max = 100;
        }
        this.saveDialog.setCancelable(false);
        this.saveDialog.setCanceledOnTouchOutside(false);
        // The positive button is labelled cancel. It closes the dialog and clears viewTarget
        // through Glide, but only when both the manager and the target already exist.
        this.saveDialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() { 
            @Override 
            public final void onClick(DialogInterface dialogInterface, int i) {
                VideoFullViewFragment videoFullViewFragment = VideoFullViewFragment.this;
                videoFullViewFragment.dismissDialog();
                RequestManager requestManager = videoFullViewFragment.glideManager;
                if (requestManager == null || videoFullViewFragment.viewTarget == null) {
                    return;
                }
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                requestManager.clear(videoFullViewFragment.viewTarget);
            }
        });
        VideoProgressDialog formatDialog = this.saveDialog;
        // Clears the format, then refreshes the dialog's progress display.
        formatDialog.format = null;
        formatDialog.postProgressUpdate();
        this.saveDialog.show();
        loadThumbnail();
    }

    /**
     * For remote videos, binds the menu to the activity of the current page's comment, or to the
     * presenter's activity when that is null. Local videos leave the menu untouched, and nothing
     * is bound without a menu provider.
     */
    @Override 
    public final void invalidateOptionsMenu() {
        ActivityModel activityModel;
        if (!this.isLocal) {
            ActivityDetailPresenter activityDetailPresenter = this.detailPresenter;
            ActivityModel activity = activityDetailPresenter.getActivity(activityDetailPresenter.getComment(this.imageIndex));
            ActivityModel model = getPresenter().getActivity();
            MenuActionProvider menuActionProvider = this.menuActionProvider;
            if (menuActionProvider == null) {
                return;
            }
            if (activity != null) {
                activityModel = activity;
            } else {
                activityModel = model;
            }
            ArticleMenuPresenter presenter = menuActionProvider.getPresenter();
            if (presenter != null) {
                presenter.bind(activityModel);
            }
        }
    }

    /**
     * Save-photo is always hidden, and save-video is visible only when isMe is true.
     */
    @Override 
    public final void onMenuProviderReady(MenuActionProvider menuActionProvider) {
        menuActionProvider.setVisibleSavePhoto(false);
        menuActionProvider.setVisibleSaveVideo(this.isMe);
    }

    @Override 
    public final String getImageUrl() {
        return null;
    }

    /**
     * The save progress here is the save dialog, so hiding it dismisses the dialog.
     */
    @Override
    public final void hideProgress() {
        dismissDialog();
    }

    /**
     * Ignored when no dialog exists. Before the dialog has started, the value is kept in its
     * progress field. After it has started, the value goes straight to the bar and the display is
     * refreshed.
     */
    @Override 
    public final void setProgress(int i) {
        VideoProgressDialog emptyMessageView = this.saveDialog;
        if (emptyMessageView != null) {
            if (emptyMessageView.started) {
                emptyMessageView.progressBar.setProgress(i);
                emptyMessageView.postProgressUpdate();
            } else {
                emptyMessageView.progress = i;
            }
        }
    }

    /**
     * Marks the current page's player to resume if it is playing now. An existing true value is
     * kept, so this only ever sets the flag, never clears it.
     */
    public final void syncPlaybackState() {
        VideoFullView videoFullView = (VideoFullView) ((VideoPagerAdapter) this.adapter).getHolder(((SafeViewPager) this.viewPager.getValue()).getCurrentItem());
        if (videoFullView != null) {
            VideoMediaPlayer player = videoFullView.player;
            if (player != null) {
                player.resumePending = player.isPlaying() || player.resumePending;
            }
        }
    }

    /**
     * Maps argument 0 to dim value 1 and every other value to 0, so 2 gives 0.
     */
    public final void onPageChanged(int i) {
        if (i == 0) {
            i = 1;
        } else {
            i = 0;
        }
        onDimAlpha(i);
    }

    /**
     * Refreshes progress on the holder at position 0 only, whatever page is current.
     */
    public final void updateFirstPage() {
        VideoFullView videoFullView = (VideoFullView) ((VideoPagerAdapter) this.adapter).getHolder(0);
        if (videoFullView != null) {
            videoFullView.updateProgress();
        }
    }

    /**
     * Unlike dismissDialog, this ignores isFinishing and drops the reference even when the dialog
     * is not showing.
     */
    @Override 
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        if (this.saveDialog != null && this.saveDialog.isShowing()) {
            this.saveDialog.dismiss();
        }
        this.saveDialog = null;
    }

    /**
     * The presenter gets the single video model only when readBundle built videoModels.
     */
    @Override 
    public final void initPresenterData() {
        super.initPresenterData();
        ArrayList<VideoModel> arrayList = this.videoModels;
        if (arrayList == null) {
            return;
        }
        this.detailPresenter.addComments(arrayList);
    }

    /**
     * The menu resource is always inflated, but setupMenu runs only for remote videos.
     */
    public final void inflateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.photo_fullview_activity, menu);
        if (!this.isRemote) {
            return;
        }
        setupMenu(menu);
    }

    /**
     * Despite the thumbnail wording, this downloads the HQ video URL of the presenter's first
     * comment as a file into viewTarget. The 10×10 ImageView only gives the target a view to wrap
     * and is not attached to any layout in this code. Nothing is loaded when that comment is not a
     * VideoModel or has no HQ URL.
     */
    public final void loadThumbnail() {
        VideoMediaModel videoMediaModel;
        if (this.imageView == null) {
            ImageView imageView = new ImageView(getContext());
            this.imageView = imageView;
            imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (this.viewTarget == null) {
            this.viewTarget = new VideoViewTarget(this.imageView);
        }
        if (this.glideManager == null) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            this.glideManager = ImageLoader.getRequestManager(getContext());
        }
        ActivityDetailPresenter activityDetailPresenter = this.detailPresenter;
        RequestManager requestManager = this.glideManager;
        VideoViewTarget videoViewTarget = this.viewTarget;
        VideoModel videoModel = null;
        String url = null;
        CommentInfoModel comment = activityDetailPresenter.getComment(0);
        if (comment instanceof VideoModel) {
            videoModel = (VideoModel) comment;
        }
        if (videoModel != null && (videoMediaModel = videoModel.getMediaModel()) != null) {
            url = videoMediaModel.getUrlHq();
        }
        if (url != null) {
            SaveProgressListener saveProgressListener = new SaveProgressListener(activityDetailPresenter);
            // Registers the save listener under the URL before the load starts, while holding the
            // shared map's lock, so progress for that URL can be matched to it.
            synchronized (StoryGlideModule.GlideProgressTracker.progressListeners) {
                StoryGlideModule.GlideProgressTracker.progressListeners.put(url, saveProgressListener);
            }
            ImageLoader imageLoader2 = ImageLoader.INSTANCE;
            // GlideSaveVideoListener receives the same presenter and URL as the progress listener.
            ImageLoader.loadFileIntoTarget(requestManager, url, videoViewTarget, new GlideSaveVideoListener(activityDetailPresenter, url));
        }
    }

    /**
     * Returns false if the base bundle read fails, or after closing the viewer when there is no
     * activity model or no usable video media. On success it fills the flags, the keys, the corner
     * type and the one-element videoModels list.
     */
    @Override 
    public final boolean readBundle(Bundle bundle) {
        boolean objectRegistryContainsKey;
        if (!super.readBundle(bundle)) {
            return false;
        }
        this.videoMediaModel = null;
        String string = bundle.getString("TARGET_VIDEO_MEDIA_MODEL");
        // The presence check runs under the ObjectRegistry class lock. The model is then fetched
        // with take using the same bundle key.
        synchronized (ObjectRegistry.class) {
            objectRegistryContainsKey = ObjectRegistry.registry.containsKey(string);
        }
        if (objectRegistryContainsKey) {
            this.videoMediaModel = (VideoMediaModel) ObjectRegistry.take(bundle.getString("TARGET_VIDEO_MEDIA_MODEL"));
        }
        this.isLocal = bundle.getBoolean("IS_LOCAL");
        this.autoPlay = bundle.getBoolean("auto_play", true);
        this.isRemote = !this.isLocal;
        this.mediaKey = bundle.getString("EXTRA_MEDIA_KEY");
        this.imageKey = bundle.getString("image_key");
        String string2 = bundle.getString("corner_type");
        this.cornerType = ArticleCornerType.ArticleCornerUtil.fromType(string2);
        ActivityModel model = getInfoModels().get(0);
        if (model == null) {
            closeViewer();
            return false;
        }
        if (this.videoMediaModel == null) {
            // The fallback checks only index 0. A media list of a photo followed by a video
            // therefore closes the viewer.
            if (CoroutineUtils.sizeOf(model.getMedia()) == 0 || !(model.getMedia().get(0) instanceof VideoMediaModel)) {
                closeViewer();
                return false;
            }
            this.videoMediaModel = (VideoMediaModel) model.getMedia().get(0);
        }
        // Wraps the chosen media under the activity's id and merges in the activity's data, giving
        // the single item the pager shows.
        VideoModel videoModel = new VideoModel(model.getActivityId(), this.videoMediaModel);
        videoModel.merge(model);
        ArrayList<VideoModel> arrayList = new ArrayList<>();
        this.videoModels = arrayList;
        arrayList.add(videoModel);
        return true;
    }

    /**
     * Remote videos get the base overlay, while local videos only set up the view pager. Either
     * way, the up button is hidden when the activity's call-to-action resolves to APP or MARKET.
     */
    @Override
    public final void setupActionBarOverlay() {
        if (this.isRemote) {
            super.setupActionBarOverlay();
        } else {
            setupViewPager();
        }
        ActivityModel model = getInfoModels().get(0);
        if (model != null) {
            Call2ActionModel call2Action = model.getCall2Action();
            if (call2Action != null) {
                LaunchConfirmDialog.LaunchAction redirectDest = call2Action.getRedirectDest(getContext());
                if (redirectDest.equals(LaunchConfirmDialog.LaunchAction.APP) || redirectDest.equals(LaunchConfirmDialog.LaunchAction.MARKET)) {
                    ((AppCompatActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            }
        }
    }

    public final VideoFullView getCurrentPage() {
        // Returns the holder at the pager's current position, which may be null.
        return (VideoFullView) this.adapter.getHolder(((SafeViewPager) this.viewPager.getValue()).getCurrentItem());
    }

    @Override 
    public final PhotoViewerBaseActivity.ViewerListener getActionBarInset() {
        // A new listener bound to this viewer is created on every call.
        return new viewer.PhotoViewerActivityImpl.ViewerListenerImpl(this);
    }
}
