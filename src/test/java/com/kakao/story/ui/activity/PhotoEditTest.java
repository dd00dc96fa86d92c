package com.kakao.story.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;
import com.kakao.digital_item.activity.StoreMainActivity;
import com.kakao.story.R;
import com.kakao.story.data.model.posting.MediaComponent;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.media.ImageEditInfo;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.media.editimage.StickerEditorActivity;
import com.kakao.story.ui.activity.media.editimage.TextStickerEditorActivity;
import com.kakao.story.ui.widget.CropZoneView;
import com.kakao.story.ui.widget.FileBitmapSource;
import com.kakao.story.ui.widget.StickerEditorItem;
import com.kakao.story.ui.widget.StickerView;

import ad.util.AdTimeUtilsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import item.ItemRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Photo editing: a photo cropped square and given a filter in the editor reaches the write screen as its attachment.
 * The filter's definition is found and run up to the GL calls; GL makes nothing on this host, so the filter
 * returns no picture and the editor saves the photo unfiltered. Native graphics, as Robolectric's legacy graphics
 * paints and decodes no pixels.
 */
@RunWith(ServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditTest {

    private static void idle() throws InterruptedException {
        AppUser.await(() -> false, Duration.ofSeconds(2));
    }

    /** The editor's preview shows the cropped square: the photo's blue middle and its red bottom band. */
    private static void showsTheCrop(Activity screen) {
        ImageView preview = screen.findViewById(R.id.preview);
        Bitmap shown = drawn(preview);
        RectF image = shownImage(preview);
        assertEquals("square", image.width(), image.height(), 2);
        int middle = shown.getPixel((int) image.centerX(), (int) image.centerY());
        int bottom = shown.getPixel((int) image.centerX(), (int) (image.bottom - image.height() / 12));
        assertTrue("blue middle, red bottom: " + Integer.toHexString(middle) + " " + Integer.toHexString(bottom),
                Color.blue(middle) > 150 && Color.red(middle) < 100 && Color.red(bottom) > 150 && Color.blue(bottom) < 100);
    }

    /** The picture saved as a JPEG file of that name in the app's cache, as a gallery or camera hands it over. */
    private static Uri jpeg(Application app, Bitmap picture, String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    /** A finger sliding across the screen from (fromX, y) to (toX, y), window coordinates. */
    private static void slide(Activity screen, float fromX, float toX, float y) {
        slide(screen, fromX, y, toX, y);
    }

    /** A finger sliding from (fromX, fromY) to (toX, toY), window coordinates. */
    private static void slide(Activity screen, float fromX, float fromY, float toX, float toY) {
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void croppedAndFilteredPhotoReachesTheWriteScreen() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas painter = new Canvas(picture);
        painter.drawColor(Color.rgb(40, 120, 200));
        painter.clipRect(0, 200, 400, 300);
        painter.drawColor(Color.RED); // a red band at the bottom, kept by a square crop
        Uri photo = jpeg(app, picture, "photo");

        // what a camera shot or a shared photo opens: the write screen with the editor on top
        Intent start = WriteArticleActivity.getImageEditorRedirectionIntent(app, new ArrayList<>(List.of(photo)));
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class, start).setup().get();
        ShadowActivity.IntentForResult toEditor = shadowOf(write).getNextStartedActivityForResult();
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, toEditor.intent).setup().get();
        idle();
        assertEquals(List.of(), AppUser.unusableControls(editor.getWindow().getDecorView())); // each edit button shows

        editor.findViewById(R.id.iv_crop).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(editor).getNextStartedActivityForResult();
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, toCrop.intent).setup().get();
        idle();
        for (int ratio : new int[] {R.id.full_size, R.id.free_size, R.id.square_size, R.id.vertical_rectangle_size, R.id.horizontal_rectangle_size}) {
            TextView word = crop.findViewById(ratio); // each ratio button reads its word on the dark screen
            assertTrue("the ratio button's word: " + word.getText(), word.getText().length() > 0 && AppUser.reads(word));
        }
        crop.findViewById(R.id.square_size).performClick();
        idle();
        crop.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(editor).receiveResult(toCrop.intent, Activity.RESULT_OK, null);
        idle();

        // the sticker editor and the text editor show the cropped photo; a text typed on it comes back without the field's underline
        editor.findViewById(R.id.iv_sticker).performClick();
        ShadowActivity.IntentForResult toStickers = shadowOf(editor).getNextStartedActivityForResult();
        StickerEditorActivity stickers = Robolectric.buildActivity(StickerEditorActivity.class, toStickers.intent).setup().get();
        idle();
        showsTheCrop(stickers);
        stickers.findViewById(R.id.save).performClick();
        shadowOf(editor).receiveResult(toStickers.intent, shadowOf(stickers).getResultCode(), null);
        editor.findViewById(R.id.iv_input_text).performClick();
        ShadowActivity.IntentForResult toText = shadowOf(editor).getNextStartedActivityForResult();
        TextStickerEditorActivity text = Robolectric.buildActivity(TextStickerEditorActivity.class, toText.intent).setup().get();
        idle();
        showsTheCrop(text);
        ((EditText) text.findViewById(R.id.edit_bar)).setText("Harbour");
        idle();
        text.findViewById(R.id.save).performClick();
        idle();
        StickerEditorItem typed = ((StickerView) text.findViewById(R.id.text_sticker_editor)).stickers.get(0);
        Bitmap label = BitmapFactory.decodeFile(((FileBitmapSource) typed.content).path);
        int widest = 0;
        for (int y = 0; y < label.getHeight(); y++) {
            int row = 0;
            for (int x = 0; x < label.getWidth(); x++) {
                row = Color.alpha(label.getPixel(x, y)) > 128 ? row + 1 : 0; // the longest unbroken run
                widest = Math.max(widest, row);
            }
        }
        assertTrue("the text, no line across the field: " + widest + " of " + label.getWidth(), widest > 0 && widest < label.getWidth() / 2);
        text.findViewById(R.id.save_and_back).performClick();
        shadowOf(editor).receiveResult(toText.intent, shadowOf(text).getResultCode(), null);
        idle();

        RecyclerView filters = editor.findViewById(R.id.rv_filter_list);
        filters.getChildAt(1).performClick(); // the first filter after the original
        idle();
        assertEquals(List.of(), AppUser.unusableControls(editor.getWindow().getDecorView())); // its intensity's cancel and OK
        filters.scrollToPosition(filters.getAdapter().getItemCount() - 1); // the strip's last tile opens the order dialog, whose back saves the order
        idle();
        filters.getLayoutManager().findViewByPosition(filters.getAdapter().getItemCount() - 1).performClick();
        idle();
        View order = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TAG_FILTER_ORDER_SETTING_FRAGMENT")).requireDialog().getWindow().getDecorView();
        assertEquals(List.of(), AppUser.unusableControls(order));
        order.findViewById(R.id.tv_back_btn).performClick();
        assertEquals(18, UserSettingPreference.getInstance().getList("image_filter_order_list", String.class).size());
        shadowOf(editor).clickMenuItem(R.id.next);
        assertTrue("editor done", AppUser.await(editor::isFinishing, Duration.ofSeconds(20)));
        shadowOf(write).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals(1, write.model.getComponents().size());
        ImageEditInfo info = (ImageEditInfo) ((MediaComponent) write.model.getComponents().get(0)).getEditInfo();
        assertEquals(photo, info.getUri());
        assertEquals("so11", info.getFilterId());
        assertNotNull("so11 is defined", AdTimeUtilsKt.findFilter("so11"));
        assertTrue(info.isCrop());
        Bitmap saved = BitmapFactory.decodeFile(info.getPreprocessed());
        assertTrue("square crop " + saved.getWidth() + "x" + saved.getHeight(),
                Math.abs(saved.getWidth() - saved.getHeight()) <= 1 && saved.getWidth() < saved.getHeight() * 4 / 3 - 10);
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4); // above the text in the middle
        assertTrue("the photo's blue, not " + Integer.toHexString(centre), Math.abs(Color.red(centre) - 40)
                + Math.abs(Color.green(centre) - 120) + Math.abs(Color.blue(centre) - 200) < 24);
        // the write screen's thumbnail shows the edited picture: the light text typed on it, which the photo hasn't
        AppUser.await(() -> ((ImageView) write.findViewById(R.id.iv_thumbnail)).getDrawable() != null, Duration.ofSeconds(10));
        ImageView thumbnail = write.findViewById(R.id.iv_thumbnail);
        Bitmap shown = drawn(thumbnail);
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertTrue("the text on the thumbnail", java.util.Arrays.stream(pixels)
                .filter(p -> Color.red(p) > 150 && Color.green(p) > 150 && Color.blue(p) > 150).count() > 10);
    }

    /**
     * Three photos, green on the left and orange on the right: the first cropped square over its right part keeps
     * that part when the editor has gone on to the third photo (the first's page left behind) before Done.
     */
    @Test
    public void theFirstOfThreePhotosKeepsItsCropWhenDoneIsTappedOnTheThird() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<Uri> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Bitmap picture = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
            Canvas painter = new Canvas(picture);
            painter.drawColor(Color.rgb(40, 160, 60)); // green
            painter.clipRect(300, 0, 600, 300);
            painter.drawColor(Color.rgb(230, 120, 20)); // the right half orange
            picked.add(jpeg(app, picture, "halves" + i));
        }
        Intent start = WriteArticleActivity.getImageEditorRedirectionIntent(app, picked);
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class, start).setup().get();
        ShadowActivity.IntentForResult toEditor = shadowOf(write).getNextStartedActivityForResult();
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, toEditor.intent).setup().get();
        idle();

        editor.findViewById(R.id.iv_crop).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(editor).getNextStartedActivityForResult();
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, toCrop.intent).setup().get();
        idle();
        crop.findViewById(R.id.square_size).performClick();
        idle();
        CropZoneView zone = crop.findViewById(R.id.punch_hole);
        Rect square = zone.getCropZoneRect();
        int[] at = new int[2];
        zone.getLocationInWindow(at);
        slide(crop, at[0] + square.centerX(), at[0] + square.centerX() + zone.getWidth(), at[1] + square.centerY()); // the square dragged to the right
        idle();
        crop.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(editor).receiveResult(toCrop.intent, Activity.RESULT_OK, null);
        idle();

        View pager = editor.findViewById(R.id.view_pager);
        pager.getLocationInWindow(at);
        for (int page = 1; page <= 2; page++) {
            slide(editor, at[0] + pager.getWidth() * 0.9f, at[0] + pager.getWidth() * 0.1f, at[1] + pager.getHeight() / 2f);
            idle();
        }
        assertEquals(2, ((ViewPager) pager).getCurrentItem()); // the first photo's page is let go
        shadowOf(editor).clickMenuItem(R.id.next);
        assertTrue("editor done", AppUser.await(editor::isFinishing, Duration.ofSeconds(20)));
        shadowOf(write).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals(3, write.model.getComponents().size());
        ImageEditInfo first = (ImageEditInfo) ((MediaComponent) write.model.getComponents().get(0)).getEditInfo();
        assertEquals(picked.get(0), first.getUri());
        Bitmap saved = BitmapFactory.decodeFile(first.getPreprocessed());
        assertEquals("square " + saved.getWidth() + "x" + saved.getHeight(), 1, saved.getWidth() / (double) saved.getHeight(), 0.02);
        for (int x : new int[] {saved.getWidth() / 8, saved.getWidth() / 2, saved.getWidth() * 7 / 8}) {
            int colour = saved.getPixel(x, saved.getHeight() / 2);
            assertTrue("the right part's orange at " + x + ", not " + Integer.toHexString(colour), Math.abs(Color.red(colour) - 230)
                    + Math.abs(Color.green(colour) - 120) + Math.abs(Color.blue(colour) - 20) < 30);
        }
    }

    /**
     * A sticker placed in the middle of a photo, a second dropped near its top-left corner, then a text ("Wheat at
     * noon") placed in the middle: the sticker editor and the text editor show each sticker where it was placed on
     * the photo, and the saved picture has all there, though the two editors show the photo at different places and
     * sizes and the sticker editor's picker closes once a sticker is picked.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aStickerAndATextPlacedInTheMiddleAreSavedInTheMiddle() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.rgb(40, 120, 200));
        Intent start = WriteArticleActivity.getImageEditorRedirectionIntent(app, new ArrayList<>(List.of(jpeg(app, picture, "plain"))));
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class, start).setup().get();
        ShadowActivity.IntentForResult toEditor = shadowOf(write).getNextStartedActivityForResult();
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, toEditor.intent).setup().get();
        idle();

        // the sticker editor's store tab: a set is downloaded, and its first sticker placed
        editor.findViewById(R.id.iv_sticker).performClick();
        ShadowActivity.IntentForResult toStickers = shadowOf(editor).getNextStartedActivityForResult();
        StickerEditorActivity stickers = Robolectric.buildActivity(StickerEditorActivity.class, toStickers.intent).setup().get();
        idle();
        ((ViewGroup) stickers.findViewById(R.id.bottom_layout)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult toStore = shadowOf(stickers).getNextStartedActivityForResult();
        StoreMainActivity store = Robolectric.buildActivity(StoreMainActivity.class, toStore.intent).setup().get();
        ListView sets = store.findViewById(android.R.id.list);
        assertTrue(AppUser.await(() -> sets.getCount() >= 2, Duration.ofSeconds(10)));
        sets.performItemClick(sets.getChildAt(0), 0, 0);
        DetailCategoryItemActivity detail = Robolectric.buildActivity(DetailCategoryItemActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        assertTrue(AppUser.await(() -> detail.detailView.getItemDetailInfo() != null, Duration.ofSeconds(10)));
        detail.detailView.downloadButton.performClick();
        String done = app.getString(R.string.label_for_sticker_download_complete);
        assertTrue(AppUser.await(() -> done.contentEquals(detail.detailView.downloadButton.getText()), Duration.ofSeconds(10)));
        shadowOf(stickers).receiveResult(toStore.intent, Activity.RESULT_OK, null);
        idle();
        GridView grid = stickers.findViewById(R.id.emoticon_grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        // the picker closes and the sticker editor shows the new sticker in the middle of the photo; a second
        // sticker, picked after a tap on the top bar, is dragged from there to near the top-left (0.15, 0.15)
        RectF shownPhoto = shownImage(stickers.findViewById(R.id.preview));
        View editing = stickers.findViewById(R.id.sticker_editor);
        Bitmap drawn = drawn(editing);
        assertMiddle("the sticker editor's new sticker", drawn, shownPhoto, Color.TRANSPARENT);
        stickers.findViewById(R.id.ll_handle).performClick();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle();
        float[] corners = ((StickerView) editing).stickers.get(1).transformedCorners;
        float middleX = (corners[0] + corners[4]) / 2;
        float middleY = (corners[1] + corners[5]) / 2;
        float offX = (corners[2] - middleX) * 3 / 4; // held between its middle and its top-right corner, off the two handles
        float offY = (corners[3] - middleY) * 3 / 4;
        int[] at = new int[2];
        editing.getLocationInWindow(at);
        slide(stickers, at[0] + middleX + offX, at[1] + middleY + offY, at[0] + shownPhoto.left + shownPhoto.width() * 0.15f + offX,
                at[1] + shownPhoto.top + shownPhoto.height() * 0.15f + offY);
        idle();
        drawn.eraseColor(Color.TRANSPARENT);
        editing.draw(new Canvas(drawn));
        assertTopLeft("the sticker editor's dropped sticker", drawn, shownPhoto, Color.TRANSPARENT);
        stickers.findViewById(R.id.save).performClick();
        shadowOf(editor).receiveResult(toStickers.intent, shadowOf(stickers).getResultCode(), null);

        editor.findViewById(R.id.iv_input_text).performClick();
        ShadowActivity.IntentForResult toText = shadowOf(editor).getNextStartedActivityForResult();
        TextStickerEditorActivity text = Robolectric.buildActivity(TextStickerEditorActivity.class, toText.intent).setup().get();
        idle();
        ((EditText) text.findViewById(R.id.edit_bar)).setText("Wheat at noon");
        idle(); // the typed words shown before OK is tapped
        // while typing, the picture behind is dimmed, and the black swatch shows over a light ring on the editor's black
        ImageView typedOn = text.findViewById(R.id.preview);
        RectF clear = shownImage(typedOn); // a spot right of the top-left sticker, above the middle one
        int spotX = (int) (clear.left + clear.width() * 0.85f), spotY = (int) (clear.top + clear.height() * 0.15f);
        int bare = drawn(typedOn).getPixel(spotX, spotY), dimmed = drawn((View) typedOn.getParent()).getPixel(spotX, spotY);
        assertTrue("dimmed while typing: " + Integer.toHexString(bare) + " then " + Integer.toHexString(dimmed), Color.blue(dimmed) < Color.blue(bare) * 0.85);
        Bitmap swatch = drawn(((RecyclerView) text.findViewById(R.id.rv_text_colors)).findViewHolderForAdapterPosition(1).itemView);
        int ring = swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 16), inside = swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2);
        assertTrue("the black swatch over a light ring: " + Integer.toHexString(ring) + " around " + Integer.toHexString(inside),
                Color.alpha(ring) > 200 && Color.red(ring) > 200 && Color.alpha(inside) > 200 && Color.red(inside) < 50);
        text.findViewById(R.id.save).performClick();
        idle();
        // the placed words stand clear of the handles drawn on their picture's top-left and bottom-right corners
        StickerEditorItem placed = ((StickerView) text.findViewById(R.id.text_sticker_editor)).stickers.get(0);
        Bitmap words = BitmapFactory.decodeFile(((FileBitmapSource) placed.content).path);
        float reach = StickerEditorItem.deleteIconBitmap.getWidth() / 2f / placed.scaleX;
        int covered = 0;
        for (int y = 0; y < words.getHeight(); y++) {
            for (int x = 0; x < words.getWidth(); x++) {
                if (Color.alpha(words.getPixel(x, y)) > 128 && (Math.hypot(x, y) < reach || Math.hypot(words.getWidth() - x, words.getHeight() - y) < reach)) {
                    covered++;
                }
            }
        }
        assertEquals("letters under the handles of the " + words.getWidth() + "x" + words.getHeight() + " text", 0, covered);
        RectF image = shownImage(text.findViewById(R.id.preview));
        Bitmap layer = drawn(text.findViewById(R.id.sticker_editor));
        // the middle checked right of the picture's left third, where the top-left sticker lies
        assertMiddle("the text editor's sticker", layer, new RectF(image.left + image.width() / 3, image.top, image.right, image.bottom), Color.TRANSPARENT);
        assertTopLeft("the text editor's top-left sticker", layer, image, Color.TRANSPARENT);
        text.findViewById(R.id.save_and_back).performClick();
        shadowOf(editor).receiveResult(toText.intent, shadowOf(text).getResultCode(), null);
        idle();

        shadowOf(editor).clickMenuItem(R.id.next);
        assertTrue("editor done", AppUser.await(editor::isFinishing, Duration.ofSeconds(20)));
        shadowOf(write).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ImageEditInfo info = (ImageEditInfo) ((MediaComponent) write.model.getComponents().get(0)).getEditInfo();
        Bitmap saved = BitmapFactory.decodeFile(info.getPreprocessed());
        assertMiddle("the saved picture's sticker and text", saved, new RectF(saved.getWidth() / 3f, 0, saved.getWidth(), saved.getHeight()), Color.rgb(40, 120, 200));
        // the middle rows hold the sticker and the text alone, their left and right margins alike
        RectF middle = differing(saved, new RectF(0, saved.getHeight() / 4f, saved.getWidth(), saved.getHeight() * 3 / 4f), Color.rgb(40, 120, 200));
        assertEquals("the saved sticker and text centred: columns " + middle.left + ".." + middle.right + " of " + saved.getWidth(),
                middle.left, saved.getWidth() - 1 - middle.right, saved.getWidth() / 50f);
        assertTopLeft("the saved picture's top-left sticker", saved, new RectF(0, 0, saved.getWidth(), saved.getHeight()), Color.rgb(40, 120, 200));
    }

    /** Where the view shows its image, in its own coordinates. */
    private static RectF shownImage(ImageView preview) {
        RectF image = new RectF(preview.getDrawable().getBounds());
        preview.getImageMatrix().mapRect(image);
        return image;
    }

    /** The view as it draws itself. */
    private static Bitmap drawn(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    /** Whatever differs from the background on the picture's area lies in the middle half of its height, and something does. */
    private static void assertMiddle(String what, Bitmap drawn, RectF image, int background) {
        RectF found = differing(drawn, image, background);
        assertTrue(what + " in the middle of " + image.toShortString() + ": rows " + found.top + ".." + found.bottom,
                found.top <= found.bottom && found.top >= image.top + image.height() / 4 && found.bottom <= image.bottom - image.height() / 4);
    }

    /** What differs from the background on the picture's top-left third has its middle near (0.15, 0.15) of the picture. */
    private static void assertTopLeft(String what, Bitmap drawn, RectF image, int background) {
        RectF found = differing(drawn, new RectF(image.left, image.top, image.left + image.width() / 3, image.top + image.height() / 3), background);
        float x = (found.centerX() - image.left) / image.width();
        float y = (found.centerY() - image.top) / image.height();
        assertTrue(what + " at (0.15, 0.15) of " + image.toShortString() + ": " + found.toShortString() + " (" + x + ", " + y + ")",
                found.top <= found.bottom && Math.abs(x - 0.15f) < 0.04f && Math.abs(y - 0.15f) < 0.04f);
    }

    /** The rows and columns of the area where the drawing differs from the background (top above bottom if none). */
    private static RectF differing(Bitmap drawn, RectF area, int background) {
        RectF found = new RectF(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (int y = (int) area.top; y < (int) area.bottom; y++) {
            for (int x = (int) area.left; x < (int) area.right; x++) {
                int pixel = drawn.getPixel(x, y);
                if (Math.abs(Color.alpha(pixel) - Color.alpha(background)) + Math.abs(Color.red(pixel) - Color.red(background))
                        + Math.abs(Color.green(pixel) - Color.green(background)) + Math.abs(Color.blue(pixel) - Color.blue(background)) > 90) {
                    found.set(Math.min(found.left, x), Math.min(found.top, y), Math.max(found.right, x), Math.max(found.bottom, y));
                }
            }
        }
        return found;
    }

    /** The downloaded set stays in the item cache, which outlives a test while the database does not. */
    @After
    public void forgetItems() {
        ItemRepository.InstanceHolder.INSTANCE.items.clear();
    }
}
