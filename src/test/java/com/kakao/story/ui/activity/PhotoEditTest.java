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
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.posting.MediaComponent;
import com.kakao.story.media.ImageEditInfo;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;

import ad.util.AdTimeUtilsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    @Test
    public void croppedAndFilteredPhotoReachesTheWriteScreen() throws Exception {
        AppUser.signInWithAccount();
        Application app = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.rgb(40, 120, 200));
        File file = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        // what a camera shot or a shared photo opens: the write screen with the editor on top
        Intent start = WriteArticleActivity.getImageEditorRedirectionIntent(app, new ArrayList<>(List.of(Uri.fromFile(file))));
        WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class, start).setup().get();
        ShadowActivity.IntentForResult toEditor = shadowOf(write).getNextStartedActivityForResult();
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, toEditor.intent).setup().get();
        idle();
        assertEquals(List.of(), AppUser.unusableControls(editor.getWindow().getDecorView())); // each edit button shows

        editor.findViewById(R.id.iv_crop).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(editor).getNextStartedActivityForResult();
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, toCrop.intent).setup().get();
        idle();
        crop.findViewById(R.id.square_size).performClick();
        idle();
        crop.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(editor).receiveResult(toCrop.intent, Activity.RESULT_OK, null);
        idle();

        RecyclerView filters = editor.findViewById(R.id.rv_filter_list);
        filters.getChildAt(1).performClick(); // the first filter after the original
        idle();
        assertEquals(List.of(), AppUser.unusableControls(editor.getWindow().getDecorView())); // its intensity's cancel and OK
        shadowOf(editor).clickMenuItem(R.id.next);
        assertTrue("editor done", AppUser.await(editor::isFinishing, Duration.ofSeconds(20)));
        shadowOf(write).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals(1, write.model.getComponents().size());
        ImageEditInfo info = (ImageEditInfo) ((MediaComponent) write.model.getComponents().get(0)).getEditInfo();
        assertEquals(Uri.fromFile(file), info.getUri());
        assertEquals("so11", info.getFilterId());
        assertNotNull("so11 is defined", AdTimeUtilsKt.findFilter("so11"));
        assertTrue(info.isCrop());
        Bitmap saved = BitmapFactory.decodeFile(info.getPreprocessed());
        assertTrue("square crop " + saved.getWidth() + "x" + saved.getHeight(),
                Math.abs(saved.getWidth() - saved.getHeight()) <= 1 && saved.getWidth() < saved.getHeight() * 4 / 3 - 10);
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue("the photo's blue, not " + Integer.toHexString(centre), Math.abs(Color.red(centre) - 40)
                + Math.abs(Color.green(centre) - 120) + Math.abs(Color.blue(centre) - 200) < 24);
    }
}
