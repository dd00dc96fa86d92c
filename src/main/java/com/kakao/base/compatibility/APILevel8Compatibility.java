/*
 * The base of the compatibility chain. It maps EXIF orientation to degrees, runs back-key
 * tracking, writes MediaStore micro thumbnails, and reports camera presence. Its non-final methods
 * use older deprecated APIs, and the API 11, 13 and 16 subclasses replace them. The back-key pair
 * must be used in order: startKeyTracking on key down lets dispatchBackKey fire on the tracked
 * event later.
 */
package com.kakao.base.compatibility;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.kakao.base.activity.BackKeyHandler;
import com.kakao.base.application.BaseGlobalApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("deprecation")
public class APILevel8Compatibility extends BaseCompatibility {
	@Override
	public final int getExifOrientation(final String filepath)
			throws FileNotFoundException {
		final android.support.d.a_2 exif = new android.support.d.a_2(
				filepath);
		return exif.a("Orientation", 0);
	}

	@Override
	public final int getImageRotation(final String filepath)
			throws FileNotFoundException {
		// Any other value, such as 1 or the mirrored codes 2, 4, 5 and 7, falls through to 0.
		int exifRotation = getExifOrientation(filepath);
		int rotation = 0;
		// EXIF orientation values: 3 = 180, 6 = 90, 8 = 270 degrees
		if (exifRotation == 3)
			rotation = 180;
		else if (exifRotation == 6)
			rotation = 90;
		else if (exifRotation == 8)
			rotation = 270;
		return rotation;
	}

	@Override
	public final boolean startKeyTracking(final int keyCode,
			final KeyEvent event) {
		boolean consumed = false;
		// Only the back key starts tracking; returning true tells the caller the event was
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.startTracking();
			consumed = true;
		}
		return consumed;
	}

	@Override
	public final boolean dispatchBackKey(final BackKeyHandler handler,
			final int keyCode, final KeyEvent event) {
		boolean consumed = false;
		// The handler runs only for a back event that startKeyTracking marked as tracked and that
		// was not canceled. Any other event returns false so normal dispatch continues.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			handler.onBackPressed(event);
			consumed = true;
		}
		return consumed;
	}

	@Override
	public final void triggerBackPressed(final Activity self) {
		self.onBackPressed();
	}

	@Override
	public final void makeThumbnail(final ContentResolver resolver,
			final Uri contentUri) {
		// A null resolver, a null uri or an empty uri string returns at once without touching
		// MediaStore.
		if (resolver == null || contentUri == null
				|| TextUtils.isEmpty(contentUri.toString()))
			return;

		Bitmap origin = null;
		Bitmap thumbnail = null;
		try {
			// parseId throws when the last path segment is not numeric. The blanket catch swallows
			// that, so the method just returns.
			long originId = ContentUris.parseId(contentUri);
			origin = MediaStore.Images.Thumbnails.getThumbnail(resolver, originId, 1, null);
			if (origin != null) {
				thumbnail = saveThumbnail(resolver, origin, originId);
			}
		} catch (Exception e) {
		} finally {
			// Both bitmaps are recycled whether or not the save succeeded. The thumbnail returned
			// by saveThumbnail is used only so it can be freed here.
			try {
				if (origin != null) {
					origin.recycle();
					origin = null;
				}
				if (thumbnail != null) {
					thumbnail.recycle();
				}
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * Scales the source to exactly 50x50 whatever its aspect ratio. For example, 500x400 gives
	 * factors 0.1 and 0.125. It then inserts a micro-thumbnail row for the image id and writes the
	 * bitmap to that row's stream as JPEG at quality 100. It returns the scaled bitmap, or null if
	 * opening or writing the stream fails.
	 */
	private static Bitmap saveThumbnail(final ContentResolver resolver,
			final Bitmap origin, final long id) {
		Matrix matrix = new Matrix();
		matrix.setScale(50f / origin.getWidth(), 50f / origin.getHeight());

		Bitmap miniThumb = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
				origin.getHeight(), matrix, true);

		ContentValues values = new ContentValues(4);
		values.put(MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.MICRO_KIND);
		values.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int) id);
		values.put(MediaStore.Images.Thumbnails.HEIGHT, miniThumb.getHeight());
		values.put(MediaStore.Images.Thumbnails.WIDTH, miniThumb.getWidth());
		Uri thumbUrl = resolver.insert(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values);
		try {
			OutputStream thumbOut = resolver.openOutputStream(thumbUrl);
			miniThumb.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut);
			thumbOut.close();
			return miniThumb;
		} catch (FileNotFoundException ex) {
			return null;
		} catch (IOException ex) {
			return null;
		}
	}

	@Override
	public boolean isHardwareAccelerated(View v) {
		// API 8 always reports no hardware acceleration; APILevel11Compatibility asks the view
		// instead.
		return false;
	}

	
	@Override @SuppressWarnings("deprecation")
	public void copyText(Context context, CharSequence text) {
		// Uses the deprecated android.text.ClipboardManager, whose setText replaces the clipboard
		// content with the text.
		if (text != null) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		}
	}
	
	@Override
	public void getDisplaySize(Point point) {
		WindowManager wm = (WindowManager) BaseGlobalApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The deprecated getWidth and getHeight write into the caller's point in place;
		// APILevel13Compatibility replaces this with getSize.
		point.x = display.getWidth();
		point.y = display.getHeight();
	}

	@Override
	public void setViewBackground(View v, Drawable d) {
		v.setBackgroundDrawable(d);
	}

	@Override
	public void removeLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
		v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
	}

	@Override
	public boolean hasCamera(Context context) {
		// True if the device declares either a back or a front camera.
		return context
			.getPackageManager()
			.hasSystemFeature(
				PackageManager.FEATURE_CAMERA)
				|| context
				.getPackageManager()
				.hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FRONT);
	}
}
