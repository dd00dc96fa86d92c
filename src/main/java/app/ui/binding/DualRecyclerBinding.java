/*
 * Pairs two RecyclerViews: the first acts as the root returned by getRoot and the second is kept
 * as secondList. Both are stored as given, with no lookup.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {
  public final RecyclerView rootView;
  public final RecyclerView secondList;

  public DualRecyclerBinding(RecyclerView rootView, RecyclerView secondList) {
    this.rootView = rootView;
    this.secondList = secondList;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
