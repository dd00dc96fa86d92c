package com.kakao.story.ui.layout;

import android.content.Context;

import com.kakao.story.ui.widget.MediaGridView;

import binding.MediaListLayoutBinding;

import model.MediaListModel;

public abstract class MediaListLayout<B extends v1.a_2> extends BaseLayout<B> {

    /**
     * Adds a list refresh request to the grid listener, so one object can handle both.
     */
    public interface RefreshListener extends MediaGridView.Listener {
        void onRefreshList();
    }

    public MediaListLayout(Context ctx, MediaListLayoutBinding binding) {
        super(ctx, binding);
    }

    public abstract void setMediaList(MediaListModel mediaListState);

}
