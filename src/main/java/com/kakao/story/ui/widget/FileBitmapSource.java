/*
 * Supplies a bitmap decoded lazily from a file path, along with a label and a position kept for
 * the caller.
 */
package com.kakao.story.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class FileBitmapSource implements BitmapProvider {
    public final String label;
    public final String path;
    public final int position;
    public Bitmap bitmap;
    public boolean needsDecode = true;

    public FileBitmapSource(String path, String label, int position) {
        this.path = path;
        this.label = label;
        this.position = position;
    }

    // Decodes the file once, on first request
    @Override
    public final Bitmap getBitmap() {
        // The flag guards decoding, not a null check, so a file that fails to decode returns null
        // on every later call without another attempt.
        if (this.needsDecode) {
            bitmap = BitmapFactory.decodeFile(path);
            needsDecode = false;
        }
        return this.bitmap;
    }
}
