package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StackScrollView;
import com.kakao.story.ui.widget.StackView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

/**
 * Binding of photo_list_activity: the stacked photo list in its scroll view, the pull-to-refresh
 * layout, the loading progress and the stubs for the empty and retry views.
 */
public final class PhotoListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout llStackviewWrapper;
    public final StackView lvList;
    public final StoryLoadingProgress pbBar;
    public final StackScrollView scrollView;
    public final StorySwipeRefreshLayout srlRefresh;
    public final ViewStub vsEmptyView;
    public final ViewStub vsRetry;
    // The same views under the names other callers read
    public final StorySwipeRefreshLayout refreshLayout;
    public final StackView listView;

    public PhotoListBinding(FrameLayout rootView, LinearLayout llStackviewWrapper, StackView lvList,
            StoryLoadingProgress pbBar, StackScrollView scrollView, StorySwipeRefreshLayout srlRefresh,
            ViewStub vsEmptyView, ViewStub vsRetry) {
        this.rootView = rootView;
        this.llStackviewWrapper = llStackviewWrapper;
        this.lvList = lvList;
        this.pbBar = pbBar;
        this.scrollView = scrollView;
        this.srlRefresh = srlRefresh;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
        this.refreshLayout = srlRefresh;
        this.listView = lvList;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
