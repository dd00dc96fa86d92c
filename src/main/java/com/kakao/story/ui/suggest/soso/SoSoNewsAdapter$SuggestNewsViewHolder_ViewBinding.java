/*
 * Looks up four views of a SuggestNewsViewHolder by id in the given item view and stores them in
 * the holder's fields; unbind() drops those references and may be called only once per binding.
 */
package com.kakao.story.ui.suggest.soso;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SoSoNewsAdapter$SuggestNewsViewHolder_ViewBinding implements Unbinder {
  private SoSoNewsAdapter.SuggestNewsViewHolder target;

  public SoSoNewsAdapter$SuggestNewsViewHolder_ViewBinding(SoSoNewsAdapter.SuggestNewsViewHolder target, View view) {
    this.target = target;
    // Each lookup needs the view to exist with the stated type; the quoted field name appears in
    // the error if it does not.
    target.layout = Utils.findRequiredViewAsType(view, R.id.rl_suggest_new_item_layout, "field 'layout'", ViewGroup.class);
    target.thumbImg = Utils.findRequiredViewAsType(view, R.id.iv_profile_thumbnail, "field 'thumbImg'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(view, R.id.tv_suggest_title, "field 'titleText'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(view, R.id.tv_soso_news_sub_title, "field 'subTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SoSoNewsAdapter.SuggestNewsViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first makes a repeated unbind() throw.
    this.target = null;

    target.layout = null;
    target.thumbImg = null;
    target.titleText = null;
    target.subTitle = null;
  }
}
