/*
 * Holds the message list screen's root, container, list, swipe refresh layout and two view stubs
 * exactly as the caller passes them. Nothing is looked up or checked here, so any argument may be
 * null, and getRoot returns whatever root was given.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

/**
 * Binding of message_list_activity. The caller inflates the layout and looks its views up.
 */
public final class ProgressTask implements ViewBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout container;
    public final ListView lvList;
    public final StorySwipeRefreshLayout srlRefresh;
    /**
     * Once a ViewStub is inflated it takes itself out of the tree, yet these fields keep pointing
     * at the stub objects.
     */
    public final ViewStub emptyStub;
    public final ViewStub retryStub;

    public ProgressTask(RelativeLayout rootView, RelativeLayout container, ListView lvList, StorySwipeRefreshLayout srlRefresh, ViewStub emptyStub, ViewStub retryStub) {
        this.rootView = rootView;
        this.container = container;
        this.lvList = lvList;
        this.srlRefresh = srlRefresh;
        this.emptyStub = emptyStub;
        this.retryStub = retryStub;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
