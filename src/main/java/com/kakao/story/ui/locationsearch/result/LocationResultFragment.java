/*
 * Shows one page of location search results. It reads the search type, tab type, query,
 * coordinates, nearby flag and referrer from its arguments and passes them to the presenter's load
 * once the activity is created. The presenter is wrapped in a SearchResultView and set as the
 * adapter's actions. Query and location changes are stored in fields and forwarded to the
 * presenter, and the query is mirrored in the empty view's hashtag button. Picking a tag, or
 * registering the query as a keyword, posts an event on the default EventBus and finishes the host
 * activity with RESULT_OK.
 */
package com.kakao.story.ui.locationsearch.result;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.response.LocationSearchType;
import com.kakao.story.log.EventParamBuilder;
import com.kakao.story.log.EventTracker;
import com.kakao.story.log.LogActions;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerFragment;
import com.kakao.story.ui.event.KeywordEvent;
import com.kakao.story.ui.event.LocationTagEvent;
import com.kakao.story.ui.layout.EmptyViewLayout;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.util.DialogUtils;
import com.kakao.story.util.StringUtils;
import com.squareup.phrase.Phrase;

import de.greenrobot.event.EventBus;

public class LocationResultFragment extends CommonRecyclerFragment implements LocationResultView {

    private LocationSearchType searchType;
    private LocationSearchType tabType;
    private String searchQuery;
    private double latitude;
    private double longitude;

    private boolean nearby;
    private String referrer;

    @Override
    public final CommonView.Presenter createPresenter() {
        return new SearchResultView(this, new LocationResultPresenter());
    }

    private LocationResultAdapter adapter4;

    /**
     * Builds a nearby-results instance that carries only coordinates, nearby=true and the location
     * referrer. In onCreate, the search type and tab type therefore read index 0, and the query
     * reads null.
     */
    public static LocationResultFragment newInstance(double latitude, double longitude) {
        LocationResultFragment fragment = new LocationResultFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble(IntentExtras.EXTRA_LATITUDE, latitude);
        bundle.putDouble(IntentExtras.EXTRA_LONGITUDE, longitude);
        bundle.putBoolean(IntentExtras.EXTRA_IS_NEARBY, true);
        bundle.putString(IntentExtras.EXTRA_REFERRER, IntentExtras.REFERRER_LOCATION);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing indexes default to 0. Missing coordinates default to Double.MIN_VALUE, which
            // is the smallest positive double, not a negative number.
            int searchTypeIndex = bundle.getInt(IntentExtras.EXTRA_SEARCH_TYPE, 0);
            int tabTypeIndex = bundle.getInt(IntentExtras.EXTRA_TAB_TYPE, 0);
            searchQuery = bundle.getString(IntentExtras.EXTRA_QUERY, null);
            latitude = bundle.getDouble(IntentExtras.EXTRA_LATITUDE, Double.MIN_VALUE);
            longitude = bundle.getDouble(IntentExtras.EXTRA_LONGITUDE, Double.MIN_VALUE);
            nearby = bundle.getBoolean(IntentExtras.EXTRA_IS_NEARBY, false);
            referrer = bundle.getString(IntentExtras.EXTRA_REFERRER, IntentExtras.REFERRER_LOCATION);

            searchType = LocationSearchType.valueOf(searchTypeIndex);
            tabType = LocationSearchType.valueOf(tabTypeIndex);
        }

        // The page code checks the nearby flag first, then the search type. Without arguments,
        // nearby is false and searchType stays null, so the overseas page code is chosen.
        LogPageType screenType;
        if (nearby) {
            screenType = LogPageType.PlaceSearchRecommend;
        } else if (searchType == LocationSearchType.LOCAL) {
            screenType = LogPageType.PlaceSearchResultDomestic;
        } else {
            screenType = LogPageType.PlaceSearchResultOverseas;
        }

        setPageCode(LogCodeResolver.PageCode.create(screenType));
    }

    @Override
    public final void onLayoutReady(EmptyViewLayout emptyViewLayout) {
        emptyViewLayout.backgroundColorResId = R.color.white;
        // The click reads searchQuery at tap time, so a query set later through updateQuery is the
        // one finished with.
        emptyViewLayout.setImage(R.drawable.img_feed_fail_place).setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.getInstance().track(EventParamBuilder.create(LogActions.ActionLogType.Location.TAP_LOCATION_HASH_TAG_REGISTRATION).setSection("result"));
                finishWithKeyword(searchQuery);
            }
        });
        // Nearby mode gets its own not-found message; all other searches use the generic
        // no-results text.
        emptyViewLayout.setMessage(getString(nearby ? R.string.message_for_nearby_places_not_found : R.string.message_for_no_unified_search_results));
        emptyViewLayout.setButtonText(buildHashTagText(searchQuery));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        setRefreshing();
        RecyclerView listView = getListView();
        listView.setHasFixedSize(true);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        // Only the start of a user drag reaches the presenter, not every scroll offset change.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((LocationResultView.LocationResultActions) presenter).onListScrolled();
                }
            }
        });

        // Keyword and actions are set on the adapter before load is called.
        adapter4.keyword = searchQuery;
        adapter4.actions = (LocationResultView.LocationResultActions) presenter;

        ((LocationResultView.LocationResultActions) presenter).load(searchType, tabType, searchQuery, latitude, longitude, nearby, referrer) ;
    }

    @Override
    public final BaseRecyclerAdapter createAdapter() {
        // The adapter is created once and reused; the keyword and actions are filled in later, in
        // onActivityCreated.
        if (adapter4 == null) {
            adapter4 = new LocationResultAdapter(getActivity());
        }
        return adapter4;
    }

    @Override
    public void showWaitingDialog() {
        // 빈 화면이 보이는 중이면 숨긴다.
        if (recyclerLayout.emptyViewLayout != null && recyclerLayout.emptyViewLayout.isVisible()) {
            setEmptyVisibility(false);
        }
        super.showWaitingDialog();
    }

    @Override
    public final void updateQuery(int localIndex, String query) {
        // The field is updated first so the empty-view button finishes with the new query. The
        // index passed on is the pager position supplied by the caller.
        this.searchQuery = query;
        ((LocationResultView.LocationResultActions) presenter).updateQuery(localIndex, query);
        recyclerLayout.emptyViewLayout.setButtonText(buildHashTagText(query));
    }

    private String buildHashTagText(String query){
        String hashTagKeyword = query;
        // A null or empty query is returned unchanged, leaving the button text empty. Otherwise
        // the trimmed query is converted by toHashTagKeyword, prefixed with '#', and placed into
        // the registration string's query placeholder.
        if (!StringUtils.isEmpty((CharSequence) query)) {
            hashTagKeyword = "#" + StringUtils.toHashTagKeyword(query.trim());
            hashTagKeyword = Phrase.from(getContext(), R.string.location_hash_tag_registration).put("query", hashTagKeyword).format().toString();
        }
        return hashTagKeyword;
    }

    @Override
    public final void updateLocation(double lat, double lng) {
        // The fields are kept in step with the coordinates handed to the presenter.
        this.latitude = lat;
        this.longitude = lng;
        ((LocationResultView.LocationResultActions) presenter).updateLocation(lat, lng);
    }

    @Override
    public final void finishWithTag(LocationTagModel tag) {
        // send event and close
        EventBus.getDefault().c(new LocationTagEvent(tag));
        // The result is set before finish so the caller receives RESULT_OK along with the posted
        // tag event.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public final void finishWithKeyword(String keyword) {
        // send event and close
        EventBus.getDefault().c(new KeywordEvent(keyword, KeywordEvent.ProfileEventListener.LOCATION));
        // The keyword event is posted before the activity closes, so subscribers receive it even
        // though this fragment goes away.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public final void updateKeyword(String keyword) {
        // Only the adapter's keyword is replaced; no list refresh is requested here.
        adapter4.keyword = keyword;
    }

    @Override
    public final void showDialog() {
        DialogUtils.show(getFragmentActivity());
    }

}
