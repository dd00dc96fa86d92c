/*
 * Lets the user pick an image or video from their own story posts and turns the pick into a result
 * for the caller, as a profile medium or a background image. onCreate reads the target type from
 * the intent, binds the grid layout to a StoryAlbumPresenter and starts a StoryAlbumModel fetch.
 * The presenter then calls back into onLoadMoreItems and onSelectArticle. For the profile target,
 * a pick is either returned at once by activity id and media key, or downloaded through Glide and
 * handed to a crop, GIF-trim, clip-editor or thumbnail-selector screen, whose result
 * onActivityResult passes on with the selected activity id. For other targets, the chosen article
 * image is sent to the profile API, and the screen finishes on success.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.viewbinding.ViewBindings;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.StoryAlbumModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.profilemedia.ProfileMediaGifTrimActivity;
import com.kakao.story.ui.video.MediaThumbnailSelectorActivity;
import com.kakao.story.ui.video.VideoClipEditorActivity;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.BitmapFileUtils;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.MainThreadDispatcher;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.ToastWrapper;

import app.ui.binding.StoryAlbumBinding;
import app.glide.transform.ImageLoader;
import com.bumptech.glide.request.RequestListener;
import app.prefs.AccountPreference;
import app.common.PreferenceKeys;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ProfileApi;
import app.feed.ui.CustomToastView;
import app.feed.ui.StoryAlbumPresenter;
import bitmap.ImageEditState;
import event.AccountChangedEvent;
import de.greenrobot.event.EventBus;
import bus.BusEvent;
import messages.CoroutineUtils;
import text.StringFormatter;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pl.droidsonroids.gif.GifDrawable;

@PageCodeTag(LogPageType.Share)
public class StoryAlbumActivity extends ToolbarFragmentActivity
        implements StoryAlbumPresenter.AlbumListener {

    /**
     * Presenter that owns the grid and loading views; assigned in onCreate and used to show or
     * hide the waiting dialog around each download and the server update.
     */
    StoryAlbumPresenter layout;

    /**
     * Shows every error and limit message raised on this screen.
     */
    private ToastWrapper customToastHelper;
    /**
     * Article last passed to onSelectArticle; onActivityResult attaches its activity id to results
     * coming back from the child screens.
     */
    private ActivityModel selectedActivityModel;
    /**
     * True only while the current profile pick is an old-version video taken from a profile post;
     * it bypasses the one-second minimum and, in the download callback, chooses the thumbnail
     * selector over the clip editor.
     */
    private boolean isProfileActivity = false;
    private RequestManager requestManager;
    /**
     * Where the chosen media goes; read from the media_target extra. PROFILE selects the local
     * editing paths, and any other value selects the server image update.
     */
    private MediaTargetType target;
    /**
     * Album data source; PROFILE creates it with false and other targets with true, and the
     * presenter listens to it for results.
     */
    private StoryAlbumModel model;

    /**
     * Builds the launch intent with the target type as a Serializable extra; SINGLE_TOP reuses an
     * instance already on top of the task instead of stacking a new one.
     */
    public static Intent getIntent(Context context, MediaTargetType type) {
        Intent i = new Intent(context, StoryAlbumActivity.class);
        i.putExtra("media_target", type);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    /**
     * Version 2 videos from a profile post are returned by key without editing, and after download
     * they always open the clip editor.
     */
    private boolean isProfileVersion2(VideoMediaModel model) {
        return model.getProfileVersion() == 2;
    }

    /**
     * Routes an image pick. For PROFILE, a post that already is a profile image or video is
     * returned at once, a GIF is checked against the configured maximum duration and then
     * downloaded, and anything else is downloaded for cropping. Other targets send the article
     * image to the server instead.
     */
    private void onImageSelected(ActivityModel model, ImageMediaModel imageMediaModel) {
        if (target == MediaTargetType.PROFILE) {
            if (model.getObject() != null && (model.getObject().getObjectType() == EmbeddedObject.ObjectType.PROFILE_PROFILE_IMAGE_PATH
                    || model.getObject().getObjectType() == EmbeddedObject.ObjectType.PROFILE_PROFILE_VIDEO_PATH)) {
                // Returns without downloading: the caller gets the post's activity id and the
                // image's media path.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_ACTIVITY_ID", model.getActivityId());
                intent.putExtra("EXTRA_MEDIA_KEY", imageMediaModel.getMediaPath());
                setResult(RESULT_OK, intent);
                finish();
            } else if (imageMediaModel.isGif()) {
                // The config value is in seconds (default 180) and the GIF duration in
                // milliseconds, so 180 becomes 180000; a GIF of 200000 ms is rejected here before
                // any download starts.
                if (imageMediaModel.getGifDuration() > AppConfigPreference.obtain().getInt(PreferenceKeys.KEY_GIF_MAX_DURATION, 180) * 1000) {
                    customToastHelper.showMessage(CoroutineUtils.getGifDurationExceededMessage());
                } else {
                    layout.showWaitingDialog();
                    // Downloads the original into a local file through Glide; both callbacks hide
                    // the waiting dialog first and return false, so Glide keeps its default
                    // handling.
                    ImageLoader.INSTANCE.downloadFile(requestManager, imageMediaModel.getOriginUrl(), new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(GlideException exception, Object obj, Target<File> target, boolean isFirstResource) {
                            layout.hideWaitingDialog();
                            // A failed download only shows a message, and the user stays on the
                            // grid.
                            customToastHelper.showResourceMessage(R.string.message_for_download_media);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File file, Object obj, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            layout.hideWaitingDialog();
                            // A null or nonexistent file is treated like a failed download.
                            if (file != null && file.exists()) {
                                if (imageMediaModel.isGif()) {
                                    // With a stored duration of -1, the length is measured from
                                    // the downloaded file instead and checked against the same
                                    // limit; the drawable is recycled right after reading it.
                                    if (imageMediaModel.getGifDuration() == -1) {
                                        try {
                                            GifDrawable gifDrawable = new GifDrawable(file.getAbsolutePath());
                                            int duration = gifDrawable.getDuration();
                                            gifDrawable.recycle();
                                            if (duration > AppConfigPreference.obtain().getInt(PreferenceKeys.KEY_GIF_MAX_DURATION, 180) * 1000) {
                                                customToastHelper.showMessage(CoroutineUtils.getGifDurationExceededMessage());
                                            } else {
                                                onGifSelected(file.getAbsolutePath());
                                            }
                                        } catch (Exception e) {
                                            customToastHelper.showResourceMessage(R.string.message_for_download_media);
                                        }
                                    } else {
                                        onGifSelected(file.getAbsolutePath());
                                    }
                                } else {
                                    // Non-GIF images go to the cropper.
                                    onImageSelected(file.getAbsolutePath());
                                }

                            } else {
                                customToastHelper.showResourceMessage(R.string.message_for_download_media);
                            }
                            return false;
                        }
                    });
                }
            } else {
                // Same download flow as the GIF branch but without the up-front duration check;
                // the callback dispatches on isGif() again once the file arrives.
                layout.showWaitingDialog();
                ImageLoader.INSTANCE.downloadFile(requestManager, imageMediaModel.getOriginUrl(), new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object obj, Target<File> target, boolean isFirstResource) {
                        layout.hideWaitingDialog();
                        customToastHelper.showResourceMessage(R.string.message_for_download_media);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File file, Object obj, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        layout.hideWaitingDialog();
                        if (file != null && file.exists()) {
                            if (imageMediaModel.isGif()) {
                                if (imageMediaModel.getGifDuration() == -1) {
                                    try {
                                        GifDrawable gifDrawable = new GifDrawable(file.getAbsolutePath());
                                        int duration = gifDrawable.getDuration();
                                        gifDrawable.recycle();
                                        if (duration > AppConfigPreference.obtain().getInt(PreferenceKeys.KEY_GIF_MAX_DURATION, 180) * 1000) {
                                            customToastHelper.showMessage(CoroutineUtils.getGifDurationExceededMessage());
                                        } else {
                                            onGifSelected(file.getAbsolutePath());
                                        }
                                    } catch (Exception e) {
                                        customToastHelper.showResourceMessage(R.string.message_for_download_media);
                                    }
                                } else {
                                    onGifSelected(file.getAbsolutePath());
                                }
                            } else {
                                onImageSelected(file.getAbsolutePath());
                            }

                        } else {
                            customToastHelper.showResourceMessage(R.string.message_for_download_media);
                        }
                        return false;
                    }
                });
            }
        } else {
            // Non-profile targets skip the download: the server is told which image to use by
            // article id and index within the article.
            layout.showWaitingDialog();
            StoryApi.apiRetrofit.create(ProfileApi.class).updateImage(target.getUrl(), imageMediaModel.getArticleId(), imageMediaModel.getIndexInArticle(), null)
                    .enqueue(new ApiCallback<AccountModel>() {
                        @Override
                        public void onApiSuccess(final AccountModel model) {
                            // Two blocks go to MainThreadDispatcher. The first stores the returned
                            // account and posts AccountChangedEvent. The second shows the
                            // confirmation toast and finishes with RESULT_OK.
                            MainThreadDispatcher.postMainWithCancel(new Runnable() {
                                @Override
                                public void run() {
                                    AccountPreference.Companion.getInstance().saveAccount(model);
                                    EventBus eventBus = EventBus.getDefault();
                                    BusEvent event = new AccountChangedEvent();
                                    event.data = model;
                                    eventBus.post(event);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    CustomToastView customToastView = new CustomToastView(StoryAlbumActivity.this);
                                    customToastView.setIconResource(0);
                                    customToastView.getToast().setGravity(Gravity.CENTER, 0, 0);
                                    customToastView.setNoticeText(R.string.toast_set_profile_background);
                                    customToastView.showToast(0);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void beforeApiResult(int resultCode) {
                            // Hides the waiting dialog for every result code, whatever the
                            // outcome.
                            layout.hideWaitingDialog();
                        }

                        @Override
                        public void onApiNotSuccess(int code, Object data) {
                            // Shows the background-upload failure dialog; the message is null when
                            // self is null.
                            DialogUtils.showDialog(self, self != null ? self.getString(R.string.fail_upload_bg_image) : null, null);
                        }
                    });
        }
    }

    /**
     * Wraps the local file in an ImageEditState registered in ObjectRegistry and opens the profile
     * cropper under request code 1001, whose result onActivityResult turns into a single-item
     * media selection.
     */
    private void onImageSelected(String path) {
        ImageEditState state = new ImageEditState();
        state.sourceUri = Uri.fromFile(new File(path));
        Intent intent = ImageCropActivity.getIntentForProfile(StoryAlbumActivity.this, ObjectRegistry.put(state), true);
        startActivityForResult(intent, 1001, ActivityTransition.notificationCenter);
    }

    /**
     * Copies the GIF into a fresh temp file, so the trim screen gets the copy and not the download
     * itself; request code 1000 makes onActivityResult pass the trim result through.
     */
    private void onGifSelected(String path) {
        File copyFile = TempFileManager.getInstance().createTempFile();
        BitmapFileUtils.copyFile(path, copyFile.getAbsolutePath());
        Uri data = Uri.fromFile(new File(copyFile.getAbsolutePath()));
        Intent intent = new Intent(this, ProfileMediaGifTrimActivity.class);
        intent.setType("image/gif");
        intent.putExtra("EXTRA_DATA", data);
        startActivityForResult(intent, 1000, ActivityTransition.notificationCenter);
    }

    /**
     * Routes a video pick, and only for the PROFILE target; for other targets a video pick does
     * nothing.
     */
    private void onVideoSelected(ActivityModel model, VideoMediaModel videoMediaModel) {
        if (target == MediaTargetType.PROFILE) {
            isProfileActivity = false;
            if (model.getObject() != null && (model.getObject().getObjectType() == EmbeddedObject.ObjectType.PROFILE_PROFILE_IMAGE_PATH
                    || model.getObject().getObjectType() == EmbeddedObject.ObjectType.PROFILE_PROFILE_VIDEO_PATH)) {
                if (isProfileVersion2(videoMediaModel)) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_ACTIVITY_ID", model.getActivityId());
                    // The media key is the video key with an image path and video flag appended,
                    // so key abc becomes abc/img.jpg?&video=1.
                    intent.putExtra("EXTRA_MEDIA_KEY", videoMediaModel.getKey() + "/img.jpg?&video=1");
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                } else {
                    // This flag is reset on each selection, so only this selection skips the
                    // minimum-length check and takes the thumbnail-selector path.
                    isProfileActivity = true;
                }
            }
            // Videos shorter than one second are refused unless taken from a profile post; a
            // negative duration skips the check, so 500 ms is refused but -1 passes.
            if (!isProfileActivity && videoMediaModel.getDuration() >= 0 && videoMediaModel.getDuration() < 1000) {
                StringFormatter formatter = StringFormatter.from(getResources(), R.string.message_video_not_support_min_length);
                formatter.put(1, "min_length");
                customToastHelper.showMessage(formatter.format().toString());
                return;
            }
            layout.showWaitingDialog();
            // Downloads the high-quality video file through Glide before any editing screen opens.
            ImageLoader.INSTANCE.downloadFile(requestManager, videoMediaModel.getUrlHq(), new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object obj, Target<File> target, boolean isFirstResource) {
                    layout.hideWaitingDialog();
                    customToastHelper.showResourceMessage(R.string.message_for_download_media);
                    return false;
                }

                @Override
                public boolean onResourceReady(File file, Object obj, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    layout.hideWaitingDialog();
                    if (file != null && file.exists()) {
                        // Version 2 videos and ordinary picks open the clip editor on the
                        // downloaded file. An old-version profile video is copied to a temp file
                        // and opened in the thumbnail selector with its HQ width, height and
                        // duration.
                        if (isProfileVersion2(videoMediaModel) || !isProfileActivity) {
                            Intent intent = VideoClipEditorActivity.createProfileIntent(StoryAlbumActivity.this, Uri.fromFile(new File(file.getAbsolutePath())));
                            startActivityForResult(intent, 1000, ActivityTransition.notificationCenter);
                        } else {
                            File copyFile = TempFileManager.getInstance().createTempFile();
                            BitmapFileUtils.copyFile(file.getAbsolutePath(), copyFile.getAbsolutePath());
                            Intent intent = MediaThumbnailSelectorActivity.createIntent(StoryAlbumActivity.this, Uri.fromFile(new File(copyFile.getAbsolutePath())), videoMediaModel.getWidthHq(), videoMediaModel.getHeightHq(), videoMediaModel.getDuration());
                            startActivityForResult(intent, 1000, ActivityTransition.notificationCenter);
                        }
                    } else {
                        customToastHelper.showResourceMessage(R.string.message_for_download_media);
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public MediaTargetType getMediaTargetType() {
        return target;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 covers GIF trim, clip editor and thumbnail selector. A success is returned
        // as received, plus the selected activity id when there is one; a cancel only falls
        // through to super.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                if (selectedActivityModel != null)
                    data.putExtra("EXTRA_ACTIVITY_ID", selectedActivityModel.getActivityId());
                setResult(RESULT_OK, data);
                finish();
                return;
            }
        } else if (requestCode == 1001) {
            // Request 1001 is the cropper: the item under KEY_CROPPED_ITEM is wrapped into a
            // one-item MediaSelectionInfo under MEDIA_SELECTION before returning.
            if (resultCode == RESULT_OK) {
                MediaItem item = (MediaItem) data.getParcelableExtra("KEY_CROPPED_ITEM");
                MediaSelectionInfo selectionInfo = MediaSelectionInfo.createWithSingleItem(item, 1);
                data.putExtra(MediaPickerActivity.MEDIA_SELECTION, selectionInfo);
                if (selectedActivityModel != null)
                    data.putExtra("EXTRA_ACTIVITY_ID", selectedActivityModel.getActivityId());
                setResult(RESULT_OK, data);
                finish();
            }
        }
        // Also runs after finish() for request 1001; only the successful 1000 path returns before
        // it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.target = (MediaTargetType) getIntent().getSerializableExtra("media_target");

        // A missing extra falls back to BACKGROUND, which takes the server-update path for images.
        if (target == null) {
            target = MediaTargetType.BACKGROUND;
        }

        this.customToastHelper = new ToastWrapper(this);
        // One Glide request manager tied to this activity serves every download started here.
        this.requestManager = ImageLoader.INSTANCE.getRequestManager(this);

        // Binds the required views; a missing one aborts with its resource name.
        View view = LayoutInflater.from(this).inflate(R.layout.story_album_activity, null, false);
        // missingId follows the view being looked up, so the exception below names the first one
        // absent.
        int missingId = R.id.gv_gridview;
        GridView gridView = ViewBindings.findChildViewById(view, R.id.gv_gridview);
        if (gridView != null) {
            missingId = R.id.pb_loading;
            StoryLoadingProgress loadingProgress = ViewBindings.findChildViewById(view, R.id.pb_loading);
            if (loadingProgress != null) {
                FrameLayout rootLayout = (FrameLayout) view;
                StoryAlbumBinding binding = new StoryAlbumBinding(rootLayout, gridView, loadingProgress);
                StoryAlbumPresenter albumLayout = new StoryAlbumPresenter(this, binding);
                // The presenter's loading and grid fields are filled from the binding before use,
                // and the loading view starts visible.
                albumLayout.loadingView = albumLayout.getBinding().pbLoading;
                albumLayout.gridView = albumLayout.getBinding().gvGridview;
                albumLayout.loadingView.setVisibility(View.VISIBLE);
                this.layout = albumLayout;
                // The listener is set before the fetch, so presenter callbacks for selection and
                // paging reach this activity.
                albumLayout.listener = this;
                setContentView(albumLayout.getView());

                if (target == MediaTargetType.PROFILE) {
                    model = new StoryAlbumModel(false);
                } else {
                    model = new StoryAlbumModel(true);
                }

                // The presenter subscribes before the first fetch, so the first page reaches it.
                model.addListener(layout);
                model.fetchFirst();
                return;
            }
        }
        // Reached only when the grid or the loading view is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onLoadMoreItems() {
        // Paging request from the presenter; model is set here because onCreate either creates it
        // or throws.
        model.fetchMore();
    }

    @Override
    public void onSelectArticle(ActivityModel activityModel, Media media) {
        // Stored before dispatch so onActivityResult can attach this activity's id; media of any
        // other type is ignored.
        this.selectedActivityModel = activityModel;
        if (media instanceof ImageMediaModel) {
            onImageSelected(activityModel, (ImageMediaModel) media);
        } else if (media instanceof VideoMediaModel) {
            onVideoSelected(activityModel, (VideoMediaModel) media);
        }
    }
}
