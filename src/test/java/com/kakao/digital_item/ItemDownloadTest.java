/*
 * Drives the store, item detail, article and download-queue code against the running ApiServer.
 * The first test checks that an emoticon set downloaded from the store reaches the comment
 * keyboard, and that a comment or post with one of its emoticons is stored and drawn. The item
 * repository singleton keeps its in-memory items between tests, so forgetItems empties it before
 * and after each one. The first test follows one path in a fixed order: sign in, open the store
 * list, open the first set's detail, download it, then open two posts. Every step that waits on
 * background work polls with AppUser.await. The second test feeds the download queue directly.
 */
package com.kakao.digital_item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;
import com.kakao.digital_item.activity.StoreMainActivity;
import com.kakao.emoticon.ui.widget.EmoticonImageSpan;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.testing.AppUser;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.download.DownloadManager2;
import item.ItemRepository;
import server.ApiServer;
import server.Store;

/** An item downloaded from the store is on the comment screen's emoticon keyboard; a comment sent with one of its emoticons is stored and shown. */
@RunWith(com.kakao.story.testing.ServerRunner.class)
public class ItemDownloadTest {

    /** The item cache outlives a test while the database does not: it starts and ends empty, as in a new process. */
    @Before
    @After
    public void forgetItems() {
        ItemRepository.InstanceHolder.INSTANCE.items.clear();
    }

    @Test
    public void commentWithADownloadedEmoticonShowsIt() throws Exception {
        // Signs in first; the comment sent later is expected to carry writer_id 1.
        AppUser.signInWithAccount();
        StoreMainActivity store = Robolectric.buildActivity(StoreMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreMainActivity.class)).setup().get();
        ListView list = store.findViewById(android.R.id.list);
        // The store fills its list in the background; waiting for at least two rows means
        // getChildAt(0) below has a row to read.
        assertTrue(AppUser.await(() -> list.getCount() >= 2, Duration.ofSeconds(10)));
        // A ListView has child row views only after layout; without it getChildAt(0) would be
        // null.
        list.layout(0, 0, 1080, 1920);
        // Robolectric only records the started Intent, so the next line builds the detail activity
        // from it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        DetailCategoryItemActivity detail = Robolectric.buildActivity(DetailCategoryItemActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The set's detail info loads in the background and must be present before the title and
        // download button mean anything.
        assertTrue(AppUser.await(() -> detail.detailView.getItemDetailInfo() != null, Duration.ofSeconds(10)));
        assertEquals("Happy Cat", detail.detailView.titleView.getText().toString());
        Button download = detail.detailView.downloadButton;
        download.performClick();
        String done = RuntimeEnvironment.getApplication().getString(R.string.label_for_sticker_download_complete);
        // The download runs in the background; the button switching to the completion label marks
        // it finished.
        assertTrue(AppUser.await(() -> done.contentEquals(download.getText()), Duration.ofSeconds(10)));
        // The pack is written under the app's files directory as item_store/dw/<item
        // id>.file_pack.zip; a non-empty file shows its bytes arrived.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "item_store/dw/4412001.file_pack.zip").length() > 0);

        // a friend's post: the keyboard from the comment bar shows the set; its second emoticon is sent
        // (the device measured its keyboard before: Robolectric's input method reports no keyboard)
        UserSettingPreference.getInstance2().putInt("keyboard_height", 200);
        // Opens the detail of post "2_2" from the server's data, passing the same id for both
        // arguments.
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class, ArticleDetailActivity.Companion
                .getArticleIntentWithFeed(RuntimeEnvironment.getApplication(), "2_2", "2_2")).setup().get();
        RecyclerView rows = post.findViewById(R.id.lv_list);
        // The sticker button exists only once the post has loaded, so it is awaited before the
        // click.
        assertTrue(AppUser.await(() -> post.findViewById(R.id.btn_input_sticker) != null, Duration.ofSeconds(10)));
        post.findViewById(R.id.btn_input_sticker).performClick();
        RecyclerView[] grid = new RecyclerView[1];
        // grid finds the open keyboard's emoticon grid; waiting for 4 items means the downloaded
        // set has filled it.
        assertTrue("the keyboard shows the set", AppUser.await(() -> (grid[0] = grid(post)) != null
                && grid[0].getAdapter().getItemCount() == 4, Duration.ofSeconds(10)));
        grid[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Lays the grid out so its children exist. Child 1 is the set's second emoticon, which the
        // stored comment must name as resource_id 2.
        grid[0].layout(0, 0, 1080, 800);
        grid[0].getChildAt(1).performClick();
        // tv_post sends the comment with the picked emoticon.
        post.findViewById(R.id.tv_post).performClick();

        Store db = ApiServer.running().store;
        // The match is on the stored row's raw text, so item_id and resource_id must appear in
        // exactly that order and form. Exactly one comment by writer 1 on post 2_2 may match.
        assertTrue("the comment is stored with the emoticon", AppUser.await(() -> db.count("comments",
                c -> "2_2".equals(Store.str(c, "activity_id")) && "1".equals(Store.str(c, "writer_id"))
                        && c.toString().contains("\"item_id\":\"4412001\",\"resource_id\":2,")) == 1, Duration.ofSeconds(10)));
        EmoticonView[] shown = new EmoticonView[1];
        assertTrue("the comment row draws it", AppUser.await(() -> {
            // Scrolling to the last row on each try lays out the newest row, so find can reach its
            // EmoticonView.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            shown[0] = AppUser.find(rows, EmoticonView.class);
            // A set drawable shows the emoticon image was loaded, not just that the view exists.
            return shown[0] != null && shown[0].getDrawable() != null;
        }, Duration.ofSeconds(10)));
        assertEquals("4412001", shown[0].viewParam.itemId);
        assertEquals(2, shown[0].viewParam.resourceId);

        // a friend's post with one of the set's emoticons: its detail draws it in the post's text
        Activity emoticonPost = Robolectric.buildActivity(ArticleDetailActivity.class, ArticleDetailActivity.Companion
                .getArticleIntentWithFeed(RuntimeEnvironment.getApplication(), "2_10", "2_10")).setup().get();
        EmoticonImageSpan[] drawn = new EmoticonImageSpan[1];
        assertTrue("the post's text draws it", AppUser.await(() -> {
            TextView text = emoticonPost.findViewById(R.id.tv_article_content);
            // While the post loads, the text view may be missing or not yet spanned; either gives
            // no spans, so the wait continues.
            EmoticonImageSpan[] spans = text == null || !(text.getText() instanceof Spanned) ? new EmoticonImageSpan[0]
                    : ((Spanned) text.getText()).getSpans(0, text.length(), EmoticonImageSpan.class);
            // Exactly one emoticon span with a decoder set is expected in the post's text; it is
            // kept for the checks below.
            return spans.length == 1 && (drawn[0] = spans[0]).decoder != null;
        }, Duration.ofSeconds(10)));
        assertEquals("4412001", drawn[0].viewParam.itemId);
        // Post 2_10 holds the set's emoticon with resource id 1, not the comment's 2.
        assertEquals(1, drawn[0].viewParam.resourceId);
    }

    /** A pack the store does not know ends its download with an error, and the next queued one still downloads. */
    @Test
    public void aFailedPackInfoLetsTheNextDownloadRun() throws Exception {
        AppUser.signInWithAccount();
        DownloadManager2 downloads = DownloadManager2.InstanceHolder.INSTANCE;
        // Item 999 is unknown to the store and is queued first, so its pack info fails before
        // Happy Cat's turn.
        downloads.enqueue("999", "Gone", "sticker", "");
        downloads.enqueue("4412001", "Happy Cat", "sticker", "");
        // Both conditions are needed: the second item downloaded and no current download left show
        // that the failure did not leave the queue stuck.
        assertTrue(AppUser.await(() -> downloads.isDownloaded("4412001") && downloads.current == null, Duration.ofSeconds(10)));
    }

    /** The emoticon grid of the open keyboard, or null. */
    private static RecyclerView grid(Activity activity) {
        // Searches every fragment. A dialog fragment's views sit in its dialog's window rather
        // than in getView, so that window's decor view is searched instead.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            View root = f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    ? ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
            View grid = root == null ? null : root.findViewById(R.id.emoticon_grid);
            // A grid with no adapter is not yet filled, so it does not count as found.
            if (grid != null && ((RecyclerView) grid).getAdapter() != null) return (RecyclerView) grid;
        }
        // Null lets the caller's await try again.
        return null;
    }

}
