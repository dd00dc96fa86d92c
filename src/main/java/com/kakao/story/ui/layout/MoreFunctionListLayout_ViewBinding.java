/*
 * Binds the single RecyclerView of MoreFunctionListLayout from the inflated source view and
 * releases it on unbind.
 */
package com.kakao.story.ui.layout;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class MoreFunctionListLayout_ViewBinding implements Unbinder {
  private MoreFunctionListLayout target;

  public MoreFunctionListLayout_ViewBinding(MoreFunctionListLayout target, View source) {
    this.target = target;

    // Throws if source has no recycler_view or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreFunctionListLayout target = this.target;
    // A binding can be cleared only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
