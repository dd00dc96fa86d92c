/*
 * Builds the binding for the zalme zo list layout by looking up four child views by id and failing
 * fast if any is missing. inflate creates the layout without a parent and passes it to bind. bind
 * checks the refresh layout, the list, the empty stub and the retry stub in that order, and only
 * then calls the private constructor. Every instance therefore holds non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

/**
 * Binding of zalme_zo_list_layout: the list in its pull-to-refresh layout (srlRefresh, also read
 * as swipeRefreshLayout) and the stubs for the empty and retry views.
 */
public final class ZalmeZoListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final StorySwipeRefreshLayout srlRefresh;
    public final RecyclerView listView;
    public final ViewStub viewStubEmptyView;
    public final ViewStub viewStubRetry;
    // The same views under the names other callers read
    public final StorySwipeRefreshLayout swipeRefreshLayout;

    private ZalmeZoListBinding(FrameLayout rootView, StorySwipeRefreshLayout srlRefresh,
            RecyclerView listView, ViewStub viewStubEmptyView, ViewStub viewStubRetry) {
        this.rootView = rootView;
        this.srlRefresh = srlRefresh;
        this.listView = listView;
        this.viewStubEmptyView = viewStubEmptyView;
        this.viewStubRetry = viewStubRetry;
        this.swipeRefreshLayout = srlRefresh;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ZalmeZoListBinding inflate(LayoutInflater inflater) {
        // The inflated root is not attached to any parent; the caller adds it to a container
        // itself.
        return bind(inflater.inflate(R.layout.zalme_zo_list_layout, null, false));
    }

    public static ZalmeZoListBinding bind(View view) {
        // id always holds the id just looked up, so each exception names the view that was
        // missing. If srl_refresh is found but lv_list is absent, the message ends in the resource
        // name of lv_list.
        int id;
        id = R.id.srl_refresh;
        StorySwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(view, id);
        if (srlRefresh == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.lv_list;
        RecyclerView listView = ViewBindings.findChildViewById(view, id);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vs_empty_view;
        ViewStub viewStubEmptyView = ViewBindings.findChildViewById(view, id);
        if (viewStubEmptyView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vs_retry;
        ViewStub viewStubRetry = ViewBindings.findChildViewById(view, id);
        if (viewStubRetry == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast assumes the root is a FrameLayout; any other root type fails here with a
        // ClassCastException, after all four lookups have succeeded.
        return new ZalmeZoListBinding((FrameLayout) view, srlRefresh, listView, viewStubEmptyView,
                viewStubRetry);
    }
}
