/*
 * Binds the profile-id search row: the progress view, the icon and the title, plus two color ints.
 * The colors are resolved once from the row view's context when binding. unbind() clears only the
 * three view fields and throws if called a second time.
 */
package com.kakao.story.ui.search.base;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SearchResultAdapter$ProfileIdSearchViewHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.ProfileIdSearchViewHolder target;

  public SearchResultAdapter$ProfileIdSearchViewHolder_ViewBinding(SearchResultAdapter.ProfileIdSearchViewHolder target,
      View source) {
    this.target = target;

    // progressBar is declared as a plain View, so it uses the untyped lookup.
    target.progressBar = Utils.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    // Color resources are resolved against the inflated view's own context.
    Context context = source.getContext();
    target.colorTitleSearch = ContextCompat.getColor(context, R.color.text_sub_type2);
    target.colorTitleLoading = ContextCompat.getColor(context, R.color.text_sub_type1);
  }

  @Override
  public void unbind() {
    SearchResultAdapter.ProfileIdSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The color ints are left as they are because they hold no view reference.
    target.progressBar = null;
    target.ivIcon = null;
    target.tvTitle = null;
  }
}
