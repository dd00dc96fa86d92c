package tasks;

import de.greenrobot.event.EventBus;
import com.kakao.digital_item.data.ItemDatabase;
import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.story.android.application.GlobalApplication;
import event.EmoticonEvent;
import item.Item;

import java.util.List;

import store.EmoticonStore;

/**
 * A change to the user's emoticon items, picked by its index. 8: an item was removed from the
 * repository; its row is deleted, the set leaves the emoticon keyboard, and an EmoticonEvent
 * carrying the item goes out on the event bus, so the screens that list emoticons load them again.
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
                Item item = (Item) target;
                ItemDatabase.getInstance(GlobalApplication.AppHelper.getInstance()).itemDao().delete(item);
                // One read and write of the store at a time (the settings screen re-orders it as it closes).
                synchronized (EmoticonStore.instance) {
                    List<Emoticon> emoticons = EmoticonStore.instance.load();
                    emoticons.removeIf(emoticon -> emoticon.getId().equals(item.itemId));
                    EmoticonStore.instance.save(emoticons);
                }
                EmoticonEvent event = new EmoticonEvent();
                event.data = target;
                EventBus.getDefault().post(event);
                return;
            }
            default:
                throw new IllegalStateException("No task for index " + index);
        }
    }
}
