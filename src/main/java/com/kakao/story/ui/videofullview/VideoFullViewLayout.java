/*
 * Shows a single video full screen on top of the shared media full-view layout. readArguments
 * resolves one VideoMediaModel, from the model cache or from the first activity model's media, and
 * wraps it in a one-element VideoModel list. initPresenter and createAdapter both read that list,
 * so readArguments has to run first. The isLocal/isRemote pair decides whether the menu, captions
 * and the standard action bar are set up. Saving opens a progress dialog and starts a Glide load
 * of the video's HQ URL; its download progress reaches the dialog through setProgress, and the
 * dialog's button clears the same cached target.
 */
package com.kakao.story.ui.videofullview;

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
import com.kakao.story.media.VideoPlayer;
import com.kakao.story.ui.SaveProgressDialog;
import com.kakao.story.ui.article_detail.CornerType;
import com.kakao.story.ui.layout.VideoBaseLayout;
import com.kakao.story.ui.layout.article.MenuActionPresenter;
import com.kakao.story.ui.layout.article.MenuActionProvider;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.photofullview.MediaFullViewLayout;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.ModelCache;
import com.kakao.story.util.ServiceErrorUtil;

import adapter.MediaAdapter;

import views.ViewFinder;

import image.ImageLoader;

import java.util.ArrayList;

import fullview.DownloadProgressListener;
import fullview.MediaLoadListener;
import fullview.MediaPresenter;

import pager.MediaPagerSource;

import redirect.RedirectUtil;

public class VideoFullViewLayout extends MediaFullViewLayout {
    public RequestManager glideRequestManager;
    public ImageTarget imageTarget;
    public boolean isLocal;
    /**
     * After readArguments this is always the inverse of isLocal.
     */
    public boolean isRemote;
    public ArrayList<VideoModel> videoModels;
    public VideoMediaModel videoMediaModel;
    public MediaAdapter.MediaListener mediaListener;
    public SaveProgressDialog progressDialog;
    public ImageView thumbView;
    /**
     * Stays NONE until readArguments parses corner_type.
     */
    public CornerType cornerType = CornerType.NONE;
    public String mediaKey;
    public String imageKey;
    public boolean autoPlay = true;
    public int initialPage = 1;

    public VideoFullViewLayout(Activity activity, Bundle bundle) {
        super(activity, bundle);
        // The caption's existing bottom margin is raised by the seek bar height plus its bottom
        // margin, so the caption sits above the seek bar.
        final int dimension = getContext().getResources().getDimensionPixelSize(
                R.dimen.video_seekbar_height);
        ((ViewGroup.MarginLayoutParams) getCaptionView().getLayoutParams()).bottomMargin += dimension
                + getContext().getResources().getDimensionPixelSize(
                R.dimen.video_seekbar_bottom_margin);
    }

    @Override
    public final void applyMenuOptions(MenuActionProvider menuProvider) {
        menuProvider.setVisibleSavePhoto(false);
        // Saving a photo is never offered; saving the video is offered only when isMe is set.
        menuProvider.setVisibleSaveVideo(isMe);
    }

    @Override
    public final boolean readArguments(Bundle args) {
        // If the base class rejects the arguments, none of the video fields below are set.
        if (!super.readArguments(args)) {
            return false;
        }

        videoMediaModel = null;
        String targetKey = args.getString("TARGET_VIDEO_MEDIA_MODEL");
        boolean containsKey;
        // The containsKey check holds the lock on ModelCache.class, but the later ModelCache.get
        // runs outside it.
        synchronized (ModelCache.class) {
            containsKey = ModelCache.cache.containsKey(targetKey);
        }
        if (containsKey) {
            videoMediaModel = (VideoMediaModel) ModelCache.get(
                    args.getString("TARGET_VIDEO_MEDIA_MODEL"));
        }
        isLocal = args.getBoolean("IS_LOCAL");
        autoPlay = args.getBoolean("auto_play", true);
        isRemote = !isLocal;
        mediaKey = args.getString("EXTRA_MEDIA_KEY");
        imageKey = args.getString("image_key");
        cornerType = CornerType.Companion.parse(args.getString("corner_type"));
        // Uses the first info model; if it is null the activity is finished and false returned.
        ActivityModel baseModel = (ActivityModel) getInfoModelList().get(0);
        if (baseModel == null) {
            finishActivity();
            return false;
        }

        // Without a cached model, the base model's first media must be a video, otherwise the
        // screen closes.
        if (videoMediaModel == null) {
            if (ViewFinder.sizeOf(baseModel.getMedia()) == 0 || !(
                    baseModel.getMedia().get(0) instanceof VideoMediaModel)) {
                finishActivity();
                return false;
            }

            videoMediaModel = (VideoMediaModel) baseModel.getMedia().get(0);
        }

        // The video is wrapped with the activity id and merged with the base model, so the list
        // always holds exactly one entry.
        VideoModel videoModel = new VideoModel(baseModel.getActivityId(), videoMediaModel);
        videoModel.merge(baseModel);
        videoModels = new ArrayList<VideoModel>();
        videoModels.add(videoModel);

        return true;
    }

    public final VideoBaseLayout getCurrentVideoLayout() {
        // The current pager position selects the page layout, which is cast to VideoBaseLayout.
        return (VideoBaseLayout) adapter.getPageLayout(
                ((SafeViewPager) viewPager.getValue()).getCurrentItem());
    }

    public final void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.photo_fullview_activity, menu);
        // The menu is always inflated, but its items are set up only for remote videos.
        if (isRemote) {
            setupMenu(menu);
        }
    }

    public final void updatePlaybackState() {
        VideoBaseLayout layout = (VideoBaseLayout) ((MediaAdapter) adapter).getPageLayout(
                ((SafeViewPager) viewPager.getValue()).getCurrentItem());
        if (layout != null) {
            VideoPlayer player = layout.videoPlayer;
            if (player != null) {
                // Records whether playback should resume: true if the player was playing or a play
                // was pending, for example not playing but play requested gives true.
                player.resumeRequested = player.playing || player.playRequested;
            }
        }
    }

    @Override
    public final boolean isDialogShowing() {
        // No dialog yet counts as not showing.
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public final void onPageSelected(int position) {
        MenuActionProvider provider = menuProvider;
        // While the article menu is shown, page selection is ignored and the base handling never
        // runs.
        if (provider != null && provider.getPresenter().layout.isMenuShown()) {
            return;
        }

        super.onPageSelected(position);
    }

    @Override
    public final void dismissDialog() {
        // A null context counts as finishing; in that case, or when not showing, the dialog is
        // neither dismissed nor cleared.
        boolean isFinishing = getContext() == null || ((Activity) getContext()).isFinishing();
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public final LogCodeResolver.PageCode getPageCode() {
        return null;
    }

    @Override
    public final void invalidateOptionsMenu() {
        if (!isLocal) {
            // For remote videos the menu is bound to the current image's activity model, falling
            // back to the presenter's model when conversion gives null.
            ActivityModel model = mediaPresenter.toActivityModel(mediaPresenter.getInfoModel(imageIndex));
            ActivityModel activityModel = getPresenter().activityModel;

            MenuActionProvider provider = menuProvider;
            if (provider != null) {
                MenuActionPresenter menuPresenter = provider.getPresenter();
                if (menuPresenter != null) {
                    menuPresenter.bind(model == null ? activityModel : model);
                }
            }
        }
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    public final void onPageReset() {
        // Only the first page's layout has its hide task cancelled.
        VideoBaseLayout layout = (VideoBaseLayout) ((MediaAdapter) adapter).getPageLayout(0);
        if (layout != null) {
            layout.cancelHideTask();
        }
    }

    @Override
    public final void onPageChanged(int newIndex) {
        // Index 0 selects page 1 and any other index selects page 0; for example 3 selects 0.
        onPageSelected(newIndex == 0 ? 1 : 0);
    }

    @Override
    public final MediaPagerSource createAdapter() {
        // The adapter copies the state parsed in readArguments, so it has to be created after
        // readArguments.
        MediaAdapter adapter = new MediaAdapter(getContext());
        adapter.imageIndex = imageIndex;
        getPageCode();
        adapter.isLocal = isLocal;
        adapter.mediaKey = mediaKey;
        adapter.imageKey = imageKey;
        adapter.cornerType = cornerType;
        // The same first info model that readArguments checked.
        adapter.baseModel = (ActivityModel) getInfoModelList().get(0);
        adapter.setVideoModels(videoModels);
        adapter.mediaListener = mediaListener;
        return adapter;
    }

    @Override
    public final void bindCaption(CommentInfoModel infoModel) {
        VideoModel mediaInfoModel = (VideoModel) infoModel;
        MediaModel mediaModel = mediaInfoModel.getMediaModel();
        mediaPresenter.toActivityModel(mediaInfoModel);
        // Captions are shown or hidden only for remote media; for local videos the caption view is
        // left as it was.
        if (mediaModel != null && isRemote) {
            if (!ServiceErrorUtil.isEmpty(mediaModel.getCaptionText())) {
                getCaptionView().setVisibility(View.VISIBLE);
                getCaptionView().setText(mediaModel.getCaptionText());
                // The listener removes itself on the first layout pass in which the caption has a
                // nonzero measured height.
                getCaptionView().getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override public void onGlobalLayout() {
                                if (getCaptionView().getMeasuredHeight() != 0) {
                                    getCaptionView().getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
            } else {
                getCaptionView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onActivityDestroy() {
        // dismissDialog skips dismissal while the activity is finishing, so the dialog is
        // dismissed again here regardless and the reference always dropped.
        super.onActivityDestroy();
        dismissDialog();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public final boolean hasCaption(CommentInfoModel baseModel) {
        return false;
    }

    @Override
    public final void showSaveDialog() {
        // Logs the save click before the dialog appears.
        PageLogger.logPageClick(this, LogCodeResolver.ActionCode.create(ClickLogAction._VV_A_73));
        progressDialog = new SaveProgressDialog(getContext());
        progressDialog.progressStyle = 1;
        progressDialog.setTitle(R.string.save_video);
        ProgressBar progressBar = progressDialog.progressBar;
        // Once the bar exists the max is set on it and redrawn; otherwise it is stored in max.
        if (progressBar != null) {
            progressBar.setMax(100);
            progressDialog.onProgressChanged();
        } else {
            progressDialog.max = 100;
        }
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The positive button is labelled cancel: it dismisses the dialog and clears the Glide
        // target, so the download stops reporting.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getContext().getString(R.string.cancel), new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissDialog();
                        if (glideRequestManager != null && imageTarget != null) {
                            glideRequestManager.clear(imageTarget);
                        }
                    }
                });
        progressDialog.progressNumberFormat = null;
        progressDialog.onProgressChanged();
        progressDialog.show();
        // The load starts only after the dialog is shown, so the first progress updates find a
        // dialog to update.
        loadThumbnail();
    }

    @Override
    public final void setProgress(int progress) {
        if (progressDialog != null) {
            // Before the dialog has started, progress is kept in progressValue; afterwards it goes
            // straight to the bar.
            if (progressDialog.hasStarted) {
                progressDialog.progressBar.setProgress(progress);
                progressDialog.onProgressChanged();
            } else {
                progressDialog.progressValue = progress;
            }
        }
    }

    @Override
    public final void loadThumbnail() {
        // The thumbnail view only serves as a Glide target, 10 by 10 px; it, the target and the
        // request manager are created once and reused by later saves and by cancel.
        if (thumbView == null) {
            thumbView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            thumbView.setLayoutParams(layoutParams);
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (imageTarget == null) {
            imageTarget = new ImageTarget(thumbView);
        }

        if (glideRequestManager == null) {
            glideRequestManager = ImageLoader.getRequestManager(
                    getContext());
        }

        MediaPresenter presenter = mediaPresenter;
        RequestManager requestManager = glideRequestManager;
        ImageTarget target = imageTarget;
        // Only the first info model is loaded; without a VideoModel, media model or HQ URL nothing
        // is requested and the dialog keeps showing.
        CommentInfoModel infoModel = presenter.getInfoModel(0);
        VideoModel videoModel = infoModel instanceof VideoModel ? (VideoModel) infoModel : null;
        String url = null;
        if (videoModel != null) {
            VideoMediaModel mediaModel = videoModel.getMediaModel();
            if (mediaModel != null) {
                url = mediaModel.getUrlHq();
            }
        }
        if (url != null) {
            // Registers download progress reporting for this URL before loading it
            DownloadProgressListener progressListener = new DownloadProgressListener(presenter);
            StoryGlideModule.DownloadProgress.listeners.put(url, progressListener);
            ImageLoader.loadInto(requestManager, url, target, new MediaLoadListener(presenter, url));
        }
    }

    @Override
    public final MediaFullViewLayout.FullViewCallback getMenuCallback() {
        // Returns a callback that overrides nothing.
        return new MediaFullViewLayout.FullViewCallback() {
        };
    }

    @Override
    public final void initPresenter() {
        super.initPresenter();
        // videoModels is null when readArguments did not reach the end; the presenter then keeps
        // the models set by the base class.
        if (videoModels == null) {
            return;
        }

        mediaPresenter.setModels(videoModels);
    }

    @Override
    public final void setupActionBar() {
        // Remote videos get the standard action bar; local ones only set up the pager.
        if (isRemote) {
            super.setupActionBar();
        } else {
            setupPager();
        }

        ActivityModel model = (ActivityModel) getInfoModelList().get(0);
        boolean isAppRedirect = false;
        if (model != null) {
            Call2ActionModel call2Action = model.getCall2Action();
            if (call2Action != null) {
                RedirectUtil.RedirectDest redirectDest = call2Action.getRedirectDest(getContext());
                // A call-to-action that redirects to the app or to the market hides the home-as-up
                // arrow; the context must be an AppCompatActivity.
                isAppRedirect = redirectDest.equals(RedirectUtil.RedirectDest.APP)
                        || redirectDest.equals(RedirectUtil.RedirectDest.MARKET);
            }
        }

        if (isAppRedirect) {
            ((AppCompatActivity) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

}
