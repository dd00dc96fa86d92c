/*
 * Links the location history data source to the search history view. onInit and loadHistories both
 * fetch from the model, and convert wraps the model's items for the adapter. Item clicks post a
 * LocationTagEvent on the default EventBus and close the search. Clearing and deleting update the
 * cached history preference, then the view.
 */
package locationhistory;

import com.kakao.story.R;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.util.ToastUtils;

import app.prefs.CachedListPreference;
import app.prefs.LocationSearchHistoryPreference;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import event.LocationTagEvent;
import de.greenrobot.event.EventBus;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryPresenter extends RecyclerPresenter<SearchHistoryView, LocationHistoryDataSource> implements SearchHistoryView.SearchHistoryPresenterActions {

    @Override
    public final void loadHistories() {
        this.model.fetch();
    }

    @Override
    public final void onItemClick(LocationTagModel locationTagModel) {
        // The keyboard is hidden before the event is posted and the search is closed.
        this.view.hideSoftInput();
        EventBus.getDefault().post(new LocationTagEvent(locationTagModel));
        this.view.finishSearch();
    }

    @Override
    public final ContentList convert(int i, Object... data) {
        Intrinsics.checkNotNullParameter(data, "data");
        SearchHistoryData searchHistoryData = new SearchHistoryData();
        // Uses the list returned by getItems directly; when it is empty, the placeholder is
        // appended to that same list.
        searchHistoryData.items = this.model.getItems();
        if (searchHistoryData.items == null || searchHistoryData.items.isEmpty()) {
            LocationTagModel locationTagModel = new LocationTagModel();
            locationTagModel.isEmpty = true;
            searchHistoryData.empty = true;
            List<LocationTagModel> list = searchHistoryData.items;
            // With a null list, items stays null and only the empty flag marks the placeholder
            // state.
            if (list != null) {
                list.add(locationTagModel);
            }
        }
        return searchHistoryData;
    }

    @Override
    public final void onClearAllClick() {
        int version = LocationSearchHistoryPreference.VERSION3;
        CachedListPreference cachedListPreference = LocationSearchHistoryPreference.LocationSearchHistoryPreferenceHelper.getInstance();
        // When no preference instance exists, the list is still refreshed and the toast still
        // shown.
        if (cachedListPreference != null) {
            cachedListPreference.clearCache();
        }
        this.view.refreshList();
        ToastUtils.showResourceToast(R.string.message_for_remove_histories);
    }

    @Override
    public final void onInit() {
        this.model.fetch();
    }

    @Override
    public final void onDeleteItem(int i, LocationTagModel locationTagModel) {
        int version = LocationSearchHistoryPreference.VERSION3;
        CachedListPreference cachedListPreference = LocationSearchHistoryPreference.LocationSearchHistoryPreferenceHelper.getInstance();
        // The preference removes by model while the view removes by index, so i must match the row
        // that holds locationTagModel.
        if (cachedListPreference != null) {
            cachedListPreference.removeItem(locationTagModel);
        }
        this.view.removeItemAt(i);
    }

    public SearchHistoryPresenter(SearchHistoryView recyclerViewContract, LocationHistoryDataSource dataSource) {
        super(recyclerViewContract, dataSource);
    }
}
