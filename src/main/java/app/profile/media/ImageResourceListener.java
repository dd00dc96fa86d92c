/*
 * Glide listener for a downloaded profile image file in ProfileMediaChangeActivity. Either outcome
 * first hides the waiting dialog. A failed load shows a download error toast and closes the
 * activity; an existing file is wrapped in an ImageEditState, registered in ObjectRegistry and
 * opened in ImageCropActivity with request code 1011. Every path returns false, leaving Glide's
 * own target handling in place.
 */
package app.profile.media;

import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import bitmap.ImageEditState;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.ui.activity.ImageCropActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaChangeActivity;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.ObjectRegistry;

import java.io.File;

public final class ImageResourceListener implements RequestListener {

    public final ProfileMediaChangeActivity activity;

    public ImageResourceListener(ProfileMediaChangeActivity activity) {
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
        // A null or missing file only hides the dialog: no toast is shown and the activity stays
        // open.
        if (file == null || !file.exists()) {
            return false;
        }
        ImageEditState state = new ImageEditState();
        state.sourceUri = Uri.fromFile(file);
        // The crop screen receives the value ObjectRegistry.put returns, not the ImageEditState
        // itself.
        Intent intent = ImageCropActivity.getIntentForProfile(activity, ObjectRegistry.put(state), true);
        activity.startActivityForResult(intent, 1011, ActivityTransition.notificationCenter);
        return false;
    }
}
