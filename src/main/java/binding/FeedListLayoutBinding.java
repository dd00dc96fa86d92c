package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

/**
 * Binding of feed_list_fragment, the home feed: the top bar with its camera, logo and notification buttons and
 * the line under it, the feed list in its pull-to-refresh layout, the loading and upload progress,
 * and the stubs for the empty and retry views.
 */
public final class FeedListLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ConstraintLayout clFeedTopBar;
    public final ImageButton ibTopBarCamera;
    public final ImageButton ibTopBarLogo;
    public final RecyclerView lvList;
    public final ImageButton notificationButton;
    public final StoryLoadingProgress pbLoading;
    public final StorySwipeRefreshLayout srlRefresh;
    public final ProgressBar uploadProgress;
    public final View vTopToolbarLine;
    public final ViewStub vsEmptyView;
    public final ViewStub vsRetry;

    public FeedListLayoutBinding(RelativeLayout rootView, ConstraintLayout clFeedTopBar,
            ImageButton ibTopBarCamera, ImageButton ibTopBarLogo, RecyclerView lvList, ImageButton notificationButton,
            StoryLoadingProgress pbLoading, StorySwipeRefreshLayout srlRefresh, ProgressBar uploadProgress,
            View vTopToolbarLine, ViewStub vsEmptyView, ViewStub vsRetry) {
        this.rootView = rootView;
        this.clFeedTopBar = clFeedTopBar;
        this.ibTopBarCamera = ibTopBarCamera;
        this.ibTopBarLogo = ibTopBarLogo;
        this.lvList = lvList;
        this.notificationButton = notificationButton;
        this.pbLoading = pbLoading;
        this.srlRefresh = srlRefresh;
        this.uploadProgress = uploadProgress;
        this.vTopToolbarLine = vTopToolbarLine;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
