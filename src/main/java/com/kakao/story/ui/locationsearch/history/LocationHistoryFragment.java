/*
 * Shows the location search history as a RecyclerView list whose presenter is wrapped in a
 * SearchResultView and also set as the adapter's actions. When the activity is created, the list
 * is styled, the refresh indicator is shown and the presenter's init is called. The remaining view
 * methods carry out commands: removeItem and clearItems edit the adapter's item list directly and
 * then either animate a single removal or ask the presenter to refresh. hideKeyboard and
 * finishWithResult act on the host activity.
 */
package com.kakao.story.ui.locationsearch.history;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerFragment;
import com.kakao.story.ui.locationsearch.LocationSearchActivity;

public class LocationHistoryFragment extends CommonRecyclerFragment implements LocationHistoryView {

    @Override
    public final CommonView.Presenter createPresenter() {
        return new SearchResultView(this, new LocationHistoryPresenter());
    }

    private LocationHistoryAdapter adapter3;

    public static LocationHistoryFragment newInstance() {
        return new LocationHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) { // do nothing.
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getView().setBackgroundColor(Color.WHITE);

        RecyclerView listView = getListView();
        listView.setHasFixedSize(true);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setAdapter(adapter);

        setRefreshing();

        ((LocationHistoryView.LocationHistoryActions) presenter).init();
    }

    @Override
    public final BaseRecyclerAdapter createAdapter() {
        // The adapter is built once and reused on later calls; its actions take whatever presenter
        // holds when the adapter is first built.
        if (adapter3 == null) {
            adapter3 = new LocationHistoryAdapter(getActivity());
            adapter3.actions = (LocationHistoryView.LocationHistoryActions) presenter;
        }
        return adapter3;
    }

    @Override
    public final void finishWithResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * 리스트의 포지션에 해당하는 히스토리의 데이터를 화면에서 제거한다.
     * @param adapterPosition
     *
     */
    @Override
    public final void removeItem (int adapterPosition) {
        LocationHistoryAdapter adapter = adapter3;
        if (adapter.items != null) {
            // The adapter's list is changed before anything is notified, so the count checked next
            // already excludes the removed row.
            adapter.items.remove(adapterPosition);
        }

        // When the position is no longer below the content count, the last row was removed and the
        // presenter reloads instead. For example, removing position 4 from 5 rows leaves a count
        // of 4, and 4 <= 4 triggers refresh.
        if (adapter.getContentItemCount() <= adapterPosition) {
            adapter.actions.refresh();
        } else {
            adapter.notifyItemRemoved(adapterPosition);
        }
    }

    /**
     * 리스트를 비운다.
     */
    @Override
    public final void clearItems () {
        LocationHistoryAdapter adapter = adapter3;
        if (adapter.items != null) {
            adapter.items.clear();
        }
        // Refresh runs even when the item list is null, so the presenter reloads in both cases.
        adapter.actions.refresh();
    }

    @Override
    public final void hideKeyboard(){
        // hideSoftInput is only reachable on LocationSearchActivity; in any other host activity
        // this does nothing.
        if(getActivity() instanceof LocationSearchActivity){
            LocationSearchActivity activity = (LocationSearchActivity) getActivity();
            activity.hideSoftInput();
        }
    }
}
