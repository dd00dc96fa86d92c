package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

/**
 * Binding of message_list_activity: the root, also read as container, the message list in its
 * pull-to-refresh layout and the stubs for the empty and retry views.
 */
public final class MessageListActivityBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout container;
    public final ListView lvList;
    public final StorySwipeRefreshLayout srlRefresh;
    public final ViewStub vsEmptyView;
    public final ViewStub vsRetry;

    public MessageListActivityBinding(RelativeLayout rootView, RelativeLayout container, ListView lvList,
            StorySwipeRefreshLayout srlRefresh, ViewStub vsEmptyView, ViewStub vsRetry) {
        this.rootView = rootView;
        this.container = container;
        this.lvList = lvList;
        this.srlRefresh = srlRefresh;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
