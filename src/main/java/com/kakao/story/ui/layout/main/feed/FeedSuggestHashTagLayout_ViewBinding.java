/*
 * Binds the five view fields of FeedSuggestHashTagLayout by id from a source view, and clears them
 * on unbind. The constructor resolves each required view with its expected type. Unbind nulls
 * those fields and its own target reference, so a second call throws.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedSuggestHashTagLayout_ViewBinding implements Unbinder {
  /**
   * Holds the target from construction until unbind. A null value marks the bindings as cleared.
   */
  private FeedSuggestHashTagLayout target;

  public FeedSuggestHashTagLayout_ViewBinding(FeedSuggestHashTagLayout target, View source) {
    this.target = target;

    // Each lookup requires the id to be present and of the stated type. The quoted field name
    // identifies the field when a lookup fails.
    target.ivHashtag = Utils.findRequiredViewAsType(source, R.id.iv_hashtag_image, "field 'ivHashtag'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_hashtag_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_hashtag_desc, "field 'tvDesc'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_hashtag, "field 'btnAction'", Button.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedSuggestHashTagLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the state check above rejects any later call.
    this.target = null;

    target.ivHashtag = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.btnAction = null;
    target.ivMenu = null;
  }
}
