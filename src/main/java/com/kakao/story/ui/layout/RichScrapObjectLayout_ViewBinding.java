/*
 * Binds a RichScrapObjectLayout to a view tree. The constructor looks up each view by id, casts it
 * to its field type and stores it on the target, then reads four padding dimensions from the
 * view's resources. unbind() later drops the view references so the target no longer holds the
 * hierarchy, and it can succeed only once per binding.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ArticleImageView;

public class RichScrapObjectLayout_ViewBinding implements Unbinder {
  public RichScrapObjectLayout target;

  public RichScrapObjectLayout_ViewBinding(RichScrapObjectLayout target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException if the id is absent from source or
    // the view is not of the requested class, and the message names the field. A layout missing
    // any of these ids therefore fails at bind time rather than on first use.
    target.lfAppIconLayout = Utils.findRequiredViewAsType(source, R.id.fl_app_icon_layout, "field 'lfAppIconLayout'", FrameLayout.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvAppUrl = Utils.findRequiredViewAsType(source, R.id.tv_app_url, "field 'tvAppUrl'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header_layout, "field 'rlHeader'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ArticleImageView.class);
    target.ivHeaderOverlay = Utils.findRequiredViewAsType(source, R.id.iv_header_overlay, "field 'ivHeaderOverlay'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    // The two divider lines are kept as plain View, so no cast is checked, only that the id
    // exists.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine2 = Utils.findRequiredView(source, R.id.bottom_line_2, "field 'bottomLine2'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts to whole pixels for the current density; for example, a 4dp
    // value at density 2.0 gives 8.
    target.paddingTiny = res.getDimensionPixelSize(R.dimen.richscrap_padding_tiny);
    target.paddingSmall = res.getDimensionPixelSize(R.dimen.richscrap_padding_small);
    target.paddingNormal = res.getDimensionPixelSize(R.dimen.richscrap_padding_normal);
    target.paddingLarge = res.getDimensionPixelSize(R.dimen.richscrap_padding_large);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind() sees null and throws. The padding
    // ints are left as they are because they reference nothing.
    RichScrapObjectLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfAppIconLayout = null;
    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvAppUrl = null;
    target.rlHeader = null;
    target.ivHeader = null;
    target.ivHeaderOverlay = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvAuthor = null;
    target.bottomLine = null;
    target.bottomLine2 = null;
  }
}
