/*
 * Stores the recommended channels screen's list, loading progress, and empty and retry stubs as
 * the caller passes them, with no lookup or null check, and exposes each one again under a second
 * field name.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of recommended_channels_activity: the views its callers read, found by id.
 */
public final class RecommendedChannelsBinding implements ViewBinding {
    public final View rootView;
    public final RecyclerView lvList;
    public final StoryLoadingProgress pbLoading;
    public final ViewStub vsEmptyView;
    public final ViewStub vsRetry;
    // The same views under the names other callers read
    public final RecyclerView list;
    public final StoryLoadingProgress progress;
    public final ViewStub emptyViewStub;
    public final ViewStub retryViewStub;

    public RecommendedChannelsBinding(View rootView, RecyclerView lvList, StoryLoadingProgress pbLoading,
            ViewStub vsEmptyView, ViewStub vsRetry) {
        this.rootView = rootView;
        this.lvList = lvList;
        this.pbLoading = pbLoading;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
        // Each alias is assigned from the same argument, so list and lvList, progress and
        // pbLoading, and so on are one object each; showing progress through either name shows the
        // same view.
        this.list = lvList;
        this.progress = pbLoading;
        this.emptyViewStub = vsEmptyView;
        this.retryViewStub = vsRetry;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
