package com.kakao.story.util;

import com.kakao.story.R;

/**
 * The main-thread half of a media save (MainThreadDispatcher.postBackgroundWithCancel): after
 * ImageSaver has run, it hands the outcome to the task's callback. ImageSaver sets compress and uri
 * on success, and the failure reason in name otherwise.
 */
public final class UploadTaskCallback implements Runnable {

    public final MediaUtils.MediaUploadParams task;

    public UploadTaskCallback(MediaUtils.MediaUploadParams task) {
        this.task = task;
    }

    @Override
    public final void run() {
        MediaUtils.MediaCallback callback = task.callback;
        if (task.compress && task.uri != null) {
            // A caller that shows its own message turns the toast off.
            if (task.showToast) {
                ToastUtils.showResourceToast(R.string.text_for_saved);
            }
            if (callback != null) {
                callback.onDidSuccess(task.uri);
            }
        } else if (callback != null) {
            callback.onDidError(task.name != null ? task.name : "");
        }
    }
}
