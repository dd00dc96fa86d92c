/*
 * Two-way dispatcher: opcode 0 shows the background-set toast for an album callback object, and
 * any other opcode finishes a write-article screen. The target is cast only when run, so a
 * mismatched pairing throws ClassCastException at that point.
 */
package com.kakao.story.ui.activity;

public final class ObjectDispatchRunnable implements Runnable {
    public final int opcode;
    public final Object target;

    public ObjectDispatchRunnable(int i, Object obj) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.opcode;
        Object obj = this.target;
        switch (i) {
            case 0:
                StoryAlbumActivity$3.showBackgroundSetToast((StoryAlbumActivity$3) obj);
                return;
            default:
                WriteArticleActivity.finishActivity((WriteArticleActivity) obj);
                return;
        }
    }
}
