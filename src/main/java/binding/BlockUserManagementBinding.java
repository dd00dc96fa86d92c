/*
 * Gives the block user management screen typed access to its list, its loading progress and the
 * stubs of its empty and retry views. All of them sit under a FrameLayout root.
 */
package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of block_user_management_activity: the views its callers read, found by id.
 */
public final class BlockUserManagementBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView lvList;
    public final StoryLoadingProgress pbLoading;
    /**
     * A ViewStub holds no content until inflated. The empty and retry views exist only after
     * inflate() has been called on these stubs.
     */
    public final ViewStub vsEmptyView;
    public final ViewStub vsRetry;

    public BlockUserManagementBinding(FrameLayout rootView, RecyclerView lvList,
            StoryLoadingProgress pbLoading, ViewStub vsEmptyView, ViewStub vsRetry) {
        this.rootView = rootView;
        this.lvList = lvList;
        this.pbLoading = pbLoading;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
    }

    /**
     * The return type is narrowed to FrameLayout, so the root needs no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
