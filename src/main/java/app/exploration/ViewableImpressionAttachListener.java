/*
 * Removes a list child from the fragment's impression tracker when RecyclerView detaches it from
 * the window, so detached views leave the tracker's set. Attaching does nothing beyond the null
 * check.
 */
package app.exploration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker;

import kotlin.jvm.internal.Intrinsics;

public final class ViewableImpressionAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final FeedGridFragment fragment;

    public ViewableImpressionAttachListener(FeedGridFragment feedGridFragment) {
        this.fragment = feedGridFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener
    public final void onChildViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener
    public final void onChildViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AbstractImpressionTracker abstractImpressionTracker = this.fragment.getImpressionTracker();
        // With no tracker there is nothing to remove from, so the detach is ignored.
        if (abstractImpressionTracker != null) {
            abstractImpressionTracker.removeViewable(view);
        }
    }
}
