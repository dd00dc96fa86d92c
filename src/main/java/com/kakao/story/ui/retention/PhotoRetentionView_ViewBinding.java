/*
 * Butter Knife binder for PhotoRetentionView. It fills the six view fields from a source view and
 * reads the divider and photo width in pixels from the source's resources. On unbind it clears the
 * view fields, and it does so only once.
 */
package com.kakao.story.ui.retention;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.layout.WriteRetentionTooltipView;

public class PhotoRetentionView_ViewBinding implements Unbinder {
    public PhotoRetentionView target;

    public PhotoRetentionView_ViewBinding(PhotoRetentionView target, View source) {
        this.target = target;

        // Each lookup is required, so an absent id throws at bind time with the field name in the
        // message; layout ids and fields must stay in step.
        target.rvMediaList = Utils.findRequiredViewAsType(source, R.id.rv_media_list, "field 'rvMediaList'", RecyclerView.class);
        target.mediaContainer = Utils.findRequiredView(source, R.id.retention_child, "field 'mediaContainer'");
        target.tooltipView = Utils.findRequiredViewAsType(source, R.id.tooltip, "field 'tooltipView'", WriteRetentionTooltipView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_write_retention_photo_title, "field 'titleView'", TextView.class);
        target.ivWrite = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite'");
        target.ivMenu = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");

        // getDimensionPixelSize rounds to whole pixels and keeps any nonzero size at least one
        // pixel. The ints read here are left untouched by unbind.
        Resources res = source.getContext().getResources();
        target.divider = res.getDimensionPixelSize(R.dimen.feed_retention_write_width_divider_width);
        target.photoWidth = res.getDimensionPixelSize(R.dimen.write_retention_view_item_photo_width);
        int photoHeight = res.getDimensionPixelSize(R.dimen.write_retention_view_item_photo_height);
    }

    @Override
    public void unbind() {
        PhotoRetentionView target = this.target;
        // Clearing target before the fields means a repeated unbind throws here instead of
        // clearing them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMediaList = null;
        target.mediaContainer = null;
        target.tooltipView = null;
        target.titleView = null;
        target.ivWrite = null;
        target.ivMenu = null;
    }
}
