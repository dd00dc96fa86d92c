/*
 * Binds the recommend holder's four row groups (my friends, recommended friends, storyteller,
 * channel) and the two new-badge images of the friends and teller rows from the item view by id.
 * Unbind sets every field back to null, so the holder no longer holds the views.
 */
package com.kakao.story.ui.feed.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedGridAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private FeedGridAdapter.RecommendViewHolder target;

  public FeedGridAdapter$RecommendViewHolder_ViewBinding(FeedGridAdapter.RecommendViewHolder target, View source) {
    this.target = target;
    // Every lookup is required: a missing id, or a view that is not the stated type, fails with a
    // message naming the quoted field.
    target.myFriends = Utils.findRequiredViewAsType(source, R.id.vg_my_friends, "field 'myFriends'", ViewGroup.class);
    target.ivNewBadgeFriends = Utils.findRequiredViewAsType(source, R.id.iv_new_badge_friends, "field 'ivNewBadgeFriends'", ImageView.class);
    target.recommendFriends = Utils.findRequiredViewAsType(source, R.id.vg_recommend_friends, "field 'recommendFriends'", ViewGroup.class);
    target.storyTeller = Utils.findRequiredViewAsType(source, R.id.vg_story_teller, "field 'storyTeller'", ViewGroup.class);
    target.ivNewBadgeTeller = Utils.findRequiredViewAsType(source, R.id.iv_new_badge_teller, "field 'ivNewBadgeTeller'", ImageView.class);
    target.channel = Utils.findRequiredViewAsType(source, R.id.vg_channel, "field 'channel'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FeedGridAdapter.RecommendViewHolder target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.myFriends = null;
    target.ivNewBadgeFriends = null;
    target.recommendFriends = null;
    target.storyTeller = null;
    target.ivNewBadgeTeller = null;
    target.channel = null;
  }
}
