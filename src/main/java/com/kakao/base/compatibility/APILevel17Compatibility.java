/*
 * Platform helpers for API level 17: media-store thumbnails, display size, EXIF orientation,
 * back-key handling and clipboard copy. Thumbnail generation reads the mini thumbnail for an image
 * URI, scales it to 50x50, inserts a micro-thumbnail row and writes JPEG data to it. Back-key
 * handling is split: onKeyDown starts tracking, and onKeyUp forwards only a tracked, uncanceled
 * press to the fragment.
 */
package com.kakao.base.compatibility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import app.core.platform.compat.BaseCompatibility;
import app.core.platform.ui.BaseFragment;

import com.kakao.base.application.BaseGlobalApplication;

import java.io.IOException;
import java.io.OutputStream;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class APILevel17Compatibility extends BaseCompatibility {

    @Override
    public void generateThumbnail(ContentResolver contentResolver, Uri uri) {
        // An empty URI string is skipped before the media store is touched.
        if (TextUtils.isEmpty(uri.toString())) {
            return;
        }
        Bitmap bmOriginal = null;
        Bitmap source = null;
        // Failures inside this block, such as a URI whose last segment is not a number, are
        // swallowed, so the caller gets no result either way.
        try {
            long id = ContentUris.parseId(uri);
            bmOriginal = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            if (bmOriginal != null) {
                source = createThumbnail(contentResolver, bmOriginal, id, 50, 50, MediaStore.Images.Thumbnails.MICRO_KIND);
            }
        } catch (Exception ignored) {
        } finally {
            // Both bitmaps are recycled here; the scaled copy has already been written out, so
            // nothing in memory is kept.
            if (bmOriginal != null) {
                bmOriginal.recycle();
            }
            if (source != null) {
                source.recycle();
            }
        }
    }

    /**
     * Scales source to exactly scaleWidth by scaleHeight pixels: a 512x384 bitmap with 50, 50 gets
     * factors 50/512 and 50/384, which gives 50x50. It then inserts a thumbnail row tied to origId
     * and writes the JPEG at quality 100. Returns null if writing fails.
     */
    public static final Bitmap createThumbnail(ContentResolver cr, Bitmap source, long origId, float scaleWidth, float scaleHeight, int kind) {
        // make a copy to the fixed size of thumbnail bitmap
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth / source.getWidth(), scaleHeight / source.getHeight());
        Bitmap thumb = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        // compress the thumbnail
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.Thumbnails.KIND, kind);
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int) origId);
        values.put(MediaStore.Images.Thumbnails.HEIGHT, thumb.getHeight());
        values.put(MediaStore.Images.Thumbnails.WIDTH, thumb.getWidth());
        Uri url = cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream thumbOut = cr.openOutputStream(url);
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut);
            thumbOut.close();
        } catch (IOException e) {
            return null;
        }
        return thumb;
    }

    @Override
    public void getDisplaySize(Point size) {
        // Fills the caller's Point in place from the default display of the global application.
        Display display = ((WindowManager) BaseGlobalApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getSize(size);
    }

    @Override
    public int getExifOrientation(String imagePath) throws IOException {

        // Opening the file may throw IOException, which is passed on to the caller.
        ExifInterface exif = new ExifInterface(imagePath);
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    }

    @Override
    public int getRotationDegrees(String imagePath) throws IOException {

        ExifInterface exif = new ExifInterface(imagePath);
        int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        // Only the four plain rotations map to degrees; flipped, transposed and undefined
        // orientations fall back to 0.
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return 0;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    public void handleBackPressed(Activity activity, KeyEvent event) {
        activity.getClass().getSimpleName();
        activity.hashCode();
        activity.onBackPressed();
    }

    @Override
    public boolean onKeyDown(BaseFragment fragment, int keyCode, KeyEvent event) {
        // Starting tracking on BACK and returning true lets onKeyUp recognise the same press
        // later.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                event.startTracking();
                return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(BaseFragment fragment, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A tracked, uncanceled BACK goes to the fragment and is consumed; other keys, and
                // BACK without tracking, return false.
                if (event.isTracking() && !event.isCanceled()) {
                    fragment.onBackPressed(event);
                    return true;
                }
        }
        return false;
    }

    @Override
    public void copyToClipboard(Context context, CharSequence content) {
        // Null content is ignored; other content is stored as plain text with the label clipped.
        if (content == null) {
            return;
        }

        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("clipped", content);
        clipboard.setPrimaryClip(clip);
    }
}
