/*
 * Binds a CommentWriteActivity's root layout, scroll view, comment editor, media view and media
 * preview. It then reads two pixel dimensions and two strings from the source view's resources
 * into the activity's fields. No listeners are set. unbind() may be called only once and nulls the
 * five view fields.
 */
package com.kakao.story.ui.comment;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class CommentWriteActivity_ViewBinding implements Unbinder {
    private CommentWriteActivity target;

    public CommentWriteActivity_ViewBinding(CommentWriteActivity target, View source) {
        this.target = target;

        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.svScrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'svScrollView'", ScrollView.class);
        // Each lookup throws if the id is absent or the view is not of the stated class.
        target.mactComment = Utils.findRequiredViewAsType(source, R.id.mact_comment, "field 'mactComment'", CommentEditText.class);
        target.commentMediaView = Utils.findRequiredViewAsType(source, R.id.view_comment_media, "field 'commentMediaView'", CommentMediaView.class);
        target.commentMediaPreview = Utils.findRequiredViewAsType(source, R.id.comment_media_preview, "field 'commentMediaPreview'", CommentMediaPreview.class);

        // getDimensionPixelSize rounds each dimension to whole pixels. These values are read once,
        // when binding, and unbind() does not clear them.
        Resources res = source.getContext().getResources();
        target.paddingBottom = res.getDimensionPixelSize(R.dimen.comment_edit_text_min_height);
        target.commentTextSize = res.getDimensionPixelSize(R.dimen.write_article_and_comment_text_size);
        target.commentHintText = res.getString(R.string.comment_hint);
        target.postButtonText = res.getString(R.string.text_confirm);
    }

    @Override
    public void unbind() {
        CommentWriteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.svScrollView = null;
        target.mactComment = null;
        target.commentMediaView = null;
        target.commentMediaPreview = null;
    }
}
