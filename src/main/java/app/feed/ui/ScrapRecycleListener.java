/*
 * When a list row moves to the recycle heap and VideoMediaPlayer allows media calls, finds a
 * MoreTextViewHolder in the view's tag and tells its moreTextWidget the view was recycled. Rows
 * with any other tag, or none, are ignored.
 */
package app.feed.ui;

import android.view.View;
import android.widget.AbsListView;

import com.kakao.story.media.VideoMediaPlayer;

public final class ScrapRecycleListener implements AbsListView.RecyclerListener {
    @Override
    public final void onMovedToScrapHeap(View view) {
        if (VideoMediaPlayer.isMediaMethodAllowed()) {
            Object tag = view.getTag();
            MoreTextViewHolder moreTextViewHolder = tag instanceof MoreTextViewHolder ? (MoreTextViewHolder) tag : null;
            if (moreTextViewHolder != null) {
                moreTextViewHolder.moreTextWidget.onViewRecycled();
            }
        }
    }
}
