/*
 * Connects the header holder's ivTellerLogo field to the iv_teller_logo view in the source, and
 * sets it back to null on unbind. Because the view is required, a layout without that id fails
 * during binding.
 */
package com.kakao.story.ui.storyteller;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.story.R;

public class StoryTellerAdapter$HeaderViewHolder$$ViewBinder<T extends StoryTellerAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.ivTellerLogo = finder.castView(finder.<View>findRequiredView(source, R.id.iv_teller_logo, "field 'ivTellerLogo'"), R.id.iv_teller_logo, "field 'ivTellerLogo'");
  }

  @Override public void unbind(T target) {
    target.ivTellerLogo = null;
  }
}
