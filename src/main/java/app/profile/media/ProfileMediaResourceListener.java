/*
 * Decides where a downloaded profile media file goes next, by the MIME type stored on
 * ProfileMediaChangeActivity. GIFs are checked against a configured duration limit, copied to a
 * temp file and sent to the thumbnail selector or the GIF trim screen; other images go to the crop
 * screen; videos go to the clip editor or, for a profile activity with an id, to the thumbnail
 * selector with measured size and duration. Most branches end in one startActivityForResult with
 * request code 1000, and a type matching none finishes the activity.
 */
package app.profile.media;

import android.content.Intent;
import android.net.Uri;

import app.common.PreferenceKeys;
import messages.CoroutineUtils;
import ad.util.AdTimeUtilsKt;
import app.ui.navigation.Navigator;
import app.video.MediaInfo;

import bitmap.ImageEditState;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.data.model.ProfileMediaEditModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.ImageCropActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaChangeActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaGifTrimActivity;
import com.kakao.story.ui.video.MediaThumbnailSelectorActivity;
import com.kakao.story.ui.video.VideoClipEditorActivity;
import com.kakao.story.util.BitmapFileUtils;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.ToastWrapper;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public final class ProfileMediaResourceListener implements RequestListener {

    public final ProfileMediaChangeActivity activity;

    public ProfileMediaResourceListener(ProfileMediaChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        activity.hideWaitingDialog();
        ToastWrapper toastHelper = activity.toastHelper;
        // The wrapper's current toast is cancelled before the error is shown, the same order the
        // missing-file case uses.
        toastHelper.cancel();
        toastHelper.showResourceMessage(com.kakao.story.R.string.message_for_download_media);
        activity.finish();
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        File file = (File) resource;
        activity.hideWaitingDialog();
        // Unlike a failed load, a missing file shows the toast but leaves the activity open.
        if (file == null || !file.exists()) {
            ToastWrapper toastHelper = activity.toastHelper;
            toastHelper.cancel();
            toastHelper.showResourceMessage(com.kakao.story.R.string.message_for_download_media);
            return false;
        }

        Intent intent = null;

        // The GIF test must come before the general image/ test, since image/gif also contains
        // image/ and would otherwise go to the crop screen.
        if (activity.mediaMimeType.contains("image/gif")) {
            try {
                final GifDrawable gifFromFile = new GifDrawable(file.getAbsolutePath());
                final int gifDuration = gifFromFile.getDuration();
                // The drawable is opened only to read its duration in milliseconds, so it is
                // recycled at once to free its decoded frames.
                gifFromFile.recycle();
                // The configured limit is in seconds, the GIF duration in milliseconds
                if (gifDuration > AppConfigPreference.obtain().getInt(PreferenceKeys.GIF_DURATION_LIMIT, 180) * 1000) {
                    // With the default of 180 the limit is 180000 ms; a 200000 ms GIF ends here
                    // with a message and the activity closes.
                    activity.toastHelper.showMessage(CoroutineUtils.makeOverProfileGifDurationMessage());
                    activity.finish();
                    return false;
                }
            } catch (Exception e) {
                // Any failure to decode the file as a GIF is reported like a download failure and
                // ends the activity.
                activity.toastHelper.showResourceMessage(com.kakao.story.R.string.message_for_download_media);
                activity.finish();
                return false;
            }

            // Later screens get a copy in a fresh temp file rather than the file Glide returned.
            final File tempFile = TempFileManager.getInstance().createTempFile();
            BitmapFileUtils.copyFile(file.getAbsolutePath(), tempFile.getAbsolutePath());

            // With passTrim set, trimming is skipped: the thumbnail selector starts through
            // Navigator with request code 1000 and the DETAIL transition, and the method returns
            // before the shared launch at the end.
            if (activity.passTrim) {
                Navigator navigator = new Navigator(activity);
                navigator.requestCode = 1000;
                navigator.transition = Navigator.TransitionStyle.DETAIL;

                Uri uri = Uri.fromFile(new File(tempFile.getAbsolutePath()));
                int i = MediaThumbnailSelectorActivity.DEFAULT_INDEX;

                Intent intent2 = new Intent(navigator.navigatorContext, MediaThumbnailSelectorActivity.class);
                intent2.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", new ProfileMediaEditModel(uri, 0L, 0L));
                navigator.startIntent(intent2, true);
                return false;
            }

            Uri uri2 = Uri.fromFile(new File(tempFile.getAbsolutePath()));
            String mimeType = activity.mediaMimeType;
            int i2 = ProfileMediaGifTrimActivity.INITIAL_POSITION;
            Intent intent4 = new Intent(activity, ProfileMediaGifTrimActivity.class);
            intent4.setType(mimeType);
            intent4.putExtra("EXTRA_DATA", uri2);
            intent = intent4;

        } else if (activity.mediaMimeType.contains("image/")) {
            ImageEditState state = new ImageEditState();
            state.sourceUri = Uri.fromFile(new File(file.getAbsolutePath()));
            intent = ImageCropActivity.getIntentForProfile(activity, ObjectRegistry.put(state), true);
        } else if (activity.mediaMimeType.contains("video/")) {
            // Without an activity id, or outside a profile activity, the video goes straight to
            // the clip editor using the downloaded file itself, not a temp copy.
            if (activity.activityId == null || !activity.isProfileActivity) {
                intent = VideoClipEditorActivity.createProfileIntent(activity, Uri.fromFile(new File(file.getAbsolutePath())));
            } else {
                File tempFile2 = TempFileManager.getInstance().createTempFile();
                BitmapFileUtils.copyFile(file.getAbsolutePath(), tempFile2.getAbsolutePath());

                MediaInfo mediaInfo = AdTimeUtilsKt.getMediaInfoForPath(tempFile2.getAbsolutePath());

                // Portrait rotations swap width and height
                int rotation = mediaInfo.rotation;
                int width;
                int height;
                // A clip stored as 1920x1080 with rotation 90 is passed as width 1080 and height
                // 1920; rotation 0 or 180 keeps 1920x1080.
                if (rotation != 90 && rotation != 270) {
                    width = mediaInfo.width;
                    height = mediaInfo.height;
                } else {
                    width = mediaInfo.height;
                    height = mediaInfo.width;
                }

                Uri uri = Uri.fromFile(new File(tempFile2.getAbsolutePath()));
                // Microseconds to milliseconds: 15000000 becomes 15000, and any remainder is
                // dropped by integer division.
                long durationMs = mediaInfo.durationUs / 1000L;

                intent = MediaThumbnailSelectorActivity.createIntent(
                        activity,
                        uri,
                        width,
                        height,
                        durationMs);
            }
        }

        // intent is null only when the MIME type contains none of image/gif, image/ or video/, and
        // the activity then closes.
        if (intent != null) {
            activity.startActivityForResult(intent, 1000);
        } else {
            activity.finish();
        }
        return false;
    }
}
