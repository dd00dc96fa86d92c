package com.kakao.fotolab.corinne;

import android.graphics.Bitmap;

/**
 * Result of an asynchronous filtering of FilterEngine, delivered on the main thread.
 */
public interface FilterCallback {
    void onFiltered(Bitmap bitmap);

    void onError(FilterException exception);
}
