/*
 * Runs when RecyclerView recycles a holder. If the holder is a MediaViewHolder whose tagItemView
 * is an ActionTagVideoChildItemView, it calls setPlaybackEnabled(false) on that view. Every other
 * holder is left untouched.
 */
package app.actiontag.list;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.actiontag.ActionTagAdapter;
import com.kakao.story.ui.actiontag.ActionTagChildItemView;
import com.kakao.story.ui.actiontag.ActionTagHomeActivity;
import com.kakao.story.ui.actiontag.ActionTagVideoChildItemView;

import kotlin.jvm.internal.Intrinsics;

public final class ActionTagVideoRecycleListener implements RecyclerView.RecyclerListener {
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        int defaultValue = ActionTagHomeActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ActionTagAdapter.MediaViewHolder) {
            ActionTagChildItemView childItemView = ((ActionTagAdapter.MediaViewHolder) holder).tagItemView;
            // Non-video item views and holders with no item view fall through without any call.
            if (childItemView instanceof ActionTagVideoChildItemView && childItemView != null) {
                childItemView.setPlaybackEnabled(false);
            }
        }
    }
}
