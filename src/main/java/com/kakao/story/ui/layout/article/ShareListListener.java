package com.kakao.story.ui.layout.article;

/**
 * Callbacks of the like and share lists: the list asks its fragment for the next page when it is
 * scrolled to the end, and for a fresh first page when it is pulled down.
 */
public final class ShareListListener {

    private ShareListListener() {
    }

    public interface ListEventListener {
        void onFetchMore();

        void onRefreshList();
    }
}
