/*
 * Binds a WriteArticleThumbnailItemLayout to its view tree. Seven views are looked up and cast,
 * then three delete messages for image, GIF and video are read as strings. unbind() nulls the
 * seven views once and leaves the strings on the target.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.SquareImageView;

public class WriteArticleThumbnailItemLayout_ViewBinding implements Unbinder {
  public WriteArticleThumbnailItemLayout target;

  public WriteArticleThumbnailItemLayout_ViewBinding(WriteArticleThumbnailItemLayout target,
      View source) {
    this.target = target;

    // flContents is cast to LinearLayout, so the layout must declare that id as a LinearLayout or
    // binding throws IllegalStateException.
    target.flContents = Utils.findRequiredViewAsType(source, R.id.fl_contents, "field 'flContents'", LinearLayout.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", SquareImageView.class);
    target.vGifIcon = Utils.findRequiredViewAsType(source, R.id.v_gif_icon, "field 'vGifIcon'", ImageView.class);
    target.rlThumbnail = Utils.findRequiredViewAsType(source, R.id.rl_thumbnail, "field 'rlThumbnail'", RelativeLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'tvCaption'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getString resolves these strings for the current locale once, at bind time, so a later
    // locale change is not reflected until the item is bound again.
    target.deleteMessageForImage = res.getString(R.string.message_media_delete);
    target.deleteMessageForGif = res.getString(R.string.message_gif_delete);
    target.deleteMessageForVideo = res.getString(R.string.message_video_delete);
  }

  @Override
  public void unbind() {
    WriteArticleThumbnailItemLayout target = this.target;
    // Throws on a second call because this.target is cleared right after being read.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContents = null;
    target.ivThumbnail = null;
    target.vGifIcon = null;
    target.rlThumbnail = null;
    target.tvDuration = null;
    target.tvCaption = null;
    target.ivDelete = null;
  }
}
