/*
 * Connects the twelve view fields of the teller card holder to their ids in the source, and reads
 * one colour resource into numColor. unbind nulls the twelve view fields. The lookups run in field
 * order, and the first required id that is missing stops the bind with an error naming that field.
 * castView casts each view to the field's declared type, such as the follow button or the profile
 * name text view.
 */
package com.kakao.story.ui.storyteller;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.story.R;

public class StoryTellerAdapter$TellerViewHolder$$ViewBinder<T extends StoryTellerAdapter.TellerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.profileContainer = finder.castView(finder.<View>findRequiredView(source, R.id.profile_container, "field 'profileContainer'"), R.id.profile_container, "field 'profileContainer'");
    target.ivLogo = finder.castView(finder.<View>findRequiredView(source, R.id.iv_logo, "field 'ivLogo'"), R.id.iv_logo, "field 'ivLogo'");
    target.ivProfile = finder.castView(finder.<View>findRequiredView(source, R.id.iv_profile, "field 'ivProfile'"), R.id.iv_profile, "field 'ivProfile'");
    target.ivNewBadge = finder.castView(finder.<View>findRequiredView(source, R.id.iv_new_badge, "field 'ivNewBadge'"), R.id.iv_new_badge, "field 'ivNewBadge'");
    target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvSubTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'"), R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvProfileName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_profile_name, "field 'tvProfileName'"), R.id.tv_profile_name, "field 'tvProfileName'");
    target.tvStoryCount = finder.castView(finder.<View>findRequiredView(source, R.id.tv_story_count, "field 'tvStoryCount'"), R.id.tv_story_count, "field 'tvStoryCount'");
    target.tvFollowerCount = finder.castView(finder.<View>findRequiredView(source, R.id.tv_follower_count, "field 'tvFollowerCount'"), R.id.tv_follower_count, "field 'tvFollowerCount'");
    target.actionContainer = finder.castView(finder.<View>findRequiredView(source, R.id.rl_icon_layer, "field 'actionContainer'"), R.id.rl_icon_layer, "field 'actionContainer'");
    target.ibFollow = finder.castView(finder.<View>findRequiredView(source, R.id.bt_follow, "field 'ibFollow'"), R.id.bt_follow, "field 'ibFollow'");
    target.ivMore = finder.castView(finder.<View>findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'");
    // The colour comes from the source's context resources, so it follows the current theme and
    // configuration at bind time.
    target.numColor = finder.getContext(source).getResources().getColor(R.color.text_sub_type3);
  }

  /**
   * numColor is a primitive int and holds no view reference, so unbind leaves it unchanged.
   */
  @Override public void unbind(T target) {
    target.profileContainer = null;
    target.ivLogo = null;
    target.ivProfile = null;
    target.ivNewBadge = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvProfileName = null;
    target.tvStoryCount = null;
    target.tvFollowerCount = null;
    target.actionContainer = null;
    target.ibFollow = null;
    target.ivMore = null;
  }
}
