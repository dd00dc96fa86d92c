/*
 * Click listener whose onClick changes no view or state, so attaching it makes a view clickable
 * without any response.
 */
package app.comment;

import android.view.View;

import com.kakao.story.ui.comment.CommentMediaPreview;

public final class CommentMediaPreviewClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int unused = CommentMediaPreview.UNSET_VALUE;
    }
}
