/*
 * Each timer tick posts a SwitchRunnable, built with 24 and this task, to the owner's view so that
 * it runs on the UI thread.
 */
package app.feed.ui;

import java.util.TimerTask;

import app.tasks.SwitchRunnable;

public final class ViewPostTask extends TimerTask {

    public final VideoFullView owner;

    public ViewPostTask(VideoFullView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getView().post(
                new SwitchRunnable(24, this));
    }

}
