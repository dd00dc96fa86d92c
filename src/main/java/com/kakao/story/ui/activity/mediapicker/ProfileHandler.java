/*
 * Routes a profile or background pick to the screen that edits the first selected item. A gif goes
 * to the gif trim screen, an image to the image editor, and anything else to the profile clip
 * editor if it is a valid video. The worker type derived from the launching intent's MIME type
 * decides the branch. A missing first item or MIME type ends the call with no result.
 */
package com.kakao.story.ui.activity.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import ce.MediaTypes;

import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.profilemedia.ProfileMediaGifTrimActivity;
import com.kakao.story.ui.video.VideoClipEditorActivity;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.ToastUtils;

public final class ProfileHandler extends MediaPickerHandler {
    public ProfileHandler(Intent intent, MediaTargetType type) {
        super(intent, type);
    }

    @Override
    public void onComplete(Activity context, MediaSelectionInfo selections) {
        // Only the first item is used; any later selections are ignored.
        final MediaItem item = selections.get(0);
        if (item == null) {
            return;
        }

        String mimeType = getIntent().getType();
        if (mimeType == null) {
            return;
        }

        // Examples: IMAGE_ALL_WORKER with a gif item goes to onPickGif; IMAGE_ALL_WORKER with a
        // jpeg goes to the image editor; IMAGE_ONLY_WORKER with a gif also goes to the image
        // editor, because the gif branch accepts only the two listed worker types.
        MediaTypes.WorkerType type = MediaTypes.WorkerType.Companion.findByType(mimeType);
        if ((type == MediaTypes.WorkerType.GIF_VIDEO_WORKER || type == MediaTypes.WorkerType.IMAGE_ALL_WORKER) &&
                MediaUtils.isGifMimeType(item.mimeType)) {
            onPickGif(context, selections);
        } else {
            Intent startIntent;
            // Only IMAGE_ONLY_WORKER and IMAGE_ALL_WORKER go to the image editor. Every other worker
            // type, including a gif worker with a non-gif item, is treated as video.
            if (type == MediaTypes.WorkerType.IMAGE_ONLY_WORKER || type == MediaTypes.WorkerType.IMAGE_ALL_WORKER) {
                startIntent = getImageEditorIntent(selections, context, mimeType);
            } else {
                if (app.video.MediaUtils.isValidVideo(item.getUri())) {
                    startIntent = VideoClipEditorActivity.createProfileIntent(context, item.getUri());
                } else {
                    // An invalid video shows a toast and returns, leaving the picker open with no
                    // result set.
                    ToastUtils.showResourceToast(R.string.message_for_unsupported_media_type);
                    return;
                }
            }

            Intent intent = getIntent();
            if (intent.hasExtra("origin")) {
                // Only the image and video editors receive "origin"; the gif path does not forward
                // it.
                startIntent.putExtra("origin", (Parcelable) intent.getParcelableExtra("origin"));
            }
            context.startActivityForResult(startIntent, 0);
        }
    }

    /**
     * profile 편집을 위한 화면으로 gif를 보낸다.
     */
    private void onPickGif(Activity context, MediaSelectionInfo selections) {
        final MediaItem item = selections.get(0);
        if (item == null) {
            return;
        }

        Uri uri = item.getUri();
        String mimeType = item.mimeType;
        Intent intent = new Intent(context, ProfileMediaGifTrimActivity.class);
        intent.setType(mimeType);
        // The gif trim screen gets the item's own MIME type and its Uri under EXTRA_DATA, not the
        // launching intent's type.
        intent.putExtra("EXTRA_DATA", uri);
        context.startActivityForResult(intent, 0);
    }
}
