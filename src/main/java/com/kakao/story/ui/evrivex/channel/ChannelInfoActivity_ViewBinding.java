/*
 * Looks up four views inside a source view and stores them in a ChannelInfoActivity's fields, then
 * clears those fields again on unbind. The constructor does all lookups at once, and unbind can
 * succeed only once, because it nulls the held target before clearing the fields.
 */
package com.kakao.story.ui.evrivex.channel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ChannelInfoActivity_ViewBinding implements Unbinder {
  private ChannelInfoActivity target;

  public ChannelInfoActivity_ViewBinding(ChannelInfoActivity target, View source) {
    this.target = target;

    target.llContentsBasic = Utils.findRequiredViewAsType(source, R.id.ll_contents_basic, "field 'llContentsBasic'", LinearLayout.class);
    target.llContentsMore = Utils.findRequiredViewAsType(source, R.id.ll_contents_more, "field 'llContentsMore'", LinearLayout.class);
    target.rlBizInfo = Utils.findRequiredViewAsType(source, R.id.rl_biz_info, "field 'rlBizInfo'", RelativeLayout.class);
    // pbLoading is fetched as a plain View with no type cast, so any view type under that id is
    // accepted.
    target.pbLoading = Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override
  public void unbind() {
    ChannelInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContentsBasic = null;
    target.llContentsMore = null;
    target.rlBizInfo = null;
    target.pbLoading = null;
  }
}
