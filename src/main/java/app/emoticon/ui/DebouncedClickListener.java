/*
 * Tells single clicks from double clicks on an emoticon item and passes each to the presenter
 * reached through the task's owner. The only state is lastClickTime: a single click sets it and a
 * double click clears it.
 */
package app.emoticon.ui;

import android.view.View;

import com.kakao.emoticon.ui.widget.EmoticonLoadTask;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // A second click within 800 ms counts as a double click.
        if (currentTimeMillis - this.lastClickTime < 800) {
            // The listener takes itself to be an EmoticonLoadTask, so any other subclass would
            // throw ClassCastException in either branch.
            EmoticonLoadTask emoticonLoadTask = (EmoticonLoadTask) this;
            emoticonLoadTask.owner.outer.presenter.onItemDoubleClicked(emoticonLoadTask.viewParam);
            // Clearing the time makes a third quick click start a new pair instead of firing a
            // second double click.
            this.lastClickTime = 0;
        } else {
            EmoticonLoadTask emoticonLoadTask = (EmoticonLoadTask) this;
            emoticonLoadTask.owner.outer.presenter.onItemClicked(emoticonLoadTask.viewParam);
            this.lastClickTime = currentTimeMillis;
        }
    }
}
