/*
 * Applies the result of a category list request to an AbuseReportCategoryHolder and reports the
 * outcome to a listener. On success, the holder's list is rebuilt as the server categories
 * followed by its etc item, the selection flag is cleared, and observers are notified after the
 * listener has run. On failure, only the listener is told, and the list keeps its old contents.
 */
package app.feed;

import com.kakao.story.data.model.AbuseReportCategoryItemModel;

import java.util.ArrayList;
import java.util.List;

import app.api2.ApiCallback;

public final class AbuseReportCategoryLoadCallback extends ApiCallback<List<AbuseReportCategoryItemModel>> {

    public final AbuseReportCategoryHolder categoryHolder;
    public final AbuseReportCategoryHolder.AbuseReportCallback listener;

    public AbuseReportCategoryLoadCallback(final AbuseReportCategoryHolder categoryHolder, final AbuseReportCategoryHolder.AbuseReportCallback listener) {
        this.categoryHolder = categoryHolder;
        this.listener = listener;
    }

    @Override
    public void onApiNotSuccess(final int status, final Object obj) {
        listener.onFailure();
    }

    @Override
    public void onApiSuccess(final List<AbuseReportCategoryItemModel> result) {
        // The list is cleared first, so a null result leaves only the etc item. The same list
        // object is refilled, so anything holding a reference to it sees the new contents.
        categoryHolder.categoryItems.clear();
        ArrayList<AbuseReportCategoryItemModel> items = categoryHolder.categoryItems;
        if (result != null) {
            items.addAll(result);
        }
        AbuseReportCategoryItemModel etcItem = categoryHolder.etcItem;
        items.add(etcItem);
        // The etc item is reused across reloads, so any earlier selection on it has to be cleared
        // here.
        etcItem.unselect();
        categoryHolder.hasSelection = false;
        listener.onSuccess();
        categoryHolder.notifyUpdated(null);
    }
}
