/*
 * Connects the banner holder's ivBanner field to the iv_banner view found in the source when
 * binding, and sets it back to null on unbind. findRequiredView fails, naming the field, if that
 * id is absent.
 */
package com.kakao.story.ui.storyteller;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.story.R;

public class StoryTellerAdapter$BannerViewHolder$$ViewBinder<T extends StoryTellerAdapter.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.ivBanner = finder.castView(finder.<View>findRequiredView(source, R.id.iv_banner, "field 'ivBanner'"), R.id.iv_banner, "field 'ivBanner'");
  }

  @Override public void unbind(T target) {
    target.ivBanner = null;
  }
}
