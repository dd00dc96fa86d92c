package app.widget.adapter;

import app.ui.base.BaseModelView;

/**
 * Model of a list screen that loads its content page by page. RecyclerPresenter calls fetch() for
 * the first page and on refresh, and fetchMore() when the last row shows while hasMore() holds.
 * Each source reports its result to the presenter through onModelUpdated or onModelApiNotSucceed.
 */
public abstract class PagedDataSource extends BaseModelView {

    /**
     * Loads the first page, replacing what was loaded before.
     */
    public abstract void fetch();

    /**
     * Starts loading the next page.
     *
     * @return false when no request was started (one is running, or there is nothing to load)
     */
    public abstract boolean fetchMore();

    /**
     * Whether another page can be loaded; the loading footer follows it.
     */
    public abstract boolean hasMore();

    /**
     * Whether the loaded content is empty, so the empty view shows instead of the list.
     */
    public abstract boolean isEmpty();
}
