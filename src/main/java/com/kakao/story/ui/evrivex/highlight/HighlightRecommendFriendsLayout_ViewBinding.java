/*
 * Binds the friends RecyclerView of a HighlightRecommendFriendsLayout from a source view, and
 * clears it on unbind.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightRecommendFriendsLayout_ViewBinding implements Unbinder {
  private HighlightRecommendFriendsLayout target;

  public HighlightRecommendFriendsLayout_ViewBinding(HighlightRecommendFriendsLayout target, View source) {
    this.target = target;

    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HighlightRecommendFriendsLayout target = this.target;
    // Because the target is nulled first, unbind is one-shot: a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriends = null;
  }
}
