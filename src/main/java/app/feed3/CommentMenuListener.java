/*
 * Builds the long-press menu for one comment row. When the comment may be shown, it inflates the
 * comment_item menu through ContextMenuHelper. Item handling goes to a CommentMenuActionListener
 * built from the same comment, writer, holder and flags.
 */
package app.feed3;

import android.view.ContextMenu;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.ContextMenuHelper;

public final class CommentMenuListener implements View.OnCreateContextMenuListener {
    public final CommentModel comment;
    public final ProfileModel commentWriter;
    public final boolean editable;
    public final CommentItemHolder host;
    public final boolean showBlinded;

    public CommentMenuListener(CommentModel commentModel, ProfileModel profileModel, CommentItemHolder commentItemHolder, boolean showBlinded, boolean editable) {
        this.showBlinded = showBlinded;
        this.comment = commentModel;
        this.host = commentItemHolder;
        this.commentWriter = profileModel;
        this.editable = editable;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        CommentItemHolder commentItemHolder = this.host;
        ProfileModel profileModel = this.commentWriter;
        // The menu is skipped only for a blinded comment while showBlinded is false; in that case
        // contextMenu is left empty and nothing appears.
        if (this.showBlinded || !this.comment.isBlinded()) {
            ContextMenuHelper contextMenuHelper = new ContextMenuHelper(commentItemHolder.getContext(), contextMenu, R.menu.comment_item);
            // The editable and showBlinded flags are passed on so the action listener can decide
            // which items apply.
            contextMenuHelper.options.listener = new CommentMenuActionListener(this.comment, profileModel, commentItemHolder, this.editable, this.showBlinded);
            contextMenuHelper.inflateMenu();
        }
    }
}
