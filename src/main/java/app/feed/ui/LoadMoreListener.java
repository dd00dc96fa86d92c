/*
 * Load-more hook for the photo list's stack coordinator: it asks the presenter to fetch more only
 * when the presenter reports more items.
 */
package app.feed.ui;

import com.kakao.story.ui.widget.StackLoadMoreCoordinator;

public final class LoadMoreListener implements StackLoadMoreCoordinator.OnLoadMoreListener {
    public final PhotoListView photoList;

    @Override
    public void onLoadMoreItems() {
        final boolean hasMore = photoList.presenter.hasMore();
        if (hasMore) {
            photoList.presenter.fetchMore();
        }
    }

    public LoadMoreListener(PhotoListView photoList) {
        this.photoList = photoList;
    }
}
