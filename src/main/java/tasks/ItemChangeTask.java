package tasks;

import bus.EventDispatcher;
import event.EmoticonEvent;

/**
 * A change to the user's emoticon items, picked by its index. 8: an item was removed from the
 * repository; an EmoticonEvent carrying the item goes out on the event bus, so the screens that
 * list emoticons load them again.
 */
public final class ItemChangeTask implements Runnable {
    public final int index;
    public final Object target;

    public ItemChangeTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 8: {
                EmoticonEvent event = new EmoticonEvent();
                event.data = target;
                EventDispatcher.getDefault().post(event);
                return;
            }
            default:
                throw new IllegalStateException("No task for index " + index);
        }
    }
}
