/*
 * Shows place search results for one search type in a list and turns the user's choice into an
 * event that ends the activity. onCreate reads the search parameters from the arguments and picks
 * the log page code; onActivityCreated configures the list, connects the adapter to the presenter,
 * and hands the parameters to the presenter through onSearchTypeChanged. The LocationSearchView
 * overrides update the adapter query, the empty view and the coordinates, or post the result.
 * Choosing a place or a keyword posts a LocationTagEvent or LocationActionEvent on the default
 * EventBus, sets RESULT_OK and finishes the activity.
 */
package app.locationsearch

import android.app.Activity
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.widget.adapter.FooterAdapter
import app.ui.binding.RecyclerViewLayoutBinding
import com.kakao.story.R
import com.kakao.story.data.model.LocationTagModel
import com.kakao.story.data.response.LocationSearchType
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.BaseRecyclerFragment
import com.kakao.story.ui.log.LogCodeResolver.PageCode
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.util.ImageScaleType
import com.kakao.story.util.StringUtils
import event.LocationActionEvent
import event.LocationTagEvent
import app.feed.activity.ViewClickDispatcher
import text.StringFormatter
import app.feed.ui.EmptyView2
import de.greenrobot.event.EventBus

class LocationSearchFragment : BaseRecyclerFragment<LocationSearchView.LocationSearchViewCallbacks>(), LocationSearchView {
    /**
     * Become Double.MIN_VALUE in onCreate when the arguments lack them, and setCoordinates
     * replaces them; finishWithLocationKeyword tags new places with these values.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    private var isRecommendation: Boolean = false
    private var source: String? = null
    var keywords: String? = null
    private var searchType: LocationSearchType? = null
    private var startSearchType: LocationSearchType? = null
    /**
     * Created by createAdapter and kept, so later calls return the same adapter with its list.
     */
    private var locationResultAdapter: LocationTagAdapter? = null

    /**
     * Inflated on first access, so getBinding returns the same binding every time.
     */
    private val viewBinding by lazy { RecyclerViewLayoutBinding.inflate(layoutInflater) }
    override fun getBinding() = viewBinding
    /**
     * Builds the adapter with an empty location list on the first call and returns that same
     * instance afterwards.
     */
    override fun createAdapter(): FooterAdapter<*, *> {
            if (locationResultAdapter == null) {
                locationResultAdapter = LocationTagAdapter(requireContext(), false, true)
                locationResultAdapter?.locations = ArrayList()
            }
            return locationResultAdapter!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val position = args.getInt("position", DEFAULT_INDEX)
            val startPosition = args.getInt("start_position", DEFAULT_INDEX)
            keywords = args.getString("keywords", null)
            latitude = args.getDouble("latitude", Double.MIN_VALUE)
            longitude = args.getDouble("longitude", Double.MIN_VALUE)
            isRecommendation = args.getBoolean("is_recommendation", false)
            // Falls back to "content" when no source is given.
            source = args.getString("from", "content")
            // Tab positions become search types through LocationSearchType.valueOf; a missing
            // position gives DEFAULT_INDEX, which is 0.
            searchType = LocationSearchType.valueOf(position)
            startSearchType = LocationSearchType.valueOf(startPosition)
        }
        // Recommendation takes precedence over search type; with isRecommendation false, LOCAL
        // gives the domestic result page, and any other type gives the overseas page, including
        // null when no arguments were given.
        val pageType = when {
            isRecommendation -> LogPageType.PlaceSearchRecommend
            searchType === LocationSearchType.LOCAL -> LogPageType.PlaceSearchResultDomestic
            else -> LogPageType.PlaceSearchResultOverseas
        }
        pageCode = PageCode.create(pageType)
    }

    override fun showKeyword(keyword: String?) {
        locationResultAdapter?.query = keyword
    }

    /**
     * Recommendation screens get the nearby-places message and all others the no-results message;
     * the button text is built from the current keywords.
     */
    override fun initEmptyView(emptyView: EmptyView2) {
        emptyView.backgroundResId = R.color.white_100
        emptyView.setImageRes(R.drawable.img_feed_fail_place)
        emptyView.setButtonClickListener(
            ViewClickDispatcher(
                2,
                this
            )
        )

        if (isRecommendation) {
            emptyView.message = getString(R.string.message_for_nearby_places_not_found)
        } else {
            emptyView.message = getString(R.string.message_for_no_unified_search_results)
        }

        emptyView.setButtonText(toHashTagQuery(keywords))
    }

    /**
     * A null or empty keyword is returned unchanged. Otherwise the keyword is trimmed, stripped of
     * \p{Z} matches, prefixed with '#', and passed as the "query" argument of the registration
     * string.
     */
    private fun toHashTagQuery(keyword: String?): String? {
        // Example: "  Seoul Tower " is trimmed to "Seoul Tower", loses its space separator to
        // become "SeoulTower", and "#SeoulTower" fills the "query" slot of the resource string.
        var query = keyword
        if (!StringUtils.isEmpty(keyword)) {
            val hashTag = StringBuilder().append("#")
                .append(
                    keyword!!.trim()
                        .replace("\\p{Z}".toRegex(), "")
                )
                .toString()
            query =
                StringFormatter.of(context, R.string.location_hash_tag_registration)
                    .put(hashTag, "query")
                    .build().toString()
        }

        return query

    }

    /**
     * Stores the keyword, passes the tab position and keyword to the presenter, then rewrites the
     * empty-view button for the new keyword.
     */
    override fun refreshTab(position: Int, keyword: String?) {
        keywords = keyword
        (presenter as LocationSearchView.LocationSearchViewCallbacks?)?.onTabRefresh(
            position,
            keyword
        )
        layout.emptyView.setButtonText(toHashTagQuery(keyword))
    }

    /**
     * Posts the query as a LOCATION action for subscribers, then closes the activity with
     * RESULT_OK; no place tag is created.
     */
    override fun setSearchText(query: String?) {
        EventBus.getDefault().post(
            LocationActionEvent(
                query,
                LocationActionEvent.LocationActionType.LOCATION
            )
        )

        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun hideSoftInput() {
        ImageScaleType.hideKeyboard(fragmentActivity)
    }

    /** The empty view's button: the searched keyword, found nowhere, is tagged as a new place at the current coordinates. */
    fun finishWithLocationKeyword(keyword: String?) {
        // Null, empty or whitespace-only keywords do nothing, so the activity stays open.
        if (keyword.isNullOrBlank()) return
        addTag(LocationTagModel().apply {
            // The name is trimmed; the coordinates are this fragment's current ones, which may
            // still be Double.MIN_VALUE.
            setName(keyword.trim())
            setLatitude(latitude)
            setLongitude(longitude)
        })
    }

    /**
     * Posts the chosen tag before finishing, so the event is already sent by the time the activity
     * closes with RESULT_OK.
     */
    override fun addTag(locationTagModel: LocationTagModel) {
        EventBus.getDefault().post(LocationTagEvent(locationTagModel))
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Updates the values that finishWithLocationKeyword uses and forwards them to the presenter.
     */
    override fun setCoordinates(latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude
        (presenter as LocationSearchView.LocationSearchViewCallbacks?)?.onLocationChanged(
            latitude,
            longitude
        )
    }

    /**
     * Each presenter gets its own new data source.
     */
    override fun createPresenter(): LocationSearchView.LocationSearchViewCallbacks {
        return LocationSearchPresenter(this, LocationSearchDataSource())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val refreshLayout = layout
        // Pull-to-refresh is turned off on both the binding's refresh layout and the layout's
        // swipe flag.
        refreshLayout.binding.refreshLayout.isEnabled = false
        refreshLayout.swipeEnabled = false
        listView.setHasFixedSize(true)

        activity?.let { activity ->
            listView.setBackgroundColor(
                ContextCompat.getColor(activity, R.color.white_100)
            )
        }

        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The presenter's clearResults hides the soft keyboard as soon as the user starts
                // dragging the list; the results stay.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    (presenter as LocationSearchView.LocationSearchViewCallbacks?)?.clearResults()
                }
            }
        })

        // The adapter receives the argument keyword and the presenter as its listener before the
        // presenter receives the search parameters below.
        locationResultAdapter?.query = keywords
        locationResultAdapter?.listener =
                presenter as LocationSearchView.LocationSearchViewCallbacks?

        (presenter as LocationSearchView.LocationSearchViewCallbacks?)?.onSearchTypeChanged(
            searchType,
            startSearchType,
            keywords,
            latitude,
            longitude,
            isRecommendation,
            source
        )
    }

    companion object {
        /**
         * Position used when the arguments lack "position" or "start_position".
         */
        const val DEFAULT_INDEX = 0
    }
}
