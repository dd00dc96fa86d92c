/*
 * Binds the row container of a HighlightCaseArticleLayout from its inflated root view, and clears
 * it on unbind. HighlightCaseArticleLayout.bind adds all its rows to this container.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HighlightCaseArticleLayout_ViewBinding implements Unbinder {
  private HighlightCaseArticleLayout target;

  public HighlightCaseArticleLayout_ViewBinding(HighlightCaseArticleLayout target, View source) {
    this.target = target;

    target.llContents = Utils.findRequiredViewAsType(source, R.id.ll_contents, "field 'llContents'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HighlightCaseArticleLayout target = this.target;
    // unbind nulls the held target first, so a second call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContents = null;
  }
}
