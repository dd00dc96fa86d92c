/*
 * Drives a location-based activity list with several sort orders, of which NEAREST needs the
 * device position. requestLocation hands two callbacks to the view. A valid fix is stored on the
 * pager and fetched, while failures fall back to defaultSort. Permission and settings screens
 * opened from LocationPermissionCallback report back through onActivityResultReceived under three
 * request codes. The loading and needsFetch flags stop duplicate requests and let an earlier fix
 * be reused, and onDestroy must run to unregister from the EventBus.
 */
package com.kakao.story.ui.evrivex.locationlist

import app.widget.adapter.ContentList
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.provider.Settings
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.permission.PermissionActivity
import com.kakao.story.ui.permission.PermissionTranslucentActivity
import com.kakao.story.ui.permission.PermissionType2
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity
import event.ActivityDeleteEvent
import event.ActivityMergeEvent
import app.util.CommonUtilsKt.getFromEnd
import app.feed.LocationHelper
import app.activity.ActivityListData
import app.activity.LocationActivityPager
import app.ui.navigation.Navigator
import app.ui.permission.PermissionSpinnerView.LocationOrder
import app.prefs.AccountPreference
import de.greenrobot.event.EventBus

class LocationListPresenter(
        view: LocationListView,
        model: LocationActivityPager
) : RecyclerPresenter<LocationListView, LocationActivityPager>(view, model),
        LocationListView.LocationListViewListener {

    /**
     * Starts at NEAREST, so onInit and the first onResume try to get a location; the failure paths
     * reset it to defaultSort.
     */
    private var sortType: LocationOrder = LocationOrder.NEAREST
    private val defaultSort = LocationOrder.LATEST
    /**
     * loading stays true from requestLocation until a callback or setSortType clears it.
     * needsFetch turns true only after a valid position is stored on the model.
     */
    private var loading = false
    private var needsFetch = false
    private val permissionCallback: LocationHelper.LocationDialogCallback
    private val locationCallback: LocationHelper.LocationListener
    private var sortTypes: List<LocationOrder> = ArrayList()

    /**
     * Each outcome either selects defaultSort or opens a screen whose result returns under a
     * request code: 201 for the location policy agreement, 202 for system location settings, 104
     * for the permission screen.
     */
    private class LocationPermissionCallback(
            private val view: LocationListView,
            private val presenter: LocationListPresenter
    ) : LocationHelper.LocationDialogCallback {

        override fun onPermissionGranted() {
            presenter.setSortType(presenter.defaultSort)
        }

        override fun onServiceDisabled() {
            Navigator(view).apply {
                requestCode = REQ_CODE_LOCATION_SETTINGS
                startIntent(BasePolicyChangeActivity.getIntentForAgreement(
                        navigatorContext,
                        null,
                        BasePolicyChangeActivity.PolicyType.LOCATION,
                        true
                ), true)
            }
        }

        override fun onPermissionDenied() {
            (view.navigatorContext as Activity).startActivityForResult(
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    REQ_CODE_LOCATION_SERVICE)
        }

        override fun onRequestCanceled() {
            Navigator(view).apply {
                requestCode = REQUEST_CODE_FETCH_LOCATION
                startIntent(PermissionActivity.createIntent(
                        navigatorContext,
                        PermissionTranslucentActivity::class.java,
                        *arrayOf(PermissionType2.LOCATION)
                ), true)
            }
        }

        override fun onAgreeDeclined() {
            presenter.setSortType(presenter.defaultSort)
        }
    }

    init {
        this.permissionCallback = LocationPermissionCallback(view, this)
        this.locationCallback = object : LocationHelper.LocationListener {
            override fun onStopped() {
                loading = false
                view.hideWaitingDialog()
                setSortType(defaultSort)
            }

            // A null or invalid position falls back to defaultSort. A valid one is copied to the
            // model and fetched, and the true needsFetch lets later NEAREST selections fetch
            // without a new request.
            override fun onLocationChanged(location: Location?) {
                loading = false
                val sortType = defaultSort
                if (location == null) {
                    view.hideWaitingDialog()
                    setSortType(sortType)
                } else {
                    needsFetch = !LocationHelper.LocationUtil.isInvalidLatLng(
                            location.latitude, location.longitude
                    )
                    if (needsFetch) {
                        model.latitude = location.latitude
                        model.longitude = location.longitude
                        model.fetch()
                    } else {
                        setSortType(sortType)
                    }
                }
            }
        }
        EventBus.getDefault().register(this)
    }

    fun onEventMainThread(event: ActivityDeleteEvent) {
        // Removes every activity with the deleted id, then notifies the model even when nothing
        // matched or the event carried no activity.
        val activityModel = event.data as ActivityModel?
        if (activityModel != null) {
            val sectionModel = model.section
            if (sectionModel != null) {
                val activities = sectionModel.activities
                if (activities != null) {
                    (activities as MutableList<ActivityModel>).removeAll { it.id == activityModel.id }
                }
            }
        }
        model.onModelUpdated()
    }

    fun onEventMainThread(event: ActivityMergeEvent) {
        onRefresh()
    }

    private fun requestLocation() {
        loading = true
        view.requestLocationUpdates(
                locationCallback,
                permissionCallback
        )
    }

    /**
     * Changes only local state and the spinner selection; model.keyword and fetching belong to
     * onItemSelected. The enum ordinal lines up with sortTypes positions only when the loaded list
     * keeps the enum declaration order.
     */
    private fun setSortType(sortType: LocationOrder) {
        this.loading = false
        this.sortType = sortType
        view.setOrderTypeSelection(sortType.ordinal)
    }

    override fun onActivityClick(act: ActivityModel) {
        Navigator(view)
                .apply {
                    startIntent(
                            LocationDetailHomeActivity.createIntentFromModel(
                                    navigatorContext,
                                    act
                            ),
                            true
                    )
                }
    }

    override fun onActivityAction(activityModel: ActivityModel) {
        Navigator(view).openArticleDetail(activityModel)
    }

    /**
     * For codes 104 and 201, RESULT_OK retries the location request and any other result selects
     * defaultSort. Code 202 ignores resultCode and checks whether a location provider is enabled.
     * Example: 104 with RESULT_CANCELED selects LATEST.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        val sortType = defaultSort
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == REQUEST_CODE_FETCH_LOCATION
                        || requestCode == REQ_CODE_LOCATION_SETTINGS) {
                    requestLocation()
                }
            }
            else -> if (requestCode == REQUEST_CODE_FETCH_LOCATION ||
                    requestCode == REQ_CODE_LOCATION_SETTINGS) {
                setSortType(sortType)
            }
        }
        if (requestCode == REQ_CODE_LOCATION_SERVICE) {
            if (LocationHelper.LocationUtil.isLocationProviderEnabled()) {
                requestLocation()
            } else {
                setSortType(sortType)
            }
        }
    }

    /**
     * With no section an empty list is used. The cursor is the id of the entry getFromEnd returns
     * at offset 1, or null for an empty list.
     */
    override fun convert(
            type: Int,
            params: Array<Any>
    ): ContentList {
        val activities = ActivityListData()
        val section = model.section
        val list = section?.activities ?: ArrayList()

        activities.activities = list
        model.nextCursor = (
                if (activities.activities.isEmpty())
                    null
                else
                    (getFromEnd(activities.activities, 1) as ActivityModel).id
        )

        return activities
    }

    override fun onOrderTypesLoaded(types: ArrayList<LocationOrder>) {
        sortTypes = types
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Nothing is fetched here, so with the initial NEAREST order the empty view is shown first.
     */
    override fun onInit(radius: Int) {
        model.radius = radius
        model.keyword = sortType.key
        AccountPreference.getInstance().getAccount()?.id
        setSortType(sortType)
        if (sortType === LocationOrder.NEAREST) {
            view.showNearestOrderEmptyView()
        }
    }

    /**
     * Example: LATEST stops location updates, shows the waiting dialog and fetches. NEAREST
     * fetches at once if a position is stored, and otherwise requests one unless a request is
     * pending. sortTypes must already be loaded, or indexing throws.
     */
    override fun onItemSelected(position: Int) {
        val sortType = sortTypes[position]
        this@LocationListPresenter.sortType = sortType
        model.keyword = sortTypes[position].key
        if (sortType === LocationOrder.NEAREST) {
            if (needsFetch) {
                model.fetch()
            } else if (!loading) {
                requestLocation()
            }
        } else {
            LocationHelper.LocationUtil.getInstance().stopUpdates()
            view.showWaitingDialog()
            model.fetch()
        }
    }

    override fun onPause() {
        super.onPause()
        LocationHelper.LocationUtil.getInstance().stopUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Retries only for NEAREST when no position is stored and no request is pending.
        if (!needsFetch && !loading && sortType === LocationOrder.NEAREST) {
            requestLocation()
        }
    }

    override fun showContents(
            viewType: Int,
            vararg params: Any?
    ) {
        super.showContents(viewType, *params)
        when (viewType) {
            // For view type 16 the list also scrolls to the top after the base class has shown its
            // contents.
            16 -> {
                view.scrollToTop()
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_FETCH_LOCATION = 104
        private const val REQ_CODE_LOCATION_SETTINGS = 201
        private const val REQ_CODE_LOCATION_SERVICE = 202
    }

}
