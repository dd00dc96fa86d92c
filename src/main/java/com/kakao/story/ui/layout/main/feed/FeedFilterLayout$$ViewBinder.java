/*
 * Connects a FeedFilterLayout's two filter buttons to its fields and click handler. bind looks up
 * each required view in the source, stores it in the target's field, and sends its clicks to
 * target.onClick through a debouncing listener. unbind clears both fields.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.story.R;

public class FeedFilterLayout$$ViewBinder<T extends FeedFilterLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_feed_filter_all, "field 'btnAll' and method 'onClick'");
    target.btnAll = finder.castView(view, R.id.btn_feed_filter_all, "field 'btnAll'");
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so rapid
    // taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feed_filter_friend, "field 'btnFriend' and method 'onClick'");
    target.btnFriend = finder.castView(view, R.id.btn_feed_filter_friend, "field 'btnFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnAll = null;
    target.btnFriend = null;
  }
}
