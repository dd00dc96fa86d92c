/*
 * Base class for the per-target completion strategies. It keeps the picker's launching intent and
 * target type, which subclasses read for the MIME type, prior edit info and previous selection.
 * getImageEditorIntent builds an image-editor launch from that state without starting it.
 */
package com.kakao.story.ui.activity.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.kakao.story.ui.activity.ImageEditorActivity;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.media.MediaTargetType;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaPickerHandler {
    private final Intent intent;
    private final MediaTargetType type;

    public MediaPickerHandler(Intent intent, MediaTargetType type) {
        this.intent = intent;
        this.type = type;
    }

    public final Intent getIntent() {
        return this.intent;
    }

    public final MediaTargetType getType() {
        return this.type;
    }

    /**
     * Runs when the user confirms a selection. Implementations start another screen, set a result
     * and finish, or show a toast and return.
     */
    public abstract void onComplete(Activity context, MediaSelectionInfo selections);

    /**
     * 이미지 편집을 위한 {@link Intent}을 만들어 반환한다.
     */
    public final Intent getImageEditorIntent(MediaSelectionInfo selections, Activity context, String mimeType) {
        List<Uri> uriList = selections.asUriList();
        final Intent intent = new Intent(context, ImageEditorActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Prior edit infos are forwarded as they are, without being matched to the current
        // selection, and the extra is left out when absent.
        ArrayList<Parcelable> editInfoList = this.intent.getParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO");
        if (editInfoList != null) {
            intent.putParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO", editInfoList);
        }
        Parcelable beforeSelected = this.intent.getParcelableExtra(MediaPickerActivity.BEFORE_SELECTED);
        // The selection must not be empty, because its first Uri is read.
        intent.setDataAndType((uriList).get(0), mimeType);
        intent.setType(mimeType);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uriList);
        intent.putExtra("EXTRA_IMAGE_TARGET", type);
        intent.putExtra("startIdx", MediaSelectionInfo.Companion.findFirstNewMediaIdx((MediaSelectionInfo) beforeSelected, selections));
        return intent;
    }
}
