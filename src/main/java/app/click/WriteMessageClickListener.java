package app.click;

import android.view.MenuItem;

/**
 * Options-menu click handler that passes taps on the write item to the controller's listener.
 */
public final class WriteMessageClickListener implements MenuItem.OnMenuItemClickListener {
    public final MessageListController owner;

    public WriteMessageClickListener(MessageListController messageListController) {
        this.owner = messageListController;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        MessageListController messageListController = this.owner;
        km.k_2.f("this$0", messageListController);
        km.k_2.f("it", it);
        messageListController.listener.onWriteMessageClick();
        // Returning false leaves the click unconsumed.
        return false;
    }
}
