/*
 * Forwards a tap on the write-message menu item to the list controller's listener; returning false
 * leaves the click unconsumed, so other menu handling still runs.
 */
package app.click;

import android.view.MenuItem;
import kotlin.jvm.internal.Intrinsics;

public final class WriteMessageClickListener implements MenuItem.OnMenuItemClickListener {
    public final MessageListController owner;

    public WriteMessageClickListener(MessageListController messageListController) {
        this.owner = messageListController;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        MessageListController messageListController = this.owner;
        Intrinsics.checkNotNullParameter(messageListController, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        messageListController.listener.onWriteMessageClick();
        return false;
    }
}
