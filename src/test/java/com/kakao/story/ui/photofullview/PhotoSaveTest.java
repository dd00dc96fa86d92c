/*
 * Opens a post's detail screen against the test server, taps its photo to start the full viewer,
 * pages to the second photo and saves it through the long-press menu. The Gallery content provider
 * is registered under MediaStore's "media" authority, so the app's inserts and file writes land in
 * its static rows and files lists, which the test reads afterwards. find is a depth-first search
 * for a visible view with a given id, used both on the post's list and on the viewer's pager.
 */
package com.kakao.story.ui.photofullview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kakao.story.R;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A photo of a post opens in the full viewer from the post, pages to the next photo, and is saved to the gallery from the viewer's menu. */
@RunWith(ServerRunner.class)
public class PhotoSaveTest {

    @Test
    public void openAPhotoAndSaveIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        // Registering Gallery under "media" creates it, so onCreate clears the static lists left
        // by any earlier test.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The save path is checked with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "1_6", "1_6")).setup().get();
        RecyclerView list = post.findViewById(R.id.lv_list);
        // A one-element array lets the polling lambda hand back the view it found.
        View[] image = new View[1];
        assertTrue("the photo shows", AppUser.await(() -> (image[0] = find(list, R.id.iv_image)) != null, Duration.ofSeconds(10)));
        image[0].performClick();
        Intent[] started = new Intent[1];
        assertTrue("the viewer is started", AppUser.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, Duration.ofSeconds(3)));

        PhotoFullViewActivity viewer = Robolectric.buildActivity(PhotoFullViewActivity.class, started[0]).setup().get();
        // Post "1_6" carries two photos, so the pager has two pages.
        assertEquals(2, viewer.getViewer().getAdapter().getCount());
        assertShowsThePhotoWithNoDeadControls(viewer);
        ((ViewPager) viewer.findViewById(R.id.vp_images)).setCurrentItem(1);
        // After moving to page 1 the viewer must report the second photo's URL.
        assertTrue(viewer.getViewer().getImageUrl().endsWith("files/seed-2.png"));

        // The presenter's long-press handler is called directly instead of sending a touch
        // gesture.
        viewer.getViewer().getPresenter().onImageLongPress();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        View save = menu.findViewById(R.id.ll_save_photo);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // Waits for a file opened by the save, with content written to it, and for the saved
        // toast, all three at once.
        assertTrue("the gallery holds the photo", AppUser.await(() -> !Gallery.files.isEmpty() && Gallery.files.get(0).length() > 0
                && app.getString(R.string.text_for_saved).equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        assertEquals("Pictures/KakaoStory", Gallery.rows.get(0).getAsString("relative_path"));
    }

    /** The photo fills the page; no like, comment, Up, share or "View post" shows there that nothing answers. */
    private static void assertShowsThePhotoWithNoDeadControls(Activity viewer) {
        // Running the main looper's pending work lays the pager out before heights are compared.
        shadowOf(Looper.getMainLooper()).idle();
        View pager = viewer.findViewById(R.id.vp_images);
        // The first visible iv_image under the pager must be exactly as tall as the pager.
        assertEquals("the photo fills the page", pager.getHeight(), find(pager, R.id.iv_image).getHeight());
        View screen = viewer.getWindow().getDecorView();
        assertEquals(List.of(), AppUser.unusableControls(screen));
        assertTrue("no dead controls", AppUser.find(screen, com.kakao.story.ui.widget.LikeButtonImageView.class) == null
                && AppUser.find(screen, com.kakao.story.ui.widget.ActivityFeedbackInfoLayout.class) == null && !AppUser.shows(screen, "View post"));
    }

    /** The device's gallery (MediaStore): its rows and their files. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test reads what the provider instance the app reached recorded; cleared
         * only by onCreate.
         */
        public static final List<ContentValues> rows = new ArrayList<>();
        public static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { rows.clear(); files.clear(); return true; }
        /**
         * Copies the values, gives the copy an _id equal to the new row count and returns the uri
         * with that id appended; the first insert gets _id 1.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            rows.get(rows.size() - 1).put("_id", rows.size());
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Names the cache file after the uri's last segment, so a uri ending in 1 maps to
            // "gallery-1"; every open appends to files, even for a uri already opened.
            File file = new File(getContext().getCacheDir(), "gallery-" + uri.getLastPathSegment());
            files.add(file);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }
        /** The item's row, or all the rows for a collection: the asked columns. */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection only _id, _data and _size are returned; a column a row lacks
            // comes back null through row::get.
            String[] columns = projection != null ? projection : new String[] {"_id", "_data", "_size"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows) {
                // A numeric last segment selects the single row with that _id; any other segment
                // is treated as a collection and returns every row.
                if (!uri.getLastPathSegment().matches("\\d+") || row.getAsString("_id").equals(uri.getLastPathSegment())) {
                    cursor.addRow(java.util.Arrays.stream(columns).map(row::get).toArray());
                }
            }
            return cursor;
        }
        /**
         * Reports one row changed for any update but stores nothing, so rows keep the values given
         * at insert.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        /**
         * Mime type of the row whose _id matches the uri's last segment, or null when there is
         * none.
         */
        @Override public String getType(Uri uri) {
            return rows.stream().filter(row -> row.getAsString("_id").equals(uri.getLastPathSegment()))
                    .map(row -> row.getAsString("mime_type")).findFirst().orElse(null);
        }
    }

    /**
     * Only a visible view matches; a hidden view with the id is passed over but its children are
     * still searched, and the first match in depth-first order wins.
     */
    public static View find(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
