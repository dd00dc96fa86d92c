/*
 * Executor job that stores the repository cache. getItems sorts the cache by orderIndex, and the
 * whole list goes to insertAll in one call, whose OR IGNORE insert skips rows that would break a
 * table constraint.
 */
package item;

import com.kakao.digital_item.data.ItemDatabase;
import com.kakao.story.android.application.GlobalApplication;

import dc.AsyncExecutor;

import java.util.List;

@SuppressWarnings("deprecation")
public final class SaveItemsTask extends AsyncExecutor.Job {
    public final ItemRepository repository;

    public SaveItemsTask(ItemRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        List<Item> items = repository.getItems();
        ItemDatabase.getInstance(GlobalApplication.AppHelper.getInstance()).itemDao().insertAll(items);
    }
}
