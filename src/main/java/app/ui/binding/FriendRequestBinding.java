/*
 * Keeps the friend-request list, its loading progress, and the empty and retry stubs together with
 * their FrameLayout root, exactly as passed to the public constructor, which makes no null checks.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of friend_request_fragment. The caller inflates the layout and looks its views up.
 */
public final class FriendRequestBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView lvList;
    public final StoryLoadingProgress pbLoading;
    /**
     * Both stubs remain ViewStub references after inflation; the layout that replaces them in the
     * tree must be taken from the return value of ViewStub.inflate.
     */
    public final ViewStub vsEmptyView;
    public final ViewStub vsRetry;

    public FriendRequestBinding(FrameLayout rootView, RecyclerView lvList, StoryLoadingProgress pbLoading, ViewStub vsEmptyView, ViewStub vsRetry) {
        this.rootView = rootView;
        this.lvList = lvList;
        this.pbLoading = pbLoading;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
