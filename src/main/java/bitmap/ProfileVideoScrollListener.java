/*
 * Starts video players in a RecyclerView once scrolling stops. On the idle state, and only when
 * the list is shown and autoplay is allowed, it takes the list's vertical span on screen. It then
 * calls play on every visible VideoHolder whose player reports a position strictly inside that
 * span.
 */
package bitmap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.media.ProfileVideoContainerLayout;

//
// 스크롤이 멈추면 recycler view 영역 안에 보이는 프로필 비디오를 재생한다.
public final class ProfileVideoScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the dragging and settling states return early.
        if (newState != 0) {
            return;
        }

        if (!recyclerView.isShown()) {
            return;
        }

        if (!ProfileVideoContainerLayout.isAutoPlayAllowed()) {
            return;
        }

        // The cast requires a LinearLayoutManager. A first visible position of -1 means there are
        // no items to check.
        final LinearLayoutManager linearLayout = (LinearLayoutManager)recyclerView.getLayoutManager();
        final int firstCompletelyVisibleItem = linearLayout.findFirstVisibleItemPosition();
        if (firstCompletelyVisibleItem != -1) {
            final int numberOfVisibleItems = linearLayout.findLastVisibleItemPosition() - firstCompletelyVisibleItem + 1;
            int[] recyclerViewLoc = new int[2];

            recyclerView.getLocationOnScreen(recyclerViewLoc);

            // top is the list's y on screen and bottom adds its height. With the list at y 200 and
            // 800 high, the span is 200 to 1000, both ends excluded.
            final int top = recyclerViewLoc[1];
            final int bottom = recyclerView.getBottom() - recyclerView.getTop() + top;

            // boundary from recycler view y location
            for (int i = 0; i < numberOfVisibleItems; ++i) {
                final View child = recyclerView.getChildAt(i);
                if (child == null) {
                    continue;
                }

                final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);

                if (viewHolder == null || !(viewHolder instanceof VideoHolder)) {
                    continue;
                }

                VideoHolder holder = (VideoHolder) viewHolder;
                VideoPlayable player = holder.getPlayer();
                int positionY = player.getPositionY();
                // Negative positions are skipped. Several players inside the span can all be
                // started in one pass.
                if (positionY < 0) {
                    continue;
                }
                // recycler view 영역 안에 있는 비디오를 재생
                if (positionY > top && positionY < bottom) {
                    player.play();
                }
            }
        }
    }
}
