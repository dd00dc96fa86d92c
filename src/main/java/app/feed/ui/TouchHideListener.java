/*
 * On any touch, closes the editor's dialog menu and hides the stickers. It then returns false, so
 * the touched view still handles the event normally.
 */
package app.feed.ui;

import android.view.MotionEvent;
import android.view.View;

public final class TouchHideListener implements View.OnTouchListener {
    public final WriteArticleController host;

    public TouchHideListener(WriteArticleController writeArticleController) {
        this.host = writeArticleController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        WriteArticleController host = this.host;
        host.dismissDialogMenu();
        host.setStickerVisible(false);
        return false;
    }
}
