/*
 * Switches on an int type fixed at construction each time a view is clicked; type 0 takes one
 * branch and every other value takes the default branch.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.ui.evrivex.EvriVexLayout;

public final class EvriVexClickListener implements View.OnClickListener {
    public final int type;

    public EvriVexClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // No click action; other types only read EvriVexLayout's static value.
        switch (this.type) {
            case 0:
                break;
            default: {
                int zeroDp = EvriVexLayout.zeroDp;
                break;
            }
        }
    }
}
