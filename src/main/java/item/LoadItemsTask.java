/*
 * Background job that reads every stored item through the DAO and returns the list as its result,
 * which ItemRepository.loadItems casts and caches.
 */
package item;

import com.kakao.digital_item.data.ItemDatabase;
import com.kakao.story.android.application.GlobalApplication;

import dc.AsyncExecutor;

@SuppressWarnings("deprecation")
public final class LoadItemsTask extends AsyncExecutor.AsyncTask {
    @Override
    public Object call() {
        return ItemDatabase.getInstance(GlobalApplication.AppHelper.getInstance()).itemDao().getAll();
    }
}
