/*
 * Binds a location result row by running the base result holder binding first and then loading the
 * TalkBack button text into talkBackString; unbind comes entirely from the base binding.
 */
package com.kakao.story.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.ui.search.base.SearchResultAdapter$BaseResultViewHolder_ViewBinding;

public class SearchResultLocationFragment$LocationViewHolder_ViewBinding extends SearchResultAdapter$BaseResultViewHolder_ViewBinding {
  public SearchResultLocationFragment$LocationViewHolder_ViewBinding(SearchResultLocationFragment.LocationViewHolder target,
      View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.talkBackString = res.getString(R.string.ko_talkback_description_button);
  }
}
