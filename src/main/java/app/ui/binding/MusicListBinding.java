/*
 * Holds the music list screen's views as the caller passes them in. They are a refreshable stacked
 * list inside a scroll view and its wrapper, a redirect row with its text, a loading progress, and
 * two ViewStubs for the empty and retry states. Fields are final.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StackScrollView;
import com.kakao.story.ui.widget.StackView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

/**
 * Binding of music_list_activity: the views its callers read, found by id.
 */
public final class MusicListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout llRedirectMusic;
    public final LinearLayout llStackviewWrapper;
    public final StackView lvList;
    public final StoryLoadingProgress pbBar;
    public final StackScrollView scrollView;
    public final StorySwipeRefreshLayout srlRefresh;
    public final TextView tvRedirectMusic;
    /**
     * A ViewStub inflates only once. inflate takes the stub out of the tree and puts its layout in
     * its place, and a second call throws IllegalStateException. Keep the view that inflate
     * returns rather than reusing this field.
     */
    public final ViewStub vsEmptyView;
    public final ViewStub vsRetry;

    /**
     * No view is looked up or checked here, so all of them have to come from the same inflated
     * layout for the fields to match each other.
     */
    public MusicListBinding(FrameLayout rootView, LinearLayout llRedirectMusic,
            LinearLayout llStackviewWrapper, StackView lvList, StoryLoadingProgress pbBar,
            StackScrollView scrollView, StorySwipeRefreshLayout srlRefresh, TextView tvRedirectMusic,
            ViewStub vsEmptyView, ViewStub vsRetry) {
        this.rootView = rootView;
        this.llRedirectMusic = llRedirectMusic;
        this.llStackviewWrapper = llStackviewWrapper;
        this.lvList = lvList;
        this.pbBar = pbBar;
        this.scrollView = scrollView;
        this.srlRefresh = srlRefresh;
        this.tvRedirectMusic = tvRedirectMusic;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
