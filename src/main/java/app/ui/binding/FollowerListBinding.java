/*
 * Holds references to the follower-list views: the list, loading progress, count text, content
 * area, divider and two stubs, under one FrameLayout root. The public constructor takes views
 * found elsewhere and stores them with no null checks, so a field is null if the caller passes
 * null.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of my_follower_list. The caller inflates the layout and looks its views up.
 */
public final class FollowerListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView lvList;
    public final StoryLoadingProgress pbLoading;
    public final TextView tvFollowerCount;
    public final RelativeLayout vContents;
    public final View vDivider;
    /**
     * vsEmptyView and vsRetry are ViewStubs; once a stub is inflated it is removed from the
     * hierarchy, so these fields still point at the stub and not at the view that replaced it.
     */
    public final ViewStub vsEmptyView;
    public final ViewStub vsRetry;

    public FollowerListBinding(FrameLayout rootView, RecyclerView lvList, StoryLoadingProgress pbLoading, TextView tvFollowerCount, RelativeLayout vContents, View vDivider, ViewStub vsEmptyView, ViewStub vsRetry) {
        this.rootView = rootView;
        this.lvList = lvList;
        this.pbLoading = pbLoading;
        this.tvFollowerCount = tvFollowerCount;
        this.vContents = vContents;
        this.vDivider = vDivider;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
