/*
 * Forwards a click on the attached view as a caption click, passing the host presenter's position
 * as read at click time, so later position changes are reflected.
 */
package app.feed.ui;

import android.view.View;

public final class CaptionClickListener implements View.OnClickListener {
    public final MediaObjectPresenter host;

    public CaptionClickListener(MediaObjectPresenter controller) {
        super();
        this.host = controller;
    }

    @Override
    public void onClick(View filter) {
        this.host.listener.onClickCaption(this.host.position);
    }
}
