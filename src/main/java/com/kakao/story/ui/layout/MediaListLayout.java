/*
 * Abstract base for layouts that show a media list; subclasses render the MediaListModel given to
 * setMediaList.
 */
package com.kakao.story.ui.layout;

import android.content.Context;

import com.kakao.story.ui.widget.MediaGridView;

import androidx.viewbinding.ViewBinding;

import model.MediaListModel;

public abstract class MediaListLayout<B extends ViewBinding> extends BaseLayout<B> {

    /**
     * Adds a list-refresh callback to the grid view's listener callbacks.
     */
    public interface RefreshListener extends MediaGridView.Listener {
        void onRefreshList();
    }

    public MediaListLayout(Context ctx, B binding) {
        super(ctx, binding);
    }

    public abstract void setMediaList(MediaListModel mediaListState);

}
