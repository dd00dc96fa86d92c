/*
 * Runnable whose action is picked by an integer id: 0 clears Glide's in-memory cache for the
 * application context; any other id calls WriteArticleActivity.onWriteAlertConfirmed.
 */
package app.di;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.activity.WriteArticleActivity;

public final class TaskRunnable implements Runnable {
    public final int taskId;

    public TaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        switch (this.taskId) {

            case 0:
                Context context = GlobalApplication.Companion.getInstance();
                // Glide's clearMemory must run on the main thread; logout posts id 0 there.
                Glide.get(context).clearMemory();
                break;
            default:
                WriteArticleActivity.onWriteAlertConfirmed();
                break;
        }
    }
}
