/*
 * Binds a SelectCategoryLayout's grid, submit button and loading view, and routes submit clicks to
 * onClickSubmit(). It also resolves two color ints from the source view's context when binding.
 */
package com.kakao.story.ui.category;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class SelectCategoryLayout_ViewBinding implements Unbinder {
  private SelectCategoryLayout target;

  private View submitView;

  public SelectCategoryLayout_ViewBinding(final SelectCategoryLayout target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'bSubmit' and method 'onClickSubmit'");
    target.bSubmit = Utils.castView(view, R.id.b_submit, "field 'bSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
    // pbLoading is bound as a plain View, with no type check.
    target.pbLoading = Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");

    // The colors are read once here, so later theme or configuration changes do not update them.
    // textSubType3Color is taken from R.color.text_type2.
    Context context = source.getContext();
    target.orangeColor = ContextCompat.getColor(context, R.color.orange);
    target.textSubType3Color = ContextCompat.getColor(context, R.color.text_type2);
  }

  @Override
  public void unbind() {
    SelectCategoryLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The color ints are primitives that hold no references, so unbind() leaves them in place.
    target.gridView = null;
    target.bSubmit = null;
    target.pbLoading = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
