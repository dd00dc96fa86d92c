/*
 * Extends the baseline compatibility with multi-touch, EXIF orientation, tracked back-key handling
 * and a MediaStore thumbnail refresh; every override is final, so subclasses cannot change them.
 * Back works as a down/up pair: key down starts tracking, and key up calls handleBackKey only for
 * a tracked, uncanceled press. updateThumbnail fetches the image's mini thumbnail, stores a scaled
 * micro copy through createThumbnail, and recycles both bitmaps whether or not that succeeds.
 */
package com.kakao.base.compatibility;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.kakao.base.activity.BackPressHandler;
import com.kakao.base.log.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class APILevel5Compatibility extends APILevel4Compatibility {

	@Override
	public final int getOrientation(String filePath) throws IOException {
		ExifInterface exif = new ExifInterface(filePath);
		// A file without the tag gives ORIENTATION_UNDEFINED; an IOException from the constructor
		// passes to the caller.
		return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
	}

	@Override
	public final boolean onBackKeyDown(BackPressHandler activity, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the down event and starting tracking is what lets the matching up event
			// arrive with isTracking() true.
			event.startTracking();
			return true;
		}

		return false;
	}

	@Override
	public final boolean onBackKeyUp(BackPressHandler activity, int keyCode, KeyEvent event) {
		// A canceled press is ignored; a plain down then up calls handleBackKey once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			activity.handleBackKey(event);
			return true;
		}

		return false;
	}

	@Override
	public final void pressBack(Activity activity) {
		Logger.debug("-- onBackPressed %s %s", activity.getClass().getSimpleName(), activity.hashCode());
		activity.onBackPressed();
	}

	@Override
	public final int getPointerCount(MotionEvent event) {
		return event.getPointerCount();
	}

	@Override
	public final void updateThumbnail(ContentResolver mContentResolver, Uri uri) {
		Bitmap thumbnail = null;
		Bitmap override = null;
		// A null resolver or uri, or an empty uri string, skips the whole update.
		if (mContentResolver != null && uri != null && !TextUtils.isEmpty(uri.toString())) {
			try {
				// parseId reads the trailing numeric path segment, e.g. .../images/media/42 gives
				// 42; a non-numeric end throws and the catch below drops it.
				long this_id = ContentUris.parseId(uri);
				thumbnail = MediaStore.Images.Thumbnails.getThumbnail(mContentResolver, this_id, MediaStore.Images.Thumbnails.MINI_KIND, null);

				if (thumbnail != null) {
					override = createThumbnail(mContentResolver, thumbnail, this_id);
				}
			} catch (Exception e) {

			} finally {
				// Both bitmaps are recycled even on success, so only the inserted thumbnail row
				// and its file remain.
				if (thumbnail != null) {
					thumbnail.recycle();
					thumbnail = null;
				}

				if (override != null) {
					override.recycle();
					override = null;
				}
			}
		}
	}

	private static Bitmap createThumbnail(ContentResolver mContentResolver, Bitmap thumbnail, long this_id) {
		float width = thumbnail.getWidth();
		float height = thumbnail.getHeight();

		Matrix mMatrix = new Matrix();
		// Scales each axis to 50 px on its own, e.g. a 512x384 thumbnail gets factors 0.098 and
		// 0.130 and becomes 50x50, so aspect ratio is not kept.
		mMatrix.setScale(50.0F / width, 50.0F / height);

		Bitmap resizedThumbnail = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), mMatrix, true);
		ContentValues values = new ContentValues(4);
		values.put(MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.MICRO_KIND);
		// The id is narrowed to int for the IMAGE_ID column.
		values.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int) this_id);
		values.put(MediaStore.Images.Thumbnails.HEIGHT, resizedThumbnail.getHeight());
		values.put(MediaStore.Images.Thumbnails.WIDTH, resizedThumbnail.getWidth());
		Uri url = mContentResolver.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values);

		try {
			OutputStream thumbOut = mContentResolver.openOutputStream(url);
			// Written as JPEG at quality 100; an open or write failure returns null instead of
			// throwing.
			resizedThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut);
			thumbOut.close();
			return resizedThumbnail;
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException ex) {
			return null;
		}
	}

	@Override
	public final float getEventX(MotionEvent event, int pointerIndex) {
		return event.getX(pointerIndex);
	}

	@Override
	public final float getEventY(MotionEvent event, int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
