/*
 * Butter Knife binder for MovieRetentionView. It fills the four view fields from a source view and
 * routes clicks on thumbnail_content to toggleView. It keeps that view so unbind can detach the
 * listener again.
 */
package com.kakao.story.ui.retention;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class MovieRetentionView_ViewBinding implements Unbinder {
    public MovieRetentionView target;

    public View thumbnailContentView;

    public MovieRetentionView_ViewBinding(final MovieRetentionView target, View source) {
        this.target = target;

        target.thumbnailType = Utils.findRequiredViewAsType(source, R.id.thumbnail_type, "field 'thumbnailType'", TextView.class);
        target.thumbnailDesc = Utils.findRequiredViewAsType(source, R.id.thumbnail_desc, "field 'thumbnailDesc'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.rvMediaList = Utils.findRequiredViewAsType(source, R.id.rv_media_list, "field 'rvMediaList'", RecyclerView.class);
        // Kept on the binder rather than the target because unbind needs it to remove the
        // listener; the message names the method the view serves.
        thumbnailContentView = Utils.findRequiredView(source, R.id.thumbnail_content, "method 'toggleView'");
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a burst
        // of quick taps toggles the list only once.
        thumbnailContentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleView();
            }
        });
    }

    @Override
    public void unbind() {
        MovieRetentionView target = this.target;
        // A second unbind throws here, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumbnailType = null;
        target.thumbnailDesc = null;
        target.ivClose = null;
        target.rvMediaList = null;

        // Removing the listener drops its hold on target, which the anonymous class captured
        // through the final constructor parameter.
        thumbnailContentView.setOnClickListener(null);
        thumbnailContentView = null;
    }
}
