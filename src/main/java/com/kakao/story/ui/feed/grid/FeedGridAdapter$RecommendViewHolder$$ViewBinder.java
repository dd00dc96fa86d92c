package com.kakao.story.ui.feed.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.kakao.story.R;

public class FeedGridAdapter$RecommendViewHolder$$ViewBinder<T extends FeedGridAdapter.RecommendViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup order differs from field declaration order, which is harmless since each id pairs
    // only with its own field; any missing id throws with that field's name.
    view = finder.findRequiredView(source, R.id.vg_my_friends, "field 'myFriends'");
    target.myFriends = finder.castView(view, R.id.vg_my_friends, "field 'myFriends'");
    view = finder.findRequiredView(source, R.id.iv_new_badge_friends, "field 'ivNewBadgeFriends'");
    target.ivNewBadgeFriends = finder.castView(view, R.id.iv_new_badge_friends, "field 'ivNewBadgeFriends'");
    view = finder.findRequiredView(source, R.id.vg_recommend_friends, "field 'recommendFriends'");
    target.recommendFriends = finder.castView(view, R.id.vg_recommend_friends, "field 'recommendFriends'");
    view = finder.findRequiredView(source, R.id.vg_story_teller, "field 'storyTeller'");
    target.storyTeller = finder.castView(view, R.id.vg_story_teller, "field 'storyTeller'");
    view = finder.findRequiredView(source, R.id.iv_new_badge_teller, "field 'ivNewBadgeTeller'");
    target.ivNewBadgeTeller = finder.castView(view, R.id.iv_new_badge_teller, "field 'ivNewBadgeTeller'");
    view = finder.findRequiredView(source, R.id.vg_channel, "field 'channel'");
    target.channel = finder.castView(view, R.id.vg_channel, "field 'channel'");
  }

  @Override
  public void unbind(T target) {
    // Clears all six views, including the two badges and the containers whose click listeners were
    // set in the holder.
    target.myFriends = null;
    target.ivNewBadgeFriends = null;
    target.recommendFriends = null;
    target.storyTeller = null;
    target.ivNewBadgeTeller = null;
    target.channel = null;
  }
}
