/*
 * Completes a comment media pick without any editing step. The whole selection is returned under
 * MEDIA_SELECTION with RESULT_OK and the picker finishes, whatever mix of media it holds.
 */
package com.kakao.story.ui.activity.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.media.MediaTargetType;

public final class CommentHandler extends MediaPickerHandler {
    public CommentHandler(Intent intent, MediaTargetType type) {
        super(intent, type);
    }

    @Override
    public void onComplete(Activity context, MediaSelectionInfo selections) {
        onCompleteForWithoutImageEditor(context, selections);
    }

    /**
     * 이미지 에디터를 거치지 않고 complete한 후 바로 finish한다.
     */
    private void onCompleteForWithoutImageEditor(Activity context, MediaSelectionInfo selections) {
        Intent intent = new Intent();
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, (Parcelable) selections);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }
}
