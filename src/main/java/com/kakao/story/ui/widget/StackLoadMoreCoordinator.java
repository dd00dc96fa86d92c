/*
 * Links a StackScrollView, a StackView and an item adapter by acting as a listener for all three.
 * A data change is forwarded to the optional load-more listener. Each scroll requests a new layout
 * of both the stack view and the view that scrolled. Measurement callbacks do nothing.
 */
package com.kakao.story.ui.widget;

public final class StackLoadMoreCoordinator implements StackScrollView.ScrollViewListener, StackView.AdapterViewListener, ItemAdapter.OnDataChangedListener {
   public StackLoadMoreCoordinator.OnLoadMoreListener loadMoreListener;
   public float lastOffset;
   public final StackScrollView scrollView;
   public final StackView stackView;

   public StackLoadMoreCoordinator(StackScrollView scrollView, StackView stackView) {
      this.scrollView = scrollView;
      this.stackView = stackView;
      this.lastOffset = -1.0F;
   }

   @Override
   public final void onDataChanged() {
      StackLoadMoreCoordinator.OnLoadMoreListener listener = this.loadMoreListener;
      if(listener != null) {
         listener.onLoadMoreItems();
      }

   }

   @Override
   public final void onMeasured() {
   }

   @Override
   public final void onScrolled(StackScrollView view) {
      this.stackView.requestLayout();
      view.requestLayout();
   }

   public interface OnLoadMoreListener {
      void onLoadMoreItems();
   }
}
