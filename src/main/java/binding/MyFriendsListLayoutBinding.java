/*
 * Binds the friend and followee list layout under a FrameLayout root. inflate creates the layout
 * without a parent and passes it to bind. bind finds ten required children by id in field order
 * and throws a NullPointerException naming the first missing id. Once all are found, it casts the
 * root and calls the private constructor, so a returned binding has no null fields. Two of the
 * children are RecyclerViews, the main list and the recommended channels; the binding sets up
 * neither one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of my_friends_list_layout, the friend and followee lists: the list with its progress,
 * side index and search field (which AbstractFriendListLayout finds itself), the stubs for the
 * empty and retry views, and the recommended channels shown under an empty followee list.
 */
public final class MyFriendsListLayoutBinding implements ViewBinding {
    /**
     * The view given to bind, cast to FrameLayout.
     */
    public final FrameLayout rootView;
    public final RelativeLayout vContents;
    public final RecyclerView lvList;
    public final StoryLoadingProgress pbLoading;
    public final ViewStub vsEmptyView;
    public final ViewStub vsRetry;
    public final LinearLayout vgSearchChannel;
    public final LinearLayout vgChannelHeader;
    public final LinearLayout vgRecommendedChannels;
    public final RecyclerView rvRecommendedChannels;
    /**
     * Prefixed vg but typed ViewStub, so it is inflated on demand rather than being a layout that
     * can take children directly.
     */
    public final ViewStub vgEmptyContainer;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private MyFriendsListLayoutBinding(FrameLayout rootView, RelativeLayout vContents, RecyclerView lvList,
            StoryLoadingProgress pbLoading, ViewStub vsEmptyView, ViewStub vsRetry,
            LinearLayout vgSearchChannel, LinearLayout vgChannelHeader, LinearLayout vgRecommendedChannels,
            RecyclerView rvRecommendedChannels, ViewStub vgEmptyContainer) {
        this.rootView = rootView;
        this.vContents = vContents;
        this.lvList = lvList;
        this.pbLoading = pbLoading;
        this.vsEmptyView = vsEmptyView;
        this.vsRetry = vsRetry;
        this.vgSearchChannel = vgSearchChannel;
        this.vgChannelHeader = vgChannelHeader;
        this.vgRecommendedChannels = vgRecommendedChannels;
        this.rvRecommendedChannels = rvRecommendedChannels;
        this.vgEmptyContainer = vgEmptyContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * The root is returned unattached, so the caller adds it to a container.
     */
    public static MyFriendsListLayoutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.my_friends_list_layout, null, false));
    }

    /**
     * The cast to FrameLayout runs last, after all ten lookups, so a root of the wrong type throws
     * a ClassCastException instead of the missing-view error.
     */
    public static MyFriendsListLayoutBinding bind(View view) {
        int id;
        // id is set before each lookup so that the throw right after it names that same id in the
        // package:type/entry form from getResourceName.
        id = R.id.v_contents;
        RelativeLayout vContents = ViewBindings.findChildViewById(view, id);
        if (vContents == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.lv_list;
        RecyclerView lvList = ViewBindings.findChildViewById(view, id);
        if (lvList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pb_loading;
        StoryLoadingProgress pbLoading = ViewBindings.findChildViewById(view, id);
        if (pbLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The lookup finds a ViewStub only while it is still uninflated, because inflating a stub
        // removes it from its parent. Calling bind after any of the three stubs has been inflated
        // would therefore throw here or at the later stub checks.
        id = R.id.vs_empty_view;
        ViewStub vsEmptyView = ViewBindings.findChildViewById(view, id);
        if (vsEmptyView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vs_retry;
        ViewStub vsRetry = ViewBindings.findChildViewById(view, id);
        if (vsRetry == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vg_search_channel;
        LinearLayout vgSearchChannel = ViewBindings.findChildViewById(view, id);
        if (vgSearchChannel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vg_channel_header;
        LinearLayout vgChannelHeader = ViewBindings.findChildViewById(view, id);
        if (vgChannelHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vg_recommended_channels;
        LinearLayout vgRecommendedChannels = ViewBindings.findChildViewById(view, id);
        if (vgRecommendedChannels == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // A second RecyclerView, separate from lvList; each needs its own adapter and layout
        // manager.
        id = R.id.rv_recommended_channels;
        RecyclerView rvRecommendedChannels = ViewBindings.findChildViewById(view, id);
        if (rvRecommendedChannels == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vg_empty_container;
        ViewStub vgEmptyContainer = ViewBindings.findChildViewById(view, id);
        if (vgEmptyContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Arguments follow the constructor's parameter order. Three are ViewStubs and three are
        // LinearLayouts, so swapping two of the same type would still compile but would bind the
        // wrong view to a field.
        return new MyFriendsListLayoutBinding((FrameLayout) view, vContents, lvList, pbLoading, vsEmptyView,
                vsRetry, vgSearchChannel, vgChannelHeader, vgRecommendedChannels, rvRecommendedChannels,
                vgEmptyContainer);
    }
}
