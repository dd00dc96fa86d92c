/*
 * Glide listener that sends a downloaded profile video file to VideoClipEditorActivity. Either
 * outcome hides the waiting dialog first; a failed load shows the profile download error and
 * closes the activity, while an existing file starts the clip editor with request code 1010 and
 * the notificationCenter transition. Both callbacks return false, so Glide's own target handling
 * still runs.
 */
package app.profile.media;

import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.ui.profilemedia.ProfileMediaChangeActivity;
import com.kakao.story.ui.video.VideoClipEditorActivity;
import com.kakao.story.util.ActivityTransition;

import java.io.File;

public final class VideoResourceListener implements RequestListener {

    public final ProfileMediaChangeActivity activity;

    public VideoResourceListener(ProfileMediaChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target,
                                boolean isFirstResource) {
        activity.hideWaitingDialog();
        activity.toastHelper.showResourceMessage(com.kakao.story.R.string.message_for_download_profile);
        activity.finish();
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        File file = (File) resource;
        activity.hideWaitingDialog();
        // A null or missing file is ignored: no toast is shown and the activity stays open.
        if (file != null && file.exists()) {
            Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
            Intent intent = VideoClipEditorActivity.createProfileIntent(activity, uri);

            activity.startActivityForResult(intent, 1010, ActivityTransition.notificationCenter);
        }
        return false;
    }
}
