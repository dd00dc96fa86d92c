/*
 * Connects the seven @BindView fields of CommonRecyclerLayout to views inside an inflated source
 * view, and clears them again. The constructor finds each id with ButterKnife's required-lookup
 * helpers, which fail if the id is absent or the view has the wrong type. unbind releases every
 * view reference.
 */
package com.kakao.story.ui.common.recyclerview;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

public class CommonRecyclerLayout_ViewBinding implements Unbinder {
  private CommonRecyclerLayout target;

  public CommonRecyclerLayout_ViewBinding(CommonRecyclerLayout target, View source) {
    this.target = target;

    // Each message names its field, so a missing or mistyped view reports which field failed.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", StorySwipeRefreshLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.vsRetry = Utils.findRequiredViewAsType(source, R.id.vs_retry, "field 'vsRetry'", ViewStub.class);
    target.vsEmpty = Utils.findRequiredViewAsType(source, R.id.vs_empty_view, "field 'vsEmpty'", ViewStub.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'rlContainer'", RelativeLayout.class);
    target.rlFixedHeader = Utils.findRequiredViewAsType(source, R.id.rl_fixed_header, "field 'rlFixedHeader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommonRecyclerLayout target = this.target;

    // target is cleared on the first call, so a second unbind reaches this check and throws.
    // Unbinding may happen only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.srlRefresh = null;
    target.lvList = null;
    target.pbLoading = null;
    target.vsRetry = null;
    target.vsEmpty = null;
    target.rlContainer = null;
    target.rlFixedHeader = null;
  }
}
