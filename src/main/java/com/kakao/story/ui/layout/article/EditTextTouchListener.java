/*
 * Forwards each finger lift on the comment field to the edit-text-or-sticker callback of the
 * layout's feedbackListener.
 */
package com.kakao.story.ui.layout.article;

import android.view.MotionEvent;
import android.view.View;

final class EditTextTouchListener implements View.OnTouchListener {
    final ArticleDetailFeedbackLayout layout;

    EditTextTouchListener(ArticleDetailFeedbackLayout flayout) {
        this.layout = flayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            layout.feedbackListener.onEditTextOrStickerBtnClick();
        }
        // Returning false leaves the event to the EditText's own handling, so focus and cursor
        // still work.
        return false;
    }
}
