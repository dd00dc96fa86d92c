/*
 * Opens the row menu for one message on a long press: it builds a MessageItemMenu for that message
 * and attaches a MenuItemClickListener with actionType 0, which sends reply and delete to the
 * holder's listener. Returning true consumes the press, so no ordinary click follows it.
 */
package app.click;

import android.content.Context;
import android.view.View;

import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.BaseFeedMenuDialog;

import kotlin.jvm.internal.Intrinsics;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final MessageItemHolder holder;
    public final MessageModel message;

    public MessageLongClickListener(final MessageItemHolder holder, final MessageModel message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View view) {
        final MessageItemHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        final Context context = holder.getContext();
        final MessageModel message = this.message;
        final BaseFeedMenuDialog messageItemMenu = new MessageItemMenu(context, message);
        messageItemMenu.setOnItemClickListener(new MenuItemClickListener(messageItemMenu, holder, message, 0)).show();
        return true;
    }
}
