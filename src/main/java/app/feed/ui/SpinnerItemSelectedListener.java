/*
 * Turns a spinner selection into a permission change on the write-article controller, ignoring
 * selections that match the controller's current permission index.
 */
package app.feed.ui;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final WriteArticleController controller;

    public SpinnerItemSelectedListener(WriteArticleController writeArticleController) {
        this.controller = writeArticleController;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        WriteArticleController writeArticleController = this.controller;
        // Positions equal to permissionIndex, such as a repeat of the current choice, never reach
        // changePermission.
        if (writeArticleController.permissionIndex != position) {
            writeArticleController.changePermission(position);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
