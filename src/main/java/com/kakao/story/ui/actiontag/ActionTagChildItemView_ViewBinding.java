/*
 * Finds an ActionTagChildItemView's required views in a source view, stores them on the target,
 * and wires a click on the write view to onClickWrite. The binding keeps the target and the
 * clicked view until unbind. unbind clears both and throws IllegalStateException if it is called a
 * second time.
 */
package com.kakao.story.ui.actiontag;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ActionTagChildItemView_ViewBinding implements Unbinder {
  private ActionTagChildItemView target;

  private View view2131297205;

  public ActionTagChildItemView_ViewBinding(final ActionTagChildItemView target, View source) {
    this.target = target;

    View view;
    target.stubHashtagMedia = Utils.findRequiredViewAsType(source, R.id.stub_hashtag_media, "field 'stubHashtagMedia'", ViewStub.class);
    target.tvHashtagDesc = Utils.findRequiredViewAsType(source, R.id.tv_hashtag_desc, "field 'tvHashtagDesc'", TextView.class);
    // The untyped lookup is used first because the same view also gets the click listener and is
    // kept in the field below.
    view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onClickWrite'");
    target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'", TextView.class);
    view2131297205 = view;
    // The debouncing listener ignores clicks that follow each other too quickly, so a fast double
    // tap does not run onClickWrite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickWrite();
      }
    });
  }

  @Override
  public void unbind() {
    ActionTagChildItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stubHashtagMedia = null;
    target.tvHashtagDesc = null;
    target.ivWrite = null;

    // Clearing the listener drops the anonymous class, which holds a reference to the target.
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
  }
}
