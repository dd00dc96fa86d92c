/*
 * Defines the list screen's view contract: closing the screen, notifying single-row changes,
 * inserts and removals, and opening tag search, along with the listener actions the presenter
 * implements.
 */
package com.kakao.story.ui.actiontag;

import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface ActionTagView extends RecyclerViewContract {
    public interface ActionTagViewListener extends RecyclerViewContract.RecyclerPresenterContract {
        void loadTags(int sourceType, String keyword);

        void onTagClicked(String name, String contentUrl);

        void toggleChildren(int position, boolean hasChild);
    }

    void close();

    void notifyItemChanged(int position);

    void notifyItemInserted(int position);

    void notifyItemRemoved(int position);

    void openTagSearch(String name);
}
