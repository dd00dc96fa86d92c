/*
 * Finds the feed item nearest the RecyclerView's vertical screen center and calls refreshContent
 * on that one item. getItemContentView turns each attached child's holder into a FeedItemActions,
 * and unsupported types are skipped. Among the rest, the one whose getAdapterPosition2 value is
 * closest to the center wins. The listener reruns this each time scrolling becomes idle, and the
 * static method can also be called directly. Nothing runs while isMediaMethodAllowed is false or
 * the list is not shown.
 */
package bitmap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.article_detail.ArticleDetailAdapter;

import app.adapter.OperationCardAdapter;
import app.feed.activity.FeedItemActions;

public final class CenterItemScrollListener extends RecyclerView.OnScrollListener {
    public static void refreshCenteredItem(RecyclerView recyclerView) {
        if (!VideoMediaPlayer.isMediaMethodAllowed()) return;
        if (!recyclerView.isShown()) return;

        // Requires a LinearLayoutManager; any other layout manager makes this cast throw
        // ClassCastException.
        final LinearLayoutManager linearLayout = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int firstVisibleItemPosition = linearLayout.findFirstVisibleItemPosition();
        final int lastVisibleItemPosition = linearLayout.findLastVisibleItemPosition();
        // With nothing visible, both ends are NO_POSITION (-1), which gives a count of 1; the
        // null-child check below then skips that slot.
        final int visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;

        // 화면 세로 '중앙' 좌표
        int[] viewLocation = new int[2];
        recyclerView.getLocationOnScreen(viewLocation);
        final int top = viewLocation[1];
        // Adding the view's own height to its screen top gives its screen bottom; e.g. top 100 and
        // height 800 give bottom 900 and center 500.
        final int bottom = recyclerView.getBottom() -
            recyclerView.getTop() + top;
        final int center = (top + bottom) / 2;

        // The sentinel is larger than any expected distance, so the first qualifying item becomes
        // the initial candidate.
        int distanceOfCenter = 999999;
        FeedItemActions targetItemContentView = null;
        for (int i = 0; i < visibleItemCount; ++i) {
            View visibleChild = recyclerView.getChildAt(i);
            if (visibleChild == null) continue;

            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(visibleChild);
            if (holder == null ) continue;

            FeedItemActions itemContentView = getItemContentView(holder);
            if (itemContentView == null) continue;

            int position = itemContentView.getAdapterPosition2();
            if (position < 0) continue;

            // Only values strictly between top and bottom qualify; with the numbers above, 100 and
            // 900 are skipped while 450 passes.
            if (position <= top || position >= bottom) continue;

            int distance = Math.abs(center - position);

            // Strict less-than keeps the earlier child on a tie: 450 and 550 are both 50 from
            // center 500, so 450 stays.
            if (distance < distanceOfCenter) {
                distanceOfCenter = distance;
                targetItemContentView = itemContentView;
            }
        }

        // 제일 가운데 있다고 판단한 아이템을 갱신함.
        if (targetItemContentView != null) {
            targetItemContentView.refreshContent();
        }
    }

    /**
     * Tests holder types in order and returns the first match. Some holders hand back a layout
     * they hold, others are themselves the FeedItemActions. Any other type gives null, which the
     * loop skips.
     */
    private static FeedItemActions getItemContentView(RecyclerView.ViewHolder holder) {
        if (holder instanceof com.kakao.story.ui.evrivex.ProfileHomeAdapter.ActivityViewHolder) {
            return ((com.kakao.story.ui.evrivex.ProfileHomeAdapter.ActivityViewHolder) holder).getLayout();
        } else if (holder instanceof com.kakao.story.ui.taghome.ActivityListAdapter.ActivityViewHolder) {
            return ((com.kakao.story.ui.taghome.ActivityListAdapter.ActivityViewHolder) holder).itemLayout;
        } else if (holder instanceof app.adapter.FeedListAdapter.ActivityViewHolder) {
            return ((app.adapter.FeedListAdapter.ActivityViewHolder) holder).getLayout();
        } else if (holder instanceof com.kakao.story.ui.actiontag.ActionTagAdapter.MediaViewHolder) {
            return ((com.kakao.story.ui.actiontag.ActionTagAdapter.MediaViewHolder) holder).tagItemView;
        } else if (holder instanceof com.kakao.story.ui.feed.list.FeedListAdapter.FeedViewHolder) {
            return ((com.kakao.story.ui.feed.list.FeedListAdapter.FeedViewHolder) holder).itemLayout;
        } else if (holder instanceof ArticleDetailAdapter.SingleMediaViewHolder) {
            return (ArticleDetailAdapter.SingleMediaViewHolder) holder;
        } else if (holder instanceof ArticleDetailAdapter.SyriNiaScrapViewHolder) {
            return (ArticleDetailAdapter.SyriNiaScrapViewHolder) holder;
        } else if (holder instanceof ArticleDetailAdapter.MediaViewHolder) {
            return (ArticleDetailAdapter.MediaViewHolder) holder;
        } else if (holder instanceof OperationCardAdapter.MediaViewHolder) {
            return (OperationCardAdapter.MediaViewHolder) holder;
        }
        return null;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acting only on SCROLL_STATE_IDLE runs the search once per settled scroll, not while
        // dragging or flinging.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        refreshCenteredItem(recyclerView);
    }

}
