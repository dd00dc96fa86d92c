/*
 * Holds the FrameLayout root of an image editor layout with its image view and sticker view, and
 * returns the frame as the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.kakao.story.ui.widget.ImageEditorImageView;
import com.kakao.story.ui.widget.StickerView;

import androidx.viewbinding.ViewBinding;

public final class ImageEditorHolder implements ViewBinding {

   public final FrameLayout rootLayout;
   public final ImageEditorImageView imageEditorView;
   public final StickerView stickerView;

   /**
    * Stores references only; nothing is looked up or checked here.
    */
   public ImageEditorHolder(FrameLayout layout, ImageEditorImageView imageEdit, StickerView sticker) {

      super();

      this.rootLayout = layout;
      this.imageEditorView = imageEdit;
      this.stickerView = sticker;

   }

   @Override
   public final View getRoot() { return (View)rootLayout; }
}
