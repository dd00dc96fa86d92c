package com.kakao.digital_item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;
import com.kakao.digital_item.activity.EmoticonSettingsActivity;
import com.kakao.digital_item.activity.StoreMainActivity;
import com.kakao.digital_item.data.ItemDatabase;
import com.kakao.digital_item.widget.ItemDetailView;
import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.testing.AppUser;
import com.kakao.story.ui.activity.WriteArticleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import emoticon.tab.EmoticonTabAdapter;
import emoticon.tab.TabItem;
import item.Item;
import item.ItemDao;
import item.ItemRepository;
import server.ApiServer;
import server.Store;
import store.EmoticonStore;

/**
 * Sets downloaded from the store's list and from a set's detail are listed by name in the settings, ordered and deleted, and the
 * emoticon keyboard of a writing screen left open shows them in the settings' order; a set with a price is not taken free; a
 * set's detail tells its current page by its dot.
 */
@RunWith(com.kakao.story.testing.ServerRunner.class)
public class EmoticonSettingsTest {

    /** The item cache outlives a test while the database does not: it starts and ends empty, as in a new process. */
    @Before
    @After
    public void forgetItems() {
        ItemRepository.InstanceHolder.INSTANCE.items.clear();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the store's list is drawn and its button tapped where it shows
    public void downloadedSetsAreListedByNameOrderedAndDeleted() throws Exception {
        AppUser.signInWithAccount();
        ItemRepository repo = ItemRepository.InstanceHolder.INSTANCE;
        StoreMainActivity store = Robolectric.buildActivity(StoreMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreMainActivity.class)).setup().get();
        ListView list = store.findViewById(android.R.id.list);
        assertTrue(AppUser.await(() -> list.getCount() >= 2, Duration.ofSeconds(10)));
        // once loaded, the list (its last page) stays as it is
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        Bitmap screen = drawn(store);
        AppUser.await(() -> false, Duration.ofSeconds(2));
        assertEquals("list changes", 0, changes[0]);
        // the download-all bar at the list's foot has its word, and the count of sets not downloaded shows on it
        View bar = store.findViewById(R.id.total_download_button);
        TextView count = store.findViewById(R.id.download_count);
        assertTrue("the bar's word", AppUser.shows(bar, "Download all"));
        assertTrue("the count shows", "3".contentEquals(count.getText()) && marked(screen, count));
        // "Sea Friends" from its row's download button, "Happy Cat" from its detail screen
        View button = list.getChildAt(1).findViewById(R.id.item_btn_download);
        assertTrue("its download button is drawn", marked(drawn(store), button));
        tap(store, button);
        assertTrue(AppUser.await(() -> repo.findItem("4412002") != null && repo.findItem("4412002").downloaded,
                Duration.ofSeconds(10)));
        // a tap on a row's title opens its set: "Moon Rabbit", whose pictures, page dots and download button show; it has a
        // price, so its DOWNLOAD takes nothing free: the button goes back to idle, nothing is granted or installed
        tap(store, list.getChildAt(2).findViewById(R.id.item_title));
        Intent[] opened = new Intent[1];
        assertTrue("the row opens its set", AppUser.await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, Duration.ofSeconds(5)));
        DetailCategoryItemActivity paid = Robolectric.buildActivity(DetailCategoryItemActivity.class, opened[0]).setup().get();
        ItemDetailView page = paid.detailView;
        assertTrue("the set's page shows", AppUser.await(() -> {
            Bitmap shown = drawn(paid);
            return page.getItemDetailInfo() != null && marked(shown, page.viewPager) && marked(shown, page.indicator) && marked(shown, page.downloadButton);
        }, Duration.ofSeconds(10)));
        // its two page dots: the current page's dot is drawn in another colour than the other; a swipe to the
        // second page moves that colour to the second dot
        assertEquals(2, page.indicator.getChildCount());
        Bitmap onFirst = drawn(paid);
        int current = middle(onFirst, page.indicator.getChildAt(0));
        int other = middle(onFirst, page.indicator.getChildAt(1));
        assertTrue("the current dot stands apart", current != other);
        swipeLeft(paid, page.viewPager);
        assertEquals(1, page.viewPager.getCurrentItem());
        Bitmap second = drawn(paid);
        assertEquals("the first dot is no longer the current one", other, middle(second, page.indicator.getChildAt(0)));
        assertEquals("the second dot is the current one", current, middle(second, page.indicator.getChildAt(1)));
        tap(paid, page.downloadButton);
        assertTrue("back to idle", AppUser.await(() -> page.idleView.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        assertEquals(paid.getString(R.string.label_for_sticker_download), page.downloadButton.getText().toString());
        assertEquals(0, ApiServer.running().store.count("user_items", row -> "4412003".equals(Store.str(row, "item_id"))));
        assertNull(repo.findItem("4412003"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        DetailCategoryItemActivity detail = Robolectric.buildActivity(DetailCategoryItemActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(AppUser.await(() -> detail.detailView.getItemDetailInfo() != null, Duration.ofSeconds(10)));
        detail.detailView.downloadButton.performClick();
        assertTrue(AppUser.await(() -> repo.findItem("4412001") != null && repo.findItem("4412001").downloaded,
                Duration.ofSeconds(10)));
        // both sets are kept on the device (written in the background) before the user goes to the settings
        ItemDao dao = ItemDatabase.getInstance(RuntimeEnvironment.getApplication()).itemDao();
        assertTrue(AppUser.await(() -> dao.findById("4412001") != null && dao.findById("4412002") != null, Duration.ofSeconds(10)));

        ActivityController<EmoticonSettingsActivity> controller = Robolectric.buildActivity(EmoticonSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmoticonSettingsActivity.class)).setup();
        EmoticonSettingsActivity settings = controller.get();
        assertEquals("Emoticon settings", String.valueOf(AppUser.find(settings.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class).getTitle()));
        ListView rows = settings.listView;
        List<String> names = names(rows);
        assertTrue(names.toString(), names.contains("Happy Cat") && names.contains("Sea Friends"));

        // the first row is dropped below the second, then "Sea Friends" is deleted
        String first = names.get(0);
        settings.dropListener.drop(0, 1);
        assertEquals(first, names(rows).get(1));
        int sea = names(rows).indexOf("Sea Friends");
        // its row shows the delete button and the drag handle
        View seaRow = rows.getChildAt(sea);
        assertEquals(List.of(), AppUser.unusableControls(seaRow));
        ImageView handle = seaRow.findViewById(R.id.emoticon_handler);
        assertTrue("the drag handle shows", handle.getWidth() > 0 && handle.getDrawable() != null);
        seaRow.findViewById(R.id.emoticon_delete_button).performClick();
        assertTrue(!names(rows).contains("Sea Friends") && names(rows).contains("Happy Cat"));
        controller.pause();

        assertNull(repo.findItem("4412002"));
        assertEquals(settings.emoticons, repo.getItems());
        int happyCat = settings.emoticons.indexOf(new Item("4412001")) + 1;
        assertTrue(AppUser.await(() -> dao.findById("4412001").orderIndex == happyCat, Duration.ofSeconds(10)));
        assertTrue("the deleted set's row is gone", AppUser.await(() -> dao.findById("4412002") == null, Duration.ofSeconds(10)));
        // The keyboard's store is written in the background after the settings' order.
        assertTrue("it left the emoticon keyboard, whose tabs take the settings' order", AppUser.await(() -> EmoticonStore.instance.load().size() == 1
                && EmoticonStore.instance.load().get(0).getTabIndex() == happyCat - 1, Duration.ofSeconds(10)));
    }

    @Test
    public void theKeyboardsTabsStandInTheSettingsOrder() throws Exception {
        AppUser.signInWithAccount();
        ItemRepository repo = ItemRepository.InstanceHolder.INSTANCE;
        // the writing screen stays open while its emoticon keyboard's store and settings tabs are used; with no set yet, the
        // keyboard shows just those two
        // (the device measured its keyboard before: Robolectric's input method reports no keyboard)
        UserSettingPreference.getInstance2().putInt("keyboard_height", 200);
        ActivityController<WriteArticleActivity> writing = Robolectric.buildActivity(WriteArticleActivity.class,
                WriteArticleActivity.getIntent(RuntimeEnvironment.getApplication())).setup();
        ImageView button = writing.get().findViewById(R.id.bt_sticker);
        int closed = colour(button);
        RecyclerView strip = keyboard(writing.get());
        // with the keyboard open, its button is drawn in a colour apart from the bar behind it and from its closed one
        int bar = ((ColorDrawable) writing.get().getWindow().getDecorView().getBackground()).getColor();
        assertTrue("the open keyboard's button shows", colour(button) != bar && colour(button) != closed);
        assertEquals(List.of(), keyboardTabs(strip));
        StoreMainActivity store = Robolectric.buildActivity(StoreMainActivity.class, away(writing, strip, "storeItem")).setup().get();
        ListView list = store.findViewById(android.R.id.list);
        assertTrue(AppUser.await(() -> list.getCount() >= 2, Duration.ofSeconds(10)));
        // "Sea Friends", then "Happy Cat", each from its row's download button
        drawn(store);
        tap(store, list.getChildAt(1).findViewById(R.id.item_btn_download));
        assertTrue(AppUser.await(() -> repo.findItem("4412002") != null && repo.findItem("4412002").downloaded, Duration.ofSeconds(10)));
        drawn(store);
        tap(store, list.getChildAt(0).findViewById(R.id.item_btn_download));
        assertTrue(AppUser.await(() -> repo.findItem("4412001") != null && repo.findItem("4412001").downloaded, Duration.ofSeconds(10)));
        store.finish();

        // back on the writing screen, its keyboard and the settings list read the sets in the same order
        List<String> keyboard = back(writing);
        ActivityController<EmoticonSettingsActivity> controller = Robolectric.buildActivity(EmoticonSettingsActivity.class,
                away(writing, strip, "settingItem")).setup();
        List<String> names = names(controller.get().listView);
        assertEquals(List.of("Happy Cat", "Sea Friends"), names);
        assertEquals("the keyboard's tabs stand in the settings' order", names, keyboard);

        // the first row is dropped below the second; once the settings are left, the keyboard takes just that move
        controller.get().dropListener.drop(0, 1);
        controller.pause();
        List<String> moved = new ArrayList<>(keyboard);
        moved.add(1, moved.remove(0));
        List<String> after = back(writing);
        assertEquals("the keyboard follows the move", moved, after);
        assertEquals(names(controller.get().listView), after);

        // "Sea Friends" is deleted in the settings; back on the writing screen, its tab is gone
        controller = Robolectric.buildActivity(EmoticonSettingsActivity.class, away(writing, strip, "settingItem")).setup();
        ListView rows = controller.get().listView;
        rows.getChildAt(names(rows).indexOf("Sea Friends")).findViewById(R.id.emoticon_delete_button).performClick();
        controller.pause();
        assertEquals("the keyboard drops the deleted set", List.of("Happy Cat"), back(writing));
    }

    @Test
    public void theStoreShowsItsListOnceAfterTheScreenIsMadeAgain() throws Exception {
        AppUser.signInWithAccount();
        ActivityController<StoreMainActivity> controller = Robolectric.buildActivity(StoreMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreMainActivity.class)).setup();
        ListView list = controller.get().findViewById(android.R.id.list);
        assertTrue(AppUser.await(() -> list.getCount() >= 2, Duration.ofSeconds(10)));
        // the device is turned: the screen is made again from its saved state, and shows its list once
        controller.recreate();
        ViewGroup shown = controller.get().findViewById(R.id.fragment);
        assertEquals(1, shown.getChildCount());
    }

    /** The screen drawn as the user sees it. */
    private static Bitmap drawn(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour of the image's state as it is drawn now. */
    private static int colour(ImageView view) {
        return ((GradientDrawable) view.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /** Whether the view's place on the drawn screen shows more than one colour. */
    private static boolean marked(Bitmap screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Set<Integer> colours = new HashSet<>();
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                colours.add(screen.getPixel(x, y));
            }
        }
        return colours.size() > 1;
    }

    /** A finger down at the view's middle, through its window, and up a tenth of a second later. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The writing screen's emoticon keyboard, opened by a tap on its button: its tab strip once its tabs show their icons. */
    private static RecyclerView keyboard(WriteArticleActivity write) throws Exception {
        drawn(write);
        tap(write, write.findViewById(R.id.fl_sticker_layout));
        RecyclerView[] strip = new RecyclerView[1];
        assertTrue("the emoticon keyboard", AppUser.await(() -> ShadowDialog.getLatestDialog() != null
                && (strip[0] = ShadowDialog.getLatestDialog().findViewById(R.id.tab_recyclerview)) != null
                && strip[0].getChildCount() >= 2, Duration.ofSeconds(5)));
        return strip[0];
    }

    /** The sets on the emoticon keyboard by name, its tabs from the left as the tab strip shows them. */
    private static List<String> keyboardTabs(RecyclerView strip) throws Exception {
        EmoticonTabAdapter adapter = (EmoticonTabAdapter) strip.getAdapter();
        assertTrue("its tabs show their icons, each of a set the phone holds", AppUser.await(() -> {
            for (int i = 0; i < strip.getChildCount(); i++) { // a deleted set's tab goes once the keyboard has reloaded
                TabItem tab = adapter.getTab(strip.getChildAdapterPosition(strip.getChildAt(i)));
                if (tab == null || tab.isEmoticon() && ItemRepository.InstanceHolder.INSTANCE.findItem(tab.getKey()) == null) return false;
            }
            return AppUser.unusableControls(strip).isEmpty();
        }, Duration.ofSeconds(10)));
        List<String> sets = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TabItem tab = adapter.getTab(strip.getChildAdapterPosition(strip.getChildAt(i)));
            if (tab.isEmoticon()) sets.add(ItemRepository.InstanceHolder.INSTANCE.findItem(tab.getKey()).getDetails().name);
        }
        return sets;
    }

    /** A tap on the keyboard's tab of that key: the screen it opens, as the writing screen goes behind it. */
    private static Intent away(ActivityController<WriteArticleActivity> writing, RecyclerView strip, String key) throws Exception {
        EmoticonTabAdapter adapter = (EmoticonTabAdapter) strip.getAdapter();
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (key.equals(adapter.getTab(strip.getChildAdapterPosition(strip.getChildAt(i))).getKey())) tap(writing.get(), strip.getChildAt(i));
        }
        Intent[] opened = new Intent[1];
        assertTrue("the tab opens its screen", AppUser.await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, Duration.ofSeconds(5)));
        writing.pause().stop();
        return opened[0];
    }

    /** The writing screen comes back (its keyboard closed as it went behind) and its keyboard is opened again: the sets it shows. */
    private static List<String> back(ActivityController<WriteArticleActivity> writing) throws Exception {
        writing.restart().resume();
        return keyboardTabs(keyboard(writing.get()));
    }

    /** The colour drawn at the view's middle. */
    private static int middle(Bitmap screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return screen.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** A finger drawn from the view's right to its left, through the window. */
    private static void swipeLeft(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View screen = activity.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at[0] + view.getWidth() * (0.9f - 0.08f * step), y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + view.getWidth() * 0.1f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> names(ListView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.emoticon_set_name)).getText().toString());
        }
        return names;
    }
}
