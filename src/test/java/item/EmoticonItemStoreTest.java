package item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import dc.AsyncExecutor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.digital_item.data.ItemDatabase;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.RuntimeEnvironment;

/** Emoticon items: downloads are stored with their order, settings reorder them, and a restart loads them back. */
@RunWith(ServerRunner.class)
public class EmoticonItemStoreTest {

    /**
     * The item database outlives a test (one instance per process) while a new process starts with none: the rows that
     * other tests stored are deleted, queued behind their writes, and so are this test's.
     */
    @Before
    @After
    public void emptyTheItemDatabase() throws InterruptedException {
        CountDownLatch emptied = new CountDownLatch(1);
        AsyncExecutor.InstanceHolder.INSTANCE.execute(new AsyncExecutor.Job() {
            @Override
            public void run() {
                ItemDao dao = ItemDatabase.getInstance(RuntimeEnvironment.getApplication()).itemDao();
                dao.delete(((List<Item>) dao.getAll()).toArray(new Item[0]));
                emptied.countDown();
            }
        }, null);
        assertTrue("emptied", emptied.await(10, TimeUnit.SECONDS));
    }

    private static Item item(String id, boolean downloaded) {
        Item item = new Item(id);
        item.downloaded = downloaded;
        item.category = 1;
        item.extras = "{\"name\":\"" + id + "\"}";
        return item;
    }

    /** What a freshly started app finds in the item database (the load is queued behind earlier writes). */
    private static List<Item> loadedAfterRestart() throws InterruptedException {
        AtomicReference<List<Item>> loaded = new AtomicReference<>();
        ItemRepository repository = new ItemRepository();
        repository.loadItems(loaded::set);
        long end = System.currentTimeMillis() + 10000;
        while (loaded.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("loaded", loaded.get() != null);
        return repository.getItems();
    }

    private static String ids(List<Item> items) {
        StringBuilder out = new StringBuilder();
        for (Item item : items) out.append(item.itemId).append(item.orderIndex).append(' ');
        return out.toString().trim();
    }

    @Test
    public void downloadedItemsAndTheirSettingsOrderSurviveARestart() throws Exception {
        ItemRepository repository = new ItemRepository();
        repository.saveItems(List.of(item("c", true), item("a", true), item("b", false)));
        List<Item> loaded = loadedAfterRestart();
        assertEquals("c1 a2 b3", ids(loaded));
        assertTrue(loaded.get(0).downloaded);
        assertEquals("c", loaded.get(0).getDetails().name);

        // the settings screen moves "b" to the top and saves the order with an update
        repository.mergeItems(List.of(item("b", false), item("c", true), item("a", true)));
        AsyncExecutor.InstanceHolder.INSTANCE.execute(new UpdateItemsTask(repository), null);
        assertEquals("b1 c2 a3", ids(loadedAfterRestart()));

        // a download of an item already stored does not overwrite its row
        Item again = item("a", false);
        again.orderIndex = 1;
        new ItemRepository().saveItems(List.of(again));
        List<Item> after = loadedAfterRestart();
        assertEquals("b1 c2 a3", ids(after));
        assertTrue(after.get(2).downloaded);
    }

    @Test
    public void mergingReplacesItemsWithTheSameIdAndNumbersFromOne() {
        ItemRepository repository = new ItemRepository();
        repository.replaceItems(new ArrayList<>(List.of(item("a", true), item("b", true))));
        Item newA = item("a", false);
        repository.mergeItems(List.of(newA, item("d", true)));
        assertEquals("b1 a2 d3", ids(repository.getItems()));
        assertTrue("the new object replaces the cached one", repository.findItem("a") == newA);

        repository.mergeItems(repository.items);
        assertEquals("merging the cache into itself keeps it", "b1 a2 d3", ids(repository.getItems()));
    }
}
