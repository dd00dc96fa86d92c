package actions;

import android.view.View;

import com.kakao.story.ui.comment.CommentMediaPreview;

/**
 * Click on a view that shows an image path: type picks the handler, target is the layout the
 * listener was made for. Type 2: the comment preview's picture, opened through its callback.
 */
public final class PathClickAction implements View.OnClickListener {
    public final String path;
    public final int type;
    public final Object target;

    public PathClickAction(String path, int type, Object target) {
        this.path = path;
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.type == 2) {
            CommentMediaPreview.onImagePathClick(this.path, (CommentMediaPreview) this.target);
        }
    }
}
