/*
 * A view binding holding a list, a progress view and a root whose type depends on variant: 0 is an
 * EmoticonPullToRefreshLayout, 1 a LinearLayout, and any other value a RelativeLayout.
 */
package ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.ui.widget.EmoticonPullToRefreshLayout;

public final class RecyclerHolder implements ViewBinding {
  public final int variant;

  public final ViewGroup rootView;

  /**
   * Typed as ViewGroup, though the constructor accepts only a RecyclerView.
   */
  public final ViewGroup list;

  public final View progress;

  public RecyclerHolder(ViewGroup rootView,
      RecyclerView list, View progress, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.list = list;
    this.progress = progress;
  }

  @Override
  public final View getRoot() {
    int variant = this.variant;
    ViewGroup rootView = this.rootView;
    // The root layout type depends on which layout this binding was built for.
    switch (variant) {
      // A rootView whose type does not fit its variant throws ClassCastException here.
      case 0:
        return (EmoticonPullToRefreshLayout) rootView;
      case 1:
        return (LinearLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

}
