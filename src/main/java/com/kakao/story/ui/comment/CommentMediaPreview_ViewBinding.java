/*
 * Binds the image, GIF, GIF label and emoticon views of a CommentMediaPreview and wires the remove
 * button to onClickRemoveMedia(). unbind() nulls the four fields and detaches that listener.
 */
package com.kakao.story.ui.comment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;

public class CommentMediaPreview_ViewBinding implements Unbinder {
  private CommentMediaPreview target;

  /**
   * Held only so unbind() can remove the listener, because the remove button has no field on the
   * preview.
   */
  private View removeMediaView;

  public CommentMediaPreview_ViewBinding(final CommentMediaPreview target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CommentUploadImageView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", CommentGifImageView.class);
    target.ivGifLabel = Utils.findRequiredViewAsType(source, R.id.iv_gif_label, "field 'ivGifLabel'", ImageView.class);
    target.evEmoticon = Utils.findRequiredViewAsType(source, R.id.ev_emoticon, "field 'evEmoticon'", EmoticonView.class);
    // The description names only the method because no field receives this view. A missing id
    // still throws.
    view = Utils.findRequiredView(source, R.id.iv_remove_media, "method 'onClickRemoveMedia'");
    removeMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRemoveMedia();
      }
    });
  }

  @Override
  public void unbind() {
    CommentMediaPreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivGif = null;
    target.ivGifLabel = null;
    target.evEmoticon = null;

    // The listener captures target, so it is cleared to stop the view from keeping the preview
    // reachable.
    removeMediaView.setOnClickListener(null);
    removeMediaView = null;
  }
}
