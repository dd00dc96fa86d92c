/*
 * Receives media scanner completion callbacks and ignores them, since onScanCompleted is empty.
 */
package com.kakao.story.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener() {
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }
}
