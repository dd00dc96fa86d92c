/*
 * Executor job that rewrites stored rows from the repository cache, sorted by getItems, in one
 * updateAll call that matches each row by itemId.
 */
package item;

import com.kakao.digital_item.data.ItemDatabase;
import com.kakao.story.android.application.GlobalApplication;

import dc.AsyncExecutor;

@SuppressWarnings("deprecation")
public final class UpdateItemsTask extends AsyncExecutor.Job {
    public final ItemRepository repository;

    public UpdateItemsTask(ItemRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        ItemDatabase.getInstance(GlobalApplication.AppHelper.getInstance()).itemDao().updateAll(repository.getItems());
    }
}
