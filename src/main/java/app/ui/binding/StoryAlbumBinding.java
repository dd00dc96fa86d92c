/*
 * Stores the album screen's root, grid and loading progress exactly as the caller passes them,
 * with no lookup or null check. getRoot returns the root typed as FrameLayout, so callers need no
 * cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of story_album_activity: the views its callers read, found by id.
 */
public final class StoryAlbumBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final GridView gvGridview;
    public final StoryLoadingProgress pbLoading;

    public StoryAlbumBinding(FrameLayout rootView, GridView gvGridview, StoryLoadingProgress pbLoading) {
        this.rootView = rootView;
        this.gvGridview = gvGridview;
        this.pbLoading = pbLoading;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
