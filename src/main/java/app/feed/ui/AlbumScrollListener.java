/*
 * Requests the next page of a story album grid. When scrolling comes to rest and the album model
 * still reports more items, it asks the presenter's listener to load more, but only once the last
 * grid cell is visible. It reads the presenter's gridView and listener fields at scroll time, so
 * gridView must be set by then.
 */
package app.feed.ui;

import android.widget.AbsListView;

import com.kakao.story.data.model.StoryAlbumModel;

public final class AlbumScrollListener implements AbsListView.OnScrollListener {
    public final StoryAlbumModel albumModel;
    public final StoryAlbumPresenter presenter;

    public AlbumScrollListener(StoryAlbumPresenter storyAlbumPresenter, StoryAlbumModel storyAlbumModel) {
        this.presenter = storyAlbumPresenter;
        this.albumModel = storyAlbumModel;
    }

    /**
     * Position changes while the grid moves are ignored; only the idle transition below can
     * request another page.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Once the model reports no further pages, no load request can fire, however far the user
        // scrolls.
        if (this.albumModel.hasMoreItems()) {
            StoryAlbumPresenter storyAlbumPresenter = this.presenter;
            // load the next page once scrolling stops on the last cell
            if (storyAlbumPresenter.listener != null && scrollState == 0 && storyAlbumPresenter.gridView.getLastVisiblePosition() == storyAlbumPresenter.gridView.getCount() - 1) {
                storyAlbumPresenter.listener.onLoadMoreItems();
            }
        }
    }
}
