package app.feed.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/** VideoFullView's progress tick: the timer thread hands each tick to the main thread, which redraws the bar and times. */
public final class ProgressTask extends TimerTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final VideoFullView view;

    public ProgressTask(VideoFullView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                view.updateProgress();
            }
        });
    }
}
