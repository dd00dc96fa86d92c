/*
 * Turns a camera scheme Uri into a capture and forwards the result to the article editor. onCreate
 * reads the mode and position query parameters and starts the photo camera, the video recorder or
 * the default photo camera, each with request code 22000. onActivityResult accepts only an OK
 * result for that request that carries both a Uri and a type, and registers the media with the
 * scanner. handelCameraResult then opens the image or video editor redirection and closes this
 * activity.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.t0_2;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.video.VideoRecorderActivity;
import com.kakao.story.util.MediaUtils;

import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class CameraSchemeControlActivity extends StoryBaseFragmentActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final Intent getIntent(Context context, Uri uri) {
            // The returned intent carries the scheme Uri under the extra key that onCreate reads
            // back.
            Intent intent = t0_2.c("context", context, context, CameraSchemeControlActivity.class);
            intent.putExtra("EXTRA_KEY_CAMERA_URI", uri);
            return intent;
        }
    }

    private final void handelCameraResult(Uri resultUri, String dataType) {
        Intent intent;
        try {
            // Only image/jpeg and video/mp4 are accepted. Any other type raises an exception that
            // sneakyThrow rethrows unchanged, so the original checked exception leaves this
            // method.
            if("image/jpeg".equals(dataType)) {
                intent = WriteArticleActivity.getImageEditorRedirectionIntent(this, CollectionsKt.arrayListOf(new Uri[]{resultUri}));
            }
            else {
                if(!"video/mp4".equals(dataType)) {
                    throw new Exception("not support result : " + dataType);
                }

                intent = WriteArticleActivity.getVideoEditorRedirectionIntent(this, CollectionsKt.arrayListOf(new Uri[]{resultUri}));
            }

            intent.putExtra("ricotta", true);
            intent.putExtra("from", "TAP_RICOTTA");
            this.startActivity(intent);
            this.finish();
        }
        catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
        GlobalApplication.AppContextHolder.getInstance().isCameraLaunched = false;
        // Anything but an OK result for request 22000 closes the activity, as does a missing Uri
        // or type below.
        if(result != -1 || request != 22000) {
            this.finish();
            return;
        }

        Uri resultUri = intent == null ? null : intent.getData();
        if(resultUri == null) {
            this.finish();
            return;
        }

        String dataType = intent.getType();
        if(dataType == null) {
            this.finish();
            return;
        }

        // On newer releases the original Uri is used after notifying the scanner. Older ones scan
        // the Uri's file path and continue with the Uri the scan returns, and requireNonNull
        // throws if the scan yields none.
        if(Hardware.INSTANCE.isOverThanQ()) {
            MediaUtils.notifyMediaScanner(this, resultUri);
            this.handelCameraResult(resultUri, dataType);
        }
        else {
            MediaUtils.scanMediaFile(resultUri.getPath(), (path, scannedUri) -> {
                Objects.requireNonNull(scannedUri);
                this.handelCameraResult(scannedUri, dataType);
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri startUri = (Uri)this.getIntent().getParcelableExtra("EXTRA_KEY_CAMERA_URI");
        if(startUri != null) {
            // In photo mode, position becomes the camera facing, so a missing parameter gives a
            // null facing and the back camera; the video recorder receives it under the same
            // facing key. Any other mode, including none, opens the plain photo camera.
            String position = startUri.getQueryParameter("position");
            String mode = startUri.getQueryParameter("mode");
            if("photo".equals(mode)) {
                this.startActivityForResult(CameraActivity.getIntentForScheme(this, "image/png,image/jpeg,image/webp", MediaTargetType.ARTICLE, position), 22000);
            }
            else if("video".equals(mode)) {
                Intent videoIntent = new Intent(this, VideoRecorderActivity.class);
                videoIntent.putExtra("facing", position);
                this.startActivityForResult(videoIntent, 22000);
            }
            else {
                this.startActivityForResult(CameraActivity.getIntent(this, "image/png,image/jpeg,image/webp", MediaTargetType.ARTICLE), 22000);
            }
        }
        else {
            this.startActivityForResult(CameraActivity.getIntent(this, "image/png,image/jpeg,image/webp", MediaTargetType.ARTICLE), 22000);
        }
    }

    // Rethrows the given throwable unchanged, including checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
