/*
 * Connects the movie poster layout to MoviePosterDialogFragment: it looks up the title, the
 * selection text and the poster list into the fragment's fields, and attaches debounced click
 * listeners to three buttons. Confirm goes straight to the presenter's onConfirm, while cancel and
 * close call the fragment's onCancel. unbind clears the fields and listeners and may run only
 * once.
 */
package com.kakao.story.ui.writearticle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

import app.core.story.ui.base.BaseView;
import app.core.story.ui.media.MoviePosterView;

public class MoviePosterDialogFragment_ViewBinding implements Unbinder {
  public MoviePosterDialogFragment target;

  /**
   * Kept so that unbind can detach each button's listener.
   */
  public View confirmView;
  public View cancelView;
  public View closeView;

  public MoviePosterDialogFragment_ViewBinding(final MoviePosterDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.rvMoviePoster = Utils.findRequiredViewAsType(source, R.id.rv_movie_poster, "field 'rvMoviePoster'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The presenter is read at click time, so a click while it is null does nothing.
        BaseView.Presenter presenter = target.presenter;
        if (presenter != null) {
          ((MoviePosterView.Presenter) presenter).onConfirm();
        }
      }
    });
    // Cancel and close share target.onCancel, the same path taken when the dialog itself is
    // cancelled.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onCancel'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    MoviePosterDialogFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSelect = null;
    target.rvMoviePoster = null;

    // Removing the listeners leaves the buttons with no reference to the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
