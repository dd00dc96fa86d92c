/*
 * Holds the child views of the emoticon section panel. They are set once in the constructor and
 * never reassigned. getRoot narrows the ViewBinding return type to EmoticonSectionView, so callers
 * need no cast.
 */
package ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.kakao.emoticon.ui.EmoticonSectionView;
import com.kakao.emoticon.ui.widget.EmptyRetryView;

/**
 * View binding of the emoticon section panel (layout emoticon_section_view).
 */
public final class SectionViews implements ViewBinding {
  public final EmoticonSectionView root;

  /**
   * The same EmptyRetryView type whose loading indicator ViewRunnable type 9 replaces with the
   * retry view.
   */
  public final EmptyRetryView emptyView;

  public final ViewPager keyboardViewpager;

  public final RecyclerView tabRecyclerview;

  public final View vBottomLine;

  public final View vContentDim;

  public final View vTopLine;

  /**
   * The caller supplies every view already inflated and found; the constructor only stores them.
   */
  public SectionViews(EmoticonSectionView root, EmptyRetryView emptyView,
      ViewPager keyboardViewpager, RecyclerView tabRecyclerview, View vBottomLine,
      View vContentDim, View vTopLine) {
    this.root = root;
    this.emptyView = emptyView;
    this.keyboardViewpager = keyboardViewpager;
    this.tabRecyclerview = tabRecyclerview;
    this.vBottomLine = vBottomLine;
    this.vContentDim = vContentDim;
    this.vTopLine = vTopLine;
  }

  @Override
  public final EmoticonSectionView getRoot() {
    return root;
  }
}
