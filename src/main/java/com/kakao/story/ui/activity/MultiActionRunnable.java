/*
 * Holds an opcode and an untyped target. When run, it casts the target to the type that opcode
 * expects and calls one static action on it: saving an account and posting an event, scheduling an
 * entry screen's start, finishing a caption screen, dismissing a scrap dialog after a delay, or
 * resetting posting.
 */
package com.kakao.story.ui.activity;

import com.kakao.story.data.model.AccountModel;

public final class MultiActionRunnable implements Runnable {
    public final int opcode;
    public final Object target;

    public MultiActionRunnable(int i, Object obj) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        Object obj = this.target;
        // Any opcode outside 0 to 3, including negatives, lands in the default case, so the target
        // must then be a WriteArticleActivity or the cast throws.
        switch (i) {
            case 0:
                StoryAlbumActivity$3.saveAccountAndPostEvent((AccountModel) obj);
                return;
            case 1:
                BaseEntryActivity.scheduleStart((BaseEntryActivity) obj);
                return;
            case 2:
                MediaCaptionActivity.finishFromAlert((MediaCaptionActivity) obj);
                return;
            case 3:
                ScrapActivity.runDelayedDismissScrapDialog((ScrapActivity) obj);
                return;
            default:
                WriteArticleActivity.resetPosting((WriteArticleActivity) obj);
                return;
        }
    }
}
