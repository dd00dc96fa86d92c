package handlers;

import android.net.Uri;
import android.view.View;

import com.kakao.story.ui.comment.CommentMediaPreview;

/**
 * Click on a view that shows a media Uri: type picks the handler, target is the layout the
 * listener was made for. Type 4: the comment preview's GIF, opened through its callback.
 */
public final class UriClickHandler implements View.OnClickListener {
    public final Object target;
    public final int type;
    public final Uri uri;

    public UriClickHandler(Object target, int type, Uri uri) {
        this.target = target;
        this.type = type;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        if (this.type == 4) {
            CommentMediaPreview.onGifClick((CommentMediaPreview) this.target, this.uri);
        }
    }
}
