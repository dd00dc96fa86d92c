/*
 * Runnable that performs one of five UI actions on a target, chosen by id. 1 requests logout for a
 * ComponentActivity, 2 applies a presenter's scroll state, and 3 nudges a date search list when it
 * is at the top. 4 selects a text view and sets a string on it. Any other id tells a video player
 * view its layout is ready. The target must have the type its branch casts to, or run throws
 * ClassCastException.
 */
package app.settings2;

import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.kakao.story.R;
import com.kakao.story.ui.evrivex.EvriVexHomePresenter;
import com.kakao.story.ui.evrivex.datesearch.DateSearchActivity;
import com.kakao.story.ui.widget.VideoPlayerView;

import logout.LogoutHandler;

import kotlin.jvm.internal.Intrinsics;

import util.DensityUtil;

public final class UiTask implements Runnable {
    public final int id;
    public final Object target;

    public UiTask(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 1:
                LogoutHandler.INSTANCE.requestLogout((ComponentActivity) this.target);
                return;
            case 2:
                EvriVexHomePresenter.applyScrollState((EvriVexHomePresenter) this.target);
                return;
            case 3: {
                DateSearchActivity activity = (DateSearchActivity) this.target;
                int position = DateSearchActivity.initialPosition;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // At the top of the list: scroll past the first item's top plus 50dp
                if (activity.getLayoutManager().findFirstVisibleItemPosition() == 0 && activity.getAdapter().getContentItemCount() > 0) {
                    View view = activity.getLayoutManager().findViewByPosition(0);
                    // If the first item's view is not laid out, its top counts as 0, so the scroll
                    // is just the 50dp.
                    int top = view != null ? view.getTop() : 0;
                    int offset = DensityUtil.dpToPx(50.0F) + top;
                    activity.getListView().smoothScrollBy(0, offset);
                }
                return;
            }
            case 4: {
                TextView textView = (TextView) this.target;
                // A null target fails this check before the text view is touched.
                Intrinsics.checkNotNullParameter(textView, "$profileReceive");
                textView.setSelected(true);
                textView.setText(R.string.ko_story_teller_go_to_see);
                return;
            }
            default: {
                VideoPlayerView playerView = (VideoPlayerView) this.target;
                Intrinsics.checkNotNullParameter(playerView, "this$0");
                playerView.onLayoutReady();
                return;
            }
        }
    }
}
