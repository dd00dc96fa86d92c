/*
 * Any touch on the attached view turns off a message composer's background and sticker modes;
 * returning false lets the view handle the touch as usual.
 */
package app.click;

import android.view.MotionEvent;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class TouchDismissListener implements View.OnTouchListener {
    public final WriteMessageView owner;

    public TouchDismissListener(WriteMessageView writeMessageView) {
        this.owner = writeMessageView;
    }

    @Override
    public final boolean onTouch(View it, MotionEvent it2) {
        WriteMessageView writeMessageView = this.owner;
        Intrinsics.checkNotNullParameter(writeMessageView, "this$0");
        writeMessageView.setBgMode(false);
        writeMessageView.setStickerMode(false);
        return false;
    }
}
