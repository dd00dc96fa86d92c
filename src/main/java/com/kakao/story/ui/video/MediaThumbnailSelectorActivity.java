/*
 * Lets the user pick a thumbnail time and a square focus area for a profile video or GIF, then
 * returns both as an activity result. createPresenter builds the presenter from the edit model
 * parcelled into the launch intent, and showProfileEditor stores that model. setupMediaPreview is
 * called both from there and from the first global layout, and its guard skips the work until the
 * model is set and the background frame has a width. Video previews render through a VideoPlayer
 * into GL views, while GIFs use GifFrameSource loaders. showMediaSelection reads the indicator's
 * time and the focus view's rectangle, scales them to media pixels and finishes.
 */
package com.kakao.story.ui.video;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileMediaEditModel;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.MediaThumbnailIndicatorView;
import com.kakao.story.ui.widget.ProfileFocusAreaView;
import com.kakao.story.util.GifFrameSource;
import com.kakao.story.util.ImageLoader;
import com.kakao.story.util.VideoFrameLoader;
import com.kakao.story.video.view.GLTextureView;

import app.ui.binding.ProgressRowBinding;
import app.video.VideoPlayer;
import gl.view.GLViewController;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * 프로필 미디어(비디오/gif)의 썸네일 시점과 집중 영역을 선택하는 activity.
 *
 */
@PageCodeTag(LogPageType.ProfileSelectTagWindow)
public class MediaThumbnailSelectorActivity extends MVPActivity implements VideoView {


    public static final int DEFAULT_INDEX = 0;
    /**
     * Null until showProfileEditor stores the first model delivered to it; setupMediaPreview and
     * showMediaSelection both depend on it.
     */
    public ProfileMediaEditModel mediaEditModel;

    public ProgressRowBinding binding;

    /**
     * Loader that feeds frames to the indicator strip; onDestroy releases it and clears it.
     */
    public ImageLoader thumbnailLoader;

    public VideoEncodingDialogFragment encodingDialog;

    /**
     * Set while the encoding dialog has released the player, so onPause and onResume leave the
     * player alone; every dialog callback clears it.
     */
    public boolean isPausedForEncoding = false;

    /**
     * True between onResume and onPause, so encoding callbacks restart rendering only while the
     * activity is in the foreground.
     */
    public boolean isResumed = false;

    public VideoPlayer videoPlayer;
    public GLTextureView videoTextureView;
    public GLSurfaceView gifSurfaceView;
    public GifImageView gifBackgroundView;
    /**
     * Non-null only after the GIF branch of setupMediaPreview runs; its presence switches time and
     * size lookups to GIF values.
     */
    public GifFrameSource gifLoader;
    public GifImageView gifPreviewView;

    /**
     * Builds a launch intent for a video whose trim covers the whole clip. The duration is
     * converted from milliseconds to microseconds, e.g. 2500 ms becomes 2,500,000 µs. skipEncoding
     * is set, so showProgress reports the source URI without opening the encoding dialog.
     */
    public static Intent createIntent(ToolbarFragmentActivity activity, Uri mediaItemUri, int videoWidth, int videoHeight, long durationMillis) {
        VideoEditInfo videoEditInfo = new VideoEditInfo();
        videoEditInfo.setVideoUri(mediaItemUri);
        long durationUS = durationMillis * 1000;
        videoEditInfo.setDurationUS(durationUS);
        videoEditInfo.setTrimSection(0, durationUS);
        videoEditInfo.setVideoSize(videoWidth, videoHeight);
        videoEditInfo.setMode(VideoEditInfo.Mode.MODE_PROFILE);
        videoEditInfo.setSkipEncoding(true);
        ProfileMediaEditModel mediaEditModel = new ProfileMediaEditModel(videoEditInfo);
        Intent intent = new Intent(activity, MediaThumbnailSelectorActivity.class);
        // createPresenter reads the model back under this same key.
        intent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", mediaEditModel);
        return intent;
    }

    @Override
    public final void showProfileEditor(ProfileMediaEditModel mediaEditModel) {
        // Only the first model is kept, so a repeated call cannot build a second preview.
        if (this.mediaEditModel == null) {
            this.mediaEditModel = mediaEditModel;
            // Returns early if the background frame has not been measured yet; the global layout
            // listener in onCreate retries it.
            setupMediaPreview();
        }
    }

    /**
     * For video this returns the indicator position as is. For a GIF it first adds the GIF start
     * time, e.g. start 1000 plus position 250 asks frameIndexAt about time 1250, and returns what
     * that method gives back.
     */
    public final long getCurrentThumbnailTimeMillis() {
        if (gifLoader != null) {
            return gifLoader.frameIndexAt(mediaEditModel.getGifStartTimeMillis() + ((MediaThumbnailIndicatorView) binding.fourth).getCurrentTimePosition());
        } else {
            return ((MediaThumbnailIndicatorView) binding.fourth).getCurrentTimePosition();
        }
    }

    /**
     * 편집한 값들을 가져와 썸네일을 포함한 intent 전달 후 현재 activity를 종료한다.
     *
     * @param mediaSelectionInfo the media selection info
     */
    @Override
    public final void showMediaSelection(MediaSelectionInfo mediaSelectionInfo) {
        Intent intent = new Intent();
        intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, mediaSelectionInfo);
        // The video position is divided by the timelapse factor, e.g. position 4000 with factor 2
        // sends 2000.
        if (mediaEditModel.isVideo()) {
            intent.putExtra("EXTRA_MEDIA_THUMBNAIL_TIME_POSITION", getCurrentThumbnailTimeMillis() / mediaEditModel.getVideoInfo().getTimelapse());
        } else {
            intent.putExtra("EXTRA_MEDIA_THUMBNAIL_TIME_POSITION", getCurrentThumbnailTimeMillis());
            // Trim bounds are sent only when the GIF has a nonzero end time, which is the same
            // condition setupMediaPreview uses to apply them to the indicator.
            if (mediaEditModel.getGifEndTimeMillis() != 0) {
                intent.putExtra("EXTRA_MEDIA_START_TIME_MILLIS", mediaEditModel.getGifStartTimeMillis());
                intent.putExtra("EXTRA_MEDIA_END_TIME_MILLIS", mediaEditModel.getGifEndTimeMillis());
            }
        }
        ProfileFocusAreaView focusView = (ProfileFocusAreaView) this.binding.third;
        RectF rectF = focusView.getFocusRect();
        // Converts each edge from view coordinates to media pixels as a fraction of the view size
        // times the media size, truncated to int. For example, left 50 in a 500-wide view over
        // 1000-wide media gives 100.
        Rect rect = new Rect(
                (int) (rectF.left / focusView.getWidth() * getMediaWidth()),
                (int) (rectF.top / focusView.getHeight() * getMediaHeight()),
                (int) (rectF.right / focusView.getRight() * getMediaWidth()),
                (int) (rectF.bottom / focusView.getBottom() * getMediaHeight()));
        // Shortens the longer side so the result is square, keeping the top-left corner; e.g. 100
        // wide by 160 tall becomes 100 by 100.
        if (rect.width() < rect.height()) {
            rect.set(rect.left, rect.top, rect.right, rect.top + rect.width());
        } else if (rect.width() > rect.height()) {
            rect.set(rect.left, rect.top, rect.left + rect.height(), rect.bottom);
        }
        intent.putExtra("EXTRA_MEDIA_THUMBNAIL_FOCUS_POSITION", rect);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 미디어의 비율에 맞게 미리보기 컨테이너의 크기를 조절한다.
     *
     * @param width  미디어의 width
     * @param height 미디어의 height
     */
    public final void adjustPreviewSize(int width, int height) {
        // Fits the container inside the background frame while keeping the media's aspect ratio.
        // Both ratios are height over width, and the caller must make sure the frame has already
        // been measured.
        FrameLayout mediaBase = (FrameLayout) binding.second;
        RelativeLayout mediaContainer = (RelativeLayout) binding.container;
        float containerRatio = (float) mediaBase.getHeight() / mediaBase.getWidth();
        float mediaRatio = (float) height / width;
        // If the media is relatively taller, the frame height decides the size: in a 1000x800
        // frame, 600x900 media gives width 533 and height 799. Otherwise the frame width decides:
        // 1920x1080 media gives height 562 and width 999.
        if (containerRatio < mediaRatio) {
            int contentWidth = (int) ((float) width / height * mediaBase.getHeight());
            mediaContainer.getLayoutParams().width = contentWidth;
            mediaContainer.getLayoutParams().height = (int) (contentWidth * mediaRatio);
        } else {
            int viewHeight = (int) ((mediaBase.getWidth() * mediaRatio));
            mediaContainer.getLayoutParams().width = (int) ((float) width / height * viewHeight);
            mediaContainer.getLayoutParams().height = viewHeight;
        }
        // The layout params were changed in place, so a new layout pass is needed for them to take
        // effect.
        mediaContainer.requestLayout();
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        // Wraps the parcelled model from createIntent in a VideoEditModel for the presenter, with
        // editorOpened cleared.
        ProfileMediaEditModel mediaEditModel = getIntent().getParcelableExtra("EXTRA_KEY_MEDIA_EDIT_INFO");
        VideoEditModel videoEditModel = new VideoEditModel();
        videoEditModel.mediaEditModel = mediaEditModel;
        VideoPresenter presenter = new VideoPresenter(this, videoEditModel);
        presenter.editorOpened = false;
        return presenter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the required views by hand. missingId is advanced before each lookup, so the
        // exception names the first view that is absent.
        View view = getLayoutInflater().inflate(R.layout.media_thumbnail_selector_activity, null, false);
        // id of the view that is reported when it is missing from the layout
        int missingId = R.id.fl_media_bg;
        FrameLayout mediaBase = ViewBindings.findChildViewById(view, R.id.fl_media_bg);
        if (mediaBase != null) {
            missingId = R.id.fv_focus;
            ProfileFocusAreaView focusView = ViewBindings.findChildViewById(view, R.id.fv_focus);
            if (focusView != null) {
                missingId = R.id.rl_media_container;
                RelativeLayout mediaContainer = ViewBindings.findChildViewById(view, R.id.rl_media_container);
                if (mediaContainer != null) {
                    missingId = R.id.v_indicator;
                    MediaThumbnailIndicatorView indicator = ViewBindings.findChildViewById(view, R.id.v_indicator);
                    if (indicator != null) {
                        LinearLayout root = (LinearLayout) view;
                        // Later code casts these positional fields back: second is the background
                        // frame, third the focus view, container the media container and fourth
                        // the indicator.
                        binding = new ProgressRowBinding(root, mediaBase, focusView, mediaContainer, indicator, 0);
                        setContentView(root);
                        // When recreated from saved state, the activity finishes right after
                        // setting its content instead of rebuilding the preview.
                        if (savedInstanceState != null) {
                            finish();
                            return;
                        }
                        ((FrameLayout) binding.second).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                ((FrameLayout) binding.second).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                setupMediaPreview();
                            }
                        });
                        ((MediaThumbnailIndicatorView) binding.fourth).setListener(new MediaThumbnailIndicatorView.MediaThumbnailIndicatorListener() {

                        });
                        // A bold black title view is added to the toolbar, and the action bar
                        // title is blanked so the text does not appear twice.
                        TextView title = new TextView(MediaThumbnailSelectorActivity.this);
                        title.setTypeface(title.getTypeface(), Typeface.BOLD);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_6));
                        title.setTextColor(Color.BLACK);
                        title.setLayoutParams(new Toolbar.LayoutParams(0));
                        title.setText(R.string.title_for_profile_media_thumbnail_selector);
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle("");
                        }
                        if (getToolbar() != null) {
                            getToolbar().addView(title);
                        }
                        return;
                    }
                }
            }
        }
        // Reached only when one of the nested lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu with the next item that onPrepareOptionsMenu enables and restyles.
        getMenuInflater().inflate(R.menu.media_picker_activity, menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleanup happens after super.onDestroy. The loader is released, and the player's renderer
        // is stopped with stopAndJoin if it exists.
        if (thumbnailLoader != null) {
            thumbnailLoader.release();
            thumbnailLoader = null;
        }
        if (videoPlayer != null && videoPlayer.videoRenderer != null) {
            videoPlayer.videoRenderer.stopAndJoin();
        }
        // The dialog is dismissed allowing state loss because state may already be saved; any
        // exception is printed and ignored.
        if (encodingDialog != null) {
            try {
                encodingDialog.dismissAllowingStateLoss();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            encodingDialog = null;
        }
    }

    @Override
    public final void close() {
        finish();
    }

    @Override
    public final void onHandleBackPressed() {
        ((VideoView.VideoViewCallback) getViewListener()).onBack();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // next goes to onSelectButtonClicked and home goes to onBack. super.onOptionsItemSelected
        // still runs for every item.
        switch (item.getItemId()) {
            case R.id.next:
                ((VideoView.VideoViewCallback) getViewListener()).onSelectButtonClicked();
                break;
            case android.R.id.home:
                ((VideoView.VideoViewCallback) getViewListener()).onBack();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Frees player resources when leaving, unless showProgress already released them for
        // encoding.
        if(videoPlayer != null && !isPausedForEncoding) videoPlayer.releaseAll();
        isResumed = false;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Without the next item, the menu passes straight to super.
        MenuItem next = menu.findItem(R.id.next);
        if (next == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        next.setEnabled(true);
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.text_complete));
        // Span to make the title bold
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), 0);
        next.setTitle(builder);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Mirrors onPause: rendering restarts unless the encoding dialog still has the player
        // released.
        if (videoPlayer != null && !isPausedForEncoding)
            videoPlayer.resumeRendering();
        isResumed = true;
    }

    @Override
    public final void showProgress() {
        // Does nothing while a dialog already exists, so repeated calls cannot stack dialogs.
        if (encodingDialog == null) {
            if (!mediaEditModel.getVideoInfo().isSkipEncoding()) {
                // The player is released and the flag set before the dialog is shown, so lifecycle
                // callbacks cannot restart playback during encoding.
                videoPlayer.releaseAll();
                isPausedForEncoding = true;
                encodingDialog = VideoEncodingDialogFragment.newInstance(mediaEditModel.getVideoInfo(), null, false);
                encodingDialog.listener = new VideoEncodingDialogFragment.EncodingListener() {
                    @Override
                    public void onEncodingFailed() {
                        if (isResumed) {
                            videoPlayer.resumeRendering();
                        }
                        isPausedForEncoding = false;
                        ((VideoView.VideoViewCallback) getViewListener()).onDismiss();
                    }

                    @Override
                    public void onEncodingFinished(int width, int height, Uri mediaItemUri, String imagePath, long encodingTime, VideoEditInfo videoEditInfo) {
                        // Records the encoded size before handing the encoded URI, image path and
                        // encoding time to the presenter.
                        mediaEditModel.getVideoInfo().setVideoSize(width, height);
                        if (isResumed) {
                            videoPlayer.resumeRendering();
                        }
                        isPausedForEncoding = false;
                        ((VideoView.VideoViewCallback) getViewListener()).onVideoSelected(mediaItemUri, imagePath, encodingTime);
                    }

                    @Override
                    public void onCancel() {
                        if (isResumed) {
                            videoPlayer.resumeRendering();
                        }
                        isPausedForEncoding = false;
                    }
                };
                encodingDialog.show(getSupportFragmentManager(), "encoding");
            } else {
                ((VideoView.VideoViewCallback) getViewListener()).onVideoSelected(mediaEditModel.getVideoInfo().getVideoUri(), null, mediaEditModel.getVideoInfo().getDurationUS());
            }
        }
    }

    /**
     * Returns the video height, or the GIF's intrinsic height, and 0 before either is known. The
     * width getter follows the same rule, and a 0 there turns the scaled focus coordinates into 0.
     */
    public final int getMediaHeight() {
        if (mediaEditModel != null && mediaEditModel.isVideo()) {
            return mediaEditModel.getVideoInfo().getVideoHeight();
        }
        if (gifLoader != null) {
            return gifLoader.gifDrawable.getIntrinsicHeight();
        }
        return 0;
    }

    public final int getMediaWidth() {
        if (mediaEditModel != null && mediaEditModel.isVideo()) {
            return mediaEditModel.getVideoInfo().getVideoWidth();
        }
        if (gifLoader != null) {
            return gifLoader.gifDrawable.getIntrinsicWidth();
        }
        return 0;
    }

    public final void setupMediaPreview() {
        if (mediaEditModel == null || ((FrameLayout) binding.second).getWidth() == 0)
            return;
        // Video branch: sizes the container and gives the indicator a frame loader. The trim
        // bounds are converted from µs to ms, e.g. 3,000,000 becomes 3000.
        if (mediaEditModel.isVideo()) {
            if (mediaEditModel == null || !mediaEditModel.isVideo()) {
                return;
            }
            VideoEditInfo videoEditInfo = mediaEditModel.getVideoInfo();
            adjustPreviewSize(videoEditInfo.getVideoWidth(), videoEditInfo.getVideoHeight());
            VideoFrameLoader videoFrameLoader = new VideoFrameLoader(videoEditInfo.getVideoUri());
            thumbnailLoader = videoFrameLoader;
            ((MediaThumbnailIndicatorView) binding.fourth).setMediaThumbnailLoader(videoFrameLoader);
            MediaThumbnailIndicatorView indicator = (MediaThumbnailIndicatorView) binding.fourth;
            indicator.startTimeMillis = videoEditInfo.getStartTrimSection() / 1000;
            indicator.endTimeMillis = videoEditInfo.getEndTrimSection() / 1000;
            gifSurfaceView = new GLSurfaceView(this);
            ((RelativeLayout) binding.container).addView(gifSurfaceView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            videoTextureView = new GLTextureView(this);
            ((MediaThumbnailIndicatorView) binding.fourth).setPreviewView(videoTextureView);

            videoPlayer = new VideoPlayer<>();
            try {
                Uri videoUri = videoEditInfo.getVideoUri();
                // The URI is appended to pendingInputs and inserted as a track at the last index;
                // a failure is printed and setup continues.
                videoPlayer.pendingInputs.add(videoUri);
                videoPlayer.insertUriTrack(videoPlayer.pendingInputs.size() - 1, videoUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoPlayer.setView(gifSurfaceView);
            if (videoTextureView != null) {
                GLViewController renderTarget;
                if ((Object) videoTextureView instanceof GLSurfaceView) {
                    renderTarget = new GLViewController((GLSurfaceView) (Object) videoTextureView);
                } else {
                    renderTarget = new GLViewController(videoTextureView);
                }
                // The texture view used as the indicator preview is registered with the player
                // both as a surface and, under the pendingItems lock, as a pending item.
                videoPlayer.addSurface(renderTarget);
                synchronized (videoPlayer.pendingItems) {
                    videoPlayer.pendingItems.add(renderTarget);
                }
            }
            // Stores the filter id and intensity on the player. If a filter renderer exists, it is
            // marked dirty and a render is requested when the renderer is not running; otherwise
            // resumePending is set.
            int filterId = videoEditInfo.getFilterId();
            float filterIntensity = videoEditInfo.getFilterIntensity();
            HashMap<String, String> filterOption = new HashMap<>();
            filterOption.put("intensity", String.valueOf(filterIntensity));
            videoPlayer.trackIndex = filterId;
            videoPlayer.metadata = filterOption;
            VideoPlayer.VideoRenderer renderer = videoPlayer.videoRenderer;
            if (renderer != null) {
                VideoPlayer.FilterRenderer filterHandler = renderer.filterRenderer;
                if (filterHandler != null) {
                    // apply the filter right away and wake the owning player if it is not running
                    filterHandler.filterDirty = true;
                    VideoPlayer owner = videoPlayer;
                    VideoPlayer.VideoRenderer ownerRenderer = owner.videoRenderer;
                    if (ownerRenderer == null || !ownerRenderer.running) {
                        owner.queue.requestRender();
                    }
                    renderer.markSubRenderersDirty();
                } else {
                    renderer.resumePending = true;
                }
            }
            // Starts playback at the trim start, which is in microseconds.
            videoPlayer.seek(videoEditInfo.getStartTrimSection());
            // output size must be even
            videoPlayer.width = videoEditInfo.getVideoWidth() & ~1;
            videoPlayer.height = videoEditInfo.getVideoHeight() & ~1;
        } else if (mediaEditModel.isGif()) {
            if (mediaEditModel == null || !mediaEditModel.isGif()) {
                return;
            }
            // GIF branch: two loaders open the same URI. gifLoader, without cache, drives the
            // previews and supplies the size, while the cached second loader feeds the indicator
            // strip.
            gifBackgroundView = new GifImageView(this);
            gifBackgroundView.setBackgroundColor(0xFFFFFFFF);
            gifLoader = new GifFrameSource(mediaEditModel.getGifUri());
            gifLoader.useCache = false;
            int gifWidth = gifLoader.gifDrawable.getIntrinsicWidth();
            int gifHeight = gifLoader.gifDrawable.getIntrinsicHeight();
            adjustPreviewSize(gifWidth, gifHeight);
            ImageLoader thumbnailLoader = new GifFrameSource(mediaEditModel.getGifUri());
            this.thumbnailLoader = thumbnailLoader;
            thumbnailLoader.useCache = true;
            ((MediaThumbnailIndicatorView) binding.fourth).setMediaThumbnailLoader(thumbnailLoader);
            if (mediaEditModel.getGifEndTimeMillis() != 0) {
                MediaThumbnailIndicatorView indicator = (MediaThumbnailIndicatorView) binding.fourth;
                indicator.startTimeMillis = mediaEditModel.getGifStartTimeMillis();
                indicator.endTimeMillis = mediaEditModel.getGifEndTimeMillis();
            }
            gifPreviewView = new GifImageView(this);
            gifPreviewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gifPreviewView.setBackgroundColor(0xFFFFFFFF);
            ((ImageLoader)gifLoader).secondaryViews.add(gifBackgroundView);
            ((ImageLoader)gifLoader).secondaryViews.add(gifPreviewView);
            gifLoader.load(mediaEditModel.getGifStartTimeMillis(), null);
            ((MediaThumbnailIndicatorView) binding.fourth).setPreviewView(gifPreviewView);
            ((MediaThumbnailIndicatorView) binding.fourth).setBgColor(getResources().getColor(R.color.white_100));
            ((RelativeLayout) binding.container).addView(gifBackgroundView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

}
