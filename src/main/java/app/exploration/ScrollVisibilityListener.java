/*
 * On every scroll, shows the fragment's header bottom line when the first visible item is past
 * position 0 and hides it otherwise. The result is that the line appears only after the list
 * leaves its top item.
 */
package app.exploration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final FeedGridFragment fragment;

    public ScrollVisibilityListener(FeedGridFragment feedGridFragment) {
        this.fragment = feedGridFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        FeedGridFragment feedGridFragment = this.fragment;
        // Example: a first visible position of 3 gives VISIBLE, and 0 or any smaller value gives
        // GONE. When the fragment has no line view, both cases do nothing.
        if (feedGridFragment.getLayout().getLayoutManager().findFirstVisibleItemPosition() > 0) {
            View headerLine = feedGridFragment.getHeaderBottomLine();
            if (headerLine != null) {
                headerLine.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        View line = feedGridFragment.getHeaderBottomLine();
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }
}
