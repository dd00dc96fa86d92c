/*
 * Exposes a list screen's FrameLayout root with a loading indicator, the ListView, the refresh
 * layout and two ViewStubs, vsEmptyView and vsRetry.
 */
package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

/**
 * Binding of video_list_activity: the views its callers read, found by id.
 */
public final class VideoListLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final StoryLoadingProgress loading;
    public final ListView lvList;
    public final StorySwipeRefreshLayout srlRefresh;
    /**
     * Both stubs stay ViewStub references after inflation, so a caller needs the view returned by
     * inflate() to reach the inflated content.
     */
    public final ViewStub vsEmptyView;
    public final ViewStub vsRetry;

    /**
     * vsEmptyView precedes vsRetry; both are ViewStub, so their order goes unchecked.
     */
    public VideoListLayoutBinding(FrameLayout rootView, StoryLoadingProgress loading, ListView lvList,
            StorySwipeRefreshLayout srlRefresh, ViewStub vsEmptyView, ViewStub vsRetry) {
        this.rootView = rootView;
        this.loading = loading;
        this.lvList = lvList;
        this.srlRefresh = srlRefresh;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
