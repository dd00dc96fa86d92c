/*
 * Connects the dialog's layout to HashTagMediaDialogFragment: it looks up the four required views
 * by id and stores them in the fragment's fields, and it makes the close button dismiss the dialog
 * through a debounced click listener. unbind reverses this and may run only once.
 */
package com.kakao.story.ui.writearticle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class HashTagMediaDialogFragment_ViewBinding implements Unbinder {
  public HashTagMediaDialogFragment target;

  public View closeView;

  /**
   * Each lookup throws if the id is absent or of the wrong type, naming the quoted field in the
   * message.
   */
  public HashTagMediaDialogFragment_ViewBinding(final HashTagMediaDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHashtagCategory = Utils.findRequiredViewAsType(source, R.id.tv_hashtag_category, "field 'tvHashtagCategory'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.rvHashtagList = Utils.findRequiredViewAsType(source, R.id.rv_hashtag_list, "field 'rvHashtagList'", RecyclerView.class);
    // The close button is kept in closeView so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickIbClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Dismissing with state loss allowed means a tap after the state has been saved does not
        // throw.
        target.dismissAllowingStateLoss();
      }
    });
  }

  @Override
  public void unbind() {
    HashTagMediaDialogFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after unbinding.
    target.tvTitle = null;
    target.tvHashtagCategory = null;
    target.tvGuide = null;
    target.rvHashtagList = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
