/*
 * Connects the inner profile holder's ivProfile and tvName fields to the iv_item_profile and
 * tv_item_profile_name views, and nulls them on unbind. castView casts each found view to the
 * field's declared type, so each id must resolve to a view of that type. Either id missing fails
 * the bind.
 */
package com.kakao.story.ui.storyteller;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.story.R;

public class StoryTellerAdapter$TellerGroupViewHolder$TellerGroupAdapter$ProfileViewHolder$$ViewBinder<T extends StoryTellerAdapter.TellerGroupViewHolder.TellerGroupAdapter.ProfileViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.ivProfile = finder.castView(finder.<View>findRequiredView(source, R.id.iv_item_profile, "field 'ivProfile'"), R.id.iv_item_profile, "field 'ivProfile'");
    target.tvName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_item_profile_name, "field 'tvName'"), R.id.tv_item_profile_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.ivProfile = null;
    target.tvName = null;
  }
}
