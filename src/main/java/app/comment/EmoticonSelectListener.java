/*
 * Applies an emoticon picked in the emoticon view to a comment media view. When the hosting
 * activity runs in multi-window mode, it also closes the dialog menu afterwards. Previews are
 * ignored.
 */
package app.comment;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.story.ui.DialogMenuManager;
import com.kakao.story.ui.comment.CommentMediaView;

import emoticon2.EmoticonViewCallback;

public final class EmoticonSelectListener implements EmoticonViewCallback {
    public final CommentMediaView mediaView;

    public EmoticonSelectListener(CommentMediaView commentMediaView) {
        this.mediaView = commentMediaView;
    }

    @Override // emoticon2.EmoticonViewCallback
    public final void onEmoticonPreview(EmoticonViewParam emoticonViewParam) {
    }

    @Override // emoticon2.EmoticonViewCallback
    public final void onEmoticonSelected(EmoticonViewParam emoticonViewParam) {
        CommentMediaView commentMediaView = this.mediaView;
        // The emoticon is set before any dismissal, so it is applied in every window mode.
        commentMediaView.setEmoticon(emoticonViewParam);
        Context context = commentMediaView.getContext();
        // Only a context that is itself an AppCompatActivity is used; any other context, such as a
        // ContextWrapper, gives null and skips the dismissal.
        Activity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
        // in multi-window mode the menu is closed once an emoticon is picked
        if (activity != null && activity.isInMultiWindowMode()) {
            DialogMenuManager dialogMenuManager = commentMediaView.getDialogMenuManager();
            if (dialogMenuManager != null) {
                dialogMenuManager.dismissMenu();
            }
        }
    }
}
