/*
 * Connects the group holder's tvTitle and rvList fields to their views in the source, and nulls
 * both on unbind. Each lookup is required, so a missing tv_title or rv_list fails the bind, and
 * the error message names the field.
 */
package com.kakao.story.ui.storyteller;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.story.R;

public class StoryTellerAdapter$TellerGroupViewHolder$$ViewBinder<T extends StoryTellerAdapter.TellerGroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rvList = finder.castView(finder.<View>findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rvList = null;
  }
}
