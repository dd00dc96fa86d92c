/*
 * Gathers the views of a media player screen into one immutable holder rooted at a linear layout.
 * These include a GL surface, play and pause buttons, icon and control rows, time labels, a
 * progress bar, two lists, a seek bar, several text labels and a trim view. The class does no
 * lookups of its own: whoever builds it must already hold every child and pass them to the
 * constructor in the declared parameter order. Callers then read the public fields directly and
 * attach getRoot to the view hierarchy.
 */
package app.ui.binding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.MediaTrimView;
import com.kakao.story.ui.widget.SingleContentViewLayout;

import androidx.viewbinding.ViewBinding;

public final class MediaPlayerBinding implements ViewBinding {
  /**
   * A nested binding of type FilterBinding rather than a single view, so the views inside it are
   * reached through this field's own fields.
   */
  public final FilterBinding content;

  public final ImageView thumbnail;

  public final SingleContentViewLayout contentLayout;

  public final GLSurfaceView surfaceView;

  public final ImageButton playButton;

  public final ImageButton pauseButton;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final ImageView topIcon;

  public final ImageView bottomIcon;

  public final LinearLayout controlsLayout;

  public final LinearLayout seekLayout;

  public final LinearLayout volumeLayout;

  public final TextView currentTime;

  public final TextView totalTime;

  public final RoundCornerProgressBar progressBar;

  public final CircleImageView avatar;

  public final RelativeLayout bottomBar;

  public final RelativeLayout topBar;

  public final RecyclerView list;

  public final RecyclerView recommendList;

  public final SeekBar seekBar;

  public final TextView countText;

  public final TextView debugInfo;

  public final TextView debugUrl;

  public final TextView durationText;

  public final TextView elapsedText;

  public final TextView qualityText;

  public final TextView statusText;

  public final TextView hintText;

  public final MediaTrimView trimView;

  public final LinearLayout root;

  /**
   * Each argument is stored into its matching field with no checks, so a null passed here stays
   * null in the field. Many parameters share a type (TextView, ImageView, ImageButton,
   * LinearLayout, RecyclerView), so swapping two of them still compiles and silently binds the
   * wrong view; keep argument order aligned with the parameter names.
   */
  public MediaPlayerBinding(LinearLayout root, FilterBinding content, ImageView thumbnail,
      SingleContentViewLayout contentLayout, GLSurfaceView surfaceView, ImageButton playButton,
      ImageButton pauseButton, ImageView leftIcon, ImageView rightIcon, ImageView topIcon,
      ImageView bottomIcon, LinearLayout controlsLayout, LinearLayout seekLayout,
      LinearLayout volumeLayout, TextView currentTime, TextView totalTime,
      RoundCornerProgressBar progressBar, CircleImageView avatar, RelativeLayout bottomBar,
      RelativeLayout topBar, RecyclerView list, RecyclerView recommendList, SeekBar seekBar,
      TextView countText, TextView debugInfo, TextView debugUrl, TextView durationText,
      TextView elapsedText, TextView qualityText, TextView statusText, TextView hintText,
      MediaTrimView trimView) {
    this.root = root;
    this.content = content;
    this.thumbnail = thumbnail;
    this.contentLayout = contentLayout;
    this.surfaceView = surfaceView;
    this.playButton = playButton;
    this.pauseButton = pauseButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.topIcon = topIcon;
    this.bottomIcon = bottomIcon;
    this.controlsLayout = controlsLayout;
    this.seekLayout = seekLayout;
    this.volumeLayout = volumeLayout;
    this.currentTime = currentTime;
    this.totalTime = totalTime;
    this.progressBar = progressBar;
    this.avatar = avatar;
    this.bottomBar = bottomBar;
    this.topBar = topBar;
    this.list = list;
    this.recommendList = recommendList;
    this.seekBar = seekBar;
    this.countText = countText;
    this.debugInfo = debugInfo;
    this.debugUrl = debugUrl;
    this.durationText = durationText;
    this.elapsedText = elapsedText;
    this.qualityText = qualityText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.trimView = trimView;
  }

  /**
   * Returns the same linear layout on every call; this is the view a caller adds to a parent or
   * hands to the screen as its content.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
