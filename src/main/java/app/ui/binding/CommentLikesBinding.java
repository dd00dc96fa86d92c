/*
 * Holds the five views of one inflated comment_likes tree as final fields, so callers reach them
 * without repeated lookups. A binding comes from inflate, which inflates the layout with no parent
 * and passes it to bind, or from bind on a view that is already inflated. bind checks each
 * required child in a fixed order and fails on the first one missing. The public constructor
 * stores views found elsewhere with no checks. getRoot returns the frame that holds the tree.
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
import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of comment_likes: the list of likers, shares or tagged friends, its loading progress, a
 * stub for the error view and a stub for the empty view.
 */
public final class CommentLikesBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ViewStub emptyView;
    public final ViewStub emptyViewContainer;
    public final StoryLoadingProgress loadingProgress;
    public final RecyclerView recyclerView;

    public CommentLikesBinding(FrameLayout rootView, ViewStub emptyView, ViewStub emptyViewContainer,
            StoryLoadingProgress loadingProgress, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.emptyViewContainer = emptyViewContainer;
        this.loadingProgress = loadingProgress;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static CommentLikesBinding inflate(LayoutInflater inflater) {
        // With a null parent, no container layout params are applied to the root, and the caller
        // must add the returned root to a parent itself.
        return bind(inflater.inflate(R.layout.comment_likes, null, false));
    }

    public static CommentLikesBinding bind(View view) {
        // id is reassigned before each lookup so that, when a lookup returns null, the exception
        // names the missing resource; for example, a tree lacking recycler_view passes the first
        // three checks and then fails naming recycler_view.
        int id = R.id.empty_view;
        ViewStub emptyView = ViewBindings.findChildViewById(view, id);
        if (emptyView != null) {
            id = R.id.empty_view_container;
            ViewStub emptyViewContainer = ViewBindings.findChildViewById(view, id);
            if (emptyViewContainer != null) {
                id = R.id.loading_progress;
                StoryLoadingProgress loadingProgress = ViewBindings.findChildViewById(view, id);
                if (loadingProgress != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        // The cast assumes the bound root is the layout's top FrameLayout; a root
                        // of any other type throws ClassCastException here, after all four lookups
                        // have succeeded.
                        return new CommentLikesBinding((FrameLayout) view, emptyView, emptyViewContainer, loadingProgress, recyclerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
