/*
 * Builds the context menu for one message from a menu resource and drops the reply entry where
 * replying does not apply.
 */
package app.click;

import android.content.Context;

import com.kakao.story.R;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.BaseFeedMenuDialog;

import app.adapter.MenuBaseAdapter;

/**
 * Context Menu for Message
 */
public final class MessageItemMenu extends BaseFeedMenuDialog {
    public final MessageModel message;

    public MessageItemMenu(final Context context, final MessageModel message) {
        super(context, R.menu.message_item);
        this.message = message;
    }

    @Override
    public final void removeUnusedMenu(final Context context, final MenuBaseAdapter adapter) {
        // Sent messages and notices lose the reply item; a null adapter leaves the menu as
        // inflated.
        if ((this.message.getType() == MessageModel.Type.SEND || this.message.isNotice())
            && adapter != null) {
            adapter.removeMenuItem(R.id.reply);
        }
    }
}
