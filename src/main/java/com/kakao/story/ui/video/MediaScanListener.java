/*
 * After the media scanner indexes a captured file, this listener hands the URI the scanner
 * assigned to the recorder activity's handleCaptureResult.
 */
package com.kakao.story.ui.video;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.kakao.story.ui.permission.PermissionType2;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final VideoRecorderActivity activity;

    public MediaScanListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        PermissionType2[] requiredPermissions = VideoRecorderActivity.REQUIRED_PERMISSIONS;
        this.activity.handleCaptureResult(uri);
    }
}
