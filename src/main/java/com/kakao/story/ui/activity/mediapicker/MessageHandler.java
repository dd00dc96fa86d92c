/*
 * Completes a message media pick. If the selection has a gif or skips editing, only the first item
 * is returned as the result. Otherwise the first item's Uri is opened in the crop screen. The crop
 * state is registered in ObjectRegistry rather than put into the intent, and the crop screen
 * starts with request code 100 and no transition animation.
 */
package com.kakao.story.ui.activity.mediapicker;

import android.app.Activity;
import android.content.Intent;

import bitmap.ImageEditState;

import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.activity.ImageCropActivity;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.util.ObjectRegistry;

public final class MessageHandler extends MediaPickerHandler {
    public MessageHandler(Intent intent, MediaTargetType type) {
        super(intent, type);
    }

    @Override
    public void onComplete(Activity context, MediaSelectionInfo selections) {
        if (selections.hasGif() || selections.isWithoutEditingView()) {
            onCompleteForWithoutImageEditor(context, selections.getSelections().get(0));
        } else {
            startCropForMessage(context, selections);
        }
    }

    /**
     * 이미지 에디터를 거치지 않는 경우.
     *  - gif를 선택했거나 편집 화면 없이 완료하는 경우
     */
    private void onCompleteForWithoutImageEditor(Activity context, MediaItem item) {
        Intent intent = new Intent();
        // The extra holds a single MediaItem instead of the MediaSelectionInfo, so any other
        // selected items are not returned.
        intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, item);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    private void startCropForMessage(Activity context, MediaSelectionInfo selections) {
        ImageEditState state = new ImageEditState();
        MediaItem item = selections.get(0);
        state.sourceUri = item != null ? item.getUri() : null;
        // The value returned by ObjectRegistry.put goes to the crop intent in place of the state
        // object itself.
        final Intent intent = ImageCropActivity.getIntent(context, ObjectRegistry.put(state), true);
        context.startActivityForResult(intent, 100);
        context.overridePendingTransition(0, 0);
    }
}
