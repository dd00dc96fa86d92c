/*
 * Holds a list, its loading progress view and two stubs, each set once by the constructor, with
 * the RelativeLayout root returned by getRoot.
 */
package ie;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of recommended_channels_activity: the views its callers read, found by id.
 */
public final class RecommendedChannelsActivityBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RecyclerView lvList;
    public final StoryLoadingProgress pbLoading;
    public final ViewStub vsEmptyView;
    /**
     * A second stub beside vsEmptyView; each inflates on its own, so one can be shown without the
     * other, for instance through EmptyStateHelper.
     */
    public final ViewStub vsRetry;

    public RecommendedChannelsActivityBinding(RelativeLayout rootView, RecyclerView lvList,
            StoryLoadingProgress pbLoading, ViewStub vsEmptyView, ViewStub vsRetry) {
        this.rootView = rootView;
        this.lvList = lvList;
        this.pbLoading = pbLoading;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
