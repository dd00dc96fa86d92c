/*
 * Screen operations the location history presenter calls, and the actions that are sent back to
 * the presenter.
 */
package locationhistory;

import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface SearchHistoryView extends RecyclerViewContract {

    void finishSearch();

    void hideSoftInput();

    void refreshList();

    void removeItemAt(int i);

    public interface SearchHistoryPresenterActions extends RecyclerPresenterContract {

        void onDeleteItem(int i, LocationTagModel locationTagModel);

        void loadHistories();

        void onClearAllClick();

        void onInit();

        void onItemClick(LocationTagModel locationTagModel);
    }
}
