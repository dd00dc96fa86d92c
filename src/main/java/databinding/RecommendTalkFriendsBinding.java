/*
 * Holds the views of a friend recommendation list, a RecyclerView, a loading progress and a
 * ViewStub, each under two field names that the constructor sets from one argument, with a plain
 * View as the root.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of recommendation_friend_activity: the views its callers read, found by id.
 */
public final class RecommendTalkFriendsBinding implements ViewBinding {
    public final View rootView;
    public final RecyclerView lvList;
    public final StoryLoadingProgress pbLoading;
    /**
     * The field keeps referring to the stub itself; once a ViewStub is inflated it leaves the
     * hierarchy, so the inflated view must be taken from inflate()'s return value.
     */
    public final ViewStub vsEmptyView;
    // The same views under the names other callers read
    public final RecyclerView list;
    public final StoryLoadingProgress progress;
    public final ViewStub emptyViewStub;

    public RecommendTalkFriendsBinding(View rootView, RecyclerView lvList, StoryLoadingProgress pbLoading,
            ViewStub vsEmptyView) {
        this.rootView = rootView;
        this.lvList = lvList;
        this.pbLoading = pbLoading;
        this.vsEmptyView = vsEmptyView;
        this.list = lvList;
        this.progress = pbLoading;
        this.emptyViewStub = vsEmptyView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
