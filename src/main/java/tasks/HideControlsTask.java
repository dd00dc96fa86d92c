package tasks;

import app.feed.ui.VideoFullView;

/**
 * A delayed task picked by its index. 25: VideoFullView's controls, kept visible by a touch, hide
 * once the delay has passed.
 */
public final class HideControlsTask implements Runnable {
    public final int index;
    public final Object target;

    public HideControlsTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 25:
                ((VideoFullView) target).toggleControls(false);
                return;
            default:
                throw new IllegalStateException("No task for index " + index);
        }
    }
}
