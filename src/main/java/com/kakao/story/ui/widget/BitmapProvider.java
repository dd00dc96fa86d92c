/*
 * Supplies a Bitmap on demand to code that holds the provider.
 */
package com.kakao.story.ui.widget;

import android.graphics.Bitmap;

public interface BitmapProvider {

	public Bitmap getBitmap();

}
