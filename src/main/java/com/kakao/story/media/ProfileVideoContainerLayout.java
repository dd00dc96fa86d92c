/*
 * Plays a profile video inside this layout, either as a gif or as an mp4 on a texture view, picked
 * from the saved play type and the entry screen. A circular mask over the media lets it show
 * through a round hole. playItem checks the video info and the autoplay setting, then
 * startPlayback releases media whose url changed. It then builds the gif view directly, or
 * downloads the file through Glide and builds the video view. releaseMedia tears both down, and
 * static counters track how many gif and video views are live across all instances.
 */
package com.kakao.story.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.android.receiver.NetworkConnectivityReceiver;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.activity.setting.ProfileVideoPlayPolicySettingActivity;
import com.kakao.story.ui.widget.StoryListView;
import com.kakao.story.util.ViewUtils;

import app.util2.DiagnosticsReporter;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.glide.transform.ImageLoader;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.util.Objects;

import com.bumptech.glide.request.target.Target;

import bitmap.ProfileVideoInfo;

import com.bumptech.glide.load.DataSource;

public class ProfileVideoContainerLayout extends RelativeLayout {

  public final Context context;
  public ImageView placeholderView;
  public final RequestManager requestManager;
  /**
   * While this is false and the width is still 0 or less, startPlayback stores its arguments but
   * builds nothing.
   */
  public boolean measured;

  public String sourceUrl;
  public String cacheKey;
  public ProfileVideoEntryPoint screenType;
  /**
   * True from startPlayback until releaseMedia.
   */
  public boolean active;
  public View maskSourceView;
  /**
   * When false and a mask view exists, drawMaskedThumbnail only shows the existing mask instead of
   * redrawing it.
   */
  public boolean maskReady;

  public ImageView maskView;

  public StoryGifImageView gifView;
  public ProfileVideoTextureView videoView;
  /**
   * Url of the loaded media: cacheKey for a gif, the source url without its query for a video, and
   * null after release. A different incoming url causes a release first.
   */
  public String currentUrl;

  /**
   * Reused Glide target for file downloads; cleared on release so a pending load is cancelled.
   */
  public ProfileVideoImageTarget imageTarget;

  public long startTime;
  public String eventLabel;

  /**
   * Shared by all instances; each is raised when a view is created and lowered when that view is
   * released, and both are shown by getDebugMessage.
   */
  public static int activeVideoCount = 0;
  public static int activeGifCount = 0;

  /**
   * True only when the view belongs to the current activity, its scrolling list is idle, and the
   * view is visible inside that list and, when asked, inside the root view. The list is the given
   * RecyclerView, else the nearest RecyclerView found from the view, else a StoryListView; with
   * none of these it returns false.
   */
  public static boolean isViewVisibleForPlay(final ImageView view, RecyclerView recyclerView, boolean checkRootVisibility) {
    ViewGroup parentView;
    final Activity currentActivity = ActivityLockManager.instanceHolder.getInstance().currentActivity;
    Context ctx = view.getContext();
    // Unwraps one level of ContextWrapper so that the comparison with the current activity can
    // match; deeper wrapping is not unwrapped.
    if (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) {
      ctx = ((ContextWrapper) ctx).getBaseContext();
    }

    if (currentActivity == null || ctx != currentActivity) {
      return false;
    }
    if (recyclerView != null) {
      if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return false;
      parentView = recyclerView;
    } else {
      recyclerView = ViewUtils.findRecyclerView(view);
      if (recyclerView != null) {
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return false;
        parentView = recyclerView;
      } else {
        StoryListView sl = ViewUtils.findStoryListView(view);
        if (sl == null) return false;
        if (sl.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return false;
        parentView = sl;
      }
    }
    if (checkRootVisibility && !ViewUtils.isVisibleIn(view, view.getRootView())) return false;
    return ViewUtils.isVisibleIn(view, parentView);
  }

  /**
   * With 2 live videos and 1 live gif this returns (m2,g1).
   */
  public static String getDebugMessage() {
    return "(m" + activeVideoCount + ",g" + activeGifCount + ")";
  }

  public enum ProfileVideoEntryPoint {
    PROFILE_HOME_MAIN,
    PROFILE_HOME_UPDATE,
    PROFILE_DETAIL_MAIN,
    FEED_LIST_UPDATE,
    TALK_BRIDGE_MAIN,
    FEED_PROFILE_UPDATE_RECOMMEND,
    UNKNOWN
  }

  public ProfileVideoContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    this.requestManager = ImageLoader.getRequestManager(context);
    getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(this));
  }

  public ProfileVideoContainerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.requestManager = ImageLoader.getRequestManager(context);
    getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(this));
  }

  /**
   * ALWAYS_AUTO allows and NOT_AUTO forbids. AUTO_ON_WIFI allows only while
   * NetworkConnectivityReceiver.networkChanged is true, and any other or null setting allows.
   */
  public static boolean isAutoPlayAllowed() {
    UserSettingPreference.ProfileVideoAutoPlay pv = UserSettingPreference.getInstance().getProfileVideoAutoPlay();
    if (pv == UserSettingPreference.ProfileVideoAutoPlay.ALWAYS_AUTO) return true;
    if (pv == UserSettingPreference.ProfileVideoAutoPlay.NOT_AUTO) return false;
    if (pv == UserSettingPreference.ProfileVideoAutoPlay.AUTO_ON_WIFI) {
      if (NetworkConnectivityReceiver.networkChanged) return true;
      return false;
    }
    return true;
  }

  /**
   * Picks partial mp4 when the media player method is allowed and a camcorder profile is
   * available, otherwise gif for everything.
   */
  public static UserSettingPreference.VideoPlayType getDefaultProfileVideoPlayPolicyOption() {
    boolean cameraProfileAvailable = VideoMediaPlayer.isMediaMethodAllowed() && VideoMediaPlayer.isCamcorderProfileAvailable();
    return cameraProfileAvailable ? UserSettingPreference.VideoPlayType.PLAY_PARTIAL_MP4 : UserSettingPreference.VideoPlayType.PLAY_ALL_GIF;
  }

  /**
   * Logs the time since startTime under eventLabel; callers set both just before the step being
   * timed.
   */
  public void logElapsedTime() {
    long endTime = System.currentTimeMillis();
    Log.d("ETLog", "[" + eventLabel + "] Final Elapsed Time : " + (endTime - startTime) + "ms");
  }

  /**
   * Stops and removes both media views, hides the mask, cancels any pending Glide file load and
   * resets currentUrl. Each counter is lowered only if its view existed, which keeps the counts
   * matched to creations.
   */
  public void releaseMedia() {
    active = false;
    setVisibility(View.INVISIBLE);
    removeView(gifView);
    if (maskView != null) {
      maskView.setVisibility(View.INVISIBLE);
    }
    if (gifView != null) {
      // Stops the gif animation before the view reference is dropped.
      if (gifView.gifImageView.getDrawable() instanceof GifDrawable) {
        ((GifDrawable) gifView.gifImageView.getDrawable()).stop();
      }
      gifView = null;
      activeGifCount--;
    }
    if (requestManager != null && imageTarget != null) {
      requestManager.clear(imageTarget);
    }
    removeView(videoView);
    if (maskView != null) {
      maskView.setVisibility(View.INVISIBLE);
    }
    if (videoView != null) {
      startTime = System.currentTimeMillis();
      eventLabel = "ReleaseVideo";
      ProfileVideoTextureView releasingView = videoView;
      VideoMediaPlayer player = releasingView.player;
      if (player != null) {
        player.release();
        // Clears the player reference so the released player is not used again.
        releasingView.player = null;
      }
      logElapsedTime();
      videoView = null;
      activeVideoCount--;
    }
    currentUrl = null;
  }

  public void startPlayback(String sourceUrl, String cacheKey, ProfileVideoEntryPoint screenType) {
    this.active = true;
    this.sourceUrl = sourceUrl;
    this.cacheKey = cacheKey;
    this.screenType = screenType;
    setVisibility(View.VISIBLE);
    // Without a size nothing is built, but active and the urls are already stored for a later
    // call.
    if (!measured && getWidth() <= 0) return;
    UserSettingPreference.VideoPlayType defaultOption = ProfileVideoPlayPolicySettingActivity.getSavedType();
    // Gif is used for PLAY_ALL_GIF, or for PLAY_PARTIAL_MP4 on any screen except profile home
    // main, profile detail main and talk bridge main; every other case plays mp4. For example,
    // PLAY_PARTIAL_MP4 on FEED_LIST_UPDATE picks gif.
    if (defaultOption == UserSettingPreference.VideoPlayType.PLAY_ALL_GIF
      || (defaultOption == UserSettingPreference.VideoPlayType.PLAY_PARTIAL_MP4
      && screenType != ProfileVideoEntryPoint.PROFILE_HOME_MAIN
      && screenType != ProfileVideoEntryPoint.PROFILE_DETAIL_MAIN
      && screenType != ProfileVideoEntryPoint.TALK_BRIDGE_MAIN)) {
      // A different url releases the old media; release clears active and hides the layout, so
      // both are restored right after.
      if (currentUrl != null && !currentUrl.equals(cacheKey)) {
        releaseMedia();
        this.active = true;
        setVisibility(View.VISIBLE);
      }
      // The same url with a gif already present needs no further work.
      if (gifView != null) return;

      StoryGifImageView view = new StoryGifImageView(context);
      view.sizeHint = new Point(400, 400);
      view.maskColor = -1;
      view.currentUrl = "";
      view.initAttributes(context, null);
      gifView = view;
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      addView(gifView, 0, layoutParams);
      gifView.loadUri(cacheKey);
      currentUrl = cacheKey;
      // Draws the mask now that a media view sits under it.
      drawMaskedThumbnail();
      activeGifCount++;
      Objects.toString(screenType);

    } else {
      if (sourceUrl != null) {
        // Strips the query, so urls that differ only in their query count as the same video:
        // a.mp4?t=1 and a.mp4?t=2 both become a.mp4.
        sourceUrl = sourceUrl.split("\\?")[0];
      }
      if (currentUrl != null && !currentUrl.equals(sourceUrl)) {
        releaseMedia();
        this.active = true;
        setVisibility(View.VISIBLE);
      }
      if (videoView != null) return;

      // A small ImageView that is never added to the layout backs the Glide target, which is built
      // around an ImageView.
      if (placeholderView == null) {
        Context context = getContext();
        placeholderView = new ImageView(context);
        placeholderView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
      }

      if (imageTarget == null) {
        imageTarget = new ProfileVideoImageTarget(placeholderView);
      }

      final String url = sourceUrl;
      // Once the file is downloaded, the video view is created on first use and added at index 0
      // under the mask, then handed the local file path to play. currentUrl is set only at that
      // point, so a failed download leaves it unchanged.
      ImageLoader.loadFileIntoTarget(requestManager, sourceUrl, imageTarget, new RequestListener<File>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
          return false;
        }

        @Override
        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
          if (resource == null) return false;
          if (videoView == null) {
            // Built with the application context rather than the context of this view.
            videoView = new ProfileVideoTextureView(getContext().getApplicationContext());
            videoView.setupView();
            addView(videoView, 0);
            activeVideoCount++;
            Objects.toString(screenType);
          }
          try {
            Uri.parse(url).getLastPathSegment();
            Objects.toString(screenType);
          } catch (Exception e) {
            DiagnosticsReporter.logException(e);
          }

          startTime = System.currentTimeMillis();
          eventLabel = "PlayVideo";
          videoView.setMediaPathAndPlay(resource.toString());
          logElapsedTime();
          currentUrl = url;
          drawMaskedThumbnail();
          return false;
        }
      });
    }
  }

  public void playItem(ProfileVideoInfo videoInfo, ProfileVideoEntryPoint screenType) {
    // Does nothing for null info, info without a usable url, or when autoplay is not allowed.
    // Otherwise the square url is the mp4 source and the display url is the gif key.
    if (videoInfo == null || !videoInfo.hasUsableUrl || !isAutoPlayAllowed()) return;
    String cacheKey = videoInfo.getDisplayUrl();
    startPlayback(videoInfo.squareUrl, cacheKey, screenType);
  }

  // Draws the mask source view into a bitmap and clears a circle in it, so the media shows through a round hole.
  public void drawMaskedThumbnail() {
    if (maskSourceView == null) return;
    // An existing mask is only shown again while maskReady is false; a draw or
    // setProfileVideoMaskSourceView sets it back to true.
    if (!maskReady && maskView != null) {
      maskView.setVisibility(View.VISIBLE);
      return;
    }
    // Needs a laid-out size; the bitmap is a square of the layout width, so the height only gates
    // the draw.
    if (getWidth() <= 0 || getHeight() <= 0) return;
    if (maskView == null) {
      maskView = new ImageView(context);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      addView(maskView, layoutParams);
    }
    maskView.setVisibility(View.VISIBLE);
    int maskSize = getWidth();
    Bitmap bitmap = Bitmap.createBitmap(maskSize, maskSize, Bitmap.Config.ARGB_8888);
    // Starts opaque white (-1 is 0xFFFFFFFF), so areas the source view leaves undrawn stay white.
    bitmap.eraseColor(-1);
    Canvas canvas = new Canvas(bitmap);
    Point maskDelta = new Point();
    View view = maskSourceView;
    // Offset of this layout from the source view on screen; translating by its negative draws the
    // part of the source that lies under this layout. For example, a layout at x=120 and a source
    // at x=100 give a delta of 20, so the source is drawn shifted 20 pixels left.
    maskDelta.set(ViewUtils.getXOnScreen(this) - ViewUtils.getXOnScreen(view), ViewUtils.getYOnScreen(this) - ViewUtils.getYOnScreen(view));
    canvas.save();
    canvas.translate(-maskDelta.x, -maskDelta.y);
    maskSourceView.draw(canvas);
    canvas.restore();
    Paint p = new Paint();
    p.setColor(0);
    p.setStyle(Paint.Style.FILL);
    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    p.setAntiAlias(true);
    // CLEAR makes a fully transparent circle of diameter maskSize centered in the bitmap.
    canvas.drawCircle((float) maskSize / 2, (float) maskSize / 2, (float) maskSize / 2, p);
    maskView.setImageBitmap(bitmap);
    maskReady = true;
  }

  /**
   * Redraws at once only if a media view exists; otherwise the mask is drawn when startPlayback
   * builds one.
   */
  public void setProfileVideoMaskSourceView(View view) {
    this.maskSourceView = view;
    maskReady = true;
    if (videoView != null || gifView != null) {
      drawMaskedThumbnail();
    }
  }
}
