/*
 * Holds a list, its loading progress view and the stub of an empty view, all set once by the
 * constructor, with the RelativeLayout root returned by getRoot.
 */
package ie;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of recommend_talk_friends_header_view: the views its callers read, found by id.
 */
public final class RecommendationFriendActivityBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RecyclerView lvList;
    public final StoryLoadingProgress pbLoading;
    /**
     * A stub only: its view exists once something inflates it, as EmptyStateHelper does with a
     * stub it is given on first show.
     */
    public final ViewStub vsEmptyView;

    public RecommendationFriendActivityBinding(RelativeLayout rootView, RecyclerView lvList,
            StoryLoadingProgress pbLoading, ViewStub vsEmptyView) {
        this.rootView = rootView;
        this.lvList = lvList;
        this.pbLoading = pbLoading;
        this.vsEmptyView = vsEmptyView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
