/*
 * Base presenter for paged lists: it asks the model to fetch, and each model report first resets
 * the view to a blank state. It then shows either the empty view, or the converted content plus
 * the loading footer. Subclasses implement convert to turn the model's action and payload into a
 * ContentList. Any ContentChange in the payload becomes the adapter notification policy. Refresh
 * and last-item events map onto the model's fetch and fetchMore.
 */
package com.kakao.story.ui.common.recyclerview;

import com.kakao.story.ui.common.PresenterBase;
import com.kakao.story.ui.log.StoryLogger;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;

public abstract class RecyclerPresenter<V extends RecyclerViewContract, M extends PagedDataSource> extends PresenterBase<V, M> implements RecyclerViewContract.RecyclerPresenterContract {

    /**
     * Returns the first ContentChange among the arguments, or null. For example, (list, change)
     * yields change, while (list) yields null and so a full refresh.
     */
    private ContentChange findPolicy(Object... data) {
        for (Object d : data) {
            if (d instanceof ContentChange) {
                return (ContentChange) d;
            }
        }
        return null;
    }

    public RecyclerPresenter(V view, M model) {
        super(view, model);
    }

    public abstract ContentList convert(int action, Object... data);

    public void onInit() {
        init();
    }

    public void init() {
        model.fetch();
    }

    @Override
    public void onRefresh() {
        StoryLogger.logAction(view);
        view.setSwipeRefreshStatus(true);
        model.fetch();
    }

    @Override
    public void onLastItemVisible() {
        // Logging happens only when the model has more pages and fetchMore reports that it
        // started. The exposure log is further gated by isPageVisible, which subclasses may
        // override.
        if (model.hasMore()) {
            if (model.fetchMore()) {
                if (isPageVisible()) {
                    StoryLogger.logActionWithExpose(view, null);
                }
            }
        }
    }

    public boolean isPageVisible() {
        return true;
    }

    @Override
    public void onModelApiNotSucceed(int action) {
        // Every other state is cleared first, so the retry view is the only one left visible.
        view.hideWaitingDialog();
        view.setSwipeRefreshStatus(false);
        view.setRetryVisibility(false);
        view.setEmptyVisibility(false);
        view.setContentsVisibility(false);
        view.setRetryVisibility(true);
    }

    @Override
    public void onModelUpdated(int action, Object... data) {
        view.hideWaitingDialog();
        view.setSwipeRefreshStatus(false);
        view.setRetryVisibility(false);
        view.setEmptyVisibility(false);
        view.setContentsVisibility(false);
        // Emptiness is judged by the model, not by the payload passed in.
        if (isEmptyResponse()) {
            view.setEmptyVisibility(true);
        } else {
            view.setContentsVisibility(true);
            showContents(action, data);
            // The loading footer stays visible while the model reports more pages, so reaching the
            // end shows it during the next fetch.
            view.setFetchMoreLoadingVisibility(model.hasMore());
        }
    }

    public boolean isEmptyResponse() {
        return model.isEmpty();
    }

    public void showContents(int action, Object... data) {
        ContentChange policy = findPolicy(data);
        view.showContents(convert(action, data), policy);
    }

    /**
     * An edit, like a favorite change, runs the full pull-to-refresh path, including the spinner
     * and a fresh fetch.
     */
    public void onEditClicked() {
        onRefresh();
    }

    public void onFavoriteChanged() {
        onRefresh();
    }

}
