/*
 * Binds the music container, cover image, title and artist views of a HighlightStatusMusicLayout
 * from a source view, and nulls them on unbind. Each lookup is required and typed, so the layout
 * must contain all four ids with matching view classes.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightStatusMusicLayout_ViewBinding implements Unbinder {
  private HighlightStatusMusicLayout target;

  public HighlightStatusMusicLayout_ViewBinding(HighlightStatusMusicLayout target, View source) {
    this.target = target;

    target.llMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'llMusic'", LinearLayout.class);
    // The cover must be an ImageView, since HighlightStatusMusicLayout loads images into it and
    // sets its click listener.
    target.ivMusicCover = Utils.findRequiredViewAsType(source, R.id.iv_music_cover, "field 'ivMusicCover'", ImageView.class);
    target.tvMusicTitle = Utils.findRequiredViewAsType(source, R.id.tv_music_title, "field 'tvMusicTitle'", TextView.class);
    target.tvMusicArtist = Utils.findRequiredViewAsType(source, R.id.tv_music_artist, "field 'tvMusicArtist'", TextView.class);
  }

  @Override
  public void unbind() {
    HighlightStatusMusicLayout target = this.target;
    // Clearing the target first makes unbind one-shot: a repeat call throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMusic = null;
    target.ivMusicCover = null;
    target.tvMusicTitle = null;
    target.tvMusicArtist = null;
  }
}
