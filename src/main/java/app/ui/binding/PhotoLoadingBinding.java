/*
 * Holds a frame-layout root, a rounded photo image view and a loading progress view, all set once
 * by the constructor without checks. getRoot returns the frame layout; note that the constructor
 * takes the photo before the progress view, unlike the field order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StoryPhotoRoundImageView;

import androidx.viewbinding.ViewBinding;

public final class PhotoLoadingBinding implements ViewBinding {
  public final StoryLoadingProgress loadingProgress;

  public final StoryPhotoRoundImageView photoImage;

  public final FrameLayout root;

  public PhotoLoadingBinding(FrameLayout root, StoryPhotoRoundImageView photoImage,
      StoryLoadingProgress loadingProgress) {
    this.root = root;
    this.photoImage = photoImage;
    this.loadingProgress = loadingProgress;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
