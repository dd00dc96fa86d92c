package clicks;

import android.view.View;

import com.kakao.story.ui.comment.CommentMediaPreview;

/**
 * Click listener whose kind picks the handler and whose target is the layout it was made for.
 * Kind 10: the comment preview's remove button, which clears the preview.
 */
public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 10) {
            CommentMediaPreview.onRemoveMediaClick((CommentMediaPreview) this.target);
        }
    }
}
